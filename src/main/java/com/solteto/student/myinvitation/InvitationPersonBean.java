/*
 * Holds one invited person's record as string fields and formats its two time values for display;
 * the other getters return the stored strings unchanged.
 */
package com.solteto.student.myinvitation;

import com.solteto.student.utils.DateUtils;

import java.io.Serializable;

/**
 * 我的邀请人entity
 */
public class InvitationPersonBean implements Serializable {

    private String id;
    private String businessId;
    private String mobile;
    private String userId;
    private String userName;
    private String inviteCode;
    private String createTime;
    private String registTime;
    private String unitT;

    public String getUnit_t() {
        return unitT;
    }

    public void setUnit_t(String unit_t) {
        this.unitT = unit_t;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The setter names are snake_case while the fields are camelCase, so the accessor names decide
     * the property names seen by bean-style binding.
     */
    public void setBusiness_id(String business_id) {
        this.businessId = business_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUser_id(String user_id) {
        this.userId = user_id;
    }

    public void setUser_name(String user_name) {
        this.userName = user_name;
    }

    public void setInvite_code(String invite_code) {
        this.inviteCode = invite_code;
    }

    public void setCreate_time(String create_time) {
        this.createTime = create_time;
    }

    public void setRegist_time(String regist_time) {
        this.registTime = regist_time;
    }

    public String getId() {
        return id;
    }

    public String getBusiness_id() {
        return businessId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUser_id() {
        return userId;
    }

    public String getUser_name() {
        return userName;
    }

    public String getInvite_code() {
        return inviteCode;
    }

    public String getCreate_time() {
        // A null creation time yields an empty string; otherwise the stored string and the pattern
        // "yyyy-MM-dd" are passed to DateUtils.longToStringTime.
        return createTime == null ? "" : DateUtils.longToStringTime(createTime, "yyyy-MM-dd");
    }

    public String getRegist_time() {
        // Unlike getCreate_time, a null registration time yields the placeholder text 暂无 rather
        // than an empty string, and this pattern writes the date with Chinese year, month and day
        // markers.
        return registTime == null ? "暂无" : DateUtils.longToStringTime(registTime, "yyyy年MM月dd日");
    }

}
