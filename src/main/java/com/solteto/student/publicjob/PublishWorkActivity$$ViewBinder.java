/*
 * Connects the nine view fields of a PublishWorkActivity to views in its layout through
 * ButterKnife. bind looks up each id with findRequiredView, which carries a field description for
 * the error raised when the view is absent, and then casts the view into the matching field.
 * unbind sets the same nine fields back to null, so the activity no longer holds the views.
 */
package com.solteto.student.publicjob;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solteto.student.R;

public class PublishWorkActivity$$ViewBinder<T extends PublishWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast pair uses the same id and description, so a failure names the field it
    // was meant for.
    view = finder.findRequiredView(source, R.id.pic_gv, "field 'picGv'");
    target.picGv = finder.castView(view, R.id.pic_gv, "field 'picGv'");
    view = finder.findRequiredView(source, R.id.xue_duan_gv, "field 'xueDuanGv'");
    target.xueDuanGv = finder.castView(view, R.id.xue_duan_gv, "field 'xueDuanGv'");
    view = finder.findRequiredView(source, R.id.subject_gv, "field 'subjectGv'");
    target.subjectGv = finder.castView(view, R.id.subject_gv, "field 'subjectGv'");
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'submitTv'");
    target.submitTv = finder.castView(view, R.id.submit_tv, "field 'submitTv'");
    view = finder.findRequiredView(source, R.id.record_tv, "field 'recordTv'");
    target.recordTv = finder.castView(view, R.id.record_tv, "field 'recordTv'");
    view = finder.findRequiredView(source, R.id.drop_tv, "field 'dropTv'");
    target.dropTv = finder.castView(view, R.id.drop_tv, "field 'dropTv'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.limit_tv, "field 'limitTv'");
    target.limitTv = finder.castView(view, R.id.limit_tv, "field 'limitTv'");
  }

  /**
   * This must clear exactly the fields that bind sets, so a new binding needs its reset added
   * here.
   */
  @Override public void unbind(T target) {
    target.picGv = null;
    target.xueDuanGv = null;
    target.subjectGv = null;
    target.et = null;
    target.submitTv = null;
    target.recordTv = null;
    target.dropTv = null;
    target.info = null;
    target.limitTv = null;
  }
}
