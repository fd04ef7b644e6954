/*
 * Holds a response whose results field is a list of Ptype entries, alongside the BaseJson fields,
 * with plain get and set access.
 */
package com.solteto.student.BaseUtils.json.teachertype;

import com.solteto.student.BaseUtils.json.BaseJson;

import java.util.List;

public class TeacherTypeJson extends BaseJson{
    private List<Ptype> results;

    public List<Ptype> getResults() {
        return results;
    }

    public void setResults(List<Ptype> results) {
        this.results = results;
    }

}
