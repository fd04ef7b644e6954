/*
 * Makes rounded solid backgrounds; each call returns a new GradientDrawable, so changing one
 * drawable leaves the others untouched.
 */
package drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class CornerDrawables {

	/** A solid colour with rounded corners of radius pixels. */
	public static Drawable cornerDrawable(int color, float radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(radius);
		return drawable;
	}
}
