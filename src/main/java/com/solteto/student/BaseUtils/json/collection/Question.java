/*
 * Holds a question entry: elementContent, Option strings, Answer, Analytical, myAnswer and tqID,
 * two boolean flags, and a nested list of Topics. Nothing here relates these fields to each other.
 * Sub_topics stays false and topics stays null until a caller sets them, and each is set
 * independently of the other.
 */
package com.solteto.student.BaseUtils.json.collection;

import java.util.ArrayList;
import java.util.List;

public class Question {
    /**
     * Defaults to false, and no code here derives it from whether topics is null or empty, so the
     * flag and the list can disagree.
     */
    private boolean Sub_topics;
    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    private String myAnswer;

    public boolean isSub_topics() {
        return Sub_topics;
    }

    public void setSub_topics(boolean sub_topics) {
        Sub_topics = sub_topics;
    }

    public String getElementContent() {
        return elementContent;
    }

    public void setElementContent(String elementContent) {
        this.elementContent = elementContent;
    }

    private String elementContent;
    /**
     * Typed as ArrayList while Topics uses List, so a Topics option list cannot be handed to
     * setOption without first copying it into an ArrayList.
     */
    private ArrayList<String> Option;

    public ArrayList<String> getOption() {
        return Option;
    }

    public void setOption(ArrayList<String> option) {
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

    public List<Topics> getTopics() {
        return topics;
    }

    public void setTopics(List<Topics> topics) {
        this.topics = topics;
    }

    private List<Topics> topics;

    public boolean isChoice() {
        return Choice;
    }

    public void setChoice(boolean choice) {
        Choice = choice;
    }

    private boolean Choice;
    private String tqID;

    public String getTqID() {
        return tqID;
    }

    public void setTqID(String tqID) {
        this.tqID = tqID;
    }
}
