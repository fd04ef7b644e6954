/*
 * ButterKnife binder: bind finds the required list view by its id and assigns it to the activity's
 * lv field, and unbind sets that field back to null.
 */
package com.solteto.student.activity.practices.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solteto.student.R;

public class StarSchoolPaperListActivity$$ViewBinder<T extends com.solteto.student.activity.practices.activity.StarSchoolPaperListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
  }
}
