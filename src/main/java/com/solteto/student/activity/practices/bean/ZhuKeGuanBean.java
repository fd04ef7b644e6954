/*
 * Pairs an int flag with a list of QuseionResultsEntity records; both are plain fields, and the
 * list stays null until setQuestions is called.
 */
package com.solteto.student.activity.practices.bean;

import java.util.List;

public class ZhuKeGuanBean {

    private int isObjective;   //0主观题   /1   客观题
    private List<QuseionResultsEntity> questions;

    public int getIsObjective() {
        return isObjective;
    }

    public void setIsObjective(int isObjective) {
        this.isObjective = isObjective;
    }

    public List<QuseionResultsEntity> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuseionResultsEntity> questions) {
        this.questions = questions;
    }

}
