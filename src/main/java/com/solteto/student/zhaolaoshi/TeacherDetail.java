/*
 * Holds a teacher's profile: name, photo, subject, coaching count, features, introduction, a
 * collection flag and a comment count, plus an embedded list of TeacherComment entries.
 */
package com.solteto.student.zhaolaoshi;

import java.util.List;

/**
 * 老师详情
 */

public class TeacherDetail {

    private String userName;
    private String userPhoto;
    /**
     * Collection status is an int; this class attaches no meaning to its values, so every reader
     * must agree on what they mean.
     */
    private int collectionStatus;
    private String subjectName;
    private String coachCount;
    private String teachFeatures;
    private String userIntroduction;
    /**
     * commentCount is set on its own and is not derived from the size of commentContent, so the
     * two may differ.
     */
    private int commentCount;
    private List<TeacherComment> commentContent;

    /**
     * As in TeacherComment, accessor names are underscore style, so bean-style property names are
     * comment_content, user_name and so on rather than the field names.
     */
    public List<TeacherComment> getComment_content() {
        return commentContent;
    }

    public void setComment_content(List<TeacherComment> comment_content) {
        this.commentContent = comment_content;
    }

    public void setUser_name(String user_name) {
        this.userName = user_name;
    }

    public void setUser_photo(String user_photo) {
        this.userPhoto = user_photo;
    }

    public void setCollection_status(int collection_status) {
        this.collectionStatus = collection_status;
    }

    public void setSubject_name(String subject_name) {
        this.subjectName = subject_name;
    }

    public void setCoach_count(String coach_count) {
        this.coachCount = coach_count;
    }

    public void setTeach_features(String teach_features) {
        this.teachFeatures = teach_features;
    }

    public void setUser_introduction(String user_introduction) {
        this.userIntroduction = user_introduction;
    }

    public void setComment_count(int comment_count) {
        this.commentCount = comment_count;
    }


    public String getUser_name() {
        return userName;
    }

    public String getUser_photo() {
        return userPhoto;
    }

    public int getCollection_status() {
        return collectionStatus;
    }

    public String getSubject_name() {
        return subjectName;
    }

    public String getCoach_count() {
        return coachCount;
    }

    public String getTeach_features() {
        return teachFeatures;
    }

    public String getUser_introduction() {
        return userIntroduction;
    }

    public int getComment_count() {
        return commentCount;
    }
}
