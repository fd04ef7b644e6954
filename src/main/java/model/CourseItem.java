/*
 * Data bean for one offered course, filled and read through plain getters and setters. Every
 * value, prices and hours included, is held as a String and stays null until set, so callers check
 * for null and parse before any arithmetic or comparison.
 */
package model;

import com.solteto.student.BaseUtils.json.teacherInfo.Compare;
import java.util.List;

/**
 * A course a teacher offers: grade and subject, price range, discount and the ways with their prices.
 */
public class CourseItem {
	private String data;
	private String grade_name;
	private String subject_name;
	/**
	 * Compare the range's ends only after parsing: as text "120" sorts before "80".
	 */
	private String min_price;
	private String max_price;
	private String classDiscount;
	private String course_content;
	/**
	 * Null until set, so check it before iterating over the ways and their prices.
	 */
	private List<Compare> compare;
	/** hours of this course still on offer: the most one order can buy */
	private String class_time;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getGrade_name() {
		return grade_name;
	}

	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public String getMin_price() {
		return min_price;
	}

	public void setMin_price(String min_price) {
		this.min_price = min_price;
	}

	public String getMax_price() {
		return max_price;
	}

	public void setMax_price(String max_price) {
		this.max_price = max_price;
	}

	public String getClassDiscount() {
		return classDiscount;
	}

	public void setClassDiscount(String classDiscount) {
		this.classDiscount = classDiscount;
	}

	public String getCourse_content() {
		return course_content;
	}

	public void setCourse_content(String course_content) {
		this.course_content = course_content;
	}

	public List<Compare> getCompare() {
		return compare;
	}

	public void setCompare(List<Compare> compare) {
		this.compare = compare;
	}

	/**
	 * Text, so parse it before checking an order's hours against this limit; for example "12"
	 * allows at most 12 hours.
	 */
	public String getClass_time() {
		return class_time;
	}

	public void setClass_time(String class_time) {
		this.class_time = class_time;
	}
}
