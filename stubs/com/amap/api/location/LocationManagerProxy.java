/*
 * Stand-in for the AMap location SDK 1.x (not served by any registry): location requests served by the device's
 * LocationManager ("lbs" = its network provider), fixes delivered on the main thread. A negative minTime asks for
 * one fix.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
	private static LocationManagerProxy instance;
	private static AMapLocation lastFix;

	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> requests = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (instance == null)
			instance = new LocationManagerProxy(context);
		return instance;
	}

	/** the last fix handed to any listener, or null */
	public static synchronized AMapLocation getLastFix() {
		return lastFix;
	}

	public synchronized void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		removeUpdates(listener);
		final boolean once = minTime < 0;
		LocationListener relay = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (once)
					removeUpdates(listener);
				AMapLocation fix = new AMapLocation(location);
				synchronized (LocationManagerProxy.class) {
					lastFix = fix;
				}
				listener.onLocationChanged(fix);
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				listener.onStatusChanged(provider, status, extras);
			}

			@Override
			public void onProviderEnabled(String provider) {
				listener.onProviderEnabled(provider);
			}

			@Override
			public void onProviderDisabled(String provider) {
				listener.onProviderDisabled(provider);
			}
		};
		String name = LocationProviderProxy.AMapNetwork.equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
		try {
			manager.requestLocationUpdates(name, Math.max(0, minTime), minDistance, relay, Looper.getMainLooper());
			requests.put(listener, relay);
		} catch (RuntimeException e) { // no such provider, or no location permission
			Log.w("LocationManagerProxy", "no location from " + name + ": " + e);
		}
	}

	public synchronized void removeUpdates(AMapLocationListener listener) {
		LocationListener relay = requests.remove(listener);
		if (relay != null)
			manager.removeUpdates(relay);
	}

	/** stops every request; the next getInstance makes a new proxy */
	public synchronized void destroy() {
		for (LocationListener relay : requests.values())
			manager.removeUpdates(relay);
		requests.clear();
		synchronized (LocationManagerProxy.class) {
			if (instance == this)
				instance = null;
		}
	}

	/** the old spelling of destroy() */
	public void destory() {
		destroy();
	}
}
