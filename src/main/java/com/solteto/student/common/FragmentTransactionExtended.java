/*
 * Wraps a FragmentTransaction supplied by the caller. addTransition picks the animation, and
 * commit then hides the first fragment, adds the second to the container, records the change on
 * the back stack and commits. addTransition must come before commit, because a committed
 * transaction cannot be changed.
 */
package com.solteto.student.common;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;

/**
 * Replaces one fragment by another in a container with an animated transition, keeping the change
 * on the back stack.
 */
public class FragmentTransactionExtended {

	/** Types of transition. */
	private static final int SLIDE_HORIZONTAL = 0;
	private static final int FADE = 1;

	private FragmentTransaction transaction;
	private Fragment firstFragment;
	private Fragment secondFragment;
	private int containerId;

	public FragmentTransactionExtended(Context context, FragmentTransaction transaction, Fragment firstFragment,
			Fragment secondFragment, int containerId) {
		this.transaction = transaction;
		this.firstFragment = firstFragment;
		this.secondFragment = secondFragment;
		this.containerId = containerId;
	}

	public void addTransition(int transitionType) {
		switch (transitionType) {
		// Uses the platform fade animators for entering and exiting, including when the change is
		// popped from the back stack.
		case FADE:
			transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out,
					android.R.animator.fade_in, android.R.animator.fade_out);
			break;
		case SLIDE_HORIZONTAL:
		// Any other value, SLIDE_HORIZONTAL included, gets the standard fragment-open transition.
		default:
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			break;
		}
	}

	/** Puts the second fragment in place of the first and commits. */
	public void commit() {
		// The first fragment is hidden, not removed, so it keeps its state and pressing back shows
		// it again.
		if (firstFragment != null && firstFragment.isAdded()) {
			transaction.hide(firstFragment);
		}
		transaction.add(containerId, secondFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}
}
