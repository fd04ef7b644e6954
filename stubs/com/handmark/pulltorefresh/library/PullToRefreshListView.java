/* Stand-in for the Android-PullToRefresh widget library (not served by any registry): a ListView that can be
 * pulled at either end. Its pull-down row is the list's header row, so item positions start at 1. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context, attrs);
	}

	@Override
	void addHeaderRow(View header) {
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mRefreshableView.addHeaderView(frame, null, false);
	}
}
