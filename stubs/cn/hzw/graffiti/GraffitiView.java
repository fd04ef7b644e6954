/*
 * Stand-in for the cn.hzw.graffiti view library (not served by any registry): shows a picture fitted to the view,
 * with scale and pan, and keeps a stack of text/media marks on it. Picture coordinates: toX/toY.
 */
package cn.hzw.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GraffitiView extends View {
	/** media types of the marks: 0 none, a video, b voice */
	public static final int a = 1;
	public static final int b = 2;

	/** picture position of the selected mark, drawn framed */
	public float e;
	public float f;

	private final Bitmap bitmap;
	private final GraffitiListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<GraffitiText> mTextStack = new ArrayList<GraffitiText>();
	private GraffitiText mSelectedText;
	private int mediaType;
	private boolean finish;
	private boolean playing;
	private boolean ready;
	/** fits the picture into the view; centreX/Y place it in the middle at scale 1 */
	private float fitScale = 1;
	private float centreX;
	private float centreY;
	private float scale = 1;
	private float transX;
	private float transY;

	/** eraser and eraserResizeable describe the eraser brush, which this stand-in does not paint with */
	public GraffitiView(Context context, Bitmap bitmap, String eraser, boolean eraserResizeable,
			GraffitiListener listener) {
		super(context);
		this.bitmap = bitmap;
		this.listener = listener;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(0xffff4040);
		paint.setTextSize(36);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitScale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
		centreX = (w - bitmap.getWidth() * fitScale) / 2;
		centreY = (h - bitmap.getHeight() * fitScale) / 2;
		setTrans(transX, transY);
		if (!ready && w > 0 && h > 0) {
			ready = true;
			listener.onReady();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(centreX + transX, centreY + transY);
		canvas.scale(fitScale * scale, fitScale * scale);
		canvas.drawBitmap(bitmap, 0, 0, null);
		for (GraffitiText text : mTextStack)
			if (text.text != null)
				canvas.drawText(text.text, text.x, text.y, paint);
		// the selected mark, and the newest one until editing is finished
		GraffitiText framed = mSelectedText != null ? mSelectedText
				: !finish && !mTextStack.isEmpty() ? mTextStack.get(mTextStack.size() - 1) : null;
		if (framed != null) {
			float x = framed == mSelectedText ? e : framed.x;
			float y = framed == mSelectedText ? f : framed.y;
			paint.setAlpha(playing ? 255 : 160);
			canvas.drawRect(x - framed.size, y - framed.size, x + framed.size, y + framed.size, paint);
		}
		canvas.restore();
	}

	/** adds a mark of the current media type at picture point (x, y); its touch area is 1/20 of the picture's long side */
	public void createText(String text, float x, float y) {
		mTextStack.add(new GraffitiText(text, x, y, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 20f, mediaType));
		finish = false;
	}

	public List<GraffitiText> getmTextStack() {
		return mTextStack;
	}

	public GraffitiText getmSelectedText() {
		return mSelectedText;
	}

	public void setmSelectedText(GraffitiText text) {
		mSelectedText = text;
	}

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	/** editing of the newest mark is finished: a touch selects marks again (media type 0) */
	public void setFinish(boolean finish) {
		this.finish = finish;
		if (finish)
			mediaType = 0;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void starPlay() {
		playing = true;
		invalidate();
	}

	public void stopPlay() {
		playing = false;
		invalidate();
	}

	/** the picture is never turned here */
	public int getRotateDegree() {
		return 0;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
		setTrans(transX, transY);
	}

	public float getTransX() {
		return transX;
	}

	public float getTransY() {
		return transY;
	}

	/** pans; a picture wider (taller) than the view keeps covering it, a smaller one stays in the middle */
	public void setTrans(float transX, float transY) {
		this.transX = clamp(transX, bitmap.getWidth(), getWidth(), centreX);
		this.transY = clamp(transY, bitmap.getHeight(), getHeight(), centreY);
		invalidate();
	}

	private float clamp(float trans, int picture, int view, float centre) {
		float shown = picture * fitScale * scale;
		if (shown <= view)
			return (view - shown) / 2 - centre;
		return Math.max(view - shown - centre, Math.min(-centre, trans));
	}

	/** view x to picture x */
	public float toX(float x) {
		return (x - centreX - transX) / (fitScale * scale);
	}

	public float toY(float y) {
		return (y - centreY - transY) / (fitScale * scale);
	}

	/** the pan that puts picture x pictureX under view x */
	public float toTransX(float x, float pictureX) {
		return x - pictureX * fitScale * scale - centreX;
	}

	public float toTransY(float y, float pictureY) {
		return y - pictureY * fitScale * scale - centreY;
	}
}
