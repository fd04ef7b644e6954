/*
 * Thin helpers over fastjson that turn response text into one bean or a list of beans, plus a
 * reader that loads a whole asset file as a string.
 */
package net2;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class JsonUtils {

	/** Parses json into one clazz; malformed text throws JSONException, null or "" gives null. */
	public static <T> T getObject(String json, Class<T> clazz) throws JSONException {
		return JSON.parseObject(json, clazz);
	}

	/** Parses a JSON array into a list of clazz. */
	public static <T> List<T> getObjects(String json, Class<T> clazz) throws JSONException {
		// Each element of the array becomes one clazz; malformed text throws JSONException.
		return JSON.parseArray(json, clazz);
	}

	/** Reads the asset file at path (e.g. "knowledge/knowledgeMMath.Json") as UTF-8 text; "" when it cannot be read. */
	public static String getJson(Context context, String path) {
		InputStream in = null;
		try {
			in = context.getAssets().open(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Copies in 8 KB chunks until read returns -1, so a file of any length is read whole.
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Decoding only after all bytes are in keeps a multibyte UTF-8 character that spans
			// two chunks intact.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (in != null) {
				try {
					// A close error is swallowed so it never replaces the text already being
					// returned.
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
