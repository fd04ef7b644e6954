/* Stand-in for the NodeMedia live stream player (not served by any registry): there is no decoder, so playing is
 * holding a connection to the stream's address (host and port; the system property stream.server.override, e.g.
 * rtmp://127.0.0.1:1935, points every stream there) and reading what it sends. A stream whose address answers
 * reports connecting, connected and a full buffer, then closed when stopped (or its end and closed when the
 * address hangs up); one whose address doesn't answer reports connecting, a network error and closed. One stream
 * plays at a time. */
package cn.nodemedia;

import android.content.Context;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

public class LivePlayer {

	public interface LivePlayerDelegate {
		/** Called on a worker thread. */
		void onEventCallback(int event, String msg);
	}

	private static LivePlayerDelegate sDelegate;
	private static Socket sSocket; // the stream playing now
	private static int sPlayId; // raised by every stop (and so every start): a play stopped before it connects ends there

	public static void init(Context context) {
	}

	public static void setDelegate(LivePlayerDelegate delegate) {
		sDelegate = delegate;
	}

	/**
	 * The view is ignored and nothing is drawn, while the real player renders the stream's video
	 * into it.
	 */
	public static void setUIVIew(SurfaceView view) {
	}

	/**
	 * Ignored, as is setMaxBufferTime. The real player buffers this much of the stream before it
	 * plays; here the buffer-full event comes as soon as the connection opens.
	 */
	public static void setBufferTime(int ms) {
	}

	public static void setMaxBufferTime(int ms) {
	}

	public static synchronized void startPlay(final String url) {
		stopPlay();
		final int id = sPlayId;
		final LivePlayerDelegate delegate = sDelegate;
		if (delegate == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				delegate.onEventCallback(1000, "NetConnection.Connect.Connecting " + url);
				Socket socket = new Socket();
				synchronized (LivePlayer.class) {
					if (id != sPlayId) {
						return;
					}
					sSocket = socket;
				}
				try {
					String override = System.getProperty("stream.server.override");
					URI u = URI.create(override == null || override.isEmpty() ? url : override);
					socket.connect(new InetSocketAddress(u.getHost(), u.getPort() < 0 ? 1935 : u.getPort()), 10000);
					delegate.onEventCallback(1001, "NetConnection.Connect.Success");
					delegate.onEventCallback(1102, "NetStream.Buffer.Full");
					InputStream in = socket.getInputStream();
					byte[] buffer = new byte[4096];
					while (in.read(buffer) >= 0) {
						// the stream's data, shown nowhere
					}
					delegate.onEventCallback(1103, "Stream EOF");
				} catch (IOException | IllegalArgumentException e) {
					if (!socket.isClosed()) { // not stopped
						delegate.onEventCallback(1005, "NetConnection.Connect.NetworkError: " + e.getMessage());
					}
				} finally {
					close(socket);
				}
				delegate.onEventCallback(1004, "NetConnection.Connect.Closed");
			}
		}).start();
	}

	private static void close(Socket socket) {
		try {
			socket.close();
		} catch (IOException e) {
			// closed either way
		}
	}

	public static synchronized void stopPlay() {
		sPlayId++;
		if (sSocket != null) {
			close(sSocket);
			sSocket = null;
		}
	}
}
