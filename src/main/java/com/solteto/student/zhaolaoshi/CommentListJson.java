/*
 * Holds a decoded response whose results field is a list of TeacherComment entries, with the rest
 * inherited from BaseJson.
 */
package com.solteto.student.zhaolaoshi;

import com.solteto.student.json.BaseJson;

import java.util.List;

/**
 * 获取评价老师列表结果返回
 */

public class CommentListJson extends BaseJson {


    private List<TeacherComment> results;

    public List<TeacherComment> getResults() {
        return results;
    }

    public void setResults(List<TeacherComment> results) {
        this.results = results;
    }
}
