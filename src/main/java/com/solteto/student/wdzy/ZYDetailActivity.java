/*
 * Shows the detail screen for one homework item. A static show call first fetches the job detail
 * through HomeworkApi, then starts this activity for a result, passing the JSON and the item's
 * fields as extras. onCreate reads those extras, puts a task fragment in R.id.fl and an info
 * fragment in R.id.commit_fl, and sets up an answer button whose look and click action depend on
 * isPub being "2". Once the info fragment's hasSubmitted is true, leaving the screen sets
 * RESULT_OK for the caller.
 */
package com.solteto.student.wdzy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.common.ActivityTransitions;
import com.solteto.student.publicjob.JobDetailsShowActivity;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.wdzy.bean.HomeworkItem;
import com.solteto.student.wdzy.bean.TeacherAnswerBean;
import net2.JsonResponseCallback;

public class ZYDetailActivity extends BaseActivity{
	public TextView answerButton;
	private static int launchCount = 0;
	private ZYInfoFragment infoFragment;
	private ZYTaskFragment taskFragment;
	private Fragment currentFragment;
	private String homeworkId = "";
	private String classId = "";
	private String isPub;
	private String type;
	private String submitTime;
	private String correctStatus;
	private boolean finished;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zydetail);
		initTitleBar("作业");
		homeworkId = getIntent().getStringExtra("homework_id");
		classId = getIntent().getStringExtra("class_id");
		isPub = getIntent().getStringExtra("is_pub");
		type = getIntent().getStringExtra("type");
		submitTime = getIntent().getStringExtra("time");
		correctStatus = getIntent().getStringExtra("correct_status");
		String jobDetailJsonStr = getIntent().getStringExtra("JobDetailJson");
		
		answerButton = (TextView) findViewById(R.id.answer);
		// Only is_pub "2" shows the button in its active style. Any other value, including a
		// missing extra (null), hides it; setAnswerState can later reverse this.
		if("2".equals(isPub))
		{
			answerButton.setTextColor(getResources().getColor(R.color.white));
			answerButton.setBackgroundResource(R.drawable.bg_btn_oval_blue);
		}
		else
		{
			answerButton.setTextColor(getResources().getColor(R.color.txt_hint_color));
			answerButton.setBackgroundResource(R.drawable.bg_btn_oval_shark);
			answerButton.setVisibility(View.GONE);
		}
		answerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// isPub is read when the button is clicked, not when the listener is created, so a
				// later setAnswerState call takes effect without registering the listener again.
				if ("2".equals(isPub)) {
					showTeacherAnswer();
				} else {
					Toast.makeText(ZYDetailActivity.this, "老师还没有公布答案", Toast.LENGTH_SHORT).show();
				}
			}
		});
		taskFragment = ZYTaskFragment.newInstance(jobDetailJsonStr, isPub,homeworkId,submitTime);
		infoFragment = ZYInfoFragment.newInstance(homeworkId, classId, type, correctStatus);
		// When the activity is recreated, the fragment manager has already restored the task
		// fragment in R.id.fl. Reusing that instance keeps a second copy from being stacked over
		// it.
		Fragment restoredTask = savedInstanceState == null ? null : getSupportFragmentManager().findFragmentById(R.id.fl);
		if (restoredTask instanceof ZYTaskFragment) {
			taskFragment = (ZYTaskFragment) restoredTask;
		}
		currentFragment = taskFragment;
		// The task fragment is added only when it was freshly created, never on top of a restored
		// one.
		if (restoredTask != taskFragment) {
			getSupportFragmentManager().beginTransaction().add(R.id.fl, taskFragment).commit();
		}
		// replace is used here, so a restored info fragment is swapped for the new instance rather
		// than duplicated.
		getSupportFragmentManager().beginTransaction().replace(R.id.commit_fl, infoFragment).commit();
	}

	public static void show(Activity context, HomeworkItem job , View view){
		String type = job.getType();
		if("1".equals(type)){
		}
		if("2".equals(type)){
			
		}
		// Passing a null fragment makes openDetail start the activity from the Activity, so the
		// result returns to that Activity instead of to a Fragment.
		openDetail(context, null, job.getId(), type, job.getClass_id(), job.getIs_pub(), job.getCorrect_status(), job.getSubmit_time(), view);
	}
	
	public static void show(Fragment context, HomeworkItem job , View view){
		String type = job.getType();
		if("1".equals(type)){
		}
		if("2".equals(type)){
			
		}
		openDetail(context.getActivity(), context, job.getId(), type, job.getClass_id(), job.getIs_pub(), job.getCorrect_status(), job.getSubmit_time(), view);
	}
	
	@Override
	public void finishBefore() {
		// RESULT_OK is set only after a submission. Otherwise the result is left at the activity's
		// default.
		if (infoFragment.hasSubmitted) {
			setResult(RESULT_OK);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When a submission exists, Back is consumed: the result is set, the activity finishes
		// itself, and the key is not passed on. Every other key, and Back before a submission,
		// gets default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && infoFragment.hasSubmitted) {
			setResult(RESULT_OK);
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The current fragment is hidden rather than removed, so its state survives. The target
	 * fragment is added the first time it is used and only shown after that.
	 */
	private void switchFragment(Fragment to) {
		if (currentFragment != to) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (!to.isAdded()) {
				transaction.hide(currentFragment).add(R.id.fl, to).commit();
			} else {
				transaction.hide(currentFragment).show(to).commit();
			}
			currentFragment = to;
		}
	}
	
	/**
	 * The detail screen is started only from onSuccess, so a failed detail request opens nothing.
	 */
	private static void openDetail(final Activity context, final Fragment fragment, final String homeworkId ,final String type, final String classId, final String isPub, final String correctStatus, final String submitTime, final View view) {
		HomeworkApi.getJobDetail(homeworkId, new JsonResponseCallback(context) {
			@Override
			public void onSuccess(String resultString) {
				View noView = null;
				if ("1".equals(type)) {
				}
				Intent intent = new Intent(context, ZYDetailActivity.class);
				intent.putExtra("homework_id", homeworkId);
				intent.putExtra("JobDetailJson", resultString);
				intent.putExtra("type", type);
				intent.putExtra("class_id", classId);
				intent.putExtra("is_pub", isPub);
				intent.putExtra("correct_status", correctStatus);
				intent.putExtra("time", submitTime);
				if (fragment != null) {
					// Type "1" passes a null view instead of the tapped one. Request code 13 is
					// what the caller receives in its result callback.
					ActivityTransitions.startForResultFromFragment(context, fragment, intent, "1".equals(type) ? noView : view, "shareName", 13);
				} else {
					ActivityTransitions.startForResultFromActivity(context, intent, "1".equals(type) ? noView : view, "shareName", 13);
				}
				launchCount++;
			}
			@Override
			public void no_sucess() {
				super.no_sucess();
			}
		});
	}
	/**获取老师答案*/
	private void showTeacherAnswer()
	{
		HomeworkApi.getJobAnswer(homeworkId, new JsonResponseCallback(this) {

			@Override
			public void onSuccess(String resultString) {
				// The isFinishing check stops a late response from starting a screen or showing a
				// dialog after this activity is closing.
				if (!isFinishing()) {
					LogUtils.e("ykl", "当前作业答案:"+resultString);
					TeacherAnswerBean myAnswerJson=JSON.parseObject(resultString,TeacherAnswerBean.class);
					Intent intent = new Intent(ZYDetailActivity.this, JobDetailsShowActivity.class);
					// putExtra accepts this object only if TeacherAnswerBean is Serializable or
					// Parcelable.
					intent.putExtra("teacherAnswerBean", myAnswerJson);
					startActivity(intent);
				}	
			}
			
			@Override
			public void onFailure(int errNo, String errMsg) {
				super.onFailure(errNo, errMsg);
				if (!isFinishing()) {
					showErrorDialog(errNo, errMsg);
				}
			}
		});
	}
	/**修改老师答案状态*/
	public void setAnswerState()
	{
		answerButton.setTextColor(getResources().getColor(R.color.white));
		answerButton.setBackgroundResource(R.drawable.bg_btn_oval_blue);
		answerButton.setVisibility(View.VISIBLE);
		// Setting isPub to "2" makes the existing click listener fetch and show the answer.
		isPub="2";
	}
}
