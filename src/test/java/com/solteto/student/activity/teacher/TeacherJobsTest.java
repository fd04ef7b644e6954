package com.solteto.student.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.city.CityListActivity;
import com.solteto.student.activity.orderform.FormActivity;
import com.solteto.student.activity.orderform.OrderFormActivity;
import com.solteto.student.easemob.hxchat.activity.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import support.LocalServer;
import support.LoggedInTest;
import support.Screens;
import support.Session;
import support.StoreData;

/** Finding a local teacher (as the my-orders screen's search opens it), the teacher's page, a friend request, the evaluations, the map, a city. */
@RunWith(RobolectricTestRunner.class)
public class TeacherJobsTest extends LoggedInTest {
	@Before
	public void setUp() throws Exception {
		// the city the home screen picks up
		MyApplication.getInstance().setProvinceCode("110000");
		MyApplication.getInstance().setCityCode("110100");
	}

	/** the teacher list → its first teacher's page, loaded */
	private TeacherInfoActivity info() throws InterruptedException {
		TeacherActivity teachers = Robolectric.buildActivity(TeacherActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) teachers.findViewById(R.id.teacher_listView)).getRefreshableView();
		LocalServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		TeacherInfoActivity info = Session.next(teachers, TeacherInfoActivity.class);
		TextView name = info.findViewById(R.id.teacher_textView_name);
		LocalServer.idleUntil(() -> name.getText().length() > 0);
		return info;
	}

	@Test
	public void aCourseOnTheTeachersPageIsOrderedAsAnUnpaidOrder() throws Exception {
		TeacherInfoActivity info = info();
		ListView courses = info.findViewById(R.id.teacher_info_listView);
		LocalServer.idleUntil(() -> courses.getAdapter() != null && courses.getAdapter().getCount() > 0);
		courses.getAdapter().getView(0, null, courses).findViewById(R.id.item_buy).performClick();
		OrderFormActivity form = Session.next(info, OrderFormActivity.class);
		form.findViewById(R.id.order_tv_next).performClick();
		FormActivity confirm = Session.next(form, FormActivity.class);
		confirm.findViewById(R.id.layout2).performClick();
		Intent toEditor = shadowOf(confirm).getNextStartedActivityForResult().intent;
		shadowOf(confirm).receiveResult(toEditor, Activity.RESULT_OK, new Intent().putExtra("content", "13700000009"));
		confirm.findViewById(R.id.form_tv_next).performClick();
		JSONObject account = me();
		LocalServer.idleUntil(() -> account.getJSONArray("orders") != null);
		JSONObject order = account.getJSONArray("orders").getJSONObject(0);
		assertEquals("teacher", order.getString("kind"));
		assertEquals("0", order.getString("status"));
		assertEquals("13700000009", order.getString("phone"));
	}

	@Test
	public void theTeacherListOpensATeacherPageThatSendsAFriendRequestAndShowsEvaluations() throws Exception {
		TeacherInfoActivity info = info();

		info.findViewById(R.id.teacher_friend).performClick();
		Intent ask = shadowOf(info).getNextStartedActivity();
		assertEquals(AlertDialog.class.getName(), ask.getComponent().getClassName());
		shadowOf(info).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("edittext", "老师好"));
		LocalServer.idleUntil(() -> "发送请求成功，等待对方验证".equals(ShadowToast.getTextOfLatestToast()));

		for (Object t : StoreData.data(server).getJSONArray("teachers")) {
			if (info.getIntent().getStringExtra("user_code").equals(((JSONObject) t).getString("user_code"))) {
				((JSONObject) t).put("evaluations", JSON.parseArray("[{rating:'5',content:'讲得清楚'},{rating:'4',content:'耐心'},{rating:'2',content:'太快'}]"));
			}
		}
		info.findViewById(R.id.teacher_info_eva).performClick();
		TeacherEvaluationsActivity evals = Session.next(info, TeacherEvaluationsActivity.class);
		LocalServer.idleUntil(() -> "3.7".equals(evals.rateTextView.getText().toString()));
		LocalServer.idleUntil(() -> "2".equals(evals.goodsNumTextView.getText().toString())); // the 4 and the 5
	}

	@Test
	@Config(qualifiers = "h800dp") // the screen's header rows leave the list no room on the default 470dp
	public void aFailedPullForMoreTeachersIsAskedForAgainByTheNextPull() throws Exception {
		JSONObject first = StoreData.array(server, "teachers").getJSONObject(0);
		for (int i = 2; i <= 11; i++) {
			StoreData.array(server, "teachers").add(((JSONObject) first.clone()).fluentPut("id", String.valueOf(3100 + i)).fluentPut("user_code", "tea" + (3100 + i)));
		}
		TeacherActivity teachers = Robolectric.buildActivity(TeacherActivity.class).setup().get();
		PullToRefreshListView pull = teachers.findViewById(R.id.teacher_listView);
		ListView list = pull.getRefreshableView();
		LocalServer.idleUntil(() -> list.getAdapter() != null && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10);
		HttpUtils.setServerOverride("http://127.0.0.1:1"); // nothing answers there
		Screens.pull(pull, false);
		LocalServer.idleUntil(() -> "请检查您的网络连接".equals(ShadowToast.getTextOfLatestToast()));
		HttpUtils.setServerOverride(server.baseUrl());
		Screens.pull(pull, false);
		LocalServer.idleUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 10); // page 2, not page 3's none
	}

	@Test
	public void theMapDrawsItsSearchCircleAtTheFirstLocation() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		TeacherActivity teachers = Robolectric.buildActivity(TeacherActivity.class).setup().get();
		teachers.findViewById(R.id.teacher_map).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		teachers.findViewById(R.id.map_location).performClick();
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(39.93);
		here.setLongitude(116.42);
		here.setTime(System.currentTimeMillis());
		Bundle place = new Bundle();
		place.putString("adcode", "110101");
		place.putString("city", "北京市");
		here.setExtras(place);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京市", teachers.addressView.getText().toString());
		assertEquals(teachers.findViewById(R.id.map_rl_layout), teachers.findViewById(R.id.map_image_circle).getParent());
	}

	@Test
	public void aCityChosenForTheTeacherListCentresOnItsPointFromTheAreaDatabase() throws Exception {
		File appDir = new File(TeacherActivity.externalDataDir); // a device where the app has no folder on the card yet
		if (appDir.exists()) {
			try (Stream<Path> files = Files.walk(appDir.toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
		TeacherActivity teachers = Robolectric.buildActivity(TeacherActivity.class).setup().get();
		teachers.findViewById(R.id.teacher_address).performClick();
		Intent pick = shadowOf(teachers).peekNextStartedActivity();
		CityListActivity cities = Session.next(teachers, CityListActivity.class);
		ListView provinces = cities.findViewById(R.id.city_listView_province);
		LocalServer.idleUntil(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() == 3);
		shadowOf(provinces).performItemClick(2); // 广东省
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = cities.getSupportFragmentManager().findFragmentById(R.id.city_fragment_city).getView().findViewById(R.id.list_city);
		shadowOf(list).performItemClick(1); // 深圳市
		shadowOf(teachers).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertEquals("深圳市", teachers.addressView.getText().toString());
		assertEquals(22.54, MyApplication.getInstance().getLatLng().latitude, 1e-6);
	}
}
