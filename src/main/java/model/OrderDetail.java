/*
 * Extends the order-list bean with the fields only the detail view needs, so one object carries
 * the PayDetail and OrderItem fields as well as these contact, price and lesson fields.
 */
package model;

import com.solteto.student.BaseUtils.json.order.Course;

import java.util.List;

/**
 * An order's detail: the list row plus who attends, how to reach the teacher, the unit price and
 * the lessons already given (courses, one course_time each).
 */
public class OrderDetail extends OrderItem {
	private String teacher_mobile;
	private String user_code;
	private String user_name;
	private String phone;
	/**
	 * Unit price as text, kept apart from the inherited shouldPrice; parse before multiplying by
	 * hours.
	 */
	private String teacher_price;
	/**
	 * Null until set, so check it before iterating over the lessons.
	 */
	private List<Course> courses;

	public String getTeacher_mobile() {
		return teacher_mobile;
	}

	public void setTeacher_mobile(String teacher_mobile) {
		this.teacher_mobile = teacher_mobile;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTeacher_price() {
		return teacher_price;
	}

	public void setTeacher_price(String teacher_price) {
		this.teacher_price = teacher_price;
	}

	public List<Course> getCourses() {
		return courses;
	}

	public void setCourses(List<Course> courses) {
		this.courses = courses;
	}
}
