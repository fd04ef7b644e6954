/*
 * Bean for one row of an order list, inheriting teacher and course fields from PayDetail and
 * adding id, hours, price, time and state, each null until set. All values are text, so status is
 * tested by string comparison and amounts must be parsed before any arithmetic.
 */
package model;

import com.solteto.student.BaseUtils.json.eva.Eva;
import com.solteto.student.BaseUtils.json.order.PayDetail;

/**
 * One order in the order lists: the teacher and course (from PayDetail), hours, price and state.
 * status "0" is unpaid, "1" paid, "2" cancelled; comment is set once the order is evaluated.
 */
public class OrderItem extends PayDetail {
	private String orders_id;
	private String teacher_id;
	private String goodsName;
	/**
	 * Amount due as text, such as "150.00"; parse it before adding or comparing.
	 */
	private String shouldPrice;
	/**
	 * Hours as text; parse before multiplying by a unit price.
	 */
	private String teach_hours;
	private String create_time;
	/**
	 * Compared as text with "0", "1" and "2"; null or any other value is none of these states.
	 */
	private String status;
	/**
	 * A null check on this field tells evaluated orders from the rest.
	 */
	private Eva comment;

	public String getOrders_id() {
		return orders_id;
	}

	public void setOrders_id(String orders_id) {
		this.orders_id = orders_id;
	}

	public String getTeacher_id() {
		return teacher_id;
	}

	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getShouldPrice() {
		return shouldPrice;
	}

	public void setShouldPrice(String shouldPrice) {
		this.shouldPrice = shouldPrice;
	}

	public String getTeach_hours() {
		return teach_hours;
	}

	public void setTeach_hours(String teach_hours) {
		this.teach_hours = teach_hours;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Eva getComment() {
		return comment;
	}

	public void setComment(Eva comment) {
		this.comment = comment;
	}
}
