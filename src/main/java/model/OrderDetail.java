package model;

/**
 * An order's detail: what to pay and how to reach the teacher.
 */
public class OrderDetail {
	private String orders_id;
	private String goodsName;
	private String shouldPrice;
	private String teacher_mobile;
	private String user_code;

	public String getOrders_id() {
		return orders_id;
	}

	public void setOrders_id(String orders_id) {
		this.orders_id = orders_id;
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
}
