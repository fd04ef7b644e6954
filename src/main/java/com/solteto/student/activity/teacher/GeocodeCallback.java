/*
 * Receives reverse-geocode results for MapFragment; a successful result updates both the shared
 * static mapTitle and the fragment's text view.
 */
package com.solteto.student.activity.teacher;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * Shows the address found at the map's centre above the map.
 */
class GeocodeCallback implements GeocodeSearch.OnGeocodeSearchListener {

	private MapFragment fragment;

	GeocodeCallback(MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// rCode 0 is treated as success; any other code or a missing address leaves the previous
		// title in place.
		if (rCode == 0 && result != null && result.getRegeocodeAddress() != null) {
			MapFragment.mapTitle = result.getRegeocodeAddress().getFormatAddress();
			fragment.mapTextView.setText(MapFragment.mapTitle);
		}
	}
}
