/*
 * Converts an image file's raw bytes to Base64 text and Base64 text back to a Bitmap. The two
 * methods are independent, and encodeImage never decodes or resizes the image.
 */
package com.solteto.student.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片与 Base64 文本互转
 */
public class ImageUtils {

	/** The bytes of the image file at path as Base64 text; "" when it cannot be read. */
	public static String encodeImage(String path) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		// NO_WRAP gives one line with no line breaks.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** The bitmap held in Base64 text, or null. */
	public static Bitmap decodeImage(String base64) {
		// Text that is not valid Base64 makes decode throw IllegalArgumentException; valid text
		// that is not an image gives null from BitmapFactory.
		byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
