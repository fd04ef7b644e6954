/*
 * Carries a filter selection between practice screens as one serializable object. It holds the
 * subject, node ids, paper, homework and grade ids, test ids and the filter mode. getSubjectId
 * never returns null or empty; it falls back to the registry's grade-based default. The filter
 * mode starts as KnowledgePoint and can be read as an enum, as a string code or as the
 * drawer-opening decision.
 */
package com.solteto.student.activity.practices;

import java.io.Serializable;
import java.util.List;

public class FilterBean implements Serializable{

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Filtering mode. Only KnowledgePoint, Chapter and Paper have their own string codes in
     * getFilterTypeStr.
     */
    public enum FilterByType{
        KnowledgePoint,Chapter,Paper,StarSchool
    }
    private String nodeIdS;
    private String nodeId;
    public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	private String versionName;
    private String subjectId;

    private FilterByType filterType=FilterByType.KnowledgePoint;

    private String subjectName;
    private String node;

    private List<String> testIDs;

    private int isZhen;
    private  String paperId;
    private  String homeworkId;
    private  String gradeId;
    public String getHomeworkId() {
		return homeworkId;
	}

	public void setHomeworkId(String homeworkId) {
		this.homeworkId = homeworkId;
	}

	/**
	 * The accessor names differ from the field isZhen. Both refer to the same int.
	 */
	public int getIs_zhen() {
        return isZhen;
    }

    public void setIs_zhen(int is_zhen) {
        this.isZhen = is_zhen;
    }
    /**
     * 是否被听录需要
     */
    private boolean tingLing;
    public String getNodeIdS() {
        return nodeIdS;
    }

    public void setNodeIdS(String nodeIdS) {
        this.nodeIdS = nodeIdS;
    }

    public boolean isTingLing() {
        return tingLing;
    }

    public void setTingLing(boolean tingLing) {
        this.tingLing = tingLing;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public FilterBean() {
    }

    public String getSubjectId() {
		// For example, with subjectId "" while the registry flag is set for "高中", this returns
		// "109". With the flag unset it returns "189".
		if(subjectId==null||"".equals(subjectId)){
			
			return ExerciseProjectRegistry.getDefaultSubjectId();
		}
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public List<String> getTestIDs() {
        return testIDs;
    }

    public void setTestIDs(List<String> testIDs) {
        this.testIDs = testIDs;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getNode() {
        return node;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public FilterByType getFilterType() {
        return filterType;
    }

    /**
     * True only for KnowledgePoint and Chapter. Paper and StarSchool return false.
     */
    public boolean isAutoOpenDrawerLayout(){
        return filterType==FilterByType.KnowledgePoint||filterType==FilterByType.Chapter;
    }

    public String getFilterTypeStr(){
        // Maps KnowledgePoint to "0", Chapter to "1" and Paper to "2". StarSchool has no case, so
        // it keeps this starting value "0".
        String result="0";
        switch (filterType){
            case Chapter:
                result="1";
                break;
            case Paper:
                result="2";
                break;
            case KnowledgePoint:
                result="0";
        }
        return result;
    }

    public void setFilterType(FilterByType filterType) {
        this.filterType = filterType;
    }
}
