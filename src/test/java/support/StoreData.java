/*
 * Reaches Store's private data field by reflection to give tests the server's whole live JSON
 * object. array reads one top-level list from that object.
 */
package support;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;

import server.StandInServer;
import server.Store;

/** The server stand-in's live data, and its top-level lists (e.g. friend_requests). */
public class StoreData {
	public static JSONObject data(StandInServer server) {
		try {
			Field data = Store.class.getDeclaredField("data");
			data.setAccessible(true);
			return (JSONObject) data.get(server.store());
		} catch (ReflectiveOperationException e) {
			// A missing or renamed field fails the test as an assertion error.
			throw new AssertionError(e);
		}
	}

	/** the list under key, empty when there is none yet */
	public static JSONArray array(StandInServer server, String key) {
		JSONArray array = data(server).getJSONArray(key);
		// The empty array is new and not stored, so adding to it changes nothing in the server's
		// data.
		return array == null ? new JSONArray() : array;
	}
}
