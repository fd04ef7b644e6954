/*
 * Stand-in for the AMap maps SDK (not served by any registry): a map view with no map tiles; it draws the
 * markers and "my location" where they lie around the camera's target (Web Mercator, 256-pixel tiles).
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

public class MapView extends FrameLayout {
	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setWillNotDraw(false);
		paint.setColor(0xff3f8fef);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey("mapview.zoom"))
			map.moveCamera(new CameraUpdate(new LatLng(savedInstanceState.getDouble("mapview.lat"),
					savedInstanceState.getDouble("mapview.lng")), savedInstanceState.getFloat("mapview.zoom")));
	}

	public void onSaveInstanceState(Bundle outState) {
		CameraPosition camera = map.getCameraPosition();
		outState.putDouble("mapview.lat", camera.target.latitude);
		outState.putDouble("mapview.lng", camera.target.longitude);
		outState.putFloat("mapview.zoom", camera.zoom);
	}

	/** nothing runs in the background here, so there is nothing to resume or pause */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.setMyLocationEnabled(false);
		map.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (MarkerOptions marker : map.markers) {
			if (marker.getPosition() == null)
				continue;
			float[] p = toScreen(marker.getPosition().latitude, marker.getPosition().longitude);
			Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
			// A marker with no icon is drawn as a plain circle, while the real map draws its
			// default pin.
			if (icon != null)
				canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), null);
			else
				canvas.drawCircle(p[0], p[1], 8, paint);
		}
		if (map.myLocation != null) {
			float[] p = toScreen(map.myLocation.getLatitude(), map.myLocation.getLongitude());
			canvas.drawCircle(p[0], p[1], 10, paint);
		}
	}

	private float[] toScreen(double lat, double lng) {
		CameraPosition camera = map.getCameraPosition();
		double worldSize = 256 * Math.pow(2, camera.zoom);
		return new float[] {
				(float) ((mercatorX(lng) - mercatorX(camera.target.longitude)) * worldSize + getWidth() / 2f),
				(float) ((mercatorY(lat) - mercatorY(camera.target.latitude)) * worldSize + getHeight() / 2f) };
	}

	private static double mercatorX(double lng) {
		return (lng + 180) / 360;
	}

	private static double mercatorY(double lat) {
		double sin = Math.sin(Math.toRadians(lat));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}
}
