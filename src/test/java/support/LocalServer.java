/*
 * Manages StandInServer for tests. start binds it to a port the system picks (0) and redirects
 * HttpUtils to its base URL. stop undoes that redirect and the push URL property before stopping
 * it. push posts a form to the server's push endpoint. idleUntil is how tests wait for callbacks
 * delivered on the main looper.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lidroid.xutils.HttpUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
		// Clearing the override and the push URL keeps a later test without a server from sending
		// requests to this one's closed port.
		HttpUtils.setServerOverride(null);
		System.clearProperty("jpush.server.url");
		server.stop();
	}

	/** The server's push call: a custom message to a device's registration id (jpush.server.url must name the server before the app asks for its id). */
	public static void push(StandInServer server, String registrationId, String title, String message, String extras) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/v3/push").openConnection();
		c.setDoOutput(true);
		// Only title, message and extras are URL-encoded; the registration id goes into the form
		// as it is.
		c.getOutputStream().write(("registration_id=" + registrationId + "&title=" + URLEncoder.encode(title, "UTF-8") + "&msg_content="
				+ URLEncoder.encode(message, "UTF-8") + "&extras=" + URLEncoder.encode(extras, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		assertEquals(200, c.getResponseCode());
	}

	/** Runs the main looper until the condition holds (callbacks arrive there) or ten seconds pass. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.nanoTime() + 10_000_000_000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out waiting on the main looper");
			}
			shadowOf(Looper.getMainLooper()).idle();
			// The short sleep gives background HTTP threads time to post their replies between
			// idles.
			Thread.sleep(5);
		}
	}
}
