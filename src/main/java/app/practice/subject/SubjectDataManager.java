/*
 * Caches each subject's knowledge-point tree and chapter tree as JSON strings in AppPrefs, and
 * refreshes them and a few shared lists from the server when a Version record carries a different
 * interface version. The two Transformation methods return the cached JSON. When the cache is
 * empty, or its marker differs from currentVersion, they load the subject's JSON file through
 * JsonUtils and store it via saveSubjectData. saveSubjectData writes through setSubjectKnowledge
 * or setSubjectChapter, may seed the remote version key with defaultVersion, and stamps the
 * marker. update downloads a subject's tree only when that stored version is non-empty, so the
 * subject must have been read once first.
 */
package app.practice.subject;

import android.content.Context;

import net2.AppPrefs;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.QuestionHomeworkApi;
import net2.StringUtils;

import com.solteto.student.BaseUtils.json.version.Version;
import com.solteto.student.utils.LogUtils;

/**
 * 功能描述: 科目知识点、目录数据缓存工具类
 */
public class SubjectDataManager {
    /**
     * Marker value that saveSubjectData writes to each subject's DataVersonKnowledge key. A
     * Transformation read returns cached JSON only when the marker equals this value. Changing it
     * therefore makes the next read of each subject reload its JSON file once and overwrite the
     * cache. It is public and not final, so assigning it at run time has the same effect on the
     * reads that follow.
     */
    public static String currentVersion = "2.1";
    /**
     * Remote-version value that saveSubjectData seeds when bundled JSON fills an empty cache.
     * update skips the download when the server reports the literal "1.0", which is the same text
     * as this field, so bundled data counts as that version. update compares against the literal
     * rather than this field, so the two must be changed together.
     */
    public static String defaultVersion = "1.0";

    /**
     * Empty. Nothing needs setting up, because every method reads and writes AppPrefs directly
     * through the Context it is given.
     */
    public static void init(Context context) {
    }

    /**
     * 检测版本是否需要更新 需要则更新
     */
    public static void update(final Context context, final Version version) {
        // Version id "43" is handled on its own, before the upsubject test and the switch below.
        // It therefore runs whatever else the record holds, and the case "43" in the later switch
        // has nothing left to do.
        if ("43".equals(version.getId())) {
            final String subjectAndVersion = AppPrefs.getData(context, "jcListBySubjectIdVersion");
            // The download runs only when a version is already stored and differs from the
            // server's. Example: stored "3" and server "4" fetches; stored "4" and server "4" does
            // nothing. An empty stored value also does nothing, and this class writes the key only
            // inside the success callback below.
            if (!StringUtils.isEmpty(subjectAndVersion) && !subjectAndVersion.equals(version.getInterface_version())) {
                // Only onSuccess is overridden, so a failed request stores nothing here. The
                // stored version stays behind the server's, and the next update call with the same
                // record tries again.
                QuestionHomeworkApi.getSubjectAndVersion(new JsonResponseCallback(context) {
                    @Override
                    public void onSuccess(String resultString) {
                        // The payload is written before its version, so the version key only
                        // advances in the step right after the data it describes has been stored.
                        AppPrefs.setData(context, "jcListBySubjectId", resultString);
                        AppPrefs.setData(context, "jcListBySubjectIdVersion", version.getInterface_version());
                    }
                });
            }
        }
        // A non-empty interface_upsubject names a subject, such as "初中数学", whose tree is
        // refreshed. Otherwise the record's id picks one of the shared lists in the switch below.
        // For one call, only one of these two branches runs.
        if (!StringUtils.isEmpty(version.getInterface_upsubject())) {
            // interface_name is matched by substring. A name containing "teachTree" refreshes the
            // chapter tree, and one containing "knowledgeTree" refreshes the knowledge tree. A
            // name with neither does nothing, and teachTree is tested first, so a name containing
            // both only refreshes chapters.
            if (version.getInterface_name().contains("teachTree")) {
                // With version set to true, TransformationSubjectChapter returns the stored
                // chapter version string for the subject, and never reads or loads the JSON. An
                // unknown subject name gives an empty string.
                String localVersion = TransformationSubjectChapter(context, version.getInterface_upsubject(), true);
                // Three conditions must hold: a local version exists, it differs from the
                // server's, and the server's is not "1.0". Example: local "1.0" (seeded when the
                // bundled file was loaded) with server "1.3" downloads. Server "1.0" is skipped,
                // because the bundled data already counts as that version. An empty local version,
                // meaning this subject's chapters were never read, also skips.
                if (!StringUtils.isEmpty(localVersion) && !localVersion.equals(version.getInterface_version()) && !"1.0".equals(version.getInterface_version())) {
                    // The request uses the same subject name that the callback then uses to pick
                    // the storage keys, so the payload lands under the subject it was fetched for.
                    QuestionHomeworkApi.getTeachTree(version.getInterface_upsubject(), new JsonResponseCallback(context) {
                        @Override
                        public void onSuccess(String resultString) {
                            // Stores the tree under the subject's chapter data key, then the
                            // server version under its chapter version key. The DataVerson marker
                            // is not touched, so later reads return this downloaded JSON as long
                            // as the marker already equals currentVersion.
                            setSubjectChapter(context, version.getInterface_upsubject(), resultString, false);
                            setSubjectChapter(context, version.getInterface_upsubject(), version.getInterface_version(), true);
                        }
                    });
                }
            } else if (version.getInterface_name().contains("knowledgeTree")) {
                // Knowledge-tree counterpart of the chapter branch: the same three-part version
                // test, read through TransformationSubjectKnowledge, with the result stored
                // through setSubjectKnowledge.
                String localVersion = TransformationSubjectKnowledge(context, version.getInterface_upsubject(), true);
                if (!StringUtils.isEmpty(localVersion) && !localVersion.equals(version.getInterface_version()) && !"1.0".equals(version.getInterface_version())) {
                    QuestionHomeworkApi.getKnowledgeTreeList(version.getInterface_upsubject(), new JsonResponseCallback(context) {
                        @Override
                        public void onSuccess(String resultString) {
                            // As with chapters, the JSON is written before the version, and the
                            // marker is left as it is.
                            setSubjectKnowledge(context, version.getInterface_upsubject(), resultString, false);
                            setSubjectKnowledge(context, version.getInterface_upsubject(), version.getInterface_version(), true);
                        }
                    });
                }
            }
        } else {
            // Reached only when interface_upsubject is empty. Each case compares the server
            // version with its own stored version key and, if they differ, downloads the list into
            // a fixed key. Ids not listed match no case and have no effect.
            switch (version.getId()) {
                case "3":
                    //科目表
                    String subjectVersion = AppPrefs.getData(context, "subjectVersion");
                    // Same rule as the id "43" block. An empty subjectVersion skips the download,
                    // and this class writes that key only after a successful fetch.
                    if (!StringUtils.isEmpty(subjectVersion) && !subjectVersion.equals(version.getInterface_version())) {
                        QuestionHomeworkApi.getSubjectList(new JsonResponseCallback(context) {
                            @Override
                            public void onSuccess(String resultString) {
                                // Logs the whole response string under the "ykl" tag before
                                // caching it.
                                LogUtils.e("ykl", "服务更新数据" + resultString);
                                AppPrefs.setData(context, "subject", resultString);
                                AppPrefs.setData(context, "subjectVersion", version.getInterface_version());
                            }
                        });
                    }
                    break;
                case "4":
                    //题型表
                    String queTypeListVersion = AppPrefs.getData(context, "questionTypeListVersion");
                    // Question types follow the same compare-then-fetch rule, with
                    // questionTypeListVersion as the stored version.
                    if (!StringUtils.isEmpty(queTypeListVersion) && !queTypeListVersion.equals(version.getInterface_version())) {
                        QuestionHomeworkApi.getQuestionType(new JsonResponseCallback(context) {
                            @Override
                            public void onSuccess(String resultString) {
                                // "questionTypeList" 缓存名  "questionTypeListVersion"题型表版本
                                AppPrefs.setData(context, "questionTypeList", resultString);
                                AppPrefs.setData(context, "questionTypeListVersion", version.getInterface_version());
                            }
                        });
                    }
                    break;
                case "5":
                    //试卷类型表
                    String paperAllTypesVersion = AppPrefs.getData(context, "paperAllTypesVersion");
                    // Paper types likewise: the stored version key is paperAllTypesVersion, and an
                    // empty value skips the fetch.
                    if (!StringUtils.isEmpty(paperAllTypesVersion) && !paperAllTypesVersion.equals(version.getInterface_version())) {
                        QuestionHomeworkApi.getPaperAllTypes(new JsonResponseCallback(context) {
                            @Override
                            public void onSuccess(String resultString) {
                                // "paperAllTypes" 缓存名  "paperAllTypesVersion"试卷类型表版本
                                AppPrefs.setData(context, "paperAllTypes", resultString);
                                AppPrefs.setData(context, "paperAllTypesVersion", version.getInterface_version());
                            }
                        });
                    }
                    break;
                // Id "6" is matched and ignored.
                case "6":
                    break;
                // No work is needed for "43" here, because the block at the start of update has
                // already compared its version and, if needed, fetched its data.
                case "43":
                    break;
            }
        }
    }


    //保存数据，并记录本地数据版本
    private static void saveSubjectData(Context context, String subjectName, String list, boolean isChapter,boolean isSetRemoteVersion) {
        // Writes bundled JSON for one subject and records the bookkeeping that lets later reads
        // skip reloading. It is called only from the two Transformation methods, after they load
        // the subject's JSON file. isChapter picks chapter or knowledge keys throughout, so the
        // data key, version key and marker all belong to the same tree.
        if (isChapter) {
            setSubjectChapter(context, subjectName, list, false);
            // isSetRemoteVersion is true only when the cache was empty before the load. The remote
            // version key is then seeded with defaultVersion ("1.0"), which lets update later see
            // a non-empty local version and download newer data. When a stale cache was
            // overwritten, the flag is false and the remote version key keeps its previous value.
            if(isSetRemoteVersion)setSubjectChapter(context, subjectName, defaultVersion, true);
        } else {
            setSubjectKnowledge(context, subjectName, list, false);
            if(isSetRemoteVersion)setSubjectKnowledge(context, subjectName, defaultVersion, true);
        }
        // The subject name maps to an index from 0 to 17: 初中 subjects take 0–8 and 高中 subjects
        // take 9–17. The index then picks the marker key. Any other name gets -1, so no marker is
        // written, and the set calls above have also written nothing.
        int i = 0;
        switch (subjectName) {
            case "初中语文":
                i = 0;
                break;
            case "初中数学":
                i = 1;
                break;
            case "初中英语":
                i = 2;
                break;
            case "初中物理":
                i = 3;
                break;
            case "初中化学":
                i = 4;
                break;
            case "初中生物":
                i = 5;
                break;
            case "初中政治":
                i = 6;
                break;
            case "初中历史":
                i = 7;
                break;
            case "初中地理":
                i = 8;
                break;
            case "高中语文":
                i = 9;
                break;
            case "高中数学":
                i = 10;
                break;
            case "高中英语":
                i = 11;
                break;
            case "高中物理":
                i = 12;
                break;
            case "高中化学":
                i = 13;
                break;
            case "高中生物":
                i = 14;
                break;
            case "高中政治":
                i = 15;
                break;
            case "高中历史":
                i = 16;
                break;
            case "高中地理":
                i = 17;
                break;
            default:
                i = -1;
                break;
        }
        // Each index has two marker keys; the chapter one is the knowledge one plus a digit
        // suffix. These literal keys must match the ones the Transformation methods compare
        // against currentVersion. If they don't, the marker never matches and every read reloads
        // and rewrites the subject's JSON.
        switch (i) {
            case 0:
                if (isChapter) {
                    // Example: reading 初中语文 chapters into an empty cache ends here, writing "2.1"
                    // to DataVersonKnowledgeMYuWen1. The next TransformationSubjectChapter call
                    // for 初中语文 finds that value and returns the cache.
                    AppPrefs.setData(context, "DataVersonKnowledgeMYuWen1", currentVersion);
                } else {
                    AppPrefs.setData(context, "DataVersonKnowledgeMYuWen", currentVersion);
                }
                break;
            case 1:
                if (isChapter) {
                    // 初中数学 markers: the chapter read compares DataVersonKnowledgeMShuXYYue2, and
                    // the knowledge read compares DataVersonKnowledgeMShuXYYue.
                    AppPrefs.setData(context, "DataVersonKnowledgeMShuXYYue2", currentVersion);
                } else {
                    AppPrefs.setData(context, "DataVersonKnowledgeMShuXYYue", currentVersion);
                }
                break;
            case 2:
                if (isChapter) {
                    AppPrefs.setData(context, "DataVersonKnowledgeMYY3", currentVersion);
                } else {
                    AppPrefs.setData(context, "DataVersonKnowledgeMYY", currentVersion);
                }
                break;
            case 3:
                if (isChapter) {
                    AppPrefs.setData(context, "DataVersonKnowledgeMWL7", currentVersion);
                } else {
                    AppPrefs.setData(context, "DataVersonKnowledgeMWL", currentVersion);
                }
                break;
            case 4:
                if (isChapter) {
                    AppPrefs.setData(context, "DataVersonKnowledgeMHX8", currentVersion);
                } else {
                    AppPrefs.setData(context, "DataVersonKnowledgeMHX", currentVersion);
                }
                break;
            case 5:
                if (isChapter) {
                    AppPrefs.setData(context, "DataVersonKnowledgeMXW5", currentVersion);
                } else {
                    AppPrefs.setData(context, "DataVersonKnowledgeMXW", currentVersion);
                }
                break;
            case 6:
                if (isChapter) {
                    AppPrefs.setData(context, "DataVersonKnowledgeMZZ6", currentVersion);
                } else {
                    AppPrefs.setData(context, "DataVersonKnowledgeMZZ", currentVersion);
                }
                break;
            case 7:
                if (isChapter) {
                    AppPrefs.setData(context, "DataVersonKnowledgeMLX4", currentVersion);
                } else {
                    AppPrefs.setData(context, "DataVersonKnowledgeMLX", currentVersion);
                }
                break;
            case 8:
                if (isChapter) {
                    AppPrefs.setData(context, "DataVersonKnowledgeMDL9", currentVersion);
                } else {
                    AppPrefs.setData(context, "DataVersonKnowledgeMDL", currentVersion);
                }
                break;
            case 9:
                // From index 9 on, the 高中 subjects use the same base names with an H before the
                // suffix. For example, DataVersonKnowledgeMYuWenH1 is the chapter marker and
                // DataVersonKnowledgeMYuWenH the knowledge marker.
                if (isChapter) {
                    AppPrefs.setData(context, "DataVersonKnowledgeMYuWenH1", currentVersion);
                } else {
                    AppPrefs.setData(context, "DataVersonKnowledgeMYuWenH", currentVersion);
                }
                break;
            case 10:
                if (isChapter) {
                    AppPrefs.setData(context, "DataVersonKnowledgeMShuXYYueH2", currentVersion);
                } else {
                    AppPrefs.setData(context, "DataVersonKnowledgeMShuXYYueH", currentVersion);
                }
                break;
            case 11:
                if (isChapter) {
                    AppPrefs.setData(context, "DataVersonKnowledgeMYYH3", currentVersion);
                } else {
                    AppPrefs.setData(context, "DataVersonKnowledgeMYYH", currentVersion);
                }
                break;
            case 12:
                if (isChapter) {
                    AppPrefs.setData(context, "DataVersonKnowledgeMWLH7", currentVersion);
                } else {
                    AppPrefs.setData(context, "DataVersonKnowledgeMWLH", currentVersion);
                }
                break;
            case 13:
                if (isChapter) {
                    AppPrefs.setData(context, "DataVersonKnowledgeMHXH8", currentVersion);
                } else {
                    AppPrefs.setData(context, "DataVersonKnowledgeMHXH", currentVersion);
                }
                break;
            case 14:
                if (isChapter) {
                    AppPrefs.setData(context, "DataVersonKnowledgeMXWH5", currentVersion);
                } else {
                    AppPrefs.setData(context, "DataVersonKnowledgeMXWH", currentVersion);
                }
                break;
            case 15:
                if (isChapter) {
                    AppPrefs.setData(context, "DataVersonKnowledgeMZZH6", currentVersion);
                } else {
                    AppPrefs.setData(context, "DataVersonKnowledgeMZZH", currentVersion);
                }
                break;
            case 16:
                if (isChapter) {
                    AppPrefs.setData(context, "DataVersonKnowledgeMLXH4", currentVersion);
                } else {
                    AppPrefs.setData(context, "DataVersonKnowledgeMLXH", currentVersion);
                }
                break;
            case 17:
                if (isChapter) {
                    AppPrefs.setData(context, "DataVersonKnowledgeMDLH9", currentVersion);
                } else {
                    AppPrefs.setData(context, "DataVersonKnowledgeMDLH", currentVersion);
                }
                break;
            // Index -1 lands here and writes nothing, matching the set calls above, which also
            // ignore unknown names.
            default:
                break;
        }
    }

    //Json字符串转换工具
    public static String TransformationSubjectKnowledge(Context context, String subjectName, boolean version) {
        // Returns a subject's knowledge-tree JSON when version is false, or the stored remote
        // version string when version is true. The name is first mapped to the same 0–17 index as
        // in saveSubjectData. The default case leaves -1, so an unknown subject matches no case
        // below and gets an empty string.
        int i = -1;
        // Holds the JSON or version string returned at the end. It stays empty for an unknown
        // subject.
        String listStr = "";
        switch (subjectName) {
            case "初中语文":
                i = 0;
                break;
            case "初中数学":
                i = 1;
                break;
            case "初中英语":
                i = 2;
                break;
            case "初中物理":
                i = 3;
                break;
            case "初中化学":
                i = 4;
                break;
            case "初中生物":
                i = 5;
                break;
            case "初中政治":
                i = 6;
                break;
            case "初中历史":
                i = 7;
                break;
            case "初中地理":
                i = 8;
                break;
            case "高中语文":
                i = 9;
                break;
            case "高中数学":
                i = 10;
                break;
            case "高中英语":
                i = 11;
                break;
            case "高中物理":
                i = 12;
                break;
            case "高中化学":
                i = 13;
                break;
            case "高中生物":
                i = 14;
                break;
            case "高中政治":
                i = 15;
                break;
            case "高中历史":
                i = 16;
                break;
            case "高中地理":
                i = 17;
                break;
            default:
                break;
        }
        switch (i) {
            case 0:
                // version=true is a pure read of the remote version key used by update. It never
                // loads the JSON file or writes anything.
                if (version) {
                    listStr = AppPrefs.getData(context, "knowledgeMChineseVersion");
                } else {
                    // Cached tree, from the last bundled load or the last successful download in
                    // update.
                    listStr = AppPrefs.getData(context, "knowledgeMChinese");
                    // Passed on as saveSubjectData's isSetRemoteVersion flag. It stays true only
                    // when nothing was cached.
                    boolean update = true;
                    // A cached tree is returned as is only when this subject's marker equals
                    // currentVersion. Example: cache present and DataVersonKnowledgeMYuWen is
                    // "2.1", so it is returned. Cache present with marker "2.0" or unset falls
                    // through to a reload.
                    if (!"".equals(listStr)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMYuWen"))) {
                            return listStr;
                        }
                        // Reaching here means the cache exists but its marker is stale. The JSON
                        // file will replace the cache, and false keeps the remote version key as
                        // it was instead of resetting it to defaultVersion.
                        update = false;
                    }
                    // Loads the subject's JSON file through JsonUtils. The empty-cache path and
                    // the stale-cache path both end here.
                    listStr = JsonUtils.getJson(context, "knowledge/knowledgeMChinese.Json");
                    // Stores the loaded JSON, seeds the remote version if the cache was empty, and
                    // sets the marker to currentVersion, so the next call takes the early return.
                    // The method returns the loaded string, not the old cache.
                    saveSubjectData(context, subjectName, listStr, false,update);
                }
                break;
            // Cases 1–17 repeat case 0, each with its own data key, version key, marker key and
            // file name. If any of these differs from the keys in saveSubjectData or
            // setSubjectKnowledge, the early return breaks for that subject.
            case 1:
                if (version) {
                    listStr = AppPrefs.getData(context, "knowledgeMMathVersion");
                } else {
                    listStr = AppPrefs.getData(context, "knowledgeMMath");
                    boolean update = true;
                    if (!"".equals(listStr)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMShuXYYue"))) {
                            return listStr;
                        }
                        update = false;
                    }
                    listStr = JsonUtils.getJson(context, "knowledge/knowledgeMMath.Json");
                    saveSubjectData(context, subjectName, listStr, false,update);
                }
                break;
            case 2:
                if (version) {
                    listStr = AppPrefs.getData(context, "knowledgeMEnglishVersion");
                } else {
                    listStr = AppPrefs.getData(context, "knowledgeMEnglish");
                    boolean update = true;
                    if (!"".equals(listStr)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMYY"))) {
                            return listStr;
                        }
                        update = false;
                    }
                    listStr = JsonUtils.getJson(context, "knowledge/knowledgeMEnglish.Json");
                    saveSubjectData(context, subjectName, listStr, false,update);
                }
                break;
            case 3:
                if (version) {
                    listStr = AppPrefs.getData(context, "knowledgeMPhysicsVersion");
                } else {
                    listStr = AppPrefs.getData(context, "knowledgeMPhysics");
                    boolean update = true;
                    if (!"".equals(listStr)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMWL"))) {
                            return listStr;
                        }
                        update = false;
                    }
                    listStr = JsonUtils.getJson(context, "knowledge/knowledgeMPhysics.Json");
                    saveSubjectData(context, subjectName, listStr, false,update);
                }
                break;
            case 4:
                if (version) {
                    listStr = AppPrefs.getData(context, "knowledgeMChemistryVersion");
                } else {
                    listStr = AppPrefs.getData(context, "knowledgeMChemistry");
                    boolean update = true;
                    if (!"".equals(listStr)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMHX"))) {
                            return listStr;
                        }
                        update = false;
                    }
                    listStr = JsonUtils.getJson(context, "knowledge/knowledgeMChemistry.Json");
                    saveSubjectData(context, subjectName, listStr, false,update);
                }
                break;
            case 5:
                if (version) {
                    listStr = AppPrefs.getData(context, "knowledgeMBiologyVersion");
                } else {
                    listStr = AppPrefs.getData(context, "knowledgeMBiology");
                    boolean update = true;
                    if (!"".equals(listStr)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMXW"))) {
                            return listStr;
                        }
                        update = false;
                    }
                    listStr = JsonUtils.getJson(context, "knowledge/knowledgeMBiology.Json");
                    saveSubjectData(context, subjectName, listStr, false,update);
                }
                break;
            case 6:
                if (version) {
                    listStr = AppPrefs.getData(context, "knowledgeMPoliticsVersion");
                } else {
                    listStr = AppPrefs.getData(context, "knowledgeMPolitics");
                    boolean update = true;
                    if (!"".equals(listStr)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMZZ"))) {
                            return listStr;
                        }
                        update = false;
                    }
                    listStr = JsonUtils.getJson(context, "knowledge/knowledgeMPolitics.Json");
                    saveSubjectData(context, subjectName, listStr, false,update);
                }
                break;
            case 7:
                if (version) {
                    listStr = AppPrefs.getData(context, "knowledgeMHistoryVersion");
                } else {
                    listStr = AppPrefs.getData(context, "knowledgeMHistory");
                    boolean update = true;
                    if (!"".equals(listStr)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMLX"))) {
                            return listStr;
                        }
                        update = false;
                    }
                    listStr = JsonUtils.getJson(context, "knowledge/knowledgeMHistory.Json");
                    saveSubjectData(context, subjectName, listStr, false,update);
                }
                break;
            case 8:
                if (version) {
                    listStr = AppPrefs.getData(context, "knowledgeMGeographyVersion");
                } else {
                    listStr = AppPrefs.getData(context, "knowledgeMGeography");
                    boolean update = true;
                    if (!"".equals(listStr)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMDL"))) {
                            return listStr;
                        }
                        update = false;
                    }
                    listStr = JsonUtils.getJson(context, "knowledge/knowledgeMGeography.Json");
                    saveSubjectData(context, subjectName, listStr, false,update);
                }
                break;
            // 高中 subjects use knowledgeH… data keys and files. Their markers keep the M in the
            // base name and add H, as in DataVersonKnowledgeMYuWenH.
            case 9:
                if (version) {
                    listStr = AppPrefs.getData(context, "knowledgeHChineseVersion");
                } else {
                    listStr = AppPrefs.getData(context, "knowledgeHChinese");
                    boolean update = true;
                    if (!"".equals(listStr)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMYuWenH"))) {
                            return listStr;
                        }
                        update = false;
                    }
                    listStr = JsonUtils.getJson(context, "knowledge/knowledgeHChinese.Json");
                    saveSubjectData(context, subjectName, listStr, false,update);
                }
                break;
            case 10:
                if (version) {
                    listStr = AppPrefs.getData(context, "knowledgeHMathVersion");
                } else {
                    listStr = AppPrefs.getData(context, "knowledgeHMath");
                    boolean update = true;
                    if (!"".equals(listStr)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMShuXYYueH"))) {
                            return listStr;
                        }
                        update = false;
                    }
                    listStr = JsonUtils.getJson(context, "knowledge/knowledgeHMath.Json");
                    saveSubjectData(context, subjectName, listStr, false,update);
                }
                break;
            case 11:
                if (version) {
                    listStr = AppPrefs.getData(context, "knowledgeHEnglishVersion");
                } else {
                    listStr = AppPrefs.getData(context, "knowledgeHEnglish");
                    boolean update = true;
                    if (!"".equals(listStr)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMYYH"))) {
                            return listStr;
                        }
                        update = false;
                    }
                    listStr = JsonUtils.getJson(context, "knowledge/knowledgeHEnglish.Json");
                    saveSubjectData(context, subjectName, listStr, false,update);
                }
                break;
            case 12:
                if (version) {
                    listStr = AppPrefs.getData(context, "knowledgeHPhysicsVersion");
                } else {
                    listStr = AppPrefs.getData(context, "knowledgeHPhysics");
                    boolean update = true;
                    if (!"".equals(listStr)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMWLH"))) {
                            return listStr;
                        }
                        update = false;
                    }
                    listStr = JsonUtils.getJson(context, "knowledge/knowledgeHPhysics.Json");
                    saveSubjectData(context, subjectName, listStr, false,update);
                }
                break;
            case 13:
                if (version) {
                    listStr = AppPrefs.getData(context, "knowledgeHChemistryVersion");
                } else {
                    listStr = AppPrefs.getData(context, "knowledgeHChemistry");
                    boolean update = true;
                    if (!"".equals(listStr)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMHXH"))) {
                            return listStr;
                        }
                        update = false;
                    }
                    listStr = JsonUtils.getJson(context, "knowledge/knowledgeHChemistry.Json");
                    saveSubjectData(context, subjectName, listStr, false,update);
                }
                break;
            case 14:
                if (version) {
                    listStr = AppPrefs.getData(context, "knowledgeHBiologyVersion");
                } else {
                    listStr = AppPrefs.getData(context, "knowledgeHBiology");
                    boolean update = true;
                    if (!"".equals(listStr)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMXWH"))) {
                            return listStr;
                        }
                        update = false;
                    }
                    listStr = JsonUtils.getJson(context, "knowledge/knowledgeHBiology.Json");
                    saveSubjectData(context, subjectName, listStr, false,update);
                }
                break;
            case 15:
                if (version) {
                    listStr = AppPrefs.getData(context, "knowledgeHPoliticsVersion");
                } else {
                    listStr = AppPrefs.getData(context, "knowledgeHPolitics");
                    boolean update = true;
                    if (!"".equals(listStr)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMZZH"))) {
                            return listStr;
                        }
                        update = false;
                    }
                    listStr = JsonUtils.getJson(context, "knowledge/knowledgeHPolitics.Json");
                    saveSubjectData(context, subjectName, listStr, false,update);
                }
                break;
            case 16:
                if (version) {
                    listStr = AppPrefs.getData(context, "knowledgeHHistoryVersion");
                } else {
                    listStr = AppPrefs.getData(context, "knowledgeHHistory");
                    boolean update = true;
                    if (!"".equals(listStr)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMLXH"))) {
                            return listStr;
                        }
                        update = false;
                    }
                    listStr = JsonUtils.getJson(context, "knowledge/knowledgeHHistory.Json");
                    saveSubjectData(context, subjectName, listStr, false,update);
                }
                break;
            case 17:
                if (version) {
                    listStr = AppPrefs.getData(context, "knowledgeHGeographyVersion");
                } else {
                    listStr = AppPrefs.getData(context, "knowledgeHGeography");
                    boolean update = true;
                    if (!"".equals(listStr)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMDLH"))) {
                            return listStr;
                        }
                        update = false;
                    }
                    listStr = JsonUtils.getJson(context, "knowledge/knowledgeHGeography.Json");
                    saveSubjectData(context, subjectName, listStr, false,update);
                }
                break;
        }
        // Returns the cached tree, the freshly loaded JSON, the stored remote version, or an empty
        // string for an unknown subject.
        return listStr;
    }

    //把知识点存入全局缓存
    public static void setSubjectKnowledge(Context context, String subjectName, String list, boolean version) {
        // Writes list under one subject's knowledge keys: the Version key when version is true,
        // otherwise the data key. So the same parameter carries either JSON or a version string.
        // Subject names must match exactly; any other name is ignored without error, so a
        // misspelled name stores nothing.
        switch (subjectName) {
            case "初中语文":
                // Example: ("初中语文", "1.3", true) writes "1.3" to knowledgeMChineseVersion. That is
                // the value TransformationSubjectKnowledge returns for version=true, and update
                // compares it with the server's.
                if (version) {
                    AppPrefs.setData(context, "knowledgeMChineseVersion", list);
                } else {
                    AppPrefs.setData(context, "knowledgeMChinese", list);
                }
                break;
            case "初中数学":
                if (version) {
                    AppPrefs.setData(context, "knowledgeMMathVersion", list);
                } else {
                    AppPrefs.setData(context, "knowledgeMMath", list);
                }
                break;
            case "初中英语":
                if (version) {
                    AppPrefs.setData(context, "knowledgeMEnglishVersion", list);
                } else {
                    AppPrefs.setData(context, "knowledgeMEnglish", list);
                }
                break;
            case "初中物理":
                if (version) {
                    AppPrefs.setData(context, "knowledgeMPhysicsVersion", list);
                } else {
                    AppPrefs.setData(context, "knowledgeMPhysics", list);
                }
                break;
            case "初中化学":
                if (version) {
                    AppPrefs.setData(context, "knowledgeMChemistryVersion", list);
                } else {
                    AppPrefs.setData(context, "knowledgeMChemistry", list);
                }
                break;
            case "初中生物":
                if (version) {
                    AppPrefs.setData(context, "knowledgeMBiologyVersion", list);
                } else {
                    AppPrefs.setData(context, "knowledgeMBiology", list);
                }
                break;
            case "初中政治":
                if (version) {
                    AppPrefs.setData(context, "knowledgeMPoliticsVersion", list);
                } else {
                    AppPrefs.setData(context, "knowledgeMPolitics", list);
                }
                break;
            case "初中历史":
                if (version) {
                    AppPrefs.setData(context, "knowledgeMHistoryVersion", list);
                } else {
                    AppPrefs.setData(context, "knowledgeMHistory", list);
                }
                break;
            case "初中地理":
                if (version) {
                    AppPrefs.setData(context, "knowledgeMGeographyVersion", list);
                } else {
                    AppPrefs.setData(context, "knowledgeMGeography", list);
                }
                break;
            // 高中 names write to knowledgeH… keys, which must be the same literals that
            // TransformationSubjectKnowledge reads.
            case "高中语文":
                if (version) {
                    AppPrefs.setData(context, "knowledgeHChineseVersion", list);
                } else {
                    AppPrefs.setData(context, "knowledgeHChinese", list);
                }
                break;
            case "高中数学":
                if (version) {
                    AppPrefs.setData(context, "knowledgeHMathVersion", list);
                } else {
                    AppPrefs.setData(context, "knowledgeHMath", list);
                }
                break;
            case "高中英语":
                if (version) {
                    AppPrefs.setData(context, "knowledgeHEnglishVersion", list);
                } else {
                    AppPrefs.setData(context, "knowledgeHEnglish", list);
                }
                break;
            case "高中物理":
                if (version) {
                    AppPrefs.setData(context, "knowledgeHPhysicsVersion", list);
                } else {
                    AppPrefs.setData(context, "knowledgeHPhysics", list);
                }
                break;
            case "高中化学":
                if (version) {
                    AppPrefs.setData(context, "knowledgeHChemistryVersion", list);
                } else {
                    AppPrefs.setData(context, "knowledgeHChemistry", list);
                }
                break;
            case "高中生物":
                if (version) {
                    AppPrefs.setData(context, "knowledgeHBiologyVersion", list);
                } else {
                    AppPrefs.setData(context, "knowledgeHBiology", list);
                }
                break;
            case "高中政治":
                if (version) {
                    AppPrefs.setData(context, "knowledgeHPoliticsVersion", list);
                } else {
                    AppPrefs.setData(context, "knowledgeHPolitics", list);
                }
                break;
            case "高中历史":
                if (version) {
                    AppPrefs.setData(context, "knowledgeHHistoryVersion", list);
                } else {
                    AppPrefs.setData(context, "knowledgeHHistory", list);
                }
                break;
            case "高中地理":
                if (version) {
                    AppPrefs.setData(context, "knowledgeHGeographyVersion", list);
                } else {
                    AppPrefs.setData(context, "knowledgeHGeography", list);
                }
                break;
            // Unknown names end here, and the caller gets no sign that nothing was written.
            default:
                break;
        }
    }

    //把目录存入全局缓存
    public static void setSubjectChapter(Context context, String subjectName, String list, boolean version) {
        // Chapter-tree counterpart of setSubjectKnowledge. It writes list to the subject's chapter
        // data key or, when version is true, to its chapter version key, and ignores names outside
        // the 18 listed. update calls it twice per download, JSON first. saveSubjectData calls it
        // with bundled JSON and, for an empty cache, with defaultVersion.
        switch (subjectName) {
            case "初中语文":
                // Example: ("初中语文", json, false) replaces chapterMChinese.
                // TransformationSubjectChapter returns that JSON for as long as
                // DataVersonKnowledgeMYuWen1 equals currentVersion.
                if (version) {
                    AppPrefs.setData(context, "chapterMChineseVersion", list);
                } else {
                    AppPrefs.setData(context, "chapterMChinese", list);
                }
                break;
            case "初中数学":
                if (version) {
                    AppPrefs.setData(context, "chapterMMathVersion", list);
                } else {
                    AppPrefs.setData(context, "chapterMMath", list);
                }
                break;
            case "初中英语":
                if (version) {
                    AppPrefs.setData(context, "chapterMEnglishVersion", list);
                } else {
                    AppPrefs.setData(context, "chapterMEnglish", list);
                }
                break;
            case "初中物理":
                if (version) {
                    AppPrefs.setData(context, "chapterMPhysicsVersion", list);
                } else {
                    AppPrefs.setData(context, "chapterMPhysics", list);
                }
                break;
            case "初中化学":
                if (version) {
                    AppPrefs.setData(context, "chapterMChemistryVersion", list);
                } else {
                    AppPrefs.setData(context, "chapterMChemistry", list);
                }
                break;
            case "初中生物":
                if (version) {
                    AppPrefs.setData(context, "chapterMBiologyVersion", list);
                } else {
                    AppPrefs.setData(context, "chapterMBiology", list);
                }
                break;
            case "初中政治":
                if (version) {
                    AppPrefs.setData(context, "chapterMPoliticsVersion", list);
                } else {
                    AppPrefs.setData(context, "chapterMPolitics", list);
                }
                break;
            case "初中历史":
                if (version) {
                    AppPrefs.setData(context, "chapterMHistoryVersion", list);
                } else {
                    AppPrefs.setData(context, "chapterMHistory", list);
                }
                break;
            case "初中地理":
                if (version) {
                    AppPrefs.setData(context, "chapterMGeographyVersion", list);
                } else {
                    AppPrefs.setData(context, "chapterMGeography", list);
                }
                break;
            case "高中语文":
                if (version) {
                    AppPrefs.setData(context, "chapterHChineseVersion", list);
                } else {
                    AppPrefs.setData(context, "chapterHChinese", list);
                }
                break;
            case "高中数学":
                if (version) {
                    AppPrefs.setData(context, "chapterHMathVersion", list);
                } else {
                    AppPrefs.setData(context, "chapterHMath", list);
                }
                break;
            case "高中英语":
                if (version) {
                    AppPrefs.setData(context, "chapterHEnglishVersion", list);
                } else {
                    AppPrefs.setData(context, "chapterHEnglish", list);
                }
                break;
            case "高中物理":
                if (version) {
                    AppPrefs.setData(context, "chapterHPhysicsVersion", list);
                } else {
                    AppPrefs.setData(context, "chapterHPhysics", list);
                }
                break;
            case "高中化学":
                if (version) {
                    AppPrefs.setData(context, "chapterHChemistryVersion", list);
                } else {
                    AppPrefs.setData(context, "chapterHChemistry", list);
                }
                break;
            case "高中生物":
                if (version) {
                    AppPrefs.setData(context, "chapterHBiologyVersion", list);
                } else {
                    AppPrefs.setData(context, "chapterHBiology", list);
                }
                break;
            case "高中政治":
                if (version) {
                    AppPrefs.setData(context, "chapterHPoliticsVersion", list);
                } else {
                    AppPrefs.setData(context, "chapterHPolitics", list);
                }
                break;
            case "高中历史":
                if (version) {
                    AppPrefs.setData(context, "chapterHHistoryVersion", list);
                } else {
                    AppPrefs.setData(context, "chapterHHistory", list);
                }
                break;
            case "高中地理":
                if (version) {
                    AppPrefs.setData(context, "chapterHGeographyVersion", list);
                } else {
                    AppPrefs.setData(context, "chapterHGeography", list);
                }
                break;
            default:
                break;
        }
    }

    //Json字符串转换工具
    public static String TransformationSubjectChapter(Context context, String subjectName, boolean version) {
        // Chapter-tree counterpart of TransformationSubjectKnowledge. version=true returns the
        // stored chapter version; version=false returns the cached chapter JSON, or reloads it
        // from the subject's file under chapter/. An unknown name keeps index -1 and matches no
        // case below.
        int i = -1;
        // Holds the chapter JSON or version string returned at the end. It stays empty for an
        // unknown subject.
        String id = "";
        switch (subjectName) {
            case "初中语文":
                i = 0;
                break;
            case "初中数学":
                i = 1;
                break;
            case "初中英语":
                i = 2;
                break;
            case "初中物理":
                i = 3;
                break;
            case "初中化学":
                i = 4;
                break;
            case "初中生物":
                i = 5;
                break;
            case "初中政治":
                i = 6;
                break;
            case "初中历史":
                i = 7;
                break;
            case "初中地理":
                i = 8;
                break;
            case "高中语文":
                i = 9;
                break;
            case "高中数学":
                i = 10;
                break;
            case "高中英语":
                i = 11;
                break;
            case "高中物理":
                i = 12;
                break;
            case "高中化学":
                i = 13;
                break;
            case "高中生物":
                i = 14;
                break;
            case "高中政治":
                i = 15;
                break;
            case "高中历史":
                i = 16;
                break;
            case "高中地理":
                i = 17;
                break;
            default:
                break;
        }
        switch (i) {
            case 0:
                // Read-only path used by update's teachTree branch, with no file load and no
                // writes.
                if (version) {
                    id = AppPrefs.getData(context, "chapterMChineseVersion");
                } else {
                    id = AppPrefs.getData(context, "chapterMChinese");
                    // Becomes false below when a cache exists, which tells saveSubjectData to
                    // leave the chapter version key untouched.
                    boolean update = true;
                    //判断缓存的版本号是否一致，不一致再拉取
                    if (!"".equals(id)) {
                        // Chapter markers carry a digit suffix, so this compares
                        // DataVersonKnowledgeMYuWen1, not the knowledge marker
                        // DataVersonKnowledgeMYuWen. The two trees of one subject are marked stale
                        // and reloaded independently.
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMYuWen1"))) {
                            return id;
                        } else {
                            // Cache present but marker stale, as after currentVersion changes. The
                            // file is reloaded and overwrites the cache, even JSON that update
                            // downloaded.
                            update = false;
                        }
                    }
                    // Example: first read of 初中语文 chapters with an empty cache. The file is
                    // loaded, saveSubjectData writes it to chapterMChinese, "1.0" to
                    // chapterMChineseVersion and "2.1" to DataVersonKnowledgeMYuWen1, and the
                    // file's JSON is returned.
                    id = JsonUtils.getJson(context, "chapter/chapterMChinese.Json");
                    // true selects the chapter keys in saveSubjectData. Passing false here would
                    // store chapter JSON under the knowledge keys.
                    saveSubjectData(context, subjectName, id, true,update);
                }
                break;
            case 1:
                if (version) {
                    id = AppPrefs.getData(context, "chapterMMathVersion");
                } else {
                    id = AppPrefs.getData(context, "chapterMMath");
                    boolean update = true;
                    //判断缓存的版本号是否一致，不一致再拉取
                    if (!"".equals(id)) {
                        // Marker digits differ per subject: 1 for 语文, 2 for 数学, 3 for 英语, 4 for
                        // 历史, 5 for 生物, 6 for 政治, 7 for 物理, 8 for 化学 and 9 for 地理. Each must match
                        // saveSubjectData exactly.
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMShuXYYue2"))) {
                            return id;
                        } else {
                            update = false;
                        }
                    }
                    id = JsonUtils.getJson(context, "chapter/chapterMMath.Json");
                    saveSubjectData(context, subjectName, id, true,update);
                }
                break;
            case 2:
                if (version) {
                    id = AppPrefs.getData(context, "chapterMEnglishVersion");
                } else {
                    id = AppPrefs.getData(context, "chapterMEnglish");
                    boolean update = true;
                    //判断缓存的版本号是否一致，不一致再拉取
                    if (!"".equals(id)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMYY3"))) {
                            return id;
                        } else {
                            update = false;
                        }
                    }
                    id = JsonUtils.getJson(context, "chapter/chapterMEnglish.Json");
                    saveSubjectData(context, subjectName, id, true,update);
                }
                break;
            case 3:
                if (version) {
                    id = AppPrefs.getData(context, "chapterMPhysicsVersion");
                } else {
                    id = AppPrefs.getData(context, "chapterMPhysics");
                    boolean update = true;
                    //判断缓存的版本号是否一致，不一致再拉取
                    if (!"".equals(id)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMWL7"))) {
                            return id;
                        } else {
                            update = false;
                        }
                    }
                    id = JsonUtils.getJson(context, "chapter/chapterMPhysics.Json");
                    saveSubjectData(context, subjectName, id, true,update);
                }
                break;
            case 4:
                if (version) {
                    id = AppPrefs.getData(context, "chapterMChemistryVersion");
                } else {
                    id = AppPrefs.getData(context, "chapterMChemistry");
                    boolean update = true;
                    //判断缓存的版本号是否一致，不一致再拉取
                    if (!"".equals(id)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMHX8"))) {
                            return id;
                        } else {
                            update = false;
                        }
                    }
                    id = JsonUtils.getJson(context, "chapter/chapterMChemistry.Json");
                    saveSubjectData(context, subjectName, id, true,update);
                }
                break;
            case 5:
                if (version) {
                    id = AppPrefs.getData(context, "chapterMBiologyVersion");
                } else {
                    id = AppPrefs.getData(context, "chapterMBiology");
                    boolean update = true;
                    //判断缓存的版本号是否一致，不一致再拉取
                    if (!"".equals(id)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMXW5"))) {
                            return id;
                        } else {
                            update = false;
                        }
                    }
                    id = JsonUtils.getJson(context, "chapter/chapterMBiology.Json");
                    saveSubjectData(context, subjectName, id, true,update);
                }
                break;
            case 6:
                if (version) {
                    id = AppPrefs.getData(context, "chapterMPoliticsVersion");
                } else {
                    id = AppPrefs.getData(context, "chapterMPolitics");
                    boolean update = true;
                    //判断缓存的版本号是否一致，不一致再拉取
                    if (!"".equals(id)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMZZ6"))) {
                            return id;
                        } else {
                            update = false;
                        }
                    }
                    id = JsonUtils.getJson(context, "chapter/chapterMPolitics.Json");
                    saveSubjectData(context, subjectName, id, true,update);
                }
                break;
            case 7:
                if (version) {
                    id = AppPrefs.getData(context, "chapterMHistoryVersion");
                } else {
                    id = AppPrefs.getData(context, "chapterMHistory");
                    boolean update = true;
                    //判断缓存的版本号是否一致，不一致再拉取
                    if (!"".equals(id)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMLX4"))) {
                            return id;
                        } else {
                            update = false;
                        }
                    }
                    id = JsonUtils.getJson(context, "chapter/chapterMHistory.Json");
                    saveSubjectData(context, subjectName, id, true,update);
                }
                break;
            case 8:
                if (version) {
                    id = AppPrefs.getData(context, "chapterMGeographyVersion");
                } else {
                    id = AppPrefs.getData(context, "chapterMGeography");
                    boolean update = true;
                    //判断缓存的版本号是否一致，不一致再拉取
                    if (!"".equals(id)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMDL9"))) {
                            return id;
                        } else {
                            update = false;
                        }
                    }
                    id = JsonUtils.getJson(context, "chapter/chapterMGeography.Json");
                    saveSubjectData(context, subjectName, id, true,update);
                }
                break;
            // 高中 cases read chapterH… keys and files, with markers such as
            // DataVersonKnowledgeMYuWenH1.
            case 9:
                if (version) {
                    id = AppPrefs.getData(context, "chapterHChineseVersion");
                } else {
                    id = AppPrefs.getData(context, "chapterHChinese");
                    boolean update = true;
                    //判断缓存的版本号是否一致，不一致再拉取
                    if (!"".equals(id)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMYuWenH1"))) {
                            return id;
                        } else {
                            update = false;
                        }
                    }
                    id = JsonUtils.getJson(context, "chapter/chapterHChinese.Json");
                    saveSubjectData(context, subjectName, id, true,update);
                }
                break;
            case 10:
                if (version) {
                    id = AppPrefs.getData(context, "chapterHMathVersion");
                } else {
                    id = AppPrefs.getData(context, "chapterHMath");
                    boolean update = true;
                    //判断缓存的版本号是否一致，不一致再拉取
                    if (!"".equals(id)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMShuXYYueH2"))) {
                            return id;
                        } else {
                            update = false;
                        }
                    }
                    id = JsonUtils.getJson(context, "chapter/chapterHMath.Json");
                    saveSubjectData(context, subjectName, id, true,update);
                }
                break;
            case 11:
                if (version) {
                    id = AppPrefs.getData(context, "chapterHEnglishVersion");
                } else {
                    id = AppPrefs.getData(context, "chapterHEnglish");
                    boolean update = true;
                    //判断缓存的版本号是否一致，不一致再拉取
                    if (!"".equals(id)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMYYH3"))) {
                            return id;
                        } else {
                            update = false;
                        }
                    }
                    id = JsonUtils.getJson(context, "chapter/chapterHEnglish.Json");
                    saveSubjectData(context, subjectName, id, true,update);
                }
                break;
            case 12:
                if (version) {
                    id = AppPrefs.getData(context, "chapterHPhysicsVersion");
                } else {
                    id = AppPrefs.getData(context, "chapterHPhysics");
                    boolean update = true;
                    //判断缓存的版本号是否一致，不一致再拉取
                    if (!"".equals(id)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMWLH7"))) {
                            return id;
                        } else {
                            update = false;
                        }
                    }
                    id = JsonUtils.getJson(context, "chapter/chapterHPhysics.Json");
                    saveSubjectData(context, subjectName, id, true,update);
                }
                break;
            case 13:
                if (version) {
                    id = AppPrefs.getData(context, "chapterHChemistryVersion");
                } else {
                    id = AppPrefs.getData(context, "chapterHChemistry");
                    boolean update = true;
                    //判断缓存的版本号是否一致，不一致再拉取
                    if (!"".equals(id)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMHXH8"))) {
                            return id;
                        } else {
                            update = false;
                        }
                    }
                    id = JsonUtils.getJson(context, "chapter/chapterHChemistry.Json");
                    saveSubjectData(context, subjectName, id, true,update);
                }
                break;
            case 14:
                if (version) {
                    id = AppPrefs.getData(context, "chapterHBiologyVersion");
                } else {
                    id = AppPrefs.getData(context, "chapterHBiology");
                    boolean update = true;
                    //判断缓存的版本号是否一致，不一致再拉取
                    if (!"".equals(id)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMXWH5"))) {
                            return id;
                        } else {
                            update = false;
                        }
                    }
                    id = JsonUtils.getJson(context, "chapter/chapterHBiology.Json");
                    saveSubjectData(context, subjectName, id, true,update);
                }
                break;
            case 15:
                if (version) {
                    id = AppPrefs.getData(context, "chapterHPoliticsVersion");
                } else {
                    id = AppPrefs.getData(context, "chapterHPolitics");
                    boolean update = true;
                    //判断缓存的版本号是否一致，不一致再拉取
                    if (!"".equals(id)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMZZH6"))) {
                            return id;
                        } else {
                            update = false;
                        }
                    }
                    id = JsonUtils.getJson(context, "chapter/chapterHPolitics.Json");
                    saveSubjectData(context, subjectName, id, true,update);
                }
                break;
            case 16:
                if (version) {
                    id = AppPrefs.getData(context, "chapterHHistoryVersion");
                } else {
                    id = AppPrefs.getData(context, "chapterHHistory");
                    boolean update = true;
                    //判断缓存的版本号是否一致，不一致再拉取
                    if (!"".equals(id)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMLXH4"))) {
                            return id;
                        } else {
                            update = false;
                        }
                    }
                    id = JsonUtils.getJson(context, "chapter/chapterHHistory.Json");
                    saveSubjectData(context, subjectName, id, true,update);
                }
                break;
            case 17:
                if (version) {
                    id = AppPrefs.getData(context, "chapterHGeographyVersion");
                } else {
                    id = AppPrefs.getData(context, "chapterHGeography");
                    boolean update = true;
                    //判断缓存的版本号是否一致，不一致再拉取
                    if (!"".equals(id)) {
                        if (currentVersion.equals(AppPrefs.getData(context, "DataVersonKnowledgeMDLH9"))) {
                            return id;
                        } else {
                            update = false;
                        }
                    }
                    id = JsonUtils.getJson(context, "chapter/chapterHGeography.Json");
                    saveSubjectData(context, subjectName, id, true,update);
                }
                break;
        }
        // An unknown subject returns the initial empty string. update treats that as no local
        // version, so it never downloads for such a name.
        return id;
    }

}
