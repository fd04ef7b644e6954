/*
 * Starts camera, gallery and crop activities for a result and names their output files in the
 * app's images folder. Each output path gets a millisecond time stamp from getImageSavePath and is
 * returned to the caller. The caller must keep that path until onActivityResult, because camera
 * and crop results are written there and not returned as data.
 */
package com.solteto.student.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.solteto.student.commom.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照、相册、裁剪。结果回到 onActivityResult：112 拍照，111 相册，110 裁剪。
 */
public class CameraUtils {

	private static final int REQUEST_CAMERA = 112;
	private static final int REQUEST_PHOTOS = 111;
	private static final int REQUEST_CUT = 110;

	/** Starts the camera; the photo is written to the returned Uri. */
	public static Uri openCamera(Activity activity) {
		// The time stamp keeps each photo apart from earlier ones; the returned Uri is the
		// caller's only handle to the file.
		Uri uri = Uri.fromFile(new File(getImageSavePath("camera_" + System.currentTimeMillis() + ".jpg")));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, REQUEST_CAMERA);
		return uri;
	}

	/** Opens the gallery; the chosen picture comes back as the result's data. */
	public static void openPhotos(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_PHOTOS);
	}

	/** Crops uri (square when square is true); returns the path the crop is written to. */
	public static String cutPicture(Activity activity, Uri uri, boolean square) {
		// A 0:0 aspect adds no aspectX/aspectY extras, so the crop is free-form.
		return cut(activity, uri, square ? 1 : 0, square ? 1 : 0);
	}

	public static String cutPictrue(Activity activity, Uri uri) {
		return cutPicture(activity, uri, false);
	}

	/** Crops uri to a 4:3 rectangle (or a square). */
	public static String cutPictureToRect(Activity activity, Uri uri, boolean square) {
		// Non-square crops are fixed at 4:3. For example, a selection 400 wide is 300 high.
		return square ? cut(activity, uri, 1, 1) : cut(activity, uri, 4, 3);
	}

	private static String cut(Activity activity, Uri uri, int aspectX, int aspectY) {
		String path = getImageSavePath("cut_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// Grants the crop activity read access to uri.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		if (aspectX > 0 && aspectY > 0) {
			intent.putExtra("aspectX", aspectX);
			intent.putExtra("aspectY", aspectY);
		}
		intent.putExtra("scale", true);
		// The crop is written to path through EXTRA_OUTPUT instead of coming back as a bitmap in
		// the result intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, REQUEST_CUT);
		return path;
	}

	/** 返回图片在应用目录下的保存路径 */
	public static String getImageSavePath(String fileName) {
		// A null or empty name returns null without creating the folder.
		if (TextUtils.isEmpty(fileName))
			return null;
		File folder = new File(AppConfig.sdCardAppDir + File.separator + "images");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder.getAbsolutePath() + File.separator + fileName;
	}

	/** Saves bitmap as a JPEG in the images folder; returns its path, or null. */
	public static String saveBitmap2file(Bitmap bitmap) {
		String path = getImageSavePath("photo_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// Quality 100 is the highest JPEG setting, giving the most detail and the largest
			// file.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			return path;
		} catch (IOException e) {
			// Any IOException, such as a FileNotFoundException when the folder is missing, returns
			// null.
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
