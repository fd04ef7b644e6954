/*
 * A TextView that follows the finger: each move lays the view out again, shifted by the finger's
 * movement, and records the new bounds. Lifting the finger near its raw down point counts as a tap
 * reported to the OnTapListener. Down and up compare raw screen coordinates, while moves use
 * view-local ones.
 */
package com.solteto.student.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 带有可拖动，可单击的文本控件
 */
public class DTextView extends TextView {

    private OnTapListener clickListener;

    /**
     * Returns the live left, top, right, bottom array from the last move, all zeros before any
     * move.
     */
    public int[] getCurrentLayout() {
        return layoutBounds;
    }

    private int[] layoutBounds = new int[4];

    private float rawDownX;
    private float rawDownY;

    public DTextView(Context context, AttributeSet attribute, int defStyle) {
        super(context, attribute, defStyle);
    }

    public DTextView(Context context, AttributeSet attribute) {
        this(context, attribute, 0);
    }

    public void setOnMyClickListenser(OnTapListener onClickListenser) {
        this.clickListener = onClickListenser;
    }

    private int downX = 0;
    private int downY = 0;

    @Override

    public boolean onTouchEvent(MotionEvent event) {
        int iAction = event.getAction();
        int iCurrentx = (int) event.getX();
        int iCurrenty = (int) event.getY();

        switch (iAction) {
            case MotionEvent.ACTION_DOWN:
                // 记录好坐标
                downX = iCurrentx;
                downY = iCurrenty;
                rawDownX = event.getRawX();
                rawDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int iDeltx = iCurrentx - downX;
                int iDelty = iCurrenty - downY;

                int iLeft = this.getLeft();
                int iTop = this.getTop();
                if (iDeltx != 0 || iDelty != 0) {// 没有移动就不移动
                    this.layout(iLeft + iDeltx, iTop + iDelty, iLeft + iDeltx
                            + this.getWidth(), iTop + iDelty + this.getHeight());
                }
                layoutBounds[0] = iLeft + iDeltx;
                layoutBounds[1] = iTop + iDelty;
                layoutBounds[2] = iLeft + iDeltx + this.getWidth();
                layoutBounds[3] = iTop + iDelty + this.getHeight();
                // 下次用来计算
                downX = (int) (iCurrentx - iDeltx);
                downY = (int) (iCurrenty - iDelty);
                break;
            case MotionEvent.ACTION_UP:

                float upRawX = event.getRawX();
                float upRawY = event.getRawY();
                float deltX = upRawX - rawDownX;
                float deltY = upRawY - rawDownY;
                // 移动距离很小时视为单击
                if (clickListener != null && Math.abs(deltX) < 10 && Math.abs(deltY) < 10) {
                    clickListener.onClick();
                }
                break;
            default:
                break;
        }
        // Consuming every event, the down included, keeps the move and up events coming to this
        // view.
        return true;
    }

    public interface OnTapListener {
        public void onClick();
    }
}
