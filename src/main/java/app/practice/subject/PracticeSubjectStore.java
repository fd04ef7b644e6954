/*
 * Reads and writes the learner's chosen subject and list positions for several practice sections,
 * keeping one copy per school tier. Each dedicated accessor first asks
 * ExerciseProjectRegistry.isIsGaoZhong() which tier is active and then touches only that tier's
 * high or middle key in DataCache, so the same call can return different data after the tier flag
 * changes. Positions are stored as decimal strings and read back as int, with 0 when nothing is
 * stored. Subjects are stored as SubjectContent objects, and a tier default is built on read when
 * none is stored. Two static fields receive the subject objects these methods read or write, and
 * the name-based methods at the end route a string name to the same keys the dedicated methods
 * use.
 */
package app.practice.subject;

import android.content.Context;

import net2.StringUtils;

import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.activity.practices.ExerciseProjectRegistry;
import com.solteto.student.utils.DataCache;

/**
 * 初高中练习科目/版本持久化访问
 * + 历史作业科目/位置存取
 */
public class PracticeSubjectStore {

    // ==========================移除全部数据开始============================
    /**
     * 清空所有数据
     */
    public static void removeAll(Context mContext) {
        // Each setter called here checks the tier at call time, so only the active tier's keys are
        // reset and the other tier's stored positions and subjects stay as they were. The mingshi
        // subject and version positions are not written by this method.
        setmoniSubjectPostion(mContext, 0);
        sethistoryHomeWorkPostion(mContext, 0);
        setzhentiSubjectPostion(mContext, 0);
        // Passing null also sets the static field that the setter updates to null. Whether a later
        // get then falls back to the tier default depends on what DataCache returns for the stored
        // null.
        setZhenTiCurrentSubject(mContext, null);
        setMoNiShiJuanCurrentSubject(mContext, null);
        setHistoryHomeWorkSubject(mContext, null);
    }
    // ==========================移除全部数据结束============================

    // ==========================历史科目数据开始============================
    private static final String HISTORY_HOMEWORK_SUBJECT_KEY = "historyHomeworkSubject";
    /**
     * Receives the zhenti subject on each get and set. Every getter call reads DataCache again
     * before returning, so this field is overwritten there rather than consulted as a cache.
     */
    private static SubjectContent zhentiCurrentSubject;
    /**
     * 当前模拟试卷科目信息
     */
    private static SubjectContent moniCurrentSubject;
    /**
     * 记录中考科目位置下标的key值
     */
    private static final String MIDDLE_MINGSHI_SUBJECT_POSITION_KEY = "middlemingshiSubjectPostion";
    /**
     * 记录高考科目位置下标的key值
     */
    private static final String HIGH_MINGSHI_SUBJECT_POSITION_KEY = "highmingshiSubjectPostion";
    /**
     * 记录中考版本位置下标的key值
     */
    private static final String MIDDLE_MINGSHI_VERSION_POSITION_KEY = "middlemingshiVersionPostion";
    /**
     * 记录高考版本位置下标的key值
     */
    private static final String HIGH_MINGSHI_VERSION_POSITION_KEY = "highmingshiVersionPostion";
    /**
     * 记录中考模拟试卷科目位置下标的key值
     */
    private static final String MIDDLE_MONI_SUBJECT_POSITION_KEY = "middlemoniSubjectPostion";
    /**
     * 记录高考模拟试卷科目位置下标的key值
     */
    private static final String HIGH_MONI_SUBJECT_POSITION_KEY = "highmoniSubjectPostion";
    /**
     * 记录中考真题科目位置下标的key值
     */
    private static final String MIDDLE_ZHENTI_SUBJECT_POSITION_KEY = "middlezhentiSubjectPostion";
    /**
     * 记录高考真题科目位置下标的key值
     */
    private static final String HIGH_ZHENTI_SUBJECT_POSITION_KEY = "highzhentiSubjectPostion";
    /**
     * 记录高考历史作业位置下标的key值
     */
    private static final String HIGH_HISTORY_HOMEWORK_POSITION_KEY = "highHistoryHomeWorkPosition";
    /**
     * 记录中考历史作业位置下标的key值
     */
    private static final String MIDDLE_HISTORY_HOMEWORK_POSITION_KEY = "middleHistoryHomeWorkPostion";
    /**
     * 记录高考历史作业科目的key值
     */
    private static final String HIGH_HISTORY_HOMEWORK_SUBJECT_KEY = "highHistoryHomeWorkSubject";
    /**
     * 记录中考历史作业科目的key值
     */
    private static final String MIDDLE_HISTORY_HOMEWORK_SUBJECT_KEY = "middleHistoryHomeWorkSubject";
    /**
     * String names accepted by getSubjectPostion and the name-based sethistoryHomeWorkPostion
     * overload. Each one selects a pair of tier keys; for example "zhentiPosition" reaches
     * HIGH_ZHENTI_SUBJECT_POSITION_KEY or MIDDLE_ZHENTI_SUBJECT_POSITION_KEY. The names themselves
     * are never used as DataCache keys.
     */
    private static final String MONI_ZHENTI_POSITION_NAME = "monizhentiPosition";
    private static final String ZHENTI_POSITION_NAME = "zhentiPosition";
    private static final String MINGSHI_POSITION_NAME = "mingshiPosition";
    private static final String MINGSHI_VERSION_POSITION_NAME = "mingshiVersionPosition";
    private static final String HISTORY_HOMEWORK_POSITION_NAME = "historyHomeworkPosition";
    /**
     * Names accepted by getSubject and setSubject for the moni and zhenti subjects. The history
     * homework subject is selected by HISTORY_HOMEWORK_SUBJECT_KEY instead, so callers pass
     * "historyHomeworkSubject" for that case.
     */
    private static final String MONI_ZHENTI_SUBJECT_NAME = "monizhentiSubject";
    private static final String ZHENTI_SUBJECT_NAME = "zhentiSubject";
    private static final String MINGSHI_SUBJECT_NAME = "mingshiSubject";
    /**
     * 记录当前高考真题科目信息的缓存key
     */
    private static String HIGH_ZHENTI_SUBJECT_CONTENT_KEY = "highsubjectConttent";
    /**
     * 记录当前中考真题科目信息的缓存key
     */
    private static String MIDDLE_ZHENTI_SUBJECT_CONTENT_KEY = "middlesubjectConttent";
    /**
     * 记录当前高考模拟试卷科目信息的缓存key
     */
    private static String HIGH_MONI_SUBJECT_CONTENT_KEY = "highmonisubjectContent";
    /**
     * 记录当前中考模拟试卷科目信息的缓存key
     */
    private static String MIDDLE_MONI_SUBJECT_CONTENT_KEY = "middlemonisubjectContent";

    /**
     * 获取当前真题科目信息
     */
    public static SubjectContent getZhenTiCurrentSubject(Context mContext) {
        // The tier picks the key, so high and middle subjects are kept apart and switching tiers
        // brings back each tier's own stored choice.
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            // The cast assumes the value under this key is a SubjectContent. Within this class
            // only setZhenTiCurrentSubject and setSubject write this key; any other type stored
            // there would raise ClassCastException.
            zhentiCurrentSubject = (SubjectContent) (DataCache.get(mContext).getAsObject(HIGH_ZHENTI_SUBJECT_CONTENT_KEY));
            // When the key yields null, a fresh default is built. In the high tier that is subject
            // "高中语文" with ID "109". The default is returned but not written back, so DataCache
            // stays unchanged until a setter runs.
            if (null == zhentiCurrentSubject) {
                zhentiCurrentSubject = new SubjectContent();
                zhentiCurrentSubject.setSubject("高中语文");
                zhentiCurrentSubject.setID("109");
            }
        } else {
            zhentiCurrentSubject = (SubjectContent) (DataCache.get(mContext).getAsObject(MIDDLE_ZHENTI_SUBJECT_CONTENT_KEY));
            // The middle-tier fallback uses subject "初中语文" and ID "189".
            if (null == zhentiCurrentSubject) {
                zhentiCurrentSubject = new SubjectContent();
                zhentiCurrentSubject.setSubject("初中语文");
                zhentiCurrentSubject.setID("189");
            }
        }

        // While nothing is stored, each call returns a newly built default object, so changes a
        // caller makes to it do not carry over to the next call.
        return zhentiCurrentSubject;
    }

    /**
     * 设置当前真题科目信息
     */
    public static void setZhenTiCurrentSubject(Context mContext, SubjectContent mcurrentSubjectGaoKaoZhenTi) {
        // The field takes the argument before the tier check, so it holds this value no matter
        // which tier key receives the write.
        zhentiCurrentSubject = mcurrentSubjectGaoKaoZhenTi;
        // The tier is checked again here, so a subject chosen while one tier is active is stored
        // only for that tier. A later getter call in the other tier will not see it.
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            DataCache.get(mContext).put(
                    PracticeSubjectStore.HIGH_ZHENTI_SUBJECT_CONTENT_KEY,
                    mcurrentSubjectGaoKaoZhenTi);
        } else {
            DataCache.get(mContext).put(
                    PracticeSubjectStore.MIDDLE_ZHENTI_SUBJECT_CONTENT_KEY,
                    mcurrentSubjectGaoKaoZhenTi);
        }
    }

    /**
     * 获取当前模拟试卷科目信息
     */
    public static SubjectContent getMoNiShiJuanCurrentSubject(Context mContext) {
        // Follows the same steps as the zhenti getter but uses the moni content keys. The result
        // lands in moniCurrentSubject, which getHistoryHomeWorkSubject and getSubject also
        // overwrite.
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            moniCurrentSubject = (SubjectContent) (DataCache.get(mContext).getAsObject(HIGH_MONI_SUBJECT_CONTENT_KEY));
            if (null == moniCurrentSubject) {
                moniCurrentSubject = new SubjectContent();
                moniCurrentSubject.setSubject("高中语文");
                moniCurrentSubject.setID("109");
            }
        } else {
            moniCurrentSubject = (SubjectContent) (DataCache.get(mContext).getAsObject(MIDDLE_MONI_SUBJECT_CONTENT_KEY));
            if (null == moniCurrentSubject) {
                moniCurrentSubject = new SubjectContent();
                moniCurrentSubject.setSubject("初中语文");
                moniCurrentSubject.setID("189");
            }
        }

        return moniCurrentSubject;
    }

    /**
     * 设置当前模拟试卷科目信息
     */
    public static void setMoNiShiJuanCurrentSubject(Context mContext, SubjectContent mcurrentSubjectGaoKaoZhenTi) {
        // The field and the cache receive the same object, so getSubject with "monizhentiSubject"
        // reads back what this method stored.
        moniCurrentSubject = mcurrentSubjectGaoKaoZhenTi;
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            DataCache.get(mContext).put(
                    PracticeSubjectStore.HIGH_MONI_SUBJECT_CONTENT_KEY,
                    mcurrentSubjectGaoKaoZhenTi);
        } else {
            DataCache.get(mContext).put(
                    PracticeSubjectStore.MIDDLE_MONI_SUBJECT_CONTENT_KEY,
                    mcurrentSubjectGaoKaoZhenTi);
        }
    }

    //=============================真题位置============================
    public static int getzhentiSubjectPostion(Context mContext) {
        // Starts at 0, so a missing or empty stored value reads as the first position.
        int position = 0;
        String positions = "";
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            // Reads the high-tier key that setzhentiSubjectPostion and the name-based overload
            // with "zhentiPosition" write.
            positions = DataCache.get(mContext).getAsString(
                    HIGH_ZHENTI_SUBJECT_POSITION_KEY);
        } else {
            positions = DataCache.get(mContext).getAsString(
                    MIDDLE_ZHENTI_SUBJECT_POSITION_KEY);
        }

        // Only a non-empty string is parsed. A stored "3" returns 3, while a non-numeric string
        // would make Integer.parseInt throw NumberFormatException to the caller.
        if (!StringUtils.isEmpty(positions)) {
            position = Integer.parseInt(positions);
        }
        return position;
    }

    public static void setzhentiSubjectPostion(Context mContext, int position) {
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            // The int is stored as text by concatenation, so 3 becomes "3". The matching getter
            // parses it back, and a negative value such as -1 round-trips as "-1".
            DataCache.get(mContext).put(HIGH_ZHENTI_SUBJECT_POSITION_KEY,
                    position + "");
        } else {
            DataCache.get(mContext).put(MIDDLE_ZHENTI_SUBJECT_POSITION_KEY,
                    position + "");
        }

    }

    //=============================模拟题位置============================
    public static int getmoniSubjectPostion(Context mContext) {
        // Reads the moni position keys, which removeAll resets to 0 for the active tier.
        int position = 0;
        String positions = "";
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            positions = DataCache.get(mContext).getAsString(
                    HIGH_MONI_SUBJECT_POSITION_KEY);
        } else {
            positions = DataCache.get(mContext).getAsString(
                    MIDDLE_MONI_SUBJECT_POSITION_KEY);
        }

        // Parsing follows the same rule as the zhenti getter: empty gives 0, and non-numeric text
        // throws.
        if (!StringUtils.isEmpty(positions)) {
            position = Integer.parseInt(positions);
        }
        return position;
    }

    public static void setmoniSubjectPostion(Context mContext, int position) {
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            DataCache.get(mContext).put(HIGH_MONI_SUBJECT_POSITION_KEY,
                    position + "");
        } else {
            DataCache.get(mContext).put(MIDDLE_MONI_SUBJECT_POSITION_KEY,
                    position + "");
        }

    }

    //=============================名师讲单元位置============================
    public static int getmingshiSubjectPostion(Context mContext) {
        // The mingshi subject position is not written by removeAll, so its stored value remains
        // after that call.
        int position = 0;
        String positions = "";
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            positions = DataCache.get(mContext).getAsString(
                    HIGH_MINGSHI_SUBJECT_POSITION_KEY);
        } else {
            positions = DataCache.get(mContext).getAsString(
                    MIDDLE_MINGSHI_SUBJECT_POSITION_KEY);
        }

        if (!StringUtils.isEmpty(positions)) {
            position = Integer.parseInt(positions);
        }
        return position;
    }

    public static void setmingshiSubjectPostion(Context mContext, int position) {
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            DataCache.get(mContext).put(HIGH_MINGSHI_SUBJECT_POSITION_KEY,
                    position + "");
        } else {
            DataCache.get(mContext).put(MIDDLE_MINGSHI_SUBJECT_POSITION_KEY,
                    position + "");
        }

    }

    //=============================初高中版本版本============================
    public static int getmingshiVersionPostion(Context mContext) {
        // Same read-and-parse steps as the other position getters, applied to the mingshi version
        // keys. removeAll does not reset these either.
        int position = 0;
        String positions = "";
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            positions = DataCache.get(mContext).getAsString(
                    HIGH_MINGSHI_VERSION_POSITION_KEY);
        } else {
            positions = DataCache.get(mContext).getAsString(
                    MIDDLE_MINGSHI_VERSION_POSITION_KEY);
        }

        if (!StringUtils.isEmpty(positions)) {
            position = Integer.parseInt(positions);
        }
        return position;
    }

    public static void setmingshiVersionPostion(Context mContext, int position) {
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            DataCache.get(mContext).put(HIGH_MINGSHI_VERSION_POSITION_KEY,
                    position + "");
        } else {
            DataCache.get(mContext).put(MIDDLE_MINGSHI_VERSION_POSITION_KEY,
                    position + "");
        }

    }

    //=============================历史作业位置===========================
    public static int gethistoryHomeWorkPostion(Context mContext) {
        // Reads the history homework position, which removeAll resets to 0 for the active tier.
        int position = 0;
        String positions = "";
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            positions = DataCache.get(mContext).getAsString(
                    HIGH_HISTORY_HOMEWORK_POSITION_KEY);
        } else {
            positions = DataCache.get(mContext).getAsString(
                    MIDDLE_HISTORY_HOMEWORK_POSITION_KEY);
        }

        if (!StringUtils.isEmpty(positions)) {
            position = Integer.parseInt(positions);
        }
        return position;
    }

    /**
     * This two-argument form writes only the history homework keys. The overload that takes a name
     * can write any of the five named positions.
     */
    public static void sethistoryHomeWorkPostion(Context mContext, int position) {
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            DataCache.get(mContext).put(HIGH_HISTORY_HOMEWORK_POSITION_KEY,
                    position + "");
        } else {
            DataCache.get(mContext).put(MIDDLE_HISTORY_HOMEWORK_POSITION_KEY,
                    position + "");
        }

    }

    //=============================历史作业===============================
    public static SubjectContent getHistoryHomeWorkSubject(Context mContext) {
        // Reads the history homework keys but stores the result in moniCurrentSubject, the same
        // field the moni getter uses, so after this call that field holds the history subject.
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            moniCurrentSubject = (SubjectContent) (DataCache.get(mContext).getAsObject(HIGH_HISTORY_HOMEWORK_SUBJECT_KEY));
            if (null == moniCurrentSubject) {
                moniCurrentSubject = new SubjectContent();
                moniCurrentSubject.setSubject("高中语文");
                moniCurrentSubject.setID("109");
            }
        } else {
            moniCurrentSubject = (SubjectContent) (DataCache.get(mContext).getAsObject(MIDDLE_HISTORY_HOMEWORK_SUBJECT_KEY));
            if (null == moniCurrentSubject) {
                moniCurrentSubject = new SubjectContent();
                moniCurrentSubject.setSubject("初中语文");
                moniCurrentSubject.setID("189");
            }
        }

        return moniCurrentSubject;
    }

    /**
     * The argument goes into moniCurrentSubject first and that field is then stored, so the cache
     * receives the same object that was passed in.
     */
    public static void setHistoryHomeWorkSubject(Context mContext, SubjectContent mcurrentSubjectGaoKaoZhenTi) {
        moniCurrentSubject = mcurrentSubjectGaoKaoZhenTi;
        if (ExerciseProjectRegistry.isIsGaoZhong()) {
            DataCache.get(mContext).put(PracticeSubjectStore.HIGH_HISTORY_HOMEWORK_SUBJECT_KEY,
                    moniCurrentSubject);
        } else {
            DataCache.get(mContext).put(PracticeSubjectStore.MIDDLE_HISTORY_HOMEWORK_SUBJECT_KEY,
                    moniCurrentSubject);
        }
    }
    // ==========================历史科目数据结束============================

    public static int getSubjectPostion(Context mContext, String name) {
        // Stays 0 unless a case reads a non-empty value, so an unmatched name returns 0.
        int position = 0;
        String positions = "";
        // A switch on a null String throws NullPointerException, so callers must pass a non-null
        // name.
        switch (name) {
            // "monizhentiPosition" reads the same moni keys as getmoniSubjectPostion.
            case MONI_ZHENTI_POSITION_NAME:
                if (ExerciseProjectRegistry.isIsGaoZhong()) {
                    positions = DataCache.get(mContext).getAsString(
                            HIGH_MONI_SUBJECT_POSITION_KEY);
                } else {
                    positions = DataCache.get(mContext).getAsString(
                            MIDDLE_MONI_SUBJECT_POSITION_KEY);
                }
                break;
            // "zhentiPosition" reads the same keys as getzhentiSubjectPostion.
            case ZHENTI_POSITION_NAME:
                if (ExerciseProjectRegistry.isIsGaoZhong()) {
                    positions = DataCache.get(mContext).getAsString(
                            HIGH_ZHENTI_SUBJECT_POSITION_KEY);
                } else {
                    positions = DataCache.get(mContext).getAsString(
                            MIDDLE_ZHENTI_SUBJECT_POSITION_KEY);
                }
                break;

            // "mingshiVersionPosition" reads the version keys used by getmingshiVersionPostion.
            case MINGSHI_VERSION_POSITION_NAME:
                if (ExerciseProjectRegistry.isIsGaoZhong()) {
                    positions = DataCache.get(mContext).getAsString(
                            HIGH_MINGSHI_VERSION_POSITION_KEY);
                } else {
                    positions = DataCache.get(mContext).getAsString(
                            MIDDLE_MINGSHI_VERSION_POSITION_KEY);
                }
                break;
            // "mingshiPosition" reads the subject keys used by getmingshiSubjectPostion.
            case MINGSHI_POSITION_NAME:
                if (ExerciseProjectRegistry.isIsGaoZhong()) {
                    positions = DataCache.get(mContext).getAsString(
                            HIGH_MINGSHI_SUBJECT_POSITION_KEY);
                } else {
                    positions = DataCache.get(mContext).getAsString(
                            MIDDLE_MINGSHI_SUBJECT_POSITION_KEY);
                }
                break;
            // "historyHomeworkPosition" reads the keys used by gethistoryHomeWorkPostion.
            case HISTORY_HOMEWORK_POSITION_NAME:
                if (ExerciseProjectRegistry.isIsGaoZhong()) {
                    positions = DataCache.get(mContext).getAsString(
                            HIGH_HISTORY_HOMEWORK_POSITION_KEY);
                } else {
                    positions = DataCache.get(mContext).getAsString(
                            MIDDLE_HISTORY_HOMEWORK_POSITION_KEY);
                }
                break;

            // Any other name reads nothing and leaves positions empty.
            default:
                break;
        }

        // The same parse rule as the dedicated getters applies. For example,
        // "historyHomeworkPosition" with a stored "2" returns 2.
        if (!StringUtils.isEmpty(positions)) {
            position = Integer.parseInt(positions);
        }
        return position;
    }

    /**
     * This overload writes whichever position the name selects, using the same keys as the
     * dedicated setters. A null name throws NullPointerException, and an unmatched name writes
     * nothing.
     */
    public static void sethistoryHomeWorkPostion(Context mContext, String name, int position) {
        switch (name) {
            // "monizhentiPosition" writes the moni keys, matching setmoniSubjectPostion.
            case MONI_ZHENTI_POSITION_NAME:
                if (ExerciseProjectRegistry.isIsGaoZhong()) {
                    DataCache.get(mContext).put(HIGH_MONI_SUBJECT_POSITION_KEY,
                            position + "");
                } else {
                    DataCache.get(mContext).put(MIDDLE_MONI_SUBJECT_POSITION_KEY,
                            position + "");
                }
                break;
            case ZHENTI_POSITION_NAME:
                if (ExerciseProjectRegistry.isIsGaoZhong()) {
                    DataCache.get(mContext).put(HIGH_ZHENTI_SUBJECT_POSITION_KEY,
                            position + "");
                } else {
                    DataCache.get(mContext).put(MIDDLE_ZHENTI_SUBJECT_POSITION_KEY,
                            position + "");
                }
                break;

            // "mingshiVersionPosition" writes the version keys read by getmingshiVersionPostion.
            case MINGSHI_VERSION_POSITION_NAME:
                if (ExerciseProjectRegistry.isIsGaoZhong()) {
                    DataCache.get(mContext).put(HIGH_MINGSHI_VERSION_POSITION_KEY,
                            position + "");
                } else {
                    DataCache.get(mContext).put(MIDDLE_MINGSHI_VERSION_POSITION_KEY,
                            position + "");
                }
                break;
            case MINGSHI_POSITION_NAME:
                if (ExerciseProjectRegistry.isIsGaoZhong()) {
                    DataCache.get(mContext).put(HIGH_MINGSHI_SUBJECT_POSITION_KEY,
                            position + "");
                } else {
                    DataCache.get(mContext).put(MIDDLE_MINGSHI_SUBJECT_POSITION_KEY,
                            position + "");
                }
                break;
            // "historyHomeworkPosition" writes the same keys as the two-argument
            // sethistoryHomeWorkPostion.
            case HISTORY_HOMEWORK_POSITION_NAME:
                if (ExerciseProjectRegistry.isIsGaoZhong()) {
                    DataCache.get(mContext).put(HIGH_HISTORY_HOMEWORK_POSITION_KEY,
                            position + "");
                } else {
                    DataCache.get(mContext).put(MIDDLE_HISTORY_HOMEWORK_POSITION_KEY,
                            position + "");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Each matched case reads DataCache again and assigns the result to moniCurrentSubject,
     * including the zhenti case, so zhentiCurrentSubject is not updated here. A null name throws
     * NullPointerException.
     */
    public static SubjectContent getSubject(Context mContext, String name) {
        switch (name) {
            // "monizhentiSubject" gives the same result as getMoNiShiJuanCurrentSubject, including
            // the tier defaults.
            case MONI_ZHENTI_SUBJECT_NAME:
                if (ExerciseProjectRegistry.isIsGaoZhong()) {
                    moniCurrentSubject = (SubjectContent) (DataCache.get(mContext).getAsObject(HIGH_MONI_SUBJECT_CONTENT_KEY));
                    if (null == moniCurrentSubject) {
                        moniCurrentSubject = new SubjectContent();
                        moniCurrentSubject.setSubject("高中语文");
                        moniCurrentSubject.setID("109");
                    }
                } else {
                    moniCurrentSubject = (SubjectContent) (DataCache.get(mContext).getAsObject(MIDDLE_MONI_SUBJECT_CONTENT_KEY));
                    if (null == moniCurrentSubject) {
                        moniCurrentSubject = new SubjectContent();
                        moniCurrentSubject.setSubject("初中语文");
                        moniCurrentSubject.setID("189");
                    }
                }
                break;
            // "zhentiSubject" reads the zhenti content keys with the same defaults as
            // getZhenTiCurrentSubject.
            case ZHENTI_SUBJECT_NAME:
                if (ExerciseProjectRegistry.isIsGaoZhong()) {
                    moniCurrentSubject = (SubjectContent) (DataCache.get(mContext).getAsObject(HIGH_ZHENTI_SUBJECT_CONTENT_KEY));
                    if (null == moniCurrentSubject) {
                        moniCurrentSubject = new SubjectContent();
                        moniCurrentSubject.setSubject("高中语文");
                        moniCurrentSubject.setID("109");
                    }
                } else {
                    moniCurrentSubject = (SubjectContent) (DataCache.get(mContext).getAsObject(MIDDLE_ZHENTI_SUBJECT_CONTENT_KEY));
                    if (null == moniCurrentSubject) {
                        moniCurrentSubject = new SubjectContent();
                        moniCurrentSubject.setSubject("初中语文");
                        moniCurrentSubject.setID("189");
                    }
                }
                break;

            // The label's value is "historyHomeworkSubject", which selects the history homework
            // keys read by getHistoryHomeWorkSubject.
            case HISTORY_HOMEWORK_SUBJECT_KEY:
                if (ExerciseProjectRegistry.isIsGaoZhong()) {
                    moniCurrentSubject = (SubjectContent) (DataCache.get(mContext).getAsObject(HIGH_HISTORY_HOMEWORK_SUBJECT_KEY));
                    if (null == moniCurrentSubject) {
                        moniCurrentSubject = new SubjectContent();
                        moniCurrentSubject.setSubject("高中语文");
                        moniCurrentSubject.setID("109");
                    }
                } else {
                    moniCurrentSubject = (SubjectContent) (DataCache.get(mContext).getAsObject(MIDDLE_HISTORY_HOMEWORK_SUBJECT_KEY));
                    if (null == moniCurrentSubject) {
                        moniCurrentSubject = new SubjectContent();
                        moniCurrentSubject.setSubject("初中语文");
                        moniCurrentSubject.setID("189");
                    }
                }
                break;

            default:
                break;
        }

        // For a matched name this is the object read or built just above.
        return moniCurrentSubject;
    }

    /**
     * A null name throws NullPointerException, and an unmatched name stores nothing. The moni case
     * updates moniCurrentSubject, the zhenti case updates zhentiCurrentSubject, and the history
     * case writes only to DataCache.
     */
    public static void setSubject(Context mContext, String name, SubjectContent mcurrentSubjectGaoKaoZhenTi) {
        switch (name) {
            case MONI_ZHENTI_SUBJECT_NAME:
                // The field is assigned first and then stored, so the moni cache receives the same
                // object passed in.
                moniCurrentSubject = mcurrentSubjectGaoKaoZhenTi;
                if (ExerciseProjectRegistry.isIsGaoZhong()) {
                    DataCache.get(mContext).put(
                            PracticeSubjectStore.HIGH_MONI_SUBJECT_CONTENT_KEY,
                            moniCurrentSubject);
                } else {
                    DataCache.get(mContext).put(
                            PracticeSubjectStore.MIDDLE_MONI_SUBJECT_CONTENT_KEY,
                            moniCurrentSubject);
                }
                break;
            case ZHENTI_SUBJECT_NAME:
                // This matches setZhenTiCurrentSubject: the field takes the argument, then the
                // active tier's key is written.
                zhentiCurrentSubject = mcurrentSubjectGaoKaoZhenTi;
                if (ExerciseProjectRegistry.isIsGaoZhong()) {
                    DataCache.get(mContext).put(
                            PracticeSubjectStore.HIGH_ZHENTI_SUBJECT_CONTENT_KEY,
                            mcurrentSubjectGaoKaoZhenTi);
                } else {
                    DataCache.get(mContext).put(
                            PracticeSubjectStore.MIDDLE_ZHENTI_SUBJECT_CONTENT_KEY,
                            mcurrentSubjectGaoKaoZhenTi);
                }
                break;

            // Writes the same keys as setHistoryHomeWorkSubject but leaves moniCurrentSubject
            // unchanged.
            case HISTORY_HOMEWORK_SUBJECT_KEY:
                if (ExerciseProjectRegistry.isIsGaoZhong()) {
                    DataCache.get(mContext).put(
                            PracticeSubjectStore.HIGH_HISTORY_HOMEWORK_SUBJECT_KEY,
                            mcurrentSubjectGaoKaoZhenTi);
                } else {
                    DataCache.get(mContext).put(
                            PracticeSubjectStore.MIDDLE_HISTORY_HOMEWORK_SUBJECT_KEY,
                            mcurrentSubjectGaoKaoZhenTi);
                }
                break;

            default:
                break;
        }
    }
}
