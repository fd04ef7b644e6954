/* Stand-in for the app's own servers (backend.example, api.study-service.example, api.school.example, ...), which
   can't be had: a small HTTP server on 127.0.0.1 that answers each endpoint the app calls from its own store
   (seeded from data.json), in the envelope the beans read: err_no / err_msg / err_info / results. The xUtils
   stand-in sends every request here, keeping path and query, with the original host in X-Original-Host. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
	public interface Handler {
		/** returns the results payload (or a Raw reply); throws Fail for an answer with err_no != 0 */
		Object handle(Req req) throws Exception;
	}

	private final HttpServer http;
	private final Store store;
	private final Map<String, Handler> routes = new HashMap<>();

	private StandInServer(int port, Store store) throws IOException {
		this.store = store;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		AccountHandlers.add(this);
		CatalogHandlers.add(this);
		FileHandlers.add(this);
		PersonHandlers.add(this);
		WalletHandlers.add(this);
		AreaHandlers.add(this);
		TeacherHandlers.add(this);
		AskHandlers.add(this);
		TutorHandlers.add(this);
		PracticeHandlers.add(this);
		FriendHandlers.add(this);
		ContentHandlers.add(this);
		ClassHandlers.add(this);
		SchoolHandlers.add(this);
		JobHandlers.add(this);
		PaperHomeworkHandlers.add(this);
		InvitationHandlers.add(this);
		PadHandlers.add(this);
		PushHandlers.add(this);
	}

	public static StandInServer start(int port) throws IOException {
		StandInServer s = new StandInServer(port, Store.load());
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	/** the server's store, e.g. for a test to read the SMS code it "sent" */
	public Store store() {
		return store;
	}

	/** path as the app sends it; "host path" where two hosts share a path */
	void on(String path, Handler h) {
		routes.put(path, h);
	}

	private void serve(HttpExchange ex) throws IOException {
		String host = ex.getRequestHeaders().getFirst("X-Original-Host");
		if (host == null) {
			host = ex.getRequestHeaders().getFirst("Host");
		}
		host = host == null ? "" : host.replaceAll(":\\d+$", "");
		String path = ex.getRequestURI().getPath();
		Handler h = routes.get(host + " " + path);
		if (h == null) {
			h = routes.get(path);
		}
		if (h == null) {
			h = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
		}
		if (h == null) {
			reply(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
			return;
		}
		JSONObject env = new JSONObject(true);
		Object out;
		synchronized (store) {
			try {
				Req req = new Req(path, host, ex.getRequestURI().getRawQuery(),
						ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody(), store);
				req.baseUrl = baseUrl();
				out = h.handle(req);
				env.put("err_no", 0);
				env.put("err_msg", "");
				boolean empty = out instanceof Collection && ((Collection<?>) out).isEmpty();
				env.put("err_info", empty ? "暂无数据" : "");
				env.put("results", out);
				env.putAll(req.top);
			} catch (Fail f) {
				out = null;
				env.put("err_no", f.no);
				env.put("err_msg", f.getMessage());
				env.put("err_info", "");
			} catch (Exception e) {
				reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
				return;
			}
		}
		if (out instanceof Raw) {
			reply(ex, 200, ((Raw) out).type, ((Raw) out).body);
		} else {
			byte[] body = JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
			// a file the raw-file routes lack (err_no 404) is answered with that status, as a file server does
			reply(ex, env.getIntValue("err_no") == 404 ? 404 : 200, "application/json; charset=utf-8", body);
		}
	}

	private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
