/*
 * Maps subject names to ids and back, using the subject list stored in app preferences under
 * "subject" and parsed with fastjson. Each direction has its own static cache. It is filled on
 * first use and then answers every later call while the process lives.
 */
package app.practice.subject;

import android.content.Context;

import net2.AppPrefs;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.practiceHistory.Subject;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectLookup {
    static Map<String, String> nameToIdCache = new HashMap<String, String>();//科目名映射科目ID
    static Map<String, String> idToNameCache = new HashMap<String, String>();//科目ID映射科目名


    /**
     * 获取科目名 返回科目id
     *
     * @param subjectName 科目名
     * @return 科目id
     */
    public static String getSubjectIdByName(Context context, String subjectName) {
        // Once the cache holds any entry, preferences are not read again, so later changes to the
        // stored list are not seen; an unknown name returns null.
        if (nameToIdCache.size() != 0) {
            return nameToIdCache.get(subjectName);
        }
        SubjectID subjectID = JSON.parseObject(AppPrefs.getData(context,"subject"), SubjectID.class);
        List<Subject> subjectList = subjectID.getResults();
        List<SubjectContent> contentList = new ArrayList<SubjectContent>();
        for (Subject subject1 : subjectList) {
            contentList.addAll(subject1.getContent());
        }
        for (SubjectContent item : contentList) {
            // The content of all subject groups is merged, so a name that appears in several
            // groups keeps the id from the last one put.
            nameToIdCache.put(item.getSubject(), item.getID());
        }
        return nameToIdCache.get(subjectName);
    }


    /**
     * 获取科目ID 返回科目名
     *
     * @param subjectId 科目id
     * @return 科目名
     */
    public static String getSubjectNameById(Context context, String subjectId) {
        if (idToNameCache.size() != 0) {
            return idToNameCache.get(subjectId);
        }
        // If the parsed list yields no content the cache stays empty, and the next call parses the
        // preferences again.
        SubjectID subjectID = JSON.parseObject(AppPrefs.getData(context,"subject"), SubjectID.class);
        List<Subject> subjectList = subjectID.getResults();
        List<SubjectContent> contentList = new ArrayList<SubjectContent>();
        for (Subject subject1 : subjectList) {
            contentList.addAll(subject1.getContent());
        }
        for (SubjectContent item : contentList) {
            idToNameCache.put(item.getID(), item.getSubject());
        }
        return idToNameCache.get(subjectId);
    }

}
