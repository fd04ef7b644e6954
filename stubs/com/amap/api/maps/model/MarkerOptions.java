/* Stand-in for the AMap maps SDK (not served by any registry): a marker to put on the map. */
package com.amap.api.maps.model;

public class MarkerOptions {
	private BitmapDescriptor icon;
	private LatLng position;

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public LatLng getPosition() {
		return position;
	}
}
