/*
 * Draws the normal SeekBar, then overlays the progress as a whole percentage of max. The text is
 * centred in the marker bitmap, or stands alone when there is no marker, at the x where the
 * current progress sits. setMyPadding reads the marker's height, so setShowProcess must be called
 * first to leave room above the bar.
 */
package com.solteto.student.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 进度条：在当前进度处画一个提示图（setShowProcess），图上写出百分比。
 */
public class NumberSeekBar extends SeekBar {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap showBitmap;
	private int imagePaddingLeft;
	private int imagePaddingTop;
	private int textPaddingLeft;
	private int textPaddingTop;

	public NumberSeekBar(Context context) {
		this(context, null);
	}

	public NumberSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/** Text size in pixels. */
	public void setTextSize(int size) {
		textPaint.setTextSize(size);
		invalidate();
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
		invalidate();
	}

	/** Padding around the bar, leaving room for the marker above it. */
	public void setMyPadding(int left, int top, int right, int bottom) {
		setPadding(left, top + (showBitmap == null ? 0 : showBitmap.getHeight()), right, bottom);
	}

	public void setImagePadding(int left, int top) {
		imagePaddingLeft = left;
		imagePaddingTop = top;
		invalidate();
	}

	public void setTextPadding(int left, int top) {
		textPaddingLeft = left;
		textPaddingTop = top;
		invalidate();
	}

	/** The marker picture drawn above the current progress. */
	public void setShowProcess(int drawableRes) {
		showBitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A floor of 1 avoids dividing by zero when max is 0.
		int max = Math.max(getMax(), 1);
		int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		// Example: width 300, padding 20 on each side, progress 50 of 100 gives 20 + 260 * 0.5 =
		// 150, plus imagePaddingLeft.
		float x = getPaddingLeft() + trackWidth * getProgress() / (float) max + imagePaddingLeft;
		// Integer division truncates: 2 of 3 gives "66%".
		String text = getProgress() * 100 / max + "%";
		float top = imagePaddingTop;
		if (showBitmap != null) {
			// Clamps the marker so it never starts left of 0 or runs past the right edge.
			float left = Math.max(0, Math.min(x - showBitmap.getWidth() / 2f, getWidth() - showBitmap.getWidth()));
			canvas.drawBitmap(showBitmap, left, top, null);
			// Re-centres the text on the clamped marker, so it stays on the picture near either
			// end.
			x = left + showBitmap.getWidth() / 2f;
			Rect bounds = new Rect();
			textPaint.getTextBounds(text, 0, text.length(), bounds);
			canvas.drawText(text, x + textPaddingLeft, top + showBitmap.getHeight() / 2f + bounds.height() / 2f + textPaddingTop, textPaint);
		} else {
			// Without a marker, the baseline is top minus ascent, so the top of the text sits at
			// imagePaddingTop.
			canvas.drawText(text, x + textPaddingLeft, top - textPaint.ascent() + textPaddingTop, textPaint);
		}
	}
}
