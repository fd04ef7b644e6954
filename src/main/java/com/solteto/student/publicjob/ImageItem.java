/*
 * Holds one image URL, exposed through snake_case img_url accessors.
 */
package com.solteto.student.publicjob;

public class ImageItem{
    private String imgUrl;

    public String getImg_url() {
        return imgUrl;
    }

    public void setImg_url(String img_url) {
        this.imgUrl = img_url;
    }

}
