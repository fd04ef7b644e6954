/*
 * Checks MyApplication's static stack of open activities. destoryActivity finishes only the entry
 * matching the given simple class name. exitAPP finishes whatever remains.
 */
package com.solteto.student;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The application holds the stack of open screens. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void destoryActivityFinishesOnlyThatScreenAndExitAppTheRest() {
		Activity home = Robolectric.buildActivity(Activity.class).create().get();
		Activity list = Robolectric.buildActivity(ListActivity.class).create().get();
		MyApplication.addActivity(home);
		MyApplication.addActivity(list);

		// "ListActivity" is the simple class name of the second screen, so only that one is
		// finished and home stays open.
		MyApplication.destoryActivity("ListActivity");
		assertTrue(list.isFinishing());
		assertFalse(home.isFinishing());

		MyApplication.exitAPP();
		assertTrue(home.isFinishing());
	}

}
