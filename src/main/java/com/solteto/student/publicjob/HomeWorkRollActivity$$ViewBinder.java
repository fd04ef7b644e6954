/*
 * Binds the three @Bind fields of HomeWorkRollActivity to views found in source; findRequiredView
 * fails if any id is missing. Each error string names its target field so that the failure message
 * says which field it was. unbind sets all three fields back to null.
 */
package com.solteto.student.publicjob;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solteto.student.R;

public class HomeWorkRollActivity$$ViewBinder<T extends HomeWorkRollActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_good_show, "field 'goodList'");
    target.goodList = finder.castView(view, R.id.list_good_show, "field 'goodList'");
    view = finder.findRequiredView(source, R.id.tv_time_left_good, "field 'timeCount'");
    target.timeCount = finder.castView(view, R.id.tv_time_left_good, "field 'timeCount'");
    view = finder.findRequiredView(source, R.id.ll_class_time_detail, "field 'classTimeDetail'");
    target.classTimeDetail = finder.castView(view, R.id.ll_class_time_detail, "field 'classTimeDetail'");
  }

  /**
   * Setting the fields to null drops the activity's references to its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.goodList = null;
    target.timeCount = null;
    target.classTimeDetail = null;
  }
}
