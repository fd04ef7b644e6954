/*
 * Adds a results list of FamousBookBean entries to BaseJson's content; the list is null until
 * setResults is called.
 */
package com.solteto.student.bean;

import com.solteto.student.json.BaseJson;

import java.util.List;

public class FamousBookListJson extends BaseJson {
    private List<FamousBookBean> results;

    public List<FamousBookBean> getResults() {
        return results;
    }

    public void setResults(List<FamousBookBean> results) {
        this.results = results;
    }
}
