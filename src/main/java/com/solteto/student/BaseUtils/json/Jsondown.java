/*
 * Carries one String, downurl, which stays null until its setter is called.
 */
package com.solteto.student.BaseUtils.json;

public class Jsondown {
    private String downurl;

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }
}
