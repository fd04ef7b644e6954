/*
 * Adds to BaseJson a results list of County, null until set; the getter returns the very list
 * stored.
 */
package com.solteto.student.BaseUtils.json.city;

import com.solteto.student.BaseUtils.json.BaseJson;

import java.util.List;

public class CountyJson extends BaseJson {
    private List<County> results;

    public List<County> getResults() {
        return results;
    }

    public void setResults(List<County> results) {
        this.results = results;
    }
}
