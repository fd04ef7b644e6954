/*
 * Shows the teacher-search map: it locates the device, centres an AMap view on the fix and
 * searches for teachers within a fixed radius. A location fix from the location proxy arrives in
 * onLocationChanged, which stores latitude and longitude, stores province and city positions in
 * preferences and then calls searchTeachers and updateCircle. searchTeachers puts lon, lat and
 * radius into TeacherActivity's shared map and asks TeacherActivity for the teacher list.
 * Lifecycle order matters: onCreateView creates the MapView, onResume configures the map and the
 * geocoder, and onPause drops the location proxy.
 */
package com.solteto.student.activity.teacher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.easemob.util.DensityUtil;

import java.util.Timer;

import net2.AppPrefs;

public class MapFragment extends Fragment implements View.OnClickListener, AMapLocationListener, LocationSource {

	private View rootView;
	private MapView mapView;
	private Bundle savedState;
	/**
	 * Static, so only the first MapFragment created in the process starts the initial location
	 * request; later instances see 0 and skip it.
	 */
	private static int initState = -1;

	private ImageView locationButton, reduceButton, addButton, circleImage;
	/**
	 * Public static, so other classes can reach the bubble of the last created fragment.
	 */
	public static TextView infoWindow;

	private LocationManagerProxy lbsManager;
	private LocationSource.OnLocationChangedListener locationListener;
	private LocationManagerProxy locationProxy;
	private AMapLocation lastLocation;

	private UiSettings uiSettings;
	private Activity activity;

	private ProgressDialog progressDialog;
	private LinearLayout mapLayout;

	/**
	 * Earth radius in metres, used to turn the metre radius into degrees of arc.
	 */
	public static final Double earthRadius = 6371393.0;

	AMap aMap;

	public static String mapTitle;
	TextView mapTextView;
	LatLng currentLatLng;
	private GeocodeSearch geocodeSearch;

	public static int zoomLevel;

	float zoom;
	double longitude;
	double latitude;

	/**
	 * Search radius in kilometres, shared by the drawn circle and the query.
	 */
	int radiusKm = 2;
	/**
	 * The same radius in degrees, filled in by updateCircle.
	 */
	private double radius;

	/**
	 * Gate for searchTeachers: while false, further searches are skipped.
	 */
	boolean requestPending = true;

	// 供同包回调类调用的逆地理编码入口
	static void requestRegeocode(MapFragment fragment, LatLonPoint point) {
		fragment.reverseGeocode(point);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		savedState = savedInstanceState;

		// Inflated without a parent, so layout params from the container are not applied to the
		// root.
		rootView = inflater.inflate(R.layout.fragment_map, null);
		bindViews(rootView);

		if (initState < 0) {
			requestLocation();
			++initState;
		}
		bindClickListeners();

		mapView = (MapView) rootView.findViewById(R.id.fragment_map);
		// Must run before setupMap in onResume calls mapView.getMap().
		mapView.onCreate(savedInstanceState);

		return rootView;
	}

	private void requestLocation() {
		// 初始化定位
		lbsManager = LocationManagerProxy.getInstance(getActivity());
		lbsManager.requestLocationData("lbs", -1, 2000, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();

		// Runs on every resume: it clears the map and re-centres it on the application's stored
		// position.
		setupMap(savedState);
		ensureMap();
	}

	private void ensureMap() {
		if (aMap == null)
			aMap = ((MapView) rootView.findViewById(R.id.fragment_map)).getMap();
	}

	/**
	 * 查找Views
	 */
	private void bindViews(View view) {
		reduceButton = (ImageView) view.findViewById(R.id.map_reduce);
		mapTextView = (TextView) view.findViewById(R.id.map_textView);
		addButton = (ImageView) view.findViewById(R.id.map_add);
		infoWindow = (TextView) view.findViewById(R.id.fragment_map_info_window);
		infoWindow.setOnClickListener(this);

		circleImage = (ImageView) view.findViewById(R.id.map_image_circle);
		locationButton = (ImageView) view.findViewById(R.id.map_location);
		circleImage.setTag("circle");
		mapLayout = (LinearLayout) view.findViewById(R.id.map_rl_layout);
	}

	private void bindClickListeners() {
		locationButton.setOnClickListener(this);
		reduceButton.setOnClickListener(new OrderDetailCallback(this));
		addButton.setOnClickListener(new AddClickListener(this));
	}

	/**
	 * Sizes the circle overlay to the radius at the current scale. Example: 2 km at 10 m per pixel
	 * gives radiusPixel 200 and a 400 by 400 view.
	 */
	final void updateCircle() {
		float pixel = aMap.getScalePerPixel();
		int radiusPixel = (int) (radiusKm * 1000 / pixel);
		int px = DensityUtil.px2dip(getActivity(), radiusPixel);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(radiusPixel * 2, radiusPixel * 2);
		circleImage.setLayoutParams(params);
		// Removing and re-adding puts the circle last in mapLayout with its new size.
		mapLayout.removeView(circleImage);
		mapLayout.addView(circleImage);

		// Arc angle in degrees: 2000 / 6371393 ≈ 0.000314 rad, times 180/π ≈ 0.018°.
		radius = radiusKm * 1000 / earthRadius * 180 / Math.PI;
		searchTeachers();
	}

	private void searchTeachers() {
		// Clears the flag first, so the call inside updateCircle, made right after
		// onLocationChanged's own call, is skipped while the flag stays false.
		if (requestPending) {
			requestPending = false;
			Timer timer = new Timer();
			// SearchTask runs one second later on the Timer's own background thread.
			timer.schedule(new SearchTask(this), 1000);
			TeacherActivity.map.put("lon", String.valueOf(longitude));
			TeacherActivity.map.put("lat", String.valueOf(latitude));
			TeacherActivity.map.put("radius", String.valueOf(radius));
			TeacherActivity.getTeacherList(TeacherActivity.map, getActivity());
		}
	}

	/**
	 * 初始化Map样式并移动到当前位置
	 */
	@SuppressWarnings("deprecation")
	private void setupMap(Bundle savedInstanceState) {
		// UI settings are applied only once, when the map is first fetched.
		if (aMap == null) {
			aMap = mapView.getMap();

			uiSettings = aMap.getUiSettings();
			uiSettings.setScaleControlsEnabled(true);
			uiSettings.setZoomControlsEnabled(false);
			uiSettings.setMyLocationButtonEnabled(false);
		}

		locationProxy = LocationManagerProxy.getInstance(getActivity());
		currentLatLng = MyApplication.getInstance().getLatLng();
		// Camera zoom is read before the zoomTo(15) below replaces it.
		zoom = aMap.getCameraPosition().zoom;
		Log.d("---------------->>>>>MyApplication.latLng", "" + currentLatLng);
		aMap.clear();
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15.0f));

		// A fresh geocoder and camera listener are attached on each resume, so reverseGeocode only
		// works after setupMap.
		geocodeSearch = new GeocodeSearch(getActivity());
		geocodeSearch.setOnGeocodeSearchListener(new GeocodeCallback(this));
		aMap.setOnCameraChangeListener(new CameraCallback(this));
	}

	/**
	 * Asks for the address within 200 metres of the point. The reply comes later to the
	 * GeocodeCallback set in setupMap.
	 */
	private void reverseGeocode(LatLonPoint latLonPoint) {
		// 地址查询
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
		// 异步查询
		geocodeSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location updates while the fragment is hidden.
		deactivate();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		locationListener = listener;
		// Only starts updates when no proxy is held yet.
		if (locationProxy == null) {
			locationProxy = LocationManagerProxy.getInstance(getActivity());
			locationProxy.requestLocationData("lbs", -1, 17, this);
		}
	}

	@Override
	public void deactivate() {
		locationListener = null;
		if (locationProxy != null) {
			locationProxy.removeUpdates(this);
			locationProxy.destory();
		}
		locationProxy = null;
	}

	/**
	 * Same as deactivate, but keeps locationListener.
	 */
	private void stopLocating() {
		if (locationProxy != null) {
			locationProxy.removeUpdates(this);
			locationProxy.destroy();
		}
		locationProxy = null;
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		latitude = aMapLocation.getLatitude();
		longitude = aMapLocation.getLongitude();
		aMap.clear();
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
		aMap.moveCamera(CameraUpdateFactory.zoomTo(14.0f));
		// One fix is enough, so updates stop right away.
		stopLocating();

		// 将AMapLocation返回的城市编码转化为 地址正确显示省市
		String adcode = aMapLocation.getAdCode();
		// Takes the first two and next two digits of the code. Example: "440305" gives province 44
		// - 11 = 33 and city 3 - 1 = 2.
		int provincePosition = Integer.parseInt(adcode.substring(0, 2)) - 11;
		int cityPosition = Integer.parseInt(adcode.substring(2, 4)) - 1;
		AppPrefs.setData(getActivity(), "province_position", String.valueOf(provincePosition));
		AppPrefs.setData(getActivity(), "city_position", String.valueOf(cityPosition));

		searchTeachers();

		updateCircle();

		((TeacherActivity) getActivity()).addressView.setText(aMapLocation.getCity());
	}

	/**
	 * The four empty methods below are required by the listener interface; only the AMapLocation
	 * callback is used.
	 */
	@Override
	public void onLocationChanged(Location arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_location:
			// The proxy may be null after onPause or after a fix, so it is created again here.
			if (locationProxy == null)
				locationProxy = LocationManagerProxy.getInstance(getActivity());
			locationProxy.requestLocationData("lbs", -1, 20, this);
			break;
		// Swaps the map for the list fragment and switches the header buttons to match.
		case R.id.fragment_map_info_window:
			((TeacherActivity) getActivity()).getSupportFragmentManager().beginTransaction()
					.replace(R.id.teacher_container, new ItemFragment()).commit();
			((TeacherActivity) getActivity()).itemButton.setVisibility(View.INVISIBLE);
			((TeacherActivity) getActivity()).mapButton.setVisibility(View.VISIBLE);
			((TeacherActivity) getActivity()).titleView.setVisibility(View.GONE);
			((TeacherActivity) getActivity()).headLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

}
