/*
 * Holds one test question as a mutable bean: descriptive metadata as strings, content as a list of
 * ElementData, nested Topics as sub-items, and the learner's state (given answer, selected and
 * collected flags). Each private field has one getter and one setter that read or overwrite it
 * directly, so an instance is filled field by field. Unset fields stay null, or false for the two
 * booleans. No method parses, converts or cross-checks values, so callers own any parsing and
 * consistency rules.
 */
package app.question;

import com.solteto.student.BaseUtils.json.collection.Topics;

import java.util.List;

/**
 * 试题对象
 * 
 */
public class QuestionItem {
	/** 试题ID */
	private String id;
	/** 听力音频地址 */
	private String listening_url;
	/** 元素数据 */
	private List<ElementData> content;
	
	/**
	 * The fields from answer_pic to judging_text keep their underscores in the accessor names
	 * (getAnswer_pic, setJudging_text), so bean-style property names include the underscore; a
	 * rename must change the field, getter and setter together.
	 */
	private String answer_pic;
	
	private String local_pic;
	
	private String judging_pic;
	
	private String judging_text;
	
	/** 子试题 */
	private List<Topics> subTopics;
	/** 试题 个数*/
	private String itemCount;
	
	/** 我的答案 */
	private String myAnswer;
	/**
	 * Kept next to myAnswer as plain text; this class never compares the two, so any matching
	 * rule, such as trimming or ignoring case, belongs to callers.
	 */
	private String rightAnswer;
	/** 是否已选择 */
	private boolean choose;
	/** 是否是收藏过的文件*/
	private boolean collection; 
	
	
	/** 试题解析 */
	private String parse;
	
	/**
	 * The setter stores the caller's list itself and the getter returns that same list, so an edit
	 * made through either reference shows up in both places.
	 */
	private List<String> option;
	
	private String value;
	
	/** 课标教法体系级联id */
	private String origTeachCascadeID;
	/** 课标教法体系级联 */
	private String teachCascade;
	/**
	 * gradeID and grade are set separately, like each origXxxID field and its partner below; no
	 * setter updates the other field, so callers must set both to keep them in step.
	 */
	private String gradeID;
	private String grade;
	/** 创建人ID */
	private String createdUserID;
	/** 是否公开 0-不公有 1-公有 */
	private String isPublic;
	/** 是否标记 0-没有标记 1-有标记 */
	private String isMark;
	/** 是否可见 0-不可见 1-可见 */
	private String isVisible;

	/** Doc ID */
	private String origDocID;
	/** 学科ID */
	private String origSubjID;
	/** 学科 */
	private String subject;
	/** 知识点ID */
	private String origKeyID;
	/** 知识点 */
	private String key;
	/** 知识点级联ID */
	private String origKeyCascadeID;
	/** 知识点级联 */
	private String keyCascade;

	/** 难度ID */
	private String origDifficultyID;
	/** 难度 */
	private String difficulty;

	/** 试题类型ID */
	private String origTypeID;
	/** 试题类型 */
	private String type;

	/** 年级水平ID */
	private String origLevelID;
	/** 年级水平 */
	private String level;

	/** 课标ID */
	private String origTeachID;
	/** 课标 */
	private String teach;

	/** 省份ID */
	private String origProvinceID;
	/** 省份 */
	private String province;

	/** 年份ID */
	private String origYearID;
	/** 年份 */
	private String year;

	/** 考试类型ID */
	private String origSourceTypeID;
	/** 考试类型 */
	private String sourceType;

	/** 节点分值 */
	private String score;
	/** 题目批阅评论 */
	private String comments;
	/**
	 * subQstNum and itemCount are text, not numbers: callers must parse them before counting, and
	 * an unset value is null, not zero.
	 */
	private String subQstNum;

	/** 答题时间 */
	private String anwserTime;

	/** 题目质量ID */
	private String origQualityID;
	/** 题目质量 */
	private String quality;

	/** 应用水平ID */
	private String origApplyID;
	/** 应用水平 */
	private String apply;
	/** 题干 */
	private String text;

	/**
	 * These times are stored as text without parsing, so sorting or comparing them depends on the
	 * format that callers write.
	 */
	private String createdAt;
	private String lastModifiedAt;
	private String lastModifiedBy;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List<String> getOption() {
		return option;
	}

	public void setOption(List<String> option) {
		this.option = option;
	}

	/**
	 * Both boolean fields use is-style getters (isCollection, isChoose) and read false until their
	 * setters are called.
	 */
	public boolean isCollection() {
		return collection;
	}

	public void setCollection(boolean collection) {
		this.collection = collection;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public String getAnswer_pic() {
		return answer_pic;
	}

	public void setAnswer_pic(String answer_pic) {
		this.answer_pic = answer_pic;
	}

	public String getLocal_pic() {
		return local_pic;
	}

	public void setLocal_pic(String local_pic) {
		this.local_pic = local_pic;
	}

	public String getJudging_text() {
		return judging_text;
	}

	public void setJudging_text(String judging_text) {
		this.judging_text = judging_text;
	}

	public String getJudging_pic() {
		return judging_pic;
	}

	public void setJudging_pic(String judging_pic) {
		this.judging_pic = judging_pic;
	}

	public List<Topics> getSubTopics() {
		return subTopics;
	}

	/**
	 * Stores the given Topics list by reference; later changes to that list are visible through
	 * getSubTopics.
	 */
	public void setSubTopics(List<Topics> subTopics) {
		this.subTopics = subTopics;
	}

	public String getItemCount() {
		return itemCount;
	}

	public void setItemCount(String itemCount) {
		this.itemCount = itemCount;
	}

	public String getParse() {
		return parse;
	}

	public void setParse(String parse) {
		this.parse = parse;
	}

	public String getMyAnswer() {
		return myAnswer;
	}

	/**
	 * Overwrites the stored answer without any check, so a second call replaces the earlier text
	 * instead of adding to it.
	 */
	public void setMyAnswer(String myAnswer) {
		this.myAnswer = myAnswer;
	}

	public String getRightAnswer() {
		return rightAnswer;
	}

	public void setRightAnswer(String rightAnswer) {
		this.rightAnswer = rightAnswer;
	}

	public String getOrigTeachCascadeID() {
		return origTeachCascadeID;
	}

	public void setOrigTeachCascadeID(String origTeachCascadeID) {
		this.origTeachCascadeID = origTeachCascadeID;
	}

	public String getTeachCascade() {
		return teachCascade;
	}

	public void setTeachCascade(String teachCascade) {
		this.teachCascade = teachCascade;
	}

	public String getGradeID() {
		return gradeID;
	}

	public void setGradeID(String gradeID) {
		this.gradeID = gradeID;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getCreatedUserID() {
		return createdUserID;
	}

	public void setCreatedUserID(String createdUserID) {
		this.createdUserID = createdUserID;
	}

	public String getIsPublic() {
		return isPublic;
	}

	/**
	 * Takes any string; only the values listed in the field comment carry meaning, and an unset
	 * flag is null, so "1".equals(getIsPublic()) reads it without a NullPointerException. The same
	 * holds for isMark and isVisible.
	 */
	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}

	public String getIsMark() {
		return isMark;
	}

	public void setIsMark(String isMark) {
		this.isMark = isMark;
	}

	public String getIsVisible() {
		return isVisible;
	}

	public void setIsVisible(String isVisible) {
		this.isVisible = isVisible;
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
	 * The accessors follow the field spelling anwserTime, so the bean-style property name is
	 * anwserTime, not answerTime.
	 */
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
	
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getOrigSourceTypeID() {
		return origSourceTypeID;
	}

	public void setOrigSourceTypeID(String origSourceTypeID) {
		this.origSourceTypeID = origSourceTypeID;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	/**
	 * Returns the score as stored text; callers must parse it for arithmetic and handle null when
	 * it was never set.
	 */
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

	/**
	 * Returns the stored element list itself, not a copy, so adding or removing elements through
	 * it changes this item's content.
	 */
	public List<ElementData> getContent() {
		return content;
	}

	/**
	 * Accepts null; getContent then returns null, so any loop over the content needs a null check
	 * first.
	 */
	public void setContent(List<ElementData> content) {
		this.content = content;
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

	/**
	 * The class does not override equals or hashCode, so two items with the same id are still
	 * distinct objects in sets and maps.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Like the picture fields, this accessor keeps the underscore, so its bean-style property name
	 * is listening_url.
	 */
	public String getListening_url() {
		return listening_url;
	}

	public void setListening_url(String listening_url) {
		this.listening_url = listening_url;
	}

}
