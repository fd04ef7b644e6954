/*
 * Extends BaseJson with a map of SubjectResult entries keyed by string; the map stays null until
 * setResults is called.
 */
package app.result;

import com.solteto.student.BaseUtils.json.BaseJson;

import java.util.Map;

public class ExamResponse extends BaseJson {

    private Map<String, SubjectResult> results;

    public Map<String, SubjectResult> getResults() {
        return results;
    }

    public void setResults(Map<String, SubjectResult> results) {
        this.results = results;
    }
}
