/*
 * Mutable holder for one push message: every field starts null, 0 or false and is filled through
 * the setters before the event is posted. Readers tell the kind of message apart by comparing type
 * with the two constants, and the other fields are read as plain values.
 */
package event;

/** A push message passed on through the bus; filled from the push extras. */
public class JpushMessageEvent {

	/** A homework correction is finished. */
	public static final String TYPE_CORRECTION = "homework";
	/** A homework was sent back by the corrector. */
	public static final String TYPE_CORRECTION_REPLY = "reject";

	private String id;
	/**
	 * Compared as text with TYPE_CORRECTION or TYPE_CORRECTION_REPLY; null or any other value
	 * matches neither constant.
	 */
	private String type;
	private String name;
	private String info;
	private String subjectName;
	private String commentStatus;
	/**
	 * Stays 0 until set, so an unset id cannot be told from an id of 0.
	 */
	private int notifactionId;
	private boolean cancelNoteRed;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getCommentStatus() {
		return commentStatus;
	}

	public void setCommentStatus(String commentStatus) {
		this.commentStatus = commentStatus;
	}

	public int getNotifactionId() {
		return notifactionId;
	}

	public void setNotifactionId(int notifactionId) {
		this.notifactionId = notifactionId;
	}

	public boolean isCancelNoteRed() {
		return cancelNoteRed;
	}

	public void setCancelNoteRed(boolean cancelNoteRed) {
		this.cancelNoteRed = cancelNoteRed;
	}
}
