/* Stand-in for the app's own servers: the student's profile, points and sign-in, notices, third-party
   bindings, help texts, feedback, chat user look-up. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

class PersonHandlers {
	private static final String[] PROFILE = {"sex", "full_name", "parent_mobile", "address", "school_t", "province", "city", "county", "unit_id", "pic"};
	private static final String[] THIRD = {"qq", "wechat", "sina"};

	static void add(StandInServer s) {
		Store st = s.store();
		JSONObject d = st.data;
		s.on("/v1/student/studentinfo/info_list", r -> profile(r.user()));
		s.on("/v1/student/studentinfo/student_insert", r -> {
			JSONObject a = r.user();
			for (String f : PROFILE) {
				if (r.params.containsKey(f)) {
					a.put(f, r.str(f));
				}
			}
			if (r.params.containsKey("school_t")) {
				a.put("school_s", r.str("school_t"));
			}
			return profile(a);
		});
		s.on("/v1/user/helpinfo/get_detail", r -> {
			String text = d.getJSONObject("helpinfo").getString(r.need("id"));
			if (text == null) {
				throw new Fail(1002, "没有该内容");
			}
			return Lists.array(Lists.of("content", text));
		});
		s.on("/v1/setting/message/messageSend", r -> {
			Store.array(d, "feedback").add(Lists.of("user_id", r.uid(), "content", r.need("content"), "create_time", Lists.now()));
			return "";
		});
		s.on("/v1/user/sign/insert_sign", r -> {
			JSONObject a = r.user();
			String today = LocalDate.now().toString();
			if (today.equals(a.getString("signed_on"))) {
				throw new Fail(3060, "今天已经签到过了");
			}
			a.put("signed_on", today);
			addPoints(a, 5, "签到");
			return "";
		});
		s.on("/v1/user/myintegral/myintegral_show", r -> {
			JSONObject a = r.user();
			return Lists.of("results", Lists.page(Store.array(a, "integral_log"), r.num("page", 1), r.num("size", 10)),
					"pager", new JSONArray(), "total_integral", String.valueOf(a.getIntValue("integral")));
		});
		s.on("/v1/user/myinfo/getJpushList", r -> {
			JSONArray all = new JSONArray(), read = readNotices(r, d);
			int unread = 0;
			for (Object o : Store.array(d, "notices")) {
				JSONObject n = (JSONObject) ((JSONObject) o).clone();
				if (read.contains(n.getString("id"))) {
					n.put("isread", "1"); // the app counts any isread as read
				}
				unread += read.contains(n.getString("id")) ? 0 : 1;
				all.add(n);
			}
			return Lists.of("results", Lists.page(all, r.num("page", 1), r.num("size", 10)), "pager", Lists.array(Lists.of("notRead", unread)));
		});
		s.on("/v1/user/myinfo/pushIsRead", r -> {
			JSONArray read = readNotices(r, d);
			if (Store.find(Store.array(d, "notices"), "id", r.need("id")) == null) {
				throw new Fail(1002, "消息不存在");
			}
			if (!read.contains(r.str("id"))) {
				read.add(r.str("id"));
			}
			return "";
		});
		s.on("/v1/homework/homework/getHeaderWithName", r -> {
			JSONObject a = byCode(st, r.need("user_code"));
			return Lists.of("to", Lists.of("to_id", a.getString("id"), "name", name(a), "pic", a.getString("pic")));
		});
		s.on("/v1/student/personal/friendinfo", r -> {
			JSONObject a = byCode(st, r.need("f_user_code"));
			return Lists.of("user_code", a.getString("username"), "nick", name(a), "pic", a.getString("pic"));
		});
		// third-party sign-in: a binding is (third_type, third_data) on one account
		s.on("/v1/login/third_login", r -> {
			JSONObject a = boundTo(st, r.need("third_type"), r.need("third_data"));
			if (a == null) {
				throw new Fail(3010, "该账号未绑定手机号");
			}
			return AccountHandlers.user(a, st.issueToken(a));
		});
		s.on("/v1/login/bind_account", r -> {
			String mobile = r.need("name");
			AccountHandlers.checkCode(st, mobile, r.str("vercode"), r.str("vercode_token"));
			JSONObject a = st.account(mobile);
			if (a == null) {
				a = AccountHandlers.create(st, mobile, AccountHandlers.newPass(r.str("pwd"), r.str("repwd")));
			} else if (!r.str("pwd").equals(a.getString("pass"))) {
				throw new Fail(3004, "账号或者密码错误");
			}
			bind(st, a, r.need("third_type"), r.need("third_data"));
			return "";
		});
		s.on("/v1/login/third_bund", r -> {
			JSONObject a = r.user();
			if (!r.str("pass").equals(a.getString("pass"))) {
				throw new Fail(4750, "密码不正确");
			}
			bind(st, a, r.need("third_type"), r.need("third_data"));
			return "";
		});
		s.on("/v1/login/third_unBund", r -> {
			JSONArray b = Store.array(r.user(), "third");
			if (!b.removeIf(o -> r.str("third_type").equals(((JSONObject) o).getString("third_type")))) {
				throw new Fail(1002, "未绑定该账号");
			}
			return "";
		});
		s.on("/v1/login/third_login_list", r -> {
			JSONObject a = r.user();
			JSONObject out = Lists.of("user_code", a.getString("username"));
			for (String t : THIRD) {
				JSONObject b = Store.find(Store.array(a, "third"), "third_type", t);
				out.put(t, Lists.of("bund", b == null ? 0 : 1, "third_type", t, "third_data", b == null ? "" : b.getString("third_data")));
			}
			return out;
		});
	}

	static JSONObject profile(JSONObject a) {
		JSONObject p = new JSONObject(true);
		for (String f : PROFILE) {
			p.put(f, a.getString(f) == null ? "" : a.getString(f));
		}
		p.put("mobile", a.getString("mobile"));
		p.put("user_code", a.getString("username"));
		p.put("balance", a.getString("balance"));
		p.put("restlearn", String.valueOf(a.getIntValue("restlearn")));
		p.put("restclass", String.valueOf(a.getIntValue("restclass")));
		p.put("resthomework", String.valueOf(a.getIntValue("resthomework")));
		return p;
	}

	/** notices read by the logged-in account, or by the asking device when no one is logged in */
	private static JSONArray readNotices(Req r, JSONObject d) {
		JSONObject who = r.viewer() != null ? r.viewer() : Store.obj(Store.obj(d, "devices"), r.str("device_token"));
		return Store.array(who, "read_notices");
	}

	static void addPoints(JSONObject a, int n, String why) {
		a.put("integral", a.getIntValue("integral") + n);
		Store.array(a, "integral_log").add(0, Lists.of("integral", String.valueOf(n), "time", String.valueOf(System.currentTimeMillis() / 1000), "type", why));
	}

	static String name(JSONObject a) {
		return a.getString("full_name") == null || a.getString("full_name").isEmpty() ? a.getString("nick") : a.getString("full_name");
	}

	/** an account by its chat user name or its id */
	static JSONObject byCode(Store st, String code) {
		for (Object o : st.accounts()) {
			JSONObject a = (JSONObject) o;
			if (code.equals(a.getString("username")) || code.equals(a.getString("id"))) {
				return a;
			}
		}
		throw new Fail(1002, "用户不存在");
	}

	private static JSONObject boundTo(Store st, String type, String data) {
		for (Object o : st.accounts()) {
			for (Object b : Store.array((JSONObject) o, "third")) {
				if (type.equals(((JSONObject) b).getString("third_type")) && data.equals(((JSONObject) b).getString("third_data"))) {
					return (JSONObject) o;
				}
			}
		}
		return null;
	}

	private static void bind(Store st, JSONObject a, String type, String data) {
		JSONObject other = boundTo(st, type, data);
		if (other != null && other != a) {
			throw new Fail(3011, "该第三方账号已绑定其他账号");
		}
		JSONArray b = Store.array(a, "third");
		b.removeIf(o -> type.equals(((JSONObject) o).getString("third_type")));
		b.add(Lists.of("third_type", type, "third_data", data));
	}
}
