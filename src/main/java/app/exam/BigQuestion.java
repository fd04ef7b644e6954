/*
 * Plain data holder for one big exam question: its ids, the student's and the correct answer, the
 * result, descriptive fields and its list of SubQuestion objects. Every value is a String except
 * the sub-question list, and each setter stores what it is given without checks.
 */
package app.exam;

import java.util.ArrayList;

/**
 * 大题对象
 */

public class BigQuestion {
    private String quesID;  //大题编号
    private String myAnswer;    //大题我的答案
    private String rightAnswer; //大题正确答案
    private String examResult;  //大题结果
    private String isRight;//大题是否做对

    private String type;//大题的类型
    private String origKeyID;//大题的原始题id
    private String origKeyCascadeID;//大题的层次关系
    private String subject_id;//学科id
    /**
     * The only field with a default: a new BigQuestion starts with "1" until setIschoose replaces
     * it.
     */
    private String ischoose = "1";//是否选中，默认 "1"
    /**
     * Null until setSubArray is called; the getter returns the stored list itself, so callers that
     * add to it change this object.
     */
    private ArrayList<SubQuestion> subArray;    //小题数组

    public String getIsRight() {
        return isRight;
    }

    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrigKeyID() {
        return origKeyID;
    }

    public void setOrigKeyID(String origKeyID) {
        this.origKeyID = origKeyID;
    }

    public String getOrigKeyCascadeID() {
        return origKeyCascadeID;
    }

    public void setOrigKeyCascadeID(String origKeyCascadeID) {
        this.origKeyCascadeID = origKeyCascadeID;
    }

    public String getIschoose() {
        return ischoose;
    }

    public void setIschoose(String ischoose) {
        this.ischoose = ischoose;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getQuesID() {
        return quesID;
    }

    public void setQuesID(String quesID) {
        this.quesID = quesID;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getExamResult() {
        return examResult;
    }

    public void setExamResult(String examResult) {
        this.examResult = examResult;
    }

    public ArrayList<SubQuestion> getSubArray() {
        return subArray;
    }

    public void setSubArray(ArrayList<SubQuestion> subArray) {
        this.subArray = subArray;
    }

    /**
     * Prints quesID, both answers, the result and the sub-questions, leaving out isRight, type,
     * the origin ids, subject_id and ischoose. SubQuestion does not override toString, so each
     * list element prints in the default Object form.
     */
    @Override
    public String toString() {
        return "BigQuestion{" +
                "quesID='" + quesID + '\'' +
                ", myAnswer='" + myAnswer + '\'' +
                ", rightAnswer='" + rightAnswer + '\'' +
                ", examResult='" + examResult + '\'' +
                ", subArray=" + subArray +
                '}';
    }
}
