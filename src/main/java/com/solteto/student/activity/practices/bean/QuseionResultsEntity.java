/*
 * Holds one question record from a results list: many plain string attributes, its content
 * elements, and the answer state the learner builds while working on it. equals and hashCode
 * depend only on origDocID, so records with the same origDocID count as duplicates in sets and
 * maps. Sub-question answers are tracked by position. subQuestionPositionQuestionId maps a
 * position to a sub-question id, subQuestionPositionAnswer maps a position to the answer text, and
 * subQuestionAnswerPic maps a sub-question id to a picture answer. Picture sources are kept both
 * in myAnswerPicFromMaps and in the flat string myAnswerPicFrom. setMyAnswerPicFrom writes to the
 * map and rebuilds the string, while initMyAnswerPicFrom rebuilds the map from the string.
 */
package com.solteto.student.activity.practices.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuseionResultsEntity {
    /**
     * The only input to equals and hashCode, so it must be set, and non-null, before the record is
     * compared or placed in a hashed collection.
     */
    private String origDocID;
    private String origSubjID;
    private String subject;
    private String origTypeID;
    private String type;
    private String origKeyID;
    private String key;
    private String origKeyCascadeID;
    private String keyCascade;
    private String origTeachID;
    private String teach;
    private String origTeachCascadeID;
    private String teachCascade;
    private String gradeID;
    private String grade;
    private String origDifficultyID;
    private String difficulty;
    private String origLevelID;
    private String level;
    private String origProvinceID;
    private String province;
    private String origYearID;
    private String year;
    private String origSourceTypeID;
    private String sourceType;
    private String anwserTime;
    private String origQualityID;
    private String quality;
    private String origApplyID;
    private String apply;
    private String text;
    private String score;
    private String comments;
    /**
     * Kept as a string, and getMyAnswerCommit treats the exact value "0" as a special case.
     */
    private String subQstNum;
    private String createdUserID;
    private String isPublic;
    private String isMark;
    /**
     * An int, unlike isPublic and isMark, which are strings.
     */
    private int isVisible;
    private String createdAt;
    private String lastModifiedAt;
    private String lastModifiedBy;
    private String id;
    private List<ContentEntity> content;
    /**
     * The answer that getMyAnswerCommit returns whenever subQstNum is not "0".
     */
    private String myAnswer;
    private String localPath;
    private boolean isCollection;

    /**
     * Starts as "" rather than null, so readers get an empty string until a value is set.
     */
    private String commitMyAnswerPic = "";
    //记录解析显示 是否可见
    @JSONField(name = "isLookParse")
    private boolean isShowAnalysis = false;
    /**
     * Both getIsInShiTiLan and isInShiTiLan read this field, and both setters write it.
     */
    private int isInShiTiLan = 0;
    private boolean isShouCahng;
    private String ch_score;
    private String listening_url;
    private String judging_text;
    private List<WeiKeBean> wkData;
    private int isHaveWk;
    private String myAnswerCommit;//用于保存封装提交的 我的回答，

    /**
     * Maps a sub-question position to its id. getSubQuestionIdByPostion and the picture lookup
     * both read it; it starts empty.
     */
    public Map<Integer, String> subQuestionPositionQuestionId = new HashMap<>();
    /**
     * Keyed by sub-question id, not by position; getSubQuestionMyAnswerPicByPostion first turns a
     * position into an id through subQuestionPositionQuestionId.
     */
    public Map<String, String> subQuestionAnswerPic = new HashMap<>();
    //用于保存每道题图片回答的来源
    public Map<String, String> myAnswerPicFromMaps;
    public Map<String, String> subQestionMyAnswer = new HashMap<>();
    /**
     * Flat form of myAnswerPicFromMaps as "id.source" pairs joined by commas. setMyAnswerPicFrom
     * recomputes it after every write.
     */
    public String myAnswerPicFrom;

    //添加错题本按钮是否可见
    private boolean isShowAddErrorView = true;

    /**
     * Defaults to true, so the view is shown unless a caller turns it off.
     */
    public boolean isShowAddErrorView() {
        return isShowAddErrorView;
    }

    public void setShowAddErrorView(boolean isShowAddErrorView) {
        this.isShowAddErrorView = isShowAddErrorView;
    }

    public int getIsHaveWk() {
        return isHaveWk;
    }

    public String getCh_score() {
        return ch_score;
    }

    public void setCh_score(String ch_score) {
        this.ch_score = ch_score;
    }

    public String getJudging_text() {
        return judging_text;
    }

    public void setJudging_text(String judging_text) {
        this.judging_text = judging_text;
    }

    public Map<Integer, String> getSubQuestionPositionAnswer() {
        return subQuestionPositionAnswer;
    }

    public void setSubQuestionPositionAnswer(Map<Integer, String> subQuestionPositionAnswer) {
        this.subQuestionPositionAnswer = subQuestionPositionAnswer;
    }

    /**
     * Unlike the other sub-question maps, this one starts null. It is created by the first
     * setSubQuestionPositionAnswer(int, String) call, which is why its readers check for null.
     */
    private Map<Integer, String> subQuestionPositionAnswer;

    public Map<Integer, String> getSubQuestionPositionQuestionId() {
        return subQuestionPositionQuestionId;
    }

    public void setSubQuestionPositionQuestionId(Map<Integer, String> subQuestionPositionQuestionId) {
        this.subQuestionPositionQuestionId = subQuestionPositionQuestionId;
    }

    public String getListening_url() {
        return listening_url;
    }

    public void setListening_url(String listening_url) {
        this.listening_url = listening_url;
    }

    public void setIsHaveWk(int isHaveWk) {
        this.isHaveWk = isHaveWk;
    }

    public List<WeiKeBean> getWkData() {
        return wkData;
    }

    public void setWkData(List<WeiKeBean> wkData) {
        this.wkData = wkData;
    }

    public Map<String, String> getSubQestionMyAnswer() {
        return subQestionMyAnswer;
    }

    public void setSubQestionMyAnswer(Map<String, String> subQestionMyAnswer) {
        this.subQestionMyAnswer = subQestionMyAnswer;
    }

    public int getIsInShiTiLan() {
        return isInShiTiLan;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsInShiTiLan(int isInShiTiLan) {
        this.isInShiTiLan = isInShiTiLan;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public boolean isShouCahng() {
        return isShouCahng;
    }

    public void setShouCahng(boolean isShouCahng) {
        this.isShouCahng = isShouCahng;
    }

    public int isInShiTiLan() {
        return isInShiTiLan;
    }

    public void setInShiTiLan(int isInShiTiLan) {
        this.isInShiTiLan = isInShiTiLan;
    }

    /**
     * 重写hashCode() 方法，按 origDocID 判断重复
     */
    @Override
    public int hashCode() {
        // Equal origDocID values give equal results, which keeps this consistent with equals. The
        // remainder lies in -9..9; for example a string hash of 123 gives 3, and -47 gives -7. A
        // null origDocID throws here.
        return origDocID.hashCode() % 10;
    }

    /**
     * 重写equals() 方法，按 origDocID 判断重复元素
     */
    @Override
    public boolean equals(Object obj) {
        // The cast requires obj to be a QuseionResultsEntity, and this record's origDocID must be
        // non-null.
        return origDocID.equals(((QuseionResultsEntity) obj).origDocID);
    }

    public void setOrigDocID(String origDocID) {
        this.origDocID = origDocID;
    }

    public void setOrigSubjID(String origSubjID) {
        this.origSubjID = origSubjID;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setOrigTypeID(String origTypeID) {
        this.origTypeID = origTypeID;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOrigKeyID(String origKeyID) {
        this.origKeyID = origKeyID;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOrigKeyCascadeID(String origKeyCascadeID) {
        this.origKeyCascadeID = origKeyCascadeID;
    }

    public void setKeyCascade(String keyCascade) {
        this.keyCascade = keyCascade;
    }

    public void setOrigTeachID(String origTeachID) {
        this.origTeachID = origTeachID;
    }

    public void setTeach(String teach) {
        this.teach = teach;
    }

    public void setOrigTeachCascadeID(String origTeachCascadeID) {
        this.origTeachCascadeID = origTeachCascadeID;
    }

    public void setTeachCascade(String teachCascade) {
        this.teachCascade = teachCascade;
    }

    public void setGradeID(String gradeID) {
        this.gradeID = gradeID;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setOrigDifficultyID(String origDifficultyID) {
        this.origDifficultyID = origDifficultyID;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public void setOrigLevelID(String origLevelID) {
        this.origLevelID = origLevelID;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setOrigProvinceID(String origProvinceID) {
        this.origProvinceID = origProvinceID;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setOrigYearID(String origYearID) {
        this.origYearID = origYearID;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setOrigSourceTypeID(String origSourceTypeID) {
        this.origSourceTypeID = origSourceTypeID;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setAnwserTime(String anwserTime) {
        this.anwserTime = anwserTime;
    }

    public void setOrigQualityID(String origQualityID) {
        this.origQualityID = origQualityID;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setOrigApplyID(String origApplyID) {
        this.origApplyID = origApplyID;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setSubQstNum(String subQstNum) {
        this.subQstNum = subQstNum;
    }

    public void setCreatedUserID(String createdUserID) {
        this.createdUserID = createdUserID;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public void setIsMark(String isMark) {
        this.isMark = isMark;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setLastModifiedAt(String lastModifiedAt) {
        this.lastModifiedAt = lastModifiedAt;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    public String getOrigDocID() {
        return origDocID;
    }

    public String getOrigSubjID() {
        return origSubjID;
    }

    public String getSubject() {
        return subject;
    }

    public String getOrigTypeID() {
        return origTypeID;
    }

    public String getType() {
        return type;
    }

    public String getOrigKeyID() {
        return origKeyID;
    }

    public String getKey() {
        return key;
    }

    public String getOrigKeyCascadeID() {
        return origKeyCascadeID;
    }

    public String getKeyCascade() {
        return keyCascade;
    }

    public String getOrigTeachID() {
        return origTeachID;
    }

    public String getTeach() {
        return teach;
    }

    public String getOrigTeachCascadeID() {
        return origTeachCascadeID;
    }

    public String getTeachCascade() {
        return teachCascade;
    }

    public String getGradeID() {
        return gradeID;
    }

    public String getGrade() {
        return grade;
    }

    public String getOrigDifficultyID() {
        return origDifficultyID;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getOrigLevelID() {
        return origLevelID;
    }

    public String getLevel() {
        return level;
    }

    public String getOrigProvinceID() {
        return origProvinceID;
    }

    public String getProvince() {
        return province;
    }

    public String getOrigYearID() {
        return origYearID;
    }

    public String getYear() {
        return year;
    }

    public String getOrigSourceTypeID() {
        return origSourceTypeID;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getAnwserTime() {
        return anwserTime;
    }

    public String getOrigQualityID() {
        return origQualityID;
    }

    public String getQuality() {
        return quality;
    }

    public String getOrigApplyID() {
        return origApplyID;
    }

    public String getApply() {
        return apply;
    }

    public String getText() {
        return text;
    }

    public String getScore() {
        return score;
    }

    public String getComments() {
        return comments;
    }

    public String getSubQstNum() {
        return subQstNum;
    }

    public String getCreatedUserID() {
        return createdUserID;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public String getIsMark() {
        return isMark;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getLastModifiedAt() {
        return lastModifiedAt;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public String getId() {
        return id;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    /**
     * 返回子题是否回答，用于判断父题是否回答完成
     *
     * @param position 子题位置
     */
    public boolean isAnswerTheSubQuestion(int position) {
        // Returns false while the map has never been created. A position counts as answered once
        // its key is present, even if the stored answer is null or empty.
        return subQuestionPositionAnswer == null ? false : subQuestionPositionAnswer.containsKey(position);
    }

    /**
     * 保存子题 位置和回答 之间的关系
     *
     * @param position    子题位置
     * @param myAnswerSub 子题回答
     */
    public void setSubQuestionPositionAnswer(int position, String myAnswerSub) {
        // Created on first use, so records that never receive a sub-question answer keep a null
        // map.
        if (subQuestionPositionAnswer == null) {
            subQuestionPositionAnswer = new HashMap<Integer, String>();
        }
        // A second call for the same position replaces the earlier answer.
        subQuestionPositionAnswer.put(position, myAnswerSub);
    }

    /**
     * 根据位置 返回子题ID
     */
    public String getSubQuestionIdByPostion(int position) {
        // Returns null for a position that was never recorded.
        return subQuestionPositionQuestionId.get(position);
    }

    /**
     * 根据位置返回 子题答案
     */
    public String getSubQuestionMyAnswerByPostion(int position) {
        return subQuestionPositionAnswer == null ? null : subQuestionPositionAnswer.get(position);
    }

    /**
     * 根据位置 返回子题图片链接
     */
    public String getSubQuestionMyAnswerPicByPostion(int position) {
        // Two lookups: position to id, then id to picture. For example, with position 2 mapped to
        // "q7" and "q7" mapped to "a.jpg", position 2 returns "a.jpg". A position with no id
        // returns null without touching the picture map.
        String s = subQuestionPositionQuestionId.get(position);
        return s == null ? null : subQuestionAnswerPic.get(s);
    }

    /**
     * 我的回答
     */
    public String getMyAnswerCommit() {
        // "0".equals also handles a null subQstNum, which falls through to myAnswer. Only the
        // exact string "0" selects myAnswerCommit.
        return "0".equals(subQstNum) ? myAnswerCommit : myAnswer;
    }

    /**
     * The parameter is named myAnswer, but only myAnswerCommit is written.
     */
    public void setMyAnswerCommit(String myAnswer) {
        this.myAnswerCommit = myAnswer;
    }

    public boolean isShowAnalysis() {
        return isShowAnalysis;
    }

    public void setShowAnalysis(boolean isShowAnalysis) {
        this.isShowAnalysis = isShowAnalysis;
    }

    /**
     * Returns every appended picture joined by commas, or null if none was appended.
     */
    public String getMyAnswerPic() {
        return myAnswerPic;
    }

    /**
     * 追加图片回答，多张之间用逗号分隔
     *
     * @param myAnswerPic 新的图片
     */
    public void setMyAnswerPic(String myAnswerPic) {
        // Appends rather than replaces. Starting from null, "a.jpg" gives "a.jpg", then "b.jpg"
        // gives "a.jpg,b.jpg". Appending null adds the text ",null". The setter has no way to
        // remove an entry.
        this.myAnswerPic = this.myAnswerPic == null || "".equals(this.myAnswerPic) ? myAnswerPic : this.myAnswerPic + "," + myAnswerPic;
    }

    /**
     * Declared after its accessors and starts null.
     */
    private String myAnswerPic;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public Map<String, String> getSubQuestionAnswerPic() {
        return subQuestionAnswerPic;
    }

    public void setSubQuestionAnswerPic(Map<String, String> subQuestionAnswerPic) {
        this.subQuestionAnswerPic = subQuestionAnswerPic;
    }

    public String getMyAnswerPicFrom() {
        // Returns null when the map was never created, and "" when it exists but is empty.
        String s = "";
        if (myAnswerPicFromMaps == null) {
            s = null;
        } else {
            // Pairs follow HashMap iteration order, so the order in the string is not fixed. For
            // example, {"q1":"cam"} gives "q1.cam".
            for (String item_questionid : myAnswerPicFromMaps.keySet()) {
                // An empty s marks the first pair, which is written without a leading comma.
                if (s.equals("")) {
                    s = item_questionid + "." + myAnswerPicFromMaps.get(item_questionid);
                } else {
                    s += "," + item_questionid + "." + myAnswerPicFromMaps.get(item_questionid);
                }
            }
        }
        return s;
    }

    /**
     * 记录某道题图片回答的来源
     *
     * @param questionId 题目ID
     * @param s          来源
     */
    public void setMyAnswerPicFrom(String questionId, String s) {
        // Created on first use, so a later initMyAnswerPicFrom finds it non-null and leaves it
        // untouched.
        if (myAnswerPicFromMaps == null) {
            myAnswerPicFromMaps = new HashMap<>();
        }

        myAnswerPicFromMaps.put(questionId, s);
        // Recomputed after each put so the flat string always mirrors the map.
        myAnswerPicFrom = getMyAnswerPicFrom();

    }

    /**
     * Runs only while the map is null. Once the map exists, later changes to myAnswerPicFrom are
     * not read back.
     */
    public void initMyAnswerPicFrom() {
        if (myAnswerPicFromMaps == null) {
            myAnswerPicFromMaps = new HashMap<>();
            // With a null string, or one without a dot, the method leaves an empty map.
            if (myAnswerPicFrom != null && myAnswerPicFrom.contains(".")) {
                if (myAnswerPicFrom.contains(",")) {
                    // Each comma-separated piece must contain a dot, or reading index 1 throws.
                    // For example, "q1.cam,q2.album" gives {q1:cam, q2:album}. Ids or sources that
                    // contain "." or "," do not survive the round trip through the string.
                    String[] questionId_from = myAnswerPicFrom.split(",");

                    for (int i = 0; i < questionId_from.length; i++) {
                        String[] item_qusetionid_from = questionId_from[i].split("\\.");
                        myAnswerPicFromMaps.put(item_qusetionid_from[0], item_qusetionid_from[1]);

                    }
                } else {
                    // With no comma the whole string is one pair; the dot is escaped because split
                    // takes a regular expression.
                    String[] item_qusetionid_from = myAnswerPicFrom.split("\\.");
                    myAnswerPicFromMaps.put(item_qusetionid_from[0], item_qusetionid_from[1]);
                }
            }
        }
    }

    /**
     * Returns "" rather than null until a value is set.
     */
    public String getCommitMyAnswerPic() {
        return commitMyAnswerPic;
    }

    public void setCommitMyAnswerPic(String commitMyAnswerPic) {
        this.commitMyAnswerPic = commitMyAnswerPic;
    }

    /**
     * Plain holder for one content element of the question: document, library and parent ids, an
     * output image, tqID, and the element's name and content, each exposed by a getter and a
     * setter.
     */
    public static class ContentEntity {
        private String docID;
        private String docLibID;
        private String parentID;
        private String outputIMG;
        private String tqID;
        private String elementContent;
        private String elementName;

        public void setElementName(String elementName) {
            this.elementName = elementName;
        }

        public void setElementContent(String elementContent) {
            this.elementContent = elementContent;
        }

        public void setTqID(String tqID) {
            this.tqID = tqID;
        }

        public void setOutputIMG(String outputIMG) {
            this.outputIMG = outputIMG;
        }

        public void setParentID(String parentID) {
            this.parentID = parentID;
        }

        public void setDocLibID(String docLibID) {
            this.docLibID = docLibID;
        }

        public void setDocID(String docID) {
            this.docID = docID;
        }

        public String getElementName() {
            return elementName;
        }

        public String getElementContent() {
            return elementContent;
        }

        public String getTqID() {
            return tqID;
        }

        public String getOutputIMG() {
            return outputIMG;
        }

        public String getParentID() {
            return parentID;
        }

        public String getDocLibID() {
            return docLibID;
        }

        public String getDocID() {
            return docID;
        }
    }
}
