package app.paper.filter;

import com.solteto.student.BaseUtils.json.BaseJson;

/**
 * Extends the BaseJson in com.solteto.student.BaseUtils.json, not the one PaperListResponse
 * extends.
 */
public class FilterResponse extends BaseJson {

    private FilterOptions results;

    public FilterOptions getResults() {
        return results;
    }

    public void setResults(FilterOptions results) {
        this.results = results;
    }
}
