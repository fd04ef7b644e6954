/*
 * Holds one source option's display name; same shape as DifficultyItem but a separate type.
 */
package app.paper.filter;

public class SourceItem {
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
