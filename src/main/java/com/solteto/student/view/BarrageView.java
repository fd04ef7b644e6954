/*
 * Each generateItem call adds a white single-line TextView on a random row, slides it across in 6
 * s at constant speed, and removes it when the animation ends. Items are independent, so two can
 * share a row and overlap.
 */
package com.solteto.student.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * 弹幕：每条消息从右向左飘过，行高随机。
 */
public class BarrageView extends RelativeLayout {

	private static final long DURATION = 6000;
	private final Random random = new Random();

	public BarrageView(Context context) {
		this(context, null);
	}

	public BarrageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Lets text fly across once. */
	public void generateItem(String text) {
		final TextView item = new TextView(getContext());
		item.setText(text);
		item.setTextColor(Color.WHITE);
		item.setTextSize(16);
		item.setSingleLine();
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Rows are 24 dp apart. A 240 px view at density 2 has 48 px rows, so 5 rows with tops 0,
		// 48, 96, 144 and 192.
		int lineHeight = (int) (24 * getResources().getDisplayMetrics().density);
		// The floor of 1 keeps nextInt from throwing when the view is shorter than one row or not
		// yet laid out (height 0).
		int lines = Math.max(getHeight() / lineHeight, 1);
		params.topMargin = random.nextInt(lines) * lineHeight;
		addView(item, params);
		// Moves from +width to -width of the item's own left edge, so an item no wider than width
		// starts off the right side and ends off the left.
		int width = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
		TranslateAnimation animation = new TranslateAnimation(width, -width, 0, 0);
		animation.setDuration(DURATION);
		animation.setInterpolator(new LinearInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Removal is posted to run after the current pass, so the item is not taken out
				// while its parent is still handling its animation.
				post(new Runnable() {
					@Override
					public void run() {
						removeView(item);
					}
				});
			}
		});
		item.startAnimation(animation);
	}
}
