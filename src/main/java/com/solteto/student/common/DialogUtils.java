/*
 * Builds, wires and shows the app's modal dialogs and toasts through static helpers. Most show
 * methods get a Dialog from one of the factory methods (createMyDialog, createMyDialog2,
 * createMyDialogMatch), look up views by id, and attach click handlers that usually dismiss the
 * dialog and then call an optional listener. The selection dialogs read JSON cached in AppPrefs
 * under "jcListBySubjectId" and parse it with fastjson. They report the choice by posting to the
 * BusProvider bus and saving indexes to PracticeSubjectStore. Static fields hold state shared
 * across calls: the subject and version indexes being edited, and a flag that keeps push dialogs
 * from stacking.
 */
package com.solteto.student.common;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.ImageLoaders;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.practices.ExerciseProjectRegistry;
import com.solteto.student.activity.practices.bean.SubjectAndVersion;
import com.solteto.student.activity.practices.bean.WeiKeBean;
import com.solteto.student.common.view.wheel.WheelView;
import com.solteto.student.easemob.hxchat.utils.DraftUtils;
import com.solteto.student.publicjob.ShowBigImgFragment;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.schedule.monthcalendar.CalendarUtils;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.common.view.wheel.ArrayWheelAdapter;
import com.solteto.student.common.view.wheel.OnWheelChangedListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.practice.subject.PracticeSubjectStore;
import event.JpushMessageEvent;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {

  /**
   * These hold the subject and version indexes selected in showSelectSubjecAndVersionDialog.
   * Being static, they are shared by every call, and they are written to PracticeSubjectStore only
   * when OK is pressed.
   */
  public static int subjectPosition = 0;
  public static int versionPosition = 0;

  /**
   * Shows the progress dialog at once and returns it, so the caller owns it and must dismiss it;
   * nothing here closes it.
   */
  public static ProgressDialog showLoading(Context context, String title) {
    ProgressDialog progressDialog = new ProgressDialog(context);
    progressDialog.setMessage(title);
    progressDialog.show();
    return progressDialog;
  }

  //可选微课
  public static void showWeiKe(final Activity activity, List<WeiKeBean> weiKeBeanList,
      final AdapterView.OnItemClickListener onItemClickListener) {
    // A null or empty list shows a short failure toast and returns without building a dialog.
    if (weiKeBeanList == null || weiKeBeanList.size() == 0) {
      Toast.makeText(activity, "本题微课信息加载失败", Toast.LENGTH_SHORT).show();
      return;
    }
    final Dialog dialog = createMyDialog(activity, R.layout.dialog_wei_ke_choice);
    ListView lv = (ListView) dialog.findViewById(R.id.lv);
    TextView cancel_dialog = (TextView) dialog.findViewById(R.id.cancel_dialog);
    cancel_dialog.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    // Each row shows the lesson title and its price prefixed with the yuan sign, so a price of 9
    // reads "￥9".
    lv.setAdapter(new AbstractListAdapter<WeiKeBean>(activity, weiKeBeanList,
        R.layout.list_item_wei_ke_card_view) {
      @Override
      public void convert(ViewHolder helper, WeiKeBean item, int position) {
        helper.setText(R.id.name_tv, item.getWeike_title());
        helper.setText(R.id.price_tv, "￥" + item.getPrice());
      }
    });
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The dialog closes before the caller's listener runs, and the listener receives the
        // original adapter view, row view, position and id.
        dialog.dismiss();
        if (onItemClickListener != null) {
          onItemClickListener.onItemClick(adapterView, view, i, l);
        }
      }
    });
    dialog.show();
  }

  /**
   * The url goes to ImageLoaders unchanged, so it must already carry its scheme.
   */
  public static void showBigImgByUrl(final Activity activity, String url) {
    final Dialog dialog = createMyDialogMatch(activity, R.layout.dialog_img_show);
    ImageView iv = (ImageView) dialog.findViewById(R.id.img);
    ImageView close_dialog = (ImageView) dialog.findViewById(R.id.close_dialog);
    close_dialog.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    ImageLoaders.getUtils().display(iv, url);
    dialog.show();
  }

  /**
   * Shows the saved draft image for a question, found at the draft directory plus questionId plus
   * ".png".
   */
  public static void showBigImg(final Activity activity, String questionId) {
    final Dialog dialog = createMyDialogMatch(activity, R.layout.dialog_img_show);
    ImageView iv = (ImageView) dialog.findViewById(R.id.img);
    ImageView close_dialog = (ImageView) dialog.findViewById(R.id.close_dialog);
    close_dialog.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    String path = DraftUtils.getDraftPath() + questionId + ".png";
    // Clearing the memory cache first means a bitmap cached earlier for the same file path is not
    // reused, so the file is read again.
    ImageLoaders.getUtils().clearMemoryCache();
    ImageLoaders.getUtils().display(iv, "file:///" + path);
    dialog.show();
  }

  public static void showBigImgByPath(final Activity activity, String path) {
    // A null path does nothing and shows no dialog.
    if (path != null) {
      final Dialog dialog = createMyDialogMatch(activity, R.layout.dialog_img_show);
      ImageView iv = (ImageView) dialog.findViewById(R.id.img);
      ImageView close_dialog = (ImageView) dialog.findViewById(R.id.close_dialog);
      close_dialog.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          dialog.dismiss();
        }
      });
      ImageLoaders.getUtils().clearMemoryCache();
      if (path.contains("http")) {
        ImageLoaders.getUtils().display(iv, path);
      } else {
        ImageLoaders.getUtils().display(iv, "file:///" + path);
      }
      dialog.show();
    }
  }

  /**
   * Pages through several images in a full-width dialog, one ShowBigImgFragment per path. A null
   * or empty list returns before any dialog is built.
   */
  public static void showBigImgsByPath(BaseActivity activity, List<String> paths) {
    if (paths == null || paths.size() == 0) {
      return;
    }
    final List<Fragment> fragmentList = new ArrayList<>();
    for (String item : paths) {
      // Empty strings are skipped, so the page count can be smaller than paths.size(). If every
      // entry is empty, the pager is shown with zero pages.
      if (!"".equals(item)) {
        fragmentList.add(ShowBigImgFragment.newInstance(item, ""));
      }
    }
    final Dialog dialog = createMyDialogMatch(activity, R.layout.dialog_publish_job_show_big_imgs);
    ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.vp);
    // The pager adapter uses the activity's support fragment manager, which is why this method
    // takes a BaseActivity rather than a plain Activity.
    viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
      @Override public Fragment getItem(int position) {
        return fragmentList.get(position);
      }

      @Override public int getCount() {
        return fragmentList.size();
      }
    });
    dialog.show();
  }

  /**
   * Full-width variant of createMyDialog: the window width is MATCH_PARENT and the y offset is -1,
   * with everything else the same. The dialog is returned unshown.
   */
  public static Dialog createMyDialogMatch(Activity activity, int layout) {
    View view = activity.getLayoutInflater().inflate(layout, null);
    Dialog photoDialog;
    photoDialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
    photoDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    Window window;
    window = photoDialog.getWindow();
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    window.setWindowAnimations(R.style.main_menu_animstyle);
    // wl is the window's own attributes object, so setting offsets and size on it and then calling
    // onWindowAttributesChanged gives the window these values.
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.x = 0;
    wl.y = -1;
    wl.width = ActionBar.LayoutParams.MATCH_PARENT;
    wl.height = ActionBar.LayoutParams.WRAP_CONTENT;
    photoDialog.onWindowAttributesChanged(wl);
    // Tapping outside closes the dialog without running any button handler, so no listener
    // callback fires in that case.
    photoDialog.setCanceledOnTouchOutside(true);
    return photoDialog;
  }

  /**
   * Two-button warning dialog: each button dismisses first and then calls onOk or onCancel. A null
   * listener just closes. Closing by an outside tap calls neither.
   */
  public static void showExitDoHomeWorkWarning(Activity activity, String warningContent,
      final ConfirmListener listener) {
    final Dialog dialog = createMyDialog(activity, R.layout.dialog_exit_do_homework);
    TextView ok_tv = (TextView) dialog.findViewById(R.id.ok_tv);
    TextView warning_tv = (TextView) dialog.findViewById(R.id.warning_tv);
    warning_tv.setText(warningContent);
    TextView cancel_dialog = (TextView) dialog.findViewById(R.id.cancel_dialog);
    ok_tv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
          listener.onOk();
        }
      }
    });
    cancel_dialog.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
          listener.onCancel();
        }
      }
    });
    dialog.show();
  }

  /**
   * Same flow as showExitDoHomeWorkWarning, but it inflates the exit-current-view layout.
   */
  public static void showExitCurViewWarning(Activity activity, String warningContent,
      final ConfirmListener listener) {
    final Dialog dialog = createMyDialog(activity, R.layout.dialog_exit_cur_view_wornning);
    TextView ok_tv = (TextView) dialog.findViewById(R.id.ok_tv);
    TextView warning_tv = (TextView) dialog.findViewById(R.id.warning_tv);
    warning_tv.setText(warningContent);
    TextView cancel_dialog = (TextView) dialog.findViewById(R.id.cancel_dialog);
    ok_tv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
          listener.onOk();
        }
      }
    });
    cancel_dialog.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
          listener.onCancel();
        }
      }
    });
    dialog.show();
  }

  /**
   * Single-button variant: only the OK button is wired. Closing by back or an outside tap reaches
   * no listener.
   */
  public static void showCommonOne(Activity activity, String warningContent, String okText,
      final ConfirmListener listener) {
    final Dialog dialog = createMyDialog(activity, R.layout.dialog_common_one_oper);
    TextView ok_tv = (TextView) dialog.findViewById(R.id.ok_tv);
    ok_tv.setText(okText);
    TextView warning_tv = (TextView) dialog.findViewById(R.id.warning_tv);
    warning_tv.setText(warningContent);
    ok_tv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
          listener.onOk();
        }
      }
    });

    dialog.show();
  }


  /**
   * Reuses the exit-current-view layout with caller-supplied labels on both buttons. Otherwise it
   * behaves like showExitCurViewWarning.
   */
  public static void showCommon(Activity activity, String warningContent, String cancelText,
      String okText, final ConfirmListener listener) {
    final Dialog dialog = createMyDialog(activity, R.layout.dialog_exit_cur_view_wornning);
    TextView ok_tv = (TextView) dialog.findViewById(R.id.ok_tv);
    ok_tv.setText(okText);
    TextView warning_tv = (TextView) dialog.findViewById(R.id.warning_tv);
    warning_tv.setText(warningContent);
    TextView cancel_dialog = (TextView) dialog.findViewById(R.id.cancel_dialog);
    cancel_dialog.setText(cancelText);
    ok_tv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
          listener.onOk();
        }
      }
    });
    cancel_dialog.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
          listener.onCancel();
        }
      }
    });
    dialog.show();
  }

  /**
   * Base factory: the content wraps its size, the offsets are 0,0, the keyboard starts hidden and
   * the window resizes for it, and an outside tap cancels. Callers find their views with
   * dialog.findViewById and must call show themselves.
   */
  public static Dialog createMyDialog(Activity activity, int layout) {
    View view = activity.getLayoutInflater().inflate(layout, null);
    Dialog photoDialog;
    photoDialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
    photoDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    Window window;
    window = photoDialog.getWindow();
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    window.setWindowAnimations(R.style.main_menu_animstyle);
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.x = 0;
    wl.y = 0;
    wl.width = ActionBar.LayoutParams.WRAP_CONTENT;
    wl.height = ActionBar.LayoutParams.WRAP_CONTENT;
    photoDialog.onWindowAttributesChanged(wl);
    photoDialog.setCanceledOnTouchOutside(true);
    return photoDialog;
  }

  public static void showToastAtCenter(Context context, String textStr) {
    Toast toast = Toast.makeText(context, textStr, Toast.LENGTH_LONG);
    // Long toast at screen centre, moved 10 pixels on the y axis.
    toast.setGravity(Gravity.CENTER, 0, 10);
    toast.show();
  }

  /**
   * Same placement as showToastAtCenter, but with a custom layout. Because setView replaces the
   * default view, the text has to be set on that layout's toast_content field.
   */
  public static void showMyToastAtCenter(Activity context, String textStr) {
    Toast toast = Toast.makeText(context, textStr, Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER, 0, 10);
    View layout = context.getLayoutInflater().inflate(R.layout.layout_my_toast, null);
    toast.setView(layout);
    TextView toast_content = (TextView) layout.findViewById(R.id.toast_content);
    toast_content.setText(textStr);
    toast.show();
  }

  /** 选择科目和版本对话框 */

  public static void showSelectSubjecAndVersionDialog(final Activity activity) {
    // Builds the two-grid picker. The subject grid refills the version grid, and nothing is saved
    // until OK is pressed.
    final Dialog dialog =
        createMyDialog(activity, R.layout.fragment_select_subjec_and_version_dialog);
    GridView subject_gv = (GridView) dialog.findViewById(R.id.sunject_gv);

    // The one-element arrays let the anonymous listeners replace the chosen subject and refill the
    // list. versions[0] stays the same list object that the version adapter displays, so clear,
    // addAll and notify refresh the grid in place.
    final List<SubjectAndVersion.ResultsEntity.ContentEntity.JcNameEntity>[] versions =
        new ArrayList[] {new ArrayList<SubjectAndVersion.ResultsEntity.ContentEntity.JcNameEntity>()};

    GridView version_gv = (GridView) dialog.findViewById(R.id.version_gv);
    TextView cancel_dialog = (TextView) dialog.findViewById(R.id.cancel_dialog);
    TextView ok_tv = (TextView) dialog.findViewById(R.id.ok_tv);
    String json = AppPrefs.getData(activity, "jcListBySubjectId");
    // Results entry 1 is used when ExerciseProjectRegistry.isIsGaoZhong() is true and entry 0
    // otherwise, so the cached JSON must contain the needed entry.
    SubjectAndVersion subjectAndVersion = JSON.parseObject(json, SubjectAndVersion.class);
    List<SubjectAndVersion.ResultsEntity.ContentEntity> subjectContents;
    if (ExerciseProjectRegistry.isIsGaoZhong()) {
      subjectContents = subjectAndVersion.getResults().get(1).getContent();
    } else {
      subjectContents = subjectAndVersion.getResults().get(0).getContent();
    }

    // The stored subject index picks the starting subject directly and must lie inside
    // subjectContents.
    final int position = PracticeSubjectStore.getmingshiSubjectPostion(activity);
    // Resetting the static index from storage on each open means clicks from an earlier, cancelled
    // dialog do not carry over.
    subjectPosition = position;
    final SubjectAndVersion.ResultsEntity.ContentEntity[] subjectContent =
        {subjectContents.get(position)};

    versions[0].addAll(subjectContent[0].getJcName());
    // This adapter wraps versions[0], the list that the subject click handler clears and refills.
    final AbstractListAdapter adapter = new AbstractListAdapter<SubjectAndVersion.ResultsEntity.ContentEntity.JcNameEntity>(
        activity, versions[0], R.layout.list_item_sunject_select) {
      @Override public void convert(ViewHolder helper,
          SubjectAndVersion.ResultsEntity.ContentEntity.JcNameEntity item, int position) {
        helper.setText(R.id.name_tv, item.getDisplayName());
      }
    };

    subject_gv.setSelected(true);
    subject_gv.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
    subject_gv.setAdapter(
        new AbstractListAdapter<SubjectAndVersion.ResultsEntity.ContentEntity>(activity,
            subjectContents, R.layout.list_item_sunject_select) {
          @Override public void convert(ViewHolder helper,
              SubjectAndVersion.ResultsEntity.ContentEntity item, int position) {
            // The first two characters of the subject name are dropped for display. A name shorter
            // than two characters makes substring throw.
            helper.setText(R.id.name_tv, item.getSubject().substring(2));
          }
        });
    // CHOICE_MODE_SINGLE was set just before, so this highlights the stored subject.
    subject_gv.setItemChecked(position, true);
    // A final copy of subjectContents, so the click listener below can capture it.
    final List<SubjectAndVersion.ResultsEntity.ContentEntity> finalSubjectContents =
        subjectContents;
    subject_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Switching subject refills the version list in place, resets the chosen version name,
        // highlight and index to the first version, and records the subject index. A subject with no
        // versions makes get(0) throw.
        subjectContent[0] = finalSubjectContents.get(position);
        versions[0].clear();
        versions[0].addAll(subjectContent[0].getJcName());
        adapter.notifyDataSetChanged();
        subjectContent[0].setVersionName(versions[0].get(0).getDisplayName());
        subjectPosition = position;
        versionPosition = 0;
        version_gv.setItemChecked(0, true);
      }
    });
    // Cancel only closes the dialog. The statics may keep clicked values, but the store is
    // untouched, and the next open reloads both indexes from it.
    cancel_dialog.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });

    version_gv.setSelected(true);
    version_gv.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
    version_gv.setAdapter(adapter);

    // The highlighted version and versionName both start from the stored version index, or the
    // first version when that index is outside the list.
    versionPosition = PracticeSubjectStore.getmingshiVersionPostion(activity);
    // Example: a stored index of 5 with three versions resets to 0, so get(versionPosition) below
    // stays in range.
    if (versionPosition < 0 || versionPosition >= versions[0].size()) {
      versionPosition = 0;
    }
    version_gv.setItemChecked(versionPosition, true);
    // Setting versionName before any click means OK still posts a version name when the user never
    // touches the version grid.
    subjectContent[0].setVersionName(versions[0].get(versionPosition).getDisplayName());
    version_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A version click only records the choice. The dialog stays open until OK or Cancel.
        subjectContent[0].setVersionName(versions[0].get(position).getDisplayName());
        versionPosition = position;
      }
    });
    // Posts the chosen subject, carrying its versionName, on the bus. Then it persists the static
    // indexes, which start from the stored selection and follow clicks in this dialog.
    ok_tv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The subject entity is posted as it stands, so subscribers read the chosen version from
        // its versionName field.
        SubjectAndVersion.ResultsEntity.ContentEntity subjectContent1 = subjectContent[0];
        if (subjectContent1 != null) {
          BusProvider.getBusInstance().post(subjectContent1);
        }
        // Both indexes are saved only here, after the post, and the dialog closes last.
        PracticeSubjectStore.setmingshiSubjectPostion(activity, subjectPosition);
        PracticeSubjectStore.setmingshiVersionPostion(activity, versionPosition);
        dialog.dismiss();
      }
    });

    dialog.show();
  }

  /**
   * Matching needs exact equality with a content's subject. Entries from every results group are
   * combined in order, and the same index is used both for the highlight and for saving.
   */
  public static void showSelectVersionDialog(final Activity activity, String subjectName,
      final int position) {
    // Lists the versions of subjectName from the JSON cached under "jcListBySubjectId", with the
    // given index highlighted.
    final Dialog dialog = createMyDialog(activity, R.layout.dialog_select_version);
    GridView version_gv = (GridView) dialog.findViewById(R.id.version_gv);
    TextView cancel_dialog = (TextView) dialog.findViewById(R.id.cancel_dialog);
    final List<SubjectAndVersion.ResultsEntity.ContentEntity.JcNameEntity> list =
        new ArrayList<SubjectAndVersion.ResultsEntity.ContentEntity.JcNameEntity>();
    SubjectAndVersion subjectAndVersion =
        JSON.parseObject(AppPrefs.getData(activity, "jcListBySubjectId"), SubjectAndVersion.class);
    // If the JSON cannot be parsed to an object, the list stays empty and the grid shows nothing.
    if (subjectAndVersion != null) {
      for (SubjectAndVersion.ResultsEntity results : subjectAndVersion.getResults()) {
        for (SubjectAndVersion.ResultsEntity.ContentEntity content : results.getContent()) {
          if (content.getSubject().equals(subjectName)) {
            list.addAll(content.getJcName());
          }
        }
      }
    }
    version_gv.setSelected(true);
    version_gv.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
    version_gv.setAdapter(new AbstractListAdapter<SubjectAndVersion.ResultsEntity.ContentEntity.JcNameEntity>(
        activity, list, R.layout.list_item_sunject_select) {
      @Override public void convert(ViewHolder helper,
          SubjectAndVersion.ResultsEntity.ContentEntity.JcNameEntity item, int position) {
        helper.setText(R.id.name_tv, item.getDisplayName());
      }
    });
    // Highlights the caller's index. That index must match the order of the combined list built
    // above.
    version_gv.setItemChecked(position, true);
    // Saves the clicked position, posts the clicked entity tagged with it on the bus, then closes.
    version_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getLocalClassName gives the name relative to the app package. Only the exact value
        // "activity.PaperFilterActivity" saves to the zhenti slot; every other activity saves to
        // the moni slot.
        if (activity.getLocalClassName().equals("activity.PaperFilterActivity")) {
          PracticeSubjectStore.setzhentiSubjectPostion(activity, position);
        } else {
          PracticeSubjectStore.setmoniSubjectPostion(activity, position);
        }
        SubjectAndVersion.ResultsEntity.ContentEntity.JcNameEntity subjectContent = list.get(position);
        if (subjectContent != null) {
          // The entity is tagged with its index so subscribers know which row was picked without
          // searching the list.
          subjectContent.setPosition(position);
          BusProvider.getBusInstance().post(subjectContent);
        }
        dialog.dismiss();
      }
    });
    cancel_dialog.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  //选择日期 选择器
  public static void showChooseDate(final Activity activity,
      final com.solteto.student.common.view.InputConfirmListener clickListener) {
    // Year and month wheel picker: five years counting back from the current one, and the months
    // from 12 down to 1.
    final int currentYear = CalendarUtils.getCurrentYear();
    CalendarUtils.getCurrentMonth();
    final int[] curYearMonthPostion = new int[2];
    final String[] yearList = new String[5];
    final String[] monthList = new String[12];
    final String[] monthList2 = new String[12];
    final String[] yearList2 = new String[5];
    // With current year Y, index 0 is Y and index 4 is Y-4. yearList holds the labels with the 年
    // suffix and yearList2 holds the bare numbers.
    for (int i = 0; i < 5; i++) {
      yearList[i] = (currentYear - i) + "年";
      yearList2[i] = (currentYear - i) + "";
    }

    // Months run in descending order: index k holds month 12-k. The numeric list is zero-padded,
    // so index 3 holds "9月" and "09", and index 0 holds "12月" and "12".
    for (int i = 12; i > 0; i--) {
      monthList[12 - i] = i + "月";
      if (i < 10) {
        monthList2[12 - i] = "0" + i;
      } else {
        monthList2[12 - i] = "" + i;
      }
    }

    // The dialog is shown before its views are wired. findViewById still works because the content
    // view was set in createMyDialog.
    final Dialog dialog = DialogUtils.createMyDialog(activity, R.layout.comp_dialog_layout);
    dialog.show();
    TextView confirm_change_date_tv =
        (TextView) dialog.findViewById(R.id.confirm_change_date_tv);
    TextView cancel_change_date_tv = (TextView) dialog.findViewById(R.id.cancel_change_date_tv);
    cancel_change_date_tv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
    final WheelView year__wheel = (WheelView) dialog.findViewById(R.id.year__wheel);
    final WheelView month_wheel = (WheelView) dialog.findViewById(R.id.month_wheel);

    confirm_change_date_tv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        // Both strings are built from the same wheel indexes. For example, year index 1 and month
        // index 3 give the label (Y-1)年9月 and the value (Y-1)-09, and both go to onOk.
        String year_month = yearList[year__wheel.getCurrentItem()] +
            monthList[month_wheel.getCurrentItem()];
        String year_month2 = yearList2[year__wheel.getCurrentItem()] +
            "-" +
            monthList2[month_wheel.getCurrentItem()];
        if (clickListener != null) {
          clickListener.onOk(year_month, year_month2);
        }
      }
    });

    year__wheel.setAdapter(new ArrayWheelAdapter<String>(yearList));
    month_wheel.setAdapter(new ArrayWheelAdapter<String>(monthList));

    // These listeners record positions in curYearMonthPostion, while confirm reads getCurrentItem
    // directly.
    year__wheel.addChangingListener(new OnWheelChangedListener() {
      @Override public void onChanged(WheelView wheel, int oldValue, int newValue) {
        curYearMonthPostion[0] = newValue;
      }
    });
    month_wheel.addChangingListener(new OnWheelChangedListener() {
      @Override public void onChanged(WheelView wheel, int oldValue, int newValue) {
        curYearMonthPostion[1] = newValue;
      }
    });
  }


  /** 加入班级房间 */
  public static Dialog addClassRoom(final Activity activity,
      final com.solteto.student.common.view.InputConfirmListener clickListener) {
    // Input dialog 80 percent of the screen wide, shown at once and also returned. OK never
    // dismisses it here, so the caller closes it through the returned Dialog.
    final Dialog dialog = createMyDialog2(activity, R.layout.dialog_add_class_room);
    dialog.show();
    final EditText name_et = (EditText) dialog.findViewById(R.id.name_et);
    TextView ok = (TextView) dialog.findViewById(R.id.ok);
    TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
    TextView title_tv = (TextView) dialog.findViewById(R.id.title_tv);
    title_tv.setText("加入班级");
    ok.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Input is trimmed. Blank input shows a toast and keeps the dialog open, so onOk only ever
        // receives non-empty text with a null second argument.
        String name = name_et.getText().toString().trim();
        if ("".equals(name)) {
          Toast.makeText(activity, "请输入班级ID(如没有请向老师询问)", Toast.LENGTH_SHORT).show();
          return;
        }
        if (clickListener != null) {
          clickListener.onOk(name, null);
        }
      }
    });
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
    return dialog;
  }

  /** 加入班级房间，附加给老师的消息 */
  public static Dialog addClassRoomMess(final Activity activity,
      final com.solteto.student.common.view.InputConfirmListener clickListener) {
    // Same layout as addClassRoom, relabelled for a message. An empty message is allowed, and OK
    // calls the listener before dismissing.
    final Dialog dialog = createMyDialog2(activity, R.layout.dialog_add_class_room);
    dialog.show();
    final EditText name_et = (EditText) dialog.findViewById(R.id.name_et);
    TextView ok = (TextView) dialog.findViewById(R.id.ok);
    name_et.setHint("想对老师说");
    TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
    TextView title_tv = (TextView) dialog.findViewById(R.id.title_tv);
    title_tv.setText("附加消息");
    ok.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String name = name_et.getText().toString().trim();
        if (clickListener != null) {
          clickListener.onOk(name, null);
        }
        dialog.dismiss();
      }
    });
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
    return dialog;
  }

  /**
   * Variant of createMyDialog whose window is 80 percent of the default display width. For
   * example, a 1080 px wide display gives 864, truncated by the int cast. The content fills that
   * width and wraps its height.
   */
  public static Dialog createMyDialog2(Activity activity, int layout) {
    View view = activity.getLayoutInflater().inflate(layout, null);
    Dialog photoDialog;
    photoDialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
    photoDialog.setContentView(view,
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    Window window;
    window = photoDialog.getWindow();
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    window.setWindowAnimations(R.style.main_menu_animstyle);
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.height = ActionBar.LayoutParams.WRAP_CONTENT;
    wl.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
    photoDialog.onWindowAttributesChanged(wl);
    photoDialog.setCanceledOnTouchOutside(true);
    return photoDialog;
  }

  /**
   * Same sizing as createMyDialog2 but with the inputDialog style. The dialog is returned unshown.
   */
  public static Dialog createMyDialogInput(Activity activity, int layout) {
    View view = activity.getLayoutInflater().inflate(layout, null);
    Dialog photoDialog;
    photoDialog = new Dialog(activity, R.style.inputDialog);
    photoDialog.setContentView(view,
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    Window window;
    window = photoDialog.getWindow();
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    window.setWindowAnimations(R.style.main_menu_animstyle);
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.height = ActionBar.LayoutParams.WRAP_CONTENT;
    wl.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
    photoDialog.onWindowAttributesChanged(wl);
    photoDialog.setCanceledOnTouchOutside(true);
    return photoDialog;
  }

  /**
   * Confirm-delete dialog: OK runs the listener first and dismisses afterwards, so onClickListener
   * must be non-null. Only OK is wired; back or an outside tap closes without a callback.
   */
  public static void showDel(Activity activity, final View.OnClickListener onClickListener) {
    final Dialog dialog = createMyDialog2(activity, R.layout.dialog_del);
    dialog.show();
    TextView ok = (TextView) dialog.findViewById(R.id.ok);
    ok.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onClickListener.onClick(v);
        dialog.dismiss();
      }
    });
  }

  /**
   * True from the moment a push dialog is shown until it is dismissed in any way. This keeps push
   * dialogs from stacking.
   */
  public static boolean jpushShowing = false;

  /** 推送的自定义对话框 */
  public static void showJpushDialog(Activity activity, JpushMessageEvent jpushMessagEvent,
      final ConfirmListener listener) {
    // A call made while a push dialog is open does nothing, so that event gets no dialog of its
    // own.
    if (!jpushShowing) {
      final Dialog dialog = DialogUtils.createMyDialog(activity, R.layout.dialog_jpush);
      dialog.show();
      jpushShowing = true;
      TextView titletv = (TextView) dialog.findViewById(R.id.title);

      TextView ok = (TextView) dialog.findViewById(R.id.ok);
      TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
      TextView view1 = (TextView) dialog.findViewById(R.id.line);

      titletv.setText(jpushMessagEvent.getName());
      // The dismiss listener also clears the flag when the dialog is closed by back or an outside
      // tap, which the button handlers cannot catch.
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override public void onDismiss(DialogInterface dialog) {
          jpushShowing = false;
        }
      });
      ok.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dialog.dismiss();
          jpushShowing = false;
          if (listener != null) {
            listener.onOk();
          }
        }
      });
      cancel.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dialog.dismiss();
          jpushShowing = false;
          if (listener != null) {
            listener.onCancel();
          }
        }
      });
    }
  }

  /**
   * Same behaviour as showDel: the listener runs and then the dialog closes, and the listener must
   * be non-null.
   */
  public static void showDelCommon(Activity activity, final View.OnClickListener onClickListener) {
    final Dialog dialog = createMyDialog2(activity, R.layout.dialog_del);
    dialog.show();
    TextView ok = (TextView) dialog.findViewById(R.id.ok);
    ok.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onClickListener.onClick(v);
        dialog.dismiss();
      }
    });
  }

  /** 图形验证码 */
  public static void showImgCode(final Activity activity, String img_url,
      final ImgCodeCallback imgCodeCallback) {
    // The image is loaded with the global ImageLoader instance. The dialog is shown before its
    // buttons are wired.
    final Dialog dialog = createMyDialog2(activity, R.layout.dialog_img_code);
    ImageView imageView = (ImageView) dialog.findViewById(R.id.img_code_iv);
    ImageLoader.getInstance().displayImage(img_url, imageView);
    final EditText code_et = (EditText) dialog.findViewById(R.id.code_et);
    TextView ok = (TextView) dialog.findViewById(R.id.ok);
    TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
    dialog.show();
    ok.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // With a callback present, blank input shows a centred toast and keeps the dialog open.
        // With no callback, OK just closes it.
        if (imgCodeCallback != null) {
          String code = code_et.getText().toString().trim();

          if ("".equals(code)) {
            showMyToastAtCenter(activity, "请输入图形验证码");
          } else {
            // The code is read and trimmed again, which gives the same value as the check above.
            imgCodeCallback.onOk(code_et.getText().toString().trim());
            dialog.dismiss();
          }
        } else {
          dialog.dismiss();
        }
      }
    });
    // Cancel dismisses and then calls onCancel. An outside tap also closes the dialog but does not
    // call onCancel.
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        if (imgCodeCallback != null) {
          imgCodeCallback.onCancel();
        }
      }
    });
  }
}
