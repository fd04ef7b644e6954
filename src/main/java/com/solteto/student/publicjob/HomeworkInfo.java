/*
 * Plain data holder for one homework entry, the element type of ListResponse results. Every field
 * is a String with a getter and a setter. Most accessor names use snake_case, such as
 * getCreate_time and getImg_url, while commentStatus keeps camelCase, so bean-style property names
 * differ between them.
 */
package com.solteto.student.publicjob;

public class HomeworkInfo {
    private String id;
    private String type;
    private String createTime;
    private String subjectName;
    private String status;
    private String imgUrl;
    private String commentStatus;
    private String teacherId;
    private String effectiveTime;
    private String learnComment;//评语
    private String shareHomeworkNotice;//参加活动
    private String ordersTime;

    /**
     * A null orders time reads as an empty string; learnComment and the getters further down
     * return null unchanged.
     */
    public String getOrders_time() {
        return ordersTime==null ? "" : ordersTime;
    }

    public void setOrders_time(String orders_time) {
        this.ordersTime = orders_time;
    }

    /**
     * Same null-to-empty rule as getOrders_time, so callers can test the notice with isEmpty
     * alone.
     */
    public String getShare_homework_notice() {
        return shareHomeworkNotice==null ? "" : shareHomeworkNotice;
    }

    public void setShare_homework_notice(String share_homework_notice) {
        this.shareHomeworkNotice = share_homework_notice;
    }

    public String getLearn_comment() {
        return learnComment;
    }

    public void setLearn_comment(String learn_comment) {
        this.learnComment = learn_comment;
    }


    /**
     * Unlike the neighbouring accessors this pair is camelCase, so its bean property is
     * commentStatus and not comment_status.
     */
    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getTeacher_id() {
        return teacherId;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacherId = teacher_id;
    }

    public String getEffective_time() {
        return effectiveTime;
    }

    public void setEffective_time(String effective_time) {
        this.effectiveTime = effective_time;
    }

    /**
     * The setters and getters below store and return values exactly as given, with no defaulting.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreate_time(String create_time) {
        this.createTime = create_time;
    }

    public void setSubject_name(String subject_name) {
        this.subjectName = subject_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setImg_url(String img_url) {
        this.imgUrl = img_url;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getCreate_time() {
        return createTime;
    }

    public String getSubject_name() {
        return subjectName;
    }

    public String getStatus() {
        return status;
    }

    public String getImg_url() {
        return imgUrl;
    }
}
