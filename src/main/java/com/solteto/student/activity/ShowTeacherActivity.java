/*
 * Shows the activity_show_teacher layout, and any click on its back image finishes the activity.
 */
package com.solteto.student.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solteto.student.R;

public class ShowTeacherActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backButton5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_teacher);
		backButton5 = (ImageView) findViewById(R.id.show_teacher_back);
		backButton5.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// onClick ignores which view was clicked, since the back image is its only registered
		// source.
		finish();
	}
}
