/*
 * Drives the personal-center screen. It inflates the layout, binds every entry row and counter,
 * and routes all taps through one onClick switch that either opens the matching activity or first
 * fetches the data that activity needs. Each onResume re-shows unread dots from flags kept by
 * MyApplication, then calls getData. getData fills the avatar, the name and a masked phone from
 * the current user or from cached preferences, and then loadPersonData fetches the server profile
 * into the shared student field and the balance counters. Camera scans come back through
 * onActivityResult under code 1111, either directly or after the permission callback under code
 * 32. The bind-parent row may download a companion package and hand it to the system installer.
 */
package com.solteto.student.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.SoltetoApi;
import net2.HttpClientHolder;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.SdCardUtils;
import net2.StringUtils;

import com.solteto.student.BaseUtils.json.person.PersonJson;
import com.solteto.student.BaseUtils.json.person.Student;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BindParentActivity;
import com.solteto.student.activity.HomePagerActivity;
import com.solteto.student.activity.HuoDongActivity;
import com.solteto.student.activity.jpush.NetActivity;
import com.solteto.student.activity.person.CustomerServiceActivity;
import com.solteto.student.activity.person.data.PersonActivity;
import com.solteto.student.activity.person.download.DownLoadInfoActivity;
import com.solteto.student.activity.person.integral.IntegralActivity;
import com.solteto.student.activity.person.question.MyQuestionActivity;
import com.solteto.student.activity.person.setting.SettingActivity;
import com.solteto.student.activity.person.wallet.WalletActivity;
import com.solteto.student.activity.person.work.WorkActivity;
import com.solteto.student.activity.practices.activity.MyErrorQuestionActivity;
import com.solteto.student.json.db.User;
import com.solteto.student.liveonline.activity.ClassOnlineListActivity;
import com.solteto.student.liveonline.activity.ClassTimeGoodActivity;
import com.solteto.student.myinvitation.MyInvitationListActivity;
import com.solteto.student.publicjob.HomeWorkRollActivity;
import com.solteto.student.publicjob.HomeworkApi;
import com.solteto.student.publicjob.LearnPointActivity;
import com.solteto.student.utils.BadgeCameraUtils;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.ImageLoader;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.utils.PermissionHelper;
import com.solteto.student.wdzy.MyClassRoomActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.sitech.oncon.barcode.core.CaptureActivity;

import classroom.ClassApi;

import callback.RequestCallback;

import java.io.File;

public class PersonFragment extends BaseFragment implements
        OnClickListener {


    // 安装包下载存放地址
    public static final String APK_PATH = SdCardUtils.getSDCardPath()
            + "/Android/data/" + "绑定控件" + ".apk";
    /**
     * Request code used when the avatar opens PersonActivity; onActivityResult matches it as case
     * 4 and refreshes the profile on return.
     */
    public static final int REQUEST_CODE_PERSON = 4;
    /**
     * Intent extra key under which the fetched Student is handed to PersonActivity when the title
     * row is tapped.
     */
    public static final String STUDENT_INFO = "student_info";
    // 头像
    private ImageView avatarView;
    // 设置 客服 扫一扫 推荐 我的提问
    private LinearLayout settingLayout, customerServiceLayout, sysLayout, recommendLayout, myQuestionLayout;
    // 学生姓名
    private TextView nameText;
    // 半透明白色
    private int halfWhiteColor;
    // 订单红点提示
    private TextView wisepointDot, questionDot;
    // 各功能入口
    private LinearLayout wisepointLayout, askingLayout, errorLayout, workLayout, collectionLayout, saoyisaoLayout, invitationLayout, classOnlineLayout, homeworkRollLayout, crashLayout, downloadLayout;
    /**
     * Scrolled back to the top on every getData call, so each refresh starts at the head of the
     * page.
     */
    private ScrollView scrollView;
    private Dialog tipDialog;
    // 绑定家长
    private LinearLayout bindParentLayout;
    // 下载 守护天使
    private Dialog downloadDialog;
    // 下载进度
    private ProgressDialog progressDialog;
    // 绑定家长的红点
    private TextView bindParentDot;
    // 下载动画结束弹出dialog
    private Dialog installDialog;
    /**
     * Shows the balance from the profile fetch, or "0" when the server value is empty.
     */
    private TextView walletNumText;
    // 钱包
    private LinearLayout walletLayout;
    //课时购买
    private LinearLayout classPayLayout;
    //学点支付
    private LinearLayout studyPointPayLayout;
    // 标题栏
    private RelativeLayout titleLayout;
    /**
     * Shows the stored phone number with the characters at indexes 3 to 6 masked.
     */
    private TextView phoneText;
    /**
     * Last profile returned by loadPersonData. It is null until the first successful fetch, and
     * the title row only navigates once it is set.
     */
    private Student student;

    /**
     * Inflates fragment_person with attachToRoot false, because the fragment manager adds the
     * returned view itself. bindViews must run before setClickListeners, since the latter
     * dereferences the fields the former fills.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_person, container,
                false);
        bindViews(rootView);
        setClickListeners();
        return rootView;
    }

    /**
     * 刷新个人信息
     */
    public void getData() {
        // Resets the scroll position so a refresh never leaves the user partway down the list.
        scrollView.smoothScrollTo(0, 0);
        // A logged-in User object is preferred. Without one, the avatar and nickname fall back to
        // the "pic" and "nick" values cached in AppPrefs.
        User user = MyApplication.getInstance().getCurrentUser();
        if (user != null) {
            // An empty picture address selects the default shadowed avatar; any other value is
            // handed to ImageLoader together with the target view.
            if (user.getPic().isEmpty()) {
                avatarView.setImageResource(R.drawable.default_avatar_shadow_b);
            } else {
                com.solteto.student.utils.ImageLoader.getBitmap(avatarView, user.getPic());
            }
            // This local name may be overwritten shortly after by the server value when
            // loadPersonData answers.
            nameText.setText(user.getFull_name());
        } else {
            if (AppPrefs.getData(getActivity(), "pic").isEmpty()) {
                avatarView.setImageResource(R.drawable.default_avatar_shadow_b);
            } else {
                com.solteto.student.utils.ImageLoader.getBitmap(avatarView,
                        AppPrefs.getData(getActivity(), "pic"));
            }
            // 刷新姓名
            if (AppPrefs.getData(getActivity(), "nick").isEmpty()) {
                // An empty cached nickname writes an empty string, so a name left in the view from
                // an earlier state does not survive.
                nameText.setText("");
            } else {
                nameText.setText(AppPrefs.getData(getActivity(), "nick"));
            }

        }
        // The phone number is always read from AppPrefs, even when a User object exists.
        String phone = AppPrefs.getData(getActivity(), "phone");
        // Copies the number character by character, replacing indexes 3 to 6 with '*'. For
        // example, 12345678901 becomes 123****8901. A number of three or fewer characters stays
        // unmasked, and an empty one leaves just the label.
        char[] arr = new char[phone.length()];
        for (int i = 0; i < phone.length(); i++) {
            if (i == 3 || i == 4 || i == 5 || i == 6) {
                arr[i] = '*';
            } else {
                arr[i] = phone.charAt(i);
            }
        }
        phoneText.setText("手机:" + String.valueOf(arr));
        // Local data is shown first so the screen is filled at once; the server fetch then updates
        // the name and the counters when it answers.
        loadPersonData();
    }


    /**
     * Requests the profile only when MyApplication reports a logged-in state. Otherwise nothing is
     * sent, and student keeps whatever value it already had.
     */
    private void loadPersonData() {

        if (MyApplication.getInstance().isLoad()) {
            SoltetoApi.getPersonData(new JsonResponseCallback(
                    getContext()) {

                @Override
                public void onSuccess(String resultString) {
                    LogUtils.e("PersonData", resultString);
                    // The response is parsed into PersonJson, and its results become the shared
                    // student that the title row later passes to PersonActivity.
                    PersonJson personJson = JsonUtils.getObject(resultString,
                            PersonJson.class);
                    student = personJson.getResults();
                    nameText.setText(student.getFull_name());
                    // Each counter falls back to "0" when its field is empty per
                    // StringUtils.isEmpty, so a missing balance, class count, study-point count or
                    // homework count never leaves its view blank.
                    walletNumText.setText(StringUtils.isEmpty(student.getBalance()) ? "0" : student.getBalance());
                    classTimeNumText.setText(StringUtils.isEmpty(student.getRestclass()) ? "0" : student.getRestclass());
                    studyPointNumText.setText(StringUtils.isEmpty(student.getRestlearn()) ? "0" : student.getRestlearn());
                    homeworkNumText.setText(StringUtils.isEmpty(student.getResthomework()) ? "0" : student.getResthomework());

                }
            });
        }

    }

    /**
     * 控件添加监听
     */
    private void setClickListeners() {
        // Only these rows are wired here. The homework roll, activity, study-point,
        // customer-service and second scan rows get their listener inside bindViews, so both
        // methods are needed for every row to respond.
        invitationLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        bindParentLayout.setOnClickListener(this);
        myQuestionLayout.setOnClickListener(this);
        wisepointLayout.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        workLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        saoyisaoLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        classPayLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        classOnlineLayout.setOnClickListener(this);
        askingLayout.setOnClickListener(this);
    }

    /**
     * 通过id找控件
     */
    @Override
    protected void bindViews(View rootView) {
        // Each lookup casts to the view type the layout holds under that id. Every field a
        // listener is later set on must be found here first.
        invitationLayout = (LinearLayout) rootView
                .findViewById(R.id.fragment_my_incitation);
        wisepointDot = (TextView) rootView
                .findViewById(R.id.note_wisepoint_person_actitivy);
        questionDot = (TextView) rootView
                .findViewById(R.id.note_question_person_actitivy);
        bindParentDot = (TextView) rootView
                .findViewById(R.id.note_bind_parent_person_actitivy);
        wisepointLayout = (LinearLayout) rootView
                .findViewById(R.id.fragment_person_wisepoint);
        askingLayout = (LinearLayout) rootView
                .findViewById(R.id.fragment_person_asking);
        errorLayout = (LinearLayout) rootView
                .findViewById(R.id.fragment_person_error);
        workLayout = (LinearLayout) rootView.findViewById(R.id.fragment_person_work);
        collectionLayout = (LinearLayout) rootView
                .findViewById(R.id.fragment_person_collection);
        saoyisaoLayout = (LinearLayout) rootView.findViewById(R.id.fragment_saoyisao);
        avatarView = (ImageView) rootView.findViewById(R.id.fragment_person_icon);
        customerServiceLayout = (LinearLayout) rootView.findViewById(R.id.fragment_kf);
        sysLayout = (LinearLayout) rootView.findViewById(R.id.fragment_sys);
        settingLayout = (LinearLayout) rootView.findViewById(R.id.fragment_person_setting);
        recommendLayout = (LinearLayout) rootView
                .findViewById(R.id.fragment_person_recommend);
        bindParentLayout = (LinearLayout) rootView
                .findViewById(R.id.fragment_person_bind_parent);
        myQuestionLayout = (LinearLayout) rootView
                .findViewById(R.id.fragment_person_my_question);
        nameText = (TextView) rootView.findViewById(R.id.fragment_person_nick);
        phoneText = (TextView) rootView.findViewById(R.id.fragment_person_phone);
        titleLayout = (RelativeLayout) rootView
                .findViewById(R.id.person_fragment_title);

        scrollView = (ScrollView) rootView.findViewById(R.id.fragment_person_scroll);

        halfWhiteColor = getResources().getColor(R.color.half_white);
        // The three counter fields are declared below this method but filled here, before any
        // fetch result can reach them.
        classTimeNumText = (TextView) rootView.findViewById(R.id.fragment_person_class_time_num);
        studyPointNumText = (TextView) rootView.findViewById(R.id.fragment_person_studyPoint_time_num);
        homeworkNumText = (TextView) rootView.findViewById(R.id.fragmetn_person_my_toll);
        downloadLayout = (LinearLayout) rootView
                .findViewById(R.id.fragment_person_download);
        walletNumText = (TextView) rootView.findViewById(R.id.fragment_person_wallet_num);
        walletLayout = (LinearLayout) rootView.findViewById(R.id.fragment_person_wallet);
        classPayLayout = (LinearLayout) rootView.findViewById(R.id.fragment_class_pay);

        classOnlineLayout = (LinearLayout) rootView
                .findViewById(R.id.fragment_person_classonline);

        homeworkRollLayout = (LinearLayout) rootView.findViewById(R.id.fragment_person_homeworkroll);
        // These rows get their listener as soon as they are found, rather than in
        // setClickListeners.
        homeworkRollLayout.setOnClickListener(this);
        crashLayout = (LinearLayout) rootView.findViewById(R.id.fragment_person_crash);
        crashLayout.setOnClickListener(this);

        studyPointPayLayout= (LinearLayout) rootView.findViewById(R.id.fragment_studyPoint_pay);
        studyPointPayLayout.setOnClickListener(this);

        customerServiceLayout.setOnClickListener(this);
        sysLayout.setOnClickListener(this);
    }

    /**
     * 剩余课时、学点、作业数
     */
    private TextView classTimeNumText;
    private TextView studyPointNumText;
    private TextView homeworkNumText;

    /**
     * Dots are only switched on here, from flags MyApplication stores. They are switched off in
     * onClick when the matching row is opened, and clearing the stored flag there keeps them
     * hidden on later resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.getInstance().isIsHasNewQuestion(getActivity())) {
            questionDot.setVisibility(View.VISIBLE);
        }
        if (MyApplication.getInstance().isIsHasNewOrder(getActivity())) {
            wisepointDot.setVisibility(View.VISIBLE);
        }
        if (MyApplication.getInstance().isIsHasNewBind(getActivity())) {
            bindParentDot.setVisibility(View.VISIBLE);
        }
        // Every return to this screen refreshes the local profile and, when logged in, fetches it
        // again from the server.
        getData();
    }


    /**
     * 控件事件监听
     */
    @Override
    public void onClick(View v) {
        // All rows share this one listener, so the branch is chosen only by the clicked view's id.
        // Ids not listed fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.person_fragment_title:
                // Without a fetched profile, the tap starts a fetch instead of navigating. A later
                // tap, after the response has arrived, opens PersonActivity with the Student
                // extra.
                if (student != null) {
                    Intent intent = new Intent(getActivity(), PersonActivity.class);
                    // putExtra accepts the Student object directly, so Student is a Serializable
                    // or Parcelable type.
                    intent.putExtra(STUDENT_INFO, student);
                    startActivity(intent);
                } else {
                    loadPersonData();
                }

                break;
            // 头像
            case R.id.fragment_person_icon:
                // Started for a result so that returning from PersonActivity triggers getData
                // through request code 4.
                startActivityForResult(new Intent(getActivity(), PersonActivity.class), REQUEST_CODE_PERSON);
                break;
            //点击钱包
            case R.id.fragment_person_wallet:
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            //课程购买
            case R.id.fragment_class_pay:
                // The goods list is fetched before navigating and passed on unparsed as the "data"
                // extra. ClassTimeGoodActivity is opened only when the request succeeds.
                ClassApi.getClassGoodList(new JsonResponseCallback(getContext()) {
                    @Override
                    public void onSuccess(String resultString) {
                        // getActivity returns null once the fragment is detached, which can happen
                        // while the request is in flight. The check skips navigation in that case,
                        // because it needs a live activity.
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), ClassTimeGoodActivity.class);
                            intent.putExtra("data", resultString);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(int errNo, String errMsg) {
                        // The base failure handling runs first. The server's error message is then
                        // shown in a single-button dialog whose button only closes it.
                        super.onFailure(errNo, errMsg);
                        if (getActivity() != null)
                            new AlertDialog.Builder(getActivity()).setMessage(errMsg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                    }
                });

                break;
            //学点支付
            case R.id.fragment_studyPoint_pay:
                Intent intent5 = new Intent(getActivity(), LearnPointActivity.class);
                startActivity(intent5);
                break;
            // 作业列表
            case R.id.fragment_person_homeworkroll:
                // Same fetch-then-open pattern as course purchase: the homework list JSON travels
                // as the "data" extra to HomeWorkRollActivity.
                HomeworkApi.homeworkList(new JsonResponseCallback(getContext()) {
                    @Override
                    public void onSuccess(String resultString) {
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), HomeWorkRollActivity.class);
                            intent.putExtra("data", resultString);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(int errNo, String errMsg) {
                        super.onFailure(errNo, errMsg);
                        if (getActivity() != null)
                            new AlertDialog.Builder(getActivity()).setMessage(errMsg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                    }
                });
                break;
            // 隐藏显示红点
            case R.id.fragment_person_wisepoint:
                MyApplication.getInstance().setIsHasNewDownPaper(getActivity(),
                        false);
                // 智慧点
                startActivity(new Intent(getActivity(), IntegralActivity.class));
                // The dot is hidden for this visit. Whether it appears again on the next resume
                // depends on what isIsHasNewOrder reports then.
                wisepointDot.setVisibility(View.GONE);
                break;
            case R.id.fragment_person_classonline:
                //跳转直播
                startActivity(new Intent(getActivity(), ClassOnlineListActivity.class));
                break;
            // 我的问题
            case R.id.fragment_person_my_question:
                // 如果显示就隐藏
                // 我的问题
                startActivity(new Intent(getActivity(), MyQuestionActivity.class));
                // Clearing the stored flag as well as the dot keeps onResume from switching the
                // dot back on.
                MyApplication.getInstance().setIsHasNewQuestion(getActivity(),
                        false);
                questionDot.setVisibility(View.GONE);
                break;
            // 我的错题
            case R.id.fragment_person_error:
                // MyErrorQuestionActivity serves both wrong questions and collections. The
                // EXTRA_TITLE and EXTRA_TYPE extras pick which list it shows.
                Intent myErrorQuestion = new Intent(getActivity(), MyErrorQuestionActivity.class);
                myErrorQuestion.putExtra(MyErrorQuestionActivity.EXTRA_TITLE, "我的错题");
                myErrorQuestion.putExtra(MyErrorQuestionActivity.EXTRA_TYPE, MyErrorQuestionActivity.ERROR_TYPE);
                startActivity(myErrorQuestion);
                break;
            // 我的作业
            case R.id.fragment_person_work:
                startActivity(new Intent(getActivity(), WorkActivity.class));
                break;
            // 我的收藏
            case R.id.fragment_person_collection:
                // Same activity as the wrong-question row, switched to collections by
                // COLLECTION_TYPE.
                Intent myCollection = new Intent(getActivity(), MyErrorQuestionActivity.class);
                myCollection.putExtra(MyErrorQuestionActivity.EXTRA_TITLE, "我的收藏");
                myCollection.putExtra(MyErrorQuestionActivity.EXTRA_TYPE, MyErrorQuestionActivity.COLLECTION_TYPE);
                startActivity(myCollection);
                break;
            // 下载界面
            case R.id.fragment_person_download:
                startActivity(new Intent(getActivity(),
                        DownLoadInfoActivity.class));
                break;
            // 绑定家长
            case R.id.fragment_person_bind_parent:
                //取消绑定家长红点
                MyApplication.getInstance().setIsHasNewBind(getActivity(), false);
                // The bind dot is cleared, both the flag and the view, as soon as the row is
                // tapped, whether or not binding then goes ahead.
                bindParentDot.setVisibility(View.GONE);
                // 判断是否已安装控件
                if (isPackageInstalled(getActivity(),
                        "com.ideal.babyguard_child_third")) {
                    // With the companion package present, the user goes straight to
                    // BindParentActivity. Otherwise a two-option dialog offers to download the
                    // package first.
                    startActivity(new Intent(getActivity(),
                            BindParentActivity.class));
                } else {

                    // The dialog is kept in a field so the anonymous handler below can dismiss it.
                    // The handler tells the buttons apart by their ids in the custom dialog
                    // layout.
                    downloadDialog = DialogUtils.CustomDialogTwoOption(
                            getActivity(),
                            getResources().getDrawable(R.drawable.note),
                            "下载绑定必需控件", "下载成功请勾选开机自动启动", "下载", "稍候",
                            new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.custom_dialog_two_cancel:
                                            downloadDialog.dismiss();
                                            break;

                                        case R.id.custom_dialog_two_ok:
                                            // The choice dialog is dismissed before the download
                                            // starts, so only the progress dialog remains on
                                            // screen.
                                            downloadDialog.dismiss();
                                            // 开始下载文件
                                            new com.lidroid.xutils.http.RequestParams();
                                            // 返回一个新的网络请求链接
                                            // param 链接 + 存放路径
                                            // callback 定义相应的状态
                                            HttpClientHolder
                                                    .getUtils()
                                                    .download(
                                                            "http://www.download.example/BabyGuard_Child_Third_Aligned.apk",
                                                            APK_PATH,
                                                            new RequestCallback<File>() {

                                                                // Progress arrives as byte counts. Both are narrowed
                                                                // to int for the horizontal bar, whose maximum is
                                                                // set again on every callback.
                                                                @Override
                                                                public void onLoading(
                                                                        long total,
                                                                        long current,
                                                                        boolean isUploading) {
                                                                    progressDialog.setMax((int) total);
                                                                    progressDialog.setProgress((int) current);
                                                                }

                                                                // On completion the progress dialog closes, and a
                                                                // confirmation dialog is built whose OK button opens
                                                                // BindParentActivity. The system installer is then
                                                                // launched on the downloaded file.
                                                                @Override
                                                                public void onSuccess(
                                                                        ResponseInfo<File> responseInfo) {
                                                                    progressDialog.dismiss();
                                                                    installDialog = DialogUtils
                                                                            .CustomDialogTwoOption(
                                                                                    getActivity(),
                                                                                    getResources()
                                                                                            .getDrawable(
                                                                                                    R.drawable.note),
                                                                                    "确定安装成功？",
                                                                                    "点击确定可以进入绑定页面",
                                                                                    "确定",
                                                                                    "取消",
                                                                                    new OnClickListener() {

                                                                                        @Override
                                                                                        public void onClick(
                                                                                                View v) {
                                                                                            // Cancel only closes the confirmation; OK closes it
                                                                                            // and continues to the binding screen.
                                                                                            switch (v.getId()) {
                                                                                                case R.id.custom_dialog_two_cancel:
                                                                                                    installDialog.dismiss();
                                                                                                    break;
                                                                                                case R.id.custom_dialog_two_ok:
                                                                                                    installDialog.dismiss();
                                                                                                    startActivity(new Intent(getActivity(), BindParentActivity.class));
                                                                                                    break;
                                                                                                default:
                                                                                                    break;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                            );
                                                                    // 替换安装页面
                                                                    Intent intent = new Intent();
                                                                    // NEW_TASK plus ACTION_VIEW with the package-archive
                                                                    // MIME type hands the file at APK_PATH to whatever
                                                                    // installer handles that type. The file Uri is built
                                                                    // from the same path the download wrote.
                                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    intent.setAction(Intent.ACTION_VIEW);
                                                                    intent.setDataAndType(
                                                                            Uri.fromFile(new File(
                                                                                    APK_PATH)),
                                                                            "application/vnd.android.package-archive");
                                                                    startActivity(intent);
                                                                }

                                                                // The progress dialog is created at download start
                                                                // and cannot be cancelled, so it stays up until the
                                                                // success or failure callback dismisses it.
                                                                @Override
                                                                public void onStart() {
                                                                    // 初始化下载进度框
                                                                    progressDialog = new ProgressDialog(
                                                                            getActivity());
                                                                    progressDialog.setMessage("正在下载…");
                                                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                                                    progressDialog.setCancelable(false);
                                                                    progressDialog.show();
                                                                }

                                                                // A failed download shows a short toast and closes
                                                                // the progress dialog. Tapping the row again starts
                                                                // the whole check-and-offer sequence anew.
                                                                @Override
                                                                public void onFailure(
                                                                        HttpException error,
                                                                        String msg) {
                                                                    Toast.makeText(
                                                                            getActivity(),
                                                                            R.string.homework_download_failed,
                                                                            Toast.LENGTH_SHORT)
                                                                            .show();
                                                                    progressDialog.dismiss();
                                                                }
                                                            });
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                }

                break;
            // 扫一扫
            case R.id.fragment_saoyisao:
                // This scan row checks camera usability first. When the camera is unusable, a
                // notice dialog is shown with text filled in by BadgeCameraUtils, and no
                // permission is requested from this row.
                if (BadgeCameraUtils.isCameraCanUse()) {
                    Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
                    // Request code 1111 routes the scanned text to onActivityResult.
                    startActivityForResult(openCameraIntent, 1111);
                } else {
                    AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                    adb.setTitle("温馨提示");
                    Log.d("CameraModel", Build.MODEL);
                    BadgeCameraUtils.setMessage(adb);
                    adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    adb.show();
                }

                break;
            // 我的教室
            case R.id.fragment_person_recommend:
                startActivity(new Intent(getActivity(), MyClassRoomActivity.class));
                break;

            // 我的邀请
            case R.id.fragment_my_incitation:
                startActivity(new Intent(getActivity(),
                        MyInvitationListActivity.class));
                break;
            // 活动页面
            case R.id.fragment_person_crash:
                Intent intent1 = new Intent(getActivity(), HuoDongActivity.class);
                intent1.putExtra("url", "2");
                startActivity(intent1);
                break;
            // 扫一扫
            case R.id.fragment_sys:
                // Unlike the other scan row, an unusable camera here triggers a runtime CAMERA
                // permission request under code 32. onRequestPermissionsResult opens the scanner
                // once that request is granted.
                if (BadgeCameraUtils.isCameraCanUse()) {
                    Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(openCameraIntent, 1111);
                } else {
                    requestPermissions(new String[]{"android.permission.CAMERA"}, 32);
                }
                break;
            // 客服
            case R.id.fragment_kf:
                startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                break;
            case R.id.fragment_person_setting:
                // Started for a result with code 3, which onActivityResult does not match, so
                // returning from settings causes no refresh here.
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), 3);
                break;
            default:
                break;
        }
    }

    /**
     * Only two request codes are acted on: 4 refreshes the profile after PersonActivity, and 1111
     * turns a scan result into a page request. Codes such as 3 and 2222 fall to default.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                getData();
                break;
            case 1111:
                // A null data Intent means the scanner returned no result, so nothing is opened.
                if (data != null) {
                    Intent intent = new Intent(getActivity(), NetActivity.class);
                    String token = "";
                    String id = "";
                    // The token parameter is added only when logged in; otherwise token stays
                    // empty and the URL carries just the fixed flags.
                    if (MyApplication.getInstance().isLoad()) {
                        token = "&token=" + MyApplication.getInstance().getToken();
                    }
                    // The scanned text is treated as a URL that already has a query, and fixed
                    // parameters are appended to it. For example, scanning page?id=42 while logged
                    // out gives page?id=42&isdzApp=1&sys=1&version=3.0.0&edition=1.
                    intent.putExtra("url", data.getStringExtra("data") + "&isdzApp=1" + token + "&sys=1&version=3.0.0&edition=1");
                    intent.putExtra("from", "saoyisao");
                    // The id is everything after the last "id=", so page?id=42 yields "42". It is
                    // added as its own extra only when it is not empty.
                    if (data.getStringExtra("data").contains("id")) {
                        id = data.getStringExtra("data").substring(data.getStringExtra("data").lastIndexOf("id=") + 3);
                    }
                    if (!StringUtils.isEmpty(id)) {
                        intent.putExtra("id", id);
                    }
                    // NetActivity is told through the "from" extra that the page came from a scan,
                    // and it is started for a result under 2222.
                    startActivityForResult(intent, 2222);
                }
                break;
            default:
                break;
        }
    }

    /*
     *  保存登录冲突或账号被移除的状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // At most one flag is written: a login conflict takes precedence over a removed account,
        // and nothing extra is saved when the host is not HomePagerActivity.
        super.onSaveInstanceState(outState);
        if (getActivity() instanceof HomePagerActivity) {
            if (((HomePagerActivity) getActivity()).conflicted) {
                outState.putBoolean("isConflict", true);
            } else if (((HomePagerActivity) getActivity()).getCurrentAccountRemoved()) {
                outState.putBoolean("account_removed", true);
            }
        }
    }

    /*
     * 订单提示
     */
    public void note_new_wisepoint() {
        // Lets the host switch the dot on while the screen is visible. It changes only the view,
        // not the stored flag.
        wisepointDot.setVisibility(View.VISIBLE);
    }

    /*
     * 问题红点
     */
    public void note_new_question() {
        questionDot.setVisibility(View.VISIBLE);
        LogUtils.showToast(getActivity(), "问题红点被执行");
    }

    /*
     *  绑定红点
     */
    public void not_new_bind() {
        // Shows the bind dot in the view only; the stored flag that onResume reads is not touched.
        bindParentDot.setVisibility(View.VISIBLE);
    }

    /**
     * check if the packageName app has installed
     *
     * @param context     Context
     * @param packageName String
     * @return boolean
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed. The
        // exception is caught and printed, packageInfo stays null and false is returned, so
        // absence never reaches the caller as an error.
        PackageInfo packageInfo = null;
        boolean flag = false;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any entry other than 0 (PackageManager.PERMISSION_GRANTED) shows a toast and sends the
        // user to the permission page through PermissionHelper. The method then returns without
        // opening the scanner.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != 0) {
                Toast.makeText(getActivity(), "请授予拍照权限", Toast.LENGTH_LONG).show();
                PermissionHelper permissionHelper = new PermissionHelper(getActivity());
                permissionHelper.jumpPermissionPage();
                return;
            }
        }
        // Code 32 comes only from the second scan row. Once its results pass the check above, the
        // scanner opens under the same code 1111 as the direct path, so both routes end in
        // onActivityResult.
        if (requestCode == 32) {
            Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(openCameraIntent, 1111);
        }
    }
}
