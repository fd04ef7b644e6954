package support;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;

import server.StandInServer;
import server.Store;

/** A top-level list of the server stand-in's store (e.g. friend_requests), empty when there is none yet. */
public class StoreData {
	public static JSONArray array(StandInServer server, String key) {
		try {
			Field data = Store.class.getDeclaredField("data");
			data.setAccessible(true);
			JSONArray array = ((JSONObject) data.get(server.store())).getJSONArray(key);
			return array == null ? new JSONArray() : array;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
