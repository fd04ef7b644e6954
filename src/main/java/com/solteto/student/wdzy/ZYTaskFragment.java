/*
 * Shows one homework task, its name, teacher and time, and a grid of its images, all taken from
 * the JSON string passed in. Tapping an image opens the full-size viewer over the whole URL list
 * at that position. When status is "2" the answer view is styled as active and, on click,
 * loadJobAnswer fetches the job's answer and opens JobDetailsShowActivity with the parsed result.
 * For any other status that view only gets a different background and no click action.
 */
package com.solteto.student.wdzy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import net2.JsonResponseCallback;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.commom.AppConfig;
import com.solteto.student.fragment.BaseFragment;
import com.solteto.student.publicjob.JobDetailsShowActivity;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.wdzy.bean.QuestionDetailJson;
import com.solteto.student.wdzy.bean.TeacherAnswerBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ZYTaskFragment extends BaseFragment {
    /**
     * Bundle keys; onCreate reads them in order as taskJson, status, jobId and time.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    /**
     * Task detail as JSON, parsed into taskBean each time the view is created.
     */
    private String taskJson;
    QuestionDetailJson taskBean;
    private String status;
    private String jobId;

    private TextView nameView;
    private TextView teacherView;
    private TextView timeView;
    private GridView imageGrid;
    private AbstractListAdapter<String> imageAdapter;
    private TextView answerButton;

    /**
     * Image URLs backing both the grid adapter and the JSON handed to the full-size viewer.
     */
    private List<String> imageUrls;
    private String time;

    public static ZYTaskFragment newInstance(String param1, String param2, String param3, String param4) {
        ZYTaskFragment fragment = new ZYTaskFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            taskJson = getArguments().getString(ARG_PARAM1);
            status = getArguments().getString(ARG_PARAM2);
            jobId = getArguments().getString(ARG_PARAM3);
            time = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zytask, container, false);
        // taskJson comes from the arguments stored by newInstance, so the fragment must be created
        // through it for this parse to have input.
        taskBean = JSON.parseObject(taskJson, QuestionDetailJson.class);
        nameView = (TextView) view.findViewById(R.id.zy_name);
        teacherView = (TextView) view.findViewById(R.id.teacher_name);
        timeView = (TextView) view.findViewById(R.id.time);
        imageGrid = (GridView) view.findViewById(R.id.gv);
        nameView.setText(taskBean.getResults().getName());
        teacherView.setText(taskBean.getResults().getFull_name());
        timeView.setText(time);
        imageUrls = new ArrayList<>();
        // The URLs are copied into a new list, so the grid and viewer share one list that is
        // separate from taskBean's.
        imageUrls.addAll(taskBean.getResults().getImgUrl());
        imageAdapter = new AbstractListAdapter<String>(getActivity(), imageUrls, R.layout.list_item_zy_task) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                ImageView iv = helper.getView(R.id.iv);
                ImageLoader.getInstance().displayImage(item, iv, AppConfig.roundedAvatarOptions);
            }
        };
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ShowBigImgDialogFragment showBigImgDialogFragment = ShowBigImgDialogFragment.newInstance(JSON.toJSONString(imageUrls), position);
                showBigImgDialogFragment.show(getChildFragmentManager(), "ShowBigImgDialogFragment");
            }
        });
        answerButton = (TextView) view.findViewById(R.id.answer);
        // Only status "2" gets a click listener on the answer view.
        if ("2".equals(status)) {
            answerButton.setBackgroundResource(R.drawable.bg_btn_oval_blue);
            answerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadJobAnswer();
                }
            });
        } else {
            answerButton.setBackgroundResource(R.drawable.bg_btn_oval_shark);
        }
        return view;
    }

    /**
     * 获取作业答案
     */
    private void loadJobAnswer() {
        // Fetches the answer for jobId and hands the parsed TeacherAnswerBean to
        // JobDetailsShowActivity.
        HomeworkApi.getJobAnswer(jobId, new JsonResponseCallback(getActivity()) {

            @Override
            public void onSuccess(String resultString) {
                // A response after detach finds getActivity() null and is dropped.
                if (getActivity() == null) return;
                LogUtils.e("homework", "当前作业答案:" + resultString);
                TeacherAnswerBean myAnswerJson = JSON.parseObject(resultString, TeacherAnswerBean.class);
                Intent intent = new Intent(getActivity(), JobDetailsShowActivity.class);
                intent.putExtra("teacherAnswerBean", myAnswerJson);
                startActivity(intent);
            }

            @Override
            public void onFailure(int errNo, String errMsg) {
                super.onFailure(errNo, errMsg);
                // Error codes of 1000 or more are shown in a dialog with the server's message;
                // lower codes get only the base callback's handling.
                if (errNo >= 1000 && getActivity() != null) {
                    new AlertDialog.Builder(getActivity()).setMessage(errMsg)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();
                }
            }
        });
    }

    @Override
    public void onDetach() {
        // Only calls through to the base class.
        super.onDetach();
    }
}
