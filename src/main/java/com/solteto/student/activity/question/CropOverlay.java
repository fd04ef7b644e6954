/*
 * Draws a crop frame as a Drawable: a thin white rectangle along its bounds, plus thicker L-shaped
 * marks at each corner. Line widths and corner size scale with screen density, and alpha and
 * colour filter apply to both paints.
 */
package com.solteto.student.activity.question;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 裁剪框：白色边框加四角的把手。把手的宽高（getBorderWidth / getBorderHeight）也是角上可拖动的范围。
 */
public class CropOverlay extends Drawable {

	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int cornerSize;

	public CropOverlay(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// 24 dp rounded to whole pixels; for example, density 2.0 gives 48 px.
		cornerSize = (int) (24 * density + 0.5f);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.WHITE);
		// The frame stroke is 2 dp and the corner stroke is 4 dp, so the corners stand out from
		// the frame.
		framePaint.setStrokeWidth(2 * density);
		cornerPaint.setStyle(Paint.Style.STROKE);
		cornerPaint.setColor(Color.WHITE);
		cornerPaint.setStrokeWidth(4 * density);
	}

	public int getBorderWidth() {
		return cornerSize;
	}

	public int getBorderHeight() {
		return cornerSize;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect r = getBounds();
		canvas.drawRect(r, framePaint);
		// Each corner arm is capped at half the side, so arms from opposite corners can meet but
		// never cross. For example, a 60 px wide frame with 48 px corners draws 30 px arms.
		int w = Math.min(cornerSize, r.width() / 2);
		int h = Math.min(cornerSize, r.height() / 2);
		canvas.drawLine(r.left, r.top, r.left + w, r.top, cornerPaint);
		canvas.drawLine(r.left, r.top, r.left, r.top + h, cornerPaint);
		canvas.drawLine(r.right, r.top, r.right - w, r.top, cornerPaint);
		canvas.drawLine(r.right, r.top, r.right, r.top + h, cornerPaint);
		canvas.drawLine(r.left, r.bottom, r.left + w, r.bottom, cornerPaint);
		canvas.drawLine(r.left, r.bottom, r.left, r.bottom - h, cornerPaint);
		canvas.drawLine(r.right, r.bottom, r.right - w, r.bottom, cornerPaint);
		canvas.drawLine(r.right, r.bottom, r.right, r.bottom - h, cornerPaint);
	}

	@Override
	public void setAlpha(int alpha) {
		// Both paints get the value so the frame and the corners fade together.
		framePaint.setAlpha(alpha);
		cornerPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		framePaint.setColorFilter(colorFilter);
		cornerPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// TRANSLUCENT because only lines are drawn and the inside stays see-through.
		return PixelFormat.TRANSLUCENT;
	}
}
