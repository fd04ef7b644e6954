/* Stand-in for the AMap maps SDK (not served by any registry): the map's camera, markers and "my location". */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	/** locate once and bring the map there */
	public static final int LOCATION_TYPE_LOCATE = 1;
	static final float MIN_ZOOM = 3;
	static final float MAX_ZOOM = 20;
	private static final double EQUATOR_METRES = 40075016.686;

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
	final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private OnCameraChangeListener cameraListener;
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private int myLocationType = LOCATION_TYPE_LOCATE;
	Location myLocation;

	AMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.apply(camera);
		view.invalidate();
		if (cameraListener != null) {
			cameraListener.onCameraChange(camera);
			cameraListener.onCameraChangeFinish(camera);
		}
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraListener = listener;
	}

	/** metres on the ground per screen pixel at the camera's latitude and zoom (256-pixel tiles) */
	public float getScalePerPixel() {
		return (float) (EQUATOR_METRES * Math.cos(Math.toRadians(camera.target.latitude))
				/ (256 * Math.pow(2, camera.zoom)));
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
		view.invalidate();
	}

	/** removes the markers and "my location" */
	public void clear() {
		markers.clear();
		myLocation = null;
		view.invalidate();
	}

	public void setMyLocationType(int type) {
		myLocationType = type;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (enabled != myLocationEnabled && locationSource != null) {
			if (enabled) {
				locationSource.activate(new LocationSource.OnLocationChangedListener() {
					@Override
					public void onLocationChanged(Location location) {
						showMyLocation(location);
					}
				});
			} else {
				locationSource.deactivate();
			}
		}
		myLocationEnabled = enabled;
	}

	private void showMyLocation(Location location) {
		boolean first = myLocation == null;
		myLocation = location;
		if (first && myLocationType == LOCATION_TYPE_LOCATE)
			moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
		view.invalidate();
	}
}
