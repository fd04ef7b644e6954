/* Stand-in for the push service's servers (JPush): its server-side call that sends a custom message to a
   registration id (POST /v3/push: registration_id, title, msg_content, extras as a JSON string), and the device side
   that the JPush stand-in asks for the messages waiting for its id (GET /v3/messages?registration_id=...). */
package server;

import com.alibaba.fastjson.JSONArray;

import java.util.HashMap;
import java.util.Map;

class PushHandlers {
	static void add(StandInServer s) {
		Store st = s.store();
		Map<String, JSONArray> waiting = new HashMap<>();
		s.on("/v3/push", r -> {
			String id = st.newId();
			waiting.computeIfAbsent(r.need("registration_id"), k -> new JSONArray())
					.add(Lists.of("msg_id", id, "title", r.str("title"), "message", r.str("msg_content"), "extras", r.str("extras")));
			return Lists.of("msg_id", id);
		});
		s.on("/v3/messages", r -> {
			JSONArray out = waiting.remove(r.need("registration_id"));
			return out == null ? new JSONArray() : out;
		});
	}
}
