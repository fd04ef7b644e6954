/* Stand-in for the app's own 1-to-1 tutoring socket server (can't be had): socket.io 1.x on 127.0.0.1 (netty-socketio),
   which SocketService reaches through the system property socket.server.url. It watches the tutoring waiting list
   (tutor_questions) in the HTTP stand-in's store and tells the asker over "new_msg" what becomes of each question. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Keeps one socket.io connection per account on loopback: a login uid is mapped to its account id
 * if one is found (else the raw id is used), and a newer login replaces the older one and warns it
 * with "500". Every 500 ms the sweeper, holding the store's lock, walks tutor_questions. A new
 * unnamed waiting question with no online teacher of its subject is marked unanswered at once;
 * every other one is timed against effective_time seconds. pair moves a waiting question to
 * in_class with a six-digit room token. Each outcome reaches the asker as a "new_msg" map and is
 * dropped if the asker is not connected.
 */
public class TutorSocketServer {
	private final SocketIOServer io;
	private final StandInServer http;
	private final ScheduledExecutorService sweeper = Executors.newSingleThreadScheduledExecutor();
	/** account id (or device id when not logged in) -> its connection */
	private final Map<String, SocketIOClient> users = new ConcurrentHashMap<>();
	/** question id -> when it was first seen waiting (ms) */
	private final Map<String, Long> waiting = new HashMap<>();

	private TutorSocketServer(int port, StandInServer http) {
		this.http = http;
		Configuration config = new Configuration();
		config.setHostname("127.0.0.1");
		config.setPort(port);
		config.setBossThreads(1);
		config.setWorkerThreads(2);
		io = new SocketIOServer(config);
		io.addEventListener("login", String.class, (client, id, ack) -> login(client, id));
		io.addDisconnectListener(client -> users.values().remove(client));
	}

	/** port 0 takes a free port; http is the HTTP stand-in whose store holds the questions */
	public static TutorSocketServer start(int port, StandInServer http) throws IOException {
		if (port == 0) {
			try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
				port = free.getLocalPort();
			}
		}
		TutorSocketServer s = new TutorSocketServer(port, http);
		s.io.startAsync().syncUninterruptibly();
		s.sweeper.scheduleWithFixedDelay(s::sweep, 500, 500, TimeUnit.MILLISECONDS);
		return s;
	}

	public int port() {
		return io.getConfiguration().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		sweeper.shutdownNow();
		io.stop();
	}

	/** a teacher takes a waiting question: the asker gets "12" with the classroom; false if it can't be taken */
	public boolean pair(String questionId, String teacherId) {
		Store store = http.store();
		synchronized (store) {
			JSONObject q = Store.find(Store.array(store.data, "tutor_questions"), "question_id", questionId);
			JSONObject t = Store.find(store.data.getJSONArray("teachers"), "id", teacherId);
			if (q == null || !"waiting".equals(q.getString("state")) || t == null || !teaches(t, q)
					|| (named(q) && !teacherId.equals(q.getString("teacher_id")))) {
				return false;
			}
			waiting.remove(questionId);
			q.put("state", "in_class");
			q.put("teacher_id", teacherId);
			q.put("room_token", store.code(6, "0123456789"));
			send(q.getString("user_id"), msg("12", "老师已接单", "url", http.baseUrl() + "/classroom/" + questionId,
					"token", q.getString("room_token"), "room_id", questionId, "number", questionId));
			return true;
		}
	}

	private void login(SocketIOClient client, String id) {
		if (id == null || id.isEmpty()) {
			return;
		}
		String key = id;
		synchronized (http.store()) {
			JSONObject a = Store.find(http.store().accounts(), "uid", id);
			if (a != null) {
				key = a.getString("id");
			}
		}
		SocketIOClient old = users.put(key, client);
		if (old != null && old != client) {
			old.sendEvent("new_msg", msg("500", "您的账号已在其他设备连接"));
		}
		client.sendEvent("new_msg", msg("20", "连接成功", "login_uid", id));
	}

	/** new questions nobody can take get "10"; a wait that runs out "40" ("41" for a chosen teacher); a waiting question given up "0000" */
	private void sweep() {
		Store store = http.store();
		synchronized (store) {
			JSONArray questions = Store.array(store.data, "tutor_questions");
			for (Iterator<Map.Entry<String, Long>> it = waiting.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry<String, Long> w = it.next();
				JSONObject q = Store.find(questions, "question_id", w.getKey());
				String state = q == null ? "" : q.getString("state");
				if ("waiting".equals(state)) {
					if (System.currentTimeMillis() - w.getValue() >= q.getIntValue("effective_time") * 1000L) {
						q.put("state", "unanswered");
						it.remove();
						send(q.getString("user_id"), msg(named(q) ? "41" : "40", "暂无老师接单，请稍后提问！"));
					}
				} else {
					it.remove();
					if ("given_up".equals(state)) {
						send(q.getString("user_id"), msg("0000", "问题已取消"));
					}
				}
			}
			for (Object o : questions) {
				JSONObject q = (JSONObject) o;
				String id = q.getString("question_id");
				if (!"waiting".equals(q.getString("state")) || waiting.containsKey(id)) {
					continue;
				}
				if (!named(q) && !anyTeacher(store, q)) {
					q.put("state", "unanswered");
					send(q.getString("user_id"), msg("10", "暂无该科目的在线老师，请稍后提问"));
				} else {
					waiting.put(id, System.currentTimeMillis());
				}
			}
		}
	}

	private static boolean named(JSONObject q) {
		String t = q.getString("teacher_id");
		return t != null && !t.isEmpty() && !"null".equals(t);
	}

	/** an online teacher who can take it: the chosen one, else one of its subject */
	private static boolean teaches(JSONObject t, JSONObject q) {
		return "1".equals(t.getString("is_on")) && (named(q) || t.getString("subject_id").equals(q.getString("subject_id")));
	}

	private static boolean anyTeacher(Store store, JSONObject q) {
		for (Object o : store.data.getJSONArray("teachers")) {
			if (teaches((JSONObject) o, q)) {
				return true;
			}
		}
		return false;
	}

	private void send(String user, Map<String, String> msg) {
		SocketIOClient c = user == null ? null : users.get(user);
		if (c != null) {
			c.sendEvent("new_msg", msg);
		}
	}

	/** a SocketBean: type, content and more field/value pairs */
	private static Map<String, String> msg(String type, String content, String... more) {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("type", type);
		m.put("content", content);
		for (int i = 0; i < more.length; i += 2) {
			m.put(more[i], more[i + 1]);
		}
		return m;
	}
}
