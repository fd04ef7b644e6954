/*
 * Binds the web_engine view into ReviewCorrectedActivity's webEngine field on bind, failing if the
 * view is missing, and clears the field on unbind.
 */
package com.solteto.student.activity.practices.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.solteto.student.R;

public class ReviewCorrectedActivity$$ViewBinder<T extends ReviewCorrectedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_engine, "field 'webEngine'");
    target.webEngine = finder.castView(view, R.id.web_engine, "field 'webEngine'");
  }

  @Override
  public void unbind(T target) {
    target.webEngine = null;
  }
}
