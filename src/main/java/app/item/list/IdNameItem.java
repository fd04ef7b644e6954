/*
 * Mutable pair of an id and a display name, both null until set; unlike IdName its accessors are
 * getId and getDisplayName.
 */
package app.item.list;

public class IdNameItem {
    private String id;
    private String displayName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
