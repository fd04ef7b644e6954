/*
 * Hands out one static Otto bus whose post always delivers on the main thread. A caller already on
 * the main thread posts at once; any other thread queues the post on a Handler tied to the main
 * looper.
 */
package com.solteto.student.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * The app's one event bus. Events posted from another thread (the socket service) are delivered
 * on the main thread, where the subscribers touch their views.
 */
public final class BusProvider {
	private static final Bus BUS = new MainThreadBus();

	private BusProvider() {
	}

	public static Bus getBusInstance() {
		return BUS;
	}

	private static class MainThreadBus extends Bus {
		private final Handler handler = new Handler(Looper.getMainLooper());

		@Override
		public void post(final Object event) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				super.post(event);
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// MainThreadBus.super calls Bus.post rather than this override, so the
						// queued event is not routed again.
						MainThreadBus.super.post(event);
					}
				});
			}
		}
	}
}
