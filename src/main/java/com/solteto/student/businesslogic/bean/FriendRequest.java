/*
 * Holds one friend request: the sender's name, picture, user code and full name, the request
 * message, two long timestamps, an int respond value, and two identifiers, id as an int and
 * record_id as a String. Each field is only stored and returned; no accessor derives one value
 * from another.
 */
package com.solteto.student.businesslogic.bean;

public class FriendRequest {
    private String name;
    private String pic;
    /**
     * Both times are longs that default to 0 when unset, so callers cannot tell an unset time from
     * a zero one.
     */
    private long create_time;
    private long respond_time;
    private int id;
    /**
     * A plain int that defaults to 0; no value of it is checked or given meaning in this class.
     */
    private int respond;
    private String user_code;
    private String full_name;
    private String request_msg;

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    /**
     * A separate String identifier kept apart from the int id; setting one does not touch the
     * other.
     */
    private String record_id;

    public String getRequest_msg() {
        return request_msg;
    }

    public void setRequest_msg(String request_msg) {
        this.request_msg = request_msg;
    }



    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setRespond_time(long respond_time) {
        this.respond_time = respond_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getRespond() {
        return respond;
    }

    public void setRespond(int respond) {
        this.respond = respond;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getRespond_time() {
        return respond_time;
    }
}
