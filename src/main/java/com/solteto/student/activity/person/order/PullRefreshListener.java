/*
 * Drives OrderIngFragment's paging from pull gestures. The fragment's page counter is the only
 * state: it is reset to 1 on pull-down and advanced before each pull-up. The second argument tells
 * the page load whether to replace or append.
 */
package com.solteto.student.activity.person.order;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the paid order list down reloads page 1 in its place (1); pulling it up loads the next
 * page and appends it (2).
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private OrderIngFragment fragment;

	PullRefreshListener(OrderIngFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.page = 1;
		fragment.loadOrdersPage(String.valueOf(fragment.page), 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The counter rises before the load, even if that load later fails or is empty.
		fragment.page++;
		fragment.loadOrdersPage(String.valueOf(fragment.page), 2);
	}
}
