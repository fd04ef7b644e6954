/* Stand-in for the app's own servers: questions a student posts with a points reward, their answers and adoption. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AskHandlers {
	static void add(StandInServer s) {
		JSONObject d = s.store().data;
		JSONArray asks = Store.array(d, "asks");
		s.on("/v1/user/ask/add", r -> {
			JSONObject a = r.user();
			int reward = Math.max(0, r.num("integration", 0));
			if (reward > a.getIntValue("integral")) {
				throw new Fail(3090, "智点不足");
			}
			if (!r.has("content") && !r.has("pic")) {
				throw new Fail(1001, "请输入问题内容");
			}
			JSONObject c = AreaHandlers.subject(d, r.str("subject_id"));
			JSONObject q = Lists.of("id", r.store.newId(), "user_id", a.getString("id"), "pic", r.str("pic"), "content", r.str("content"),
					"grade_name", AreaHandlers.gradeName(d, r.str("grade_id")), "subject_name", c == null ? "" : c.getString("subject"),
					"integration", String.valueOf(reward), "read_num", "0", "time", String.valueOf(System.currentTimeMillis() / 1000), "type", "0");
			if (reward > 0) {
				PersonHandlers.addPoints(a, -reward, "提问悬赏");
			}
			asks.add(0, q);
			return Lists.of("id", q.getString("id"));
		});
		s.on("/v1/user/ask/get_list_s", r -> {
			JSONArray out = new JSONArray();
			for (Object o : Lists.where(asks, "user_id", r.uid())) {
				JSONObject q = (JSONObject) ((JSONObject) o).clone();
				q.put("answer_num", String.valueOf(Store.array(q, "answer").size()));
				q.remove("answer");
				out.add(q);
			}
			return Lists.of("results", Lists.page(out, r.num("page", 1), r.num("size", 10)));
		});
		s.on("/v1/user/ask/get_detail", r -> {
			JSONObject q = ask(r, asks);
			q.put("read_num", String.valueOf(q.getIntValue("read_num") + 1));
			JSONObject out = (JSONObject) q.clone();
			out.put("answer", Lists.page(Store.array(q, "answer"), r.num("page", 1), r.num("size", 10)));
			return Lists.array(out);
		});
		s.on("/v1/user/answer/adopt", r -> {
			JSONObject q = ask(r, asks);
			JSONObject ans = Store.find(Store.array(q, "answer"), "id", r.need("answer_id"));
			if (ans == null || !"0".equals(q.getString("type"))) {
				throw new Fail(3091, "不能采纳该回答");
			}
			ans.put("adopt", "1");
			q.put("type", "1");
			return "";
		});
		s.on("/v1/user/ask/remove", r -> {
			JSONObject q = ask(r, asks);
			asks.remove(q);
			return "";
		});
	}

	private static JSONObject ask(Req r, JSONArray asks) {
		JSONObject q = Store.find(asks, "id", r.has("ask_id") ? r.str("ask_id") : r.need("id"));
		if (q == null || !r.uid().equals(q.getString("user_id"))) {
			throw new Fail(1002, "问题不存在");
		}
		return q;
	}
}
