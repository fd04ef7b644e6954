/* Stand-in for the app's own servers: app version, and the subject data the app syncs (subjects, question
   types, paper filters, textbook editions, chapter and knowledge trees), each with its data version. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class CatalogHandlers {
	static void add(StandInServer s) {
		JSONObject d = s.store().data;
		s.on("/v1/optimize/optimize/controlInterfaceVersion", r -> versions(d));
		s.on("/v1/optimize/optimize/getNewVersion", r -> {
			JSONObject app = d.getJSONObject("app");
			return Lists.of("state", newer(app.getString("version_code"), r.str("sv")) ? "0" : "1",
					"version_code", app.getString("version_code"), "des", app.getString("des"),
					"is_coercion", app.getIntValue("is_coercion"), "url", app.getString("url"));
		});
		s.on("/v1/optimize/optimize/subjectList", r -> d.getJSONArray("subjects"));
		s.on("/v1/optimize/optimize/questionTypeList", r -> {
			JSONObject out = new JSONObject(true);
			for (Object o : d.getJSONArray("subjects")) {
				for (Object c : ((JSONObject) o).getJSONArray("content")) {
					String name = ((JSONObject) c).getString("subject");
					JSONArray types = new JSONArray();
					for (Object t : d.getJSONObject("questionTypes").getJSONArray(name)) {
						types.add(Lists.of("questiontype", t));
					}
					out.put(name, Lists.of("id", ((JSONObject) c).getIntValue("ID"), "subject", name, "ques_type", types));
				}
			}
			return out;
		});
		s.on("/v1/optimize/optimize/otherDataList", r -> {
			JSONObject p = d.getJSONObject("paperTypes");
			return Lists.of("difficulty", named(p, "difficulty", "displayName"), "area", named(p, "area", "area_name"),
					"source", named(p, "source", "displayName"), "years", named(p, "years", "year"));
		});
		// the subjects that have a knowledge-point tree, or a chapter tree
		s.on("/v1/question/question/getKnowledgeSubjectList", r -> withTree(d, "knowledgeTrees"));
		s.on("/v1/question/question/getTeachSubjectList", r -> withTree(d, "teachTrees"));
		s.on("/v1/optimize/optimize/teachTree", r -> tree(d, "teachTrees", r.need("Subject")));
		s.on("/v1/optimize/optimize/knowledgeTree", r -> tree(d, "knowledgeTrees", r.need("Subject")));
		// textbook editions per subject: the top level of each subject's chapter tree
		s.on("/v1/optimize/optimize/getJcListBySubjectId", r -> {
			JSONArray out = new JSONArray();
			for (Object o : d.getJSONArray("subjects")) {
				JSONArray content = new JSONArray();
				for (Object c : ((JSONObject) o).getJSONArray("content")) {
					String name = ((JSONObject) c).getString("subject");
					JSONObject t = d.getJSONObject("teachTrees").getJSONObject(name);
					JSONArray jc = new JSONArray();
					for (Object n : t == null ? new JSONArray() : t.getJSONArray("tree")) {
						jc.add(Lists.of("id", ((JSONObject) n).getString("id"), "displayName", ((JSONObject) n).getString("displayName"),
								"version", t.getString("version"), "position", jc.size()));
					}
					content.add(Lists.of("subject", name, "versionName", jc.isEmpty() ? "" : jc.getJSONObject(0).getString("displayName"),
							"ID", ((JSONObject) c).getString("ID"), "jcName", jc));
				}
				out.add(Lists.of("section", ((JSONObject) o).getString("section"), "content", content));
			}
			return out;
		});
	}

	/** one record per synced table (ids the app knows: 3 subjects, 4 question types, 5 paper filters, 43 editions) and per subject tree */
	private static JSONArray versions(JSONObject d) {
		JSONArray out = new JSONArray();
		for (Map.Entry<String, Object> e : d.getJSONObject("tableVersions").entrySet()) {
			JSONObject t = (JSONObject) e.getValue();
			out.add(Lists.of("id", t.getString("id"), "interface_name", e.getKey(), "interface_version", t.getString("version"), "interface_upsubject", ""));
		}
		int id = 100;
		for (String kind : new String[]{"teachTrees", "knowledgeTrees"}) {
			for (Map.Entry<String, Object> e : d.getJSONObject(kind).entrySet()) {
				out.add(Lists.of("id", String.valueOf(id++), "interface_name", kind.substring(0, kind.length() - 1),
						"interface_version", ((JSONObject) e.getValue()).getString("version"), "interface_upsubject", e.getKey()));
			}
		}
		return out;
	}

	private static JSONArray withTree(JSONObject d, String kind) {
		JSONArray out = new JSONArray();
		for (Object o : d.getJSONArray("subjects")) {
			for (Object c : ((JSONObject) o).getJSONArray("content")) {
				if (d.getJSONObject(kind).containsKey(((JSONObject) c).getString("subject"))) {
					out.add(c);
				}
			}
		}
		return out;
	}

	private static JSONArray tree(JSONObject d, String kind, String subject) {
		JSONObject t = d.getJSONObject(kind).getJSONObject(subject);
		if (t == null) {
			throw new Fail(1002, "没有该科目的数据");
		}
		return withLists(t.getJSONArray("tree"));
	}

	/** copy of the nodes with every node's list present (the app walks getList() at every level) */
	private static JSONArray withLists(JSONArray nodes) {
		JSONArray out = new JSONArray();
		for (Object o : nodes == null ? new JSONArray() : nodes) {
			JSONObject n = (JSONObject) o;
			out.add(Lists.of("id", n.getString("id"), "displayName", n.getString("displayName"), "list", withLists(n.getJSONArray("list"))));
		}
		return out;
	}

	private static JSONArray named(JSONObject p, String key, String field) {
		JSONArray out = new JSONArray();
		for (Object v : p.getJSONArray(key)) {
			out.add(Lists.of(field, v));
		}
		return out;
	}

	/** true when version a is later than b ("3.4.1" > "3.4.0") */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
			if (p != q) {
				return p > q;
			}
		}
		return false;
	}
}
