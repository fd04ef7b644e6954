/*
 * Finds the pull-to-refresh list by id, stores it in MyHomeWorkRollActivity's classDetailList, and
 * clears it again on unbind. bind must run before the activity uses the list.
 */
package com.solteto.student.publicjob;

import android.view.View;

import butterknife.ButterKnife;

import com.solteto.student.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyHomeWorkRollActivity$$ViewBinder<T extends MyHomeWorkRollActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list_class_time_detail, "field 'classDetailList'");
    target.classDetailList = (PullToRefreshListView) finder.castView(view, R.id.list_class_time_detail, "field 'classDetailList'");
  }

  /**
   * After this the activity's list field is null.
   */
  @Override public void unbind(T target) {
    target.classDetailList = null;
  }
}
