/*
 * Pairs a section label with its SubjectContent list. able starts true for each new instance and
 * changes only through setAble, while content stays null until it is set.
 */
package com.solteto.student.BaseUtils.json.practiceHistory;

import java.util.List;

public class Subject {
private String section;
private List<SubjectContent> content ;
private boolean able = true;

public boolean isAble() {
	return able;
}
public void setAble(boolean able) {
	this.able = able;
}
public String getSection() {
	return section;
}
public void setSection(String section) {
	this.section = section;
}
public List<SubjectContent> getContent() {
	return content;
}
public void setContent(List<SubjectContent> content) {
	this.content = content;
}
}
