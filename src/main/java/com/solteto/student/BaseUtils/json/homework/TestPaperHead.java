/*
 * Holds the header of a test paper as plain strings: main and sub titles, paper type, paper info,
 * candidate input, score bar, notes on matters needing attention and a binding line label. Each
 * setter stores its argument unchanged, and each getter returns null until its field has been
 * filled.
 */
package com.solteto.student.BaseUtils.json.homework;

public class TestPaperHead {//试卷头
    private  String main_title;//主标题

    /**
     * These type accessors sit above the field they use; Java allows a method to read a field
     * declared later in the class.
     */
    public String getTest_paper_type() {
        return test_paper_type;
    }

    public void setTest_paper_type(String test_paper_type) {
        this.test_paper_type=test_paper_type;
    }

    /**
     * Every field, the paper type included, is a String; nothing here validates or converts the
     * values.
     */
    private  String test_paper_type;//试卷类型
    private  String sub_title;
    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title=main_title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title=sub_title;
    }

    public String getTest_paper_info() {
        return test_paper_info;
    }

    public void setTest_paper_info(String test_paper_info) {
        this.test_paper_info=test_paper_info;
    }

    public String getCandidate_input() {
        return candidate_input;
    }

    public void setCandidate_input(String candidate_input) {
        this.candidate_input=candidate_input;
    }

    public String getScore_bar() {
        return score_bar;
    }

    public void setScore_bar(String score_bar) {
        this.score_bar=score_bar;
    }

    public String getMatters_need_attention() {
        return matters_need_attention;
    }

    public void setMatters_need_attention(String matters_need_attention) {
        this.matters_need_attention=matters_need_attention;
    }

    private  String test_paper_info;//试卷信息
    private  String candidate_input;//考生姓名，学号，班级等输入
    private  String score_bar;//分数bar
    private  String matters_need_attention;//注意事项

    public String getSecurity_label() {
        return security_label;
    }

    public void setSecurity_label(String security_label) {
        this.security_label=security_label;
    }

    private  String security_label;//装订线label
}
