/*
 * Shows a per-subject count of either collected or wrong questions, chosen by the int argument,
 * and opens a tree screen for the tapped subject. newInstance packs the title and type into
 * arguments, and onCreate reads them back. onViewCreated binds an adapter to the shared
 * subjectList. Every onResume fetches the counts and refills that same list in place before
 * notifying the adapter. The click listener reads subjectList at the tapped position and launches
 * the next activity with the subject id, type and title.
 */
package com.solteto.student.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.practices.activity.MyErrorQuestionActivity;
import com.solteto.student.activity.practices.activity.MyErrorQuestionListActivity;
import com.solteto.student.activity.practices.activity.MyErrorQuestionTreeActivity;
import com.solteto.student.activity.practices.bean.JsonSubjectAndCount;
import com.solteto.student.activity.practices.bean.SubJectAndCount;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;

import app.api.QuestionRequests;

import net2.JsonResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyErrorQuestionListFragment extends Fragment {
    private static final String param1Key = "param1";
    private static final String param2Key = "param2";
    private OnFragmentInteractionListener listener;
    private ListView listView;
    private String title;
    /**
     * Compared against MyErrorQuestionActivity.COLLECTION_TYPE and ERROR_TYPE in onResume; any
     * other value means no request is made and the list stays empty.
     */
    private int questionType;
    private AbstractListAdapter adapter;
    /**
     * Filled by the onResume callbacks and read by the click listener; it is never reassigned, so
     * it stays the same object that was handed to the adapter.
     */
    private List<SubJectAndCount> subjectList = new ArrayList<>();
    private int pageIndex = 1;
    /**
     * Extra key under which questionType is passed to MyErrorQuestionTreeActivity.
     */
    public static String typeKey = "Type";
    private Map<String, Integer> countMap = new HashMap<String, Integer>();

    /**
     * param1 becomes the title passed on to the next screen, and param2 becomes the question type
     * that selects which counts are fetched.
     */
    public static MyErrorQuestionListFragment newInstance(String param1, int param2) {
        MyErrorQuestionListFragment fragment = new MyErrorQuestionListFragment();
        Bundle args = new Bundle();
        args.putString(param1Key, param1);
        args.putInt(param2Key, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MyErrorQuestionListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, title stays null and questionType stays 0.
        if (getArguments() != null) {
            title = getArguments().getString(param1Key);
            questionType = getArguments().getInt(param2Key);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_error_question_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.wrong_questions_gl);

        adapter = new AbstractListAdapter<SubJectAndCount>(getContext(),
                subjectList,
                R.layout.list_item_error_question_count_every_subject) {
            @Override
            public void convert(ViewHolder helper, SubJectAndCount item, int position) {
                helper.setText(R.id.name_tv, item.getSubject_name());
                helper.setText(R.id.count_tv, item.getQuestion_count());
                helper.setImageResource(R.id.subject_iv,
                        item.getSubjectImg());
            }
        };

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                Intent intent = new Intent(getContext(), MyErrorQuestionTreeActivity.class);
                // Position indexes subjectList directly, because that list is what the adapter
                // rows were built from.
                intent.putExtra(MyErrorQuestionListActivity.SUBJECT_ID_EXTRA, subjectList.get(position).getSubject_id());
                intent.putExtra(typeKey, questionType);
                // Goes through the two-argument overload below, which adds the title extra before
                // launching.
                startActivity(intent, title);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 获取收藏的每科题目数量
        if (questionType == MyErrorQuestionActivity.COLLECTION_TYPE) {
            QuestionRequests.getCollectionQuestionCountEverySubject(
                    new JsonResponseCallback(getActivity(), listView) {
                        @Override
                        public void onSuccess(String resultString) {
                            JsonSubjectAndCount jsonSubjectAndCount = JSON.parseObject(resultString, JsonSubjectAndCount.class);
                            // The list is cleared before adding, so repeated resumes replace the
                            // rows instead of appending duplicates.
                            subjectList.clear();
                            subjectList.addAll(jsonSubjectAndCount.getResults());
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(int errNo, String errMsg) {
                            super.onFailure(errNo, errMsg);
                        }
                    });
        }

        // 获取错题的每科题目数量
        if (questionType == MyErrorQuestionActivity.ERROR_TYPE) {
            QuestionRequests.getErrorQuestionCountEverySubject(
                    new JsonResponseCallback(getActivity(), listView) {
                        @Override
                        public void onSuccess(String resultString) {
                            JsonSubjectAndCount jsonSubjectAndCount = JSON.parseObject(resultString, JsonSubjectAndCount.class);
                            subjectList.clear();
                            subjectList.addAll(jsonSubjectAndCount.getResults());
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(int errNo, String errMsg) {
                            super.onFailure(errNo, errMsg);
                        }
                    });
        }
    }

    /**
     * Stores titleValue under "base_title_value" and then starts the intent through the standard
     * Fragment method.
     */
    public void startActivity(Intent intent, String titleValue) {
        intent.putExtra("base_title_value", titleValue);
        startActivity(intent);
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
}
