/*
 * Describes one item of a test paper volume as five strings: the question item, its type, notes, a
 * score display and a display setting, all stored unchanged.
 */
package com.solteto.student.BaseUtils.json.homework;

public class FirstContent {

    private String question_item;
    public String getQuestion_type() {
        return question_type;
    }
    private String score_display;
    /**
     * question_Notes keeps its capital N in the field, getter and setter names alike, so renaming
     * one without the others breaks the pairing.
     */
    private String question_Notes;
    /**
     * question_type is declared after getQuestion_type, which reads it; Java lets a method use a
     * field declared later in the class.
     */
    private String  question_type;
    private String   display_set;

    public void setQuestion_type(String question_type) {
        this.question_type=question_type;
    }

    public String getQuestion_Notes() {
        return question_Notes;
    }

    public void setQuestion_Notes(String question_Notes) {
        this.question_Notes=question_Notes;
    }

    public String getQuestion_item() {
        return question_item;
    }

    public void setQuestion_item(String question_item) {
        this.question_item=question_item;
    }

    public String getDisplay_set() {
        return display_set;
    }

    public void setDisplay_set(String display_set) {
        this.display_set=display_set;
    }

    public String getScore_display() {
        return score_display;
    }

    public void setScore_display(String score_display) {
        this.score_display=score_display;
    }
}
