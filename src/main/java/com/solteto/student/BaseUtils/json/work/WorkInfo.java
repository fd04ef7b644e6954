package com.solteto.student.BaseUtils.json.work;

import com.solteto.student.BaseUtils.json.BaseJson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable, and results is declared as ArrayList, which is itself Serializable,
 * rather than a plain List.
 */
public class WorkInfo extends BaseJson implements Serializable {

    private ArrayList<QuestionDetail> results;

    public ArrayList<QuestionDetail> getResults() {
        return results;
    }

    public void setResults(ArrayList<QuestionDetail> results) {
        this.results = results;
    }
}
