/*
 * Models a response whose results object describes one stored file: its URL, reference name and
 * path, name, type and size, all kept as strings. The class overrides BaseJson's err_no and
 * err_msg accessors with fields of its own. toString prints those values together with the results
 * object.
 */
package com.solteto.student.bean;

import com.solteto.student.json.BaseJson;

public class HeadImgBean extends BaseJson{
    /**
     * These private fields back the overridden accessors below, so error values set on this class
     * are kept here; calls made through a BaseJson reference still reach the overrides by dynamic
     * dispatch.
     */
    private int err_no;
    private String err_msg;

    private ResultsEntity results;

    @Override
    public void setErr_no(int err_no) {
        this.err_no = err_no;
    }

    @Override
    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setResults(ResultsEntity results) {
        this.results = results;
    }

    @Override
    public int getErr_no() {
        return err_no;
    }

    @Override
    public String getErr_msg() {
        return err_msg;
    }

    public ResultsEntity getResults() {
        return results;
    }

    @Override
    public String toString() {
        // results prints through ResultsEntity.toString, or as null when unset, e.g. a fresh
        // instance gives HeadImgBean{err_no=0, err_msg='null', results=null}.
        return "HeadImgBean{" +
                "err_no=" + err_no +
                ", err_msg='" + err_msg + '\'' +
                ", results=" + results +
                '}';
    }

    public static class ResultsEntity {
        private String url;
        private String ref_name;
        private String ref_path;
        private String name;
        private String type;
        /**
         * Size is text, so any numeric use needs parsing by the caller.
         */
        private String size;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setRef_name(String ref_name) {
            this.ref_name = ref_name;
        }

        public void setRef_path(String ref_path) {
            this.ref_path = ref_path;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getUrl() {
            return url;
        }

        public String getRef_name() {
            return ref_name;
        }

        public String getRef_path() {
            return ref_path;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getSize() {
            return size;
        }

        @Override
        public String toString() {
            return "ResultsEntity{" +
                    "url='" + url + '\'' +
                    ", ref_name='" + ref_name + '\'' +
                    ", ref_path='" + ref_path + '\'' +
                    ", name='" + name + '\'' +
                    ", type='" + type + '\'' +
                    ", size='" + size + '\'' +
                    '}';
        }
    }
}
