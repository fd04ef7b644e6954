package com.solteto.student.common;

import android.content.Context;

import com.solteto.student.R;
import com.solteto.student.activity.practices.bean.SubjectAndVersion;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;

import java.util.List;

/**
 * List adapter that labels each JcNameEntity cell with its display name, using the given list as
 * its backing data.
 */
final class DialogUtils$14
    extends AbstractListAdapter<SubjectAndVersion.ResultsEntity.ContentEntity.JcNameEntity> {
  DialogUtils$14(Context context, List mDatas, int itemLayoutId) {
    super(context, mDatas, itemLayoutId);
  }

  @Override public void convert(ViewHolder helper,
      SubjectAndVersion.ResultsEntity.ContentEntity.JcNameEntity item, int position) {
    helper.setText(R.id.name_tv, item.getDisplayName());
  }
}
