/*
 * Shows an AMap map in one of two modes, chosen by the "latitude" extra. With zero, the activity
 * becomes the map's location source and requests network fixes. Each successful fix then clears
 * the map and redraws a single marker, and the send button returns the last coordinates and
 * address as the result. With a nonzero value, the send button is hidden, a marker is placed at
 * the given latitude and longitude, and no location updates are set up. The activity's lifecycle
 * calls are forwarded to the MapView.
 */
package com.solteto.student.easemob.hxchat.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;

import com.solteto.student.utils.DialogUtils;

public class GaodeMapActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, LocationSource {
     private MapView mapView;
     private AMap aMap;
     private double currentLatitude, currentLongitude;
	 private TextView sendButton;
	 private double targetLatitude;
	 private OnLocationChangedListener locationListener;
	 private LocationManagerProxy locationManager;
	 private ProgressDialog progressDialog;
	 private String address;
		private RadioGroup radioGroup;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaode_map);
		mapView = (MapView) findViewById(R.id.gaode_map);
		sendButton = (TextView) findViewById(R.id.gaode_map_send);
		progressDialog = DialogUtils.showProgressDialog(this);
		initTitle("位置信息");
		// MapView needs its own onCreate with the saved state before getMap is called in initMap.
		mapView.onCreate(savedInstanceState);
		Intent intent = getIntent();
		//targetLatitude 0则表示定位 非0位移动marker
		targetLatitude = intent.getDoubleExtra("latitude", 0);
		initMap();//init aMap
		// A latitude of exactly 0.0 selects locate mode, even when a longitude is given.
		if(targetLatitude == 0){
			sendButton.setOnClickListener(this);
		}else{
			sendButton.setVisibility(View.GONE);
			double targetLongitude = intent.getDoubleExtra("longitude", 0);
	         //marker移动到所点击位置并不加载定位
			 moveMarker(targetLatitude, targetLongitude);//init mark and move to point
			 // In view mode no fix will arrive, so the dialog shown by initMap is closed here.
			 progressDialog.dismiss();
		}
	}
	
	
	private void moveMarker(double targetLatitude2, double targetLongitude) {
		//marker移动到所点击位置
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.icon(BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_map_marker)));
		LatLng latlng = new LatLng(targetLatitude2,targetLongitude);
		markerOptions.position(latlng);
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));// 移动定位点
		// Zoom is fixed at level 16 after centring on the point.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
		aMap.addMarker(markerOptions);
	}


	private void initMap() {
		progressDialog.setMessage("位置正在获取中，请稍候。。。");
		progressDialog.show();
		// The map is fetched only once, and setUpMap runs only in locate mode, so view mode never
		// registers a location source.
		if (aMap == null) {//初始化地图
			aMap = mapView.getMap();//创建一个空白地图
			if(targetLatitude == 0){//定位
				setUpMap();
			}
		}
	}
					  
	private void setUpMap() {
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮
		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
	}
	
	
	@Override
	public void activate(OnLocationChangedListener listener) {
		locationListener = listener;
		// The proxy is created only when none exists. The arguments give the network provider, a
		// 60000 ms minimum interval and a 10 m minimum distance.
		if(locationManager == null){
			locationManager = LocationManagerProxy.getInstance(this);
		    locationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 60000, 10, this);//一分钟定位一次
		}
	}

	
	@Override
	public void deactivate() {
		// Clearing the proxy reference lets a later activate create a fresh one.
		locationListener = null;
		if(locationManager != null){
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		
	}


	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		
		// Location updates stop while the screen is paused.
		deactivate();
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}


	

	/**
	 * The platform Location callback does nothing; fixes arrive through the AMapLocation overload
	 * below.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}


	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}


	@Override
	public void onProviderEnabled(String provider) {
		
	}


	@Override
	public void onProviderDisabled(String provider) {
		
	}
	


	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		//高德定位服务
		if (locationListener != null && aMapLocation != null) {
			// Error code 0 means a valid fix. On any other code the error is only logged, and the
			// progress dialog stays open.
			if (aMapLocation != null
					&& aMapLocation.getAMapException().getErrorCode() == 0) {
				aMap.clear();
				currentLatitude = aMapLocation.getLatitude();
				currentLongitude = aMapLocation.getLongitude();
				moveMarker(currentLatitude, currentLongitude);//为了连续定位时markerclear 否则每次定位marker都会增加1个
				address = aMapLocation.getAddress();
				progressDialog.dismiss();//关闭dialog
			} else {
				Log.e("AmapErr", "Location ERR:"+ aMapLocation.getAMapException().getErrorCode());
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gaode_map_send:
			// The launching intent is reused as the result, so the caller gets its own extras back
			// with latitude, longitude and address overwritten. If no fix has arrived yet, these
			// are 0, 0 and null.
			Intent intent = getIntent();
			intent.putExtra("latitude", currentLatitude);
			intent.putExtra("longitude", currentLongitude);
			intent.putExtra("address", address);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			break;

		default:
			break;
		}
	}

}
