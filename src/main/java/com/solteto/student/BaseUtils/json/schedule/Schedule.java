/*
 * Holds one timetable lesson as received, all strings except the int course_state, and derives
 * hour and minute numbers from begin_time and end_time. The four time getters share timePart. It
 * takes the last space-separated token of the time and splits that token on colons.
 */
package com.solteto.student.BaseUtils.json.schedule;

/**
 * One lesson of the week timetable. begin_time and end_time are "HH:MM"; course_state 0-3.
 */
public class Schedule {
	private String curr_det_id;
	private String name;
	private String full_name;
	private String pic;
	private String grade_name;
	private String subject_name;
	private String course_time;
	private String teacher_way;
	private String begin_time;
	private String end_time;
	private int course_state;
	private String course_state_ex;

	public String getCurr_det_id() {
		return curr_det_id;
	}

	public void setCurr_det_id(String curr_det_id) {
		this.curr_det_id = curr_det_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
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

	public String getCourse_time() {
		return course_time;
	}

	public void setCourse_time(String course_time) {
		this.course_time = course_time;
	}

	public String getTeacher_way() {
		return teacher_way;
	}

	public void setTeacher_way(String teacher_way) {
		this.teacher_way = teacher_way;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public int getCourse_state() {
		return course_state;
	}

	public void setCourse_state(int course_state) {
		this.course_state = course_state;
	}

	public String getCourse_state_ex() {
		return course_state_ex;
	}

	public void setCourse_state_ex(String course_state_ex) {
		this.course_state_ex = course_state_ex;
	}

	/**
	 * Example: begin_time "08:30" gives 8 here and 30 from getBeginMinute.
	 */
	public int getBeginHour() {
		return timePart(begin_time, 0);
	}

	public int getBeginMinute() {
		return timePart(begin_time, 1);
	}

	public int getEndHour() {
		return timePart(end_time, 0);
	}

	public int getEndMinute() {
		return timePart(end_time, 1);
	}

	/** Hour (0) or minute (1) of an "HH:MM" time (after any date); 0 when there is none. */
	private static int timePart(String time, int index) {
		// An unset time gives 0 for hour and minute alike, so a missing time reads as midnight.
		if (time == null) {
			return 0;
		}
		// Trimming first keeps a trailing space from leaving an empty last token, which would read
		// as 0.
		String t = time.trim();
		// Everything after the last space is kept, so "Mon 14:05" becomes "14:05"; with no space
		// lastIndexOf gives -1 and the whole string is used.
		String[] parts = t.substring(t.lastIndexOf(' ') + 1).split(":");
		// A missing or empty part gives 0, so a bare "14" is hour 14, minute 0, and an empty
		// string gives 0. Any other part must be digits, or parseInt throws NumberFormatException,
		// as for "14:0a". Seconds in "14:05:30" are ignored, since only parts 0 and 1 are read.
		return parts.length > index && parts[index].length() > 0 ? Integer.parseInt(parts[index]) : 0;
	}
}
