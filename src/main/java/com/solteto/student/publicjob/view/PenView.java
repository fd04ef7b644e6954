/*
 * Marks where the pen tip is; the owner sets penX, penY and penDown and must call invalidate for
 * the mark to move or change.
 */
package com.solteto.student.publicjob.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 笔尖位置：落笔时画实心红点，抬笔时画空心圈。
 */
public class PenView extends View {

	public int penX;
	public int penY;
	public boolean penDown;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 4 dp in pixels; the outline drawn while the pen is up is half as wide.
	 */
	private final float radius;

	public PenView(Activity activity) {
		super(activity);
		radius = 4 * activity.getResources().getDisplayMetrics().density;
		paint.setColor(Color.RED);
		paint.setStrokeWidth(radius / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setStyle(penDown ? Paint.Style.FILL : Paint.Style.STROKE);
		canvas.drawCircle(penX, penY, radius, paint);
	}
}
