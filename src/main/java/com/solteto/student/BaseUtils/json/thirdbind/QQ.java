/*
 * Describes one linked external account as three values: an int bund, a third_type string and a
 * third_data string. Each value has a plain getter and setter that do no checks or conversion.
 */
package com.solteto.student.BaseUtils.json.thirdbind;

/**
 * 第三方实体类
 */
public class QQ {
    private int bund;

    private String third_type;

    public int getBund() {
        return bund;
    }

    public void setBund(int bund) {
        this.bund = bund;
    }

    public String getThird_type() {
        return third_type;
    }

    public void setThird_type(String third_type) {
        this.third_type = third_type;
    }

    public String getThird_data() {
        return third_data;
    }

    public void setThird_data(String third_data) {
        this.third_data = third_data;
    }

    private String third_data;
}
