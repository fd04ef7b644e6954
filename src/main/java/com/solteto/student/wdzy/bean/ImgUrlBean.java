/*
 * Holds a single image url string behind snake_case accessors.
 */
package com.solteto.student.wdzy.bean;

public class ImgUrlBean {
	
    private String imgUrl;

    public String getImg_url() {
        return imgUrl;
    }

    public void setImg_url(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
