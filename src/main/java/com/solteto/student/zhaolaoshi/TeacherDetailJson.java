/*
 * Wraps one TeacherDetail as results on top of BaseJson; the field is package-private, not
 * private.
 */
package com.solteto.student.zhaolaoshi;

import com.solteto.student.json.BaseJson;

/**
 * 老师详情数据返回
 */

public class TeacherDetailJson extends BaseJson {

    TeacherDetail results;

    public TeacherDetail getResults() {
        return results;
    }

    public void setResults(TeacherDetail results) {
        this.results = results;
    }
}
