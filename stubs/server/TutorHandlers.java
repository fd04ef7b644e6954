/* Stand-in for the app's own servers: online tutoring (opening hours, photographed questions waiting for a
   teacher) and the lesson schedule of paid tutoring orders. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

class TutorHandlers {
	static final int WAIT_SECONDS = 60;

	static void add(StandInServer s) {
		JSONObject d = s.store().data;
		JSONObject tutoring = d.getJSONObject("tutoring");
		JSONArray questions = Store.array(d, "tutor_questions");
		s.on("/v1/version_permissions/getVersion", r -> {
			LocalTime now = LocalTime.now();
			boolean open = !now.isBefore(LocalTime.parse(tutoring.getString("open_from"))) && now.isBefore(LocalTime.parse(tutoring.getString("open_to")));
			JSONArray set = new JSONArray(); // the subjects no teacher tutors: the grade / subject chooser greys them out
			for (Object o : d.getJSONArray("subjects")) {
				for (Object c : ((JSONObject) o).getJSONArray("content")) {
					if (Store.find(d.getJSONArray("teachers"), "subject_id", ((JSONObject) c).getString("ID")) == null) {
						set.add(((JSONObject) c).getString("ID"));
					}
				}
			}
			return Lists.of("android", Lists.of("open_type", open ? 1 : 0, "tutor_version", 1), "tip", tutoring.getJSONObject("tip"),
					"time", "在线辅导时间为每天" + tutoring.getString("open_from") + "-" + tutoring.getString("open_to"), "set", set, "crossUnLimit", new JSONArray());
		});
		s.on("/v1/tutorial/tutorial/newQuestionNew", r -> ask(r, questions, r.need("url")));
		s.on("/v1/tutorial/tutorial/homeworkJumpToTutor", r -> {
			JSONObject q = ask(r, questions, "");
			q.put("homework_id", r.need("homework_id"));
			q.put("url", "");
			return q;
		});
		s.on("/v1/tutorial/tutorial/tutorAddImg", r -> {
			Store.array(question(r, questions, r.need("question_id")), "imgs").add(r.need("img_url"));
			return "";
		});
		s.on("/v1/tutorial/tutorial/giveUpAsk", r -> {
			question(r, questions, r.need("questionId")).put("state", "given_up");
			return "";
		});
		s.on("/v1/tutorial/tutorial/continueToTeacher", r -> again(r, questions, r.str("teacher_id")));
		s.on("/v1/tutorial/tutorial/continueToOtherTeacher", r -> { // any teacher of the subject chosen now, no longer the one named
			question(r, questions, r.need("questionId")).put("subject_id", r.need("subject_id"));
			return again(r, questions, "");
		});
		s.on("/v1/tutoring/billing/tutorGenseeBilling", r -> {
			r.user();
			return Lists.of("room_id", r.need("room_id"));
		});
		s.on("/v1/curriculum/curriculumweek/index", r -> {
			LocalDate start = LocalDate.parse(r.need("week_start"));
			JSONObject out = new JSONObject(true);
			for (Object o : lessons(r.user())) {
				JSONObject l = (JSONObject) o;
				LocalDate day = LocalDate.parse(l.getString("date"));
				if (!day.isBefore(start) && day.isBefore(start.plusDays(7))) {
					Store.array(out, String.valueOf((char) ('A' + day.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue()))).add(l);
				}
			}
			return out;
		});
		s.on("/v1/curriculum/schedule/get_schedule", r -> {
			String month = r.need("time");
			JSONObject out = new JSONObject(true);
			for (Object o : lessons(r.user())) {
				JSONObject l = (JSONObject) o;
				if (l.getString("date").startsWith(month)) {
					Store.array(out, l.getString("date").substring(8)).add(Lists.of("subject_name", l.getString("subject_name"), "course_time", l.getString("begin_time").substring(11) + "-" + l.getString("end_time").substring(11), // HH:MM-HH:MM, as MonthSchedule splits it
							"course_week", l.getString("course_week"), "course_state", l.getIntValue("course_state"), "create_time", l.getString("create_time"),
							"full_name", l.getString("full_name"), "grade_name", l.getString("grade_name"), "course_date", l.getString("date"), "pic", l.getString("pic")));
				}
			}
			return out;
		});
		// 0 to confirm, 1 in class (2 once its end has passed), 2 fee to confirm, 3 done
		s.on("/v1/curriculum/curriculumweek/give_lesson", r -> step(r, 0, 1));
		s.on("/v1/curriculum/curriculumweek/sure_lesson", r -> step(r, 2, 3));
	}

	/** one lesson per hour bought, on the days after payment, 19:00-20:00 */
	static void book(JSONObject a, JSONObject order) {
		String subjectName = order.getString("subject_name");
		int n = Math.max(1, order.getIntValue("teach_hours"));
		for (int i = 1; i <= n; i++) {
			LocalDate day = LocalDate.now().plusDays(i);
			Store.array(a, "lessons").add(Lists.of("curr_det_id", order.getString("orders_id") + "-" + i, "date", day.toString(),
					"name", subjectName, "full_name", order.getString("teacher_name"), "pic", order.getString("pic"), "grade_name", order.getString("grade_name"),
					"subject_name", subjectName, "course_time", day + " 19:00-20:00", "course_week", "周" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1),
					"teacher_way", order.getString("classWay"), "begin_time", day + " 19:00", "end_time", day + " 20:00", "course_state", 0, "create_time", Lists.now()));
		}
	}

	static JSONArray lessons(JSONObject a) {
		JSONArray all = Store.array(a, "lessons");
		for (Object o : all) {
			JSONObject l = (JSONObject) o;
			if (l.getIntValue("course_state") == 1 && LocalDateTime.now().isAfter(LocalDateTime.parse(l.getString("end_time").replace(' ', 'T')))) {
				l.put("course_state", 2);
			}
			String[] ex = {"待确认上课", "上课中", "待确认课酬", "已完成"};
			l.put("course_state_ex", ex[l.getIntValue("course_state")]);
		}
		return all;
	}

	private static Object step(Req r, int from, int to) {
		JSONObject l = Store.find(lessons(r.user()), "curr_det_id", r.need("curr_det_id"));
		if (l == null || l.getIntValue("course_state") != from) {
			throw new Fail(3100, "课程状态已改变");
		}
		l.put("course_state", to);
		return "";
	}

	private static JSONObject ask(Req r, JSONArray questions, String url) {
		JSONObject q = Lists.of("question_id", r.store.newId(), "user_id", r.uid(), "subject_id", r.str("subject_id"), "grade_id", r.str("grade_id"),
				"teacher_id", r.str("teacher_id"), "img_url", url, "state", "waiting", "effective_time", WAIT_SECONDS, "create_time", Lists.now());
		questions.add(q);
		return Lists.of("question_id", q.getString("question_id"), "effective_time", WAIT_SECONDS);
	}

	private static Object again(Req r, JSONArray questions, String teacherId) {
		JSONObject q = question(r, questions, r.need("questionId"));
		q.put("teacher_id", teacherId);
		q.put("state", "waiting");
		return Lists.of("question_id", q.getString("question_id"), "effective_time", WAIT_SECONDS);
	}

	private static JSONObject question(Req r, JSONArray questions, String id) {
		JSONObject q = Store.find(questions, "question_id", id);
		if (q == null || !r.uid().equals(q.getString("user_id"))) {
			throw new Fail(1002, "问题不存在");
		}
		return q;
	}
}
