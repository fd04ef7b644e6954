/*
 * Inflates the closing-operations layout and does nothing else: the buttons and their click
 * handling belong to the host activity, which reaches them through the returned view.
 */
package com.solteto.student.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solteto.student.R;

/**
 * The closing operations of a practice or test (change question type, look at all analysis,
 * change a batch). The host activity declares it in its layout, finds its buttons through
 * getView(), and receives their clicks through android:onClick (onClick, changeABatch).
 */
public class ExerciseAndTestLastOperationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_exercise_and_test_last_operation, container, false);
    }
}
