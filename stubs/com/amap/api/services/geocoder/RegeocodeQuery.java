/* Stand-in for the AMap search SDK (not served by any registry): "what is at this point, within radius metres". */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
	private final LatLonPoint point;
	private final float radius;

	/**
	 * latLonType is ignored, while the real query uses it to tell GPS coordinates from the map's
	 * own.
	 */
	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		this.point = point;
		this.radius = radius;
	}

	public LatLonPoint getPoint() {
		return point;
	}

	public float getRadius() {
		return radius;
	}
}
