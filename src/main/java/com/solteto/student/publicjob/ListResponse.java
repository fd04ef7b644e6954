/*
 * Response wrapper whose results hold a list of homework entries, next to BaseJson's fields;
 * results stays null until setResults is called.
 */
package com.solteto.student.publicjob;

import com.solteto.student.json.BaseJson;

import java.util.List;

public class ListResponse extends BaseJson {
    private List<HomeworkInfo> results;

    public List<HomeworkInfo> getResults() {
        return results;
    }

    public void setResults(List<HomeworkInfo> results) {
        this.results = results;
    }
}
