/*
 * View that draws one bitmap at an offset and lets the user drag it with one finger and pinch-zoom
 * it with two. At construction the bitmap is also kept as encoded bytes at quality 100. While a
 * pinch lasts, the live bitmap is rescaled from its size at pinch start. When the pinch ends, a
 * fresh copy is decoded from those bytes at the current size. offsetX and offsetY are what onDraw
 * uses, while lastOffsetX and lastOffsetY hold the committed position that drags start from.
 */
package com.solteto.student.publicjob.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.solteto.student.publicjob.BitmapUtil;

public class PhotoView extends View {

    private Bitmap bitmap;
    private byte[] bitmapBytes;
    /**
     * -1 means no pinch is in progress; a positive value is the finger distance when the pinch
     * began.
     */
    private float startDistance = -1;
    private int lastOffsetX = 0, lastOffsetY = 0;
    private int offsetX, offsetY;
    /**
     * Size at pinch start. Ratios scale this size, not the already-zoomed bitmap, so repeated
     * moves do not compound.
     */
    private int baseWidth, baseHeight;
    private int downX, downY;
    public boolean touchEnabled = true;
    private int pointerCount = 0;
    public static final String TAG = PhotoView.class.getSimpleName();


    public PhotoView(Context context, Bitmap bitmap) {
        super(context);
        setTag(TAG);
        this.bitmap = bitmap;
        // The encoded copy lets restoreBitmap rebuild the image later without repeated scaling
        // losses.
        this.bitmapBytes = BitmapUtil.bitmap2Bytes(this.bitmap, 100);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, offsetX, offsetY, null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        int event_action = event.getActionMasked();
        int current_x = (int) event.getX();
        int current_y = (int) event.getY();
        // A first touch outside the image's committed rectangle is declined, so the whole gesture
        // is ignored. Example: with a 200-pixel-wide image at lastOffsetX 50, a press at x=260 is
        // rejected.
        if (event_action == MotionEvent.ACTION_DOWN
                && (current_x < lastOffsetX || current_y < lastOffsetY
                || current_x > lastOffsetX + getImageWidth() || current_y > lastOffsetY
                + getImageHeight())) {
            return false;
        }
        switch (event_action) {
            case MotionEvent.ACTION_DOWN:
                downX = current_x;
                downY = current_y;
                this.pointerCount = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A pinch zooms only when the finger distance has changed by more than one pixel.
                // Example: a start distance of 100 and a current distance of 150 give ratio 1.5,
                // turning a base width of 400 into 600.
                if (startDistance > 0) {
                    float move_distance = getDistance(event);
                    if (Math.abs(move_distance - startDistance) > 1.0f) {
                        float ratio = move_distance / startDistance;
                        zoomImage(ratio);
                    }
                } else {
                    moveImage(current_x, current_y);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                // Only the first extra finger starts a pinch; a third finger does not reset the
                // start distance or base size.
                if (startDistance < 0) {
                    startDistance = getDistance(event);
                    baseWidth = getImageWidth();
                    baseHeight = getImageHeight();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                // When fewer than two fingers remain, the pinch ends. The zoomed position is
                // committed, the drag origin moves to the event's first pointer, and the bitmap is
                // rebuilt from the stored bytes.
                if (pointerCount < 2) {
                    startDistance = -1;
                    lastOffsetX = offsetX;
                    lastOffsetY = offsetY;
                    downX = current_x;
                    downY = current_y;
                    restoreBitmap();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Offsets are committed on the final up and when a pinch ends. moveImage always adds the drag to
                // these committed values.
                lastOffsetX = offsetX;
                lastOffsetY = offsetY;
                this.pointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    public int getImageWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getImageHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    /**
     * Recycles only a bitmap that is not already recycled, then nulls it so onDraw draws nothing.
     */
    public void releaseBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    /**
     * Dropping the bytes as well means restoreBitmap does nothing afterwards.
     */
    public void release() {
        releaseBitmap();
        bitmapBytes = null;
    }


    /**
     * Reads pointer indices 0 and 1, so the event must carry at least two pointers.
     */
    private float getDistance(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Decodes the stored bytes, scales the result to the current bitmap's size, then recycles the
     * decoded copy. The current size is read before the old bitmap is recycled. If decoding yields
     * null, the current bitmap is kept.
     */
    private void restoreBitmap() {
        if (bitmapBytes != null) {
            Bitmap bmp = BitmapFactory.decodeByteArray(bitmapBytes, 0,
                    bitmapBytes.length);
            if (bmp != null) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = BitmapUtil.zoomBitmap(bmp, w, h);
                if (!bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
        }
    }

    /**
     * 移动图片
     */
    private void moveImage(int current_x, int current_y) {
        // Example: a press at x=100, current x=130 and lastOffsetX 20 give offsetX 50.
        int moveX = current_x - downX;
        int moveY = current_y - downY;
        offsetX = lastOffsetX + moveX;
        offsetY = lastOffsetY + moveY;
        this.invalidate();
    }

    /**
     * 缩放图片
     */
    private void zoomImage(float ratio) {
        // Sizes are truncated to whole pixels, so a base of 333 at ratio 1.5 gives 499.
        int newWidth = (int) (baseWidth * ratio);
        int newHeight = (int) (baseHeight * ratio);
        this.bitmap = BitmapUtil.zoomBitmap(this.bitmap, newWidth, newHeight);
        this.invalidate();
    }

}
