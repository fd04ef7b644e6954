/*
 * Holds the attributes of one question as sixteen strings: document, order, type, difficulty,
 * teach, score and time values, plus three levels of knowcat id and name pairs. Nothing is parsed
 * or validated, so values such as score and orderId stay text and may be null. Accessor names do
 * not follow the field names: getDocumentid, getDifficultID, getOrderid and getQuestion_typeID
 * give bean properties documentid, difficultID, orderid and question_typeID, so renaming a method
 * renames the property a bean-based mapper sees.
 */
package app.paper.data;

public class QuestionDetail {

    private String documentId;
    /**
     * Stored apart from difficult; setting one never updates the other, so the id and the text can
     * disagree.
     */
    private String difficultId;
    /**
     * Each knowcat level from 1 to 3 has its own id field and name field, set independently;
     * nothing checks that a name belongs to its id.
     */
    private String knowcatName2;
    private String teachId;
    private String teach;
    /**
     * Kept as text, so ordering by it compares strings: "10" sorts before "9" unless the caller
     * parses it first.
     */
    private String orderId;
    private String questionType;
    private String difficult;
    private String knowcatName1;
    private String knowcatId3;
    /**
     * A string, so any sum or comparison of scores needs the caller to parse it and handle null or
     * non-numeric text.
     */
    private String score;
    private String questionTypeId;
    private String time;
    private String knowcatId1;
    private String knowcatId2;
    private String knowcatName3;

    public String getDocumentid() {
        return documentId;
    }

    public void setDocumentid(String documentId) {
        this.documentId = documentId;
    }

    public String getDifficultID() {
        return difficultId;
    }

    public void setDifficultID(String difficultId) {
        this.difficultId = difficultId;
    }

    public String getKnowcatname2() {
        return knowcatName2;
    }

    public void setKnowcatname2(String knowcatName2) {
        this.knowcatName2 = knowcatName2;
    }

    public String getTeachID() {
        return teachId;
    }

    public void setTeachID(String teachId) {
        this.teachId = teachId;
    }

    public String getTeach() {
        return teach;
    }

    public void setTeach(String teach) {
        this.teach = teach;
    }

    public String getOrderid() {
        return orderId;
    }

    public void setOrderid(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The type text maps to property question_type and its id to question_typeID, so the two
     * differ only in the ID suffix.
     */
    public String getQuestion_type() {
        return questionType;
    }

    public void setQuestion_type(String questionType) {
        this.questionType = questionType;
    }

    public String getDifficult() {
        return difficult;
    }

    public void setDifficult(String difficult) {
        this.difficult = difficult;
    }

    public String getKnowcatname1() {
        return knowcatName1;
    }

    public void setKnowcatname1(String knowcatName1) {
        this.knowcatName1 = knowcatName1;
    }

    public String getKnowcatid3() {
        return knowcatId3;
    }

    public void setKnowcatid3(String knowcatId3) {
        this.knowcatId3 = knowcatId3;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getQuestion_typeID() {
        return questionTypeId;
    }

    public void setQuestion_typeID(String questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getKnowcatid1() {
        return knowcatId1;
    }

    public void setKnowcatid1(String knowcatId1) {
        this.knowcatId1 = knowcatId1;
    }

    public String getKnowcatid2() {
        return knowcatId2;
    }

    public void setKnowcatid2(String knowcatId2) {
        this.knowcatId2 = knowcatId2;
    }

    public String getKnowcatname3() {
        return knowcatName3;
    }

    public void setKnowcatname3(String knowcatName3) {
        this.knowcatName3 = knowcatName3;
    }
}
