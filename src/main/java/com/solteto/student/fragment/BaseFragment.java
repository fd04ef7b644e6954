/*
 * Base fragment that gives subclasses an empty or error placeholder, a staleness check based on
 * time since the last pause, and load-more paging for a ListView. bindViews must run before
 * showValue, showNetworkError, hideValue or isValueShown. addFooter must run before scrolling,
 * because the scroll listener uses footerView and loadingText. Subclasses plug in through
 * onLoadMore, onFooterShown and updateFooter.
 */
package com.solteto.student.fragment;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;

public class BaseFragment extends Fragment {

	private TextView actionButton;
	private TextView noWebText;
	private LinearLayout valueLayout;
	private ImageView valueImage;
	private TextView contentText;

	protected void bindViews(View view) {
		valueLayout = (LinearLayout) view.findViewById(R.id.value);
		valueImage = (ImageView) view.findViewById(R.id.value_image);
		contentText = (TextView) view.findViewById(R.id.value_content);
		noWebText = (TextView) view.findViewById(R.id.value_no_web);
		actionButton = (TextView) view.findViewById(R.id.value_btn);
	}

	protected void showValue(String content, int imageRes) {
		valueLayout.setVisibility(View.VISIBLE);
		// Hides the network hint and retry button, which a previous showNetworkError may have left
		// visible.
		noWebText.setVisibility(View.GONE);
		actionButton.setVisibility(View.GONE);
		valueImage.setImageResource(imageRes);
		contentText.setText(content);
	}

	//是否显示空白页
	protected boolean isValueShown(){
		return valueLayout.getVisibility() == View.VISIBLE;
	}
	protected void hideValue() {
		valueLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the placeholder in its error form and wires the retry button to the given listener.
	 */
	protected void showNetworkError(View.OnClickListener listener) {

		valueLayout.setVisibility(View.VISIBLE);
		valueImage.setImageResource(R.drawable.wifi_icon);
		contentText.setText("数据加载失败");
		noWebText.setVisibility(View.VISIBLE);
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(listener);
	}


	/**
	 * It is 0 until the first pause, so before any pause isStale compares the full current epoch
	 * time against the timeout.
	 */
	public long pauseTime = 0;

	@Override
	public void onPause() {
		super.onPause();
		pauseTime = System.currentTimeMillis();
	}

	protected boolean isStale() {
		// True once more than BaseActivity.sessionTimeoutMillis has passed since the last onPause.
		return System.currentTimeMillis() - pauseTime > BaseActivity.sessionTimeoutMillis;
	}

	/**
	 * visibleEnd and totalItems are written by onScroll and read by onScrollStateChanged.
	 */
	protected int visibleEnd;
	protected int totalItems;
	protected boolean hasMore = false;
	protected boolean isLoading = false;
	protected long loadTime;
	protected void attachScrollListener(ListView lv) {
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A load starts only when scrolling stops with the last item showing, hasMore
				// false and no load running. Example: first 10 plus 5 visible gives 15, which
				// equals a total of 15.
				if (!hasMore && visibleEnd == totalItems
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (!isLoading){
						// The flag stays set until updateFooter clears it, so repeated idle events
						// cannot start overlapping loads.
						isLoading = true;
						footerView.setVisibility(View.VISIBLE);
						loadingText.setText("正在加载...");
						onLoadMore();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				visibleEnd = firstVisibleItem + visibleItemCount;
				totalItems = totalItemCount;
			}
		});
	}

	protected void onLoadMore() {

	}

	protected void onRefreshed() {
	}

	/**
	 * Subclasses call this after a load finishes. With hasMore, the footer stays up with its
	 * spinner hidden and onFooterShown runs. Either way, loading may trigger again.
	 */
	protected void updateFooter() {
		if (hasMore) {
			footerView.setVisibility(View.VISIBLE);
			onFooterShown();
			progressView.setVisibility(View.GONE);
		} else {
			footerView.setVisibility(View.GONE);

		}
		isLoading = false;
	}

	protected void onFooterShown() {

	}

	protected View progressView;
	protected TextView loadingText;
	protected View footerView;
	protected void addFooter(ListView lv) {
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null);
		progressView = footerView.findViewById(R.id.progress);
		loadingText = (TextView) footerView.findViewById(R.id.tv);
		footerView.setVisibility(View.GONE);
		// The false argument makes the footer non-selectable. The listener is attached here, so
		// paging only works on lists set up through this method.
		lv.addFooterView(footerView, null, false);
		attachScrollListener(lv);
	}
}
