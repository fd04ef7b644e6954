/*
 * Turns pen points into strokes. setSize makes a bitmap and canvas of the drawing size, drawLine
 * joins each down point to the one before, and a plain child view paints the bitmap whenever it is
 * invalidated. setSize must come before drawing, since until then drawLine only remembers points;
 * without setPenModel the paint keeps its default colour and width.
 */
package com.solteto.student.publicjob.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 画板：一层透明的笔迹图层，按点连线；其他视图（如题目图片）可以放在它下面。
 */
public class MultipleCanvasView extends FrameLayout {

	public enum PenModel {
		Pen
	}

	private int windowWidth;
	private int windowHeight;
	private Bitmap bitmap;
	private Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int lastX;
	private int lastY;
	/**
	 * Whether the previous point was down; a line is drawn only between two down points in a row.
	 */
	private boolean lastDown;
	private View drawLayer;

	public MultipleCanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MultipleCanvasView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		drawLayer = new View(context) {
			@Override
			protected void onDraw(Canvas c) {
				if (bitmap != null) {
					c.drawBitmap(bitmap, 0, 0, null);
				}
			}
		};
		addView(drawLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setPenModel(PenModel penModel) {
		switch (penModel) {
		case Pen:
			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
			break;
		}
	}

	/** A new, empty drawing area of width x height pixels. */
	public void setSize(int width, int height) {
		windowWidth = width;
		windowHeight = height;
		// Each call drops the old drawing and starts a blank one; sizes below 1 become 1 because
		// createBitmap rejects them.
		bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		lastDown = false;
		drawLayer.invalidate();
	}

	public int getWindowWidth() {
		return windowWidth;
	}

	public int getWindowHeight() {
		return windowHeight;
	}

	/** Continues the stroke to (x, y) while the pen stays down; a point with down false lifts it. */
	public void drawLine(int x, int y, boolean down) {
		// Example: (10,10,down), (20,20,down), (30,30,up), (40,40,down) draw a single line from
		// 10,10 to 20,20; the up point ends that stroke and the next down point only starts a new
		// one.
		if (canvas != null && down && lastDown) {
			canvas.drawLine(lastX, lastY, x, y, paint);
			drawLayer.invalidate();
		}
		lastX = x;
		lastY = y;
		lastDown = down;
	}

	public void cleanAllDraw() {
		if (bitmap != null) {
			bitmap.eraseColor(Color.TRANSPARENT);
		}
		// Also ends the current stroke, so the next point does not join a line drawn before the
		// clear.
		lastDown = false;
		drawLayer.invalidate();
	}
}
