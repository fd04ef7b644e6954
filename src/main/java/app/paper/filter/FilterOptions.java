/*
 * Gathers four filter option lists, difficulty, area, source and years, each stored by reference
 * and null until its setter runs. The lists are independent: nothing links an entry in one to an
 * entry in another, and an empty list or a null one is kept exactly as given.
 */
package app.paper.filter;

import java.util.List;

public class FilterOptions {
    private  List<DifficultyItem> difficulty;
    private List<AreaItem> area;
    private List<SourceItem> source;
    private List<YearItem> years;

    public List<DifficultyItem> getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(List<DifficultyItem> difficulty) {
        this.difficulty = difficulty;
    }

    public List<AreaItem> getArea() {
        return area;
    }

    public void setArea(List<AreaItem> area) {
        this.area = area;
    }

    public List<SourceItem> getSource() {
        return source;
    }

    public void setSource(List<SourceItem> source) {
        this.source = source;
    }

    public List<YearItem> getYears() {
        return years;
    }

    public void setYears(List<YearItem> years) {
        this.years = years;
    }

}
