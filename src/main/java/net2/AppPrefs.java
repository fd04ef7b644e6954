/*
 * Keeps app settings and cached data as strings in one private SharedPreferences file named
 * "SolteToStudentPreference", with the public constants serving as key names. setData writes a
 * single key and removeData deletes one, each committing synchronously. getData reads a key,
 * returning "" when nothing is stored. For four keys (jcListBySubjectId, paperAllTypes,
 * questionTypeList, subject) getData also seeds the value from a named JSON file through
 * JsonUtils.getJson when it is empty, and reloads it whenever an "L"-prefixed marker key differs
 * from SubjectDataManager.currentVersion. Every method is static and reopens the preference file
 * on each call, so the file is the only shared state.
 */
package net2;

import android.content.Context;
import android.content.SharedPreferences;

import app.practice.subject.SubjectDataManager;

/**
 * 该类用于做数据存储的保存、获取
 * 
 */

public class AppPrefs {
	/**
	 * Every constant here is only a key name inside the one preference file
	 * "SolteToStudentPreference". Changing a constant's string leaves any value already stored
	 * under the old name unreadable through the new key.
	 */
	public static final String typeName = "typeName";
	public static final String areaName = "areaName";
	public static final String yearName = "yearName";
	public static final String subjectTypeName = "subjectTypeName";
	public static final String subjectSubjectName = "subjectSubjectName";
	public static final String subjectSubjectId = "subjectSubjectId";
	public static final String subjectQuestionName = "subjectQuestionName";
	public static final String subjectDifferentName = "subjectDifferentName";
	public static final String subjectNumName = "subjectNumName";
	public static final String isKnowledge = "isKnowledge";
	
	public static final String typePosition = "typePosition";
	public static final String questionPosition = "questionPosition";
	public static final String differentPosition = "differentPosition";
	public static final String numPosition = "numPosition";
	
	/**
	 * Several stored strings differ from their constant names (workSubject is "work_subject",
	 * dataVerson is "DataVerson"), so any code that reads the file by a raw string must use the
	 * string value, not the field name.
	 */
	public static final String workSubject = "work_subject";
	public static final String homeWorkSubject = "home_work_subject";
	public static final String errorSubject = "error_subject";
	public static final String collectionSubject = "collection_subject";
	public static final String subjectCourse = "subject_course";
	public static final String questionCourse = "question_course";
	public static final String homeworkCourse = "homework_course";
	public static final String paperCourse = "paper_course";
	public static final String jpushRed = "jpush_red";
	
	public static final String aCacheSchoolPeivince = "ACacheSchoolPeivince";
	public static final String aCacheSchoolCity = "ACacheSchoolCity";
	public static final String aCacheSchoolCounty = "ACacheSchoolCounty";
	
	public static final String token = "token";
	/** 知识点 初中英语 */
	public static final String knowledgeMEnglish = "knowledgeMEnglish";
	/**
	 * Each ...Version key pairs with the data key of the same stem. In this class only the four
	 * pairs handled in getData are ever written, and no Version key is read back here.
	 */
	public static final String knowledgeMEnglishVersion = "knowledgeMEnglishVersion";
	/** 知识点 初中地理 */
	public static final String knowledgeMGeography = "knowledgeMGeography";
	public static final String knowledgeMGeographyVersion = "knowledgeMGeographyVersion";
	/** 知识点 初中历史 */
	public static final String knowledgeMHistory = "knowledgeMHistory";
	public static final String knowledgeMHistoryVersion = "knowledgeMHistoryVersion";
	/** 知识点 初中数学 */
	public static final String knowledgeMMath = "knowledgeMMath";
	public static final String knowledgeMMathVersion = "knowledgeMMathVersion";
	/** 知识点 初中物理 */
	public static final String knowledgeMPhysics = "knowledgeMPhysics";
	public static final String knowledgeMPhysicsVersion = "knowledgeMPhysicsVersion";
	/** 知识点 初中政治 */
	public static final String knowledgeMPolitics = "knowledgeMPolitics";
	public static final String knowledgeMPoliticsVersion = "knowledgeMPoliticsVersion";
	/** 章节 高中生物 */
	public static final String chapterHBiology = "chapterHBiology";
	public static final String chapterHBiologyVersion = "chapterHBiologyVersion";
	/** 章节 高中化学 */
	public static final String chapterHChemistry = "chapterHChemistry";
	public static final String chapterHChemistryVersion = "chapterHChemistryVersion";
	/** 章节 高中语文 */
	public static final String chapterHChinese = "chapterHChinese";
	public static final String chapterHChineseVersion = "chapterHChineseVersion";
	/** 章节 高中英语 */
	public static final String chapterHEnglish = "chapterHEnglish";
	public static final String chapterHEnglishVersion = "chapterHEnglishVersion";
	/** 章节 高中地理 */
	public static final String chapterHGeography = "chapterHGeography";
	public static final String chapterHGeographyVersion = "chapterHGeographyVersion";
	/** 章节 高中历史 */
	public static final String chapterHHistory = "chapterHHistory";
	public static final String chapterHHistoryVersion = "chapterHHistoryVersion";
	/** 章节 高中数学 */
	public static final String chapterHMath = "chapterHMath";
	public static final String chapterHMathVersion = "chapterHMathVersion";
	/** 章节 高中物理 */
	public static final String chapterHPhysics = "chapterHPhysics";
	public static final String chapterHPhysicsVersion = "chapterHPhysicsVersion";
	/** 章节 高中政治 */
	public static final String chapterHPolitics = "chapterHPolitics";
	public static final String chapterHPoliticsVersion = "chapterHPoliticsVersion";
	/** 章节 初中生物 */
	public static final String chapterMBiology = "chapterMBiology";
	public static final String chapterMBiologyVersion = "chapterMBiologyVersion";
	/** 章节 初中化学 */
	public static final String chapterMChemistry = "chapterMChemistry";
	public static final String chapterMChemistryVersion = "chapterMChemistryVersion";
	/** 章节 初中语文 */
	public static final String chapterMChinese = "chapterMChinese";
	public static final String chapterMChineseVersion = "chapterMChineseVersion";
	/** 章节 初中英语 */
	public static final String chapterMEnglish = "chapterMEnglish";
	public static final String chapterMEnglishVersion = "chapterMEnglishVersion";
	/** 章节 初中地理 */
	public static final String chapterMGeography = "chapterMGeography";
	public static final String chapterMGeographyVersion = "chapterMGeographyVersion";
	/** 章节 初中历史 */
	public static final String chapterMHistory = "chapterMHistory";
	public static final String chapterMHistoryVersion = "chapterMHistoryVersion";
	/** 章节 初中数学 */
	public static final String chapterMMath = "chapterMMath";
	public static final String chapterMMathVersion = "chapterMMathVersion";
	/** 章节 初中物理 */
	public static final String chapterMPhysics = "chapterMPhysics";
	public static final String chapterMPhysicsVersion = "chapterMPhysicsVersion";
	/** 章节 初中政治 */
	public static final String chapterMPolitics = "chapterMPolitics";
	public static final String chapterMPoliticsVersion = "chapterMPoliticsVersion";
	/** 数据版本号 */
	public static final String dataVerson = "DataVerson";
	/** 试卷类别 */
	public static final String paperAllTypes = "paperAllTypes";
	/**
	 * Receives SubjectDataManager.defaultVersion when getData first seeds paperAllTypes; a later
	 * reload from the JSON file leaves it unchanged.
	 */
	public static final String paperAllTypesVersion = "paperAllTypesVersion";
	/** 试题题型 */
	public static final String questionTypeList = "questionTypeList";
	public static final String questionTypeListVersion = "questionTypeListVersion";
	/** 科目 */
	public static final String subject = "subject";
	public static final String subjectVersion = "subjectVersion";
	/** 基础数据(Json) */
	public static final String jcListBySubjectId = "jcListBySubjectId";
	public static final String jcListBySubjectIdVersion = "jcListBySubjectIdVersion";
	/** 知识点 版本号 */
	public static final String dataVersonKnowledgeMYuWen = "DataVersonKnowledgeMYuWen";
	public static final String dataVersonKnowledgeMShuXYYue = "DataVersonKnowledgeMShuXYYue";
	public static final String dataVersonKnowledgeMYY = "DataVersonKnowledgeMYY";
	public static final String dataVersonKnowledgeMLX = "DataVersonKnowledgeMLX";
	public static final String dataVersonKnowledgeMXW = "DataVersonKnowledgeMXW";
	public static final String dataVersonKnowledgeMZZ = "DataVersonKnowledgeMZZ";
	public static final String dataVersonKnowledgeMWL = "DataVersonKnowledgeMWL";
	public static final String dataVersonKnowledgeMHX = "DataVersonKnowledgeMHX";
	public static final String dataVersonKnowledgeMDL = "DataVersonKnowledgeMDL";
	public static final String dataVersonKnowledgeMYuWenH = "DataVersonKnowledgeMYuWenH";
	public static final String dataVersonKnowledgeMShuXYYueH = "DataVersonKnowledgeMShuXYYueH";
	public static final String dataVersonKnowledgeMYYH = "DataVersonKnowledgeMYYH";
	public static final String dataVersonKnowledgeMLXH = "DataVersonKnowledgeMLXH";
	public static final String dataVersonKnowledgeMXWH = "DataVersonKnowledgeMXWH";
	public static final String dataVersonKnowledgeMZZH = "DataVersonKnowledgeMZZH";
	public static final String dataVersonKnowledgeMWLH = "DataVersonKnowledgeMWLH";
	public static final String dataVersonKnowledgeMHXH = "DataVersonKnowledgeMHXH";
	public static final String dataVersonKnowledgeMDLH = "DataVersonKnowledgeMDLH";
	
	/**
	 * These numbered keys are separate strings from the unnumbered ones above
	 * (DataVersonKnowledgeMYuWen1 versus DataVersonKnowledgeMYuWen), so a value stored under one
	 * is never returned for the other.
	 */
	public static final String dataVersonKnowledgeMYuWen1 = "DataVersonKnowledgeMYuWen1";
	public static final String dataVersonKnowledgeMShuXYYue2 = "DataVersonKnowledgeMShuXYYue2";
	public static final String dataVersonKnowledgeMYY3 = "DataVersonKnowledgeMYY3";
	
	public static final String dataVersonKnowledgeMLX4 = "DataVersonKnowledgeMLX4";
	public static final String dataVersonKnowledgeMXW5 = "DataVersonKnowledgeMXW5";
	public static final String dataVersonKnowledgeMZZ6 = "DataVersonKnowledgeMZZ6";
	public static final String dataVersonKnowledgeMWL7 = "DataVersonKnowledgeMWL7";
	public static final String dataVersonKnowledgeMHX8 = "DataVersonKnowledgeMHX8";
	public static final String dataVersonKnowledgeMDL9 = "DataVersonKnowledgeMDL9";
	
	/**
	 * The H-suffixed numbered keys likewise form their own set, distinct from both the plain H
	 * keys and the numbered keys without H.
	 */
	public static final String dataVersonKnowledgeMYuWenH1 = "DataVersonKnowledgeMYuWenH1";
	public static final String dataVersonKnowledgeMShuXYYueH2 = "DataVersonKnowledgeMShuXYYueH2";
	public static final String dataVersonKnowledgeMYYH3 = "DataVersonKnowledgeMYYH3";
	
	public static final String dataVersonKnowledgeMLXH4 = "DataVersonKnowledgeMLXH4";
	public static final String dataVersonKnowledgeMXWH5 = "DataVersonKnowledgeMXWH5";
	public static final String dataVersonKnowledgeMZZH6 = "DataVersonKnowledgeMZZH6";
	public static final String dataVersonKnowledgeMWLH7 = "DataVersonKnowledgeMWLH7";
	public static final String dataVersonKnowledgeMHXH8 = "DataVersonKnowledgeMHXH8";
	public static final String dataVersonKnowledgeMDLH9 = "DataVersonKnowledgeMDLH9";

	public static final String acachedms = "ACACHEDMS";
	/** 短信中验证码 */
	public static final String problem = "problem";
	/** 登录手机号 */
	public static final String phone = "phone";
	/** 地址 */
	public static final String city = "city";
	/** 地址的省code */
	public static final String provinceCode = "province_code";
	/** 地址的市code */
	public static final String cityCode = "city_code";
	/** 注册第二步的返回值 */
	public static final String stringResponseInfo = "stringResponseInfo";
	/** 是否存在用户 */
	public static final String exist = "exist";
	/** 邮箱 */
	public static final String email = "email";
	/** 用户uid和token */
	public static final String userInfo = "user_info";
	/** 版本 */
	public static final String versionCode = "version_code";
	/** 首次登陆 */
	public static final String firstStart = "FirstStart";
	/** 版本升级 */
	public static final String versionGuideView = "VersionGuideView";
	public static final String teacherCourse = "teacher_course";
	public static final String teacherType = "teacher_type";
	public static final String teacherWay = "teacher_way";
	public static final String teacherDegree = "teacher_degree";

	/** 筛选里面所选的城市 */
	public static final String provincePosition = "province_position";
	/**
	 * Each position is its own entry. Because setData and getData handle only Strings, callers
	 * keeping an index must convert it to and from text themselves.
	 */
	public static final String cityPosition = "city_position";
	public static final String gradePosition = "grade_position";
	public static final String subjectPosition = "subject_position";
	/** 登陆账号 */
	public static final String nick = "nick";
	/** 登陆头像 */
	public static final String pic = "pic";

	public static final String paperSubject = "paperSubject";
	public static final String gradeName = "gradeName";

	/**
	 * These knowledge keys follow the same key/Version pairing as the chapter keys. None of them
	 * gets special handling in getData, so an unset one simply reads as "".
	 */
	public static final String knowledgeHBiology = "knowledgeHBiology";
	public static final String knowledgeHBiologyVersion = "knowledgeHBiologyVersion";
	public static final String knowledgeHChemistry = "knowledgeHChemistry";
	public static final String knowledgeHChemistryVersion = "knowledgeHChemistryVersion";
	public static final String knowledgeHChinese = "knowledgeHChinese";
	public static final String knowledgeHChineseVersion = "knowledgeHChineseVersion";
	public static final String knowledgeHEnglish = "knowledgeHEnglish";
	public static final String knowledgeHEnglishVersion = "knowledgeHEnglishVersion";
	public static final String knowledgeHGeography = "knowledgeHGeography";
	public static final String knowledgeHGeographyVersion = "knowledgeHGeographyVersion";
	public static final String knowledgeHHistory = "knowledgeHHistory";
	public static final String knowledgeHHistoryVersion = "knowledgeHHistoryVersion";
	public static final String knowledgeHMath = "knowledgeHMath";
	public static final String knowledgeHMathVersion = "knowledgeHMathVersion";
	public static final String knowledgeHPhysics = "knowledgeHPhysics";
	public static final String knowledgeHPhysicsVersion = "knowledgeHPhysicsVersion";
	public static final String knowledgeHPolitics = "knowledgeHPolitics";
	public static final String knowledgeHPoliticsVersion = "knowledgeHPoliticsVersion";
	public static final String knowledgeMBiology = "knowledgeMBiology";
	public static final String knowledgeMBiologyVersion = "knowledgeMBiologyVersion";
	public static final String knowledgeMChemistry = "knowledgeMChemistry";
	public static final String knowledgeMChemistryVersion = "knowledgeMChemistryVersion";
	public static final String knowledgeMChinese = "knowledgeMChinese";
	public static final String knowledgeMChineseVersion = "knowledgeMChineseVersion";
	/////////////// ////////////// user
	public static final String user = "user";
	public static final String pwd = "pwd";

	/**
	 * Writes one String under Key. SharedPreferences.Editor treats a null data value as removing
	 * the key, so getData would then return "", or, for the four seeded keys, reload the JSON.
	 */
	public static void setData(Context context, String Key, String data) {
		// Every method opens the file by this same literal name with Context.MODE_PRIVATE, so
		// changing the name in only one method would split reads and writes across two files.
		SharedPreferences preferences = context.getSharedPreferences(
				"SolteToStudentPreference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(Key, data);
		// commit persists on the calling thread before returning; its boolean result is not
		// checked.
		editor.commit();
	}

	/**
	 * Returns the stored String for Key, or "" when the key is absent. A null Key makes the switch
	 * below throw NullPointerException. A value stored under Key by other code as a non-String
	 * type makes getString throw ClassCastException.
	 */
	public static String getData(Context context, String Key) {
		SharedPreferences preferences = context.getSharedPreferences(
				"SolteToStudentPreference", Context.MODE_PRIVATE);
		// The "" fallback for a missing key is the signal the four cases below use to decide to
		// seed.
		String result = preferences.getString(Key, "");
		switch (Key) {
		case "jcListBySubjectId":
			// Empty means nothing has been stored yet, or an empty string was stored. On the first
			// read, the text from JcListBySubjectId.Json is saved under jcListBySubjectId,
			// defaultVersion under jcListBySubjectIdVersion and currentVersion under
			// LjcListBySubjectIdVersion, and then that JSON is returned. A second read finds the
			// JSON and a matching marker, so it returns the stored value without loading.
			if ("".equals(result)) {
				result = JsonUtils.getJson(context, "JcListBySubjectId.Json");
				AppPrefs.setData(context, AppPrefs.jcListBySubjectId, result);
				AppPrefs.setData(context, AppPrefs.jcListBySubjectIdVersion, SubjectDataManager.defaultVersion);
				// 本地数据
				AppPrefs.setData(context, "LjcListBySubjectIdVersion", SubjectDataManager.currentVersion);
			} else {
				// The recursive call uses an "L" key that matches no case, so it just returns the
				// stored marker and cannot recurse further. The marker is compared with
				// SubjectDataManager.currentVersion, the value seeding writes. Whenever they
				// differ, the asset is reloaded over the stored JSON.
				if (!SubjectDataManager.currentVersion.equals(getData(context, "LjcListBySubjectIdVersion"))) {
					// Only the marker and the JSON are rewritten here; jcListBySubjectIdVersion
					// keeps the value it got at seeding. Example: the marker holds A while
					// currentVersion is now B, so this branch stores B, reloads the file and
					// returns the new JSON. The next read sees B equal to B and skips loading.
					AppPrefs.setData(context, "LjcListBySubjectIdVersion", SubjectDataManager.currentVersion);
					result = JsonUtils.getJson(context, "JcListBySubjectId.Json");
					AppPrefs.setData(context,
							AppPrefs.jcListBySubjectId, result);
				}
			}
			break;
		// Same seed-and-refresh scheme as jcListBySubjectId, using PaperAllTypes.Json and the
		// LpaperAllTypesVersion marker. The marker is read through the recursive getData, whose
		// key matches no case.
		case "paperAllTypes":
			if ("".equals(result)) {
				result = JsonUtils.getJson(context, "PaperAllTypes.Json");
				AppPrefs.setData(context, AppPrefs.paperAllTypes, result);
				AppPrefs.setData(context, AppPrefs.paperAllTypesVersion, SubjectDataManager.defaultVersion);
				// 本地数据
				AppPrefs.setData(context, "LpaperAllTypesVersion", SubjectDataManager.currentVersion);
			} else {
				if (!SubjectDataManager.currentVersion.equals(getData(context, "LpaperAllTypesVersion"))) {
					AppPrefs.setData(context, "LpaperAllTypesVersion", SubjectDataManager.currentVersion);
					result = JsonUtils.getJson(context, "PaperAllTypes.Json");
					AppPrefs.setData(context, AppPrefs.paperAllTypes, result);
				}
			}
			break;
		// Same scheme with questionTypeList.Json and the LquestionTypeListVersion marker.
		case "questionTypeList":
			if ("".equals(result)) {
				result = JsonUtils.getJson(context, "questionTypeList.Json");
				AppPrefs.setData(context, AppPrefs.questionTypeList, result);
				AppPrefs.setData(context, AppPrefs.questionTypeListVersion, SubjectDataManager.defaultVersion);
				// 本地数据
				AppPrefs.setData(context, "LquestionTypeListVersion", SubjectDataManager.currentVersion);
			} else {
				if (!SubjectDataManager.currentVersion.equals(getData(context, "LquestionTypeListVersion"))) {
					AppPrefs.setData(context, "LquestionTypeListVersion", SubjectDataManager.currentVersion);
					result = JsonUtils.getJson(context, "questionTypeList.Json");
					AppPrefs.setData(context, AppPrefs.questionTypeList, result);
				}
			}
			break;
		// Same scheme with Subject.Json and the LsubjectVersion marker. Since each case assigns
		// the loaded text to result, the caller gets the reloaded JSON on the very read that
		// detects a version change.
		case "subject":
			if ("".equals(result)) {
				result = JsonUtils.getJson(context, "Subject.Json");
				AppPrefs.setData(context, AppPrefs.subject, result);
				AppPrefs.setData(context, AppPrefs.subjectVersion, SubjectDataManager.defaultVersion);
				// 本地数据
				AppPrefs.setData(context, "LsubjectVersion", SubjectDataManager.currentVersion);
			} else {
				if (!SubjectDataManager.currentVersion.equals(getData(context, "LsubjectVersion"))) {
					AppPrefs.setData(context, "LsubjectVersion", SubjectDataManager.currentVersion);
					result = JsonUtils.getJson(context, "Subject.Json");
					AppPrefs.setData(context, AppPrefs.subject, result);
				}
			}
			break;
		}
		// For keys outside the four cases this is just the stored value or "", with no loading.
		return result;
	}
	
	/**
	 * Deletes Key and commits synchronously. Removing one of the four seeded keys makes the next
	 * getData reseed it and rewrite its Version and marker keys. Removing only a marker makes the
	 * next read of that data key reload the JSON whenever currentVersion is non-empty.
	 */
	public static void removeData(Context context, String Key) {
		SharedPreferences preferences = context.getSharedPreferences(
				"SolteToStudentPreference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(Key);
		editor.commit();
	}

}
