/*
 * Reports a clicked view together with its position in a list.
 */
package com.solteto.student.activity.practices;

import android.view.View;

public interface ItemClickCallback {
    public void onItemClick(View v,int position);
}
