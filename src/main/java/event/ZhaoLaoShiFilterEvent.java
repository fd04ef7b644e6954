/*
 * Immutable event carrying the chosen subject id and name plus a grade id; all three are fixed at
 * construction and are null if the poster passed null.
 */
package event;

/** Posted when a subject and grade filter is chosen. */
public class ZhaoLaoShiFilterEvent {

	private String subjectId;
	private String subjectName;
	private String grade_id;

	public ZhaoLaoShiFilterEvent(String subjectId, String subjectName, String grade_id) {
		this.subjectId = subjectId;
		this.subjectName = subjectName;
		this.grade_id = grade_id;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public String getGrade_id() {
		return grade_id;
	}
}
