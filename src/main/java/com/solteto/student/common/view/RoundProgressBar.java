/*
 * Draws a circular progress indicator: a light gray ring, an arc over it that starts at the top
 * and runs clockwise in proportion to progress out of max, and the whole percent centered inside.
 * The setters store values under the object's lock and request a redraw with postInvalidate, so
 * they can be called off the UI thread. onDraw reads those values and reuses one Paint and one
 * RectF on every frame.
 */
package com.solteto.student.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：灰色圆环上画出进度弧，中间显示百分比。
 */
public class RoundProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public synchronized void setMax(int max) {
		this.max = max;
		postInvalidate();
	}

	/** May be called from any thread. */
	public synchronized void setProgress(int progress) {
		// Clamped into 0..max. With max 100, setProgress(130) stores 100 and setProgress(-5)
		// stores 0.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		float stroke = 4 * density;
		// The radius is half the smaller side minus one stroke width, so the ring and its stroke
		// fit inside the view.
		float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(0xfff5a000);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// Integer division truncates, so progress 2 of max 3 gives 66. A max of 0 shows 0.
		int percent = max > 0 ? progress * 100 / max : 0;
		canvas.drawArc(oval, -90, 360f * percent / 100, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(14 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		// Ascent is negative, so subtracting half of descent plus ascent moves the baseline until
		// the text is centered vertically on cy.
		canvas.drawText(percent + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
