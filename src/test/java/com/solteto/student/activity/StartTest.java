/*
 * Checks the launch path from the splash through the guide or straight to home, with AppRun
 * recording every activity opened. A stored token logs the session in again during the launch.
 * assertHomeTab checks that only the home fragment is visible and its tab button checked. The
 * message and me tabs send a logged-out user to login.
 */
package com.solteto.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.login.UserLoginActivity;
import com.solteto.student.fragment.HomeFragment;

import net2.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import support.AppRun;
import support.ServerTest;
import support.Session;

/** The start: splash, then the guide on a first run or the home screen on a later one, logged in again with a stored token. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Exactly one visible fragment must be the home one, so another tab showing alongside it fails
	 * the check.
	 */
	private static void assertHomeTab(AppRun run) {
		HomePagerActivity home = (HomePagerActivity) run.top();
		List<Fragment> shown = home.getSupportFragmentManager().getFragments().stream()
				.filter(Fragment::isVisible).collect(Collectors.toList());
		assertEquals(1, shown.size());
		assertTrue(shown.get(0) instanceof HomeFragment);
		assertTrue(((RadioButton) home.findViewById(R.id.home_rb_hp)).isChecked());
	}

	@Test
	public void aFirstRunShowsTheGuideWhoseLastButtonOpensTheHomeTab() throws Exception {
		AppRun run = AppRun.launch();
		// A first run has no guide-seen prefs, so the splash goes to the guide.
		assertEquals(Arrays.asList(SplashActivity.class, GuidePageActivity.class), run.opened);

		run.throughGuide();
		assertEquals(Arrays.asList(SplashActivity.class, GuidePageActivity.class, HomePagerActivity.class), run.opened);
		assertHomeTab(run);
	}

	@Test
	public void aLaterRunOpensTheHomeTabStraightAway() throws Exception {
		Session.guideSeen();
		AppRun run = AppRun.launch();
		assertEquals(Arrays.asList(SplashActivity.class, HomePagerActivity.class), run.opened);
		assertHomeTab(run);
	}

	@Test
	public void aStoredTokenLogsTheSessionInAgain() throws Exception {
		// The token comes from a direct API login and is stored as the app would store it after
		// logging in; the app itself has not logged in.
		String token = Session.apiLogin("13800000001", "abc12345").getToken();
		Session.guideSeen();
		AppPrefs.setData(app, "token", token);

		AppRun run = AppRun.launch();
		assertTrue(MyApplication.getInstance().isLoad());
		assertEquals(token, MyApplication.getInstance().getToken());
		assertEquals(token, AppPrefs.getData(app, "token"));
		assertEquals(HomePagerActivity.class, run.top().getClass());
	}

	@Test
	public void theMessageAndMeTabsAskALoggedOutUserToLogIn() throws Exception {
		Session.guideSeen();
		HomePagerActivity home = (HomePagerActivity) AppRun.launch().top();
		// Each pair is a tab's button id and the position extra its login screen must receive: 3
		// for messages, 4 for me.
		for (int[] tab : new int[][] {{R.id.home_rb_message, 3}, {R.id.home_rb_my, 4}}) {
			home.findViewById(tab[0]).performClick();
			// getNextStartedActivity consumes each intent, so the second tab reads only its own.
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(tab[1], next.getIntExtra("position", 0));
		}
	}
}
