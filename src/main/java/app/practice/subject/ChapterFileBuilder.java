/*
 * Flattens a subject's chapter or knowledge tree into a list of FileBean rows of (id, parent id,
 * display name). Each public entry point gets JSON text from SubjectDataManager, parses it with
 * fastjson into SearchResults, picks the starting TreeNodes and hands them to one of the walkers
 * below. The walkers append rows depth-first to one shared list. They convert every string id with
 * Integer.parseInt, so a non-numeric id throws NumberFormatException. They also call size() on
 * getList(), so a leaf node needs an empty list rather than null.
 */
package app.practice.subject;

import android.content.Context;

import net2.StringUtils;

import app.tree.SearchResults;
import app.tree.TreeNode;

import com.alibaba.fastjson.JSON;
import com.solteto.student.activity.practices.bean.FileBean;

import java.util.ArrayList;
import java.util.List;

public class ChapterFileBuilder {
    /**
     * 查找新章节格式
     */
    public static List<FileBean> new2older(Context context,String subject, String versionName) {
        String listForm = SubjectDataManager.TransformationSubjectChapter(context, subject, false);
        SearchResults chapterJsonBean = JSON.parseObject(listForm, SearchResults.class);
        List<TreeNode> children = chapterJsonBean.getResults();
        List<FileBean> mDatas = new ArrayList<FileBean>();
        TreeNode newChapterBean;
        if(!StringUtils.isEmpty(versionName)){
            newChapterBean = new TreeNode();
            newChapterBean.setDisplayName(versionName);
            // The probe node carries only the display name, so a match depends on TreeNode.equals.
            // A name that is not found falls back to the first version, and an empty result list
            // makes get(0) throw.
            int index = children.indexOf(newChapterBean);
            if(index >= 0){
                newChapterBean = children.get(index);
            }else{
                newChapterBean = children.get(0);
            }
        }else{
            newChapterBean = children.get(0);
        }
             // The chosen version node is not emitted itself; its id becomes the parent id of its
             // direct children, and all deeper nodes follow.
             makeData(mDatas, newChapterBean);
        return mDatas;
    }
    /**
     * 查找新章节格式  名校组卷用（只取两级子章节）
     */
    public static List<FileBean> makeMingXiaoZuJuan(Context context,String subject, String versionName) {
        String listForm = SubjectDataManager.TransformationSubjectChapter(context, subject, false);
        SearchResults chapterJsonBean = JSON.parseObject(listForm, SearchResults.class);
        List<TreeNode> children = chapterJsonBean.getResults();
        List<FileBean> mDatas = new ArrayList<FileBean>();
        TreeNode newChapterBean;
        if(!StringUtils.isEmpty(versionName)){
            newChapterBean = new TreeNode();
            newChapterBean.setDisplayName(versionName);
            // Same version lookup and fallback as new2older.
            int index = children.indexOf(newChapterBean);
            if(index >= 0){
                newChapterBean = children.get(index);
            }else{
                newChapterBean = children.get(0);
            }
        }else{
            newChapterBean = children.get(0);
        }
             // Unlike new2older, only the version's children and grandchildren are emitted.
             makeMingXiaoZuJuanData(mDatas, newChapterBean);
        return mDatas;
    }

    public static List<FileBean> makeZhenTi(Context context,String subject) {

        String listForm = SubjectDataManager.TransformationSubjectKnowledge(context, subject, false);
        SearchResults knowledgeJsonBean = JSON.parseObject(listForm, SearchResults.class);
        List<TreeNode> children = knowledgeJsonBean.getResults();
        List<FileBean> mDatas = new ArrayList<FileBean>();
            // Knowledge roots get parent id 0 and only their direct children follow; deeper nodes
            // are dropped.
            makeDataTwoLevel(mDatas, children);
        return mDatas;
    }

    public static List<FileBean> newolder(Context context,String subject) {
        String listForm = SubjectDataManager.TransformationSubjectKnowledge(context, subject, false);
        SearchResults knowledgeJsonBean = JSON.parseObject(listForm, SearchResults.class);
        List<TreeNode> children = knowledgeJsonBean.getResults();
        List<FileBean> mDatas = new ArrayList<FileBean>();

        // Uses the list overload, so the roots are emitted with parent 0 and the whole tree below
        // them follows.
        makeData(mDatas, children);

        return mDatas;
    }




    private static void makeMingXiaoZuJuanData(List<FileBean> mDatas, TreeNode newChapterBean) {
        List<TreeNode> children = newChapterBean.getList();
        String fatherId = newChapterBean.getId();
        if (children.size() > 0) {
            for (TreeNode item : children) {
                // Each child is written before its own children, e.g. version 5 → chapter 7 →
                // section 9 gives (7,5) then (9,7); anything below a section is not walked.
                FileBean file1 = new FileBean(Integer.parseInt(item.getId()), Integer.parseInt(fatherId), item.getDisplayName());
                mDatas.add(file1);
                List<TreeNode> list = item.getList();
                for (TreeNode item2 : list) {
                    FileBean file = new FileBean(Integer.parseInt(item2.getId()), Integer.parseInt(item.getId()), item2.getDisplayName());
                    mDatas.add(file);
                }
            }
        }
    }



    /**
     * 递归展开章节树
     */
    public static void makeData(List<FileBean> mDatas, TreeNode newChapterBean) {
        // Preorder walk: for root 10 with child 11, whose child is 12, the rows are (11,10) then
        // (12,11), each node before its descendants.
        List<TreeNode> children = newChapterBean.getList();
        String fatherId = newChapterBean.getId();
        if (children.size() > 0) {
            for (TreeNode item : children) {
                FileBean file = new FileBean(Integer.parseInt(item.getId()), Integer.parseInt(fatherId), item.getDisplayName());
                mDatas.add(file);
                makeData(mDatas, item);
            }
        }
    }


    public static void makeData(List<FileBean> mDatas, List<TreeNode> newChapterBean) {
        for(int i=0;i<newChapterBean.size();i++) {
            List<TreeNode> children = newChapterBean.get(i).getList();
            String fatherId = newChapterBean.get(i).getId();
            // Top-level nodes have no parent node, so 0 is written as their parent id.
            FileBean file = new FileBean(Integer.parseInt(newChapterBean.get(i).getId()), 0, newChapterBean.get(i).getDisplayName());
            mDatas.add(file);
            if (children.size() > 0) {
                for (TreeNode item : children) {
                    FileBean file1 = new FileBean(Integer.parseInt(item.getId()), Integer.parseInt(fatherId), item.getDisplayName());
                    mDatas.add(file1);
                    // The child row is already added above, and the recursion adds only the
                    // child's descendants, each keyed to its own parent; that is why
                    // makeData(TreeNode) does not add its start node.
                    makeData(mDatas, item);
                }
            }
        }
    }

    public static void makeDataTwoLevel(List<FileBean> mDatas, List<TreeNode> newChapterBean) {
        for(int i=0;i<newChapterBean.size();i++) {
            List<TreeNode> children = newChapterBean.get(i).getList();
            String fatherId = newChapterBean.get(i).getId();
            // Same as the list form of makeData but without recursion: root 3 with child 4 and
            // grandchild 5 yields only (3,0) and (4,3).
            FileBean file = new FileBean(Integer.parseInt(newChapterBean.get(i).getId()), 0, newChapterBean.get(i).getDisplayName());
            mDatas.add(file);
            if (children.size() > 0) {
                for (TreeNode item : children) {
                    FileBean file1 = new FileBean(Integer.parseInt(item.getId()), Integer.parseInt(fatherId), item.getDisplayName());
                    mDatas.add(file1);
                }
            }
        }
    }
}
