/*
 * Shows an image with a movable, resizable crop rectangle and cuts that area out as a bitmap.
 * setDrawable supplies the image and the crop size in dp, and onDraw lays both out on the next
 * draw. Touch events drag corners or move the rectangle, and lifting the finger shifts it back
 * inside the view. cropRect is shared state: touch code edits it, onDraw copies it into the
 * overlay's bounds, which getTouch reads on the next ACTION_DOWN, and getCropImage slices the
 * rendered image with it.
 */
package com.solteto.student.activity.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
	protected Drawable drawable;
	protected CropOverlay cropOverlay;
	protected Context context;

	private int cropWidth;
	private int cropHeight;
	private float lastX=0;
	private float lastY=0;

	private final int stateSingle = 1;
	private final int statePinch = 2;
	private final int stateMulti = 3;
	/**
	 * Only stateSingle lets ACTION_MOVE change the rectangle; a second finger moves the state to
	 * statePinch and then stateMulti.
	 */
	private int touchState = stateSingle;

	private final int regionTopLeft = 1;
	private final int regionTopRight = 2;
	private final int regionBottomLeft = 3;
	private final int regionBottomRight = 4;
	private final int regionMove = 5;
	private final int regionOutside = 6;
	private final int regionNone = 7;

	/**
	 * Chosen on each ACTION_DOWN; regionOutside and regionNone fall to the default case, so moves
	 * then do nothing.
	 */
	public int activeRegion = regionNone;

	protected float aspectRatio = 0;
	protected final float touchSlop = 5;
	protected final float fixedRatio = 0.333333f;

	protected Rect fittedRect = new Rect();
	protected Rect drawableRect = new Rect();
	protected Rect cropRect = new Rect();

	/**
	 * While true, the next updateLayout recomputes fittedRect and drawableRect and resets cropRect
	 * to its centred starting size.
	 */
	protected boolean layoutDirty = true;

	public CropImageView(Context context) {
		super(context);
		init(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@SuppressLint("NewApi")
	private void init(Context context) {
		this.context = context;
		try {
			// Draws this view in software on API 11 and later; an exception here is printed and
			// ignored.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cropOverlay = new CropOverlay(context);
	}
	/**
	 * cropWidth and cropHeight are in dp and are converted to pixels only in updateLayout.
	 */
	public void setDrawable(Drawable mDrawable, int cropWidth,int cropHeight) {
		drawable = mDrawable;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
		layoutDirty = true;
		invalidate();
	}


	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		/* -----------------------------------------------
		 * 判断触屏动作，双指为多(纠错)
		 * -----------------------------------------------
		 * 单指为单，由单转多(纠错)
		 */
		if(event.getPointerCount() > 1){
			if(touchState == stateSingle){
				touchState = statePinch;
			}else if(touchState == statePinch){
				touchState = stateMulti;
			}
		}else{
			/* -----------------------------------------------
			 * 重新保存上一次有效的指针位置
			 * -----------------------------------------------
			 *  重置触屏状态
			 */
			if(touchState == statePinch || touchState == stateMulti){
				// When the gesture drops back to one finger, the last position is taken from this
				// event, so the next move starts from here rather than from a stale point.
				lastX = event.getX();
				lastY = event.getY();
			}
			touchState = stateSingle;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				// The region comes from the overlay bounds set at the last draw, while touchInside
				// comes from cropRect itself.
				activeRegion = getTouch((int)lastX,(int) lastY);
				touchInside = cropRect.contains((int)event.getX(), (int)event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				if(touchState != stateMulti && touchState == stateSingle){
					int offsetX = (int) (event.getX() - lastX);
					int offsetY = (int) (event.getY() - lastY);
					lastX = event.getX();
					lastY = event.getY();
					if (offsetX==0&&offsetY==0) {
						break;
					}
					switch (activeRegion) {
						// Each corner case moves only the two edges that meet at that corner, by
						// the finger's offset since the last event.
						case regionTopLeft:
							cropRect.set(
									cropRect.left + offsetX,
									cropRect.top + offsetY,
									cropRect.right,
									cropRect.bottom);
							break;
						case regionTopRight:
							cropRect.set(
									cropRect.left,
									cropRect.top + offsetY,
									cropRect.right + offsetX,
									cropRect.bottom);
							break;
						case regionBottomLeft:
							cropRect.set(
									cropRect.left + offsetX,
									cropRect.top,
									cropRect.right,
									cropRect.bottom + offsetY);
							break;
						case regionBottomRight:
							cropRect.set(
									cropRect.left,
									cropRect.top,
									cropRect.right + offsetX,
									cropRect.bottom + offsetY);
							break;
						case regionMove:
							if(touchInside){
								cropRect.offset(offsetX, offsetY);
							}
							break;
						default:
							break;
					}
					// A corner dragged past the opposite edge would invert the rectangle; sort
					// swaps edges so that left <= right and top <= bottom.
					cropRect.sort();
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				// Only on release is the rectangle shifted back inside the view; during a drag it
				// may leave it.
				keepCropInBounds();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting one of several fingers clears the region, so no edge moves again until
				// the next ACTION_DOWN.
				activeRegion = regionNone;
				break;
			default:
				break;
		}

		return true;
	}

	/**
	 * Tests, in this order, four corner boxes of border width by border height inside the overlay
	 * bounds, then the rest of the bounds. Example: bounds (100,700,900,1200) with a 60×60 border
	 * maps (120,720) to regionTopLeft and (500,900) to regionMove.
	 */
	public int getTouch(int eventX,int eventY){
		if(cropOverlay.getBounds().left<=eventX&&eventX<cropOverlay.getBounds().left+cropOverlay.getBorderWidth()
				&&cropOverlay.getBounds().top<=eventY&&eventY<cropOverlay.getBounds().top+cropOverlay.getBorderHeight()){
			return regionTopLeft;
		}else if (cropOverlay.getBounds().right-cropOverlay.getBorderWidth()<=eventX&&eventX<cropOverlay.getBounds().right
				&&cropOverlay.getBounds().top<=eventY&&eventY<cropOverlay.getBounds().top+cropOverlay.getBorderHeight()){
			return regionTopRight;
		}else if (cropOverlay.getBounds().left<=eventX&&eventX<cropOverlay.getBounds().left+cropOverlay.getBorderWidth()
				&&cropOverlay.getBounds().bottom-cropOverlay.getBorderHeight()<=eventY&&eventY<cropOverlay.getBounds().bottom){
			return regionBottomLeft;
		}else if (cropOverlay.getBounds().right-cropOverlay.getBorderWidth()<=eventX&&eventX<cropOverlay.getBounds().right
				&&cropOverlay.getBounds().bottom-cropOverlay.getBorderHeight()<=eventY&&eventY<cropOverlay.getBounds().bottom){
			return regionBottomRight;
		}else if (cropOverlay.getBounds().contains(eventX, eventY)){
			return regionMove;
		}else{
			return regionOutside;
		}
	}

	private int viewWidth;
	private int viewHeight;

	/**
	 * num is the rotation in degrees; x and y are halved to give the pivot used in onDraw and
	 * getCropImage.
	 */
	public void setXY(int num,int x,int y){
		viewWidth=x;
		viewHeight=y;
		rotation = num;
	}

	private int rotation = 0;

	@Override
	protected void onDraw(Canvas canvas) {
		if (drawable == null
				|| drawable.getIntrinsicWidth() == 0
				|| drawable.getIntrinsicHeight() == 0) {
			return;
		}
		updateLayout();

		// The rotation is applied only while the drawable is drawn and then undone, so the dimming
		// and overlay stay unrotated.
		canvas.rotate(rotation, viewWidth/2, viewHeight/2);
		drawable.draw(canvas);
		canvas.rotate(-rotation, viewWidth/2, viewHeight/2);
		canvas.save();
		// Clipping to everything except cropRect lets drawColor shade only the area outside the
		// crop box.
		canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
		canvas.drawColor(Color.parseColor("#a0000000"));
		canvas.restore();
		cropOverlay.draw(canvas);
	}

	protected void updateLayout() {
		if (layoutDirty) {
			// Example: a 1080×1920 view, a 400×300 drawable and density 3 give width = min(1080,
			// 1200) = 1080 and height 810. Then scaleW = 1 and scaleH ≈ 2.37, so the middle branch
			// sets fittedRect to (0,555,1080,1365).
			aspectRatio =
					(float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
			float density = context.getResources().getDisplayMetrics().density;

			int width = Math.min(getWidth(),
					(int) (drawable.getIntrinsicWidth() * density + 0.5f));
			int height = (int) (width / aspectRatio);

			float scaleW = (float) getWidth() / width;
			float scaleH = (float) getHeight() / height;
			// The first branch centres the scaled size as is; the other two stretch the image to
			// the full width or the full height, whichever scale factor is smaller.
			if (scaleW < 1 || scaleH < 1) {
				int left = (getWidth() - width) / 2;
				int top = (getHeight() - height) / 2;
				int right = left + width;
				int bottom = top + height;
				fittedRect.set(left, top, right, bottom);
			} else if (scaleW <= scaleH) {
				int left = 0;
				int top = (getHeight() - getWidth() * height / width) / 2;
				int right = getWidth();
				int bottom = top + getWidth() * height / width;
				fittedRect.set(left, top, right, bottom);
			} else {
				int left = (getWidth() - getHeight() * width / height) / 2;
				int top = 0;
				int right = left + getHeight() * width / height;
				int bottom = getHeight();
				fittedRect.set(left, top, right, bottom);
			}
			drawableRect.set(fittedRect);

			int maxWidth = dipTopx(context, this.cropWidth);
			int maxHeight = dipTopx(context, this.cropHeight);
			int cropWidth = maxWidth;
			int cropHeight = maxHeight;
			// 超出视图时按原始宽高比缩小裁剪框
			if (cropWidth > getWidth()) {
				cropWidth = getWidth();
				cropHeight = this.cropHeight * cropWidth / this.cropWidth;
			}
			if (cropHeight > getHeight()) {
				cropHeight = getHeight();
				cropWidth = this.cropWidth * cropHeight / this.cropHeight;
			}

			int left = (getWidth() - cropWidth) / 2;
			int top = (getHeight() - cropHeight) / 2;
			// The box is centred and then inset: left by 10 and right by 20, top by 50 and bottom
			// by 100 pixels. A 900×600 box in 1080×1920 becomes (100,710,970,1160).
			cropRect.set(left + 10, top + 50, left + cropWidth - 20, top + cropHeight - 100);

			layoutDirty=false;
		}
		// Bounds are pushed on every draw so the image and overlay follow each change to cropRect.
		drawable.setBounds(drawableRect);
		cropOverlay.setBounds(cropRect);
	}

	private boolean touchInside = true;
	/**
	 * Moves the rectangle without resizing it. The right and bottom checks run after the left and
	 * top ones, so they win when both edges of an axis are out. Example: a width of 1080 and a
	 * crop of 300..1200 give a left of 180.
	 */
	protected void keepCropInBounds() {
		int l=cropRect.left;
		int t=cropRect.top;
		boolean ischange = false;
		if (cropRect.left < 0) {
			l=0;
			ischange = true;
		}
		if (cropRect.top < 0) {
			t=0;
			ischange = true;
		}
		if (cropRect.right > getWidth()) {
			l=getWidth() - cropRect.width();
			ischange = true;
		}
		if (cropRect.bottom > getHeight()) {
			t=getHeight() - cropRect.height();
			ischange = true;
		}
		cropRect.offsetTo(l, t);
		if (ischange) {
			invalidate();
		}
	}

	public Bitmap getCropImage() {  
		// Draws the drawable into a view-sized RGB_565 bitmap with the same rotation as the
		// screen, so the crop matches what the user sees.
		Bitmap tmpBitmap = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(tmpBitmap);
		canvas.rotate(rotation, viewWidth/2, viewHeight/2);
		drawable.draw(canvas);

		Matrix matrix = new Matrix();
		// updateLayout sets drawableRect equal to fittedRect, so this scale works out to 1.
		float scale = (float)fittedRect.width() / (float)drawableRect.width();
		matrix.postScale(scale, scale);  
		int x = cropRect.left;
		int width = cropRect.width();
		int height = cropRect.height();
		int y = cropRect.top;
		
		// Keeps the slice inside the bitmap. Example: x = 300 and width = 900 on a 1080-wide
		// bitmap give a width of 1080-300-10 = 770.
		if(x<0){
			x=1;
		}
		if(x+width > tmpBitmap.getWidth()){
			width = tmpBitmap.getWidth()-x-10;
		}
		if(y<0){
			y=1;
		}
		if (y+height>tmpBitmap.getHeight()) {
			height  = tmpBitmap.getHeight()-y-10;
		}

		Bitmap ret = Bitmap.createBitmap(tmpBitmap, x, y,	width,height, matrix,true);
		tmpBitmap.recycle();
		return ret;  
	} 

	/**
	 * Rounds to the nearest pixel: 100 dp at density 2.75 gives 275.5, which truncates to 275.
	 */
	public int dipTopx(Context context, float dpValue) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * density + 0.5f);
	}
}
