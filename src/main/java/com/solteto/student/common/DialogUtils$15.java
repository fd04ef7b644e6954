package com.solteto.student.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.practice.subject.PracticeSubjectStore;
import com.solteto.student.activity.practices.bean.SubjectAndVersion;
import com.solteto.student.utils.BusProvider;

import java.util.List;

/**
 * Item click handler that saves the clicked position, posts the clicked entity tagged with that
 * position on the bus, and then dismisses the dialog.
 */
final class DialogUtils$15 implements AdapterView.OnItemClickListener {
  final Activity activity;
  final List list;
  final Dialog dialog;

  DialogUtils$15(Activity activity, List list, Dialog dialog) {
    this.activity = activity;
    this.list = list;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Exact match on the local class name. Any other host, including a renamed or moved one, saves
    // under the moni key.
    if (activity.getLocalClassName().equals("activity.PaperFilterActivity")) {
      PracticeSubjectStore.setzhentiSubjectPostion(activity, position);
    } else {
      PracticeSubjectStore.setmoniSubjectPostion(activity, position);
    }
    SubjectAndVersion.ResultsEntity.ContentEntity.JcNameEntity subjectContent =
        (SubjectAndVersion.ResultsEntity.ContentEntity.JcNameEntity) list.get(position);
    if (subjectContent != null) {
      subjectContent.setPosition(position);
      BusProvider.getBusInstance().post(subjectContent);
    }
    dialog.dismiss();
  }
}
