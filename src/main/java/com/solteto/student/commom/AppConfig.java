/*
 * Static settings shared across screens: paths under the SD card, four image-loader option sets
 * that differ in placeholders, caching and rounding, and one routine that styles a
 * PagerSlidingTabStrip. All fields are built once, when the class loads, so sdCardAppDir uses
 * whatever SdCardUtils returns at that moment.
 */
package com.solteto.student.commom;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solteto.student.R;
import com.solteto.student.view.PagerSlidingTabStrip;

import net2.SdCardUtils;

import java.io.File;

/**
 * Folders on the SD card, the image options of the picture grids and the look of the tab strips.
 */
public class AppConfig {
	/** The app's own folder on the SD card. */
	public static final String sdCardAppDir = SdCardUtils.getSDCardPath() + File.separator + "Android"
			+ File.separator + "data" + File.separator + "com.solteto.student";
	/** Disk cache of the network images. */
	public static final String imageDir = sdCardAppDir + File.separator + "imageCache";

	/** Photo thumbnails with rounded corners. */
	public static final DisplayImageOptions roundedAvatarOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_avatar_shadow)
			.showImageForEmptyUri(R.drawable.default_avatar_shadow)
			.showImageOnFail(R.drawable.default_avatar_shadow)
			.cacheInMemory(true).cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(10)).build();
	/** Avatars and full pictures. */
	public static final DisplayImageOptions avatarImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_avatar)
			.showImageForEmptyUri(R.drawable.default_avatar)
			.showImageOnFail(R.drawable.default_avatar)
			.cacheInMemory(true).cacheOnDisk(true).build();
	/** The "add a picture" cell: shown for the null uri. */
	public static final DisplayImageOptions photoAddImageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.photo_add).build();
	/** Pictures as they are, without placeholders. */
	public static final DisplayImageOptions plainImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	/** Tabs fill the width, with a 4 dp orange indicator under the selected one and 16 sp text. */
	public static void setTabsValue(PagerSlidingTabStrip tabs, DisplayMetrics displayMetrics) {
		tabs.setShouldExpand(true);
		// Colour 0 is fully transparent, so no dividers show.
		tabs.setDividerColor(0);
		// applyDimension turns dp into pixels and the cast truncates, e.g. 1 dp is 2 px at density
		// 2 but 1 px at density 1.5.
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics));
		// The sp size is converted with the scaled density, so the text follows the user's
		// font-size setting.
		tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
		// The same orange marks both the indicator and the selected tab's text.
		tabs.setIndicatorColor(Color.parseColor("#f5a000"));
		tabs.setSelectedTextColor(Color.parseColor("#f5a000"));
		tabs.setTabBackground(0);
	}
}
