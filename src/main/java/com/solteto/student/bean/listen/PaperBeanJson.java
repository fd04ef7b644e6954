/*
 * Adds a results list of PaperBean entries to BaseJson's content; the list reference is stored as
 * given.
 */
package com.solteto.student.bean.listen;

import com.solteto.student.json.BaseJson;

import java.util.List;

public class PaperBeanJson extends BaseJson {

    private List<PaperBean> results;

    public List<PaperBean> getResults() {
        return results;
    }

    public void setResults(List<PaperBean> results) {
        this.results = results;
    }
}
