/*
 * Response wrapper holding a list of ClassBean under results, and the list stays null if it is
 * never set.
 */
package com.solteto.student.wdzy.bean;

import com.solteto.student.json.BaseJson;

import java.util.List;

public class ClassListJson extends BaseJson {
	private List<ClassBean> results;

    public List<ClassBean> getResults() {
        return results;
    }

    public void setResults(List<ClassBean> results) {
        this.results = results;
    }
}
