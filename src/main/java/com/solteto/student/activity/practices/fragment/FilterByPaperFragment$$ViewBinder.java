/*
 * Connects twelve layout views to the tv1..tv6 and iv1..iv6 fields of FilterByPaperFragment, and
 * clears them again. ButterKnife.bind in the fragment's onCreateView leads to bind, and
 * ButterKnife.unbind in onDestroyView leads to unbind, so the fields hold views only between those
 * two calls.
 */
package com.solteto.student.activity.practices.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solteto.student.R;

public class FilterByPaperFragment$$ViewBinder<T extends FilterByPaperFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each id is looked up with findRequiredView, which fails with an error naming the quoted field
   * if the layout lacks that id. The view is then cast to the field's type, and a view of another
   * type fails at that cast.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = (TextView) finder.castView(view, R.id.tv1, "field 'tv1'");
    view = (View) finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = (TextView) finder.castView(view, R.id.tv2, "field 'tv2'");
    view = (View) finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = (TextView) finder.castView(view, R.id.tv3, "field 'tv3'");
    view = (View) finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = (TextView) finder.castView(view, R.id.tv4, "field 'tv4'");
    view = (View) finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = (TextView) finder.castView(view, R.id.tv5, "field 'tv5'");
    view = (View) finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
    target.tv6 = (TextView) finder.castView(view, R.id.tv6, "field 'tv6'");
    view = (View) finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = (ImageView) finder.castView(view, R.id.iv1, "field 'iv1'");
    view = (View) finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = (ImageView) finder.castView(view, R.id.iv2, "field 'iv2'");
    view = (View) finder.findRequiredView(source, R.id.iv3, "field 'iv3'");
    target.iv3 = (ImageView) finder.castView(view, R.id.iv3, "field 'iv3'");
    view = (View) finder.findRequiredView(source, R.id.iv4, "field 'iv4'");
    target.iv4 = (ImageView) finder.castView(view, R.id.iv4, "field 'iv4'");
    view = (View) finder.findRequiredView(source, R.id.iv5, "field 'iv5'");
    target.iv5 = (ImageView) finder.castView(view, R.id.iv5, "field 'iv5'");
    view = (View) finder.findRequiredView(source, R.id.iv6, "field 'iv6'");
    target.iv6 = (ImageView) finder.castView(view, R.id.iv6, "field 'iv6'");
  }

  /**
   * Nulls every field bound above, so the fragment keeps no reference to views of the destroyed
   * layout.
   */
  @Override
  public void unbind(T target) {
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.iv6 = null;
  }
}
