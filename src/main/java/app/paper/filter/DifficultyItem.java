/*
 * Holds one difficulty option's display name as a string, null until setDisplayName is called.
 */
package app.paper.filter;

public class DifficultyItem {
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
