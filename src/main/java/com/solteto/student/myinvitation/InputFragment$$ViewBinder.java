/*
 * Wires InputFragment's views from the inflated layout: the four digit boxes, their container, the
 * input field and the confirm button. bind resolves and casts each id in turn, and unbind clears
 * all seven fields.
 */
package com.solteto.student.myinvitation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solteto.student.R;

public class InputFragment$$ViewBinder<T extends com.solteto.student.myinvitation.InputFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails at once if its id is missing from the layout and names the quoted
        // field, so any layout change must keep all seven ids.
        view = finder.findRequiredView(source, R.id.et1, "field 'et1'");
        target.et1 = finder.castView(view, R.id.et1, "field 'et1'");
        view = finder.findRequiredView(source, R.id.et2, "field 'et2'");
        target.et2 = finder.castView(view, R.id.et2, "field 'et2'");
        view = finder.findRequiredView(source, R.id.et3, "field 'et3'");
        target.et3 = finder.castView(view, R.id.et3, "field 'et3'");
        view = finder.findRequiredView(source, R.id.et4, "field 'et4'");
        target.et4 = finder.castView(view, R.id.et4, "field 'et4'");
        view = finder.findRequiredView(source, R.id.input_ll, "field 'inputLl'");
        target.inputLl = finder.castView(view, R.id.input_ll, "field 'inputLl'");
        view = finder.findRequiredView(source, R.id.et, "field 'et'");
        target.et = finder.castView(view, R.id.et, "field 'et'");
        // The field name button_ensure differs from the id btn_ensure; the quoted text uses the
        // field name.
        view = finder.findRequiredView(source, R.id.btn_ensure, "field 'button_ensure'");
        target.button_ensure = finder.castView(view, R.id.btn_ensure, "field 'button_ensure'");
    }

    /**
     * Reached through ButterKnife.unbind in onDestroyView, after which these fields stay null
     * until the next bind.
     */
    @Override public void unbind(T target) {
        target.et1 = null;
        target.et2 = null;
        target.et3 = null;
        target.et4 = null;
        target.inputLl = null;
        target.et = null;
        target.button_ensure = null;
    }
}
