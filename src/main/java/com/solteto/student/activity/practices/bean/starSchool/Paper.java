/*
 * Holds paper records together with paging data, both as lists: pager carries PagerEntity objects
 * with counters, and results carries ResultsEntity rows describing each paper. No method computes
 * anything; every value is set and read as is, so callers read the counters for paging and the
 * rows for display.
 */
package com.solteto.student.activity.practices.bean.starSchool;

import java.util.List;

public class Paper {

    /**
     * Declared as a list, so paging values are reached through an index such as getPager().get(0);
     * on an empty or null list that call fails, so check the list first.
     */
    private List<PagerEntity> pager;
    private List<ResultsEntity> results;

    public void setResults(List<ResultsEntity> results) {
        this.results = results;
    }

    public void setPager(List<PagerEntity> pager) {
        this.pager = pager;
    }

    public List<ResultsEntity> getResults() {
        return results;
    }

    public List<PagerEntity> getPager() {
        return pager;
    }

    public static class PagerEntity {

        /**
         * Every counter is a primitive int and reads 0 when never set, so a 0 in next or prev
         * cannot be told apart from a missing value.
         */
        private int next;
        /**
         * Typed as Object so it can hold a value of any type, including null; callers must check
         * its runtime type before casting.
         */
        private Object notRead;
        private int pages;
        private int total;
        private int page;
        private int size;
        private int pagesize;
        /**
         * Boxed Integer list; unboxing a null element into an int throws NullPointerException.
         */
        private List<Integer> pageArray;
        private int prev;

        public void setNext(int next) {
            this.next = next;
        }

        public void setNotRead(Object notRead) {
            this.notRead = notRead;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public void setPageArray(List<Integer> pageArray) {
            this.pageArray = pageArray;
        }

        public void setPrev(int prev) {
            this.prev = prev;
        }

        public int getNext() {
            return next;
        }

        public Object getNotRead() {
            return notRead;
        }

        public int getPages() {
            return pages;
        }

        public int getTotal() {
            return total;
        }

        public int getPage() {
            return page;
        }

        public int getSize() {
            return size;
        }

        public int getPagesize() {
            return pagesize;
        }

        public List<Integer> getPageArray() {
            return pageArray;
        }

        public int getPrev() {
            return prev;
        }
    }

    public static class ResultsEntity {

        /**
         * All fields are Strings, including year and create_time, so ordering rows by them
         * compares text; for example "9" sorts after "10".
         */
        private String paper_id;
        private String year;
        private String full_name;
        private String paper_name;
        private String id;
        private String unit_t;
        private String create_time;
        /**
         * user_id is a String here, unlike the int user_id in WeiKeBean, so values from the two
         * classes need conversion before they can be compared.
         */
        private String user_id;

        public void setId(String id) {
            this.id = id;
        }

        public void setPaper_id(String paper_id) {
            this.paper_id = paper_id;
        }

        public void setPaper_name(String paper_name) {
            this.paper_name = paper_name;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public void setUnit_t(String unit_t) {
            this.unit_t = unit_t;
        }

        public String getId() {
            return id;
        }

        public String getPaper_id() {
            return paper_id;
        }

        public String getPaper_name() {
            return paper_name;
        }

        public String getYear() {
            return year;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getUnit_t() {
            return unit_t;
        }
    }
}
