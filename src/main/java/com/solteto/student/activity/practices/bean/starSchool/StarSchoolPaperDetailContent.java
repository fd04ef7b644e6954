/*
 * Carries a paper name, a subject id and the paper_stract list of QuseionResultsEntity records;
 * ZhuKeGuanBean's questions list uses the same element type.
 */
package com.solteto.student.activity.practices.bean.starSchool;

import com.solteto.student.activity.practices.bean.QuseionResultsEntity;

import java.util.List;

public class StarSchoolPaperDetailContent {

    private String paper_name;
    private String subject_id;
    /**
     * Null until set, and an empty list is a paper without questions, so check both before reading
     * entries.
     */
    private List<QuseionResultsEntity> paper_stract;

    public String getPaper_name() {
        return paper_name;
    }

    public void setPaper_name(String paper_name) {
        this.paper_name = paper_name;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }


    public List<QuseionResultsEntity> getPaper_stract() {
        return paper_stract;
    }

    public void setPaper_stract(List<QuseionResultsEntity> paper_stract) {
        this.paper_stract = paper_stract;
    }

}
