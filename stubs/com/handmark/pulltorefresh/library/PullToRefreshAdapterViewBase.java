/* Stand-in for the Android-PullToRefresh widget library (not served by any registry): the list/grid part,
 * passing adapter, listeners and empty view on to the inner AbsListView. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		mRefreshableView.setOnItemLongClickListener(listener);
	}

	public void setSelection(int position) {
		mRefreshableView.setSelection(position);
	}

	/** Moves the view into this widget, over the list, and lets the list show it while it has no rows. */
	public final void setEmptyView(View newEmptyView) {
		if (newEmptyView != null) {
			ViewParent parent = newEmptyView.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(newEmptyView);
			}
			mRefreshableViewWrapper.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		mRefreshableView.setEmptyView(newEmptyView);
	}

	private boolean isShowingNoRows() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		return adapter == null || adapter.isEmpty() || mRefreshableView.getVisibility() != VISIBLE;
	}

	@Override
	boolean isReadyForPullStart() {
		if (isShowingNoRows()) {
			return true;
		}
		View first = mRefreshableView.getChildAt(0);
		return mRefreshableView.getFirstVisiblePosition() == 0
				&& (first == null || first.getTop() >= mRefreshableView.getPaddingTop());
	}

	@Override
	boolean isReadyForPullEnd() {
		if (isShowingNoRows()) {
			return true;
		}
		View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
		return mRefreshableView.getLastVisiblePosition() >= mRefreshableView.getCount() - 1
				&& (last == null || last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom());
	}
}
