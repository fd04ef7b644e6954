/*
 * Holds one sub-question's ids, the student's answer, the correct answer and the result, all as
 * Strings; BigQuestion groups these in its subArray list.
 */
package app.exam;

/**
 * 小题对象
 */
public class SubQuestion {
    /**
     * Nothing here checks that this matches the owning BigQuestion's quesID.
     */
    private String quesID;  //大题编号
    private String subQuesID;   //小题编号
    private String myAnswer;    //小题我的答案
    private String rightAnswer; //小题正确答案
    private String examResult;  //小题结果

    public String getQuesID() {
        return quesID;
    }

    public void setQuesID(String quesID) {
        this.quesID = quesID;
    }

    public String getSubQuesID() {
        return subQuesID;
    }

    public void setSubQuesID(String subQuesID) {
        this.subQuesID = subQuesID;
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
}
