/*
 * Holds one question's answer record: the question id, the correct answer, the learner's answer
 * and is_right, all as strings.
 */
package com.solteto.student.bean;

public class ExerciseRecordAnswer {
    private String quesId;
    private String rightAnswer;
    private String myAnswer;
    /**
     * A String rather than a boolean, so code testing correctness compares its text; it is never
     * recomputed from rightAnswer and myAnswer.
     */
    private String is_right;

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public String getQuesId() {
        return quesId;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public String getIs_right() {
        return is_right;
    }
}
