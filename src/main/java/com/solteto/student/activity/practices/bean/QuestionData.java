/*
 * Plain holder for one question: its answer, analysis text, option strings, nested topics, a
 * choice flag, an id, the learner's own answer, a sub-topics flag and element content. Each field
 * has a getter and a setter with no validation, copying or derived state.
 */
package com.solteto.student.activity.practices.bean;

import com.solteto.student.BaseUtils.json.collection.Topics;

import java.util.ArrayList;
import java.util.List;

public class QuestionData {
    private String Answer;
    private String Analytical;
    private List<Topics> topics;
    private boolean Choice;
    private String tqID;
    /**
     * Declared as ArrayList rather than List, so setOption accepts only an ArrayList.
     */
    private ArrayList<String> Option;
    /**
     * Stored apart from Answer, and nothing in this class compares the two.
     */
    private String myAnswer;

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    /**
     * Declared among the accessors rather than with the other fields, and defaults to false until
     * it is set.
     */
    private boolean Sub_topics;

    public boolean isSub_topics() {
        return Sub_topics;
    }

    public void setSub_topics(boolean sub_topics) {
        Sub_topics = sub_topics;
    }

    private String elementContent;

    public String getElementContent() {
        return elementContent;
    }

    public void setElementContent(String elementContent) {
        this.elementContent = elementContent;
    }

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

    public List<Topics> getTopics() {
        return topics;
    }

    public void setTopics(List<Topics> topics) {
        this.topics = topics;
    }

    public boolean isChoice() {
        return Choice;
    }

    public void setChoice(boolean choice) {
        Choice = choice;
    }

    public String getTqID() {
        return tqID;
    }

    public void setTqID(String tqID) {
        this.tqID = tqID;
    }
}
