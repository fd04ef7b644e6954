/*
 * Holds an image URL and a captcha token together as one pair of strings, each null until set.
 */
package com.solteto.student.bean;

public class ImgVerifyVodeBean {

    private String img_url;
    private String captcha_token;

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setCaptcha_token(String captcha_token) {
        this.captcha_token = captcha_token;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getCaptcha_token() {
        return captcha_token;
    }
}
