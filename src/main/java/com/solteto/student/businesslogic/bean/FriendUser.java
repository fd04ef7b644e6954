/*
 * Holds a friend's name, id, full name, picture and nick as five strings. The fields are declared
 * between the accessors, and each value is stored and returned unchanged.
 */
package com.solteto.student.businesslogic.bean;

public class FriendUser {
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    private String id;

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    private String full_name;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    private String pic;
    /**
     * Declared last although its accessors come first in the class; it stays null until setNick
     * runs.
     */
    private String nick;
}
