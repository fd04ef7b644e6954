/*
 * Stores each key's value in its own file in the app cache's DataCache folder. The first line
 * holds the expiry time in milliseconds (-1 for none), and the raw bytes follow. Both put variants
 * go through write, and both get variants go through read, which strips that line and deletes the
 * file once the time has passed. get returns one instance per folder, so write and read always
 * lock on the same object.
 */
package com.solteto.student.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地缓存：每个 key 一个文件（在应用缓存目录下），可设保存秒数，过期后读到 null。
 */
public class DataCache {

	private static final Map<String, DataCache> INSTANCES = new HashMap<String, DataCache>();
	private final File dir;

	private DataCache(File dir) {
		this.dir = dir;
	}

	public static synchronized DataCache get(Context context) {
		File dir = new File(context.getCacheDir(), "DataCache");
		DataCache cache = INSTANCES.get(dir.getAbsolutePath());
		if (cache == null) {
			cache = new DataCache(dir);
			INSTANCES.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}

	public void put(String key, String value) {
		put(key, value, -1);
	}

	/** Keeps value for saveTime seconds (-1: no limit); a null value removes the key. */
	public void put(String key, String value, int saveTime) {
		if (value == null) {
			remove(key);
			return;
		}
		try {
			write(key, value.getBytes("UTF-8"), saveTime);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public void put(String key, Serializable value) {
		if (value == null) {
			remove(key);
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
		} catch (IOException e) {
			// If serialization fails, any earlier entry under key stays untouched.
			return;
		}
		// Serialized objects are always kept without a time limit.
		write(key, bytes.toByteArray(), -1);
	}

	public String getAsString(String key) {
		byte[] data = read(key);
		if (data == null) {
			return null;
		}
		try {
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public Object getAsObject(String key) {
		byte[] data = read(key);
		if (data == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	public boolean remove(String key) {
		// Returns false when no file exists for key.
		return file(key).delete();
	}

	private synchronized void write(String key, byte[] data, int saveTime) {
		// Runs on every write, so a folder cleared by the system is made again.
		dir.mkdirs();
		// Example: saveTime 60 at time T gives T + 60000. The 1000L keeps the product in long
		// arithmetic.
		long deadline = saveTime < 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L;
		OutputStream out = null;
		try {
			out = new FileOutputStream(file(key));
			out.write((deadline + "\n").getBytes("UTF-8"));
			out.write(data);
		} catch (IOException e) {
			// Deletes the file after a failed write, so a half-written entry is not read later.
			file(key).delete();
		} finally {
			close(out);
		}
	}

	/** The stored bytes, or null when missing or expired (an expired entry is deleted). */
	private synchronized byte[] read(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		InputStream in = null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			in = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
		byte[] all = bytes.toByteArray();
		int end = 0;
		// The header ends at the first newline; a file without one is treated as missing.
		while (end < all.length && all[end] != '\n') {
			end++;
		}
		if (end == all.length) {
			return null;
		}
		long deadline = Long.parseLong(new String(all, 0, end));
		// A deadline of -1 never expires; the test is strict, so an entry read exactly at its
		// deadline is still returned.
		if (deadline >= 0 && System.currentTimeMillis() > deadline) {
			file.delete();
			return null;
		}
		// Example: the file "-1\nabc" has 6 bytes, end is 2, and data is the last 3 bytes.
		byte[] data = new byte[all.length - end - 1];
		System.arraycopy(all, end + 1, data, 0, data.length);
		return data;
	}

	private File file(String key) {
		try {
			// URL-encoding turns any key into a single file name; "a/b" becomes "a%2Fb".
			return new File(dir, URLEncoder.encode(key, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
