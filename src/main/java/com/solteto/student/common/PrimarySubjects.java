/*
 * Fixed primary-school subject lists in three shapes, all built from two parallel arrays.
 */
package com.solteto.student.common;

import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 小学的学科（语文 204、数学 203、英语 205），名称和 id 按同一顺序。
 */
public class PrimarySubjects {

	private static final String[] NAMES = { "语文", "数学", "英语" };
	private static final String[] IDS = { "204", "203", "205" };

	public static List<String> getXiaoXueSubjectNames() {
		// Returns a new mutable copy on each call, so callers can change it without touching
		// NAMES.
		return new ArrayList<String>(Arrays.asList(NAMES));
	}

	public static List<String> getXiaoXueSubjectIDs() {
		return new ArrayList<String>(Arrays.asList(IDS));
	}

	public static List<SubjectContent> getXiaoXueSubjects() {
		List<SubjectContent> subjects = new ArrayList<SubjectContent>();
		// Pairs NAMES[i] with IDS[i], so both arrays must keep the same length and order.
		for (int i = 0; i < NAMES.length; i++) {
			SubjectContent subject = new SubjectContent();
			subject.setSubject(NAMES[i]);
			subject.setID(IDS[i]);
			subjects.add(subject);
		}
		return subjects;
	}
}
