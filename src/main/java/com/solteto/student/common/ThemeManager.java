/*
 * Holds static theme resource tables and the selected theme index, which is kept in memory and
 * persisted through DataCache under themeKey. init reads the stored index back, setMyTheme updates
 * both memory and storage, and getCurMyTheme reads only the in-memory value, so it reports 0 until
 * init or setMyTheme runs.
 */
package com.solteto.student.common;

import android.content.Context;

import com.solteto.student.R;
import com.solteto.student.utils.DataCache;

import java.util.ArrayList;
import java.util.List;

public class ThemeManager {

    /**
     * Splits thumbnails into pure-colour and scene entries: with 5 thumbnails, getPureColorBg
     * returns indexes 0 to 2 and getInbetweeningBg returns 3 and 4, matching the 3 themeNames and
     * 2 sceneNames.
     */
    public static int pureColorCount = 3;
    public static int[] innerCircleIcons = new int[]{R.drawable.inner_circle_green};
    public static String[] themeNames = new String[]{"默认","蓝色", "绿色"};
    public static String[] sceneNames = new String[]{"桂林印象", "湖畔晨曦"};
    public static int[] backgrounds = new int[]{R.drawable.bg_home_page,R.drawable.theme_blue,R.drawable.theme_green, R.drawable.theme_boat, R.drawable.theme_swan};
    public static int[] outerCircleIcons = new int[]{R.drawable.outer_circle_blue, R.drawable.outer_circle_blue, R.drawable.outer_circle_blue, R.drawable.outer_circle_blue, R.drawable.outer_circle_blue, R.drawable.outer_circle_blue};
    public static int[] thumbnails= new int[]{R.drawable.thumbnail_theme_default,R.drawable.thumbnail_theme_blue, R.drawable.thumbnail_theme_green, R.drawable.thumbnail_theme_boat, R.drawable.thumbnail_theme_swan};
    public static List<Integer> getPureColorBg(){
        List<Integer> list = new ArrayList<Integer>();
        for(int i=0;i<pureColorCount;i++){
            list.add(thumbnails[i]);
        }
        return list;
    }
    public static List<Integer> getInbetweeningBg(){
        List<Integer> list = new ArrayList<Integer>();
        for(int i=pureColorCount;i<thumbnails.length;i++){
            list.add(thumbnails[i]);
        }
        return list;
    }
    private static int currentTheme = 0;
    public static String themeKey = "MyTheme";

    public static void setMyTheme(Context context, int position){
        currentTheme = position;
        DataCache.get(context).put(themeKey, position+"");
    }

    public static int getCurMyTheme(){
        return currentTheme;
    }

    public static void init(Context context){
        String res = DataCache.get(context).getAsString(themeKey);
        // A missing or empty value keeps the default 0; a stored value that is not an integer
        // makes parseInt throw NumberFormatException.
        if(res!=null&&!"".equals(res)){
            currentTheme = Integer.parseInt(res);
        }
    }
}
