/*
 * Shows a one-row horizontal list of subjects loaded from stored preferences and posts the tapped
 * subject to the event bus. onCreateView calls loadSubjects, which parses the saved "subject" JSON
 * and takes group 1 for high school or group 0 otherwise. It then wraps that list in
 * SubjectChooseAdapter with this fragment as the click callback and marks the first item selected.
 * In high-school mode, setRight takes the last two subjects off the list and setLeft puts them
 * back. Both use contents and adapter, so they need onCreateView to have run first.
 */
package com.solteto.student.activity.practices.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net2.AppPrefs;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.practiceHistory.Subject;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectContent;
import com.solteto.student.BaseUtils.json.practiceHistory.SubjectID;
import com.solteto.student.R;
import com.solteto.student.activity.practices.ExerciseProjectRegistry;
import com.solteto.student.activity.practices.ItemClickCallback;
import com.solteto.student.utils.BusProvider;

import app.adapter.SubjectChooseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SubjectChooseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SubjectChooseFragment extends Fragment implements ItemClickCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String paramOne;
    /**
     * Comes from the arguments and is changed by setRight and setLeft. In high-school mode
     * loadSubjects compares it with "right", so it must not be null there.
     */
    private String direction;

    private OnFragmentInteractionListener listener;

    private RecyclerView recyclerView;
    private SubjectChooseAdapter adapter;
    private RecyclerView.ItemAnimator itemAnimator;
    private List<SubjectContent> contents;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SubjectChooseFragment.
     */
    public static SubjectChooseFragment newInstance(String param1, String param2) {
        SubjectChooseFragment fragment = new SubjectChooseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * These hold the two subjects setRight removed, so setLeft can restore them in their old
     * order.
     */
    private SubjectContent lastContent;
    private SubjectContent previousContent;

    public SubjectChooseFragment() {
        // Required empty public constructor
    }

    /**
     * Needs at least two subjects, since it removes the last one and then the new last one.
     * Example: [A, B, C, D] saves D and C and leaves [A, B]; setLeft then adds C and D back,
     * giving [A, B, C, D].
     */
    public void setRight(){
        direction = "right";
        if(!ExerciseProjectRegistry.isIsGaoZhong())return;
        lastContent = contents.remove(contents.size()-1);
        previousContent = contents.remove(contents.size()-1);
        adapter.notifyDataSetChanged();
    }

    public void setLeft(){
        direction = "left";
        if(!ExerciseProjectRegistry.isIsGaoZhong())return;
        // lastContent stays null until setRight has run. The two entries dropped when loadSubjects
        // starts with "right" are not saved here, so in that case setLeft restores nothing.
        if(lastContent == null)return;
            contents.add(previousContent);
            contents.add(lastContent);
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            direction = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subject_choose, container, false);
        recyclerView = ((RecyclerView) view.findViewById(R.id.recyclerView_subject_choose));
        loadSubjects();

        adapter = new SubjectChooseAdapter(getActivity(), contents);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        resetPosition();
        return view;
    }

    List<Subject> subjects = new ArrayList<>();
    private void loadSubjects() {
        String json = AppPrefs.getData(getActivity(), "subject");
        Log.e(TAG, "showSelectSubject: " + json);
        // The stored text must parse to results holding at least two groups in high-school mode
        // and at least one otherwise, or the get calls below throw IndexOutOfBoundsException.
        subjects = JSON.parseObject(json, SubjectID.class).getResults();

        if(ExerciseProjectRegistry.isIsGaoZhong()){
            // Starting with "right" shows the list without its last two subjects, which matches
            // the state setRight leaves.
            if(direction.equals("right")){
                contents = subjects.get(1).getContent();
                contents.remove(contents.size()-1);
                contents.remove(contents.size()-1);
            }else{
                contents = subjects.get(1).getContent();
            }
        }else{
            contents = subjects.get(0).getContent();
        }

    }
    protected void resetPosition() {
        // Always selects the first subject; the range check keeps pos at 0 even for an empty list.
        int pos = 0;
        if (pos > (contents.size()-1))
            pos = 0;
        adapter.setPosition(pos);
    }
    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    private static final String TAG = "SubjectChooseFragment";
    @Override
    public void onItemClick(View view, int position) {
        adapter.setPosition(position);//改变选中科目
        adapter.notifyDataSetChanged();//刷新view
        BusProvider.getBusInstance().post(contents.get(position));
    }

    /**
     * Callback for interaction events of this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
