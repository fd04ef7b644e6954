/*
 * Full-screen image viewer. A local "uri" extra wins over a "remotepath" URL, which is loaded
 * through ImageLoaders. With neither extra the view stays empty. A tap on the image closes the
 * screen.
 */
package com.solteto.student.easemob.hxchat.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.solteto.student.R;

import net2.ImageLoaders;

/**
 * 查看大图：本地图片的 "uri" 或网络图片的 "remotepath"，点击图片返回
 */
public class ShowBigImage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		ImageView imageView = (ImageView) findViewById(R.id.image);
		Uri uri = getIntent().getParcelableExtra("uri");
		String remotePath = getIntent().getStringExtra("remotepath");
		if (uri != null) {
			imageView.setImageURI(uri);
		} else if (!TextUtils.isEmpty(remotePath)) {
			ImageLoaders.getUtils().display(imageView, remotePath);
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
