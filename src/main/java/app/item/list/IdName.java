/*
 * Mutable pair of id and name strings; the accessors getID and setID make the bean property ID,
 * not id.
 */
package app.item.list;

public class IdName {
    private String id;
    private String name;

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
