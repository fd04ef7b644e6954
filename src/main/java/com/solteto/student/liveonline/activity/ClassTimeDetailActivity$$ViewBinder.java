/*
 * Connects ClassTimeDetailActivity's classDetailList field to the list_class_time_detail ListView
 * when ButterKnife binds the activity, and sets it back to null on unbind.
 */
package com.solteto.student.liveonline.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solteto.student.R;

public class ClassTimeDetailActivity$$ViewBinder<T extends com.solteto.student.liveonline.activity.ClassTimeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView reports an error when the layout lacks this id rather than leaving the
    // field null.
    view = (View) finder.findRequiredView(source, R.id.list_class_time_detail, "field 'classDetailList'");
    target.classDetailList = (ListView) finder.castView(view, R.id.list_class_time_detail, "field 'classDetailList'");
  }

  @Override public void unbind(T target) {
    target.classDetailList = null;
  }
}
