package com.solteto.student.activity.practices.Json.Paper;

import java.io.Serializable;

/**
 * Plain holder for one entry of a paper's question list. It implements Serializable but declares
 * no serialVersionUID, so the runtime derives one from the class shape. Adding, removing or
 * retyping a field therefore makes previously serialized copies unreadable.
 */
public class Questions implements Serializable {

    /**
     * Every value is kept as a String, including score, time and the ids, and stays null until its
     * setter is called. No conversion or range check happens here, so callers must parse numbers
     * themselves and handle null.
     */
    private String documentId;
    private String difficultId;
    private String knowcatName2;
    private String teachId;
    private String teach;
    private String orderId;
    private String questionType;
    private String difficulty;
    private String knowcatName1;
    private String knowcatId3;
    private String score;
    private String questionTypeId;
    private String time;
    private String knowcatId1;
    private String knowcatId2;
    private String knowcatName3;

    /**
     * @return The documentid
     */
    public String getDocumentid() {
        // Accessor names follow their own spelling rather than the field names: getDocumentid
        // reads documentId, and getTeachID reads teachId. Code that uses this class binds to these
        // accessor names, so renaming a field alone leaves callers unchanged.
        return documentId;
    }

    /**
     * @param documentid
     *            The documentid
     */
    public void setDocumentid(String documentid) {
        this.documentId = documentid;
    }

    /**
     * @return The difficultID
     */
    public String getDifficultID() {
        return difficultId;
    }

    /**
     * @param difficultID
     *            The difficultID
     */
    public void setDifficultID(String difficultID) {
        this.difficultId = difficultID;
    }

    /**
     * @return The knowcatname2
     */
    public String getKnowcatname2() {
        return knowcatName2;
    }

    /**
     * @param knowcatname2
     *            The knowcatname2
     */
    public void setKnowcatname2(String knowcatname2) {
        this.knowcatName2 = knowcatname2;
    }

    /**
     * @return The teachID
     */
    public String getTeachID() {
        return teachId;
    }

    /**
     * @param teachID
     *            The teachID
     */
    public void setTeachID(String teachID) {
        this.teachId = teachID;
    }

    /**
     * @return The teach
     */
    public String getTeach() {
        return teach;
    }

    /**
     * @param teach
     *            The teach
     */
    public void setTeach(String teach) {
        this.teach = teach;
    }

    /**
     * @return The orderid
     */
    public String getOrderid() {
        return orderId;
    }

    /**
     * @param orderid
     *            The orderid
     */
    public void setOrderid(String orderid) {
        this.orderId = orderid;
    }

    /**
     * @return The question_type
     */
    public String getQuestion_type() {
        // The accessors keep the underscore form (getQuestion_type, getQuestion_typeID) while the
        // fields use camel case.
        return questionType;
    }

    /**
     * @param question_type
     *            The question_type
     */
    public void setQuestion_type(String question_type) {
        this.questionType = question_type;
    }

    /**
     * @return The difficult
     */
    public String getDifficult() {
        // getDifficult and setDifficult read and write the field named difficulty.
        return difficulty;
    }

    /**
     * @param difficult
     *            The difficult
     */
    public void setDifficult(String difficult) {
        this.difficulty = difficult;
    }

    /**
     * @return The knowcatname1
     */
    public String getKnowcatname1() {
        return knowcatName1;
    }

    /**
     * @param knowcatname1
     *            The knowcatname1
     */
    public void setKnowcatname1(String knowcatname1) {
        this.knowcatName1 = knowcatname1;
    }

    /**
     * @return The knowcatid3
     */
    public String getKnowcatid3() {
        return knowcatId3;
    }

    /**
     * @param knowcatid3
     *            The knowcatid3
     */
    public void setKnowcatid3(String knowcatid3) {
        this.knowcatId3 = knowcatid3;
    }

    /**
     * @return The score
     */
    public String getScore() {
        return score;
    }

    /**
     * @param score
     *            The score
     */
    public void setScore(String score) {
        this.score = score;
    }

    /**
     * @return The question_typeID
     */
    public String getQuestion_typeID() {
        return questionTypeId;
    }

    /**
     * @param question_typeID
     *            The question_typeID
     */
    public void setQuestion_typeID(String question_typeID) {
        this.questionTypeId = question_typeID;
    }

    /**
     * @return The time
     */
    public String getTime() {
        return time;
    }

    /**
     * @param time
     *            The time
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * @return The knowcatid1
     */
    public String getKnowcatid1() {
        return knowcatId1;
    }

    /**
     * @param knowcatid1
     *            The knowcatid1
     */
    public void setKnowcatid1(String knowcatid1) {
        this.knowcatId1 = knowcatid1;
    }

    /**
     * @return The knowcatid2
     */
    public String getKnowcatid2() {
        return knowcatId2;
    }

    /**
     * @param knowcatid2
     *            The knowcatid2
     */
    public void setKnowcatid2(String knowcatid2) {
        this.knowcatId2 = knowcatid2;
    }

    /**
     * @return The knowcatname3
     */
    public String getKnowcatname3() {
        return knowcatName3;
    }

    /**
     * @param knowcatname3
     *            The knowcatname3
     */
    public void setKnowcatname3(String knowcatname3) {
        this.knowcatName3 = knowcatname3;
    }

}
