/*
 * Holds one question record as flat strings: text, metadata such as subject, difficulty, type,
 * level, province and year, createdAt and lastModifiedAt, plus a list of Son content elements and
 * a list of WeiKeBean items with an int flag beside it. Many values come in pairs, a plain value
 * and an orig…ID string, and the accessors keep each half separate, so changing one never updates
 * the other. It implements Serializable, so serializing an instance also writes both lists.
 */
package com.solteto.student.BaseUtils.json.collection;

import com.solteto.student.activity.practices.bean.WeiKeBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so each non-null element of content and
 * wkData must itself be serializable for an instance to be written.
 */
public class Test implements Serializable{

    private String text;
    private String lastModifiedAt;
    /**
     * listening_url keeps its underscore, unlike the camelCase fields, and its accessors carry it
     * too, so any lookup by field name must use it as written.
     */
    private String listening_url;
    private String origDocID;
    private String subject;
    private String origKeyID;
    /**
     * key and keyCascade sit beside origKeyID and origKeyCascadeID; each of the four is set on its
     * own.
     */
    private String key;
    private String keyCascade;
    private String origKeyCascadeID;


    private String difficulty;
    private String type;
    private String level;
    private String teach;
    /**
     * anwserTime keeps this spelling in the field and both accessors; it is a String with no
     * parsing, so its unit and format are whatever the setter was given.
     */
    private String anwserTime;
    private String quality;
    private String origApplyID;
    private String apply;
    private String lastModifiedBy;

    public String getOrigSourceTypeID() {
        return origSourceTypeID;
    }

    public void setOrigSourceTypeID(String origSourceTypeID) {
        this.origSourceTypeID = origSourceTypeID;
    }

    private String origSourceTypeID;
    private String sourceType;
    /**
     * score and subQstNum hold numbers as text; nothing here converts them, so any arithmetic
     * needs a parse that copes with null or non-numeric values.
     */
    private String score;
    private String comments;
    private String subQstNum;
    /**
     * createdAt, lastModifiedAt and year are kept as text, with no date or number parsing here.
     */
    private String createdAt;
    /**
     * id, origDocID and each Son's tqID are separate strings; nothing here keeps them equal.
     */
    private String id;
    private String province;
    private String year;
    private String origYearID;
    private String origProvinceID;
    private String origSubjID;
    private String origDifficultyID;
    private String origTypeID;
    private String origLevelID;
    private String origTeachID;
    private String origQualityID;

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<WeiKeBean> getWkData() {
        return wkData;
    }

    public void setWkData(List<WeiKeBean> wkData) {
        this.wkData = wkData;
    }

    /**
     * wkData is null until setWkData, and the setter stores the caller's list object itself rather
     * than a copy.
     */
    private List<WeiKeBean> wkData;
    /**
     * Defaults to 0 and is never derived from wkData, so the flag and the list can disagree unless
     * the caller sets both.
     */
    private int isHaveWk;//判断是否是有微课

    public int getIsHaveWk() {
        return isHaveWk;
    }

    public void setIsHaveWk(int isHaveWk) {
        this.isHaveWk = isHaveWk;
    }

    public String getListening_url() {
        return listening_url;
    }

    public void setListening_url(String listening_url) {
        this.listening_url = listening_url;
    }

    public String getOrigDocID() {
        return origDocID;
    }

    public void setOrigDocID(String origDocID) {
        this.origDocID = origDocID;
    }

    public String getOrigSubjID() {
        return origSubjID;
    }

    public void setOrigSubjID(String origSubjID) {
        this.origSubjID = origSubjID;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getOrigKeyID() {
        return origKeyID;
    }

    public void setOrigKeyID(String origKeyID) {
        this.origKeyID = origKeyID;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getOrigKeyCascadeID() {
        return origKeyCascadeID;
    }

    public void setOrigKeyCascadeID(String origKeyCascadeID) {
        this.origKeyCascadeID = origKeyCascadeID;
    }

    public String getKeyCascade() {
        return keyCascade;
    }

    public void setKeyCascade(String keyCascade) {
        this.keyCascade = keyCascade;
    }

    public String getOrigDifficultyID() {
        return origDifficultyID;
    }

    /**
     * Setting origDifficultyID leaves difficulty as it was; the same holds for every orig…ID
     * setter below and its paired value.
     */
    public void setOrigDifficultyID(String origDifficultyID) {
        this.origDifficultyID = origDifficultyID;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getOrigTypeID() {
        return origTypeID;
    }

    public void setOrigTypeID(String origTypeID) {
        this.origTypeID = origTypeID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrigLevelID() {
        return origLevelID;
    }

    public void setOrigLevelID(String origLevelID) {
        this.origLevelID = origLevelID;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getOrigTeachID() {
        return origTeachID;
    }

    public void setOrigTeachID(String origTeachID) {
        this.origTeachID = origTeachID;
    }

    public String getTeach() {
        return teach;
    }

    public void setTeach(String teach) {
        this.teach = teach;
    }

    public String getAnwserTime() {
        return anwserTime;
    }

    public void setAnwserTime(String anwserTime) {
        this.anwserTime = anwserTime;
    }

    public String getOrigQualityID() {
        return origQualityID;
    }

    public void setOrigQualityID(String origQualityID) {
        this.origQualityID = origQualityID;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getOrigApplyID() {
        return origApplyID;
    }

    public void setOrigApplyID(String origApplyID) {
        this.origApplyID = origApplyID;
    }

    public String getApply() {
        return apply;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }

    /**
     * text is a single String; the element-by-element content is held separately in the content
     * list.
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * content is null until setContent; each Son carries its own tqID and parentID strings, and
     * the list keeps whatever order the caller supplied.
     */
    private List<Son>content;

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getSubQstNum() {
        return subQstNum;
    }

    public void setSubQstNum(String subQstNum) {
        this.subQstNum = subQstNum;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getLastModifiedAt() {
        return lastModifiedAt;
    }

    public void setLastModifiedAt(String lastModifiedAt) {
        this.lastModifiedAt = lastModifiedAt;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * province and year follow the same pattern, paired with origProvinceID and origYearID.
     */
    public String getOrigProvinceID() {
        return origProvinceID;
    }

    public void setOrigProvinceID(String origProvinceID) {
        this.origProvinceID = origProvinceID;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getOrigYearID() {
        return origYearID;
    }

    public void setOrigYearID(String origYearID) {
        this.origYearID = origYearID;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this Test.
     */
    public List<Son> getContent() {
        return content;
    }

    /**
     * Stores the given list reference without copying; passing null clears the content.
     */
    public void setContent(List<Son> content) {
        this.content = content;
    }


}
