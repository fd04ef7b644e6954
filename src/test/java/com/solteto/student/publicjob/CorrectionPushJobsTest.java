package com.solteto.student.publicjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.utils.BusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import event.JpushMessageEvent;

/** The waiting-for-correction screen (opened from the homework record) when the corrector's push arrives. */
@RunWith(RobolectricTestRunner.class)
public class CorrectionPushJobsTest {
	@Test
	public void aRejectionPushPopsUpAndItsOkReopensTheHomeworkToSendAgain() {
		PiGaiZhongActivity screen = Robolectric.buildActivity(PiGaiZhongActivity.class).setup().get();
		JpushMessageEvent event = new JpushMessageEvent();
		event.setType(JpushMessageEvent.TYPE_CORRECTION_REPLY);
		event.setId("77");
		event.setName("作业被退回");
		event.setInfo("照片看不清");
		event.setSubjectName("数学");
		BusProvider.getBusInstance().post(event);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, screen.findViewById(R.id.pigaizhong).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pigaiwan_jujue_rl).getVisibility());
		assertEquals("作业被拒绝，原因:照片看不清", ((TextView) screen.findViewById(R.id.info)).getText().toString());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("作业被退回", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

		dialog.findViewById(R.id.ok).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(PublishWorkActivity.class.getName(), next.getComponent().getClassName());
	}
}
