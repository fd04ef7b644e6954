/*
 * Splits a test paper into two volumes, each with a title, a notes string and a list of
 * FirstContent items. Both volumes use the FirstContent type, so their items carry the same five
 * fields. Every setter stores its argument as given, and every getter returns the stored value or
 * null.
 */
package com.solteto.student.BaseUtils.json.homework;

import java.util.List;

public class TestPaperBody {
    private  String first_volume_title;//第一卷标题
    private  String first_volume_notes;//第一卷说明
    /**
     * The list is null until set, so code that iterates it needs a null check rather than relying
     * on an empty list.
     */
    private List<FirstContent> first_volume_content;
    private  String second_volume_title;//第二卷
    public String getFirst_volume_title() {
        return first_volume_title;
    }

    public void setFirst_volume_title(String first_volume_title) {
        this.first_volume_title=first_volume_title;
    }

    public String getFirst_volume_notes() {
        return first_volume_notes;
    }

    public void setFirst_volume_notes(String first_volume_notes) {
        this.first_volume_notes=first_volume_notes;
    }

    public String getSecond_volume_title() {
        return second_volume_title;
    }

    public void setSecond_volume_title(String second_volume_title) {
        this.second_volume_title=second_volume_title;
    }

    public String getSecond_volume_notes() {
        return second_volume_notes;
    }

    public void setSecond_volume_notes(String second_volume_notes) {
        this.second_volume_notes=second_volume_notes;
    }

    private  String second_volume_notes;//第二卷说明
    private List<FirstContent> second_volume_content;
    public List<FirstContent> getFirst_volume_content() {
        return first_volume_content;
    }

    public void setFirst_volume_content(List<FirstContent> first_volume_content) {
        this.first_volume_content=first_volume_content;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object's
     * second volume directly.
     */
    public List<FirstContent> getSecond_volume_content() {
        return second_volume_content;
    }

    public void setSecond_volume_content(List<FirstContent> second_volume_content) {
        this.second_volume_content=second_volume_content;
    }


}
