/*
 * Order-confirmation screen: shows the teacher, course, teaching way, price, hours and total, then
 * submits the order. loadData fills the views from intent extras, AppPrefs and static fields of
 * TeacherInfoActivity. The name and phone rows open UpdateActivity with request codes 5 and 6, and
 * the edited values come back through onActivityResult into updatedName and updatedPhone.
 * submitOrder requires a logged-in user. It strips the currency sign from the displayed totals,
 * reads more static state from TeacherInfoActivity and OrderFormActivity, and sends everything to
 * SoltetoApi.addOrder with an OrderSubmitCallback.
 */
package com.solteto.student.activity.orderform;

import net2.ImageLoaders;
import net2.AppPrefs;
import net2.SoltetoApi;
import com.solteto.student.utils.DialogUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.UpdateActivity;
import com.solteto.student.activity.login.UserLoginActivity;
import com.solteto.student.activity.teacher.TeacherInfoActivity;

/**
 * 确认订单界面
 */
public class FormActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout nameLayout, phoneLayout;
	private EditText inputEdit;
	private LinearLayout inputLayout;
	private TextView phoneText, userNameText, teacherNameText, courseText,
			teachWayText, teachPriceText, teachHourText, totalText, nextButton;
	private ImageView teacherImage;
	/**
	 * These stay null until UpdateActivity returns data for request 5 or 6. Once set, they take
	 * priority over the login user's nick and the phone cached in AppPrefs.
	 */
	private String updatedName, updatedPhone;
	/**
	 * Kept as a field because submitOrder sends the raw value; the view only holds the
	 * "X"-prefixed form.
	 */
	private String teachHours;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form);
		setTitleText("确认订单");
		initViews();
		loadData();
		setClickListeners();
	}

	private void setClickListeners() {
		nextButton.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		inputLayout.setOnClickListener(this);
	}

	private void loadData() {
		String phoneNumber = AppPrefs.getData(this, "phone");
		phoneText.setText(phoneNumber);
		Intent intent = getIntent();
		String course = intent.getStringExtra("grade");
		String name = intent.getStringExtra("full_name");
		String way = intent.getStringExtra("teachWay");
		String price = intent.getStringExtra("teachPrice");
		// The extra key is spelled "teachHoure" and must match the key the sending screen uses.
		teachHours = intent.getStringExtra("teachHoure");
		String total = intent.getStringExtra("teachTvTotal");
		teacherNameText.setText(name);
		courseText.setText(course);
		teachWayText.setText(way);
		teachPriceText.setText(price);
		teachHourText.setText("X" + teachHours);
		totalText.setText(total);
		// The image URL is a static field of TeacherInfoActivity, so that screen must have set it
		// before this one opens.
		ImageLoaders.getUtils().display(teacherImage, TeacherInfoActivity.headImageUrl);

		// With no login user object, the nick cached in AppPrefs is shown instead.
		if (MyApplication.getInstance().getLoginUser() == null) {
			userNameText.setText(AppPrefs.getData(this, "nick"));
		} else {
			userNameText.setText(MyApplication.getInstance().getLoginUser()
					.getNick());
		}
	}

	private void initViews() {
		phoneText = (TextView) findViewById(R.id.form_tv_phone);
		teacherNameText = (TextView) findViewById(R.id.form_tv_TeaName);
		courseText = (TextView) findViewById(R.id.form_tv_course);
		teachWayText = (TextView) findViewById(R.id.form_tv_way);
		teachPriceText = (TextView) findViewById(R.id.form_tv_price);
		teachHourText = (TextView) findViewById(R.id.form_tv_hour);
		totalText = (TextView) findViewById(R.id.form_all);
		userNameText = (TextView) findViewById(R.id.form_userName);
		nextButton = (TextView) findViewById(R.id.form_tv_next);
		teacherImage = (ImageView) findViewById(R.id.form_tv_Tea_Image);
		nameLayout = (LinearLayout) findViewById(R.id.layout1);
		phoneLayout = (LinearLayout) findViewById(R.id.layout2);
		inputLayout = (LinearLayout) findViewById(R.id.form_layout_editText);
		// The dialog is created once here; submitOrder shows it only just before sending the
		// request.
		progressDialog = DialogUtils.showProgressDialog(this);
		progressDialog.setMessage("正在提交，请稍后...");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout1:
			Intent intent1 = new Intent(this, UpdateActivity.class);
			intent1.putExtra("type", "上课人姓名");
			intent1.putExtra("content", userNameText.getText().toString().trim());
			// Requests 5 and 6 let onActivityResult tell which field the returned "content" extra
			// belongs to.
			startActivityForResult(intent1, 5);
			break;
		case R.id.layout2:
			Intent intent2 = new Intent(this, UpdateActivity.class);
			intent2.putExtra("type", "手机号码");
			intent2.putExtra("content", phoneText.getText().toString().trim());
			startActivityForResult(intent2, 6);
			break;
		case R.id.form_layout_editText:
			inputLayout.requestFocus();
			InputMethodManager manager1 = (InputMethodManager) inputLayout
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so a
			// second tap closes it.
			manager1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.form_tv_next:
			submitOrder();
			break;
		}
	}

	private void submitOrder() {
		// When isLoad() is false nothing is sent; the login screen opens instead, and the user has
		// to tap submit again afterwards.
		if (MyApplication.getInstance().isLoad()) {
			// substring(1) drops the leading currency sign, so "￥240" becomes "240". The text must
			// not be empty, or substring throws.
			String OrdPrice = String.valueOf(totalText.getText()).substring(1);
			// The unit price is read from a static TextView of OrderFormActivity, so that screen's
			// view must still be assigned.
			String Tprice = String.valueOf(OrderFormActivity.priceText.getText()).substring(1);
			String OrdSystemPrice = String.valueOf(totalText.getText())
					.substring(1);
			// Each field uses the edited value first and falls back to the cached or login value.
			// The result is written back to the views so that the empty-name check below reads the
			// resolved name.
			String phoneNumber = updatedPhone != null ? updatedPhone : AppPrefs.getData(this, "phone");
			phoneText.setText(phoneNumber);
			if (updatedName != null) {
				userNameText.setText(updatedName);
			} else if (MyApplication.getInstance().getLoginUser() == null) {
				userNameText.setText(AppPrefs.getData(this, "nick"));
			} else {
				userNameText.setText(MyApplication.getInstance().getLoginUser()
						.getNick());
			}
			String teacherId = TeacherInfoActivity.teacherId;
			Log.d("---------->>FormActivity", teacherId);
			String teacherSubject = TeacherInfoActivity.teacherSubject;
			String leve = TeacherInfoActivity.teacherLevel;
			String photoUrl = TeacherInfoActivity.photoUrl;
			// The teaching-way id is also static state, left by OrderFormActivity.
			String type_1 = OrderFormActivity.wayId;

			Log.d("------------>>>FormActivity",
					MyApplication.getInstance().getToken()
							+ ","
							+ TeacherInfoActivity.teacherUid
							+ ","
							+ OrdPrice
							+ ","
							+ userNameText.getText().toString().trim()
							+ "," + AppPrefs.getData(this, "phone") + ","
							+ teacherId + "," + type_1 + ",1,"
							+ leve + "," + teacherSubject
							+ "," + Tprice + ","
							+ photoUrl + "," + teachHours);
			// A name that is empty or only spaces stops the submission with a toast. The phone
			// sent is the edited value if there is one, else the cached value.
			if (!userNameText.getText().toString().trim().isEmpty()) {
				progressDialog.show();
				// The arguments are positional strings, so their order must match addOrder's
				// parameter list. The outcome is handled in OrderSubmitCallback, not here.
				SoltetoApi.addOrder(TeacherInfoActivity.teacherUid, OrdPrice, OrdSystemPrice,
						userNameText.getText().toString(),
						phoneNumber, teacherId, type_1,
						"1", leve, teacherSubject, Tprice,
						photoUrl, teachHours,
						new OrderSubmitCallback(this, this));
			} else {
				Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			}
		} else {
			// 用户登录
			startActivity(new Intent(this, UserLoginActivity.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 5:
			// data is null when UpdateActivity ends without a result intent, for example on back.
			// The earlier value then stays in place.
			if (data != null) {
				updatedName = data.getStringExtra("content");
				userNameText.setText(updatedName);
			}
			break;
		case 6:
			if (data != null) {
				updatedPhone = data.getStringExtra("content");
				phoneText.setText(updatedPhone);
			}
			break;
		}
	}

	/**
	 * Shared by initViews, which creates it, and submitOrder, which shows it.
	 */
	ProgressDialog progressDialog;
}
