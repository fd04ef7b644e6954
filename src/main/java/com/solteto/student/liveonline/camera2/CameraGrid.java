/*
 * Draws a rule-of-thirds guide over its own bounds: two vertical and two horizontal
 * semi-transparent white lines that cut the view into nine equal cells, drawn only while showGrid
 * is true. Each draw also records how much taller than wide the view is, and getTopWidth returns
 * that value once a draw has happened.
 */
package com.solteto.student.liveonline.camera2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 参考线
 */
public class CameraGrid extends View {
    //画笔
    private Paint paint;
    //顶部的宽度
    private int topWidth = 0;
    //是否需要显示参考线
    private boolean showGrid = true;

    public CameraGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CameraGrid(Context context) {
        this(context, null);
    }

    //初始化画笔
    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAlpha(120);
        paint.setStrokeWidth(1.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = getWidth();
        int y = getHeight();
        // topWidth changes only when the view is taller than wide, so a landscape size keeps the
        // earlier value; a 1080x1920 view gives 840.
        if (x < y) {
            topWidth = y - x;
        }
        if (showGrid) {
            // Integer division places the lines; a width of 1000 puts them at x 333 and 666.
            canvas.drawLine(x / 3, 0, x / 3, y, paint);
            canvas.drawLine(x * 2 / 3, 0, x * 2 / 3, y, paint);

            canvas.drawLine(0, y / 3, x, y / 3, paint);
            canvas.drawLine(0, y * 2 / 3, x, y * 2 / 3, paint);
        }

    }

    public boolean isShowGrid() {
        return showGrid;
    }

    /**
     * The new flag is used on the next draw; this setter does not ask for a redraw itself.
     */
    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public int getTopWidth() {
        return topWidth;
    }

}
