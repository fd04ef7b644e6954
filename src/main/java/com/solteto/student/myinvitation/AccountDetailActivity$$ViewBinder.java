/*
 * Wires the five detail views of AccountDetailActivity: bind looks up each id in the source, casts
 * the view to the target field's type and assigns it, and unbind clears the same five fields.
 */
package com.solteto.student.myinvitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solteto.student.R;

public class AccountDetailActivity$$ViewBinder<T extends com.solteto.student.myinvitation.AccountDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted field text
        // appears in that error so the broken binding can be located.
        view = finder.findRequiredView(source, R.id.search_tv, "field 'searchTv'");
        target.searchTv = finder.castView(view, R.id.search_tv, "field 'searchTv'");
        view = finder.findRequiredView(source, R.id.year_and_month, "field 'yearAndMonth'");
        target.yearAndMonth = finder.castView(view, R.id.year_and_month, "field 'yearAndMonth'");
        view = finder.findRequiredView(source, R.id.money, "field 'money'");
        target.money = finder.castView(view, R.id.money, "field 'money'");
        view = finder.findRequiredView(source, R.id.state_iv, "field 'stateIv'");
        target.stateIv = finder.castView(view, R.id.state_iv, "field 'stateIv'");
        view = finder.findRequiredView(source, R.id.state_tv, "field 'stateTv'");
        target.stateTv = finder.castView(view, R.id.state_tv, "field 'stateTv'");
    }

    /**
     * Nulls every field that bind set, so the activity keeps no view references after unbinding.
     */
    @Override public void unbind(T target) {
        target.searchTv = null;
        target.yearAndMonth = null;
        target.money = null;
        target.stateIv = null;
        target.stateTv = null;
    }
}
