/*
 * Holds one subject's numeric id, its name and its list of QuestionType entries for an exam
 * result.
 */
package app.result;

import java.util.List;

/**
 * 考试结果实体类
 */
public class SubjectResult {

    private int id;
    private String subject;
    private List<QuestionType> quesTypes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * The accessors are named ques_type while the field is quesTypes; the list is stored and
     * returned by reference.
     */
    public List<QuestionType> getQues_type() {
        return quesTypes;
    }

    public void setQues_type(List<QuestionType> ques_type) {
        this.quesTypes = ques_type;
    }
}
