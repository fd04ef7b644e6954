/*
 * Seeds one wrong question into account 13800000001's store entry, opens the wrong-question list
 * directly, opens the question's detail and removes it from there. PracticeTestBase supplies the
 * server and waitForText. The detail screen is built from the intent the list started. The test
 * passes once the account's errors array becomes empty.
 */
package com.solteto.student.activity.person;

import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solteto.student.R;
import com.solteto.student.activity.ShowTestActivity;
import com.solteto.student.activity.practices.activity.PracticeTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.LocalServer;

/** Area G: the old wrong-question list (UNREF, started directly) → question detail → remove from the book. */
@RunWith(RobolectricTestRunner.class)
public class OldWrongQuestionJobsTest extends PracticeTestBase {
	@Test
	public void aWrongQuestionIsListedShownAndRemoved() throws Exception {
		JSONObject me = server.store().account("13800000001");
		me.put("errors", JSON.parseArray("[{\"id\":\"90001\",\"subject_id\":\"2\"}]"));
		ErrorActivity errors = Robolectric.buildActivity(ErrorActivity.class).setup().get();
		waitForText(errors.getWindow().getDecorView(), "单选题");
		((PullToRefreshListView) errors.findViewById(R.id.error_lv)).getRefreshableView().performItemClick(null, 1, 0);
		ShowTestActivity test = Robolectric.buildActivity(ShowTestActivity.class, shadowOf(errors).getNextStartedActivity()).setup().get();
		test.findViewById(R.id.show_test_cancel).performClick();
		// The array is captured once, so the wait depends on the store emptying this same array
		// object.
		JSONArray left = me.getJSONArray("errors");
		LocalServer.idleUntil(left::isEmpty);
	}
}
