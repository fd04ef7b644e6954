/* Stand-in for the app's own servers: class-hour, homework-correction and learn-point packs and their orders,
   activation cards, online classes and class invitations, and homework photos sent in for correction. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

class SchoolHandlers {
	/** product_type 0, 1, 2: the pack kind and the account counter it adds to */
	private static final String[] KINDS = {"class", "homework", "learn"}, RESTS = {"restclass", "resthomework", "restlearn"};

	static void add(StandInServer s) {
		Store st = s.store();
		JSONObject d = st.data;
		s.on("/v1/lesson/lesson/classList", r -> packs(r, d, 0));
		s.on("/v1/lesson/homework/homeworkList", r -> packs(r, d, 1));
		s.on("/v1/lesson/learn/learnList", r -> packs(r, d, 2));
		s.on("/v1/lesson/lesson/getBuyInstanceList", r -> bought(r, 0));
		s.on("/v1/lesson/homework/getBuyInstanceList", r -> bought(r, 1));
		s.on("/v1/lesson/learn/getBuyInstanceList", r -> bought(r, 2));
		s.on("/v1/user/orders/class_add", r -> buy(r, d, 0));
		s.on("/v1/user/orders/buyHomework", r -> buy(r, d, 1));
		s.on("/v1/user/orders/buyLearn", r -> buy(r, d, 2));
		s.on("/v1/user/orders/buyLearnNew", r -> buy(r, d, 2));
		s.on("/v1/user/orders/checkClassOrder", r -> {
			JSONObject o = Store.find(Store.array(r.user(), "orders"), "orders_id", r.need("order_id"));
			if (o == null || !"1".equals(o.getString("status"))) {
				throw new Fail(3130, "订单未支付");
			}
			return Lists.of("order_id", o.getString("orders_id"), "price", o.getString("shouldPrice"));
		});
		s.on("/v1/lesson/lesson/activeCard", r -> {
			JSONObject c = Store.find(d.getJSONArray("cards"), "num", r.need("active_num"));
			if (c == null || c.containsKey("used_by")) {
				throw new Fail(4001, "激活码无效或已使用");
			}
			JSONObject a = r.user();
			c.put("used_by", a.getString("id"));
			int k = java.util.Arrays.asList(KINDS).indexOf(c.getString("kind"));
			a.put(RESTS[k], a.getIntValue(RESTS[k]) + c.getIntValue("amount"));
			learnLog(a, k, c.getIntValue("amount"), "激活卡", "0");
			return Lists.of("rest", String.valueOf(a.getIntValue(RESTS[k])));
		});
		s.on("/v1/lesson/learn/learnWater", r -> {
			JSONArray log = Store.array(r.user(), "learn_log");
			int size = r.num("size", 10), page = r.num("page", 1);
			return Lists.of("results", Lists.page(log, page, size), "pager", Lists.array(Lists.of("total", log.size(), "page", page, "size", size,
					"pages", (log.size() + size - 1) / size)));
		});
		// points (智点) turned into learn points, once, 10 to 1
		s.on("/v1/lesson/learn/oldUserConvertLearn", r -> {
			JSONObject a = r.user();
			int learn = a.getIntValue("integral") / 10;
			if (a.getBooleanValue("converted") || learn == 0) {
				throw new Fail(3132, "没有可兑换的智点");
			}
			a.put("converted", true);
			PersonHandlers.addPoints(a, -learn * 10, "兑换学点");
			a.put("restlearn", a.getIntValue("restlearn") + learn);
			learnLog(a, 2, learn, "智点兑换", "0");
			return Lists.of("rest", String.valueOf(a.getIntValue("restlearn")));
		});
		s.on("/v1/tutorial/tutorial/checkExistClassRoom", r -> {
			JSONObject q = Store.find(Lists.where(Store.array(d, "tutor_questions"), "user_id", r.uid()), "state", "in_class");
			return q == null ? new JSONArray() : Lists.of("roomId", q.getString("question_id"), "questionId", q.getString("question_id"), "url", r.baseUrl + "/classroom/" + q.getString("question_id"));
		});
		s.on("/v1/tutorial/tutorial/giveUpExistClass", r -> {
			JSONObject q = Store.find(Lists.where(Store.array(d, "tutor_questions"), "user_id", r.uid()), "question_id", r.need("roomId"));
			if (q == null) {
				throw new Fail(1002, "课堂不存在");
			}
			q.put("state", "given_up");
			return "";
		});
		s.on("/v1/classroom/classroom/getStudentClassList", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject c : ClassHandlers.mine(r, d.getJSONArray("classes"))) {
				out.add(online(d, c, c.getBooleanValue("on_air") ? "2" : "0", "", "")); // "2": in class (the detail opens the room only then)
			}
			return Lists.of("results", Lists.page(out, r.num("page", 1), r.num("size", 15)));
		});
		s.on("/v1/classroom/classroom/studentInClassroom", r -> {
			JSONObject c = ClassHandlers.cls(d.getJSONArray("classes"), r.need("paperclass_id"));
			if (!Store.array(c, "members").contains(r.uid()) || !c.getBooleanValue("on_air")) {
				throw new Fail(3133, "该班级现在没有上课");
			}
			return Lists.of("url", r.baseUrl + "/classroom/" + c.getString("class_id"));
		});
		s.on("/classroom/", r -> new Raw("text/html; charset=utf-8", ("<html><body><h3>课堂 " + r.path.substring(11) + "</h3></body></html>").getBytes("UTF-8")));
		s.on("/v1/paper/paperclass/getMsgByStudent", r -> {
			JSONArray out = new JSONArray();
			for (Object o : d.getJSONArray("classes")) {
				JSONObject c = (JSONObject) o;
				for (Object i : Lists.where(Store.array(c, "invites"), "user_id", r.uid())) {
					JSONObject inv = (JSONObject) i;
					out.add(online(d, c, "1", inv.getString("respond"), inv.getString("notice")).fluentPut("id", inv.getString("id")));
				}
			}
			return Lists.of("results", Lists.page(out, r.num("page", 1), 10));
		});
		// type 1 accept (joins the class), 2 refuse
		s.on("/v1/paper/paperclass/studentAllowMsg", r -> {
			JSONObject c = ClassHandlers.cls(d.getJSONArray("classes"), r.need("class_id"));
			JSONObject inv = invite(r, c);
			if (!"0".equals(inv.getString("respond"))) {
				throw new Fail(3134, "该邀请已处理");
			}
			inv.put("respond", r.need("type"));
			if ("1".equals(r.str("type")) && !Store.array(c, "members").contains(r.uid())) {
				Store.array(c, "members").add(r.uid());
			}
			return "";
		});
		s.on("/v1/paper/paperclass/delClassMessage", r -> {
			for (Object o : d.getJSONArray("classes")) {
				if (Store.array((JSONObject) o, "invites").removeIf(i -> r.str("id").equals(((JSONObject) i).getString("id")) && r.uid().equals(((JSONObject) i).getString("user_id")))) {
					return "";
				}
			}
			throw new Fail(1002, "消息不存在");
		});
	}

	private static JSONObject online(JSONObject d, JSONObject c, String status, String respond, String notice) {
		JSONObject t = TeacherHandlers.teacher(d, c.getString("teacher_id"));
		return Lists.of("id", c.getString("class_id"), "class_id", c.getString("class_id"), "paperclass_id", c.getString("class_id"), "class_name", c.getString("class_name"),
				"subject_name", TeacherHandlers.subjectName(d, t), "full_name", t.getString("name"), "user_name", t.getString("user_code"), "pic", t.getString("photo"),
				"notice", notice, "status", status, "respond", respond);
	}

	private static JSONObject invite(Req r, JSONObject c) {
		JSONObject inv = Store.find(Lists.where(Store.array(c, "invites"), "user_id", r.uid()), "id", r.need("id"));
		if (inv == null) {
			throw new Fail(1002, "消息不存在");
		}
		return inv;
	}

	private static JSONObject packs(Req r, JSONObject d, int k) {
		JSONObject a = r.user();
		boolean canConvert = k == 2 && !a.getBooleanValue("converted") && a.getIntValue("integral") >= 10;
		return Lists.of("rest", String.valueOf(a.getIntValue(RESTS[k])), "flag", canConvert ? 1 : 0,
				"note", canConvert ? "您有" + a.getIntValue("integral") + "智点，可兑换" + a.getIntValue("integral") / 10 + "学点" : "", "classdetail", d.getJSONObject("packs").getJSONArray(KINDS[k]));
	}

	/** the packs bought (liveonline.livebean.ListResponseBean: type 2 = counted, with no validity dates) */
	private static JSONArray bought(Req r, int k) {
		JSONArray out = new JSONArray();
		for (Object o : Lists.where(Lists.where(Store.array(r.user(), "orders"), "kind", KINDS[k]), "status", "1")) {
			JSONObject x = (JSONObject) o;
			out.add(Lists.of("name", x.getString("goodsName"), "type", "2", "length", x.getString("amount"), "remain", x.getString("amount"), "percent", "0",
					"start_time", "", "end_time", ""));
		}
		return out;
	}

	/** a pack order; the wallet (with password) pays at once, other services get their parameters and stay unpaid */
	private static Object buy(Req r, JSONObject d, int k) {
		JSONObject a = r.user(), p = Store.find(d.getJSONObject("packs").getJSONArray(KINDS[k]), "id", r.need("product_id"));
		if (p == null) {
			throw new Fail(1002, "商品不存在");
		}
		String type = r.str("type");
		JSONObject o = WalletHandlers.order(r.store, a, KINDS[k], p.getString("id"), p.getString("name"), new BigDecimal(p.getString("price")), type);
		o.put("amount", p.getIntValue("amount"));
		if (WalletHandlers.WALLET.equals(type)) {
			WalletHandlers.checkPayPass(a, r.str("password"));
			WalletHandlers.payFromWallet(a, o);
			a.put(RESTS[k], a.getIntValue(RESTS[k]) + p.getIntValue("amount"));
			learnLog(a, k, p.getIntValue("amount"), "购买" + p.getString("name"), o.getString("shouldPrice"));
			return "";
		}
		if ("12".equals(type)) {
			return Lists.of("order_id", o.getString("orders_id"), "price", o.getString("shouldPrice"), "title", p.getString("name"), "content", p.getString("desc"),
					"icon", "", "code_url", "https://backend.example/pay/parent?order_id=" + o.getString("orders_id"), "share_url", "https://backend.example/pay/parent?order_id=" + o.getString("orders_id"));
		}
		return WalletHandlers.payParams(r, o);
	}

	private static void learnLog(JSONObject a, int k, int n, String why, String money) {
		if (k == 2) {
			Store.array(a, "learn_log").add(0, Lists.of("id", String.valueOf(Store.array(a, "learn_log").size() + 1), "change_type", why,
					"learn_num", String.valueOf(n), "create_time", Lists.now(), "money", money));
		}
	}
}
