/*
 * Gets one picture for a question and passes it on. The camera writes straight to imagePath, while
 * an album pick is copied there through the content resolver. Either way the file must exist
 * before TakePhotosActivity is started with its path and the teacher_id this activity received;
 * this activity then finishes.
 */
package com.solteto.student.liveonline.camera2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.liveonline.activity.TakePhotosActivity;
import com.solteto.student.utils.CameraUtils;
import com.solteto.student.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍题提问：用系统相机拍照（110）或从相册选一张（111），照片存为 temp.jpg，
 * 连同传入的 teacher_id 交给 TakePhotosActivity（extra "cutpath"）。
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener {
	private static final int REQUEST_CAPTURE = 110;
	private static final int REQUEST_ALBUM = 111;
	/**
	 * Chosen once in onCreate. Both branches use the same file name, so each new picture
	 * overwrites the last.
	 */
	private String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		initTitleBar("拍照提问");
		findViewById(R.id.camera_take_btn).setOnClickListener(this);
		findViewById(R.id.camera_album_btn).setOnClickListener(this);
		// Same place CameraActivity2 reads the picture from.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			imagePath = CameraUtils.getImageSavePath("temp.jpg");
		} else {
			imagePath = getCacheDir().getAbsolutePath() + File.separator + "temp.jpg";
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.camera_take_btn:
			// an old temp.jpg must not pass for a new picture
			new File(imagePath).delete();
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
			startForResult(intent, REQUEST_CAPTURE);
			break;
		case R.id.camera_album_btn:
			// ACTION_GET_CONTENT returns a content URI rather than a file path, so the result is
			// copied into imagePath before use.
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startForResult(intent, REQUEST_ALBUM);
			break;
		default:
			break;
		}
	}

	private void startForResult(Intent intent, int requestCode) {
		// Without this check, startActivityForResult would throw ActivityNotFoundException on a
		// device with no matching app; here the user gets a toast instead.
		if (intent.resolveActivity(getPackageManager()) == null) {
			LogUtils.showToastForever(this, "没有可用的相机或相册");
			return;
		}
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		// Album results are copied first and then share the existence check with camera results;
		// any other request code is ignored.
		if (requestCode == REQUEST_ALBUM) {
			if (data == null || data.getData() == null || !copyToImagePath(data.getData())) {
				LogUtils.showToastForever(this, "读取图片失败");
				return;
			}
		} else if (requestCode != REQUEST_CAPTURE) {
			return;
		}
		// For the camera, the written file is the only result, so its presence is what gets
		// checked.
		if (!new File(imagePath).exists()) {
			LogUtils.showToastForever(this, "拍照失败，请重试");
			return;
		}
		Intent intent = new Intent(this, TakePhotosActivity.class);
		intent.putExtra("cutpath", imagePath);
		intent.putExtra("teacher_id", getIntent().getStringExtra("teacher_id"));
		startActivity(intent);
		finish();
	}

	private boolean copyToImagePath(Uri uri) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(uri);
			if (in == null) {
				return false;
			}
			out = new FileOutputStream(imagePath);
			// Copies in 8 KB chunks until read returns -1; an IOException at any point makes the
			// method return false.
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			// Both streams are closed whatever happened, and errors while closing are ignored.
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
			}
		}
	}
}
