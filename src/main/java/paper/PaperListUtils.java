/*
 * Meant to build the list of past exam papers for a subject and year, but as written the method
 * returns a new, empty list.
 */
package paper;

import android.content.Context;

import app.paper.data.PaperInfo;

import java.util.ArrayList;
import java.util.List;

public class PaperListUtils {

    /**
     * 查询高考真题试卷数据
     * @param subjectName 模块名称
     * @param year 年份
     */
    public static List<PaperInfo> getGaoKaoZhenTiPaperList(Context context, String subjectName
            , String year){

        List<PaperInfo> paperContentList = new ArrayList<PaperInfo>();
        // An empty year throws StringIndexOutOfBoundsException here, and a null year throws
        // NullPointerException.
        if (!Character.isDigit(year.charAt(0))){
        }


        return paperContentList;
    }
}
