/*
 * Holds a friend list: num as a string and detail as a list of FriendDetail entries. Each entry
 * carries ids, picture, nickname, first letter, flags kept as strings, user code, note name and
 * full name. Both classes implement Serializable. The outer toString prints num and the list,
 * which prints each entry through FriendDetail.toString. FriendDetail is an inner class rather
 * than a static nested one, so each entry is tied to an enclosing MyFriendDetail.
 */
package com.solteto.student.businesslogic.bean;

import java.io.Serializable;
import java.util.List;

public class MyFriendDetail implements Serializable {
    @Override
    public String toString() {
        // A fresh instance prints MyFriendDetail{num='null', detail=null}; with entries, the
        // list's own toString wraps the FriendDetail strings in square brackets, separated by
        // commas.
        return "MyFriendDetail{" +
                "num='" + num + '\'' +
                ", detail=" + detail +
                '}';
    }

    /**
     * Stored independently of detail, so nothing keeps it equal to detail.size(); replacing the
     * list leaves num unchanged.
     */
    private String num;

    public void setNum(String num) {
        this.num = num;
    }

    public void setDetail(List<FriendDetail> detail) {
        this.detail = detail;
    }

    public String getNum() {
        return num;
    }

    public List<FriendDetail> getDetail() {
        return detail;
    }

    private List<FriendDetail> detail;

    /**
     * Non-static, so creating one needs an existing MyFriendDetail instance, and each entry holds
     * a reference to it; serializing an entry therefore also writes that outer object, which works
     * because MyFriendDetail is Serializable.
     */
    public class FriendDetail implements Serializable {
        @Override
        public String toString() {
            return "FriendDetail{" +
                    "id='" + id + '\'' +
                    ", friend_id='" + friend_id + '\'' +
                    ", picture='" + picture + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", first_letter='" + first_letter + '\'' +
                    ", is_del='" + is_del + '\'' +
                    ", uuid='" + uuid + '\'' +
                    ", user_code='" + user_code + '\'' +
                    ", can_invite='" + can_invite + '\'' +
                    ", note_name='" + note_name + '\'' +
                    ", full_name='" + full_name + '\'' +
                    '}';
        }

        public String getNote_name() {
            return note_name;
        }

        public void setNote_name(String note_name) {
            this.note_name = note_name;
        }

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        private String id;

        public void setId(String id) {
            this.id = id;
        }

        public void setFriend_id(String friend_id) {
            this.friend_id = friend_id;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setFirst_letter(String first_letter) {
            this.first_letter = first_letter;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public void setCan_invite(String can_invite) {
            this.can_invite = can_invite;
        }

        public String getId() {
            return id;
        }

        public String getFriend_id() {
            return friend_id;
        }

        public String getPicture() {
            return picture;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFirst_letter() {
            return first_letter;
        }

        public String getIs_del() {
            return is_del;
        }

        public String getUuid() {
            return uuid;
        }

        public String getUser_code() {
            return user_code;
        }

        public String getCan_invite() {
            return can_invite;
        }

        private String friend_id;
        private String picture;
        private String nickname;
        private String first_letter;
        /**
         * is_del and can_invite are strings, not booleans, so any test on them compares text.
         */
        private String is_del;
        private String uuid;
        private String user_code;
        private String can_invite;
        private String note_name;
        private String full_name;
    }
}
