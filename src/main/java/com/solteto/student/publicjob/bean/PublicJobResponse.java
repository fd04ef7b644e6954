/*
 * Models a response with an error number, an error message and a results object. The results
 * object holds a list of learn change records and a list of paging entries. Unlike
 * HomeworkRollBean, it declares its own error fields and extends nothing, and none of its classes
 * implements Serializable. Every accessor only reads or assigns a field.
 */
package com.solteto.student.publicjob.bean;

import java.util.List;

public class PublicJobResponse {

    /**
     * Defaults to 0 when never set, and the class attaches no meaning to any value.
     */
    private int err_no;

    private String err_msg;

    /**
     * Null until set. getResults().getResults() reaches the record list: the outer call returns
     * JobResults and the inner one returns the list.
     */
    private JobResults results;

    public int getErr_no() {
        return err_no;
    }

    public void setErr_no(int err_no) {
        this.err_no = err_no;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public JobResults getResults() {
        return results;
    }

    public void setResults(JobResults results) {
        this.results = results;
    }

    public static class JobResults {
        private List<LearnChangeRecord> results;
        /**
         * Paging data is held as a list rather than one object, so a caller must check that it is
         * non-null and non-empty before reading an element.
         */
        private List<Pager2> pager;

        public List<LearnChangeRecord> getResults() {
            return results;
        }

        public void setResults(List<LearnChangeRecord> results) {
            this.results = results;
        }

        public List<Pager2> getPager() {
            return pager;
        }

        public void setPager(List<Pager2> pager) {
            this.pager = pager;
        }

        /**
         * The int fields default to 0 when unset, so a page or next of 0 may mean missing rather
         * than a real page; notRead alone is a String.
         */
        public static class Pager2 {
            private int total;
            private String notRead;
            private int pages;
            private int page;
            private int size;
            private int next;
            private int prev;
            private int pagesize;
            /**
             * Holds boxed Integers, so unboxing a null element into an int throws
             * NullPointerException.
             */
            private List<Integer> pageArray;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public String getNotRead() {
                return notRead;
            }

            public void setNotRead(String notRead) {
                this.notRead = notRead;
            }

            public int getPages() {
                return pages;
            }

            public void setPages(int pages) {
                this.pages = pages;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public int getNext() {
                return next;
            }

            public void setNext(int next) {
                this.next = next;
            }

            public int getPrev() {
                return prev;
            }

            public void setPrev(int prev) {
                this.prev = prev;
            }

            public int getPagesize() {
                return pagesize;
            }

            public void setPagesize(int pagesize) {
                this.pagesize = pagesize;
            }

            public List<Integer> getPageArray() {
                return pageArray;
            }

            public void setPageArray(List<Integer> pageArray) {
                this.pageArray = pageArray;
            }
        }

        /**
         * All five fields are text, learn_num and money included. Parse them before summing, since
         * "5" + "5" as strings gives "55".
         */
        public static class LearnChangeRecord {
            private String id;
            private String change_type;
            private String learn_num;
            private String create_time;
            private String money;

            public String getId() {
                return id;
            }

            /**
             * Setters accept null and any text without checks.
             */
            public void setId(String id) {
                this.id = id;
            }

            public String getChange_type() {
                return change_type;
            }

            public void setChange_type(String change_type) {
                this.change_type = change_type;
            }

            public String getLearn_num() {
                return learn_num;
            }

            public void setLearn_num(String learn_num) {
                this.learn_num = learn_num;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
