/*
 * Holds two strings, accept_type and msg, declared after their accessors; both stay null until
 * set.
 */
package com.solteto.student.businesslogic.bean;

public class AcceptMsg {
    public String getAccept_type() {
        return accept_type;
    }

    public String getMsg() {
        return msg;
    }

    public void setAccept_type(String accept_type) {
        this.accept_type = accept_type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    private String accept_type;
    private String msg;
}
