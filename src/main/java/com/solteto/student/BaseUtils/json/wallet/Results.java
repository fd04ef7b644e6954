/*
 * Carries one user's summary values: remaining homework and class counts, display name, avatar and
 * three balance figures. Every value, including the money amounts, is held as a String. Callers
 * therefore receive them unparsed and must convert them before doing arithmetic. The accessors
 * only store and return the values, with no checks.
 */
package com.solteto.student.BaseUtils.json.wallet;

/**
 * 封装用户信息数据类
 */
public class Results {

    /** 剩余作业 */
    private String resthomework;
    /** 剩余课堂 */
    private String restclass;
    /** 用户名 */
    private String full_name;
    /** 头像  */
    private String head_pic;
    /** 余额 */
    private String balance;
    /** 待结算余额*/
    private String pending_balance;
    /** 总余额 */
    private String total_balance;

    public String getRestclass() {
        return restclass;
    }

    public void setRestclass(String restclass) {
        this.restclass = restclass;
    }

    public String getResthomework() {
        return resthomework;
    }

    public void setResthomework(String resthomework) {
        this.resthomework = resthomework;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPending_balance() {
        return pending_balance;
    }

    public void setPending_balance(String pending_balance) {
        this.pending_balance = pending_balance;
    }

    /**
     * total_balance is kept as its own field, and nothing here derives it from balance and
     * pending_balance, so the three can disagree if they are set separately.
     */
    public String getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
    }
}
