/*
 * Adapts universal-image-loader to plain views. initLibrary configures the library's process-wide
 * singleton once, and load builds display options from an ImageLoaderConfig and hands the request
 * either to an ImageView or, for any other view, to a background-setting adapter. Every instance
 * shares that singleton, so whichever caller initializes it first fixes the cache sizes and folder
 * for everyone.
 */
package imageloader;

import java.io.File;
import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

/** Loads network and local images into views through universal-image-loader. */
public class DefaultImageLoader {

	/**
	 * Passes zeros and null, so if nothing was set up earlier the library starts with its default
	 * memory cache, disk folder and size; if it was, nothing changes.
	 */
	public DefaultImageLoader(Context context) {
		initLibrary(context, 0, null, 0);
	}

	/** Sets up the shared loader once; 0 / null keep the library's default cache sizes and folder. */
	static void initLibrary(Context context, int memoryCacheSize, String diskCacheDir, long diskCacheSize) {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// The first init wins: later calls with other sizes or folders return here and their
		// values are ignored.
		if (loader.isInited()) {
			return;
		}
		// The application context keeps the long-lived singleton from holding on to an Activity.
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context.getApplicationContext());
		if (memoryCacheSize > 0) {
			builder.memoryCacheSize(memoryCacheSize);
		}
		// A custom folder is used only together with a positive size; for example a folder path
		// with size 0 falls through both branches and keeps every default.
		if (diskCacheDir != null && diskCacheSize > 0) {
			try {
				File dir = new File(diskCacheDir);
				// The mkdirs result is not checked; if LruDiskCache cannot open the folder it
				// throws IOException, and the catch keeps the default folder with the requested
				// size.
				dir.mkdirs();
				builder.diskCache(new LruDiskCache(dir, new HashCodeFileNameGenerator(), diskCacheSize));
			} catch (IOException e) {
				builder.diskCacheSize((int) diskCacheSize);
			}
		} else if (diskCacheSize > 0) {
			builder.diskCacheSize((int) diskCacheSize);
		}
		loader.init(builder.build());
	}

	/** Shows the image at url (http(s), file:// or a plain file path) in view; other views get it as background. */
	public void load(View view, String url, ImageLoaderConfig config) {
		if (url != null && url.startsWith("/")) {
			url = "file://" + url;
		}
		// Options are rebuilt on every call, so a config change applies from the next load; disk
		// caching is always on, only memory caching follows config.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(config.getLoadingDrawable())
				.showImageForEmptyUri(config.getLoadFailedDrawable())
				.showImageOnFail(config.getLoadFailedDrawable())
				.cacheInMemory(config.isMemoryCacheEnabled())
				.cacheOnDisk(true)
				.build();
		// ImageViews get the image as their content; any other view goes through BackgroundAware.
		if (view instanceof ImageView) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, new ImageViewAware((ImageView) view), options);
		} else {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, new BackgroundAware(view), options);
		}
	}

	/**
	 * ViewAware subclass that writes both the placeholders and the loaded bitmap into the view's
	 * background instead of an image slot.
	 */
	private static class BackgroundAware extends ViewAware {

		BackgroundAware(View view) {
			super(view);
		}

		@Override
		protected void setImageDrawableInto(Drawable drawable, View view) {
			view.setBackgroundDrawable(drawable);
		}

		@Override
		protected void setImageBitmapInto(Bitmap bitmap, View view) {
			// Wrapping with the view's own resources gives the drawable that screen's density.
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
		}
	}
}
