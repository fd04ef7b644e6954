/*
 * Holds one question-type name, which stays null until its setter runs.
 */
package app.result;

/**
 * 题型实体
 */
public class QuestionType {

    private String questiontype;

    public String getQuestiontype() {
        return questiontype;
    }

    public void setQuestiontype(String questiontype) {
        this.questiontype = questiontype;
    }
}
