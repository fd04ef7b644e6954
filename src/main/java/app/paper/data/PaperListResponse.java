/*
 * Adds a list of PaperInfo results to what BaseJson from com.solteto.student.json provides;
 * results stays null until setResults is called.
 */
package app.paper.data;

import com.solteto.student.json.BaseJson;

import java.util.List;

public class PaperListResponse extends BaseJson {

    private List<PaperInfo> results;

    public List<PaperInfo> getResults() {
        return results;
    }

    public void setResults(List<PaperInfo> results) {
        this.results = results;
    }
}
