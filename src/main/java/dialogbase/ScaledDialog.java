/*
 * Base class for dialogs whose subclasses supply the content view and per-show UI setup. onCreate
 * installs the view without a title bar. onStart runs setUiBeforShow and then sizes the window
 * from the screen metrics. The chained setters return the subclass type so calls can be linked.
 * dismiss either closes at once or runs the set animation on the content view and closes when it
 * ends.
 */
package dialogbase;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

/**
 * Base of the app's dialogs: the subclass builds its view in onCreateView, and the window is sized
 * as a share of the screen (widthScale / heightScale, 0 height = wrap content). A dismiss
 * animation, when set, runs before the dialog closes.
 */
public abstract class ScaledDialog<T extends ScaledDialog<T>> extends Dialog {

	protected Context mContext;
	private float widthScale = 1f;
	/**
	 * 0 means wrap content; any other value is a fraction of the screen height, so 0.5 on a 1920
	 * px screen gives 960 px.
	 */
	private float heightScale;
	private Animation dismissAnimation;
	/**
	 * True while the animation runs, so repeated dismiss calls do nothing until it ends.
	 */
	private boolean dismissing;

	public ScaledDialog(Context context) {
		super(context);
		mContext = context;
	}

	public abstract View onCreateView();

	public abstract void setUiBeforShow();

	@SuppressWarnings("unchecked")
	public T widthScale(float widthScale) {
		this.widthScale = widthScale;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T heightScale(float heightScale) {
		this.heightScale = heightScale;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T dismissAnim(Animation animation) {
		this.dismissAnimation = animation;
		return (T) this;
	}

	public int dpToPx(float dp) {
		// Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
		return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(onCreateView());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so this setup repeats each time the dialog is shown again.
		setUiBeforShow();
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// The default widthScale of 1 fills the screen width; 0.85 on a 1080 px screen gives 918
		// px.
		int width = (int) (dm.widthPixels * widthScale);
		int height = heightScale == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : (int) (dm.heightPixels * heightScale);
		getWindow().setLayout(width, height);
	}

	@Override
	public void dismiss() {
		if (dismissing) {
			return;
		}
		if (dismissAnimation == null || !isShowing()) {
			super.dismiss();
			return;
		}
		dismissing = true;
		final View content = findViewById(android.R.id.content); // the content, not the decor: a decor has no parent view to animate in
		// The listener is set on each dismiss and is what performs the real dismiss once the
		// animation ends.
		dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				dismissing = false;
				// ScaledDialog.super bypasses this override, which would otherwise start the
				// animation again now that dismissing is false.
				ScaledDialog.super.dismiss();
			}
		});
		content.startAnimation(dismissAnimation);
	}
}
