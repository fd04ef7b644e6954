/*
 * Describes one photo by its URI and timestamp, plus UI flags for selection and upload and a
 * separate date string. It can travel through a Parcel or Java serialization, and compareTo orders
 * photos newest first.
 */
package com.solteto.student.liveonline.camera2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PhotoItem implements Parcelable, Comparable<PhotoItem>, Serializable {

	// 照片地址 or url
	private String imageUri;

	// 图片的日期
	private long date;

	private String dateStr;

	// 是否被选中
	private boolean checked;

	// 是否已上传
	private boolean uploaded;

	public PhotoItem(String uri, long date) {
		super();
		this.imageUri = uri;
		this.date = date;
		uploaded = false;
	}

	public boolean isUploaded() {
		return uploaded;
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getImageUri() {
		return imageUri;
	}

	public void setImageUri(String imageUri) {
		this.imageUri = imageUri;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the URI and date are written; checked, uploaded and dateStr are left out, so an
		// item rebuilt from a Parcel has them false, false and null.
		dest.writeString(imageUri);
		dest.writeLong(date);
	}

	/**
	 * Android uses this to rebuild items from a Parcel and to make arrays of them.
	 */
	public static final Parcelable.Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {

		@Override
		public PhotoItem[] newArray(int size) {
			return new PhotoItem[size];
		}

		@Override
		public PhotoItem createFromParcel(Parcel source) {
			return new PhotoItem(source);
		}
	};

	/**
	 * Reads must follow writeToParcel's order, a string then a long, or the values come back mixed
	 * up.
	 */
	public PhotoItem(Parcel in) {
		imageUri = in.readString();
		date = in.readLong();
	}

	@Override
	public int compareTo(PhotoItem another) {
		// Sorts newest first, and a null argument sorts first. Dates are compared by whole
		// seconds (date / 1000): dates 5000 and 2000 give a negative result. Dates in the same
		// second compare as equal.
		return another == null ? 1 : Long.compare(another.getDate() / 1000, date / 1000);
	}

}
