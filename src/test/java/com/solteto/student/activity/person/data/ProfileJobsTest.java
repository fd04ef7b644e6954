/*
 * Edits the signed-in student's profile, reached from the Me tab's title, and checks what saving
 * sends to the server. Field editors such as UpdateActivity and SchoolActivity are followed from
 * the profile. Their result is fed back with receiveResult, using the intent peeked before
 * following. The school picker steps through region levels, each a fragment with its own list, and
 * showing finds a visible list that already has rows.
 */
package com.solteto.student.activity.person.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.follow;
import static support.Screens.type;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.UpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import support.AppRun;
import support.LocalServer;
import support.ServerTest;
import support.Session;
import support.StoreData;

/** Edit profile and choose school, from the Me tab's title. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends ServerTest {
	private PersonActivity profile() throws Exception {
		AppRun run = Session.launchSignedIn("13800000001", "abc12345");
		run.top().findViewById(R.id.home_rb_my).performClick();
		run.settle().top().findViewById(R.id.person_fragment_title).performClick();
		return (PersonActivity) run.settle().top();
	}

	private static String text(PersonActivity p, int id) {
		return ((TextView) p.findViewById(id)).getText().toString();
	}

	@Test
	public void aNewNameIsSavedToTheServer() throws Exception {
		PersonActivity p = profile();
		assertEquals("王小明", text(p, R.id.person_username_tv));
		p.findViewById(R.id.person_username).performClick();
		// Keeps the started intent so the editor's result can be handed back to the profile
		// screen.
		Intent toEditor = shadowOf(p).peekNextStartedActivityForResult().intent;
		UpdateActivity u = follow(p, UpdateActivity.class);
		type(u, R.id.update_et, "王晓明");
		u.findViewById(R.id.update_ok).performClick();
		// Hands the editor's result back to the profile screen; the server check only follows the
		// save tap below.
		shadowOf(p).receiveResult(toEditor, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());

		p.findViewById(R.id.person_save).performClick();
		LocalServer.idleUntil(() -> "王晓明".equals(server.store().account("13800000001").getString("full_name")));
		assertNull(server.store().account("13800000001").get("sex")); // never chosen, so not saved as 女
	}

	/** taps the first row of the region/school list now showing */
	private static void pickFirst(SchoolActivity s) throws Exception {
		// Waits until some level's list has rows, because each level is fetched from the server.
		LocalServer.idleUntil(() -> showing(s) != null);
		ListView list = showing(s);
		list.performItemClick(null, 0, 0);
	}

	private static ListView showing(SchoolActivity s) {
		List<Fragment> fs = s.getSupportFragmentManager().getFragments();
		// Walks the fragments from the end of the list, so the most recently listed visible level
		// wins over earlier ones still attached.
		for (int i = fs.size() - 1; i >= 0; i--) {
			// The fragment must be visible, have a view with an lv list, and hold at least one
			// row; if no level qualifies yet, the method returns null.
			if (fs.get(i).isVisible() && fs.get(i).getView() != null && fs.get(i).getView().findViewById(R.id.lv) != null
					&& ((ListView) fs.get(i).getView().findViewById(R.id.lv)).getCount() > 0) {
				return (ListView) fs.get(i).getView().findViewById(R.id.lv);
			}
		}
		return null;
	}

	@Test
	public void aSchoolPickedByRegionIsSavedWithTheProfile() throws Exception {
		PersonActivity p = profile();
		p.findViewById(R.id.person_school).performClick();
		Intent toPicker = shadowOf(p).peekNextStartedActivityForResult().intent;
		SchoolActivity s = follow(p, SchoolActivity.class);
		while (!s.isFinishing()) { // province, city, county, then school
			// Records the back-stack depth, so the wait below sees either a new level pushed or
			// the picker finishing after a school is picked.
			int level = s.getSupportFragmentManager().getBackStackEntryCount();
			pickFirst(s);
			LocalServer.idleUntil(() -> s.isFinishing() || s.getSupportFragmentManager().getBackStackEntryCount() > level);
		}
		// The chosen school's name comes back in the content extra.
		String school = shadowOf(s).getResultIntent().getStringExtra("content");
		shadowOf(p).receiveResult(toPicker, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		assertEquals(school, text(p, R.id.person_school_tv));

		p.findViewById(R.id.person_save).performClick();
		LocalServer.idleUntil(() -> school.equals(server.store().account("13800000001").getString("school_s")));
	}

	private static String row(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name_tv)).getText().toString();
	}

	@Test
	public void aCountysSchoolsShowTheirNamesAndTheSearchNarrowsThem() throws Exception {
		// Adds a second school to county 110101 so the county lists two schools and the search can
		// narrow them to one.
		StoreData.array(server, "schools").add(JSON.parseObject("{school_id:'9',school_name:'东城实验学校',county:'110101'}"));
		PersonActivity p = profile();
		p.findViewById(R.id.person_school).performClick();
		SchoolActivity s = follow(p, SchoolActivity.class);
		for (int level = 0; level < 2; level++) { // 北京 (its counties follow), 东城区
			pickFirst(s);
			// Copied into an effectively final local so the lambda can use it.
			int above = level;
			LocalServer.idleUntil(() -> s.getSupportFragmentManager().getBackStackEntryCount() > above);
		}
		// Waits for the county's school list to hold both schools.
		LocalServer.idleUntil(() -> showing(s) != null && showing(s).getCount() == 2);
		assertEquals("第一中学", row(showing(s), 0));
		type(s, R.id.school_editText, "实验");
		// Filtering happens right after typing, with no wait for the server.
		assertEquals(1, showing(s).getCount());
		assertEquals("东城实验学校", row(showing(s), 0));
		showing(s).performItemClick(null, 0, 0);
		// Tapping a school sets the result with its name straight away.
		assertEquals("东城实验学校", shadowOf(s).getResultIntent().getStringExtra("content"));
	}
}
