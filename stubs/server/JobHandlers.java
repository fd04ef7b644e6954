/* Stand-in for the app's own servers: homework photos a student sends in for correction (each uses one
   correction from the student's homework packs); they wait as 未批改 until a teacher takes them, and the teacher's
   side hands in the correction of one it took (批改中 -> 已批改). */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class JobHandlers {
	static void add(StandInServer s) {
		JSONObject d = s.store().data;
		s.on("/v1/homework/homework/getPhotoTips", r -> Lists.of("tip", d.getJSONObject("tutoring").getString("photo_tip")));
		s.on("/v1/homework/homework/getSubjectByStudent", r -> {
			JSONArray out = new JSONArray();
			for (Object o : Store.array(r.user(), "jobs")) {
				JSONObject c = AreaHandlers.subject(d, ((JSONObject) o).getString("subject_id"));
				if (c != null && Store.find(out, "id", c.getString("ID")) == null) {
					out.add(Lists.of("id", c.getString("ID"), "name", c.getString("subject")));
				}
			}
			return out;
		});
		s.on("/v1/homework/homework/createHomeworkNew", r -> {
			JSONObject a = r.user();
			if (a.getIntValue("resthomework") <= 0) {
				// old points not yet converted (oldUserConvertLearn): the screen offers to convert them, then sends again
				if (!a.getBooleanValue("converted") && a.getIntValue("integral") >= 10) {
					throw new Fail(7100, "您有智点可兑换为学点，是否立即兑换？");
				}
				throw new Fail(7200, "作业批改次数不足，请先购买");
			}
			JSONObject j = Lists.of("id", r.store.newId(), "create_time", Lists.now(), "status", "未批改");
			fill(r, j);
			a.put("resthomework", a.getIntValue("resthomework") - 1);
			Store.array(a, "jobs").add(0, j);
			return Lists.of("id", j.getString("id"));
		});
		s.on("/v1/homework/homework/upStudentHomeworkNew", r -> {
			JSONObject j = job(r, r.need("id"));
			if (!"未批改".equals(j.getString("status")) && !"有问题".equals(j.getString("status"))) {
				throw new Fail(3141, "作业正在批改，不能修改");
			}
			fill(r, j);
			j.putAll(Lists.of("status", "未批改", "learn_comment", ""));
			return Lists.of("id", j.getString("id"));
		});
		s.on("/v1/homework/homework/getHomeworkByStudent", r -> {
			JSONArray out = new JSONArray();
			for (Object o : Store.array(r.user(), "jobs")) {
				JSONObject j = (JSONObject) o;
				String subject = subjectName(d, j);
				if ((!r.has("subject_name") || subject.endsWith(r.str("subject_name"))) && (!r.has("id") || r.str("id").equals(j.getString("id")))) {
					out.add(Lists.of("id", j.getString("id"), "type", "1", "create_time", j.getString("create_time"), "subject_name", subject, "status", j.getString("status"),
							"img_url", j.getString("img_url").split(",")[0], "teacher_id", "", "effective_time", "", "orders_time", "", "share_homework_notice", "",
							"learn_comment", j.getOrDefault("learn_comment", ""), "commentStatus", "0"));
				}
			}
			return Lists.page(out, r.num("page", 1), r.num("size", 20));
		});
		s.on("/v1/homework/homework/studentHomeworkDetail", r -> {
			JSONObject j = job(r, r.need("id"));
			JSONArray src = new JSONArray(), marks = j.getJSONArray("marks");
			for (String u : j.getString("img_url").split(",")) {
				// a corrected picture: the teacher's marked picture (type 1) and its voice and video marks
				JSONArray m = marks == null ? new JSONArray() : marks.getJSONArray(src.size());
				JSONObject marked = Store.find(m, "type", "1");
				src.add(Lists.of("img_url", u, "original_url", u, "resource_url", u, "correct_img_url", marked == null ? "" : marked.getString("resource_url"),
						"id", String.valueOf(src.size() + 1), "imgResource", m));
			}
			return Lists.of("id", j.getString("id"), "user_id", r.uid(), "grade_id", j.getString("grade_id"), "subject_id", j.getString("subject_id"), "note", j.getString("note"),
					"img_url", j.getString("img_url"), "type", "1", "comment_status", "0", "teacher_code", j.getOrDefault("teacher_code", ""), "student_code", r.user().getString("username"),
					"source", src, "imgResource", src);
		});
		// the teacher's side hands in its correction of a job it took: resource holds, for each picture of the job, its
		// marks {type 1 marked picture, 2 voice, 3 微课 (audio,trace), 4 video; location_info "x_y"; rank; file: the
		// file part(s) sent with the call}; comment is the teacher's comment
		s.on("/v1/homework/homework/correctHomeworkByTeacher", r -> {
			JSONObject t = Store.find(d.getJSONArray("teachers"), "id", r.need("teacher_id")), j = null;
			for (Object a : r.store.accounts()) {
				j = j != null ? j : Store.find(Store.array((JSONObject) a, "jobs"), "id", r.need("id"));
			}
			if (t == null || j == null) {
				throw new Fail(1002, t == null ? "老师不存在" : "作业不存在");
			}
			if (!"批改中".equals(j.getString("status"))) {
				throw new Fail(3143, "作业不在批改中");
			}
			JSONArray marks = JSON.parseArray(r.need("resource"));
			if (marks.size() != j.getString("img_url").split(",").length) {
				throw new Fail(1001, "每张作业图要有一组批改");
			}
			for (Object p : marks) {
				for (Object o : (JSONArray) p) {
					JSONObject m = (JSONObject) o;
					StringBuilder urls = new StringBuilder();
					for (String f : String.valueOf(m.getString("file")).split(",")) {
						urls.append(urls.length() == 0 ? "" : ",").append(FileHandlers.keep(r, f));
					}
					m.put("1".equals(m.getString("type")) ? "resource_url" : "original_url", urls.toString());
				}
			}
			j.putAll(Lists.of("status", "已批改", "learn_comment", r.str("comment"), "teacher_code", t.getString("user_code"), "marks", marks));
			return Lists.of("id", j.getString("id"));
		});
		s.on("/v1/homework/homework/delStudentHomeworkNew", r -> delete(r, r.need("id")));
		s.on("/v1/homework/homework/delCorrectHomework", r -> delete(r, r.need("homework_id")));
	}

	/** deleting one not yet corrected gives its correction back */
	private static String delete(Req r, String id) {
		JSONObject a = r.user(), j = job(r, id);
		if ("批改中".equals(j.getString("status"))) {
			throw new Fail(3141, "作业正在批改，不能删除");
		}
		if (!"已批改".equals(j.getString("status"))) {
			a.put("resthomework", a.getIntValue("resthomework") + 1);
		}
		Store.array(a, "jobs").remove(j);
		return "";
	}

	private static void fill(Req r, JSONObject j) {
		if (!r.has("img_url")) {
			throw new Fail(1001, "请上传作业图片");
		}
		j.putAll(Lists.of("grade_id", r.str("grade_id"), "subject_id", r.need("subject_id"), "img_url", r.str("img_url"), "note", r.str("note"), "is_jump", r.str("is_jump")));
	}

	private static String subjectName(JSONObject d, JSONObject j) {
		JSONObject c = AreaHandlers.subject(d, j.getString("subject_id"));
		return c == null ? "" : c.getString("subject");
	}

	private static JSONObject job(Req r, String id) {
		JSONObject j = Store.find(Store.array(r.user(), "jobs"), "id", id);
		if (j == null) {
			throw new Fail(1002, "作业不存在");
		}
		return j;
	}
}
