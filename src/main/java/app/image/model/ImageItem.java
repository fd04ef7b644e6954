/*
 * Mutable holder for one image entry with three strings, num, image and type, each null until its
 * setter is called and never checked or converted.
 */
package app.image.model;

public class ImageItem {
    private String num;
    private String image;
    private String type;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
