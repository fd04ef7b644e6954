/*
 * Holds one area name, exposed as bean property area_name; null until set.
 */
package app.paper.filter;

public class AreaItem {
    private String areaName;

    public String getArea_name() {
        return areaName;
    }

    public void setArea_name(String areaName) {
        this.areaName = areaName;
    }
}
