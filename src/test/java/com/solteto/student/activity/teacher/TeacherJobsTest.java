package com.solteto.student.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.orderform.FormActivity;
import com.solteto.student.activity.orderform.OrderFormActivity;
import com.solteto.student.easemob.hxchat.activity.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.LocalServer;
import support.LoggedInTest;
import support.Session;

/** Finding a local teacher (as the my-orders screen's search opens it), the teacher's page, a friend request, the evaluations. */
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
		confirm.findViewById(R.id.form_tv_next).performClick();
		JSONObject account = me();
		LocalServer.idleUntil(() -> account.getJSONArray("orders") != null);
		JSONObject order = account.getJSONArray("orders").getJSONObject(0);
		assertEquals("teacher", order.getString("kind"));
		assertEquals("0", order.getString("status"));
	}

	@Test
	public void theTeacherListOpensATeacherPageThatSendsAFriendRequestAndShowsEvaluations() throws Exception {
		TeacherInfoActivity info = info();

		info.findViewById(R.id.teacher_friend).performClick();
		Intent ask = shadowOf(info).getNextStartedActivity();
		assertEquals(AlertDialog.class.getName(), ask.getComponent().getClassName());
		shadowOf(info).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("edittext", "老师好"));
		LocalServer.idleUntil(() -> "发送请求成功，等待对方验证".equals(ShadowToast.getTextOfLatestToast()));

		info.findViewById(R.id.teacher_info_eva).performClick();
		TeacherEvaluationsActivity evals = Session.next(info, TeacherEvaluationsActivity.class);
		LocalServer.idleUntil(() -> evals.findViewById(R.id.fragment_evaluate).isShown() || evals.findViewById(R.id.fragment_no_evaluate).isShown());
	}
}
