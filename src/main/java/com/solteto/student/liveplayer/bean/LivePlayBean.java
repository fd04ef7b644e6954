/*
 * Holds a parsed live-room listing: the top-level object carries one ResultsEntity, which holds a
 * room count and a list of RoomArrayEntity rows, each a bundle of string fields for one room. The
 * accessors keep the underscore names as they stand, so a property-based JSON binder sees keys
 * such as room_count, roomArray and future_stime. No code here parses, validates or links the
 * values, so URLs and times remain raw strings.
 */
package com.solteto.student.liveplayer.bean;

import com.solteto.student.json.BaseJson;

import java.io.Serializable;
import java.util.List;

public class LivePlayBean extends BaseJson {

    /**
     * Stays null until setResults is called, so callers reaching getResults().getRoomArray() must
     * expect a null at the first step.
     */
    private ResultsEntity results;

    public void setResults(ResultsEntity results) {
        this.results = results;
    }

    public ResultsEntity getResults() {
        return results;
    }

    /**
     * Nested static class, so it can be built without an outer LivePlayBean instance; unlike
     * RoomArrayEntity it is not declared Serializable.
     */
    public static class ResultsEntity {

        /**
         * Set independently of roomArray; nothing here keeps it equal to the list's size, so a
         * count of 3 alongside a two-element list is possible.
         */
        private int room_count;
        /**
         * Holds the reference passed to the setter, and is null when no list was set.
         */
        private List<RoomArrayEntity> roomArray;

        public void setRoom_count(int room_count) {
            this.room_count = room_count;
        }

        public void setRoomArray(List<RoomArrayEntity> roomArray) {
            this.roomArray = roomArray;
        }

        public int getRoom_count() {
            return room_count;
        }

        public List<RoomArrayEntity> getRoomArray() {
            return roomArray;
        }

        /**
         * Serializable, which lets a single room travel on its own as an Intent or Bundle extra;
         * every field is a String, so serialization involves only plain values.
         */
        public static class RoomArrayEntity implements Serializable{
            private String id;
            private String subject_name;
            private String title;
            private String live_url;
            private String play_url;
            private String replay_url;
            private String publish_uid;
            private String play_name;
            private String remark;
            private String album_pic;
            /**
             * Both future times are kept as the strings received, with no parsing and no check
             * that the start comes before the end.
             */
            private String future_stime;
            private String future_etime;

            public String getPlay_name() {
                return play_name;
            }

            public void setPlay_name(String play_name) {
                this.play_name = play_name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSubject_name(String subject_name) {
                this.subject_name = subject_name;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setLive_url(String live_url) {
                this.live_url = live_url;
            }

            public void setPlay_url(String play_url) {
                this.play_url = play_url;
            }

            public void setReplay_url(String replay_url) {
                this.replay_url = replay_url;
            }

            public void setPublish_uid(String publish_uid) {
                this.publish_uid = publish_uid;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setAlbum_pic(String album_pic) {
                this.album_pic = album_pic;
            }

            public void setFuture_stime(String future_stime) {
                this.future_stime = future_stime;
            }

            public void setFuture_etime(String future_etime) {
                this.future_etime = future_etime;
            }

            public String getId() {
                return id;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public String getTitle() {
                return title;
            }

            public String getLive_url() {
                return live_url;
            }

            public String getPlay_url() {
                return play_url;
            }

            public String getReplay_url() {
                return replay_url;
            }

            public String getPublish_uid() {
                return publish_uid;
            }

            public String getRemark() {
                return remark;
            }

            public String getAlbum_pic() {
                return album_pic;
            }

            public String getFuture_stime() {
                return future_stime;
            }

            public String getFuture_etime() {
                return future_etime;
            }
        }
    }
}
