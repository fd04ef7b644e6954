/* Stand-in for the cn.hzw.graffiti view library (not served by any registry): events of a GraffitiView. */
package cn.hzw.graffiti;

import android.graphics.Bitmap;

public interface GraffitiListener {
	void onSaved(Bitmap bitmap, Bitmap bitmapEraser);

	void onError(int i, String msg);

	/** the view has its size and shows the picture */
	void onReady();

	void onSelectedText(boolean selected);

	void onEditText(boolean isAdd, String initText);
}
