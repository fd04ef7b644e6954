/*
 * Holds one teacher entry as parsed from a TeacherListJson result and displayed in a row by
 * MyTeacherFragment. It is Serializable so a whole entry can be passed to TeacherDetailActivity as
 * an Intent extra. Apart from the is_on status and the score, every member is a plain getter or
 * setter for a string field.
 */
package com.solteto.student.zhaolaoshi;

import java.io.Serializable;

public class TeacherBean implements Serializable {

    private String user_id;
    private String user_name;
    private String user_photo;
    private String subject_name;
    private String user_introduction;
    /**
     * The field is named isOn but its accessors are getIs_on and setIs_on; the fragment reads the
     * status only through getIs_on.
     */
    private String isOn;
    private String teach_features;
    /**
     * Defaults to 0 when never set; it feeds both the star bar and the score label.
     */
    private float teacher_commentscore;

    /**
     * Set to true by the fragment just before the entry is handed to the detail screen.
     */
    private boolean collect;

    public String getIs_on() {
        return isOn;
    }

    public void setIs_on(String is_on) {
        isOn = is_on;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public void setUser_introduction(String user_introduction) {
        this.user_introduction = user_introduction;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getUser_introduction() {
        return user_introduction;
    }

    public String getTeach_features() {
        return teach_features;
    }

    public void setTeach_features(String teach_features) {
        this.teach_features = teach_features;
    }

    public float getTeacher_commentscore() {
        return teacher_commentscore;
    }

    public void setTeacher_commentscore(float teacher_commentscore) {
        this.teacher_commentscore = teacher_commentscore;
    }
}
