package com.solteto.student.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.follow;
import static support.Screens.type;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solteto.student.R;
import com.solteto.student.activity.BindParentActivity;
import com.solteto.student.activity.person.download.DownLoadInfoActivity;
import com.solteto.student.easemob.hxchat.utils.DraftUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import support.AppRun;
import support.LocalServer;
import support.Screens;
import support.ServerTest;
import support.Session;

/** The Me tab: its overview from the server, bind parent, my downloads. */
@RunWith(RobolectricTestRunner.class)
public class PersonJobsTest extends ServerTest {
	/** logged in as 13800000001, on the Me tab */
	private static Activity meTab() throws Exception {
		AppRun run = Session.launchSignedIn("13800000001", "abc12345");
		run.top().findViewById(R.id.home_rb_my).performClick();
		return run.settle().top();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theMeTabShowsTheStudentsNameAndBalancesFromTheServer() throws Exception {
		server.store().account("13800000001").put("restclass", 3);
		Activity home = meTab();
		assertEquals("王小明", text(home, R.id.fragment_person_nick));
		assertEquals("0.00", text(home, R.id.fragment_person_wallet_num));
		assertEquals("3", text(home, R.id.fragment_person_class_time_num));
	}

	@Test
	public void bindParentLogsTheParentInAndHandsTheIdToTheGuardianApp() throws Exception {
		PackageInfo guard = new PackageInfo();
		guard.packageName = "com.ideal.babyguard_child_third";
		Activity home = meTab();
		shadowOf(home.getPackageManager()).installPackage(guard);
		home.findViewById(R.id.fragment_person_bind_parent).performClick();
		BindParentActivity b = follow(home, BindParentActivity.class);
		type(b, R.id.bind_parent_et_phonenum, "13900000001");
		type(b, R.id.bind_parent_et_password, "parent123");
		shadowOf(b).setCurrentFocus(b.findViewById(R.id.bind_parent_et_password));
		b.findViewById(R.id.bind_parent_btn_login).performClick();
		LocalServer.idleUntil(b::isFinishing);
		Intent guardian = shadowOf(b).getNextStartedActivity();
		assertEquals("com.ideal.babyguard_child_third", guardian.getComponent().getPackageName());
		assertEquals("2001", guardian.getStringExtra("phone"));
		assertEquals("2001", server.store().account("13800000001").getString("parent_id"));
	}

	@Test
	public void myDownloadsWithNoPaperSaysSoAndPullsDownToTheSame() throws Exception {
		Activity home = meTab();
		home.findViewById(R.id.fragment_person_download).performClick();
		DownLoadInfoActivity d = follow(home, DownLoadInfoActivity.class);
		Screens.pull((PullToRefreshListView) d.findViewById(R.id.downLoad_listView), true);
		assertEquals("您当前没有任何下载记录。", text(d, R.id.value_content));
	}

	@Test
	public void myDownloadsListsSavedPapersAndOpensOne() throws Exception {
		File paper = new File(DraftUtils.getPagerSavePath());
		paper.getParentFile().mkdirs();
		assertTrue(paper.createNewFile());
		Activity home = meTab();
		home.findViewById(R.id.fragment_person_download).performClick();
		DownLoadInfoActivity d = follow(home, DownLoadInfoActivity.class);
		ListView list = ((PullToRefreshListView) d.findViewById(R.id.downLoad_listView)).getRefreshableView();
		assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(paper.getName(), open.getData().getLastPathSegment());
	}
}
