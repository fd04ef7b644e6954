/*
 * Fragment form of the class list screen: it shows the student's classes and searches a class by
 * number to join it, and it reports the unread count to its host instead of drawing a badge. Views
 * and listeners are built in onCreateView. onResume, a pull-down refresh and any RESULT_OK
 * delivered to the fragment all call loadClassRoomList, which refills the classRooms list in place
 * and notifies the host through NewMessageListener. The host is captured in onAttach only when it
 * implements that interface. Searching follows the same outcomes as in MyClassRoomActivity: not
 * found, already a member, refused, or open AddClassRoomActivity.
 */
package com.solteto.student.wdzy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.fragment.BaseFragment;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.wdzy.bean.MyClassRoomJson;
import com.solteto.student.wdzy.bean.ClassJoinJson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net2.JsonResponseCallback;

/**
 * 我的班级的Fragment
 */
public class MyClassRoomFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;

    private PullToRefreshListView listView;
    private List<MyClassRoomJson.ResultsEntity.ClassDetailEntity> classRooms;
    private AbstractListAdapter adapter;
    private TextView addClassRoomButton;

    private EditText searchEditText;
    private ImageView clearButton;

    /**
     * Host activity that receives the unread state. It stays null when the host does not implement
     * NewMessageListener, and every call through it is guarded by a null check.
     */
    private NewMessageListener messageListener;

    public MyClassRoomFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that stores both strings in the arguments Bundle, so they come back through
     * getArguments in onCreate, including after the system recreates the fragment.
     */
    public static MyClassRoomFragment newInstance(String param1, String param2) {
        MyClassRoomFragment fragment = new MyClassRoomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_class_room, container, false);

        clearButton = (ImageView) view.findViewById(R.id.clear);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv);
        searchEditText = (EditText) view.findViewById(R.id.name_et);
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

        classRooms = new ArrayList<>();
        // Each row shows the class name plus the labelled teacher, class number and subject of one
        // ClassDetailEntity. The adapter holds the classRooms list itself, which is why loads
        // refill that list rather than assign a new one.
        adapter = new AbstractListAdapter<MyClassRoomJson.ResultsEntity.ClassDetailEntity>(getActivity(), classRooms, R.layout.list_item_my_classroom) {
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
                // Positions count one leading row of the pull-to-refresh list before the data, so
                // position 1 maps to classRooms.get(0).
                ClassRoomDetailActivity.show(MyClassRoomFragment.this.getActivity(), classRooms.get(position - 1));
            }
        });

        addClassRoomButton = (TextView) view.findViewById(R.id.add_class_room);
        addClassRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String class_id = searchEditText.getText().toString().trim();
                // After trimming, whitespace-only input counts as empty and shows the hint toast
                // without sending any request.
                if ("".equals(class_id)) {
                    Toast.makeText(MyClassRoomFragment.this.getActivity(), "请输入班级号(如没有请向老师询问)", Toast.LENGTH_SHORT).show();
                } else {
                    search(class_id);
                }
            }
        });

        // Both refresh directions get a listener, but only pulling down reloads; pulling up does
        // nothing here.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadClassRoomList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosts that do not implement NewMessageListener are accepted; the fragment then never
        // reports unread state.
        if (activity instanceof NewMessageListener) {
            messageListener = (NewMessageListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after the user returns from the join or
        // detail screens.
        loadClassRoomList();
    }

    private void search(final String class_id) {
        ClassRoomApi.searchClassRoom(class_id, new JsonResponseCallback(getActivity()) {
            @Override
            public void onSuccess(String resultString) {
                ClassJoinJson classsRoomSearchResultJson = JSON.parseObject(resultString, ClassJoinJson.class);
                String class_id = classsRoomSearchResultJson.getResults().getClass_id();
                // A class_id of "0" marks a class that does not exist. is_exist is then tested
                // before is_refuse, so a member whose request was also refused still gets the
                // already-member message.
                if ("0".equals(class_id)) {
                    DialogUtils.showToastAtCenter(MyClassRoomFragment.this.getActivity(), "没有你要查找的班级");
                } else {
                    if (classsRoomSearchResultJson.getResults().getIs_exist() == 1) {
                        DialogUtils.showToastAtCenter(MyClassRoomFragment.this.getActivity(), "你已经是该班级的学生了,无需重复添加");
                    } else if (classsRoomSearchResultJson.getResults().getIs_refuse() == 1) {
                        DialogUtils.showToastAtCenter(MyClassRoomFragment.this.getActivity(), "老师已经忽略了您的请求");
                    } else {
                        // The whole results object is passed on as a JSON string, re-serialized
                        // from the parsed bean.
                        AddClassRoomActivity.show(MyClassRoomFragment.this.getActivity(), JSON.toJSONString(classsRoomSearchResultJson.getResults()));
                    }
                }
            }

            @Override
            public void onFailure(int errNo) {
                super.onFailure(errNo);
            }
        });
    }

    private void loadClassRoomList() {
        ClassRoomApi.getClassRoomList(new JsonResponseCallback(getActivity(), listView) {
            @Override
            public void onSuccess(String resultString) {
                // The response can arrive after the fragment has left its activity. With no
                // activity, the whole update is skipped, including stopping the refresh indicator.
                if (MyClassRoomFragment.this.getActivity() != null) {
                    listView.onRefreshComplete();
                    MyClassRoomJson myClassRoomJson = JSON.parseObject(resultString, MyClassRoomJson.class);
                    // Unread is reported as new only when read_status is 2 and read_nums is above
                    // 0. Status 2 with 5 unread gives setNewMessage(true, 5), while status 2 with
                    // 0, or another status with 5, gives setNewMessage(false, …) with the raw
                    // count still passed.
                    if (2 == myClassRoomJson.getResults().getRead_status() && myClassRoomJson.getResults().getRead_nums() > 0) {
                        if (messageListener != null) {
                            messageListener.setNewMessage(true, myClassRoomJson.getResults().getRead_nums());
                        }
                    } else {
                        if (messageListener != null) {
                            messageListener.setNewMessage(false, myClassRoomJson.getResults().getRead_nums());
                        }
                    }

                    // Each load is a full replacement in the same list instance, so old rows never
                    // linger or duplicate across repeated loads.
                    classRooms.clear();
                    classRooms.addAll(myClassRoomJson.getResults().getClass_detail());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            loadClassRoomList();
        }
    }

    /**
     * Callback for the host: isNew says whether unread state should be shown, and unreadCount
     * carries read_nums from the list response.
     */
    public interface NewMessageListener {
        void setNewMessage(boolean isNew, int unreadCount);
    }
}
