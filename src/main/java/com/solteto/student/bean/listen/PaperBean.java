/*
 * Holds a paper's id and its sys_topic as two strings, both null until their setters run.
 */
package com.solteto.student.bean.listen;

public class PaperBean {
    private String paperID;
    private String sys_topic;

    public String getPaperID() {
        return paperID;
    }

    public void setPaperID(String paperID) {
        this.paperID = paperID;
    }

    public String getSys_topic() {
        return sys_topic;
    }

    public void setSys_topic(String sys_topic) {
        this.sys_topic = sys_topic;
    }
}
