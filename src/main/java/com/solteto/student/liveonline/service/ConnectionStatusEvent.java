/*
 * Carries a message and a numeric status that SocketService posts on the event bus. The
 * one-argument constructor leaves status at 0, which is the failure value.
 */
package com.solteto.student.liveonline.service;

public class ConnectionStatusEvent {
    private String message;
    private int status;


    public ConnectionStatusEvent(String message) {
        this.message = message;
    }
    public ConnectionStatusEvent(String message,int statu) {
        this.message = message;
        this.status = statu;
    }

    /**
     * 0失败  1成功
     */
    public int getStatu() {
        return status;
    }

    public void setStatu(int statu) {
        this.status = statu;
    }

    public String getMsg()
    {
        return message;
    }

    public void setMsg(String message) {
        this.message = message;
    }
}
