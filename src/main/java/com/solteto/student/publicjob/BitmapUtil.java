/*
 * Bitmap helpers: one scales an image into a new bitmap by drawing it, the other encodes an image
 * as JPEG bytes.
 */
package com.solteto.student.publicjob;

import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapUtil {

	/** A new bitmap of width x height holding the whole of bitmap; the source is left as it is. */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		// Sizes below 1 are raised to 1, because createBitmap rejects zero or negative sizes.
		Bitmap result = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// A null source rect takes the whole bitmap, and the filter flag smooths the scaling; the
		// aspect ratio is not kept.
		canvas.drawBitmap(bitmap, null, new Rect(0, 0, result.getWidth(), result.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
		return result;
	}

	/** The bitmap encoded as JPEG at quality (0~100). */
	public static byte[] bitmap2Bytes(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG has no alpha channel, so transparent areas are not kept in the bytes.
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}
}
