/*
 * AnimationSet for closing a dialog: it scales the view to 80% about its centre while fading it to
 * transparent over 200 ms.
 */
package dialoganim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/** Dialog dismiss: shrinks a little about the centre while fading out. */
public class DismissAnimation extends AnimationSet {

	public DismissAnimation() {
		// true makes both animations share one interpolator; setDuration on the set gives each of
		// them 200 ms.
		super(true);
		addAnimation(new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		addAnimation(new AlphaAnimation(1f, 0f));
		setDuration(200);
	}
}
