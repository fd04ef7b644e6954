package com.solteto.student.activity.practices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.solteto.student.R;
import com.solteto.student.activity.practices.activity.ExerciseActivity;
import com.solteto.student.activity.practices.activity.PracticeTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.LocalServer;

/** Area G: the practice projects (no entry; started from ExerciseProjectRegistry's list) → do questions. */
@RunWith(RobolectricTestRunner.class)
public class PracticeProjectJobsTest extends PracticeTestBase {
	@Test
	public void topScorerDrillsOpensAKnowledgePointsQuestionsAndCollectsOne() throws Exception {
		Class<?> first = ExerciseProjectRegistry.getChuZhongExerciseProject().get(4).getProjectFirstView();
		Activity project = Robolectric.buildActivity(first.asSubclass(Activity.class),
				new Intent(RuntimeEnvironment.getApplication(), first)).setup().get();
		((AdapterView<?>) project.findViewById(R.id.scholar_must_brush_subject_gv)).performItemClick(null, 1, 1);
		waitForText(project.getWindow().getDecorView(), "数与式");
		((ListView) project.findViewById(R.id.scholar_must_brush_type_gv)).performItemClick(null, 0, 0);
		Intent next = shadowOf(project).getNextStartedActivity();
		assertEquals("数与式", ((FilterBean) next.getSerializableExtra("FilterBean")).getNode());
		ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		JSONArray collect = new JSONArray();
		server.store().account("13800000001").put("collect", collect);
		LocalServer.idleUntil(() -> {
			exercise.findViewById(R.id.collection_iv).performClick();
			return !collect.isEmpty();
		});
		assertEquals("90001", collect.getJSONObject(0).getString("id"));
	}
}
