package com.solteto.student.activity.practices;

import android.view.View;

public interface ItemClickCallback {
	/**
	 * Called with the clicked view and the position its holder reports.
	 */
	void onItemClick(View v, int p);
}
