/* Stand-in for the NodeMedia live stream player (not served by any registry): there is no native decoder, so
 * a play request reports connecting, then that the stream cannot be played, then that playback stopped. */
package cn.nodemedia;

import android.content.Context;
import android.view.SurfaceView;

public class LivePlayer {

	public interface LivePlayerDelegate {
		/** Called on a worker thread. */
		void onEventCallback(int event, String msg);
	}

	private static Context sContext;
	private static LivePlayerDelegate sDelegate;
	private static SurfaceView sView;
	private static int sBufferTime, sMaxBufferTime;
	private static String sUrl;
	private static int sPlayId; // raised by every start and stop; a stopped play sends no more events

	public static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	public static void setDelegate(LivePlayerDelegate delegate) {
		sDelegate = delegate;
	}

	public static void setUIVIew(SurfaceView view) {
		sView = view;
	}

	public static void setBufferTime(int ms) {
		sBufferTime = ms;
	}

	public static void setMaxBufferTime(int ms) {
		sMaxBufferTime = ms;
	}

	public static synchronized void startPlay(final String url) {
		sUrl = url;
		final int id = ++sPlayId;
		final LivePlayerDelegate delegate = sDelegate;
		if (delegate == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				send(id, delegate, 1000, "NetConnection.Connect.Connecting " + url);
				send(id, delegate, 1005, "NetConnection.Connect.NetworkError: no decoder for " + url);
				send(id, delegate, 1004, "NetConnection.Connect.Closed");
			}
		}).start();
	}

	private static void send(int id, LivePlayerDelegate delegate, int event, String msg) {
		synchronized (LivePlayer.class) {
			if (id != sPlayId) {
				return;
			}
		}
		delegate.onEventCallback(event, msg);
	}

	public static synchronized void stopPlay() {
		sUrl = null;
		sPlayId++;
	}
}
