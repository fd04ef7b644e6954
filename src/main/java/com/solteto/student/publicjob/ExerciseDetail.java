/*
 * Plain data holder for one exercise: identifiers, an image URL, a note and a list of source
 * images. Accessors use snake_case names such as getImg_url while the fields are camelCase, so
 * bean-style property names follow the accessor names rather than the fields.
 */
package com.solteto.student.publicjob;

import java.util.List;

public class ExerciseDetail {
    private String id;
    private String imgUrl;
    private String gradeId;
    private String subjectId;
    private String note;
    private List<ImageItem> source;

    public List<ImageItem> getSource() {
        return source;
    }

    public void setSource(List<ImageItem> source) {
        this.source = source;
    }

    /**
     * A null note is returned as an empty string, so callers need no null check; the other getters
     * return null as stored.
     */
    public String getNote() {
        return note==null ? "" : note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_url() {
        return imgUrl;
    }

    public void setImg_url(String img_url) {
        this.imgUrl = img_url;
    }

    public String getGrade_id() {
        return gradeId;
    }

    public void setGrade_id(String grade_id) {
        this.gradeId = grade_id;
    }

    public String getSubject_id() {
        return subjectId;
    }

    public void setSubject_id(String subject_id) {
        this.subjectId = subject_id;
    }

}
