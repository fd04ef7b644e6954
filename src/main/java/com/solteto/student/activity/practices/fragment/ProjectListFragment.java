/*
 * Shows a grid of practice entries read from ExerciseProjectRegistry when the view is created,
 * drawing each entry's icon and name through an AbstractListAdapter. Tapping a cell starts that
 * entry's first activity. The registry is read once per onCreateView, so a change in it shows only
 * when the view is created again.
 */
package com.solteto.student.activity.practices.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solteto.student.R;
import com.solteto.student.activity.practices.ExerciseProjectBean;
import com.solteto.student.activity.practices.ExerciseProjectRegistry;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;

import java.util.List;

/**
 * The practice entries of the current grade (ExerciseProjectRegistry); a tap opens the entry's
 * first screen. ExerciseProjectActivity swaps in a new instance when the grade changes.
 */
public class ProjectListFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Android re-creates fragments through a public no-argument constructor, so any start values
     * have to go in the arguments bundle rather than through a constructor.
     */
    public ProjectListFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the two strings in the arguments bundle under fixed keys; the framework keeps that
     * bundle when it re-creates the fragment.
     */
    public static ProjectListFragment newInstance(String param1, String param2) {
        ProjectListFragment fragment = new ProjectListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_list, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.project_gv);
        // Kept final so the click listener indexes the same list the adapter draws, which keeps
        // grid positions and entries aligned.
        final List<ExerciseProjectBean> projects = ExerciseProjectRegistry.getExerciseProject();
        gridView.setAdapter(new AbstractListAdapter<ExerciseProjectBean>(getActivity(), projects, R.layout.list_item_exercise_project) {
            @Override
            public void convert(ViewHolder holder, ExerciseProjectBean item, int position) {
                holder.setImageResource(R.id.iv, item.getIcon());
                holder.setText(R.id.name_tv, item.getName());
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The entry supplies the activity class to open; the position indexes the list
                // read above.
                startActivity(new Intent(getActivity(), projects.get(position).getProjectFirstView()));
            }
        });
        return view;
    }
}
