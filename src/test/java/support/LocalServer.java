package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lidroid.xutils.HttpUtils;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Starts the server stand-in on a free loopback port and points every app request at it. */
public class LocalServer {
	public static StandInServer start() throws Exception {
		StandInServer server = StandInServer.start(0);
		HttpUtils.setServerOverride(server.baseUrl());
		return server;
	}

	public static void stop(StandInServer server) {
		HttpUtils.setServerOverride(null);
		server.stop();
	}

	/** Runs the main looper until the condition holds (callbacks arrive there) or ten seconds pass. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.nanoTime() + 10_000_000_000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out waiting on the main looper");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}
}
