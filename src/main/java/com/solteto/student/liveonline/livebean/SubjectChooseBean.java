/*
 * Holds a grade and subject pick, both as list positions and as ids, and passes it between screens
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the same five fields in
 * the same order, so adding a field means changing both. A new bean starts at grade position 0
 * with the default subject label.
 */
package com.solteto.student.liveonline.livebean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The grade and subject chosen for a tutoring question. subjectPosition is -1 while no subject is
 * chosen.
 */
public class SubjectChooseBean implements Parcelable {
	private int gradePosition;
	private int subjectPosition = -1;
	private int grade_id;
	private String subjectId;
	/**
	 * Default label shown until a subject is picked; a parcel that carried a null name replaces it
	 * with null.
	 */
	private String subjectName = "科目";

	public SubjectChooseBean() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: gradePosition, subjectPosition, grade_id,
	 * then subjectId and subjectName.
	 */
	protected SubjectChooseBean(Parcel in) {
		gradePosition = in.readInt();
		subjectPosition = in.readInt();
		grade_id = in.readInt();
		subjectId = in.readString();
		subjectName = in.readString();
	}

	public static final Creator<SubjectChooseBean> CREATOR = new Creator<SubjectChooseBean>() {
		@Override
		public SubjectChooseBean createFromParcel(Parcel in) {
			return new SubjectChooseBean(in);
		}

		@Override
		public SubjectChooseBean[] newArray(int size) {
			// Used by the framework to build arrays of this type; the elements start null.
			return new SubjectChooseBean[size];
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special contents are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(gradePosition);
		dest.writeInt(subjectPosition);
		dest.writeInt(grade_id);
		dest.writeString(subjectId);
		dest.writeString(subjectName);
	}

	public int getGradePosition() {
		return gradePosition;
	}

	public void setGradePosition(int gradePosition) {
		this.gradePosition = gradePosition;
	}

	public int getSubjectPosition() {
		return subjectPosition;
	}

	public void setSubjectPosition(int subjectPosition) {
		this.subjectPosition = subjectPosition;
	}

	public int getGrade_id() {
		return grade_id;
	}

	public void setGrade_id(int grade_id) {
		this.grade_id = grade_id;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	@Override
	public String toString() {
		return "SubjectChooseBean{" +
				"gradePosition=" + gradePosition +
				", subjectPosition=" + subjectPosition +
				", grade_id=" + grade_id +
				", subjectId='" + subjectId + '\'' +
				", subjectName='" + subjectName + '\'' +
				'}';
	}
}
