/*
 * Reacts only when a camera move ends. It stores the map centre in the fragment, requests the
 * address for that point and redraws the circle.
 */
package com.solteto.student.activity.teacher;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;

/**
 * When the map stops moving, its centre becomes the search centre: its address is looked up and
 * the circle redrawn for the new scale, which searches there again.
 */
class CameraCallback implements AMap.OnCameraChangeListener {

	private MapFragment fragment;

	CameraCallback(MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCameraChange(CameraPosition position) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		// A call that arrives while the fragment is not added is ignored, so nothing is written to
		// it or requested for it.
		if (!fragment.isAdded()) {
			return;
		}
		fragment.latitude = position.target.latitude;
		fragment.longitude = position.target.longitude;
		MapFragment.requestRegeocode(fragment, new LatLonPoint(fragment.latitude, fragment.longitude));
		fragment.updateCircle();
	}
}
