/*
 * Besides the generic content list, stores remark, score, name, homework time and submit time as
 * strings and zf as an int. Each field is set on its own through its setter and nothing is parsed,
 * so score stays text while zf reads 0 until set. The time accessors are getHomework_time and
 * getSubmit_time, so their bean properties are homework_time and submit_time, not the camel case
 * field names.
 */
package homework;

import java.util.List;

/**
 * Holds one homework record; T is the type of its content entries. content stays null until
 * setContent is called, and the list is stored by reference.
 */
public class HomeworkRecord<T> {
    private List<T> content;

    public List<T> getContent() {
        return content;
    }


    public void setContent(List<T> content) {
        this.content = content;
    }

    private String remark;
    private int zf;
    private String score;
    private String name;
    private String homeworkTime;
    private String submitTime;

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setZf(int zf) {
        this.zf = zf;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHomework_time(String homeworkTime) {
        this.homeworkTime = homeworkTime;
    }

    public void setSubmit_time(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getZf() {
        return zf;
    }

    public String getScore() {
        return score;
    }

    public String getName() {
        return name;
    }

    public String getHomework_time() {
        return homeworkTime;
    }

    public String getSubmit_time() {
        return submitTime;
    }
}
