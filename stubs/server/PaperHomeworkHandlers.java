/* Stand-in for the app's own servers: paper homework set in a student's class (homework with a paper_id):
   the list, the paper, saving answers for later, handing in (choice answers marked against the key). */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class PaperHomeworkHandlers {
	static final String SAVED = "1", HANDED_IN = "2", FILES = "/examples/Core/paper/files/";

	static void add(StandInServer s) {
		JSONObject d = s.store().data;
		s.on("/v1/homework/manage_homepage/getStudentHomeworkList", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject[] ch : papers(r, d)) {
				JSONObject c = ch[0], h = ch[1], a = answers(r).getJSONObject(h.getString("id"));
				boolean subject = !r.has("id") || r.str("id").equals(c.getString("subject_id"));
				if (subject && (!r.has("work_name") || h.getString("name").contains(r.str("work_name")))) {
					out.add(Lists.of("id", h.getIntValue("id"), "homework_id", h.getIntValue("id"), "homework_name", h.getString("name"), "homework_time", h.getString("publish_time"),
							"teachname", TeacherHandlers.teacher(d, c.getString("teacher_id")).getString("name"), "subject_id", c.getString("subject_id"),
							"submit_time", a == null ? "0" : String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(a.getString("submit_time")).getTime() / 1000),
							"submit_status", a == null ? "未提交" : SAVED.equals(a.getString("status")) ? "暂存" : "已提交",
							"correct_status", a != null && HANDED_IN.equals(a.getString("status")) ? "已批改" : "未批改"));
				}
			}
			JSONArray page = Lists.page(out, r.num("page", 1), r.num("size", 10));
			r.top.put("success_response", page);
			return page;
		});
		// homework_status 1: the paper as set, 2: with the answers saved so far
		s.on("/v1/optimize/optimize/homeworkDetail", r -> SAVED.equals(r.str("homework_status")) ? paper(r, d) : record(r, d));
		s.on("/v1/student/studentinfo/getTempHomeworkDetail", r -> record(r, d));
		s.on("/v1/student/studentinfo/homework_preview", r -> record(r, d));
		s.on("/v1/student/studentinfo/getHomeworkAnswerList", r -> record(r, d).get("content"));
		// homework_status 1: hand in, 2: save for later
		s.on("/v1/optimize/optimize/homeworkSave", r -> save(r, d, "1".equals(r.str("homework_status")) ? HANDED_IN : SAVED));
		s.on("/v1/homework/manage_homepage/tempStudentHomework", r -> save(r, d, SAVED));
		s.on("/v1/classhomework/classhomework/submitHomeworkByStudentPaper", r -> save(r, d, HANDED_IN));
		// the paper as a Word-readable (HTML) file; the teacher's copy carries answers and analysis
		for (String who : new String[]{"student", "teacher"}) {
			s.on("/examples/Core/paper/" + who + ".php", r -> {
				r.params.put("homework_id", r.need("paper_id"));
				homework(r, d);
				return Raw.json(Lists.of("downurl", "http://api.edu-app.example:81" + FILES + r.str("paper_id") + "-" + who + ".doc?token=" + r.str("token")));
			});
		}
		s.on(FILES, r -> {
			String[] name = r.path.substring(FILES.length()).replace(".doc", "").split("-");
			r.params.put("homework_id", name[0]);
			JSONObject p = ContentHandlers.paper(d, homework(r, d).getString("paper_id"));
			StringBuilder html = new StringBuilder("<html><body><h2>" + p.getString("title") + "</h2>");
			for (Object g : p.getJSONArray("groups")) {
				html.append("<h3>").append(((JSONObject) g).getString("name")).append("</h3>");
				for (Object id : ((JSONObject) g).getJSONArray("questions")) {
					JSONObject q = Store.find(d.getJSONArray("questions"), "id", String.valueOf(id));
					html.append(q.getString("stem")).append(String.join("", q.getJSONArray("options").toJavaList(String.class)));
					if ("teacher".equals(name[1])) {
						html.append("<p>答案：").append(q.getString("answer")).append("</p>").append(q.getString("analysis"));
					}
				}
			}
			return new Raw("application/msword", html.append("</body></html>").toString().getBytes("UTF-8"));
		});
	}

	/** [class, homework] of every paper homework in the student's classes */
	private static java.util.List<JSONObject[]> papers(Req r, JSONObject d) {
		java.util.List<JSONObject[]> out = new java.util.ArrayList<>();
		for (JSONObject c : ClassHandlers.mine(r, d.getJSONArray("classes"))) {
			for (Object o : c.getJSONArray("homework")) {
				if (((JSONObject) o).containsKey("paper_id")) {
					out.add(new JSONObject[]{c, (JSONObject) o});
				}
			}
		}
		return out;
	}

	private static JSONObject homework(Req r, JSONObject d) {
		for (JSONObject[] ch : papers(r, d)) {
			if (ch[1].getString("id").equals(r.need("homework_id"))) {
				return ch[1];
			}
		}
		throw new Fail(1002, "作业不存在");
	}

	private static JSONObject answers(Req r) {
		return Store.obj(r.user(), "paper_answers");
	}

	private static JSONObject paper(Req r, JSONObject d) {
		JSONObject h = homework(r, d), p = ContentHandlers.paper(d, h.getString("paper_id"));
		JSONArray items = new JSONArray();
		for (JSONObject q : ContentHandlers.questions(d, p)) {
			items.add(PracticeHandlers.item(d, q));
		}
		return Lists.of("paper_name", p.getString("title"), "subject_id", ContentHandlers.questions(d, p).get(0).getString("subject_id"), "paper_stract", items, "score_set", "");
	}

	/** the paper with the student's answers; after handing in, the score of the marked questions */
	private static JSONObject record(Req r, JSONObject d) {
		JSONObject h = homework(r, d), a = answers(r).getJSONObject(h.getString("id"));
		JSONArray content = new JSONArray(), mine = a == null ? new JSONArray() : a.getJSONArray("answers");
		int total = 0;
		for (JSONObject q : ContentHandlers.questions(d, ContentHandlers.paper(d, h.getString("paper_id")))) {
			JSONObject my = Store.find(mine, "question_id", q.getString("id"));
			total += q.getIntValue("score");
			content.add(Lists.of("myAnswer", my == null ? "" : my.getString("answer"), "answer_pic", my == null ? "" : my.getString("answer_pic"),
					"myAnswerPicFrom", my == null ? "" : my.getString("myAnswerPicFrom"), "questions", PracticeHandlers.item(d, q), "subArray", new JSONArray(),
					"ch_score", my == null ? "0" : my.getString("score")));
		}
		return Lists.of("name", h.getString("name"), "homework_time", h.getString("publish_time"), "submit_time", a == null ? "" : a.getString("submit_time"),
				"zf", total, "score", a == null ? "" : a.getString("score"), "remark", "", "content", content);
	}

	private static Object save(Req r, JSONObject d, String status) {
		JSONObject h = homework(r, d);
		JSONObject a = answers(r).getJSONObject(h.getString("id"));
		if (a != null && HANDED_IN.equals(a.getString("status"))) {
			throw new Fail(3150, "作业已提交");
		}
		JSONArray given = JSON.parseArray(r.need("questions"));
		int score = 0;
		for (Object o : given) {
			JSONObject my = (JSONObject) o, q = Store.find(d.getJSONArray("questions"), "id", my.getString("question_id"));
			boolean right = q != null && PracticeHandlers.objective(q) && q.getString("answer").equalsIgnoreCase(my.getString("answer"));
			my.put("score", right ? q.getString("score") : "0");
			score += right ? q.getIntValue("score") : 0;
		}
		answers(r).put(h.getString("id"), Lists.of("answers", given, "status", HANDED_IN.equals(status) ? HANDED_IN : SAVED, "submit_time", Lists.now(), "score", String.valueOf(score)));
		return "";
	}
}
