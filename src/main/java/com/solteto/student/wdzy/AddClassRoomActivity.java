/*
 * Shows a class found by search and lets the student ask to join it. The caller passes the search
 * result as a JSON string, which onCreate parses to fill the three text views and keep the class
 * id. Tapping the add button opens a name dialog, and its confirmation calls submitJoinRequest.
 * The server's reply updates the button text and, through canJoin, decides whether later taps do
 * anything.
 */
package com.solteto.student.wdzy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net2.JsonResponseCallback;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.common.view.InputConfirmListener;
import com.solteto.student.wdzy.bean.ClassJoinStatus;

public class AddClassRoomActivity extends BaseActivity {
	private TextView classNameView;
	private TextView teacherNameView;
	private TextView classIdView;
	private TextView addButton;
	private String jsonData;
	private String classId;
	private ProgressDialog loadingDialog;
	/**
	 * Cleared by the failure codes handled in submitJoinRequest; once false, the add button
	 * ignores taps for the rest of this activity.
	 */
	private boolean canJoin = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_class_room);
		initTitleBar("加入班级");
		classNameView = (TextView) findViewById(R.id.class_name);
		teacherNameView = (TextView) findViewById(R.id.teacher_name);
		classIdView = (TextView) findViewById(R.id.class_id);
		addButton = (TextView) findViewById(R.id.add_into_class_room);
		jsonData = getIntent().getStringExtra("str");
		ClassJoinStatus classsRoomSearchResult = JSON.parseObject(jsonData,
				ClassJoinStatus.class);
		classNameView.setText(classsRoomSearchResult.getClass_name());
		teacherNameView.setText(classsRoomSearchResult.getTname());
		classId = classsRoomSearchResult.getClass_id();
		classIdView.setText("班级号: " + classsRoomSearchResult.getClass_id());

		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canJoin) {
					DialogUtils.addClassRoomMess(AddClassRoomActivity.this,
							new InputConfirmListener() {
								@Override
								public void onOk(String parentName,
										String extra) {
									// parentName is the first value the dialog returns; the extra
									// argument is not used.
									submitJoinRequest(parentName);
								}
							});
				}
			}
		});

	}

	/**
	 * Started for result with request code 13, so the caller can tell a completed join by
	 * RESULT_OK.
	 */
	public static void show(Activity activity, String str) {
		Intent intent = new Intent(activity, AddClassRoomActivity.class);
		intent.putExtra("str", str);
		activity.startActivityForResult(intent, 13);
	}

	private void submitJoinRequest(String parentName) {
		// Kept in a field so resetResourceConfiguration can dismiss it from either callback.
		loadingDialog = DialogUtils.showLoading(AddClassRoomActivity.this, "正在发送请求...");
		ClassRoomApi.add(classId, parentName,
				new JsonResponseCallback(AddClassRoomActivity.this) {
					@Override
					public void onSuccess(String resultString) {
						resetResourceConfiguration();
					}

					// The server reports the state of the join request through these error codes
					@Override
					public void onFailure(int errNo, String errMsg) {
						super.onFailure(errNo, errMsg);
						resetResourceConfiguration();
						// Sets RESULT_OK before finishing so the caller sees the join; the error
						// dialog below is still shown.
						if (errNo == 3024) {
							canJoin = false;
							addButton.setText("加入成功");
							setResult(RESULT_OK);
							finish();
						}
						if (errNo == 3023 || errNo == 3025) {
							addButton.setText("等待验证");
							canJoin = false;
						}
						if (errNo == 3026) {
							addButton.setText("拒绝加入");
							canJoin = false;
						}
						showErrorDialog(errNo, errMsg);
					}
				});
	}

	private void resetResourceConfiguration() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
