/*
 * Displays the details of one of the student's classes. show packs a ClassDetailEntity into the
 * intent as a Serializable under "MyClassRoom". onCreate reads it back under the same key and
 * copies four of its values into the bound text views.
 */
package com.solteto.student.wdzy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.wdzy.bean.MyClassRoomJson;

public class ClassRoomDetailActivity extends BaseActivity {

	@Bind(R.id.name)
	TextView name;
	@Bind(R.id.teacher_name)
	TextView teacherName;
	@Bind(R.id.class_id)
	TextView classId;
	@Bind(R.id.class_info)
	TextView classInfo;
	private MyClassRoomJson.ResultsEntity.ClassDetailEntity classDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_room_detail);
		// Must follow setContentView, since binding looks the views up in the layout just set.
		ButterKnife.bind(this);
		initTitleBar("班级详情");
		classDetail = (MyClassRoomJson.ResultsEntity.ClassDetailEntity) getIntent()
				.getSerializableExtra("MyClassRoom");
		name.setText(classDetail.getClass_name());
		teacherName.setText(classDetail.getFull_name());
		// Concatenating with "" makes the argument a String whatever type the id has, so setText
		// shows it as text.
		classId.setText(classDetail.getClass_id() + "");
		classInfo.setText(classDetail.getClass_introduction());
	}

	public static void show(Context context,
			MyClassRoomJson.ResultsEntity.ClassDetailEntity myClassRoom) {
		Intent intent = new Intent(context, ClassRoomDetailActivity.class);
		intent.putExtra("MyClassRoom", myClassRoom);
		context.startActivity(intent);
	}
}
