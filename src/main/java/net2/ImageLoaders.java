/*
 * Builds five static ImageLoader instances in init and hands them out through getters. Every
 * loader gets the same cache directory and constructor numbers and differs only in its placeholder
 * drawables. init must run before any getter, because each field stays null until then, and a
 * second call replaces all five instances.
 */
package net2;

import android.content.Context;

import com.solteto.student.R;
import com.solteto.student.commom.AppConfig;

import imageloader.ImageLoader;

/**
 * 图片配置
 */
public class ImageLoaders {
	private static ImageLoader utils; // 图片网络加载
	private static ImageLoader liveUtils; // 图片网络加载
	private static ImageLoader advertisementUtils;  //广告栏
	private static ImageLoader iconUtils; // 图片网络加载
	private static ImageLoader iconPadHomeHeaderUtils; // 图片网络加载

	public static void init(Context context) {
		// 20 * 1024 * 1024 is 20,971,520, i.e. 20 MiB; each loader is constructed separately with
		// these same arguments.
		utils = new ImageLoader(context, AppConfig.imageDir, 0.125f, 20 * 1024 * 1024);
		utils.configDefaultLoadingImage(R.drawable.default_avatar_shadow);
		utils.configDefaultLoadFailedImage(R.drawable.default_avatar_shadow);
		utils.configMemoryCacheEnabled(true);

		advertisementUtils = new ImageLoader(context, AppConfig.imageDir, 0.125f, 20 * 1024 * 1024);
		advertisementUtils.configDefaultLoadingImage(R.drawable.default_avatar_shadow_ad);
		advertisementUtils.configDefaultLoadFailedImage(R.drawable.default_avatar_shadow_ad);
		advertisementUtils.configMemoryCacheEnabled(true);


		iconUtils = new ImageLoader(context, AppConfig.imageDir, 0.125f, 20 * 1024 * 1024);
		iconUtils.configDefaultLoadingImage(R.drawable.default_avatar_shadow);
		iconUtils.configDefaultLoadFailedImage(R.drawable.default_avatar_shadow);
		iconUtils.configMemoryCacheEnabled(true);

		
		// Only a failure image is set here, so unlike the other four loaders this one has no
		// loading placeholder configured.
		iconPadHomeHeaderUtils = new ImageLoader(context, AppConfig.imageDir, 0.125f, 20 * 1024 * 1024);
		iconPadHomeHeaderUtils.configDefaultLoadFailedImage(R.drawable.ic_touxiang);
		iconPadHomeHeaderUtils.configMemoryCacheEnabled(true);

		liveUtils = new ImageLoader(context, AppConfig.imageDir, 0.125f, 20 * 1024 * 1024);
		liveUtils.configDefaultLoadingImage(R.drawable.live_default);
		liveUtils.configDefaultLoadFailedImage(R.drawable.live_default);
		liveUtils.configMemoryCacheEnabled(true);
	}

	public static ImageLoader getLiveUtils() {
		return liveUtils;
	}

	public static ImageLoader getUtils() {
		return utils;
	}

	public static ImageLoader getAdvertisement_utils() {
		return advertisementUtils;
	}
	public static ImageLoader getIcon_utils() {
		return iconUtils;
	}
	public static ImageLoader getIcon_pad_home_header() {
		return iconPadHomeHeaderUtils;
	}
}
