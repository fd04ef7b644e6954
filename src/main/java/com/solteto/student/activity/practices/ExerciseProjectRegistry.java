/*
 * Builds and caches two fixed lists of five practice modules, one for each grade level, and keeps
 * a static grade flag that picks which list and which default subject id are handed out. init
 * reads the stored "grade" value from DataCache, and setGrade both changes the flag and stores the
 * new value, so a later init restores it. Until one of them runs, the flag is false and the "初中"
 * list is served. Both lists point to the same five Activity classes in the same order. Only the
 * first two names differ between them.
 */
package com.solteto.student.activity.practices;

import android.content.Context;

import com.solteto.student.R;
import com.solteto.student.activity.practices.activity.EliteSchoolPapersActivity;
import com.solteto.student.activity.practices.activity.ScholarMustBrushActivity;
import com.solteto.student.activity.practices.activity.SimulationFilterActivity;
import com.solteto.student.activity.practices.activity.SynchronousTestActivity;
import com.solteto.student.utils.DataCache;

import java.util.ArrayList;
import java.util.List;

public class ExerciseProjectRegistry {

    /**
     * Filled on the first call and then returned as this same shared instance, so any change a
     * caller makes to it stays for every later caller.
     */
    private static  List<ExerciseProjectBean> chuZhongProjects=new ArrayList<ExerciseProjectBean>();

    private static List<ExerciseProjectBean> gaoZhongProjects=new ArrayList<ExerciseProjectBean>();

    /**
     * Flag read by getExerciseProject and getDefaultSubjectId. It starts false, so lookups made
     * before init or setGrade use the "初中" set.
     */
    private static boolean gaoZhong=false;
    public static List<ExerciseProjectBean> getChuZhongExerciseProject(){
        ExerciseProjectBean exerciseProjectBean;
        // The list is filled only while it is empty. The loop index fixes the display order: past
        // papers, mock exams, elite-school papers, synchronous practice, then must-do questions.
        if(chuZhongProjects.size()==0){
            for (int i=0;i<5;i++){
                switch (i){
                    case 0:
                        exerciseProjectBean=new ExerciseProjectBean("中考真题");
                        exerciseProjectBean.setProjectFirstView(ZhenTiActivity.class);
                        exerciseProjectBean.setIcon(R.drawable.ic_wunian);
                        break;
                    case 1:
                        exerciseProjectBean=new ExerciseProjectBean("中考模拟");
                        exerciseProjectBean.setProjectFirstView(SimulationFilterActivity.class);
                        exerciseProjectBean.setIcon(R.drawable.ic_sannian);
                        break;
                    case 2:
                        exerciseProjectBean=new ExerciseProjectBean("名校名卷");
                        exerciseProjectBean.setProjectFirstView(EliteSchoolPapersActivity.class);
                        exerciseProjectBean.setIcon(R.drawable.ic_mschool);
                        break;
                    case 3:
                        exerciseProjectBean=new ExerciseProjectBean("同步练习");
                        exerciseProjectBean.setIcon(R.drawable.ic_sync);
                        exerciseProjectBean.setProjectFirstView(SynchronousTestActivity.class);
                        break;
                    case 4:
                        exerciseProjectBean=new ExerciseProjectBean("状元必刷题");
                        exerciseProjectBean.setIcon(R.drawable.ic_zymust);
                        exerciseProjectBean.setProjectFirstView(ScholarMustBrushActivity.class);
                        break;
                    default:
                        exerciseProjectBean=null;
    
                }
                chuZhongProjects.add(exerciseProjectBean);
            }
        }

        return chuZhongProjects;
    }
    public static List<ExerciseProjectBean> getGaoZhongExerciseProject(){
        ExerciseProjectBean exerciseProjectBean;
        // Same construction as the "初中" list. Only the names for entries 0 and 1 differ, and the
        // icons and target Activities match.
        if(gaoZhongProjects.size()==0){
            for (int i=0;i<5;i++){
                switch (i){
                    case 0:
                        exerciseProjectBean=new ExerciseProjectBean("高考真题");
                        exerciseProjectBean.setProjectFirstView(ZhenTiActivity.class);
                        exerciseProjectBean.setIcon(R.drawable.ic_wunian);
                        break;
                    case 1:
                        exerciseProjectBean=new ExerciseProjectBean("高考模拟");
                        exerciseProjectBean.setProjectFirstView(SimulationFilterActivity.class);
                        exerciseProjectBean.setIcon(R.drawable.ic_sannian);
                        break;
                    case 2:
                        exerciseProjectBean=new ExerciseProjectBean("名校名卷");
                        exerciseProjectBean.setProjectFirstView(EliteSchoolPapersActivity.class);
                        exerciseProjectBean.setIcon(R.drawable.ic_mschool);
                        break;
                    case 3:
                        exerciseProjectBean=new ExerciseProjectBean("同步练习");
                        exerciseProjectBean.setProjectFirstView(SynchronousTestActivity.class);
                        exerciseProjectBean.setIcon(R.drawable.ic_sync);
                        break;
                    case 4:
                        exerciseProjectBean=new ExerciseProjectBean("状元必刷题");
                        exerciseProjectBean.setIcon(R.drawable.ic_zymust);
                        exerciseProjectBean.setProjectFirstView(ScholarMustBrushActivity.class);
                        break;
                    default:
                        exerciseProjectBean=null;

                }
                gaoZhongProjects.add(exerciseProjectBean);
            }
        }
        return gaoZhongProjects;
    }

    public static List<ExerciseProjectBean> getExerciseProject(){
        // Picks the list that matches the current grade flag each time it is called, so a later
        // setGrade changes what callers receive without clearing either cache.
        return gaoZhong ?getGaoZhongExerciseProject():getChuZhongExerciseProject();

    }
    public static String getDefaultSubjectId(){
    	 // FilterBean.getSubjectId falls back to this value when no subject id has been set, so
    	 // the result depends on the grade flag at the moment of that call.
    	 return isIsGaoZhong()?"109":"189";
    }
    
    public static void init(Context context){
        String g= DataCache.get(context).getAsString("grade");
        // Any value other than exactly "高中", including a missing one, sets the flag to false.
        if(g!=null&&"高中".equals(g)){
            gaoZhong=true;
        }else{
            gaoZhong=false;
        }
    }

    /**
     * Updates the in-memory flag first and then stores the raw grade string, so the next init
     * gives the same result.
     */
    public static void setGrade(Context context,String grade){
        if("高中".equals(grade)){
            gaoZhong=true;
        }else{
            gaoZhong=false;
        }
        DataCache.get(context).put("grade",grade);
    }

    public static boolean isIsGaoZhong() {
        return gaoZhong;
    }
     
}
