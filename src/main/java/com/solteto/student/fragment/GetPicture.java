/*
 * Runs a three-step picture flow inside a fragment that has no view. show() asks "camera or album"
 * and adds a fresh instance with firstRequest set, and onCreate launches that first activity. Each
 * result arriving in onActivityResult starts the next step: the camera photo or the picked picture
 * goes to the system crop activity, which writes into cutPath, and an OK crop hands that path to
 * the listener. Any non-OK result, and the end of the flow, removes the fragment through finish().
 */
package com.solteto.student.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.solteto.student.utils.CameraUtils;

import java.io.File;

/**
 * 取一张图片：拍照或从相册选，再裁剪，把裁好的图片路径交给 PictureCutListener。
 * 以一个不显示界面的 Fragment 接收各步的结果。
 */
public class GetPicture extends Fragment {

	/**
	 * These codes only need to differ from each other, because onActivityResult switches on them
	 * to know which step just returned.
	 */
	private static final int REQUEST_CAMERA = 112;
	private static final int REQUEST_PHOTOS = 111;
	private static final int REQUEST_CUT = 110;

	private PictureCutListener listener;
	private Uri cameraUri;
	private String cutPath;
	/**
	 * show() sets this before the fragment is added. Any value other than the two start codes,
	 * including the default 0, makes onCreate remove the fragment at once.
	 */
	private int firstRequest;

	public interface PictureCutListener {
		void cutOk(String path);
	}

	/** Asks "camera or album", then gets, crops and hands over the picture. */
	public static void show(final FragmentActivity activity, final PictureCutListener listener) {
		new AlertDialog.Builder(activity).setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				GetPicture fragment = new GetPicture();
				fragment.listener = listener;
				// which is the index of the tapped item, so 0 is the first entry, the camera.
				fragment.firstRequest = which == 0 ? REQUEST_CAMERA : REQUEST_PHOTOS;
				activity.getSupportFragmentManager().beginTransaction().add(fragment, "GetPicture").commitAllowingStateLoss();
			}
		}).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (firstRequest == REQUEST_CAMERA) {
			cameraUri = Uri.fromFile(new File(CameraUtils.getImageSavePath("camera_" + System.currentTimeMillis() + ".jpg")));
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			startActivityForResult(intent, REQUEST_CAMERA);
		} else if (firstRequest == REQUEST_PHOTOS) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_PHOTOS);
		} else {
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			finish();
			return;
		}
		switch (requestCode) {
		case REQUEST_CAMERA:
			cut(cameraUri);
			break;
		case REQUEST_PHOTOS:
			cut(data.getData());
			break;
		case REQUEST_CUT:
			if (listener != null) {
				listener.cutOk(cutPath);
			}
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Each crop gets a new time-stamped file. Because return-data is false, the crop activity
	 * writes its output to that file instead of returning it in the Intent.
	 */
	private void cut(Uri uri) {
		cutPath = CameraUtils.getImageSavePath("cut_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cutPath)));
		startActivityForResult(intent, REQUEST_CUT);
	}

	private void finish() {
		if (getFragmentManager() != null) {
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}
}
