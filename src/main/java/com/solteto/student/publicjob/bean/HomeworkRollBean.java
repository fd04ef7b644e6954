/*
 * Carries a response whose results hold an int rest and a list of product entries, and extends
 * BaseJson. Each entry stores every value as a String, prices and counts included. The accessors
 * only read and assign fields, with no checks or conversion. Only the entry class implements
 * Serializable.
 */
package com.solteto.student.publicjob.bean;

import com.solteto.student.json.BaseJson;

import java.io.Serializable;
import java.util.List;

public class HomeworkRollBean extends BaseJson {

    /**
     * Stays null until set, so readers must check it before calling getResults().getClassdetail().
     */
    private ResultsEntity results;

    public void setResults(ResultsEntity results) {
        this.results = results;
    }

    public ResultsEntity getResults() {
        return results;
    }

    /**
     * Does not implement Serializable, so a single entry can be passed where Serializable is
     * required, but the whole results object cannot go through Java serialization.
     */
    public static class ResultsEntity {

        /**
         * Stays 0 when never set, which cannot be told apart from a real value of 0.
         */
        private int rest;
        /**
         * Null until set. The getter hands back this same list, so changes made by a caller show
         * up here too.
         */
        private List<ClassdetailEntity> classdetail;

        public void setRest(int rest) {
            this.rest = rest;
        }

        public void setClassdetail(List<ClassdetailEntity> classdetail) {
            this.classdetail = classdetail;
        }

        public int getRest() {
            return rest;
        }

        public List<ClassdetailEntity> getClassdetail() {
            return classdetail;
        }

        /**
         * Has sixteen String fields, each with one plain getter and one plain setter, so a new
         * field needs both accessors added by hand.
         */
        public static class ClassdetailEntity implements Serializable {

            private String id;
            private String name;
            private String type;
            /**
             * Both prices are text, so compare or subtract them only after parsing, since string
             * order puts "10" before "9".
             */
            private String price;
            private String original_price;
            private String length;
            private String desc;
            /**
             * These three flag-like fields are plain text, and the class checks no value against
             * any set.
             */
            private String is_up;
            private String is_top;
            private String is_bind;
            private String sort;
            /**
             * Dates stay unparsed strings, so no format is checked here.
             */
            private String expiry_date;
            private String purchasing;
            private String create_time;
            private String type_name;
            /**
             * A count kept as text, which must be parsed before any arithmetic.
             */
            private String sold_num;

            /**
             * Setters assign directly, accepting null and any text.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }

            public void setLength(String length) {
                this.length = length;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setIs_up(String is_up) {
                this.is_up = is_up;
            }

            public void setIs_top(String is_top) {
                this.is_top = is_top;
            }

            public void setIs_bind(String is_bind) {
                this.is_bind = is_bind;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setExpiry_date(String expiry_date) {
                this.expiry_date = expiry_date;
            }

            public void setPurchasing(String purchasing) {
                this.purchasing = purchasing;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public void setSold_num(String sold_num) {
                this.sold_num = sold_num;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getPrice() {
                return price;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public String getLength() {
                return length;
            }

            public String getDesc() {
                return desc;
            }

            public String getIs_up() {
                return is_up;
            }

            public String getIs_top() {
                return is_top;
            }

            public String getIs_bind() {
                return is_bind;
            }

            public String getSort() {
                return sort;
            }

            public String getExpiry_date() {
                return expiry_date;
            }

            public String getPurchasing() {
                return purchasing;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getType_name() {
                return type_name;
            }

            public String getSold_num() {
                return sold_num;
            }
        }
    }
}
