package com.solteto.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.follow;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.sitech.oncon.barcode.core.CaptureActivity;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.jpush.NetActivity;
import com.solteto.student.activity.login.UserLoginActivity;
import com.solteto.student.activity.person.CustomerServiceActivity;
import com.solteto.student.service.DownLoadService;
import com.solteto.student.utils.JumpJsInterface;
import com.solteto.student.common.ThemeManager;

import net2.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.jar.JarFile;

import support.AppRun;
import support.LocalServer;
import support.ServerTest;
import support.Session;

/** The home tab: notice dot and contact, update prompt and APK download, theme, QR scan to an H5 page and its JS jumps. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends ServerTest {
	private static HomePagerActivity homeLoggedOut() throws Exception {
		Session.guideSeen();
		return (HomePagerActivity) AppRun.launch().top();
	}

	private JSONObject data() throws Exception {
		return support.StoreData.data(server);
	}

	@Test
	public void theNoticeDotShowsUnreadNoticesAndContactOpens() throws Exception {
		HomePagerActivity home = homeLoggedOut();
		assertEquals(View.VISIBLE, home.findViewById(R.id.fragmnet_home_jpush_red).getVisibility());
		assertEquals("1", AppPrefs.getData(home, "jpush_red"));
		home.findViewById(R.id.home_cs).performClick();
		follow(home, CustomerServiceActivity.class);
	}

	@Test
	public void theActivityPageOpensOnlyItsOwnSitesLinksInPlace() throws Exception {
		HomePagerActivity home = homeLoggedOut();
		home.findViewById(R.id.fragmnet_home_jpush_list).performClick();
		HuoDongActivity page = follow(home, HuoDongActivity.class);
		WebView web = page.findViewById(R.id.webView);
		assertEquals(HuoDongActivity.HUO_DONG_PAGE + "1", shadowOf(web).getLastLoadedUrl());
		String next = HuoDongActivity.HUO_DONG_PAGE + "2";
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
		assertEquals(next, shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/page"));
		assertEquals(next, shadowOf(web).getLastLoadedUrl()); // the page that can ask for the token stays on the activity site
		Intent out = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals("https://elsewhere.example/page", out.getDataString());
	}

	/** signed in while the server offers 3.5.0: 立即更新 starts the download service, which is run */
	private void update() throws Exception {
		data().getJSONObject("app").put("version_code", "3.5.0");
		Session.launchSignedIn("13800000001", "abc12345");
		Dialog prompt = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			prompt = d.isShowing() && d.findViewById(R.id.btn_submit) != null ? d : prompt;
		}
		assertNotNull("no update prompt", prompt);
		prompt.findViewById(R.id.btn_submit).performClick();
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownLoadService.class.getName(), start.getComponent().getClassName());
		assertEquals(data().getJSONObject("app").getString("url"), start.getStringExtra("download_url"));

		Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
	}

	@Test
	public void aNewerVersionIsOfferedAndItsApkDownloadedForInstall() throws Exception {
		update();
		Intent[] install = new Intent[1];
		LocalServer.idleUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		try (JarFile apk = new JarFile(install[0].getData().getPath())) {
			assertEquals("3.5.0", apk.getManifest().getMainAttributes().getValue("Implementation-Version"));
		}
	}

	@Test
	public void anUpdateFileTheServerLacksIsNotHandedToTheInstaller() throws Exception {
		data().getJSONObject("app").put("url", "https://backend.example/files/student-3.5.0.apk");
		update();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		LocalServer.idleUntil(() -> shadowOf(nm).getNotification(7) == null);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aChosenThemeRepaintsTheHomeBackground() throws Exception {
		HomePagerActivity home = homeLoggedOut();
		home.findViewById(R.id.choose_theme).performClick();
		Intent toThemes = shadowOf(home).peekNextStartedActivityForResult().intent;
		MyThemeActivity themes = follow(home, MyThemeActivity.class);
		((GridView) themes.findViewById(R.id.gv)).performItemClick(null, 2, 2);
		assertTrue(themes.isFinishing());
		shadowOf(home).receiveResult(toThemes, Activity.RESULT_OK, null);
		assertEquals(2, ThemeManager.getCurMyTheme());
		ImageView bg = home.findViewById(R.id.bg);
		assertEquals(ThemeManager.backgrounds[2], shadowOf(bg.getDrawable()).getCreatedFromResId());
	}

	private static WebView webView(View v) {
		if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) {
			return (WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = webView(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}

	@Test
	public void aScannedCodeOpensItsPageWithTheTokenAndThePagesJumpsAskForLogin() throws Exception {
		AppRun run = Session.launchSignedIn("13800000001", "abc12345");
		HomePagerActivity home = (HomePagerActivity) run.top();
		home.findViewById(R.id.home_saoyisao).performClick();
		Intent toScanner = shadowOf(home).peekNextStartedActivityForResult().intent;
		follow(home, CaptureActivity.class);
		shadowOf(home).receiveResult(toScanner, Activity.RESULT_OK, new Intent().putExtra("data", "https://h5.example/weike?id=501"));
		NetActivity page = follow(home, NetActivity.class);
		WebView web = webView(page.getWindow().getDecorView());
		assertNotNull(web);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("&token=" + MyApplication.getInstance().getToken()));

		JumpJsInterface js = (JumpJsInterface) shadowOf(web).getJavascriptInterface("shareOrg");
		MyApplication.getInstance().setLoad(false);
		js.jsToJump("jumphome");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(6, login.getIntExtra("position", 0));

		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.example/goPayAPP?id=501&price=9.90"));
		Intent pay = shadowOf(page).getNextStartedActivity();
		assertEquals(PayCollectionActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("501", pay.getStringExtra("id"));
		assertEquals("9.90", pay.getStringExtra("price"));
	}
}
