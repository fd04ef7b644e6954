/*
 * Shows a horizontal one-row strip of question buttons labelled 1 to count, plus an optional extra
 * label at the end, and keeps one of them marked as selected. newInstance stores count and the
 * label in the arguments and the click listener in a field. onCreate reads the arguments, and
 * onCreateView builds the labels and the adapter from them. A tap or a call to setPosition marks
 * the new position and scrolls so the next button in the direction of travel comes into view; only
 * a tap is passed on to the listener.
 */
package com.solteto.student.activity.practices.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solteto.student.BaseUtils.json.practiceHistory.Subject;
import com.solteto.student.R;
import com.solteto.student.activity.practices.ItemClickCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link QuestionChooseButtonFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class QuestionChooseButtonFragment extends Fragment implements ItemClickCallback {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Argument key for the extra label; an empty string adds no extra button.
     */
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;

    private OnFragmentInteractionListener listener;

    public QuestionChooseButtonFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 number of question buttons.
     * @param param2 extra button label appended when not empty.
     * @param listener receives the button clicks.
     * @return A new instance of fragment QuestionChooseButtonFragment.
     */
    public static QuestionChooseButtonFragment newInstance(int param1, String param2, ItemClickCallback listener) {
        QuestionChooseButtonFragment fragment = new QuestionChooseButtonFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        // The listener goes into a field, not the arguments bundle, so only the instance built
        // here holds it.
        fragment.itemListener = listener;
        return fragment;
    }

    /**
     * Number of numbered buttons, read from ARG_PARAM1 in onCreate; 0 leaves only the extra label,
     * if there is one.
     */
    private int count;
    private ItemClickCallback itemListener;

    private QuestionChoiceAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            count = getArguments().getInt(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    List<Subject> subjects = new ArrayList<Subject>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subject_choose, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_subject_choose);

        //准备数据
        List<String> datas = new ArrayList<>();
        // Labels start at one: count 3 gives "1","2","3", and the extra label, when present, comes
        // after them at position 3.
        for(int i=1;i<=count;i++) {
            datas.add(i + "");
        }


        if(!"".equals(param2))
        {
            datas.add(param2);
        }

        //创建适配器
        adapter = new QuestionChoiceAdapter(getActivity(), datas);
        adapter.setOnItemClickListener(this);

        //为RecyclerView设置适配器
        recyclerView.setAdapter(adapter);
        //设置动画效果，这是默认动画效果
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //生成瀑布布局管理者
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        //设置RecyclerView的布局管理
        recyclerView.setLayoutManager(staggeredGridLayoutManager);



        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }



    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Compares with the previously selected position to scroll one item past the target: moving
     * from 2 to 5 scrolls to 6, moving from 5 to 2 scrolls to 1, and selecting 0 scrolls to 0.
     */
    @Override public void onItemClick(View view, int position) {
        int upPostion = adapter.getPosition();
        adapter.setPosition(position);
        adapter.notifyDataSetChanged();
        if(upPostion<position)
        {
            recyclerView.smoothScrollToPosition(position+1);
        }else {
            if(position==0) recyclerView.smoothScrollToPosition(0);
            else {
                recyclerView.smoothScrollToPosition(position-1);
            }
        }
        // The caller's listener is told after the selection is updated, with the same view and
        // position.
        if (itemListener != null) {
            itemListener.onItemClick(view,position);
        }


    }

    /**
     * Does the same selection and scrolling as a tap but does not notify itemListener, so the
     * strip can be synced from outside. adapter and recyclerView exist only after onCreateView, so
     * call this only after that.
     */
    public void setPosition(int position){
        int upPostion = adapter.getPosition();
        adapter.setPosition(position);
        if(upPostion<position)
        {
            recyclerView.smoothScrollToPosition(position+1);
        }else {
            if(position==0) recyclerView.smoothScrollToPosition(0);
            else {
                recyclerView.smoothScrollToPosition(position-1);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
