package com.solteto.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;

import com.solteto.student.json.db.User;
import com.solteto.student.utils.DataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application holds the session and the stack of open screens. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void theApplicationIsTheOneTheManifestNames() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertTrue(MyApplication.getInstance() == RuntimeEnvironment.getApplication());
	}

	@Test
	public void destoryActivityFinishesOnlyThatScreenAndExitAppTheRest() {
		Activity home = Robolectric.buildActivity(Activity.class).create().get();
		Activity list = Robolectric.buildActivity(ListActivity.class).create().get();
		MyApplication.addActivity(home);
		MyApplication.addActivity(list);

		MyApplication.destoryActivity("ListActivity");
		assertTrue(list.isFinishing());
		assertFalse(home.isFinishing());

		MyApplication.exitAPP();
		assertTrue(home.isFinishing());
	}

	@Test
	public void webPagesGetTheLiteralNullWithoutAToken() {
		MyApplication app = MyApplication.getInstance();
		app.setToken("");
		assertEquals("null", MyApplication.getToken2());
		app.setToken("t-42");
		assertEquals("t-42", MyApplication.getToken2());
	}

	@Test
	public void aLoggedInUserIsReadBackFromTheCacheAfterARestart() {
		MyApplication app = MyApplication.getInstance();
		User user = new User();
		user.setMobile("13800000001");
		DataCache.get(app).put("user_info", user);

		assertNull(app.getCurrentUser());
		app.setLoad(true);
		assertEquals("13800000001", app.getCurrentUser().getMobile());
	}
}
