/*
 * Shows avatars through Universal Image Loader. getBitmap sets up the library's singleton on first
 * use, then loads url with options that cache in memory and on disk. Each loaded bitmap goes
 * through toRoundBitmap before it is set on the view.
 */
package com.solteto.student.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 头像加载：网络图片裁成圆形后显示
 */
public class ImageLoader {

	private static final DisplayImageOptions ROUND_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.displayer(new BitmapDisplayer() {
				@Override
				public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
					// Every display builds a new round bitmap from the loaded one.
					imageAware.setImageBitmap(toRoundBitmap(bitmap));
				}
			})
			.build();

	/** Loads url in the background and shows it round in imageView. */
	public static void getBitmap(ImageView imageView, String url) {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// Sets up the library on first use with the default configuration, taken from the
		// application context so it is not tied to one activity.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
		}
		loader.displayImage(url, imageView, ROUND_OPTIONS);
	}

	/** The centred square of bitmap, cut to a circle. */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = Math.min(width, height);
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The circle is drawn first as a mask; SRC_IN then keeps the photo's pixels only where the
		// circle was painted.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Centre crop: a 200x100 bitmap gives size 100, left 50, top 0.
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}
}
