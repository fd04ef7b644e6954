/*
 * Lists the student's classes and lets them look up a class by its number to join it. onCreate
 * wires the search box, the clear button and the list. onResume, and any RESULT_OK from a started
 * screen, both call resetResourceConfiguration, which fetches the class list and refills the
 * shared classRooms list behind the adapter. The add button sends the trimmed class number to
 * search, whose response either shows a toast or opens AddClassRoomActivity with the found class.
 * The system icon opens NewClassMsgActivity, and the red badge shows the unread count from the
 * list response.
 */
package com.solteto.student.wdzy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.liveonline.activity.NewClassMsgActivity;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.wdzy.bean.MyClassRoomJson;
import com.solteto.student.wdzy.bean.ClassJoinJson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net2.JsonResponseCallback;

/**
 * 我的班级
 */
public class MyClassRoomActivity extends BaseActivity {

    private PullToRefreshListView listView;
    /**
     * Backing list held by the adapter. It is cleared and refilled in place rather than replaced,
     * so the adapter keeps seeing the same instance.
     */
    private List<MyClassRoomJson.ResultsEntity.ClassDetailEntity> classRooms;
    private AbstractListAdapter adapter;
    private TextView addClassRoomButton;
    private TextView unreadBadge;
    private ImageView systemButton;

    private EditText searchEditText;
    private ImageView clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_room);
        initTitleBar("我的班级");

        clearButton = (ImageView) findViewById(R.id.clear);
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        searchEditText = (EditText) findViewById(R.id.name_et);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.getText().clear();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon tracks the text: it is visible for any non-empty text and
                // INVISIBLE (still taking its space) once the box is empty, including after the
                // clear button empties it.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        unreadBadge = (TextView) findViewById(R.id.img_red_state);
        systemButton = (ImageView) findViewById(R.id.system);
        systemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyClassRoomActivity.this, NewClassMsgActivity.class);
                startActivity(intent);
            }
        });

        classRooms = new ArrayList<>();
        adapter = new AbstractListAdapter<MyClassRoomJson.ResultsEntity.ClassDetailEntity>(this, classRooms, R.layout.list_item_my_classroom) {
            @Override
            public void convert(ViewHolder helper, MyClassRoomJson.ResultsEntity.ClassDetailEntity item, int position) {
                helper.setText(R.id.class_name, item.getClass_name());
                helper.setText(R.id.teacher_name, "老师:\b" + item.getFull_name());
                helper.setText(R.id.class_num, "班级号:\b" + item.getClass_id());
                helper.setText(R.id.subject_name, "科目:\b" + item.getSubject_name());
            }
        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts one leading row of the pull-to-refresh list ahead of
                // the data, so position 1 opens classRooms.get(0).
                ClassRoomDetailActivity.show(MyClassRoomActivity.this, classRooms.get(position - 1));
            }
        });

        addClassRoomButton = (TextView) findViewById(R.id.add_class_room);
        addClassRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String class_id = searchEditText.getText().toString().trim();
                // Only surrounding whitespace is removed, so input such as "  " counts as empty
                // and shows the hint toast instead of sending a request.
                if("".equals(class_id)){
                    Toast.makeText(MyClassRoomActivity.this, "请输入班级号(如没有请向老师询问)", Toast.LENGTH_SHORT).show();
                }else{
                    search(class_id);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched on every resume, so classes joined or changed on other screens
        // appear when the user comes back here.
        resetResourceConfiguration();
    }

    private void search(final String class_id) {
        ClassRoomApi.searchClassRoom(class_id, new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String resultString) {
                ClassJoinJson classsRoomSearchResultJson = JSON.parseObject(resultString, ClassJoinJson.class);
                String class_id = classsRoomSearchResultJson.getResults().getClass_id();
                // The response marks a class that does not exist with class_id "0"; only a real id
                // goes on to the membership checks.
                if ("0".equals(class_id)) {
                    DialogUtils.showToastAtCenter(MyClassRoomActivity.this, "没有你要查找的班级");
                } else {
                    // Membership is checked before refusal, so an existing member always gets the
                    // duplicate message even if is_refuse is also 1. Only a class that is neither
                    // joined nor refused opens AddClassRoomActivity, which receives the results
                    // object re-serialized to a JSON string.
                    if (classsRoomSearchResultJson.getResults().getIs_exist() == 1) {
                        DialogUtils.showToastAtCenter(MyClassRoomActivity.this, "你已经是该班级的学生了,无需重复添加");
                    } else if (classsRoomSearchResultJson.getResults().getIs_refuse() == 1) {
                        DialogUtils.showToastAtCenter(MyClassRoomActivity.this, "老师已经忽略了您的请求");
                    } else {
                        AddClassRoomActivity.show(MyClassRoomActivity.this, JSON.toJSONString(classsRoomSearchResultJson.getResults()));
                    }
                }
            }

            @Override
            public void onFailure(int errNo) {
                super.onFailure(errNo);
            }
        });
    }

    private void resetResourceConfiguration() {
        ClassRoomApi.getClassRoomList(new JsonResponseCallback(this, listView) {
            @Override
            public void onSuccess(String resultString) {
                LogUtils.e("ykl", "班级列表:"+ resultString);
                MyClassRoomJson myClassRoomJson = JSON.parseObject(resultString, MyClassRoomJson.class);
                // The badge needs both conditions. read_status 2 with read_nums 3 shows "3", while
                // read_status 2 with read_nums 0, or any other status, hides it with GONE.
                if (2 == myClassRoomJson.getResults().getRead_status() && myClassRoomJson.getResults().getRead_nums() > 0) {
                    unreadBadge.setVisibility(View.VISIBLE);
                    unreadBadge.setText("" + myClassRoomJson.getResults().getRead_nums());
                } else {
                    unreadBadge.setVisibility(View.GONE);
                }

                // Clearing first makes each load a full replacement, so a class dropped on the
                // server disappears and repeated resumes never duplicate rows.
                classRooms.clear();
                classRooms.addAll(myClassRoomJson.getResults().getClass_detail());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload, whatever the request code; a cancelled screen leaves
        // the list as it is.
        if(resultCode == RESULT_OK){
            resetResourceConfiguration();
        }
    }
}
