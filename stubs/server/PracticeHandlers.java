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
			JSONArray out = new JSONArray();
			String like = r.str("filter[where][key][like]");
			for (Object o : bank) {
				JSONObject q = (JSONObject) o;
				boolean hit = r.has("str") ? (("," + r.str("str") + ",").contains("," + q.getString("id") + ","))
						: !like.isEmpty() && (q.getString("stem").contains(like) || names(d, q).contains(like));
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
		s.on("/v1/question/question/QuestionCollection", r -> keep(r, bank, "collect"));
		s.on("/v1/question/question/ErrorQuestionCollection", r -> keep(r, bank, "errors"));
		s.on("/v1/question/question/CancelCollection", r -> drop(r, "collect"));
		s.on("/v1/question/question/CancelErrorCollection", r -> drop(r, "errors"));
		s.on("/v1/question/question/getCollectionQuestionList", r -> kept(r, d, "collect"));
		s.on("/v1/question/question/getErrorQuestionList", r -> kept(r, d, "errors"));
		s.on("/v1/question/question/addPracticeHistory", r -> {
			JSONObject h = Lists.of("id", r.store.newId(), "category", r.str("category"), "subject_id", r.str("subject_id"),
					"startTime", r.str("startTime"), "endTime", r.str("endTime"), "is_over", r.str("is_over"), "questions", JSON.parseArray(r.need("questions")));
			Store.array(r.user(), "history").add(0, h);
			return Raw.json(Lists.of("err_no", 0, "success_response", Lists.of("id", h.getString("id"))));
		});
		s.on("/v1/question/question/updatePracticeHistory", r -> {
			JSONObject h = history(r);
			h.putAll(Lists.of("endTime", r.str("endTime"), "is_over", r.str("is_over"), "questions", JSON.parseArray(r.need("questions"))));
			return Raw.json(Lists.of("err_no", 0, "success_response", 1));
		});
		s.on("/v1/question/question/getPracticeHistoryList", r -> {
			JSONArray out = new JSONArray();
			for (Object o : Lists.where(Store.array(r.user(), "history"), "subject_id", r.str("subject_id"))) {
				JSONObject h = (JSONObject) o;
				int right = 0;
				for (Object b : h.getJSONArray("questions")) {
					right += "1".equals(((JSONObject) b).getString("isRight")) ? 1 : 0;
				}
				out.add(Lists.of("id", h.getString("id"), "category", h.getString("category"), "startTime", h.getString("startTime"), "endTime", h.getString("endTime"),
						"is_over", h.getString("is_over"), "quesTotal", String.valueOf(h.getJSONArray("questions").size()), "rightCount", String.valueOf(right)));
			}
			return Raw.json(Lists.of("err_no", 0, "success_response", Lists.of("content", Lists.page(out, r.num("Page", 1), r.num("Size", 10)))));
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
				if (match(r, "subject", p.getString("subject")) && match(r, "year", p.getString("year")) && match(r, "source", p.getString("source")) && match(r, "area", p.getString("area"))) {
					out.add(paper(d, p));
				}
			}
			return Raw.json(Lists.page(out, r.num("page", 1), r.num("size", 10)));
		});
	}

	/** up to limit questions of the subject under the named node (and its children) of the subject's tree */
	private static JSONArray pick(Req r, JSONObject d, String trees) {
		r.user();
		JSONObject t = d.getJSONObject(trees).getJSONObject(r.str("subject_name"));
		Set<String> ids = new HashSet<>();
		if (t != null) {
			under(t.getJSONArray("tree"), r.str("name"), false, ids);
		}
		JSONArray out = new JSONArray();
		for (Object o : d.getJSONArray("questions")) {
			JSONObject q = (JSONObject) o;
			boolean inNode = !r.has("name") || q.getJSONArray("points").stream().anyMatch(ids::contains);
			if (subjectName(d, q).equals(r.str("subject_name")) && inNode && match(r, "type", q.getString("type")) && match(r, "difficulty", q.getString("difficulty"))
					&& out.size() < r.num("limit", 5)) {
				out.add(item(d, q));
			}
		}
		return out;
	}

	private static void under(JSONArray nodes, String name, boolean inside, Set<String> ids) {
		for (Object o : nodes == null ? new JSONArray() : nodes) {
			JSONObject n = (JSONObject) o;
			boolean in = inside || name.equals(n.getString("displayName"));
			if (in) {
				ids.add(n.getString("id"));
			}
			under(n.getJSONArray("list"), name, in, ids);
		}
	}

	/** an empty filter, or "不限", matches everything */
	private static boolean match(Req r, String key, String value) {
		return !r.has(key) || "不限".equals(r.str(key)) || r.str(key).equals(value);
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
		return Lists.of("id", id, "origDocID", id, "origSubjID", q.getString("subject_id"), "subject", subjectName(d, q),
				"type", q.getString("type"), "difficulty", q.getString("difficulty"), "origKeyID", String.join(",", q.getJSONArray("points").toJavaList(String.class)),
				"key", names(d, q), "score", q.getString("score"), "listening_url", "", "isHaveWk", 0, "wkData", new JSONArray(), "content", content);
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

	private static Object keep(Req r, JSONArray bank, String list) {
		JSONArray mine = Store.array(r.user(), list);
		JSONObject q = Store.find(bank, "id", r.need("QuesId"));
		if (q == null) {
			throw new Fail(1002, "题目不存在");
		}
		if (Store.find(mine, "id", q.getString("id")) == null) {
			mine.add(0, Lists.of("id", q.getString("id"), "subject_id", q.getString("subject_id")));
		}
		return Raw.json(Lists.of("err_no", 0, "success_response", 1));
	}

	private static Object drop(Req r, String list) {
		JSONArray mine = Store.array(r.user(), list);
		boolean gone = mine.removeIf(o -> r.str("QuesId").equals(((JSONObject) o).getString("id")));
		return Raw.json(Lists.of("err_no", 0, "success_response", gone ? 1 : 0));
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

	/** a paper as PaperInfo: its groups (一、选择题 ...) each with the questions' details */
	static JSONObject paper(JSONObject d, JSONObject p) {
		JSONArray groups = new JSONArray();
		for (Object o : p.getJSONArray("groups")) {
			JSONObject g = (JSONObject) o;
			JSONArray qs = new JSONArray();
			for (Object id : g.getJSONArray("questions")) {
				JSONObject q = Store.find(d.getJSONArray("questions"), "id", String.valueOf(id));
				qs.add(Lists.of("documentid", q.getString("id"), "orderid", String.valueOf(qs.size() + 1), "question_type", q.getString("type"),
						"difficult", q.getString("difficulty"), "score", q.getString("score"), "knowcatname1", names(d, q), "time", ""));
			}
			groups.add(Lists.of("elementName", g.getString("name"), "elementContent", g.getString("name"), "tqID", p.getString("id") + "-" + groups.size(), "question", qs));
		}
		return Lists.of("id", p.getString("id"), "sys_topic", p.getString("title"), "paper_year", p.getString("year"), "paper_area", p.getString("area"), "content", groups);
	}
}
