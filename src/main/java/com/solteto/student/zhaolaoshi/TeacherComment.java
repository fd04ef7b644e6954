/*
 * Plain holder for one review of a teacher: who wrote it, for whom, its type, score, text,
 * creation time and writer's name, all kept as strings.
 */
package com.solteto.student.zhaolaoshi;

/**
 * 老师评价
 */

public class TeacherComment {

    private String id;
    private String studentId;
    private String teacherId;
    private String commentType;
    /**
     * The score is stored as text; no numeric parsing or range check happens here.
     */
    private String commentScore;
    private String commentContent;
    private String createTime;
    private String userName;

    /**
     * Accessors use underscore names such as getUser_name and setComment_score while fields are
     * camelCase, so bean-style property names are the underscore forms like comment_score;
     * renaming an accessor changes that name.
     */
    public String getUser_name() {
        return userName;
    }

    public void setUser_name(String user_name) {
        this.userName = user_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStudent_id(String student_id) {
        this.studentId = student_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacherId = teacher_id;
    }

    public void setComment_type(String comment_type) {
        this.commentType = comment_type;
    }

    public void setComment_score(String comment_score) {
        this.commentScore = comment_score;
    }

    public void setComment_content(String comment_content) {
        this.commentContent = comment_content;
    }

    public void setCreate_time(String create_time) {
        this.createTime = create_time;
    }

    public String getId() {
        return id;
    }

    public String getStudent_id() {
        return studentId;
    }

    public String getTeacher_id() {
        return teacherId;
    }

    public String getComment_type() {
        return commentType;
    }

    public String getComment_score() {
        return commentScore;
    }

    public String getComment_content() {
        return commentContent;
    }

    public String getCreate_time() {
        return createTime;
    }
}
