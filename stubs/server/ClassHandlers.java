/* Stand-in for the app's own servers: classes a student belongs to (search, join requests, class invitations),
   class homework from their teachers, submitting photographed answers in batches, teachers' answers. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class ClassHandlers {
	static void add(StandInServer s) {
		JSONObject d = s.store().data;
		JSONArray classes = d.getJSONArray("classes");
		s.on("/v1/paper/paperclass/studentClassPadNewList", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject c : mine(r, classes)) {
				JSONObject t = TeacherHandlers.teacher(d, c.getString("teacher_id"));
				out.add(Lists.of("class_id", c.getIntValue("class_id"), "class_name", c.getString("class_name"), "subject_name", TeacherHandlers.subjectName(d, t),
						"full_name", t.getString("name"), "sex", "", "mobile", t.getString("mobile"), "create_time", c.getString("create_time"), "class_introduction", c.getString("introduction")));
			}
			return Lists.of("read_nums", 0, "read_status", 0, "class_detail", out);
		});
		// a class number no class has: class_id "0", which the screen reads as "no such class"
		s.on("/v1/paper/paperclass/searchClassPad", r -> {
			JSONObject c = Store.find(classes, "class_id", r.need("class_id"));
			if (c == null) {
				return Lists.of("class_id", "0");
			}
			JSONObject q = request(c, r.uid());
			return Lists.of("is_exist", Store.array(c, "members").contains(r.uid()) ? 1 : 0, "is_refuse", q != null && "2".equals(q.getString("respond")) ? 1 : 0,
					"tname", TeacherHandlers.teacher(d, c.getString("teacher_id")).getString("name"), "class_id", c.getString("class_id"), "class_name", c.getString("class_name"));
		});
		s.on("/v1/paper/paperclass/joinClass", r -> {
			JSONObject c = cls(classes, r.need("class_id"));
			if (Store.array(c, "members").contains(r.uid())) {
				throw new Fail(3024, "你已加入该班级");
			}
			JSONObject q = request(c, r.uid());
			if (q != null) {
				throw "2".equals(q.getString("respond")) ? new Fail(3026, "老师已拒绝你的申请") : new Fail(3025, "已申请加入，请等待老师验证");
			}
			Store.array(c, "requests").add(Lists.of("user_id", r.uid(), "request_msg", r.str("request_msg"), "respond", "0", "create_time", Lists.now()));
			throw new Fail(3023, "申请已发送，请等待老师验证");
		});
		s.on("/v1/classhomework/classhomework/getClassListByStudent", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject c : mine(r, classes)) {
				out.add(Lists.of("class_id", c.getString("class_id"), "class_name", c.getString("class_name")));
			}
			return out;
		});
		s.on("/v1/classhomework/classhomework/getSubjectByStudent", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject c : mine(r, classes)) {
				JSONObject sub = AreaHandlers.subject(d, c.getString("subject_id"));
				if (sub != null && Store.find(out, "id", sub.getString("ID")) == null) {
					out.add(Lists.of("id", sub.getString("ID"), "name", sub.getString("subject")));
				}
			}
			return out;
		});
		// type: "1" the current list, "" the history (both list every homework: the stand-in's deadlines are long past)
		s.on("/v1/classhomework/classhomework/getHomeworkByStudent", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject c : mine(r, classes)) {
				for (Object o : c.getJSONArray("homework")) {
					JSONObject h = item(r, d, c, (JSONObject) o);
					if ((!r.has("class_id") || r.str("class_id").equals(c.getString("class_id"))) && (!r.has("subject_name") || r.str("subject_name").equals(h.getString("subject_name")))) {
						out.add(h);
					}
				}
			}
			int todo = 0;
			for (Object o : out) {
				todo += ((JSONObject) o).getString("submit_time").isEmpty() ? 1 : 0;
			}
			return Lists.of("number", String.valueOf(todo), "homework", Lists.page(out, r.num("page", 1), 10));
		});
		s.on("/v1/classhomework/classhomework/getHomeworkDetailByStudent", r -> detail(r, d, classes, false));
		s.on("/v1/classhomework/classhomework/checkHomeworkDetailByTeacher", r -> detail(r, d, classes, false));
		s.on("/v1/classhomework/classhomework/getHomeworkAnwser", r -> detail(r, d, classes, true));
		s.on("/v1/classhomework/classhomework/getSelfHomeworkMarkDetail", r -> {
			JSONObject h = homework(r, classes);
			JSONArray imgs = new JSONArray();
			for (Object o : submissions(r, h)) {
				for (Object u : ((JSONObject) o).getJSONArray("imgs")) {
					imgs.add(Lists.of("id", String.valueOf(imgs.size() + 1), "homework_img_id", h.getString("id"), "type", "1", "rank", String.valueOf(imgs.size() + 1),
							"original_url", u, "resource_url", u, "ady_url", "", "location_info", ""));
				}
			}
			return Lists.of("id", h.getString("id"), "user_id", r.uid(), "note", "", "comment_status", "0", "type", h.getString("type"), "imgResource", imgs, "source", new JSONArray());
		});
		s.on("/v1/classhomework/classhomework/checkHomeworkWithBatchByStudent", r -> {
			JSONArray out = new JSONArray();
			for (Object o : submissions(r, homework(r, classes))) {
				JSONObject b = (JSONObject) o;
				JSONArray set = new JSONArray();
				for (Object u : b.getJSONArray("imgs")) {
					set.add(Lists.of("img_url", u, "img_id", String.valueOf(set.size() + 1)));
				}
				out.add(Lists.of("batch_num", b.getIntValue("batch_num"), "img_url", String.join(",", b.getJSONArray("imgs").toJavaList(String.class)), "img_set", set, "resource", ""));
			}
			return out;
		});
		s.on("/v1/classhomework/classhomework/submitHomeworkByStudent", r -> submit(r, classes, false));
		s.on("/v1/classhomework/classhomework/resubmitHomeworkAboutBatch", r -> submit(r, classes, true));
	}

	static java.util.List<JSONObject> mine(Req r, JSONArray classes) {
		java.util.List<JSONObject> out = new java.util.ArrayList<>();
		for (Object o : classes) {
			if (Store.array((JSONObject) o, "members").contains(r.uid())) {
				out.add((JSONObject) o);
			}
		}
		return out;
	}

	static JSONObject cls(JSONArray classes, String id) {
		JSONObject c = Store.find(classes, "class_id", id);
		if (c == null) {
			throw new Fail(1002, "班级不存在");
		}
		return c;
	}

	private static JSONObject request(JSONObject c, String uid) {
		return Store.find(Store.array(c, "requests"), "user_id", uid);
	}

	/** a homework of one of the student's classes */
	private static JSONObject homework(Req r, JSONArray classes) {
		for (JSONObject c : mine(r, classes)) {
			JSONObject h = Store.find(c.getJSONArray("homework"), "id", r.need("homework_id"));
			if (h != null) {
				h.put("class_id", c.getString("class_id"));
				return h;
			}
		}
		throw new Fail(1002, "作业不存在");
	}

	private static JSONArray submissions(Req r, JSONObject h) {
		return Lists.where(Store.array(r.user(), "class_submissions"), "homework_id", h.getString("id"));
	}

	/** a list row; type 1 / 2: not yet / already handed in; is_pub 1 / 2: the answer hidden / shown (once handed in) */
	private static JSONObject item(Req r, JSONObject d, JSONObject c, JSONObject h) {
		JSONArray sub = Lists.where(Store.array(r.user(), "class_submissions"), "homework_id", h.getString("id"));
		String submitted = sub.isEmpty() ? "" : ((JSONObject) sub.get(sub.size() - 1)).getString("submit_time");
		JSONObject t = TeacherHandlers.teacher(d, c.getString("teacher_id"));
		return Lists.of("id", h.getString("id"), "home_id", h.getString("id"), "paper_id", h.getString("paper_id") == null ? "" : h.getString("paper_id"),
				"name", h.getString("name"), "class_id", c.getString("class_id"), "class_name", c.getString("class_name"), "teacher_name", t.getString("name"),
				"subject_name", TeacherHandlers.subjectName(d, t), "type", sub.isEmpty() ? "1" : "2", "types", h.getString("type"), "type_name", "1".equals(h.getString("type")) ? "拍照作业" : "试卷作业",
				"set_type", "1", "is_pub", sub.isEmpty() ? "1" : "2", "publish_time", h.getString("publish_time"), "create_time", h.getString("publish_time"), "timezone", "",
				"submit_time", submitted, "correct_status", sub.isEmpty() ? "" : "0");
	}

	/** the homework as its teacher set it; withAnswer adds the teacher's answer (shown after handing in) */
	private static JSONObject detail(Req r, JSONObject d, JSONArray classes, boolean withAnswer) {
		JSONObject h = homework(r, classes);
		if (withAnswer && submissions(r, h).isEmpty()) {
			throw new Fail(3121, "提交作业后才能查看答案");
		}
		JSONObject a = withAnswer ? h.getJSONObject("answer") : h;
		JSONArray imgs = new JSONArray(), given = a.getJSONArray("imgs") == null ? new JSONArray() : a.getJSONArray("imgs");
		for (Object u : given) {
			imgs.add(Lists.of("img_url", u, "original_url", u, "resource_url", u, "id", String.valueOf(imgs.size() + 1)));
		}
		return Lists.of("id", h.getString("id"), "name", h.getString("name"), "note", a.getString("note"), "publish_time", h.getString("publish_time"),
				"question_img_url", String.join(",", given.toJavaList(String.class)),
				"deadline", h.getString("deadline"), "class_id", h.getString("class_id"), "type", h.getString("type"), "source", imgs, "imgResource", imgs);
	}

	private static Object submit(Req r, JSONArray classes, boolean again) {
		JSONObject h = homework(r, classes);
		JSONArray mine = submissions(r, h);
		if (!r.has("img_url")) {
			throw new Fail(1001, "请上传作业图片");
		}
		int batch = again ? r.num("batch_num", mine.size()) : mine.size() + 1;
		JSONObject b = Store.find(mine, "batch_num", String.valueOf(batch));
		if (b == null) {
			b = Lists.of("homework_id", h.getString("id"), "class_id", h.getString("class_id"), "batch_num", String.valueOf(batch));
			Store.array(r.user(), "class_submissions").add(b);
		}
		b.put("imgs", Lists.array((Object[]) r.str("img_url").split(",")));
		b.put("submit_time", Lists.now());
		return Lists.of("is_pub", "2", "batch_num", String.valueOf(batch));
	}
}
