/* Stand-in for the app's own servers: teachers (tutoring list, details, favourites, comments, evaluations)
   and the older find-a-teacher search. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

class TeacherHandlers {
	static void add(StandInServer s) {
		JSONObject d = s.store().data;
		s.on("/v1/oto/tutoring/getCoachTeacherList", r -> Lists.page(tutors(r, d, false), r.num("page", 1), r.num("size", 50)));
		s.on("/v1/oto/tutoring/getMyCollectTeacher", r -> Lists.page(tutors(r, d, true), r.num("page", 1), r.num("size", 50)));
		s.on("/v1/oto/tutoring/collectionCoachTeacher", r -> {
			JSONArray c = Store.array(r.user(), "collect_teachers");
			String id = teacher(d, r.need("teacher_id")).getString("id");
			if (c.contains(id)) {
				throw new Fail(3080, "已收藏该老师");
			}
			c.add(id);
			return "";
		});
		s.on("/v1/oto/tutoring/cancelCollectionCoachTeacher", r -> {
			if (!Store.array(r.user(), "collect_teachers").remove(r.need("teacher_id"))) {
				throw new Fail(3081, "未收藏该老师");
			}
			return "";
		});
		s.on("/v1/tutorial/tutorial/getCoachTeacherDetail", r -> {
			JSONObject t = teacher(d, r.need("user_id"));
			JSONArray comments = Store.array(t, "comments");
			return Lists.of("user_name", t.getString("name"), "user_photo", t.getString("photo"),
					"collection_status", r.mine("collect_teachers").contains(t.getString("id")) ? 1 : 0,
					"subject_name", subjectName(d, t), "coach_count", t.getString("coach_count"), "teach_features", t.getString("features"),
					"user_introduction", t.getString("introduction"), "comment_count", comments.size(), "comment_content", Lists.page(comments, 1, 3));
		});
		s.on("/v1/tutorial/tutorial/getCoachTeacherCommentList", r -> Lists.page(Store.array(teacher(d, r.need("user_id")), "comments"), r.num("page", 1), 10));
		s.on("/v1/tutorial/tutorial/commentCoachTeacher", r -> {
			JSONObject t = teacher(d, r.need("user_id"));
			JSONArray comments = Store.array(t, "comments");
			comments.add(0, Lists.of("id", r.store.newId(), "student_id", r.uid(), "teacher_id", t.getString("id"), "user_name", PersonHandlers.name(r.user()),
					"comment_type", "1", "comment_score", r.need("comment_score"), "comment_content", r.str("comment_content"), "create_time", Lists.now()));
			return "";
		});
		// evaluations from finished orders: level 5 good (4-5), 3 middling (3), 1 poor (1-2), else all; rate is the mean score (0-5)
		s.on("/v1/personal/evaluation/get_evaluations", r -> {
			JSONArray all = Store.array(teacher(d, r.need("uid")), "evaluations"), out = new JSONArray();
			for (Object o : all) {
				int rating = ((JSONObject) o).getIntValue("rating");
				String level = rating >= 4 ? "5" : rating == 3 ? "3" : "1";
				if (!r.has("level") || "0".equals(r.str("level")) || level.equals(r.str("level"))) {
					out.add(o);
				}
			}
			String rate = all.isEmpty() ? "" : BigDecimal.valueOf(all.stream().mapToInt(o -> ((JSONObject) o).getIntValue("rating")).average().getAsDouble())
					.setScale(1, RoundingMode.HALF_UP).toPlainString();
			return Lists.of("comprehensive_score", Lists.of("total", String.valueOf(all.size()), "rate", rate), "infos", Lists.of("results", out));
		});
		s.on("/v1/student/findteacher/getcodes", r -> {
			JSONArray codes = d.getJSONObject("codes").getJSONArray(r.need("type_id"));
			if (codes == null) {
				throw new Fail(1002, "没有该类型");
			}
			return codes;
		});
		s.on("/v1/student/findteacher/do_find", r -> Lists.page(found(r, d), r.num("page", 1), r.num("size", 10)));
		// the home page and the local teachers list the search's rows too
		s.on("/v1/student/stupage/home_page", r -> Lists.page(found(r, d), r.num("page", 1), r.num("size", 10)));
		s.on("/v1/debris/frag/lists", r -> found(r, d));
		s.on("/v1/home/teacher/index", r -> profile(d, teacher(d, r.need("user_code"))));
	}

	/** a teacher by id or chat user code */
	static JSONObject teacher(JSONObject d, String id) {
		for (Object o : d.getJSONArray("teachers")) {
			if (id.equals(((JSONObject) o).getString("id")) || id.equals(((JSONObject) o).getString("user_code"))) {
				return (JSONObject) o;
			}
		}
		throw new Fail(1002, "老师不存在");
	}

	/** an order's evaluation, kept with the teacher it was for */
	static void comment(JSONObject d, String teacherId, JSONObject comment) {
		JSONObject t = teacher(d, teacherId);
		JSONObject e = (JSONObject) comment.clone();
		e.put("grade_name", "");
		e.put("subject_name", subjectName(d, t));
		Store.array(t, "evaluations").add(0, e);
	}

	static String subjectName(JSONObject d, JSONObject t) {
		JSONObject c = AreaHandlers.subject(d, t.getString("subject_id"));
		return c == null ? "" : c.getString("subject");
	}

	/** name of an entry of a code list (codes "3": ways of teaching, "6": kinds of teacher) */
	static String code(JSONObject d, String type, String pCode) {
		JSONObject c = Store.find(d.getJSONObject("codes").getJSONArray(type), "p_code", pCode);
		return c == null ? "" : c.getString("p_name");
	}

	/** evaluations rated 4 or 5 */
	private static int good(JSONArray ev) {
		int good = 0;
		for (Object o : ev) {
			good += ((JSONObject) o).getIntValue("rating") >= 4 ? 1 : 0;
		}
		return good;
	}

	/** the search rows (teachertype.Teacher) of the teachers passing every filter sent */
	private static JSONArray found(Req r, JSONObject d) {
		String city = r.has("city") ? r.str("city") : r.has("city_code") ? r.str("city_code") : "";
		JSONArray out = new JSONArray();
		for (Object o : d.getJSONArray("teachers")) {
			JSONObject t = (JSONObject) o;
			if (r.is("group_id_t", t.getString("group_id")) && r.is("county", t.getString("area")) && t.getString("area").startsWith(city.substring(0, Math.min(4, city.length())))
					&& (!r.has("name") || t.getString("name").contains(r.str("name").trim())) && near(r, t)
					&& Store.array(t, "courses").stream().anyMatch(c -> offers(r, (JSONObject) c))) {
				JSONArray ev = Store.array(t, "evaluations"), courses = courses(d, t);
				out.add(Lists.of("full_name", t.getString("name"), "pic", t.getString("photo"), "edu_age_t", t.getString("edu_age"),
						"number", ev.isEmpty() ? null : String.valueOf(good(ev) * 100 / ev.size()), "price", courses.isEmpty() ? null : courses.getJSONObject(0).getString("min_price"),
						"subject_name", subjectName(d, t), "teacher_title", code(d, "6", t.getString("group_id")), "certification", "已认证", "user_code", t.getString("user_code")));
			}
		}
		return out;
	}

	/** a course of the grade, subject and way asked for with a price in the range asked for */
	private static boolean offers(Req r, JSONObject c) {
		return r.is("class_id_t", c.getString("grade_id")) && r.is("course_id_t", c.getString("subject_id"))
				&& c.getJSONObject("ways").entrySet().stream().anyMatch(w -> r.is("class_way_id", w.getKey())
				&& Double.parseDouble(w.getValue().toString()) >= r.dbl("low_price", 0) && Double.parseDouble(w.getValue().toString()) <= r.dbl("high_price", Double.MAX_VALUE));
	}

	/** within the circle the map asks about: lat/lon of its centre, radius as an angle in degrees */
	private static boolean near(Req r, JSONObject t) {
		if (!r.has("lat") || !r.has("lon") || !r.has("radius")) {
			return true;
		}
		double a = Math.toRadians(r.dbl("lat", 0)), b = Math.toRadians(t.getDoubleValue("lat")), dLon = Math.toRadians(t.getDoubleValue("lon") - r.dbl("lon", 0));
		double cos = Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b) * Math.cos(dLon);
		return Math.toDegrees(Math.acos(Math.min(1, cos))) <= r.dbl("radius", 0);
	}

	/** the teacher's courses as the teacher page lists them (model.CourseItem), lowest price first */
	private static JSONArray courses(JSONObject d, JSONObject t) {
		JSONArray out = new JSONArray();
		for (Object o : Store.array(t, "courses")) {
			JSONObject c = (JSONObject) o;
			JSONArray compare = new JSONArray();
			BigDecimal min = null, max = null;
			for (Map.Entry<String, Object> w : c.getJSONObject("ways").entrySet()) {
				BigDecimal p = new BigDecimal(w.getValue().toString());
				min = min == null || p.compareTo(min) < 0 ? p : min;
				max = max == null || p.compareTo(max) > 0 ? p : max;
				compare.add(Lists.of("class_way", code(d, "3", w.getKey()), "class_price", p.toPlainString(), "class_way_id", w.getKey()));
			}
			out.add(Lists.of("grade_name", AreaHandlers.gradeName(d, c.getString("grade_id")), "subject_name", subjectName(d, c),
					"min_price", min.toPlainString(), "max_price", max.toPlainString(), "classDiscount", c.getString("discount"),
					"course_content", c.getString("content"), "class_time", c.getString("class_time"), "compare", compare));
		}
		out.sort((x, y) -> ((JSONObject) x).getBigDecimal("min_price").compareTo(((JSONObject) y).getBigDecimal("min_price")));
		return out;
	}

	private static JSONArray tutors(Req r, JSONObject d, boolean collectedOnly) {
		JSONArray collected = r.mine("collect_teachers"), out = new JSONArray();
		for (Object o : d.getJSONArray("teachers")) {
			JSONObject t = (JSONObject) o;
			boolean mine = collected.contains(t.getString("id"));
			if ((collectedOnly && !mine) || (r.has("subject_id") && !r.str("subject_id").equals(t.getString("subject_id")))
					|| (r.has("grade_id") && !r.str("grade_id").equals(t.getString("grade_id")))) {
				continue;
			}
			float score = 0;
			JSONArray comments = Store.array(t, "comments");
			for (Object c : comments) {
				score += ((JSONObject) c).getFloatValue("comment_score") / comments.size();
			}
			out.add(Lists.of("user_id", t.getString("id"), "user_name", t.getString("name"), "user_photo", t.getString("photo"),
					"is_on", t.getString("is_on"), "subject_name", subjectName(d, t), "user_introduction", t.getString("introduction"),
					"collect", mine, "teach_features", t.getString("features"), "teacher_commentscore", score));
		}
		return out;
	}

	/** the older teacher page (teacherInfo.Teacher) */
	private static JSONObject profile(JSONObject d, JSONObject t) {
		JSONArray ev = Store.array(t, "evaluations");
		return Lists.of("uid", t.getString("id"), "user_code", t.getString("user_code"), "full_name", t.getString("name"), "head_pic", t.getString("photo"),
				"special_t", t.getString("features"), "info_t", t.getString("introduction"), "edu_age_t", t.getString("edu_age"),
				"auth_status_t", "已认证", "identify_num", 1, "eval_num", ev.size(), "eval_good", String.valueOf(good(ev)),
				"student_num", t.getString("coach_count"), "total_teach_time", t.getString("coach_count"),
				"class_course", new JSONArray(), "teach_method", new JSONArray(), "teach_area", Lists.array(Lists.of("name", AreaHandlers.placeName(d.getJSONArray("areas"), t.getString("area")))), "course_prices", courses(d, t));
	}
}
