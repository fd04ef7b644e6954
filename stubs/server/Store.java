/* Stand-in for the app's own servers: the in-memory store, seeded from data.json (accounts start with no balance
   and nothing bought); tokens, SMS and captcha codes, and every list the app adds to live here. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class Store {
	final JSONObject data;
	private final Map<String, JSONObject> tokens = new HashMap<>();
	/** mobile or email -> the code last "sent" to it */
	final Map<String, String> sent = new HashMap<>();
	/** captcha_token -> the code its image shows */
	final Map<String, String> captchas = new HashMap<>();
	/** uploaded files, by the name they are served under (/files/NAME) */
	final Map<String, byte[]> files = new HashMap<>();
	final SecureRandom random = new SecureRandom();
	private long seq = System.currentTimeMillis() / 1000;

	Store(JSONObject data) {
		this.data = data;
		for (Object o : accounts()) {
			((JSONObject) o).put("balance", "0.00");
		}
	}

	/** data file: -Dstandin.data=PATH, else stubs/server/data.json under the working folder */
	static Store load() throws IOException {
		File f = new File(System.getProperty("standin.data", "stubs/server/data.json"));
		return new Store(JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField));
	}

	public JSONArray accounts() {
		return array(data, "accounts");
	}

	/** account by mobile number or email, or null */
	public JSONObject account(String login) {
		for (Object o : accounts()) {
			JSONObject a = (JSONObject) o;
			if (!login.isEmpty() && (login.equals(a.getString("mobile")) || login.equals(a.getString("email")))) {
				return a;
			}
		}
		return null;
	}

	public JSONObject accountById(String id) {
		return find(accounts(), "id", id);
	}

	JSONObject byToken(String token) {
		return token == null ? null : tokens.get(token);
	}

	String issueToken(JSONObject account) {
		String t = code(32, "0123456789abcdef");
		tokens.put(t, account);
		return t;
	}

	void dropToken(String token) {
		tokens.remove(token);
	}

	String newId() {
		return String.valueOf(++seq);
	}

	String code(int len, String chars) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	/** the code last sent by SMS or mail to this mobile/email, or null */
	public String sentCode(String to) {
		return sent.get(to);
	}

	/** the code shown by the captcha image of this captcha_token, or null */
	public String captchaCode(String captchaToken) {
		return captchas.get(captchaToken);
	}

	/** owner's list under key, made on first use */
	static JSONArray array(JSONObject owner, String key) {
		JSONArray a = owner.getJSONArray(key);
		if (a == null) {
			a = new JSONArray();
			owner.put(key, a);
		}
		return a;
	}

	static JSONObject obj(JSONObject owner, String key) {
		JSONObject o = owner.getJSONObject(key);
		if (o == null) {
			o = new JSONObject(true);
			owner.put(key, o);
		}
		return o;
	}

	static JSONObject find(JSONArray list, String key, String value) {
		for (Object o : list) {
			if (o instanceof JSONObject && value != null && value.equals(((JSONObject) o).getString(key))) {
				return (JSONObject) o;
			}
		}
		return null;
	}
}
