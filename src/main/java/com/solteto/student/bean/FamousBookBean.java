/*
 * Holds one book entry as strings (id, name, path, size, image URL, author, creation time) plus a
 * local file path and a current page number. The xUtils Table annotation names famousbook as its
 * table.
 */
package com.solteto.student.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "famousbook")
public class FamousBookBean {
    private String id;
    private String source_name;
    private String source_path;
    private String file_size;
    private String img_url;

    private String author;
    private String create_time;
    private String localFilePath;
    /**
     * Defaults to 0, which the getter treats as no page recorded.
     */
    private int currentPage;

    public void setId(String id) {
        this.id = id;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public void setSource_path(String source_path) {
        this.source_path = source_path;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getId() {
        return id;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getSource_path() {
        return source_path;
    }

    public String getFile_size() {
        return file_size;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    /**
     * Maps the unset value 0 to page 1: never calling the setter, or setCurrentPage(0), makes this
     * return 1, while setCurrentPage(7) returns 7; negative values pass through unchanged.
     */
    public int getCurrentPage() {
        return currentPage == 0 ? 1 : currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
