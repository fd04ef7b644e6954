/*
 * Keeps one ImageLoaderConfig and a list of loaders: the constructor sets up the shared library
 * with the given cache sizes and the default disk folder, and load hands each request with that
 * config to the first loader registered.
 */
package imageloader;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;

/** Holds the shared placeholders and the loaders; the first loader added shows the images. */
public class ImageLoaderManager {

	private ImageLoaderConfig config = new ImageLoaderConfig();
	private List<DefaultImageLoader> loaders = new ArrayList<DefaultImageLoader>();

	public ImageLoaderManager(Context context, int memoryCacheSize, long diskCacheSize) {
		DefaultImageLoader.initLibrary(context, memoryCacheSize, null, diskCacheSize);
	}

	public void addImageLoader(DefaultImageLoader loader) {
		loaders.add(loader);
	}

	/**
	 * Returns the live object, so the caller's changes apply to later load calls.
	 */
	public ImageLoaderConfig getImageLoaderConfig() {
		return config;
	}

	public void load(View view, String url) {
		// With no loader added yet, the request is dropped silently.
		if (!loaders.isEmpty()) {
			loaders.get(0).load(view, url, config);
		}
	}
}
