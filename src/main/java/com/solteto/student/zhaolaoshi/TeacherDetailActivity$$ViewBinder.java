/*
 * ButterKnife binder for TeacherDetailActivity. bind finds the required view lian_xian_lao_shi in
 * source, casts it and stores it in lianXianLaoShi, and unbind clears that field again.
 */
package com.solteto.student.zhaolaoshi;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solteto.student.R;

public class TeacherDetailActivity$$ViewBinder<T extends com.solteto.student.zhaolaoshi.TeacherDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lian_xian_lao_shi, "field 'lianXianLaoShi'");
    target.lianXianLaoShi = finder.castView(view, R.id.lian_xian_lao_shi, "field 'lianXianLaoShi'");
  }

  @Override
  public void unbind(T target) {
    target.lianXianLaoShi = null;
  }
}
