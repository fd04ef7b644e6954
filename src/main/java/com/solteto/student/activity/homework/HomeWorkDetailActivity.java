/*
 * Shows the graded result of one homework, identified by the homework_id extra. It fetches the
 * detail once in onCreate and fills in submit time, name, score, total and a teacher remark
 * rendered as HTML. A progress dialog covers the request until it succeeds or fails. The analysis
 * button opens PaperActivity for the same homework.
 */
package com.solteto.student.activity.homework;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.QuestionHomeworkApi;

import com.solteto.student.BaseUtils.json.homework.HomeWorkDetail;
import com.solteto.student.BaseUtils.json.homework.TempHomeworkDetailJson;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.practices.activity.PaperActivity;
import com.solteto.student.utils.DialogUtils;

/**
 * @describe 作业批阅
 */

public class HomeWorkDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView timeView;
	private TextView scoreView;
	private WebView remarkWebView;
	private Button analyticalButton;

	private String homeworkId;
	private ProgressDialog progressDialog;
	private TextView zfView,scoreNameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_work_detail);
		timeView = (TextView) findViewById(R.id.home_work_detail_time);
		scoreView = (TextView) findViewById(R.id.home_work_detail_score);
		zfView = (TextView) findViewById(R.id.home_work_detail_zf);
		scoreNameView = (TextView) findViewById(R.id.home_work_detail_score_name);
		remarkWebView = (WebView) findViewById(R.id.home_work_detail_remark);
		analyticalButton = (Button) findViewById(R.id.home_work_detail_analytical);

		initTitleBar(getResources().getString(R.string.homework_detail_title));
		// The same id drives both the detail request and the analysis screen.
		homeworkId = getIntent().getStringExtra("homework_id");

		progressDialog = DialogUtils.showProgressDialog(this);
		progressDialog.show();
		progressDialog.setMessage(getResources().getString(R. string.progressDialog_getData));
		// The progress dialog is dismissed on both the success and the no_sucess paths.
		QuestionHomeworkApi.GetPapersDetail(homeworkId, "3", new JsonResponseCallback(this) {
			@Override
			public void onSuccess(String result) {
				TempHomeworkDetailJson temp = JsonUtils.getObject(result, TempHomeworkDetailJson.class);
				HomeWorkDetail homeWorkDetail = temp.getResults();
				if (homeWorkDetail.getSubmit_time() != null) {
					timeView.setText(homeWorkDetail.getSubmit_time());
				}
				if (homeWorkDetail.getName() != null) {
					scoreNameView.setText(homeWorkDetail.getName());
				}
				if (homeWorkDetail.getScore() != null) {
					scoreView.setText(homeWorkDetail.getScore());
				}
				// Written even when getZf is null, in which case the label reads /null followed by
				// the unit.
				zfView.setText("/" + homeWorkDetail.getZf() + "分");
				String remarks = homeWorkDetail.getRemark();
				if (remarks != null) {
					// When the remark contains i-m-g, every hyphen in it is removed, not only
					// those in that marker. For example, <i-m-g src=a-b.png> becomes <img
					// src=ab.png>.
					if (remarks.contains("i-m-g") && remarks.contains("-")) {
						remarks = remarks.replace("-", "");
					}
					// File access is switched off while JavaScript is left on for the remark HTML.
					remarkWebView.getSettings().setAllowFileAccess(false);
					remarkWebView.getSettings().setAllowFileAccessFromFileURLs(false);
					remarkWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
					remarkWebView.getSettings().setJavaScriptEnabled(true);
					// Relative references in the remark resolve against the app's assets folder.
					remarkWebView.loadDataWithBaseURL("file:///android_asset/", remarks, "text/html", "UTF-8", "http://www.eduapp.example");
				}
				progressDialog.dismiss();
			}

			@Override
			public void no_sucess() {
				progressDialog.dismiss();
			}
		});
		analyticalButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_work_detail_analytical:
			// Passes the homework id under the answer key, with fixed type and data flags for
			// PaperActivity.
			Intent intent = new Intent(this, PaperActivity.class);
			intent.putExtra("homeworkData", "noParse");
			intent.putExtra("type", "homeworkDetail");
			intent.putExtra("answer", homeworkId);
			startActivity(intent);
			break;
		}
	}
}
