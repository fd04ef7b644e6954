/*
 * Builds and shows the app's dialogs through static methods; each one takes the Activity whose
 * layout inflater and window host the dialog. The class-detail dialogs take a PayDetail with a
 * Course, or a single Schedule. They fill a shared set of avatar, name, grade-plus-subject, time
 * and way fields using fallback text, then open as dimmed popups sized to their content. The
 * photo, save, sex, share and download dialogs are full-width panels that get a slide animation
 * and a vertical offset equal to the display height. Buttons that get a handler share the single
 * OnClickListener passed in, so the caller must switch on the clicked view's id and dismiss the
 * returned Dialog itself; the builder and progress helpers return objects the caller still has to
 * show.
 */
package com.solteto.student.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solteto.student.BaseUtils.json.order.Course;
import com.solteto.student.BaseUtils.json.order.PayDetail;
import com.solteto.student.BaseUtils.json.schedule.Schedule;
import com.solteto.student.R;

/**
 * 弹出框工具类
 */
public class DialogUtils {

    private Activity activity;

    /**
     * 获取一个默认的AlertDialog
     */
    public static AlertDialog.Builder showAlertDialog(Activity activity){
        // Despite the name, nothing is shown here: the builder comes back unconfigured, so the
        // caller must set the title, message and buttons and then call show() itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        return builder;
    }

    public static void showPictureDialog(Activity act,int layout){
        // The dialog is created with no title, message or buttons, because its whole body is
        // replaced by the given layout below.
        final AlertDialog alertDialog= new AlertDialog.Builder(act).create();
        alertDialog.show();
        // The content view is set only after show(). AlertDialog installs its own layout when it
        // is first created during show(), so a view set earlier would be replaced. The dialog is
        // not returned, so no code here can dismiss it later.
        Window window=alertDialog.getWindow();
        window.setContentView(layout);
    }

    public static Dialog showClassDialog(OnClickListener listener,Activity activity, PayDetail data, Course course){
        // The layout is inflated with a null parent, so the root's XML layout_width and
        // layout_height are not applied; the WRAP_CONTENT params passed to setContentView below
        // size it instead.
        View view = activity.getLayoutInflater().inflate(R.layout.class_confirm_dialog, null);
        TextView ok = (TextView) view.findViewById(R.id.dialog_class_ok);
        // The confirm text and the cancel image share one listener, so it must tell them apart by
        // id (dialog_class_ok versus dialog_class_cancel). Nothing here dismisses the dialog on
        // either click; the listener has to dismiss the returned Dialog.
        ok.setOnClickListener(listener);

        ImageView cancel = (ImageView) view.findViewById(R.id.dialog_class_cancel);
        cancel.setOnClickListener(listener);


        ImageView icon = (ImageView) view.findViewById(R.id.dialog_class_icon);

        // A null picture sets the default avatar and never reaches ImageLoader. Any non-null value
        // is passed to ImageLoader first, an empty string included. For "" the default avatar is
        // then set right after, so it is the last image this method assigns.
        if (data.getPic() == null)
            icon.setImageResource(R.drawable.default_avatar_shadow);
        else {
            ImageLoader.getBitmap(icon, data.getPic());
            if ("".equals(data.getPic())) {
                icon.setImageResource(R.drawable.default_avatar_shadow);
            }
        }
        TextView name = (TextView) view.findViewById(R.id.dialog_class_name);
        // Every text field here follows the same three-way rule: null shows "无", an empty string
        // shows "暂无", and anything else shows as it is. The value is written first and then
        // overwritten in the empty case.
        if (data.getTeacher_name() == null)
            name.setText("无");
        else {
            name.setText(data.getTeacher_name());
            if ("".equals(data.getTeacher_name())) {
                name.setText("暂无");
            }
        }
        TextView course_name = (TextView) view.findViewById(R.id.dialog_class_course);
        // Grade and subject are joined with no separator, so grade "G3" and subject "Math" give
        // "G3Math". If either one is null the field shows "无". Unlike the other fields there is no
        // empty-string case, so two empty strings leave the line blank.
        if (data.getSubject_name() == null
                || data.getGrade_name() == null)
            course_name.setText("无");
        else course_name.setText(data.getGrade_name() + data.getSubject_name());
        TextView time = (TextView) view.findViewById(R.id.dialog_class_time);
        // The time comes from the Course argument, not from PayDetail. Neither data nor course is
        // checked for null, so a null argument throws at its first getter call.
        if (course.getCourse_time() == null)
            time.setText("无");
        else {
            time.setText(course.getCourse_time());
            if ("".equals(course.getCourse_time())) {
                time.setText("暂无");
            }
        }
        TextView way = (TextView) view.findViewById(R.id.dialog_class_way);
        // The way text comes from PayDetail.getClassWay; the Schedule-based variants read
        // getTeacher_way instead.
        if (data.getClassWay() == null)
            way.setText("无");
        else {
            way.setText(data.getClassWay());
            if ("".equals(data.getClassWay())) {
                way.setText("暂无");
            }
        }

        // R.style.dialog supplies the window's look. The -2, -2 values are
        // ViewGroup.LayoutParams.WRAP_CONTENT, so the popup takes the size of its content.
        Dialog classDialog = new Dialog(activity, R.style.dialog);
        classDialog.setContentView(view, new ViewGroup.LayoutParams(
                -2, -2));
        // lp is the window's own attribute object. dimAmount runs from 0.0 (nothing dimmed) to 1.0
        // (fully black), and it only takes effect once FLAG_DIM_BEHIND is added, so both steps are
        // needed.
        WindowManager.LayoutParams lp = classDialog.getWindow()
                .getAttributes();
        lp.dimAmount = 0.7f;
        classDialog.getWindow().setAttributes(lp);
        classDialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A touch outside the dialog cancels it, and so does the back key, which is left at the
        // Dialog default. show() runs before the return, so the caller receives a dialog that is
        // already visible.
        classDialog.setCanceledOnTouchOutside(true);
        classDialog.show();
        return classDialog;
    }

    public static Dialog showScheduleClassDialog(OnClickListener listener,Activity activity, Schedule schedule){
        // Uses the same class_confirm_dialog layout and view ids as showClassDialog, but fills
        // them from one Schedule: the name from getFull_name, the time from the schedule itself
        // and the way from getTeacher_way.
        View view = activity.getLayoutInflater().inflate(R.layout.class_confirm_dialog, null);
        TextView ok = (TextView) view.findViewById(R.id.dialog_class_ok);
        ok.setOnClickListener(listener);
        ImageView cancel = (ImageView) view.findViewById(R.id.dialog_class_cancel);
        cancel.setOnClickListener(listener);
        ImageView icon = (ImageView) view.findViewById(R.id.dialog_class_icon);

        // The picture rule matches the PayDetail version: null goes straight to the default
        // avatar, "" is loaded and then replaced by the default.
        if (schedule.getPic() == null)
            icon.setImageResource(R.drawable.default_avatar_shadow);
        else {
            ImageLoader.getBitmap(icon, schedule.getPic());
            if ("".equals(schedule.getPic())) {
                icon.setImageResource(R.drawable.default_avatar_shadow);
            }
        }
        TextView name = (TextView) view.findViewById(R.id.dialog_class_name);
        if (schedule.getFull_name() == null)
            name.setText("无");
        else {
            name.setText(schedule.getFull_name());
            if ("".equals(schedule.getFull_name())) {
                name.setText("暂无");
            }
        }
        TextView course_name = (TextView) view.findViewById(R.id.dialog_class_course);
        // Same joining rule as before: the schedule's grade is placed before its subject with
        // nothing between them, and a null in either gives "无".
        if (schedule.getSubject_name() == null
                || schedule.getGrade_name() == null)
            course_name.setText("无");
        else course_name.setText(schedule.getGrade_name() + schedule.getSubject_name());
        TextView time = (TextView) view.findViewById(R.id.dialog_class_time);
        if (schedule.getCourse_time() == null)
            time.setText("无");
        else {
            time.setText(schedule.getCourse_time());
            if ("".equals(schedule.getCourse_time())) {
                time.setText("暂无");
            }
        }
        TextView way = (TextView) view.findViewById(R.id.dialog_class_way);
        if (schedule.getTeacher_way() == null)
            way.setText("无");
        else {
            way.setText(schedule.getTeacher_way());
            if ("".equals(schedule.getTeacher_way())) {
                way.setText("暂无");
            }
        }

        // The window setup repeats showClassDialog's exactly. A change to the style, dim amount or
        // outside-touch behaviour has to be made in every class-dialog method to keep them looking
        // alike.
        Dialog classDialog = new Dialog(activity, R.style.dialog);
        classDialog.setContentView(view, new ViewGroup.LayoutParams(
                -2, -2));
        WindowManager.LayoutParams lp = classDialog.getWindow()
                .getAttributes();
        lp.dimAmount = 0.7f;
        classDialog.getWindow().setAttributes(lp);
        classDialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        classDialog.setCanceledOnTouchOutside(true);
        classDialog.show();
        return classDialog;
    }

    public static Dialog showAfterClassDialog(OnClickListener listener,Activity activity, Schedule schedule){
        // Inflates class_dialog, whose ids carry the dialog_class_class_ prefix. The content rules
        // are those of showScheduleClassDialog: full name, schedule time and teacher way.
        View view = activity.getLayoutInflater().inflate(
                R.layout.class_dialog, null);
        TextView ok = (TextView) view
                .findViewById(R.id.dialog_class_class_ok);
        // The listener receives clicks from dialog_class_class_ok and dialog_class_class_cancel.
        // These ids differ from the confirm dialog's, so a listener shared between the two dialogs
        // must handle both sets.
        ok.setOnClickListener(listener);
        ImageView cancel = (ImageView) view
                .findViewById(R.id.dialog_class_class_cancel);
        cancel.setOnClickListener(listener);
        ImageView icon = (ImageView) view
                .findViewById(R.id.dialog_class_class_icon);
        if (schedule.getPic() == null)
            icon.setImageResource(R.drawable.default_avatar_shadow);
        else {
            ImageLoader.getBitmap(icon, schedule
                    .getPic());
            if ("".equals(schedule.getPic())) {
                icon.setImageResource(R.drawable.default_avatar_shadow);
            }
        }
        TextView name = (TextView) view
                .findViewById(R.id.dialog_class_class_name);
        // A null full name shows "无" and an empty one shows "暂无".
        if (schedule.getFull_name() == null)
            name.setText("无");
        else {
            name.setText(schedule.getFull_name());
            if ("".equals(schedule.getFull_name())) {
                name.setText("暂无");
            }
        }
        TextView course_name = (TextView) view
                .findViewById(R.id.dialog_class_class_course);
        if (schedule.getSubject_name() == null
                || schedule.getGrade_name() == null)
            course_name.setText("无");
        else
            course_name.setText(schedule.getGrade_name() + schedule.getSubject_name());
        TextView time = (TextView) view
                .findViewById(R.id.dialog_class_class_time);
        // This time value is read straight from the Schedule, so the method needs no Course
        // argument.
        if (schedule.getCourse_time() == null)
            time.setText("无");
        else {
            time.setText(schedule.getCourse_time());
            if ("".equals(schedule.getCourse_time())) {
                time.setText("暂无");
            }
        }
        TextView way = (TextView) view
                .findViewById(R.id.dialog_class_class_way);
        if (schedule.getTeacher_way() == null)
            way.setText("无");
        else {
            way.setText(schedule.getTeacher_way());
            if ("".equals(schedule.getTeacher_way())) {
                way.setText("暂无");
            }
        }

        Dialog classDialog = new Dialog(activity, R.style.dialog);
        classDialog.setContentView(view, new ViewGroup.LayoutParams(
                -2, -2));
        WindowManager.LayoutParams lp = classDialog.getWindow()
                .getAttributes();
        lp.dimAmount = 0.7f;
        classDialog.getWindow().setAttributes(lp);
        classDialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        classDialog.setCanceledOnTouchOutside(true);
        classDialog.show();
        return classDialog;
    }

    public static Dialog showClassAfterClassDialog(OnClickListener listener,Activity activity, PayDetail data, Course course){
        // This is the PayDetail and Course counterpart of showAfterClassDialog. It uses the same
        // class_dialog layout, takes the teacher name and way from PayDetail, and takes the time
        // from Course.
        View view = activity.getLayoutInflater().inflate(
                R.layout.class_dialog, null);
        TextView ok = (TextView) view
                .findViewById(R.id.dialog_class_class_ok);
        ok.setOnClickListener(listener);
        ImageView cancel = (ImageView) view
                .findViewById(R.id.dialog_class_class_cancel);
        cancel.setOnClickListener(listener);
        ImageView icon = (ImageView) view
                .findViewById(R.id.dialog_class_class_icon);
        // The data argument is dereferenced here first, so a null PayDetail throws before any view
        // is filled.
        if (data.getPic() == null)
            icon.setImageResource(R.drawable.default_avatar_shadow);
        else {
            ImageLoader.getBitmap(icon, data
                    .getPic());
            if ("".equals(data.getPic())) {
                icon.setImageResource(R.drawable.default_avatar_shadow);
            }
        }
        TextView name = (TextView) view
                .findViewById(R.id.dialog_class_class_name);
        if (data.getTeacher_name() == null)
            name.setText("无");
        else {
            name.setText(data.getTeacher_name());
            if ("".equals(data.getTeacher_name())) {
                name.setText("暂无");
            }
        }
        TextView course_name = (TextView) view
                .findViewById(R.id.dialog_class_class_course);
        // With grade "G3" and subject "Math" the line reads "G3Math"; if only the subject is null,
        // it reads "无".
        if (data.getSubject_name() == null
                || data.getGrade_name() == null)
            course_name.setText("无");
        else
            course_name.setText(data.getGrade_name() + data.getSubject_name());
        TextView time = (TextView) view
                .findViewById(R.id.dialog_class_class_time);
        // The course argument is first dereferenced here, after the avatar, name and course fields
        // have already been set.
        if (course.getCourse_time() == null)
            time.setText("无");
        else {
            time.setText(course.getCourse_time());
            if ("".equals(course.getCourse_time())) {
                time.setText("暂无");
            }
        }
        TextView way = (TextView) view
                .findViewById(R.id.dialog_class_class_way);
        if (data.getClassWay() == null)
            way.setText("无");
        else {
            way.setText(data.getClassWay());
            if ("".equals(data.getClassWay())) {
                way.setText("暂无");
            }
        }

        Dialog classDialog = new Dialog(activity, R.style.dialog);
        classDialog.setContentView(view, new ViewGroup.LayoutParams(
                -2, -2));
        WindowManager.LayoutParams lp = classDialog.getWindow()
                .getAttributes();
        lp.dimAmount = 0.7f;
        classDialog.getWindow().setAttributes(lp);
        classDialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        classDialog.setCanceledOnTouchOutside(true);
        classDialog.show();
        return classDialog;
    }

    public static Dialog showCourseDialog(OnClickListener listener,Activity activity, PayDetail data, Course course){
        // Inflates class_course_dialog, whose ids use the dialog_course_ prefix. It is filled from
        // PayDetail plus Course by the same rules as showClassDialog.
        View view = activity.getLayoutInflater().inflate(
                R.layout.class_course_dialog, null);
        TextView ok = (TextView) view
                .findViewById(R.id.dialog_course_ok);
        // The listener receives clicks from dialog_course_ok and dialog_course_cancel.
        ok.setOnClickListener(listener);
        ImageView cancel = (ImageView) view
                .findViewById(R.id.dialog_course_cancel);
        cancel.setOnClickListener(listener);
        ImageView icon = (ImageView) view.findViewById(R.id.dialog_course_icon);

        if (data.getPic() == null)
            icon.setImageResource(R.drawable.default_avatar_shadow);
        else {
            ImageLoader.getBitmap(icon, data
                    .getPic());
            if ("".equals(data.getPic())) {
                icon.setImageResource(R.drawable.default_avatar_shadow);
            }
        }
        TextView name = (TextView) view
                .findViewById(R.id.dialog_course_name);
        if (data.getTeacher_name() == null)
            name.setText("无");
        else {
            name.setText(data.getTeacher_name());
            if ("".equals(data.getTeacher_name())) {
                name.setText("暂无");
            }
        }
        TextView course_name = (TextView) view
                .findViewById(R.id.dialog_course_course);
        if (data.getSubject_name() == null
                || data.getGrade_name() == null)
            course_name.setText("无");
        else
            course_name.setText(data.getGrade_name() + data.getSubject_name());
        TextView time = (TextView) view
                .findViewById(R.id.dialog_course_time);
        // Course supplies only the time; every other field comes from data.
        if (course.getCourse_time() == null)
            time.setText("无");
        else {
            time.setText(course.getCourse_time());
            if ("".equals(course.getCourse_time())) {
                time.setText("暂无");
            }
        }
        TextView way = (TextView) view
                .findViewById(R.id.dialog_course_way);
        if (data.getClassWay() == null)
            way.setText("无");
        else {
            way.setText(data.getClassWay());
            if ("".equals(data.getClassWay())) {
                way.setText("暂无");
            }
        }

        // A dimmed popup sized to its content, cancelled by a touch outside or by the back key,
        // like the other class dialogs.
        Dialog classDialog = new Dialog(activity, R.style.dialog);
        classDialog.setContentView(view, new ViewGroup.LayoutParams(
                -2, -2));
        WindowManager.LayoutParams lp = classDialog.getWindow()
                .getAttributes();
        lp.dimAmount = 0.7f;
        classDialog.getWindow().setAttributes(lp);
        classDialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        classDialog.setCanceledOnTouchOutside(true);
        classDialog.show();
        return classDialog;
    }

    public static Dialog showScheduleCourseDialog(OnClickListener listener,Activity activity, Schedule schedule){
        // The Schedule variant of showCourseDialog: same layout and ids, with name, time and way
        // taken from the Schedule.
        View view = activity.getLayoutInflater().inflate(
                R.layout.class_course_dialog, null);
        TextView ok = (TextView) view
                .findViewById(R.id.dialog_course_ok);
        ok.setOnClickListener(listener);
        ImageView cancel = (ImageView) view
                .findViewById(R.id.dialog_course_cancel);
        cancel.setOnClickListener(listener);
        ImageView icon = (ImageView) view.findViewById(R.id.dialog_course_icon);

        // A null picture skips the loader; any other value, "" included, is handed to ImageLoader
        // before the empty check.
        if (schedule.getPic() == null)
            icon.setImageResource(R.drawable.default_avatar_shadow);
        else {
            ImageLoader.getBitmap(icon, schedule
                    .getPic());
            if ("".equals(schedule.getPic())) {
                icon.setImageResource(R.drawable.default_avatar_shadow);
            }
        }
        TextView name = (TextView) view
                .findViewById(R.id.dialog_course_name);
        if (schedule.getFull_name() == null)
            name.setText("无");
        else {
            name.setText(schedule.getFull_name());
            if ("".equals(schedule.getFull_name())) {
                name.setText("暂无");
            }
        }
        TextView course_name = (TextView) view
                .findViewById(R.id.dialog_course_course);
        if (schedule.getSubject_name() == null
                || schedule.getGrade_name() == null)
            course_name.setText("无");
        else
            course_name.setText(schedule.getGrade_name() + schedule.getSubject_name());
        TextView time = (TextView) view
                .findViewById(R.id.dialog_course_time);
        // A null course time shows "无" and an empty one shows "暂无".
        if (schedule.getCourse_time() == null)
            time.setText("无");
        else {
            time.setText(schedule.getCourse_time());
            if ("".equals(schedule.getCourse_time())) {
                time.setText("暂无");
            }
        }
        TextView way = (TextView) view
                .findViewById(R.id.dialog_course_way);
        if (schedule.getTeacher_way() == null)
            way.setText("无");
        else {
            way.setText(schedule.getTeacher_way());
            if ("".equals(schedule.getTeacher_way())) {
                way.setText("暂无");
            }
        }

        Dialog classDialog = new Dialog(activity, R.style.dialog);
        classDialog.setContentView(view, new ViewGroup.LayoutParams(
                -2, -2));
        WindowManager.LayoutParams lp = classDialog.getWindow()
                .getAttributes();
        lp.dimAmount = 0.7f;
        classDialog.getWindow().setAttributes(lp);
        classDialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        classDialog.setCanceledOnTouchOutside(true);
        classDialog.show();
        return classDialog;
    }

    public static Dialog showClassOverClassDialog(OnClickListener listener,Activity activity, PayDetail data, Course course){
        // Inflates class_over_dialog, whose ids use the dialog_class_over_ prefix. It is filled
        // from PayDetail plus Course by the same rules as showClassDialog.
        View view = activity.getLayoutInflater().inflate(
                R.layout.class_over_dialog, null);
        TextView ok = (TextView) view
                .findViewById(R.id.dialog_class_over_ok);
        // The listener receives clicks from dialog_class_over_ok and dialog_class_over_cancel and
        // must dismiss the dialog itself.
        ok.setOnClickListener(listener);

        ImageView cancel = (ImageView) view
                .findViewById(R.id.dialog_class_over_cancel);
        cancel.setOnClickListener(listener);


        ImageView icon = (ImageView) view
                .findViewById(R.id.dialog_class_over_icon);

        if (data.getPic() == null)
            icon.setImageResource(R.drawable.default_avatar_shadow);
        else {
            ImageLoader.getBitmap(icon,
                    data.getPic());
            if ("".equals(data.getPic())) {
                icon.setImageResource(R.drawable.default_avatar_shadow);
            }
        }
        TextView name = (TextView) view
                .findViewById(R.id.dialog_class_over_name);
        if (data.getTeacher_name() == null)
            name.setText("无");
        else {
            name.setText(data.getTeacher_name());
            if ("".equals(data.getTeacher_name())) {
                name.setText("暂无");
            }
        }
        TextView course_name = (TextView) view
                .findViewById(R.id.dialog_class_over_course);
        // As in every class dialog, empty grade or subject strings pass this check and are joined
        // as they are.
        if (data.getSubject_name() == null
                || data.getGrade_name() == null)
            course_name.setText("无");
        else
            course_name.setText(data.getGrade_name() + data.getSubject_name());
        TextView time = (TextView) view
                .findViewById(R.id.dialog_class_over_time);
        if (course.getCourse_time() == null)
            time.setText("无");
        else {
            time.setText(course.getCourse_time());
            if ("".equals(course.getCourse_time())) {
                time.setText("暂无");
            }
        }
        TextView way = (TextView) view
                .findViewById(R.id.dialog_class_over_way);
        if (data.getClassWay() == null)
            way.setText("无");
        else {
            way.setText(data.getClassWay());
            if ("".equals(data.getClassWay())) {
                way.setText("暂无");
            }
        }

        Dialog classDialog = new Dialog(activity, R.style.dialog);
        classDialog.setContentView(view, new ViewGroup.LayoutParams(
                -2, -2));
        WindowManager.LayoutParams lp = classDialog.getWindow()
                .getAttributes();
        lp.dimAmount = 0.7f;
        classDialog.getWindow().setAttributes(lp);
        classDialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        classDialog.setCanceledOnTouchOutside(true);
        classDialog.show();
        return classDialog;
    }

    public static Dialog showOverClassDialog(OnClickListener listener,Activity activity, Schedule schedule){
        // The Schedule variant of showClassOverClassDialog, reading the full name, course time and
        // teacher way from the Schedule.
        View view = activity.getLayoutInflater().inflate(
                R.layout.class_over_dialog, null);
        TextView ok = (TextView) view
                .findViewById(R.id.dialog_class_over_ok);
        ok.setOnClickListener(listener);

        ImageView cancel = (ImageView) view
                .findViewById(R.id.dialog_class_over_cancel);
        cancel.setOnClickListener(listener);


        ImageView icon = (ImageView) view
                .findViewById(R.id.dialog_class_over_icon);

        // The avatar follows the same null, empty and loaded cases as every other class dialog.
        if (schedule.getPic() == null)
            icon.setImageResource(R.drawable.default_avatar_shadow);
        else {
            ImageLoader.getBitmap(icon,
                    schedule.getPic());
            if ("".equals(schedule.getPic())) {
                icon.setImageResource(R.drawable.default_avatar_shadow);
            }
        }
        TextView name = (TextView) view
                .findViewById(R.id.dialog_class_over_name);
        if (schedule.getFull_name() == null)
            name.setText("无");
        else {
            name.setText(schedule.getFull_name());
            if ("".equals(schedule.getFull_name())) {
                name.setText("暂无");
            }
        }
        TextView course_name = (TextView) view
                .findViewById(R.id.dialog_class_over_course);
        if (schedule.getSubject_name() == null
                || schedule.getGrade_name() == null)
            course_name.setText("无");
        else
            course_name.setText(schedule.getGrade_name() + schedule.getSubject_name());
        TextView time = (TextView) view
                .findViewById(R.id.dialog_class_over_time);
        if (schedule.getCourse_time() == null)
            time.setText("无");
        else {
            time.setText(schedule.getCourse_time());
            if ("".equals(schedule.getCourse_time())) {
                time.setText("暂无");
            }
        }
        TextView way = (TextView) view
                .findViewById(R.id.dialog_class_over_way);
        if (schedule.getTeacher_way() == null)
            way.setText("无");
        else {
            way.setText(schedule.getTeacher_way());
            if ("".equals(schedule.getTeacher_way())) {
                way.setText("暂无");
            }
        }

        // Same dim and outside-touch setup as the rest of the class dialogs.
        Dialog classDialog = new Dialog(activity, R.style.dialog);
        classDialog.setContentView(view, new ViewGroup.LayoutParams(
                -2, -2));
        WindowManager.LayoutParams lp = classDialog.getWindow()
                .getAttributes();
        lp.dimAmount = 0.7f;
        classDialog.getWindow().setAttributes(lp);
        classDialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        classDialog.setCanceledOnTouchOutside(true);
        classDialog.show();
        return classDialog;
    }

    public static Dialog showPhotoDialog(OnClickListener listener, Activity activity) {
        // Three buttons share the listener: openPhotos_dialog, openCamera_dialog and
        // cancel_dialog. The caller switches on these ids and dismisses the returned dialog.
        View view = activity.getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        Button photo = (Button) view.findViewById(R.id.openPhotos_dialog);
        photo.setOnClickListener(listener);
        Button camera = (Button) view.findViewById(R.id.openCamera_dialog);
        camera.setOnClickListener(listener);
        Button cancel = (Button) view.findViewById(R.id.cancel_dialog);
        cancel.setOnClickListener(listener);

        // transparentFrameWindowStyle supplies the frame. The -1 width is MATCH_PARENT, so the
        // panel spans the screen width while its height wraps the content.
        Dialog photoDialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(view, new ViewGroup.LayoutParams(
                -1, -2));
        Window window = photoDialog.getWindow();
        // The animation style is applied to the window, so it plays when the dialog is shown and
        // when it is dismissed.
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The y offset is set to the full display height in pixels, for example 1920 on a 1080 by
        // 1920 screen. Where that offset places the panel depends on the window gravity, which
        // this method does not set, so it comes from the style.
        int y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.y = y;
        // The -1 and -2 values are MATCH_PARENT and WRAP_CONTENT again, this time on the window
        // itself rather than on the content view.
        wl.width = -1;
        wl.height = -2;
        // wl is the window's live attribute object, so the field changes above are already in
        // place. onWindowAttributesChanged passes them on, and show() below attaches the window
        // with them.
        photoDialog.onWindowAttributesChanged(wl);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
        return photoDialog;
    }

    /**
     * 仅保存图片对话框
     */
    public static Dialog showSavePhoto(OnClickListener listener, Activity activity) {
        // The same bottom panel as showPhotoDialog, but save_photo_dialog is given only
        // openPhotos_dialog and cancel_dialog. Because those ids are reused, one listener
        // switching on them can serve both dialogs.
        View view = activity.getLayoutInflater().inflate(R.layout.save_photo_dialog, null);
        Button photo = (Button) view.findViewById(R.id.openPhotos_dialog);
        photo.setOnClickListener(listener);
        Button cancel = (Button) view.findViewById(R.id.cancel_dialog);
        cancel.setOnClickListener(listener);

        Dialog photoDialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(view, new ViewGroup.LayoutParams(
                -1, -2));
        Window window = photoDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        int y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.y = y;
        wl.width = -1;
        wl.height = -2;
        photoDialog.onWindowAttributesChanged(wl);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
        return photoDialog;
    }

    /**
     * Returns an already shown Dialog; the caller dismisses it once a choice is handled.
     */
    public static Dialog showSexDialog(OnClickListener listener, Activity activity) {
        // Four buttons share the listener: secret, man, woman and cancel. The variables photo and
        // camera hold the man and woman buttons respectively.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_sex_choose, null);
        Button secret = (Button) view.findViewById(R.id.but_sex_secret_dialog);
        secret.setOnClickListener(listener);
        Button photo = (Button) view.findViewById(R.id.but_sex_man_dialog);
        photo.setOnClickListener(listener);
        Button camera = (Button) view.findViewById(R.id.but_sex_woman_dialog);
        camera.setOnClickListener(listener);
        Button cancel = (Button) view.findViewById(R.id.but_sex_cancel_dialog);
        cancel.setOnClickListener(listener);

        Dialog photoDialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(view, new ViewGroup.LayoutParams(
                -1, -2));
        Window window = photoDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The offset is the display height, the same as in the other panels, so all the bottom
        // panels are placed the same way.
        int y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.y = y;
        wl.width = -1;
        wl.height = -2;
        photoDialog.onWindowAttributesChanged(wl);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
        return photoDialog;
    }

    public static Dialog showShareDialog(OnClickListener listener, Activity activity) {
        // Only the panel is built here and no click handler is attached to its views. Any handling
        // has to be wired through the returned Dialog, for example with its findViewById.
        View view = activity.getLayoutInflater().inflate(R.layout.share_choose_dialog, null);

        Dialog shareDialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        shareDialog.setContentView(view, new ViewGroup.LayoutParams(
                -1, -2));
        Window window = shareDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        int y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.y = y;
        wl.width = -1;
        wl.height = -2;
        shareDialog.onWindowAttributesChanged(wl);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        return shareDialog;
    }

    /**
     * The dialog is returned unshown and without a message, so the caller sets its text and calls
     * show().
     */
    public static ProgressDialog showProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        // A touch outside does not cancel it, but the back key still can, because cancelable is
        // left at its default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
    /**
     * Shows the message with a fixed title and a single positive button; no Dialog is returned, so
     * the caller cannot close it from code.
     */
    public static void showMessageDialog(Activity activity,String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setTitle("提示");
        // The Dialog made by create() is discarded. show() below builds a new one from the
        // builder's current state, which is why the positive button added after this line still
        // appears.
        builder.create();
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.show();
    }

    public static AlertDialog.Builder getAlertDialog(Activity activity) {
        // Returns the same kind of unconfigured builder as showAlertDialog; the caller must set it
        // up and show it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        return alertDialog;
    }


    /**
     * 下载设置界面
     */
    public static Dialog showDownloadDialog(TextWatcher watcher,OnClickListener listener, Activity activity, String substring, String path) {
        // Pre-fills the editable name and shows the target path. The edited text is not returned,
        // so the caller follows changes through the TextWatcher and reacts to ok_bt or
        // cancel_dialog in the listener.
        View view = activity.getLayoutInflater().inflate(R.layout.down_load_dialog, null);
        Button ok = (Button) view.findViewById(R.id.ok_bt);
        ok.setOnClickListener(listener);
        EditText editText = (EditText) view.findViewById(R.id.down_load_dialog_et);
        // The text is set before the watcher is added, so pre-filling substring does not fire the
        // caller's TextWatcher; only later edits reach it.
        editText.setText(substring);
        editText.addTextChangedListener(watcher);
        TextView path_tv = (TextView) view.findViewById(R.id.path_tv);
        path_tv.setText(path);
        Button cancel = (Button) view.findViewById(R.id.cancel_dialog);
        // cancel_dialog shares the listener with ok_bt, so the listener must check the id before
        // acting on the entered text.
        cancel.setOnClickListener(listener);

        Dialog photoDialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(view, new ViewGroup.LayoutParams(
                -1, -2));
        Window window = photoDialog.getWindow();
        // The keyboard stays hidden when the panel opens. When it does appear, ADJUST_RESIZE
        // shrinks the window so the field and buttons stay above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        int y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.y = y;
        wl.width = -1;
        wl.height = -2;
        photoDialog.onWindowAttributesChanged(wl);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
        return photoDialog;
    }

    public static Dialog CustomDialogOneOption(Activity activity,Drawable image,String title,String message,String btn,OnClickListener listener) {
        // Image, title, message and button text are shown as given. A null Drawable leaves the
        // image empty, and a null string shows as empty text.
        View view = activity.getLayoutInflater().inflate(R.layout.custom_dialog_one, null);
        ImageView iv = (ImageView) view.findViewById(R.id.custom_dialog_one_image);
        iv.setImageDrawable(image);
        TextView title_tv = (TextView) view.findViewById(R.id.custom_dialog_one_title);
        title_tv.setText(title);
        TextView message_tv = (TextView) view.findViewById(R.id.custom_dialog_one_message);
        message_tv.setText(message);
        TextView ok = (TextView) view.findViewById(R.id.custom_dialog_one_ok);
        ok.setText(btn);
        // With a null listener the button gets no handler, so a tap does nothing and the dialog
        // closes only by a touch outside or the back key.
        if (listener!=null){
            ok.setOnClickListener(listener);
        }
        Dialog dialog = new Dialog(activity,R.style.dialog);
        dialog.setContentView(view,new ViewGroup.LayoutParams(-2,-2));
        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    public static Dialog checkSchool(Activity activity,Drawable image,String message,String btn,String btn2,OnClickListener listener,OnClickListener listener2) {
        // The confirm button always uses btn. The second row of buttons is configured only when
        // listener2 is supplied.
        View view = activity.getLayoutInflater().inflate(R.layout.custom_dialog_school, null);
        ImageView iv = (ImageView) view.findViewById(R.id.custom_dialog_school_image);
        iv.setImageDrawable(image);
        TextView message_tv = (TextView) view.findViewById(R.id.custom_dialog_school_message);
        message_tv.setText(message);
        LinearLayout DoubleButton = (LinearLayout) view.findViewById(R.id.custom_dialog_school_double);
        TextView cancel = (TextView) view.findViewById(R.id.custom_dialog_school_cancel);
        // When listener2 is null, btn2 is not used and the double-button row keeps whatever
        // visibility the layout gives it.
        if (listener2!=null){
            DoubleButton.setVisibility(View.VISIBLE);
            cancel.setText(btn2);
            cancel.setOnClickListener(listener2);
        }
        TextView ok = (TextView) view.findViewById(R.id.custom_dialog_school_ok);
        ok.setText(btn);
        // A null listener leaves the confirm button without a handler. Since this dialog blocks
        // both outside touch and back, it then stays open until code dismisses it.
        if (listener!=null){
            ok.setOnClickListener(listener);
        }
        Dialog dialog = new Dialog(activity,R.style.dialog);
        dialog.setContentView(view,new ViewGroup.LayoutParams(-2,-2));
        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A touch outside is ignored here, and the key listener below consumes the back key. As a
        // result, this dialog closes only when code, such as one of the listeners, dismisses the
        // returned Dialog.
        dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {

                    // A single back press sends a down event and an up event, both with a repeat
                    // count of 0, so both are consumed. Dialog cancels on the back key's up event,
                    // which therefore never arrives. Every other key returns false and keeps its
                    // normal handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        // 屏蔽返回键
                        return true;

                    }

                    return false;
                }
            });
        dialog.show();
        return dialog;
    }

    public static Dialog CustomDialogTwoOption(Activity activity,Drawable image,String title,String message,String btn1,String btn2,OnClickListener listener) {
        // Both buttons share one listener, which tells them apart by custom_dialog_two_ok versus
        // custom_dialog_two_cancel. Their labels come from btn1 and btn2.
        View view = activity.getLayoutInflater().inflate(R.layout.custom_dialog_two, null);
        ImageView iv = (ImageView) view.findViewById(R.id.custom_dialog_two_image);
        iv.setImageDrawable(image);
        TextView title_tv = (TextView) view.findViewById(R.id.custom_dialog_two_title);
        title_tv.setText(title);
        TextView message_tv = (TextView) view.findViewById(R.id.custom_dialog_two_message);
        message_tv.setText(message);
        TextView ok = (TextView) view.findViewById(R.id.custom_dialog_two_ok);
        ok.setText(btn1);
        // The listener is attached without a null check; a null value just leaves both buttons
        // without a handler.
        ok.setOnClickListener(listener);
        TextView cancel = (TextView) view.findViewById(R.id.custom_dialog_two_cancel);
        cancel.setText(btn2);
        cancel.setOnClickListener(listener);
        Dialog dialog = new Dialog(activity,R.style.dialog);
        dialog.setContentView(view,new ViewGroup.LayoutParams(-2,-2));
        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A touch outside does not cancel this dialog, but the back key still does, unlike
        // checkSchool, which blocks it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static Dialog promptDialog(Activity activity,String btn,OnClickListener listener) {
        // Shows the prompt_home_view layout as it is, without setting any text or click handler on
        // it here.
        View view = activity.getLayoutInflater().inflate(R.layout.prompt_home_view, null);
        Dialog dialog = new Dialog(activity,R.style.dialog);
        dialog.setContentView(view,new ViewGroup.LayoutParams(-2,-2));
        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The prompt ignores touches outside it but can still be closed with the back key, or by
        // the caller dismissing the returned Dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
