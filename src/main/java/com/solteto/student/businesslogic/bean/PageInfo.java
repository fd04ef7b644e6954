/*
 * Holds paging figures as ints (total, pages, page, size, pagesize, next and prev) plus a
 * pageArray list. Every value is stored as given, with no check that page lies between 1 and pages
 * or that next and prev match page.
 */
package com.solteto.student.businesslogic.bean;

import java.util.List;

public class PageInfo {
    /**
     * The fields have no access modifier, so code in the same package can read and write them
     * directly without going through the setters.
     */
    int total;
    int pages;
    int page;
    int size;
    int pagesize;
    int next;
    int prev;
    List<Integer> pageArray;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Integer> getPageArray() {
        return pageArray;
    }

    public void setPageArray(List<Integer> pageArray) {
        this.pageArray = pageArray;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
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
}
