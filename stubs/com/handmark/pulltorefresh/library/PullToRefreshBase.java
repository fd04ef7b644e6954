/* Stand-in for the Android-PullToRefresh widget library (not served by any registry): a vertical LinearLayout
 * around the refreshable view, with a text row at each end that shows while the user pulls and while a
 * refresh runs. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	// labels per end: pulling, far enough to release, refreshing
	private static final String[] START_LABELS = { "下拉刷新", "松开刷新", "正在刷新..." };
	private static final String[] END_LABELS = { "上拉加载更多", "松开加载", "正在加载..." };

	final T mRefreshableView;
	final FrameLayout mRefreshableViewWrapper;
	private final TextView mHeaderLayout, mFooterLayout;
	private final int mTouchSlop, mReleaseDistance;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private boolean mRefreshing;
	private boolean mOverScrollEnabled = true;
	private float mInitialY;
	private TextView mPullingRow; // the row being pulled out, null when not pulling

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// the XML attributes (divider, columns, padding, background...) are meant for the inner view
		setPadding(0, 0, 0, 0);
		setBackground(null);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mReleaseDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
				getResources().getDisplayMetrics());
		mRefreshableView = createRefreshableView(context, attrs);
		// the inner view got the same android:id; two views with one id would clash on state restore
		mRefreshableView.setId(NO_ID);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		mHeaderLayout = createLoadingRow(context);
		mFooterLayout = createLoadingRow(context);
		addView(mFooterLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addHeaderRow(mHeaderLayout);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	abstract boolean isReadyForPullStart();

	abstract boolean isReadyForPullEnd();

	/** Puts the start row in place; the list puts it in as its first row. */
	void addHeaderRow(View header) {
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView createLoadingRow(Context context) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				context.getResources().getDisplayMetrics());
		row.setPadding(pad, pad, pad, pad);
		row.setVisibility(GONE);
		return row;
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	/** Kept for callers; this stand-in starts a pull by touch at either end only. */
	public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
		mOverScrollEnabled = enabled;
	}

	@Override
	public void setLongClickable(boolean longClickable) {
		if (mRefreshableView != null) { // null while the View constructor runs
			mRefreshableView.setLongClickable(longClickable);
		}
	}

	/**
	 * The rows are hidden at once. The library's widget scrolls its header or footer back with an
	 * animation instead.
	 */
	public final void onRefreshComplete() {
		if (mRefreshing) {
			mRefreshing = false;
			mHeaderLayout.setVisibility(GONE);
			mFooterLayout.setVisibility(GONE);
		}
	}

	private boolean startPullIfReady(float dy) {
		if (mRefreshing || mPullingRow != null) {
			return mPullingRow != null;
		}
		if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
			mPullingRow = mHeaderLayout;
		} else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
			mPullingRow = mFooterLayout;
		}
		return mPullingRow != null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			mPullingRow = null;
			return false;
		case MotionEvent.ACTION_MOVE:
			return startPullIfReady(ev.getY() - mInitialY);
		default:
			return mPullingRow != null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - mInitialY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// reached when nothing inside took the touch, e.g. an empty list showing its empty view
			mInitialY = ev.getY();
			mPullingRow = null;
			return mMode != Mode.DISABLED && !mRefreshing;
		case MotionEvent.ACTION_MOVE:
			if (startPullIfReady(dy)) {
				String[] labels = mPullingRow == mHeaderLayout ? START_LABELS : END_LABELS;
				mPullingRow.setText(labels[Math.abs(dy) >= mReleaseDistance ? 1 : 0]);
				mPullingRow.setVisibility(VISIBLE);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			TextView row = mPullingRow;
			mPullingRow = null;
			if (row != null) {
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= mReleaseDistance) {
					startRefresh(row == mHeaderLayout);
				} else {
					row.setVisibility(GONE);
				}
			}
			return true;
		default:
			return mPullingRow != null;
		}
	}

	private void startRefresh(boolean fromStart) {
		mRefreshing = true;
		TextView row = fromStart ? mHeaderLayout : mFooterLayout;
		row.setText((fromStart ? START_LABELS : END_LABELS)[2]);
		row.setVisibility(VISIBLE);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (fromStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
