/*
 * Extends BaseJson with results mapping String keys to lists of Schedule. getResults returns the
 * stored map itself, so edits made through it change this object.
 */
package com.solteto.student.BaseUtils.json.schedule;

import com.solteto.student.BaseUtils.json.BaseJson;

import java.util.List;
import java.util.Map;

/***
 * 描述：一周课程json
 *
 *
 */
public class JsonOneWeekSchedule extends BaseJson {
    /**
     * 返回json数据
     */
    private Map<String, List<Schedule>> results;


    public Map<String, List<Schedule>> getResults() {
        return results;
    }

    public void setResults(Map<String, List<Schedule>> results) {
        this.results = results;
    }

}
