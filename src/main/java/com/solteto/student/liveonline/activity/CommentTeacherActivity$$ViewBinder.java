/*
 * Binds the five views of CommentTeacherActivity (teacher name, follow text, rating bar, comment
 * input and submit button) from their resource ids onto its fields, and nulls them on unbind. Each
 * view is required, so a layout lacking any of these ids fails during ButterKnife.bind.
 */
package com.solteto.student.liveonline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solteto.student.R;

public class CommentTeacherActivity$$ViewBinder<T extends com.solteto.student.liveonline.activity.CommentTeacherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tv_collect'");
    target.tv_collect = finder.castView(view, R.id.tv_collect, "field 'tv_collect'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.edit_comment, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_comment, "field 'editText'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
  }

  /**
   * Called through ButterKnife.unbind in the activity's onDestroy; after it, a late callback
   * touching these fields would see null.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_collect = null;
    target.ratingBar = null;
    target.editText = null;
    target.btn_submit = null;
  }
}
