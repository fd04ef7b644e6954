/*
 * Lists teachers in a pull-to-refresh list, loaded page by page from TeacherApi.getMyTeathers into
 * the shared teachers list that the row adapter draws from. Pulling down reloads page 1 and
 * replaces the rows, and pulling up fetches the next page and appends it. A non-empty param1
 * switches the screen into a selection mode: each row's connect button is hidden, and tapping an
 * online teacher restarts SocketService once camera, storage, audio and phone-state permissions
 * are held. Outside that mode a tap opens TeacherDetailActivity through the parent fragment.
 * jumpToTeacherOnline requests a session and either opens TransitionPagerActivity or reacts to the
 * returned error code.
 */
package com.solteto.student.zhaolaoshi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import net2.StringUtils;
import net2.JsonResponseCallback;
import net2.SoltetoApi;

import com.alibaba.fastjson.JSON;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.bean.JumpToTeacherOnLineBean;
import com.solteto.student.common.view.StarBar;
import com.solteto.student.fragment.BaseFragment;
import com.solteto.student.liveonline.activity.TransitionPagerActivity;
import com.solteto.student.liveonline.camera2.CameraActivity;
import com.solteto.student.liveonline.service.SocketService;
import com.solteto.student.publicjob.HomeworkApi;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.ImageLoader;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.utils.PermissionHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;

import event.ZhaoLaoShiFilterEvent;

import app.dialog.ExchangeDialog;
import app.dialog.FirstOrderDialog;
import app.dialog.RechargeTipsDialog;

import java.util.ArrayList;
import java.util.List;

public class MyTeacherFragment extends BaseFragment {

    /**
     * Passed unchanged to every loadTeachers call; they are null unless set from outside before
     * the view is created or the list is refreshed.
     */
    public String subjectId = null;
    public String gradeId = null;

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * A non-empty param1 turns on selection mode and is also the first argument to
     * homework_jump_teacherOnline; param2 only decides whether info_type is "1" (empty) or "2".
     */
    private String param1;
    private String param2;

    private PullToRefreshListView listView;

    private AbstractListAdapter teacherAdapter;

    /**
     * Overwritten on every row tap, before any branch, so network callbacks that read it later see
     * the most recent tap.
     */
    private String selectedTeacherId;

    /**
     * Index into teachers of the last tap outside selection mode; cancleCollect removes exactly
     * this index.
     */
    private int selectedPosition = 0;

    /**
     * One-based page counter: refresh resets it to 1, and pulling up increments it before the
     * request is sent.
     */
    private int currentPage = 1;

    /**
     * The adapter is built on this same list object, so loads clear and add in place and then
     * notify, rather than assigning a new list.
     */
    List<TeacherBean> teachers = new ArrayList<TeacherBean>();

    public static MyTeacherFragment newInstance(String param1, String param2) {
        MyTeacherFragment fragment = new MyTeacherFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null, which leaves the fragment out of selection
        // mode.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collection_teacher, container, false);
        listView = view.findViewById(R.id.lv);
        // BOTH turns on pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Registered here and unregistered in onDestroyView, so registration follows the view's
        // lifetime rather than the fragment's.
        BusProvider.getBusInstance().register(this);
        // convert runs for each row being drawn and fills it from the TeacherBean at that
        // position.
        teacherAdapter = new AbstractListAdapter<TeacherBean>(getActivity(), teachers, R.layout.list_item_teather) {

            @Override
            public void convert(ViewHolder helper, final TeacherBean item, int position) {
                helper.setText(R.id.name_tv, item.getUser_name());
                helper.setText(R.id.info_tv, "特点: " + item.getTeach_features());
                helper.setText(R.id.subject_name_tv, item.getSubject_name());
                helper.setText(R.id.state_tv, item.getIs_on());
                helper.setText(R.id.score_tv, "评分: " + item.getTeacher_commentscore());
                TextView lian_xian_lao_shi = helper.getView(R.id.lian_xian_lao_shi);
                TextView state_tv = helper.getView(R.id.state_tv);
                StarBar starBar = helper.getView(R.id.starBar);
                // The same float drives both the star bar and the score text set above.
                starBar.setStarMark(item.getTeacher_commentscore());
                // Only the exact offline status string hides the connect button (INVISIBLE, so it
                // keeps its space) and uses the off_line colours; any other value, null included,
                // takes the online branch.
                if ("离线".equals(item.getIs_on())) {
                    lian_xian_lao_shi.setVisibility(View.INVISIBLE);
                    state_tv.setTextColor(getResources().getColor(R.color.off_line));
                    state_tv.setBackgroundResource(R.drawable.bg_li_xian);
                } else {
                    lian_xian_lao_shi.setVisibility(View.VISIBLE);
                    state_tv.setTextColor(getResources().getColor(R.color.on_line));
                    state_tv.setBackgroundResource(R.drawable.bg_zhai_xian);
                }
                // In selection mode GONE overrides the visibility chosen above, so the button
                // never shows and no click listener is attached.
                if (!StringUtils.isEmpty(param1)) {
                    lian_xian_lao_shi.setVisibility(View.GONE);
                } else {
                    lian_xian_lao_shi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity() != null) {
                                Intent intent = new Intent(getActivity(), CameraActivity.class);
                                intent.putExtra("teacher_id", StringUtils.nullStrToEmpty(item.getUser_id()));
                                getActivity().startActivity(intent);
                            }
                        }
                    });
                }
                ImageView headerIv = helper.getView(R.id.header_iv);
                ImageLoader.getBitmap(headerIv, item.getUser_photo());
            }
        };
        listView.setAdapter(teacherAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions here are one higher than indices into teachers, so position 1 maps
                // to teachers.get(0).
                selectedTeacherId = teachers.get(position - 1).getUser_id();
                if (!StringUtils.isEmpty(param1)) {
                    // A status that is neither of the two exact strings falls through both
                    // branches and the tap does nothing.
                    if ("离线".equals(teachers.get(position - 1).getIs_on())) {
                        Toast.makeText(getContext(), "老师暂不在线,请选择其他在线老师", Toast.LENGTH_SHORT).show();
                    } else if ("在线".equals(teachers.get(position - 1).getIs_on())) {   // 在线时 开启服务
                        // Runtime permissions exist only from API 23; on older releases they are
                        // granted at install, so the service starts directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                startService();
                            } else {
                                // Request code 101 is the one handled in
                                // onRequestPermissionsResult below.
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 101);
                            }
                        } else {
                            startService();
                        }
                    }
                } else {
                    Intent intent = new Intent(
                            getActivity(),
                            TeacherDetailActivity.class);
                    // Remembered so cancleCollect can later remove this teacher; the bean is
                    // flagged collected before it is put into the Intent as a Serializable extra.
                    selectedPosition = position - 1;
                    teachers.get(selectedPosition).setCollect(true);
                    intent.putExtra(TeacherDetailActivity.teacherBeanKey, teachers.get(selectedPosition));
                    // Started from the parent fragment with request code 12, so the result is
                    // delivered to the parent's onActivityResult, not to this fragment's.
                    getParentFragment().startActivityForResult(intent, 12);
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment means the first pull-up asks for page 2.
                loadTeachers(gradeId, subjectId, ++currentPage);
            }
        });
        // Initial load of page 1 with whatever gradeId and subjectId hold when the view is
        // created.
        loadTeachers(gradeId, subjectId, 1);
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Rows from before the refresh stay on screen until the page-1 response arrives and clears
     * them.
     */
    public void refresh() {
        currentPage = 1;
        loadTeachers(gradeId, subjectId, 1);
    }

    /**
     * Removes the teacher at selectedPosition; that index must still be inside teachers, which
     * holds only if the list has not been reloaded to fewer rows since the tap.
     */
    public void cancleCollect() {
        if (getActivity() != null) {
            teachers.remove(selectedPosition);
            teacherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载老师列表
     */
    private void loadTeachers(String grade_id, String subjectID, final int page) {

        TeacherApi.getMyTeathers(grade_id, subjectID, page, new JsonResponseCallback(getActivity(), listView) {
            @Override
            public void onSuccess(String resultString) {
                // If the fragment has been detached while the request was in flight, the response
                // is dropped without touching the list or the pull indicator.
                if (getActivity() != null) {
                    TeacherListJson teacherBeanJson = JSON.parseObject(
                            resultString, TeacherListJson.class);
                    // Page 1 replaces the rows and later pages append; for example, ten results on
                    // page 1 and ten on page 2 leave twenty rows.
                    if (page == 1) {
                        teachers.clear();
                    }
                    if (teacherBeanJson != null) {
                        if (teacherBeanJson.getResults() != null) {
                            teachers.addAll(teacherBeanJson.getResults());
                        }
                    }
                    teacherAdapter.notifyDataSetChanged();
                    // Ends the pull-down or pull-up indicator started by the gesture.
                    listView.onRefreshComplete();
                    if (teacherBeanJson != null) {
                        // An empty page 1 simply leaves an empty list; only an empty later page
                        // shows the "no more" toast.
                        if (teacherBeanJson.getResults() != null
                                && teacherBeanJson.getResults().size() == 0
                                && page != 1) {
                            Toast.makeText(getActivity(), "已经没有更多了", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

        });
    }

    @Subscribe
    public void foo(ZhaoLaoShiFilterEvent zhaoLaoShiFilter) {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For code 101 any denied entry shows a toast, opens the app's permission page and returns
        // without starting the service. If every entry is granted, or grantResults is empty so the
        // loop never runs, the service is started.
        switch (requestCode) {
            case 101:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getActivity(), "请授予录音，拍照等权限", Toast.LENGTH_LONG).show();
                        PermissionHelper permissionHelper = new PermissionHelper(getActivity());
                        permissionHelper.jumpPermissionPage();
                        return;
                    }
                }
                startService();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getBusInstance().unregister(this);
    }

    /**
     * Stopping before starting means an already running SocketService is destroyed and created
     * again rather than only receiving another start command. getActivity() is used unchecked, so
     * this must run while the fragment is attached.
     */
    public void startService() {
        // 先把服务停止掉，然后再开启服务
        stopSocketService();
        Intent intent = new Intent(getActivity(), SocketService.class);
        getActivity().startService(intent);
    }

    /**
     * 停止 SocketService
     */
    private void stopSocketService() {
        // If SocketService is not running, stopService has no effect.
        Intent intent = new Intent(getActivity(), SocketService.class);
        getActivity().stopService(intent);
    }

    private void jumpToTeacherOnline(final String teacherId) {
        String info_type;
        // The second request argument is always "1"; only info_type changes, based on whether
        // param2 is empty.
        if (StringUtils.isEmpty(param2)) {
            info_type = "1";
        } else {
            info_type = "2";
        }
        if (this.getActivity() != null) {
            SoltetoApi.homework_jump_teacherOnline(param1, "1", info_type, teacherId, new JsonResponseCallback(getActivity()) {
                @Override
                public void onSuccess(String resultString) {
                    LogUtils.e("MyTeacher", "获取的1对1数据是:" + resultString);
                    // The question id and effective time come from the response, but the teacher
                    // id sent on comes from selectedTeacherId, not from the teacherId parameter.
                    JumpToTeacherOnLineBean bean = JSON.parseObject(resultString, JumpToTeacherOnLineBean.class);
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), TransitionPagerActivity.class);
                        intent.putExtra("question_id", bean.getResults().getQuestion_id());
                        intent.putExtra("teacher_id", selectedTeacherId);
                        intent.putExtra("effective_time", bean.getResults().getEffective_time());
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailure(int error, String msg) {
                    super.onFailure(error);
                    if (MyTeacherFragment.this.getActivity() != null) {
                        // The failure goes to the disk log only when a logged-in user exists; the
                        // error handling below runs either way.
                        if (MyApplication.getInstance().getLoginUser() != null) {
                            LogUtils.logToDisk("上传图片信息失败:\n" +
                                    "userId:" + StringUtils.nullStrToEmpty(MyApplication.getInstance().getLoginUser().getId()) + "\n" +
                                    "userName:" + StringUtils.nullStrToEmpty(MyApplication.getInstance().getLoginUser().getMobile()) + "\n" +
                                    "errorCode:" + error + "\n" +
                                    "errorMsg:" + msg);
                        }
                        // The listed codes show a persistent toast and stop the service; 2100
                        // stops it silently; 7000, 7100 and 7200 open dialogs; any other code just
                        // stops the service.
                        switch (error) {
                            case 1000:
                            case 1002:
                            case 1006:
                            case 8001:
                            case 8002:
                            case 2001:
                                LogUtils.showToastForever(getActivity(), msg);
                                stopSocketService();
                                break;
                            case 2100:
                                // 退出服务
                                stopSocketService();
                                break;
                            case 7000:
                                // Confirming retries the same request with the same teacherId, and
                                // declining stops the service; touching outside cannot dismiss the
                                // dialog.
                                FirstOrderDialog exitLiveRoomDialog = new FirstOrderDialog(MyTeacherFragment.this.getActivity(), "你是首次使用星学辅导系统?", new FirstOrderDialog.FirstOrderListener() {
                                    @Override
                                    public void firstOrderListener() {
                                        jumpToTeacherOnline(teacherId);
                                    }
                                }, new FirstOrderDialog.FirstOrderListener() {
                                    @Override
                                    public void firstOrderListener() {
                                        stopSocketService();
                                    }
                                });
                                exitLiveRoomDialog.setCanceledOnTouchOutside(false);
                                exitLiveRoomDialog.show();
                                break;
                            case 7100:
                                // 弹出兑换码弹出框
                                ExchangeDialog commDialog = new ExchangeDialog(MyTeacherFragment.this.getActivity(), "稍后再说", "立即兑换", msg, new ExchangeDialog.UpdateAppListener() {
                                    @Override
                                    public void updateAppListener() {
                                        // A successful conversion retries with selectedTeacherId.
                                        // On failure, only errNo 4008 shows its message, and only
                                        // while the fragment is attached.
                                        HomeworkApi.oldConvertLearn(new JsonResponseCallback(getContext()) {
                                            @Override
                                            public void onSuccess(String resultString) {
                                                jumpToTeacherOnline(selectedTeacherId);
                                            }

                                            @Override
                                            public void onFailure(int errNo, String errMsg) {
                                                super.onFailure(errNo, errMsg);
                                                if (errNo == 4008) {
                                                    if (getActivity() != null) {
                                                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                                if (MyTeacherFragment.this.getActivity() != null) {
                                    commDialog.show();
                                }
                                break;
                            case 7200:
                                // The service is stopped right after the dialog is shown, without
                                // waiting for the user to respond.
                                RechargeTipsDialog dialog = new RechargeTipsDialog(MyTeacherFragment.this.getActivity(), msg);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                stopSocketService();
                                break;
                            default:
                                stopSocketService();
                                break;
                        }
                    }
                }
            });
        }
    }
}
