/*
 * Zooms the fragment's map in by one level from its current zoom on each click.
 */
package com.solteto.student.activity.teacher;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;

/**
 * The map's "+" button: zooms in one level (the built-in zoom controls are off).
 */
class AddClickListener implements View.OnClickListener {

	private MapFragment fragment;

	AddClickListener(MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// moveCamera jumps without animation; for example, zoom 14 becomes 15.
		fragment.aMap.moveCamera(CameraUpdateFactory.zoomTo(fragment.aMap.getCameraPosition().zoom + 1));
	}
}
