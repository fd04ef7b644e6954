/*
 * Finger-drawing view. onTouchEvent builds one Path per stroke in current and moves it to
 * savePaths when the finger lifts. onDraw paints every saved path and then the one in progress,
 * all with one shared paint. undo and redo move the newest stroke between savePaths and
 * deletePaths, and both a finished new stroke and removeAllPaint empty the redo list.
 */
package com.solteto.student.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿纸：手指画线，可撤销（undo）、恢复（redo）和清空。
 */
public class PaintView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Strokes on the paper. */
	private final List<Path> savePaths = new ArrayList<Path>();
	/** Strokes taken back by undo, newest last. */
	private final List<Path> deletePaths = new ArrayList<Path>();
	private Path current;

	public PaintView(Context context) {
		this(context, null);
	}

	public PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// 3 dp scaled by density, e.g. 6 px at density 2.
		paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Path path : savePaths) {
			canvas.drawPath(path, paint);
		}
		if (current != null) {
			canvas.drawPath(current, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			current = new Path();
			current.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no stroke in progress, e.g. after removeAllPaint during a stroke, is
			// ignored.
			if (current != null) {
				current.lineTo(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (current != null) {
				current.lineTo(x, y);
				savePaths.add(current);
				current = null;
				// A finished stroke empties the redo list, so redo cannot bring back strokes that
				// were undone before it.
				deletePaths.clear();
			}
			break;
		default:
			break;
		}
		invalidate();
		// Returning true claims the whole gesture, so the view keeps receiving MOVE and UP.
		return true;
	}

	public void undo() {
		if (!savePaths.isEmpty()) {
			// Takes the newest stroke, e.g. with three strokes the third moves to deletePaths.
			deletePaths.add(savePaths.remove(savePaths.size() - 1));
			invalidate();
		}
	}

	public void redo() {
		if (!deletePaths.isEmpty()) {
			savePaths.add(deletePaths.remove(deletePaths.size() - 1));
			invalidate();
		}
	}

	public void removeAllPaint() {
		savePaths.clear();
		deletePaths.clear();
		current = null;
		invalidate();
	}

	public int getSavePathSize() {
		return savePaths.size();
	}

	public int getDeletePathSize() {
		return deletePaths.size();
	}
}
