package com.solteto.student;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solteto.student.activity.GuidePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.stream.Collectors;

import server.LiveChatBroker;
import server.StandInServer;
import server.TutorSocketServer;
import support.AppRun;
import support.LocalServer;
import support.Session;

/**
 * Starts the program (not part of the test run; its name matches no test pattern):
 * mvn -B -ntp test -Dtest=StartApp [-Dstart.through=home] [-Dstart.run=later]
 * The server stand-ins (HTTP, tutoring socket, live-chat broker) on 127.0.0.1, then the app from its launcher screen
 * until it settles; prints the screens it went through and the texts shown on the last one, and saves that screen
 * to target/start.png.
 * start.through=home presses the guide's last button; start.run=later starts with the prefs that button leaves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		StandInServer server = LocalServer.start();
		TutorSocketServer socket = TutorSocketServer.start(0, server);
		LiveChatBroker broker = LiveChatBroker.start(0);
		// These must be set before the launch, since the app reads its endpoints while starting.
		System.setProperty("socket.server.url", socket.url());
		System.setProperty("dms.broker.url", broker.url());
		System.setProperty("jpush.server.url", server.baseUrl());
		try {
			if ("later".equals(System.getProperty("start.run"))) {
				// Stores the prefs the guide's last button leaves, so the launch goes to home
				// instead of the guide.
				Session.guideSeen();
			}
			AppRun run = AppRun.launch();
			if ("home".equals(System.getProperty("start.through")) && run.top() instanceof GuidePageActivity) {
				run.throughGuide();
			}
			View root = run.top().getWindow().getDecorView();
			StringBuilder out = new StringBuilder("\n== screens: ").append(run.opened.stream()
					.map(Class::getSimpleName).collect(Collectors.joining(" -> "))).append("\n== texts shown:\n");
			// Remembers the length so that a screen without any visible text can be reported as
			// "(none)".
			int before = out.length();
			texts(root, out);
			if (out.length() == before) {
				out.append("  (none)\n");
			}
			// The size is the laid-out decor view's. At the configured w360dp-h640dp-xhdpi
			// (density 2) a full-screen window is 720x1280 pixels.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/start.png");
			try (OutputStream file = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
			}
			System.out.println(out.append("== picture: ").append(png.getAbsolutePath()).append(" (")
					.append(bitmap.getWidth()).append("x").append(bitmap.getHeight()).append(")\n"));
		} finally {
			// Stopped in the reverse order of starting.
			broker.stop();
			socket.stop();
			LocalServer.stop(server);
		}
	}

	private static void texts(View view, StringBuilder out) {
		// An invisible or fully clipped view is skipped together with all its children.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Line breaks become " / " so each text stays on a single output line.
			out.append("  ").append(((TextView) view).getText().toString().replace("\n", " / ")).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
