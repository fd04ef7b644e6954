/* Stand-in for the app's own servers: friends (search, requests, answers, list, note names, removal).
   A friend is another account or a teacher, named by chat user code; accepting and removing a friend makes and
   removes the two people's contact on the chat server, as the app's server does through the chat service's API. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.LocalChatServer;

class FriendHandlers {
	static final String ACCEPT = "1", REFUSE = "2";

	static void add(StandInServer s) {
		Store st = s.store();
		JSONArray requests = Store.array(st.data, "friend_requests");
		s.on("/v1/user/search/search_in", r -> {
			r.user();
			String mark = r.need("mark");
			JSONArray out = new JSONArray();
			for (Object o : people(st)) {
				JSONObject p = (JSONObject) o;
				if (mark.equals(p.getString("mobile")) || mark.equals(p.getString("user_code")) || p.getString("full_name").contains(mark)) {
					p.remove("mobile");
					out.add(p);
				}
			}
			return out;
		});
		s.on("/v1/student/personal/addfriends", r -> {
			JSONObject me = r.user(), to = person(st, r.need("name"));
			if (friend(me, to.getString("id")) != null) {
				throw new Fail(3028, "你们俩已经是好友");
			}
			requests.add(Lists.of("record_id", st.newId(), "from", me.getString("id"), "to", to.getString("id"), "request_msg", r.str("request_msg"),
					"respond", "0", "create_time", Lists.now(), "respond_time", "0")); // the app reads respond_time as unix seconds
			return "";
		});
		s.on("/v1/student/personal/willfriends", r -> Lists.page(incoming(st, r, requests), r.num("page", 1), r.num("size", 10)));
		s.on("/v1/student/personal/acceptFriendsAct", r -> {
			JSONObject me = r.user();
			JSONObject q = null;
			for (Object o : requests) {
				JSONObject x = (JSONObject) o;
				if (x.getString("to").equals(me.getString("id")) && x.getString("from").equals(r.str("from_uid")) && "0".equals(x.getString("respond"))) {
					q = x;
				}
			}
			if (friend(me, r.str("from_uid")) != null) {
				throw new Fail(3028, "你们俩已经是好友");
			}
			if (q == null) {
				throw new Fail(3022, "没有该好友申请");
			}
			q.put("respond", r.str("respond"));
			q.put("respond_time", String.valueOf(System.currentTimeMillis() / 1000));
			if (REFUSE.equals(r.str("respond"))) {
				throw new Fail(3025, "已拒绝对方好友申请");
			}
			if (!ACCEPT.equals(r.str("respond"))) {
				throw new Fail(3026, "已忽略对方好友申请");
			}
			Store.array(me, "friends").add(Lists.of("friend_id", q.getString("from"), "note_name", ""));
			JSONObject other = st.accountById(q.getString("from"));
			if (other != null) {
				Store.array(other, "friends").add(Lists.of("friend_id", me.getString("id"), "note_name", ""));
			}
			LocalChatServer.addContact(me.getString("username"), person(st, q.getString("from")).getString("user_code"));
			return incoming(st, r, requests);
		});
		s.on("/v1/user/myinfo/delFriendRequest", r -> {
			String me = r.uid();
			if (!requests.removeIf(o -> r.str("id").equals(((JSONObject) o).getString("record_id")) && me.equals(((JSONObject) o).getString("to")))) {
				throw new Fail(1002, "没有该好友申请");
			}
			return incoming(st, r, requests);
		});
		s.on("/v1/student/personal/myfriends", r -> {
			JSONArray detail = new JSONArray();
			for (Object o : Store.array(r.user(), "friends")) {
				JSONObject f = (JSONObject) o, p = person(st, f.getString("friend_id"));
				detail.add(Lists.of("id", f.getString("friend_id"), "friend_id", f.getString("friend_id"), "note_name", f.getString("note_name"),
						"full_name", p.getString("full_name"), "nickname", p.getString("full_name"), "picture", p.getString("pic"),
						"first_letter", "", "is_del", "0", "uuid", p.getString("user_code"), "user_code", p.getString("user_code"), "can_invite", "1"));
			}
			return Lists.of("num", String.valueOf(detail.size()), "detail", detail);
		});
		s.on("/v1/student/personal/update_name", r -> {
			JSONObject f = friend(r.user(), r.need("friend_id"));
			if (f == null) {
				throw new Fail(1002, "不是好友");
			}
			f.put("note_name", r.str("note_name"));
			return "";
		});
		s.on("/v1/student/personal/delfriends", r -> {
			JSONObject me = r.user();
			if (!Store.array(me, "friends").removeIf(o -> r.str("friend_id").equals(((JSONObject) o).getString("friend_id")))) {
				throw new Fail(1002, "不是好友");
			}
			JSONObject other = st.accountById(r.str("friend_id"));
			if (other != null) {
				Store.array(other, "friends").removeIf(o -> me.getString("id").equals(((JSONObject) o).getString("friend_id")));
			}
			LocalChatServer.deleteContact(me.getString("username"), person(st, r.str("friend_id")).getString("user_code"));
			return "";
		});
	}

	private static JSONObject friend(JSONObject me, String id) {
		return Store.find(Store.array(me, "friends"), "friend_id", id);
	}

	private static JSONArray incoming(Store st, Req r, JSONArray requests) {
		JSONArray out = new JSONArray();
		for (Object o : requests) {
			JSONObject q = (JSONObject) o;
			if (q.getString("to").equals(r.uid())) {
				JSONObject p = person(st, q.getString("from"));
				out.add(Lists.of("record_id", q.getString("record_id"), "id", p.getString("id"), "name", p.getString("user_code"), "full_name", p.getString("full_name"),
						"pic", p.getString("pic"), "user_code", p.getString("user_code"), "respond", q.getString("respond"), "create_time", q.getString("create_time"),
						"respond_time", q.getString("respond_time"), "request_msg", q.getString("request_msg")));
			}
		}
		return out;
	}

	/** every account and teacher as {id, user_code, name (= user_code), full_name, nick, pic, mobile} (FriendUser) */
	private static JSONArray people(Store st) {
		JSONArray out = new JSONArray();
		for (Object o : st.accounts()) {
			JSONObject a = (JSONObject) o;
			out.add(Lists.of("id", a.getString("id"), "user_code", a.getString("username"), "name", a.getString("username"), "full_name", PersonHandlers.name(a),
					"nick", a.getString("nick"), "pic", a.getString("pic"), "mobile", a.getString("mobile")));
		}
		for (Object o : st.data.getJSONArray("teachers")) {
			JSONObject t = (JSONObject) o;
			out.add(Lists.of("id", t.getString("id"), "user_code", t.getString("user_code"), "name", t.getString("user_code"), "full_name", t.getString("name"),
					"nick", t.getString("name"), "pic", t.getString("photo"), "mobile", t.getString("mobile")));
		}
		return out;
	}

	private static JSONObject person(Store st, String code) {
		for (Object o : people(st)) {
			JSONObject p = (JSONObject) o;
			if (code.equals(p.getString("id")) || code.equals(p.getString("user_code"))) {
				return p;
			}
		}
		throw new Fail(1002, "用户不存在");
	}
}
