/*
 * Shows one teacher's profile page. onCreate reads the teacher code and display name from the
 * launching intent, binds the views, and makes this activity the single click listener. It then
 * shows a loading dialog and requests the teacher's data through SoltetoApi, with a
 * TeacherInfoCallback built on this activity. CourseAdapter draws rows from the courses field.
 * Clicks are routed by view id to share, add a friend, expand or collapse three text blocks, open
 * evaluations, or open chat. Adding a friend goes through an input dialog started for result, and
 * onActivityResult sends the request with the typed message.
 */
package com.solteto.student.activity.teacher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.easemob.hxchat.activity.ChatActivity;
import com.solteto.student.umeng.ShareUtil;
import com.easemob.chat.EMContactManager;

import net2.SoltetoApi;
import app.chat.helper.HxHelper;
import app.api.FriendRequests;
import model.CourseItem;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherInfoActivity extends BaseActivity implements View.OnClickListener {
	
	public static int pageIndex = 0;
	TextView nameView,subjectView,confirmView,idView,ageView,evalCountView,courseListLabel;
	private TextView contactView;
	ImageView avatarView;
	List<CourseItem> courses;
	private LinearLayout evaluationLayout;
	TextView friendView,teachFeatureView,teachAreaView,infoView,goodEvalView,studentNumView,totalTeachTimeView;
	/**
	 * Each counter's parity holds one text block's state: an even count means the next click
	 * expands it to full text, an odd count collapses it to one line.
	 */
	public int infoClickCount = 0;
	public int areaClickCount = 0;
	public int featureClickCount = 0;
	private ImageView shareView;
	ImageView questionImageView1, questionImageView2, questionImageView3;
	ListView courseListView;
	private ScrollView scrollView;
	private ListView evaluationListView, detailListView;
	private HashMap<String, String> teacherMap;
	/**
	 * These are static, so a value outlives a single instance of this activity; teacherUid is what
	 * the evaluation page receives as its uid.
	 */
	public static String teacherUid,photoUrl,teacherId,headImageUrl,teacherSubject,teacherLevel;
	
	/**
	 * Built once, when the class loads, from the external storage root.
	 */
	public static final String externalDataDir = Environment.getExternalStorageDirectory().getPath()+"/Android/data/com.solteto.student";

	/**
	 * Ends with a slash, so a file name can be appended directly.
	 */
	public static final String databaseDir = externalDataDir + "/databases/";

	public static ArrayList<HashMap<String, String>>evaluationList;
    public static List<CourseItem> courseList;
	
	ArrayList<HashMap<String, String>> courseItems;
	ArrayList<HashMap<String, String>> evaluations;
	
	ProgressDialog progressDialog;
	ProgressDialog loadingDialog;
	private String token;
	String teacherUserId, subjectText, gradeText, priceText, fullName;
	HashMap<String, String> shareMap;
	String introText = "";
	private String areaText = "";
	ArrayList<String> tags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_info);
		Intent intent = getIntent();
		// The teacher code is passed on to the info request, and the full name becomes the page
		// title.
		String teacherCode = intent.getStringExtra("user_code");
		fullName = intent.getStringExtra("full_name");
		initTitle(fullName);
		// Views must be bound before setClickListeners and loadTeacherInfo, because both use these
		// fields.
		initViews();
		setClickListeners();
		loadTeacherInfo(teacherCode);
		// Opens the page at its top.
		scrollView.smoothScrollTo(0, 0);
	}
	
	
	private void setClickListeners() {
		infoView.setOnClickListener(this);
		nameView.setOnClickListener(this);
		contactView.setOnClickListener(this);
		teachAreaView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		friendView.setOnClickListener(this);
		teachFeatureView.setOnClickListener(this);
		evaluationLayout.setOnClickListener(this);
	}


	private void initViews() {
		avatarView = (ImageView) findViewById(R.id.teacher_image);
		questionImageView1 = (ImageView) findViewById(R.id.question_image1);
		questionImageView2 = (ImageView) findViewById(R.id.question_image2);
		questionImageView3 = (ImageView) findViewById(R.id.question_image3);
		shareView = (ImageView)findViewById(R.id.teacher_share);
		idView = (TextView) findViewById(R.id.teacher_id);
		ageView = (TextView) findViewById(R.id.teacher_age);
		subjectView = (TextView) findViewById(R.id.teacher_subject);
		confirmView = (TextView) findViewById(R.id.teacher_confirm);
		goodEvalView = (TextView) findViewById(R.id.teacher_eval_good);
		studentNumView = (TextView) findViewById(R.id.teacher_student_num);
		totalTeachTimeView = (TextView) findViewById(R.id.teacher_total_teach_time);
		infoView = (TextView) findViewById(R.id.teacher_info_t);
		nameView = (TextView) findViewById(R.id.teacher_textView_name);
		teachAreaView = (TextView) findViewById(R.id.teacher_teach_area);
		evalCountView = (TextView) findViewById(R.id.teacher_eval_num);
		contactView = (TextView) findViewById(R.id.teacher_contact);
		courseListLabel = (TextView) findViewById(R.id.teacher_course_list);
		friendView = (TextView) findViewById(R.id.teacher_friend);
		friendView.setOnClickListener(this);
		teachFeatureView = (TextView) findViewById(R.id.teacher_teach_feature);
		scrollView = (ScrollView) findViewById(R.id.teacher_info_scrollView);
		// Created here but not shown yet; onActivityResult shows it while the friend request is
		// sent and dismisses it if sending throws.
		progressDialog = DialogUtils.showProgressDialog(this);
		courseListView = (ListView) findViewById(R.id.teacher_info_listView);
		evaluationLayout = (LinearLayout)findViewById(R.id.teacher_info_eva);
	}

	private void loadTeacherInfo(String teacherCode) {
		token = MyApplication.getInstance().getToken();
		// An empty token is replaced by the literal text "null".
		if(token.equals("")){
			token = "null";
		}
		loadingDialog = DialogUtils.showProgressDialog(this);
		loadingDialog.setMessage("数据请求中，请稍等。。。");
		loadingDialog.show();
		// The reply is handled by TeacherInfoCallback, which gets this activity as both
		// constructor arguments.
		SoltetoApi.getTeacherInfo(teacherCode, new TeacherInfoCallback(this,
				this));
	}

	/**
	 * Caches a row's three views in its tag, so recycled rows skip findViewById.
	 */
	public final class ViewHolder{
		public TextView nameView,priceView;
		public ImageView buyButton;
		}
	
	/**
	 * Every method reads the courses field at call time, so courses must be non-null before the
	 * list calls getCount.
	 */
	class CourseAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return courses.size();
		}

		@Override
		public Object getItem(int position) {
			return courses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup arg2) {
			ViewHolder holder;
			if(v == null){
				holder = new ViewHolder();
				v = View.inflate(TeacherInfoActivity.this, R.layout.list_item_course, null);
				holder.nameView = (TextView)v.findViewById(R.id.item_course);
				holder.priceView = (TextView)v.findViewById(R.id.item_price);
				holder.buyButton = (ImageView) v.findViewById(R.id.item_buy);
				v.setTag(holder);
			}else{
				holder = (ViewHolder) v.getTag();
			}
			// Grade name and subject name are joined with no separator.
			holder.nameView.setText(courses.get(position).getGrade_name()+courses.get(position).getSubject_name());
			String min_price = courses.get(position).getMin_price();
			String max_price = courses.get(position).getMax_price();
			// With both prices null the text is "0", and with one null it is the other one alone.
			// With both set it is a range: min "50" and max "80" give "50 - ¥80".
			if(min_price == null){
				if(max_price == null){
					holder.priceView.setText("0");
				}else{
					holder.priceView.setText(""+max_price);
				}
			}else{
				if(max_price == null){
					holder.priceView.setText(""+min_price);
				}else{
					holder.priceView.setText(min_price+" - ¥"+max_price);
				}
			}
			// A new listener is attached on every bind, so a recycled row always carries its
			// current position.
			holder.buyButton.setOnClickListener(new BuyClickListener(this, position));
			return v;
		}
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacher_share:
			ShareUtil.shareView(this);
			break;
		case R.id.teacher_friend:
			// Adding a friend requires a logged-in user; otherwise a dialog offers to go to login
			// or to cancel.
			if(MyApplication.getInstance().isLoad()){
				addContact(friendView);
			}else{
				AlertDialog.Builder dialog = DialogUtils.getAlertDialog(this);
				dialog.setMessage("你还没有登录，登录后可添加好友")
				.setPositiveButton("去登录", new LoginClickListener(this))
				.setNegativeButton("算了", new CancelClickListener(this));
				dialog.create().show();
			}
			break;
		
		case R.id.teacher_info_t:
			if (infoClickCount % 2 == 0) {
				infoView.setSingleLine(false);
			} else {
				infoView.setSingleLine(true);
			}
			infoClickCount++;
			break;
		case R.id.teacher_teach_area:
			if (areaClickCount % 2 == 0) {
				teachAreaView.setSingleLine(false);
			} else {
				teachAreaView.setSingleLine(true);
			}
			areaClickCount++;
			break;
		case R.id.teacher_teach_feature:
			if (featureClickCount % 2 == 0) {
				teachFeatureView.setSingleLine(false);
			} else {
				teachFeatureView.setSingleLine(true);
			}
			featureClickCount++;
			break;
		case R.id.teacher_info_eva://去评价
			   // The evaluation page is keyed by the static teacherUid.
			   Intent intent = new Intent(TeacherInfoActivity.this, TeacherEvaluationsActivity.class);
	           intent.putExtra("uid", teacherUid);
	           startActivity(intent);
	           break;
		case R.id.teacher_contact://去聊天
			// Chat is opened with teacherUserId as its userId.
			Intent intent1 = new Intent(TeacherInfoActivity.this, ChatActivity.class);
			intent1.putExtra("userId", teacherUserId);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 添加contact
	 */
	public void addContact(View view){
		
		  // There are three outcomes. An existing contact who is on the blacklist gets a message
		  // about removing them from it. Any other existing contact gets an already-friends
		  // message. Everyone else gets an input dialog for a verification message.
		  if(HxHelper.getInstance().getContactList().containsKey(teacherUserId)){
			  //如果是被拉黑状态，则提示解除拉黑
			  if(EMContactManager.getInstance().getBlackListUsernames().contains(teacherUserId)){
				  startActivity(new Intent(this, com.solteto.student.easemob.hxchat.activity.AlertDialog.class).putExtra("msg", "此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可"));
				  return;
			  }
		    String strin = getString(R.string.This_user_is_already_your_friend);
		    startActivity(new Intent(this, com.solteto.student.easemob.hxchat.activity.AlertDialog.class).putExtra("msg", strin));
			  return;
		  }
		  
		  // Request code 1 together with the cancel, editTextShow and edit_hint extras asks the
		  // dialog for a cancelable text box with a hint; its typed text comes back as the
		  // "edittext" extra.
		  startActivityForResult(new Intent(this, com.solteto.student.easemob.hxchat.activity.AlertDialog.class).putExtra("msg", "验证消息").putExtra("cancel", true).putExtra("editTextShow", true).putExtra("edit_hint", "说点什么吧"), 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The typed text is read only when the result is RESULT_OK. Otherwise msg stays empty, and
		// the request is still sent whenever any intent comes back.
		if(intent!=null){
			String msg="";
			if(intent!=null&&resultCode==RESULT_OK){
				msg=intent.getStringExtra("edittext");
			}
				LogUtils.e("dev", "验证消息:"+msg);
				progressDialog.show();
			    try {
					FriendRequests.sendAddFriendResquest(teacherUserId, msg, new AddFriendCallback(this, this));
				} catch (Exception e) {
					progressDialog.dismiss();
					 String strin = getResources().getString(R.string.Request_add_buddy_failure);
					Toast.makeText(getApplicationContext(), strin + e.getMessage(), Toast.LENGTH_LONG).show();
				}
		}
	}

}
