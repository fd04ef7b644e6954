package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solteto.student.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.StandInServer;

/** Steps shared by the screen tests: typing, following a started screen, pulling a list, the picture captcha. */
public class Screens {
	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** the screen `from` started, which must be `type`, created and resumed */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** pulls a pull-to-refresh list down from its top (down) or up from its end, as a finger does, far enough to refresh */
	public static void pull(PullToRefreshBase<? extends AbsListView> list, boolean down) {
		AbsListView rows = list.getRefreshableView();
		if (!down) { // the finger first scrolls it to its end
			rows.setSelection(rows.getCount() - 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			for (int i = 0; i < 1000 && rows.canScrollList(1); i++) {
				rows.scrollListBy(Math.max(1, rows.getHeight() - 1));
			}
		}
		float y = 400, far = (down ? 300 : -300) * list.getResources().getDisplayMetrics().density;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y + far / 4, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, y + far, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, y + far, 0));
	}

	/** answers the captcha dialog now showing with the code the server drew for the screen's captchaToken */
	public static void answerCaptcha(StandInServer server, Activity a) throws Exception {
		LocalServer.idleUntil(() -> captchaDialog() != null);
		java.lang.reflect.Field f = a.getClass().getDeclaredField("captchaToken");
		f.setAccessible(true);
		Dialog d = captchaDialog();
		((EditText) d.findViewById(R.id.code_et)).setText(server.store().captchaCode((String) f.get(a)));
		d.findViewById(R.id.ok).performClick();
	}

	private static Dialog captchaDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.code_et) != null) {
				return d;
			}
		}
		return null;
	}
}
