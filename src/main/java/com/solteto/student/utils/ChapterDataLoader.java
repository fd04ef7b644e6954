/*
 * Loads a subject's chapter or knowledge tree as JSON through SubjectDataManager and parses it
 * with fastjson into SearchResults. It then flattens the TreeNode hierarchy into FileBean rows of
 * id, parent id and display name. The two makeData overloads flatten depth-first, each parent
 * before its children. The list form adds each root with parent 0 and then its descendants. The
 * single-node form adds only the descendants of the node it is given. Node ids must be decimal
 * integer strings, because they go through Integer.parseInt.
 */
package com.solteto.student.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solteto.student.activity.practices.bean.FileBean;

import java.util.ArrayList;
import java.util.List;

import net2.StringUtils;
import app.practice.subject.SubjectDataManager;
import app.tree.SearchResults;
import app.tree.TreeNode;

public class ChapterDataLoader {

    /**
     * @param version 教材版本
     * @return 带层级关系的目录数据
     */
    public static List<FileBean> new2olderChapter(Context context, String subject, String version) {
        String json = SubjectDataManager.TransformationSubjectChapter(context, subject, false);
        SearchResults newChapterJsonBean = JSON.parseObject(json, SearchResults.class);
        List<TreeNode> list = newChapterJsonBean.getResults();
        List<FileBean> mDatas = new ArrayList<>();
        if (!StringUtils.isEmpty(version)) {
            TreeNode newChapterBean = new TreeNode();
            newChapterBean.setDisplayName(version);
            int index = list.indexOf(newChapterBean);
            if (index >= 0) {
                TreeNode chapterBean = list.get(index);
            } else {
                TreeNode chapterBean = list.get(0);
            }
        } else {
            TreeNode chapterBean = list.get(0);
        }
        // Flattens all roots of the parsed result, each as a parent-0 row followed by its
        // descendants.
        makeData(mDatas, list);
        return mDatas;
    }

    public static List<FileBean> new2olderListening(Context context, String subject) {

        String json = SubjectDataManager.TransformationSubjectKnowledge(context, subject, false);
        SearchResults newChapterJsonBean = JSON.parseObject(json, SearchResults.class);
        List<TreeNode> list = newChapterJsonBean.getResults();
        List<FileBean> mDatas = new ArrayList<>();
        // Only the last root is used, and only its descendants reach the list. The single-node
        // makeData adds no row for the root itself, so rows whose parent id is the root's id form
        // the top level.
        TreeNode chapterBean = list.get(list.size() - 1);
        makeData(mDatas, chapterBean);
        return mDatas;
    }

    /**
     * @param version 教材版本
     * @return 带层级关系的目录数据
     */
    public static List<FileBean> new2olderKnowledge(Context context, String subject, String version) {
        String json = SubjectDataManager.TransformationSubjectKnowledge(context, subject, false);
        SearchResults newChapterJsonBean = JSON.parseObject(json, SearchResults.class);
        List<TreeNode> list = newChapterJsonBean.getResults();
        List<FileBean> mDatas = new ArrayList<>();
        if (!StringUtils.isEmpty(version)) {
            TreeNode newChapterBean = new TreeNode();
            newChapterBean.setDisplayName(version);
            int index = list.indexOf(newChapterBean);
            if (index >= 0) {
                TreeNode chapterBean = list.get(index);
            } else {
                TreeNode chapterBean = list.get(0);
            }
        } else {
            TreeNode chapterBean = list.get(0);
        }
        makeData(mDatas, list);
        return mDatas;
    }

    /**
     * @return 带层级关系的目录数据
     */
    public static List<FileBean> newolder(Context context, String subject) {
        String json = SubjectDataManager.TransformationSubjectKnowledge(context, subject, false);
        SearchResults newChapterJsonBean = JSON.parseObject(json, SearchResults.class);
        List<TreeNode> list = newChapterJsonBean.getResults();
        List<FileBean> mDatas = new ArrayList<>();
        // The whole knowledge tree is flattened, with no version argument involved.
        makeData(mDatas, list);

        return mDatas;
    }

    /**
     * Adds a row for each child, using the child's id and this node's id as parent, then recurses
     * into that child at once. Each subtree therefore follows its parent row directly. The node
     * itself gets no row, getList must not return null, and the recursion goes as deep as the
     * tree.
     */
    public static void makeData(List<FileBean> mDatas,TreeNode newChapterBean) {
        List<TreeNode> list=newChapterBean.getList();
        String pid=newChapterBean.getId();
        FileBean fileBean;
            if (list.size() > 0) {
                for (TreeNode subitem : list) {
                    fileBean = new FileBean(Integer.parseInt(subitem.getId()),Integer.parseInt(pid), subitem.getDisplayName());
                    mDatas.add(fileBean);
                    makeData(mDatas, subitem);
                }
        }
    }

    /**
     * Adds each root as a row with parent id 0, then walks its children the same way as the
     * single-node overload. Example: root "10" with children "11" and "12", where "11" has child
     * "13", yields (10,0), (11,10), (13,11), (12,10).
     */
    public static void makeData(List<FileBean> mDatas,List<TreeNode> newChapterBean) {
        List<TreeNode> list ;
        String pid ;
        FileBean fileBean;
        for (int i = 0; i < newChapterBean.size(); i++) {
            list=newChapterBean.get(i).getList();

            pid=newChapterBean.get(i).getId();
            fileBean = new FileBean(Integer.parseInt(newChapterBean.get(i).getId()),0,newChapterBean.get(i).getDisplayName());
            mDatas.add(fileBean);
            if (list.size() > 0) {
                for (TreeNode subitem : list) {
                    fileBean = new FileBean(Integer.parseInt(subitem.getId()),Integer.parseInt(pid), subitem.getDisplayName());
                    mDatas.add(fileBean);
                    makeData(mDatas, subitem);
                }
            }
        }
    }

}
