/*
 * Binds the subject-and-version label and the tree list of EliteSchoolPapersActivity by id into
 * its fields, and nulls both fields on unbind so the activity keeps no view references afterwards.
 */
package com.solteto.student.activity.practices.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solteto.student.R;

public class EliteSchoolPapersActivity$$ViewBinder<T extends EliteSchoolPapersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with this field description when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.subject_and_versions, "field 'subjectAndVersions'");
    target.subjectAndVersions = finder.castView(view, R.id.subject_and_versions, "field 'subjectAndVersions'");
    view = finder.findRequiredView(source, R.id.elite_school_lv, "field 'treeListview'");
    target.treeListview = finder.castView(view, R.id.elite_school_lv, "field 'treeListview'");
  }

  @Override public void unbind(T target) {
    target.subjectAndVersions = null;
    target.treeListview = null;
  }
}
