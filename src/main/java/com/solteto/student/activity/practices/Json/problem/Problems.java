package com.solteto.student.activity.practices.Json.problem;

import com.solteto.student.BaseUtils.json.collection.Topics;

import java.io.Serializable;
import java.util.List;

/**
 * One problem as held in the client. It mixes descriptive Strings (province, year, difficulty and
 * their orig*Id counterparts) with per-user state: myAnswer, rightAnswer, choose, collection,
 * answerPic, localPic, judgingText and judgingPic. Instances are Serializable. Java serialization
 * succeeds only if the runtime List objects in content and subTopics, and every element in them,
 * are serializable too. A list holding a non-serializable element fails at write time.
 */
public class Problems implements Serializable {

    private String origProvinceId;
    private String province;
    private String origYearId;
    private String year;
    private String answerTime;
    private String origQualityId;
    private String quality;
    private String origApplyId;
    private String apply;
    private String text;
    private String origSourceTypeId;
    private String sourceType;
    private String score;
    private String comments;
    private String subQstNum;
    /**
     * Stays null until setContent is called. Readers must treat null separately from an empty
     * list.
     */
    private List<Content> content;
    private String createdAt;
    private String lastModifiedAt;
    private String lastModifiedBy;
    private String id;
    private String origDocId;
    private String origSubjId;
    private String subject;
    private String origKeyId;
    private String key;
    private String myAnswer;
    private String rightAnswer;
    private String parse;
    /**
     * Counts are kept as Strings, as with subQstNum. Callers parse them and must handle null or
     * non-numeric text.
     */
    private String itemCount;
    /**
     * Typed with Topics from BaseUtils.json.collection, not with SubTopics from this package.
     * Changing the element type changes what getSubTopics hands to callers.
     */
    private List<Topics> subTopics;
    /**
     * The boolean flags default to false until set. Unlike the String fields, they can never be
     * null.
     */
    private boolean choose;
    private String answerPic;
    
    private String localPic;
    private String judgingText;
    private String judgingPic;

	/**
	 * Indented with a tab, unlike its neighbours. It is still an ordinary instance field.
	 */
	private boolean collection;
    private String origKeyCascadeId;
    private String keyCascade;
    private String origDifficultyId;
    private String difficulty;
    private String origTypeId;
    private String type;
    private String origLevelId;
    private String level;
    private String origTeachId;
    private String teach;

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

	/**
	 * The accessors for these four fields keep underscores (getAnswer_pic, getLocal_pic,
	 * getJudging_text, getJudging_pic), while the fields are camel case. Callers bind to the
	 * underscore names.
	 */
	public String getAnswer_pic() {
		return answerPic;
	}

	public void setAnswer_pic(String answer_pic) {
		this.answerPic = answer_pic;
	}

	public String getLocal_pic() {
		return localPic;
	}

	public void setLocal_pic(String local_pic) {
		this.localPic = local_pic;
	}

	public String getJudging_text() {
		return judgingText;
	}

	public void setJudging_text(String judging_text) {
		this.judgingText = judging_text;
	}

	public String getJudging_pic() {
		return judgingPic;
	}

	public void setJudging_pic(String judging_pic) {
		this.judgingPic = judging_pic;
	}

	public List<Topics> getSubTopics() {
		return subTopics;
	}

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

	public void setMyAnswer(String myAnswer) {
		this.myAnswer = myAnswer;
	}

	public String getRightAnswer() {
		return rightAnswer;
	}

	public void setRightAnswer(String rightAnswer) {
		this.rightAnswer = rightAnswer;
	}

	/**
     * @return The origDocId
     */
    public String getOrigDocID() {
        return origDocId;
    }

    /**
     * @param origDocid
     *            The orig_doc_id
     */
    public void setOrigDocID(String origDocid) {
        this.origDocId = origDocid;
    }

    /**
     * @return The origSubjId
     */
    public String getOrigSubjID() {
        return origSubjId;
    }

    /**
     * @param origSubjid
     *            The orig_subj_id
     */
    public void setOrigSubjID(String origSubjid) {
        this.origSubjId = origSubjid;
    }

    /**
     * @return The subject
     */
    public String getSubject() {
        return subject;
    }

    /**
     * @param subject
     *            The subject
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * @return The origKeyId
     */
    public String getOrigKeyID() {
        return origKeyId;
    }

    /**
     * @param origKeyid
     *            The orig_key_id
     */
    public void setOrigKeyID(String origKeyid) {
        this.origKeyId = origKeyid;
    }

    /**
     * @return The key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key
     *            The key
     */
    public void setKey(String key) {
        this.key = key;
    }

  

    /**
     * @return The origKeyCascadeId
     */
    public String getOrigKeyCascadeID() {
        return origKeyCascadeId;
    }

    /**
     * @param origKeyCascadeid
     *            The orig_key_cascade_id
     */
    public void setOrigKeyCascadeID(String origKeyCascadeid) {
        this.origKeyCascadeId = origKeyCascadeid;
    }

    /**
     * @return The keyCascade
     */
    public String getKeyCascade() {
        return keyCascade;
    }

    /**
     * @param keyCascade
     *            The key_cascade
     */
    public void setKeyCascade(String keyCascade) {
        this.keyCascade = keyCascade;
    }

    /**
     * @return The origDifficultyId
     */
    public String getOrigDifficultyID() {
        return origDifficultyId;
    }

    /**
     * @param origDifficultyid
     *            The orig_difficulty_id
     */
    public void setOrigDifficultyID(String origDifficultyid) {
        this.origDifficultyId = origDifficultyid;
    }

    /**
     * @return The difficulty
     */
    public String getDifficulty() {
        return difficulty;
    }

    /**
     * @param difficulty
     *            The difficulty
     */
    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * @return The origTypeId
     */
    public String getOrigTypeID() {
        return origTypeId;
    }

    /**
     * @param origTypeid
     *            The orig_type_id
     */
    public void setOrigTypeID(String origTypeid) {
        this.origTypeId = origTypeid;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type
     *            The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return The origLevelId
     */
    public String getOrigLevelID() {
        return origLevelId;
    }

    /**
     * @param origLevelid
     *            The orig_level_id
     */
    public void setOrigLevelID(String origLevelid) {
        this.origLevelId = origLevelid;
    }

    /**
     * @return The level
     */
    public String getLevel() {
        return level;
    }

    /**
     * @param level
     *            The level
     */
    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * @return The origTeachId
     */
    public String getOrigTeachID() {
        return origTeachId;
    }

    /**
     * @param origTeachid
     *            The orig_teach_id
     */
    public void setOrigTeachID(String origTeachid) {
        this.origTeachId = origTeachid;
    }

    /**
     * @return The teach
     */
    public String getTeach() {
        return teach;
    }

    /**
     * @param teach
     *            The teach
     */
    public void setTeach(String teach) {
        this.teach = teach;
    }

    /**
     * @return The origProvinceId
     */
    public String getOrigProvinceID() {
        return origProvinceId;
    }

    /**
     * @param origProvinceid
     *            The orig_province_id
     */
    public void setOrigProvinceID(String origProvinceid) {
        this.origProvinceId = origProvinceid;
    }

    /**
     * @return The province
     */
    public String getProvince() {
        return province;
    }

    /**
     * @param province
     *            The province
     */
    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * @return The origYearId
     */
    public String getOrigYearID() {
        return origYearId;
    }

    /**
     * @param origYearid
     *            The orig_year_id
     */
    public void setOrigYearID(String origYearid) {
        this.origYearId = origYearid;
    }

    /**
     * @return The year
     */
    public String getYear() {
        return year;
    }

    /**
     * @param year
     *            The year
     */
    public void setYear(String year) {
        this.year = year;
    }

    /**
     * @return The answerTime
     */
    public String getAnwserTime() {
        // The accessor is spelled getAnwserTime and stores into answerTime. Callers must use that
        // spelling.
        return answerTime;
    }

    /**
     * @param answerTime
     *            The answer_time
     */
    public void setAnwserTime(String answerTime) {
        this.answerTime = answerTime;
    }

    /**
     * @return The origQualityId
     */
    public String getOrigQualityID() {
        return origQualityId;
    }

    /**
     * @param origQualityid
     *            The orig_quality_id
     */
    public void setOrigQualityID(String origQualityid) {
        this.origQualityId = origQualityid;
    }

    /**
     * @return The quality
     */
    public String getQuality() {
        return quality;
    }

    /**
     * @param quality
     *            The quality
     */
    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * @return The origApplyId
     */
    public String getOrigApplyID() {
        return origApplyId;
    }

    /**
     * @param origApplyid
     *            The orig_apply_id
     */
    public void setOrigApplyID(String origApplyid) {
        this.origApplyId = origApplyid;
    }

    /**
     * @return The apply
     */
    public String getApply() {
        return apply;
    }

    /**
     * @param apply
     *            The apply
     */
    public void setApply(String apply) {
        this.apply = apply;
    }

    /**
     * @return The text
     */
    public String getText() {
        return text;
    }

    /**
     * @param text
     *            The text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @return The origSourceTypeId
     */
    public String getOrigSourceTypeID() {
        return origSourceTypeId;
    }

    /**
     * @param origSourceTypeid
     *            The orig_source_type_id
     */
    public void setOrigSourceTypeID(String origSourceTypeid) {
        this.origSourceTypeId = origSourceTypeid;
    }

    /**
     * @return The sourceType
     */
    public String getSourceType() {
        return sourceType;
    }

    /**
     * @param sourceType
     *            The source_type
     */
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * @return The score
     */
    public String getScore() {
        // The score is a String, as in Questions. Any arithmetic on it requires parsing and a null
        // check.
        return score;
    }

    /**
     * @param score
     *            The score
     */
    public void setScore(String score) {
        this.score = score;
    }

    /**
     * @return The comments
     */
    public String getComments() {
        return comments;
    }

    /**
     * @param comments
     *            The comments
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * @return The subQstNum
     */
    public String getSubQstNum() {
        return subQstNum;
    }

    /**
     * @param subQstNum
     *            The sub_qst_num
     */
    public void setSubQstNum(String subQstNum) {
        this.subQstNum = subQstNum;
    }

    /**
     * @return The content
     */
    public List<Content> getContent() {
        return content;
    }

    /**
     * @param content
     *            The Content
     */
    public void setContent(List<Content> content) {
        this.content = content;
    }

    /**
     * @return The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * @param createdAt
     *            The createdAt
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * @return The lastModifiedAt
     */
    public String getLastModifiedAt() {
        return lastModifiedAt;
    }

    /**
     * @param lastModifiedAt
     *            The lastModifiedAt
     */
    public void setLastModifiedAt(String lastModifiedAt) {
        this.lastModifiedAt = lastModifiedAt;
    }

    /**
     * @return The lastModifiedBy
     */
    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    /**
     * @param lastModifiedBy
     *            The lastModifiedBy
     */
    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     *            The id
     */
    public void setId(String id) {
        this.id = id;
    }

}
