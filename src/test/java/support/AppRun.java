/*
 * Drives the app as the system would. launch grants the manifest's permissions, opens the launcher
 * screen and calls settle. settle idles the main looper in 100 ms steps, opens each screen that
 * was started and waits while HTTP requests are running. open keeps one ActivityController on top
 * and moves the one below through pause, stop and, if it is finishing, destroy around the new
 * screen's setup. homeMenu and throughGuide press a control on the top screen and settle again, so
 * each call returns with the app quiet.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.http.HttpHandler;
import com.solteto.student.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app as the system runs it: the launcher screen from the manifest first, then each screen it starts (the new
 * one created and resumed, the old one paused, then stopped, and destroyed if it finished), while the main looper
 * and its clock run and HTTP replies arrive.
 */
public class AppRun {
	/** every screen opened, in order */
	public final List<Class<?>> opened = new ArrayList<>();
	/**
	 * Controller of the screen on top. It stays null until the first open, so top() works only
	 * after launch has opened a screen.
	 */
	private ActivityController<? extends Activity> top;

	public static AppRun launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// the app targets SDK 22: a device grants the permissions its manifest asks for when it is installed
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		AppRun run = new AppRun();
		// getLaunchIntentForPackage resolves the manifest's launcher activity, so the first screen
		// is whatever the manifest names.
		run.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		return run.settle();
	}

	public Activity top() {
		return top.get();
	}

	private void open(Intent intent) throws ClassNotFoundException {
		ActivityController<? extends Activity> below = top;
		if (below != null) {
			// The old screen is paused before the new one is set up, and stopped only afterwards,
			// which is the order the platform uses when one activity starts another.
			below.pause();
		}
		// The class comes from the intent's explicit component. settle passes only intents that
		// have one, since an implicit intent would fail here.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		opened.add(type);
		top = Robolectric.buildActivity(type, intent).setup();
		if (below != null) {
			below.stop();
			if (below.get().isFinishing()) {
				below.destroy();
			}
		}
	}

	/** Runs until no screen has been started and no HTTP request has been open for three seconds of the app's clock (and 150 ms of real time). */
	public AppRun settle() throws Exception {
		// A 30 s wall-clock limit ends a run that never goes quiet and names the screen it was
		// stuck on.
		long end = System.nanoTime() + 30_000_000_000L;
		// quiet counts consecutive 100 ms steps in which nothing happened. Setting it to -1 lets
		// the loop's increment bring it back to 0, so 30 quiet steps in a row (3 s of looper time)
		// are needed.
		for (int quiet = 0; quiet < 30; quiet++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				open(next);
				quiet = -1;
			} else if (httpOpen()) {
				quiet = -1;
			}
			Thread.sleep(5); // lets a request just handed to the pool reach its thread
			if (System.nanoTime() > end) {
				throw new AssertionError("the app did not settle; on " + top().getClass().getSimpleName());
			}
		}
		return this;
	}

	private static boolean httpOpen() {
		// A request counts as open while any thread's stack has a frame in xUtils' HttpHandler, so
		// a request still running on a pool thread holds settle back.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(HttpHandler.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	/** presses item pos of the home screen's circle menu (0 名师批改, 1 拍照提问, 2 班级作业) and follows what it opens */
	public AppRun homeMenu(int pos) throws Exception {
		((ViewGroup) top().findViewById(R.id.id_menulayout)).getChildAt(pos).performClick();
		return settle();
	}

	/** On the guide: turns to the last page and presses its button. */
	public AppRun throughGuide() throws Exception {
		ViewPager pager = top().findViewById(R.id.activity_guide_page);
		// Jumps to the last page without animation. The idle lets the pager lay out that page
		// before its children are searched.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		shadowOf(Looper.getMainLooper()).idle();
		// Searches each child page and presses the first button that is shown. If no button is
		// shown, the guide is taken to lack one.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.fragment_splash_viewpager_btn);
			if (button.isShown()) {
				button.performClick();
				return settle();
			}
		}
		throw new AssertionError("the guide's last page shows no button");
	}
}
