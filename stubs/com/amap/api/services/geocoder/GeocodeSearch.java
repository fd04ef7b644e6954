/*
 * Stand-in for the AMap search SDK (not served by any registry): reverse geocoding without an address service.
 * The only addresses known are those of the device's location fixes: a point within the query's radius of the
 * last fix gets its address, any other point an empty one. Answers come on the main thread, code 0.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;

public class GeocodeSearch {
	/** coordinates in the map's own (GCJ-02) system */
	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}

	private final Handler handler;
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		AMapLocation fix = LocationManagerProxy.getLastFix();
		float[] distance = new float[1];
		if (fix != null)
			Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), query.getPoint().getLatitude(),
					query.getPoint().getLongitude(), distance);
		final RegeocodeAddress address = fix != null && fix.getAddress() != null && distance[0] <= query.getRadius()
				? new RegeocodeAddress(fix.getAddress(), fix.getCity()) : new RegeocodeAddress("", "");
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onRegeocodeSearched(new RegeocodeResult(address), 0);
			}
		});
	}
}
