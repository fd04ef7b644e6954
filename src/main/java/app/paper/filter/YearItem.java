/*
 * Holds one year as an int, which reads 0 until set.
 */
package app.paper.filter;

public class YearItem {
    private int year;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
