/*
 * Binds a PiGaiZhongActivity's view fields: each of the four ids is looked up as a required view
 * in the source, cast to the field's type and stored, and unbind clears the same four fields.
 */
package com.solteto.student.publicjob;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solteto.student.R;

public class PiGaiZhongActivity$$ViewBinder<T extends PiGaiZhongActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id, and the quoted field name
    // goes into that error, so a renamed layout id shows up at once rather than as a later null.
    view = finder.findRequiredView(source, R.id.pigaizhong, "field 'pigaizhong'");
    target.pigaizhong = finder.castView(view, R.id.pigaizhong, "field 'pigaizhong'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.pigaiwan_jujue_rl, "field 'pigaiwanJujueRl'");
    target.pigaiwanJujueRl = finder.castView(view, R.id.pigaiwan_jujue_rl, "field 'pigaiwanJujueRl'");
  }

  /**
   * Nulling the fields drops the references to the views, so the target must not touch these
   * fields after unbinding.
   */
  @Override public void unbind(T target) {
    target.pigaizhong = null;
    target.info = null;
    target.check = null;
    target.pigaiwanJujueRl = null;
  }
}
