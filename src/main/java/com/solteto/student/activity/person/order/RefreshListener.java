/*
 * Drives OrderEvaFragment's paging from pull gestures. The fragment's pageIndex is the only state:
 * it is reset to 1 on pull-down and advanced before each pull-up. The second argument tells
 * loadOrders whether to replace or append.
 */
package com.solteto.student.activity.person.order;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the evaluated order list down reloads page 1 in its place (1); pulling it up loads the next
 * page and appends it (2).
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private OrderEvaFragment fragment;

	RefreshListener(OrderEvaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.pageIndex = 1;
		fragment.loadOrders(String.valueOf(fragment.pageIndex), 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pageIndex rises before the load, even if that load later fails or is empty.
		fragment.pageIndex++;
		fragment.loadOrders(String.valueOf(fragment.pageIndex), 2);
	}
}
