/* Stand-in for the app's own servers: the practice service's newer calls, in the err_no envelope: favourites
   and wrong-question book counted per subject and per knowledge point, batches of questions under a tree node,
   questions by ids, the mock papers of a school section by grade. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Set;

class PadHandlers {
	private static final String Q = "/v1/question/question/";
	private static final String[][] GRADES = {{"九年级", "八年级", "七年级"}, {"高三", "高二", "高一"}};

	static void add(StandInServer s) {
		JSONObject d = s.store().data;
		// the favourites (collect) and the wrong-question book (errors): list, count per subject, per knowledge point, removal
		String[][] calls = {{"collect", "getPadCollectionNew", "getPadCollectionQuestionBySubject", "doPadCollectionQuestionTree", "padCancelCollectionQuestion"},
				{"errors", "getPadErQuestionNew", "getPadErQuestionBySubject", "doPadErrorQuestionTree", "padCancelErQuestion"}};
		for (String[] c : calls) {
			String list = c[0];
			s.on(Q + c[1], r -> Lists.page(kept(r, d, list), r.num("page", 1), r.num("size", 10)));
			s.on(Q + c[2], r -> bySubject(r, d, list));
			s.on(Q + c[3], r -> tree(r, d, list));
			s.on(Q + c[4], r -> {
				if (!PracticeHandlers.drop(r.user(), list, r.need("quesID"))) {
					throw new Fail(1002, "该题不在列表中");
				}
				return "";
			});
		}
		// 3001: collected before (the app counts it as done)
		s.on(Q + "padCollectionQuestion", r -> {
			if (!PracticeHandlers.keep(r.user(), d, "collect", r.need("quesID"))) {
				throw new Fail(3001, "已收藏该题");
			}
			return "";
		});
		s.on(Q + "doPadQuestion", r -> {
			for (Object o : JSON.parseArray(r.need("questions"))) {
				PracticeHandlers.keep(r.user(), d, "errors", ((JSONObject) o).getString("quesID"));
			}
			return "";
		});
		s.on(Q + "getPadQuestionLists", r -> {
			r.user();
			return PracticeHandlers.byIds(d, r.need("str"));
		});
		// class 1: a knowledge point, 2: a chapter; order_type 2 asks for subjective questions, else objective ones when there are any
		s.on(Q + "getPadQuestionList", r -> {
			r.user();
			Set<String> ids = PracticeHandlers.nodes(d, "2".equals(r.str("class")) ? "teachTrees" : "knowledgeTrees", r.str("subject_name"), r.has("id") ? r.str("id") : r.str("name"));
			JSONArray objective = new JSONArray(), subjective = new JSONArray();
			for (Object o : d.getJSONArray("questions")) {
				JSONObject q = (JSONObject) o;
				if (PracticeHandlers.subjectName(d, q).equals(r.str("subject_name")) && q.getJSONArray("points").stream().anyMatch(ids::contains)) {
					(PracticeHandlers.objective(q) ? objective : subjective).add(PracticeHandlers.item(d, q));
				}
			}
			boolean obj = !"2".equals(r.str("order_type")) && !objective.isEmpty();
			return Lists.of("isObjective", obj ? 1 : 0, "questions", Lists.page(obj ? objective : subjective, 1, 10));
		});
		// section 1 junior, 2 senior school; paperOne holds the top grade's papers
		s.on("/v1/paper/paper/paperListBySection", r -> {
			String[] grades = GRADES["2".equals(r.str("section")) ? 1 : 0];
			JSONObject out = new JSONObject(true);
			for (int g = 0; g < 3; g++) {
				JSONArray papers = new JSONArray();
				for (Object o : d.getJSONArray("papers")) {
					JSONObject p = (JSONObject) o;
					if (p.getString("subject").equals(r.str("subject_name")) && grades[g].equals(p.getString("grade"))) {
						JSONArray qs = new JSONArray();
						for (JSONObject q : ContentHandlers.questions(d, p)) {
							qs.add(PracticeHandlers.row(d, q, qs.size() + 1));
						}
						papers.add(Lists.of("paperID", p.getString("id"), "sys_topic", p.getString("title"), "question", qs));
					}
				}
				out.put(new String[]{"paperOne", "paperTwo", "paperThree"}[g], papers);
			}
			return out;
		});
	}

	/** the user's list as questions; origKeyID, when sent, keeps those under that tree node */
	private static JSONArray kept(Req r, JSONObject d, String list) {
		JSONArray out = new JSONArray();
		for (Object o : Store.array(r.user(), list)) {
			JSONObject q = Store.find(d.getJSONArray("questions"), "id", ((JSONObject) o).getString("id"));
			String subject = PracticeHandlers.subjectName(d, q);
			if (!r.has("origKeyID") || q.getJSONArray("points").stream().anyMatch(PracticeHandlers.nodes(d, kind(d, subject), subject, r.str("origKeyID"))::contains)) {
				out.add(PracticeHandlers.item(d, q));
			}
		}
		return out;
	}

	/** the subjects of the user's list with how many questions of each (SubJectAndCount) */
	private static JSONArray bySubject(Req r, JSONObject d, String list) {
		JSONArray out = new JSONArray(), mine = Store.array(r.user(), list);
		for (Object o : d.getJSONArray("subjects")) {
			for (Object c : ((JSONObject) o).getJSONArray("content")) {
				int n = Lists.where(mine, "subject_id", ((JSONObject) c).getString("ID")).size();
				if (n > 0) {
					out.add(Lists.of("subject_id", ((JSONObject) c).getString("ID"), "subjectName", ((JSONObject) c).getString("subject"), "questionCount", String.valueOf(n)));
				}
			}
		}
		return out;
	}

	/** the top nodes of the subject's knowledge tree (its chapter tree when it has none) holding questions of the user's list */
	private static JSONArray tree(Req r, JSONObject d, String list) {
		JSONObject c = AreaHandlers.subject(d, r.need("subject_id"));
		JSONArray out = new JSONArray(), mine = Lists.where(Store.array(r.user(), list), "subject_id", r.str("subject_id"));
		JSONObject t = c == null ? null : d.getJSONObject(kind(d, c.getString("subject"))).getJSONObject(c.getString("subject"));
		for (Object o : t == null ? new JSONArray() : t.getJSONArray("tree")) {
			JSONObject node = (JSONObject) o;
			Set<String> ids = PracticeHandlers.nodes(d, kind(d, c.getString("subject")), c.getString("subject"), node.getString("id"));
			int n = 0;
			for (Object m : mine) {
				n += Store.find(d.getJSONArray("questions"), "id", ((JSONObject) m).getString("id")).getJSONArray("points").stream().anyMatch(ids::contains) ? 1 : 0;
			}
			if (n > 0) {
				out.add(Lists.of("id", node.getString("id"), "displayName", node.getString("displayName"), "questionCount", String.valueOf(n)));
			}
		}
		return out;
	}

	private static String kind(JSONObject d, String subject) {
		return d.getJSONObject("knowledgeTrees").containsKey(subject) ? "knowledgeTrees" : "teachTrees";
	}
}
