/*
 * Wires the activity's four bound views. bind looks up each required view by id in the given
 * source through the finder, casts it to the field's declared type and stores it on the target.
 * unbind sets those same four fields back to null.
 */
package com.solteto.student.publicjob;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solteto.student.R;

public class PublishJobRecordActivity$$ViewBinder<T extends com.solteto.student.publicjob.PublishJobRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is what the finder reports if the view is missing or cannot be
    // cast, so it should name the field being set.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.tv_add_homework, "field 'addHomeWork'");
    target.addHomeWork = finder.castView(view, R.id.tv_add_homework, "field 'addHomeWork'");
    view = finder.findRequiredView(source, R.id.gv, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gv, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbind every bound field is null, so the target must not touch these views again until
    // bind runs.
    target.lv = null;
    target.addHomeWork = null;
    target.gridView = null;
    target.swipeRefreshLayout = null;
  }
}
