/*
 * Holds a parsed reply in two levels: results carries the remaining amount, a flag, a note and the
 * list of goods in classdetail. Only the item type ClassdetailEntity is Serializable, so a single
 * item can travel as an Intent extra while the outer beans cannot.
 */
package com.solteto.student.liveonline.livebean;

import java.io.Serializable;
import java.util.List;

/**
 * Class-time (or correction ticket) goods and what the user has left.
 */
public class ClassCountBean {
	private ResultsEntity results;

	public ResultsEntity getResults() {
		return results;
	}

	public void setResults(ResultsEntity results) {
		this.results = results;
	}

	public static class ResultsEntity {
		/**
		 * rest is a string, so callers must parse it before counting or comparing.
		 */
		private String rest;
		/**
		 * flag is an int and reads 0 until set; this class gives its values no meaning.
		 */
		private int flag;
		private String note;
		private List<ClassdetailEntity> classdetail;

		public String getRest() {
			return rest;
		}

		public void setRest(String rest) {
			this.rest = rest;
		}

		public int getFlag() {
			return flag;
		}

		public void setFlag(int flag) {
			this.flag = flag;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public List<ClassdetailEntity> getClassdetail() {
			return classdetail;
		}

		public void setClassdetail(List<ClassdetailEntity> classdetail) {
			this.classdetail = classdetail;
		}

		public static class ClassdetailEntity implements Serializable {
			private String id;
			private String name;
			private String desc;
			/**
			 * Prices and the sold count are strings as received, so they must be parsed before any
			 * arithmetic.
			 */
			private String price;
			private String original_price;
			private String sold_num;
			/**
			 * Colors are kept as strings; converting them to color values is left to whoever draws
			 * the item.
			 */
			private String border_color;
			private String content_color;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getDesc() {
				return desc;
			}

			public void setDesc(String desc) {
				this.desc = desc;
			}

			public String getPrice() {
				return price;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			public String getOriginal_price() {
				return original_price;
			}

			public void setOriginal_price(String original_price) {
				this.original_price = original_price;
			}

			public String getSold_num() {
				return sold_num;
			}

			public void setSold_num(String sold_num) {
				this.sold_num = sold_num;
			}

			public String getBorder_color() {
				return border_color;
			}

			public void setBorder_color(String border_color) {
				this.border_color = border_color;
			}

			public String getContent_color() {
				return content_color;
			}

			public void setContent_color(String content_color) {
				this.content_color = content_color;
			}
		}
	}
}
