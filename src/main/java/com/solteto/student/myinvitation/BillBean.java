/*
 * Carries one monthly bill and is Serializable, which lets AccountDetailActivity receive it as an
 * Intent extra.
 */
package com.solteto.student.myinvitation;

import java.io.Serializable;

public class BillBean implements Serializable {

    private int userId;
    private String recharge;
    private String income;
    private String billingDate;
    private int isSettle;
    private int createTime;

    /**
     * The accessors use snake_case names over camelCase fields, so the accessor names, not the
     * field names, define the property names.
     */
    public void setUser_id(int user_id) {
        this.userId = user_id;
    }

    public String getRecharge() {
        return recharge;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setBilling_date(String billing_date) {
        this.billingDate = billing_date;
    }

    public void setIs_settle(int is_settle) {
        this.isSettle = is_settle;
    }

    public void setCreate_time(int create_time) {
        this.createTime = create_time;
    }

    public int getUser_id() {
        return userId;
    }

    public String getBilling_date() {
        // Turns every hyphen into 年 and appends 月, so an input like "A-B" becomes "A年B月"; a null
        // date yields an empty string instead of an exception.
        return billingDate == null ? "" : billingDate.replace("-", "年") + "月";
    }

    public int getIs_settle() {
        return isSettle;
    }

    public int getCreate_time() {
        return createTime;
    }
}
