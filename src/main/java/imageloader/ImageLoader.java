/*
 * Front for showing images: the constructor sizes the shared cache from a fraction of the heap,
 * and the config methods change the placeholders and memory-cache switch that each later display
 * call passes to DefaultImageLoader.
 */
package imageloader;

import android.content.Context;
import android.view.View;

/** One set of placeholders over the shared image cache (memory share of the heap, disk folder and size). */
public class ImageLoader {

	private Context context;
	private ImageLoaderConfig config = new ImageLoaderConfig();
	private DefaultImageLoader loader;

	public ImageLoader(Context context, String diskCachePath, float memoryCachePercent, int diskCacheSize) {
		this.context = context.getApplicationContext();
		// memoryCachePercent scales the VM's maximum heap: 64 MB with 0.125 gives an 8 MB memory
		// cache. A second ImageLoader cannot resize it, because initLibrary returns once the
		// library is set up.
		DefaultImageLoader.initLibrary(this.context, (int) (Runtime.getRuntime().maxMemory() * memoryCachePercent), diskCachePath, diskCacheSize);
		loader = new DefaultImageLoader(this.context);
	}

	public void configDefaultLoadingImage(int resId) {
		config.setLoadingDrawable(context.getResources().getDrawable(resId));
	}

	public void configDefaultLoadFailedImage(int resId) {
		config.setLoadFailedDrawable(context.getResources().getDrawable(resId));
	}

	public void configMemoryCacheEnabled(boolean enabled) {
		config.setMemoryCacheEnabled(enabled);
	}

	public void clearMemoryCache() {
		// Clears the one shared cache, so images shown through any loader come again from disk or
		// network.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
	}

	public void display(View container, String url) {
		loader.load(container, url, config);
	}
}
