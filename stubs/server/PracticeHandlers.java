/* Stand-in for the app's own servers: the practice service (question bank by chapter or knowledge point,
   papers, favourites, wrong-question book, practice history). Like the real one it answers some calls with a
   bare array or a success_response object instead of the err_no envelope. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

class PracticeHandlers {
	static void add(StandInServer s) {
		JSONObject d = s.store().data;
		JSONArray bank = d.getJSONArray("questions");
		s.on("/v1/question/question/getRandQuesListByKey", r -> Raw.json(pick(r, d, "knowledgeTrees")));
		s.on("/v1/question/question/getRandQuesListByTeach", r -> Raw.json(pick(r, d, "teachTrees")));
		// by ids ("str" = id,id,...) or, as a GET, by a word in the question
		s.on("/v1/question/question/getQuestionLists", r -> {
			r.user();
			if (r.has("str")) {
				return Raw.json(byIds(d, r.str("str")));
			}
			JSONArray out = new JSONArray();
			String like = r.str("filter[where][key][like]");
			for (Object o : bank) {
				JSONObject q = (JSONObject) o;
				boolean hit = !like.isEmpty() && (q.getString("stem").contains(like) || names(d, q).contains(like));
				if (hit && out.size() < Math.max(1, r.num("filter[limit]", 100))) {
					out.add(item(d, q));
				}
			}
			return Raw.json(out);
		});
		s.on("/v1/question/question/questionIdIsCllection", r -> {
			JSONArray mine = Store.array(r.user(), "collect"), out = new JSONArray();
			for (Object id : JSON.parseArray(r.need("quesID"))) {
				out.add(Lists.of("is_save", Store.find(mine, "id", String.valueOf(id)) == null ? 0 : 1));
			}
			return Raw.json(out);
		});
		s.on("/v1/question/question/QuestionCollection", r -> {
			keep(r.user(), d, "collect", r.need("QuesId"));
			return done(1);
		});
		s.on("/v1/question/question/ErrorQuestionCollection", r -> {
			for (String id : r.need("QuesId").split(",")) {
				keep(r.user(), d, "errors", id.trim());
			}
			return done(1);
		});
		s.on("/v1/question/question/CancelCollection", r -> done(drop(r.user(), "collect", r.str("QuesId")) ? 1 : 0));
		s.on("/v1/question/question/CancelErrorCollection", r -> done(drop(r.user(), "errors", r.str("QuesId")) ? 1 : 0));
		s.on("/v1/question/question/getCollectionQuestionList", r -> kept(r, d, "collect"));
		s.on("/v1/question/question/getErrorQuestionList", r -> kept(r, d, "errors"));
		s.on("/v1/question/question/addPracticeHistory", r -> {
			JSONObject h = Lists.of("id", r.store.newId(), "category", r.str("category"), "subject_id", r.str("subject_id"),
					"startTime", r.str("startTime"), "endTime", r.str("endTime"), "is_over", r.str("is_over"), "questions", JSON.parseArray(r.need("questions")));
			Store.array(r.user(), "history").add(0, h);
			return done(Lists.of("id", h.getString("id")));
		});
		s.on("/v1/question/question/updatePracticeHistory", r -> {
			JSONObject h = history(r);
			h.putAll(Lists.of("endTime", r.str("endTime"), "is_over", r.str("is_over"), "questions", JSON.parseArray(r.need("questions"))));
			return done(1);
		});
		s.on("/v1/question/question/getPracticeHistoryList", r -> {
			JSONArray out = new JSONArray();
			for (Object o : Lists.where(Store.array(r.user(), "history"), "subject_id", r.str("subject_id"))) {
				JSONObject h = (JSONObject) o;
				int right = 0;
				for (Object b : h.getJSONArray("questions")) {
					right += "1".equals(((JSONObject) b).getString("examResult")) ? 1 : 0;
				}
				out.add(Lists.of("id", h.getString("id"), "category", h.getString("category"), "startTime", h.getString("startTime"), "endTime", h.getString("endTime"),
						"is_over", h.getString("is_over"), "quesTotal", String.valueOf(h.getJSONArray("questions").size()), "rightCount", String.valueOf(right)));
			}
			return done(Lists.of("content", Lists.page(out, r.num("Page", 1), r.num("Size", 10))));
		});
		s.on("/v1/optimize/optimize/getHistoryDetail", r -> {
			JSONArray out = new JSONArray();
			for (Object o : history(r).getJSONArray("questions")) {
				JSONObject b = (JSONObject) o, q = Store.find(bank, "id", b.getString("quesID"));
				if (q != null) {
					out.add(Lists.of("myAnswer", b.getString("myAnswer"), "questions", item(d, q), "subArray", new JSONArray()));
				}
			}
			return out;
		});
		s.on("/v1/question/question/getPapersList", r -> {
			JSONArray out = new JSONArray();
			for (Object o : d.getJSONArray("papers")) {
				JSONObject p = (JSONObject) o;
				if (r.is("subject", p.getString("subject")) && r.is("year", p.getString("year")) && r.is("source", p.getString("source")) && r.is("area", p.getString("area"))
						&& r.is("paper_grade", p.getString("grade"))) {
					out.add(paper(d, p));
				}
			}
			return Raw.json(Lists.page(out, r.num("page", 1), r.num("size", 10)));
		});
	}

	/** up to limit questions of the subject under the named node (and its children) of the subject's tree */
	private static JSONArray pick(Req r, JSONObject d, String trees) {
		r.user();
		Set<String> ids = nodes(d, trees, r.str("subject_name"), r.str("name"));
		JSONArray out = new JSONArray();
		for (Object o : d.getJSONArray("questions")) {
			JSONObject q = (JSONObject) o;
			boolean inNode = !r.has("name") || q.getJSONArray("points").stream().anyMatch(ids::contains);
			if (subjectName(d, q).equals(r.str("subject_name")) && inNode && r.is("type", q.getString("type")) && r.is("difficulty", q.getString("difficulty"))
					&& out.size() < r.num("limit", 5)) {
				out.add(item(d, q));
			}
		}
		return out;
	}

	/** the ids of the node named (by id or by name) in the subject's tree and of the nodes under it */
	static Set<String> nodes(JSONObject d, String trees, String subject, String node) {
		JSONObject t = d.getJSONObject(trees).getJSONObject(subject);
		Set<String> ids = new HashSet<>();
		if (t != null) {
			under(t.getJSONArray("tree"), node, false, ids);
		}
		return ids;
	}

	private static void under(JSONArray nodes, String name, boolean inside, Set<String> ids) {
		for (Object o : nodes == null ? new JSONArray() : nodes) {
			JSONObject n = (JSONObject) o;
			boolean in = inside || name.equals(n.getString("displayName")) || name.equals(n.getString("id"));
			if (in) {
				ids.add(n.getString("id"));
			}
			under(n.getJSONArray("list"), name, in, ids);
		}
	}

	/** a question as the app's QuestionItem reads it: content elements 题目, 选项-X, 答案, 解析 */
	static JSONObject item(JSONObject d, JSONObject q) {
		JSONArray content = new JSONArray();
		String id = q.getString("id");
		content.add(Lists.of("elementName", "题目", "elementContent", q.getString("stem"), "tqID", id));
		JSONArray options = q.getJSONArray("options");
		for (int i = 0; options != null && i < options.size(); i++) {
			content.add(Lists.of("elementName", "选项-" + (char) ('A' + i), "elementContent", options.getString(i), "tqID", id));
		}
		content.add(Lists.of("elementName", "答案", "elementContent", "<p>" + q.getString("answer") + "</p>", "tqID", id));
		content.add(Lists.of("elementName", "解析", "elementContent", q.getString("analysis"), "tqID", id));
		return Lists.of("id", id, "origDocID", id, "text", q.getString("stem").replaceAll("<[^>]*>", ""), "origSubjID", q.getString("subject_id"), "subject", subjectName(d, q),
				"type", q.getString("type"), "difficulty", q.getString("difficulty"), "origKeyID", String.join(",", q.getJSONArray("points").toJavaList(String.class)),
				"key", names(d, q), "score", q.getString("score"), "subQstNum", "0", "listening_url", "", "isHaveWk", 0, "wkData", new JSONArray(), "content", content);
	}

	static String subjectName(JSONObject d, JSONObject q) {
		JSONObject c = AreaHandlers.subject(d, q.getString("subject_id"));
		return c == null ? "" : c.getString("subject");
	}

	/** the names of the question's tree nodes */
	private static String names(JSONObject d, JSONObject q) {
		StringBuilder sb = new StringBuilder();
		for (String kind : new String[]{"knowledgeTrees", "teachTrees"}) {
			JSONObject t = d.getJSONObject(kind).getJSONObject(subjectName(d, q));
			for (Object id : q.getJSONArray("points")) {
				String n = t == null ? null : name(t.getJSONArray("tree"), String.valueOf(id));
				if (n != null) {
					sb.append(sb.length() == 0 ? "" : ",").append(n);
				}
			}
		}
		return sb.toString();
	}

	private static String name(JSONArray nodes, String id) {
		for (Object o : nodes == null ? new JSONArray() : nodes) {
			JSONObject n = (JSONObject) o;
			String found = id.equals(n.getString("id")) ? n.getString("displayName") : name(n.getJSONArray("list"), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** the practice service's own success reply */
	private static Raw done(Object response) {
		return Raw.json(Lists.of("err_no", 0, "success_response", response));
	}

	/** the bank's questions whose ids are in the list "id,id,..." */
	static JSONArray byIds(JSONObject d, String ids) {
		JSONArray out = new JSONArray();
		for (Object o : d.getJSONArray("questions")) {
			if (("," + ids.replace(" ", "") + ",").contains("," + ((JSONObject) o).getString("id") + ",")) {
				out.add(item(d, (JSONObject) o));
			}
		}
		return out;
	}

	/** a question with options to choose from */
	static boolean objective(JSONObject q) {
		return q.getJSONArray("options") != null && !q.getJSONArray("options").isEmpty();
	}

	/** puts the question on the user's list (collect: favourites, errors: wrong-question book); false if it was there */
	static boolean keep(JSONObject a, JSONObject d, String list, String id) {
		JSONArray mine = Store.array(a, list);
		JSONObject q = Store.find(d.getJSONArray("questions"), "id", id);
		if (q == null) {
			throw new Fail(1002, "题目不存在");
		}
		if (Store.find(mine, "id", id) != null) {
			return false;
		}
		mine.add(0, Lists.of("id", id, "subject_id", q.getString("subject_id")));
		return true;
	}

	static boolean drop(JSONObject a, String list, String id) {
		return Store.array(a, list).removeIf(o -> id.equals(((JSONObject) o).getString("id")));
	}

	private static Object kept(Req r, JSONObject d, String list) {
		JSONArray out = new JSONArray();
		for (Object o : Lists.where(Store.array(r.user(), list), "subject_id", r.str("subject_id"))) {
			out.add(item(d, Store.find(d.getJSONArray("questions"), "id", ((JSONObject) o).getString("id"))));
		}
		JSONArray page = Lists.page(out, r.num("page", 1), r.num("size", 10));
		r.top.put("success_response", page);
		return page;
	}

	private static JSONObject history(Req r) {
		JSONObject h = Store.find(Store.array(r.user(), "history"), "id", r.need("id"));
		if (h == null) {
			throw new Fail(1002, "练习记录不存在");
		}
		return h;
	}

	/** a paper's question n as its lists show it */
	static JSONObject row(JSONObject d, JSONObject q, int n) {
		return Lists.of("documentid", q.getString("id"), "orderid", String.valueOf(n), "question_type", q.getString("type"),
				"difficult", q.getString("difficulty"), "score", q.getString("score"), "knowcatname1", names(d, q), "time", "");
	}

	/** a paper as PaperInfo: its groups (一、选择题 ...) each with the questions' details */
	static JSONObject paper(JSONObject d, JSONObject p) {
		JSONArray groups = new JSONArray();
		for (Object o : p.getJSONArray("groups")) {
			JSONObject g = (JSONObject) o;
			JSONArray qs = new JSONArray();
			for (Object id : g.getJSONArray("questions")) {
				qs.add(row(d, Store.find(d.getJSONArray("questions"), "id", String.valueOf(id)), qs.size() + 1));
			}
			groups.add(Lists.of("elementName", g.getString("name"), "elementContent", g.getString("name"), "tqID", p.getString("id") + "-" + groups.size(), "question", qs));
		}
		return Lists.of("id", p.getString("id"), "sys_topic", p.getString("title"), "paper_year", p.getString("year"), "paper_area", p.getString("area"), "content", groups);
	}
}
