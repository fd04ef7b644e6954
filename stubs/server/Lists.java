/* Stand-in for the app's own servers: small JSON helpers shared by the handlers. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class Lists {
	/** an ordered object from key, value, key, value ... */
	static JSONObject of(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i + 1 < kv.length; i += 2) {
			o.put(String.valueOf(kv[i]), kv[i + 1]);
		}
		return o;
	}

	static JSONArray array(Object... items) {
		JSONArray a = new JSONArray();
		for (Object o : items) {
			a.add(o);
		}
		return a;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** page (1-based) of size items; a page past the end is empty */
	static JSONArray page(JSONArray all, int page, int size) {
		JSONArray out = new JSONArray();
		int from = Math.max(0, (page - 1) * size);
		for (int i = from; i < all.size() && i < from + size; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	/** the items whose key equals value (all items when value is empty) */
	static JSONArray where(JSONArray all, String key, String value) {
		JSONArray out = new JSONArray();
		for (Object o : all) {
			if (value == null || value.isEmpty() || value.equals(((JSONObject) o).getString(key))) {
				out.add(o);
			}
		}
		return out;
	}
}
