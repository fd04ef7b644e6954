/*
 * Draws five stars in a row. Each is a gray star, overdrawn in a fixed color across the fraction
 * of the mark that falls on it. setStarMark clamps the score and invalidates. onDraw rebuilds the
 * one shared Path for each star and clips the colored pass to the left part of that star's cell.
 */
package com.solteto.student.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 五星评分：按分数（0~5，可有小数）填满星星。
 */
public class StarBar extends View {

	private static final int STARS = 5;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path star = new Path();
	private float starMark;

	public StarBar(Context context) {
		this(context, null);
	}

	public StarBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStarMark(float mark) {
		starMark = Math.max(0, Math.min(mark, STARS));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each star cell is square, sized to the height or a fifth of the width, whichever is
		// smaller.
		float size = Math.min(getHeight(), getWidth() / (float) STARS);
		for (int i = 0; i < STARS; i++) {
			float left = i * size;
			starPath(left + size / 2, size / 2, size / 2);
			paint.setColor(Color.LTGRAY);
			canvas.drawPath(star, paint);
			// This is the part of the mark that falls on star i, kept in 0..1. For example, mark
			// 3.4 fills stars 0 to 2 whole, star 3 to 0.4 of its width, and star 4 not at all.
			float fill = Math.max(0, Math.min(1, starMark - i));
			if (fill > 0) {
				canvas.save();
				canvas.clipRect(left, 0, left + size * fill, size);
				paint.setColor(0xfff5a000);
				canvas.drawPath(star, paint);
				canvas.restore();
			}
		}
	}

	private void starPath(float cx, float cy, float r) {
		star.reset();
		for (int i = 0; i < 10; i++) {
			// Ten points alternate between outer radius r and inner radius 0.4r every 36 degrees,
			// starting straight up. Y is subtracted because canvas y grows downward.
			double angle = Math.PI / 2 + i * Math.PI / 5;
			float radius = i % 2 == 0 ? r : r * 0.4f;
			float x = cx + (float) (radius * Math.cos(angle));
			float y = cy - (float) (radius * Math.sin(angle));
			if (i == 0) {
				star.moveTo(x, y);
			} else {
				star.lineTo(x, y);
			}
		}
		star.close();
	}
}
