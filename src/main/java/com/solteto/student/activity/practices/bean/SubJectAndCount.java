/*
 * Describes one subject with its id, display name and question count, and picks a drawable for it
 * by matching the name against a fixed set of strings in getSubjectImg.
 */
package com.solteto.student.activity.practices.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.solteto.student.R;

import java.util.HashMap;
import java.util.Map;

public class SubJectAndCount {
    private String subject_id;
    /**
     * fastjson maps the JSON key subjectName onto this field; likewise questionCount maps to
     * question_count below.
     */
    @JSONField(name = "subjectName")
    private String subject_name;
    @JSONField(name = "questionCount")
    private String question_count;
    private Map<String, Integer> subject_img_map = new HashMap<>();

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public void setQuestion_count(String question_count) {
        this.question_count = question_count;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getQuestion_count() {
        return question_count;
    }

    /**
     * Icon for the subject name; Chinese and unknown subjects use the Chinese icon.
     */
    public int getSubjectImg() {
        // Preset to the Chinese icon so that a name matching no case falls through the switch and
        // still returns a valid resource.
        int subject_img = R.drawable.ic_yu_wen;
        // subject_name must be non-null here, because a switch on a null String throws
        // NullPointerException; matching is exact, so a name with extra spaces gets the default.
        switch (subject_name) {
            // Each subject lists its 初中 and 高中 spelling as two labels that fall into one
            // assignment; for example both "初中数学" and "高中数学" yield ic_shu_xue.
            case "初中语文":
            case "高中语文":
                subject_img = R.drawable.ic_yu_wen;
                break;
            case "初中数学":
            case "高中数学":
                subject_img = R.drawable.ic_shu_xue;
                break;
            case "初中英语":
            case "高中英语":
                subject_img = R.drawable.ic_ying_yu;
                break;
            case "初中物理":
            case "高中物理":
                subject_img = R.drawable.ic_wu_li;
                break;
            case "初中化学":
            case "高中化学":
                subject_img = R.drawable.ic_hua_xue;
                break;
            case "初中生物":
            case "高中生物":
                subject_img = R.drawable.ic_sheng_wu;
                break;
            case "初中政治":
            case "高中政治":
                subject_img = R.drawable.ic_zhneg_zhi;
                break;
            case "初中历史":
            case "高中历史":
                subject_img = R.drawable.ic_li_shi;
                break;
            case "初中地理":
            case "高中地理":
                subject_img = R.drawable.ic_di_li;
                break;
        }
        return subject_img;
    }

}
