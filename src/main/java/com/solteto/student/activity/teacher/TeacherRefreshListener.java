/*
 * Pull-to-refresh handler that drives ItemFragment paging through the shared
 * TeacherActivity.pageNo counter.
 */
package com.solteto.student.activity.teacher;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the teacher list down reloads page 1; pulling it up loads the next page.
 */
class TeacherRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private ItemFragment fragment;

	TeacherRefreshListener(ItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reset before loading, so a later pull-up continues from page 2.
		TeacherActivity.pageNo = 1;
		fragment.loadTeachersFor("1", 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request, e.g. from 1 to 2, and passed both as text and as a
		// number.
		TeacherActivity.pageNo++;
		fragment.loadTeachersFor(String.valueOf(TeacherActivity.pageNo), TeacherActivity.pageNo);
	}
}
