package com.solteto.student.activity.practices;

import android.view.View;

/**
 * Reports a tapped item: the view clicked and its position.
 */
public interface ItemClickCallback {
    public void onItemClick(View v,int position);
}
