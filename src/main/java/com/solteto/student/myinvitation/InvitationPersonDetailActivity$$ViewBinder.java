/*
 * Binds the five views of InvitationPersonDetailActivity to its package-visible fields by layout
 * id through ButterKnife's Finder, and clears them again on unbind.
 */
package com.solteto.student.myinvitation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solteto.student.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class InvitationPersonDetailActivity$$ViewBinder<T extends InvitationPersonDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout lacking any of these ids fails during binding,
   * and the field name in the message shows which one; castView then converts the view to the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.register_time, "field 'registerTime'");
    target.registerTime = finder.castView(view, R.id.register_time, "field 'registerTime'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.school, "field 'school'");
    target.school = finder.castView(view, R.id.school, "field 'school'");
  }

  /**
   * Drops the view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.registerTime = null;
    target.lv = null;
    target.tel = null;
    target.school = null;
  }
}
