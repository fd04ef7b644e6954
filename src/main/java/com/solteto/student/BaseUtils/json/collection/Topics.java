/*
 * Holds one nested item of a Question: elementContent, an Option list, Answer, Analytical,
 * myAnswer, tqID and score, a Choice flag, and the answer_pic, local_pic, judging_text and
 * judging_pic strings. Unlike Question it has no list of its own, so nesting stops at this level.
 * It also adds score, which Question lacks.
 */
package com.solteto.student.BaseUtils.json.collection;

import java.util.List;

public class Topics{
    private String judging_pic;

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    private String myAnswer;

    public String getElementContent() {
        return elementContent;
    }

    public void setElementContent(String elementContent) {
        this.elementContent = elementContent;
    }

    private String elementContent;
    /**
     * Declared as List, so it accepts Question's ArrayList directly, while going the other way
     * needs a copy.
     */
    private List<String> Option;

    public List<String> getOption() {
        return Option;
    }

    public void setOption(List<String> option) {
        Option = option;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getAnalytical() {
        return Analytical;
    }

    public void setAnalytical(String analytical) {
        Analytical = analytical;
    }

    private String Answer;
    private String Analytical;

    public boolean isChoice() {
        return Choice;
    }

    public void setChoice(boolean choice) {
        Choice = choice;
    }

    /**
     * Defaults to false; nothing here sets it from whether Option is empty.
     */
    private boolean Choice;
    private String tqID;
    private String score;
    public String getTqID() {
        return tqID;
    }

    public void setTqID(String tqID) {
        this.tqID = tqID;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAnswer_pic() {
        return answer_pic;
    }

    public void setAnswer_pic(String answer_pic) {
        this.answer_pic = answer_pic;
    }

    /**
     * answer_pic, local_pic and judging_pic are independent strings; setting one never changes
     * another.
     */
    private String answer_pic;
    private String local_pic;//解析图片

    public String getLocal_pic() {
        return local_pic;
    }

    public void setLocal_pic(String local_pic) {
        this.local_pic = local_pic;
    }

    /**
     * judging_text and judging_pic may both be set, and nothing here picks one over the other.
     */
    private String judging_text;//判断题正确

    public String getJudging_text() {
        return judging_text;
    }

    public void setJudging_text(String judging_text) {
        this.judging_text = judging_text;
    }

    public String getJudging_pic() {
        return judging_pic;
    }

    public void setJudging_pic(String judging_pic) {
        this.judging_pic = judging_pic;
    }


}
