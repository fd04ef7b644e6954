/*
 * Writes one bitmap as a JPEG under a millisecond-stamped name in the camera folder, then
 * broadcasts the file's URI so the media scanner indexes it.
 */
package dl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到相册（DCIM/Camera），并通知媒体库。
 */
public class PhotoSaver {

	public static void saveToDCM(Context context, Bitmap bitmap) throws IOException {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		// Stops with IOException when the folder is absent and cannot be made, before any file is
		// created.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			// Quality 100 is the top JPEG setting, which gives the largest file.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
		// Sent only after the stream is closed, so the scanner reads the finished file.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}
}
