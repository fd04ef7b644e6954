/*
 * Response wrapper that lists HomeworkAnswer entries in results. It also declares Serializable and
 * types the list as ArrayList, which is itself a Serializable collection.
 */
package com.solteto.student.BaseUtils.json.work;

import com.solteto.student.BaseUtils.json.BaseJson;
import com.solteto.student.BaseUtils.json.homework.HomeworkAnswer;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkInfo extends BaseJson implements Serializable {

    private ArrayList<HomeworkAnswer> results;

    public ArrayList<HomeworkAnswer> getResults() {
        return results;
    }

    public void setResults(ArrayList<HomeworkAnswer> results) {
        this.results = results;
    }
}
