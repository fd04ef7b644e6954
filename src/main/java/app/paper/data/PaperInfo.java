/*
 * Describes one paper with topic, year and area strings and its content as a list of QuestionGroup
 * entries in list order. The accessors use underscore names such as getSys_topic and
 * getPaper_area, so the bean properties are sys_topic, paper_year and paper_area while the fields
 * stay camel case.
 */
package app.paper.data;

import java.util.List;

public class PaperInfo {

    private String sysTopic;
    private String paperYear;
    private List<QuestionGroup> content;

    public List<QuestionGroup> getContent() {
        return content;
    }

    public void setContent(List<QuestionGroup> content) {
        this.content = content;
    }

    public String getSys_topic() {
        return sysTopic;
    }

    public void setSys_topic(String sysTopic) {
        this.sysTopic = sysTopic;
    }

    public String getPaper_year() {
        return paperYear;
    }

    public void setPaper_year(String paperYear) {
        this.paperYear = paperYear;
    }

    public String getPaper_area() {
        return paperArea;
    }

    public void setPaper_area(String paperArea) {
        this.paperArea = paperArea;
    }

    private String paperArea;
}
