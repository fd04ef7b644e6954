/*
 * Keeps one lazily created instance that owns an ImageLoaderManager, set up once with a cache
 * size, a DefaultImageLoader and loading and failure drawables; display then hands a view and url
 * to that manager.
 */
package cn.hzw.imageselector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import imageloader.DefaultImageLoader;
import imageloader.ImageLoaderConfig;
import imageloader.ImageLoaderManager;

/**
 * 加载图片库
 * 
 */
public class ImageSelectorLoader {
    private static ImageSelectorLoader instance = null;

    private ImageLoaderManager imageLoaderManager;

    /**
     * The Context matters only on the call that builds the instance; later calls return the same
     * instance and ignore their argument.
     */
    public static ImageSelectorLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageSelectorLoader.class) {
                if (instance == null) {
                    instance = new ImageSelectorLoader(context);
                }
            }
        }
        return instance;
    }

    private ImageSelectorLoader(Context context) {
        // Only the application context, never the caller's own, is passed on to the manager and
        // loader.
        context = context.getApplicationContext();
        // One eighth of the maximum heap: with maxMemory of 268,435,456 bytes this gives
        // 33,554,432.
        int cacheMaxSize = (int) Runtime.getRuntime().maxMemory() / 8;
        // The third argument is 25 × 1024 × 1024 = 26,214,400, written with L so it is a long.
        imageLoaderManager = new ImageLoaderManager(context, cacheMaxSize, 1024 * 1024 * 25L);
        imageLoaderManager.addImageLoader(new DefaultImageLoader(context));
        ImageLoaderConfig config = imageLoaderManager.getImageLoaderConfig();
        config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.imageselector_loading));
        // Loading uses the imageselector_loading resource, and a failed load uses a plain red
        // ColorDrawable.
        config.setLoadFailedDrawable(new ColorDrawable(Color.RED));
    }

    public void display(View iv, String url) {
        imageLoaderManager.load(iv, url);
    }
}
