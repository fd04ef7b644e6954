package com.solteto.student.common;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that only dismisses the dialog it was built with.
 */
final class DialogUtils$16 implements View.OnClickListener {
  final Dialog dialog;

  DialogUtils$16(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
