/*
 * Mutable display settings read afresh by DefaultImageLoader.load on each call; both placeholders
 * start null until set, and memory caching starts on.
 */
package imageloader;

import android.graphics.drawable.Drawable;

/** Placeholders and cache switch used when an image is shown. */
public class ImageLoaderConfig {

	/**
	 * Shown while the image is loading.
	 */
	private Drawable loadingDrawable;
	/**
	 * Shown both when the URL is null or empty and when loading fails.
	 */
	private Drawable loadFailedDrawable;
	private boolean memoryCacheEnabled = true;

	public Drawable getLoadingDrawable() {
		return loadingDrawable;
	}

	public void setLoadingDrawable(Drawable loadingDrawable) {
		this.loadingDrawable = loadingDrawable;
	}

	public Drawable getLoadFailedDrawable() {
		return loadFailedDrawable;
	}

	public void setLoadFailedDrawable(Drawable loadFailedDrawable) {
		this.loadFailedDrawable = loadFailedDrawable;
	}

	public boolean isMemoryCacheEnabled() {
		return memoryCacheEnabled;
	}

	public void setMemoryCacheEnabled(boolean memoryCacheEnabled) {
		this.memoryCacheEnabled = memoryCacheEnabled;
	}
}
