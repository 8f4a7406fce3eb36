/*
 * Adds one-shot location and a marker map to the base screen. activate starts location updates.
 * The first fix in onLocationChanged stops them, keeps the address, street and coordinates, saves
 * the coordinates as "lng,lat" in settings and signals LocationHandler with a message.
 * showLocationMarker recenters the map on a point and leaves a single marker. The MapView
 * lifecycle calls are forwarded, so a subclass must assign mapView before onResume.
 */
package com.quasarel.simple;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.res.DrawableRes;
import com.quasarel.simple.utils.DensityUtils;

@SuppressLint("HandlerLeak")
public class BaseMapActivity extends BaseActivity implements AMapLocationListener, LocationSource, OnLocationChangedListener {

	OnLocationChangedListener locationListener;

	LocationManagerProxy locationManager;

	MapView mapView;
	AMap aMap;

	Handler handler = new LocationHandler(this);
	LatLng location;
	String address;
	String street;
	int zoomLevel = 16;


	public void showLocationMarker(LatLng latlng) {
		if (latlng != null) {

			// Keeps the current zoom when the camera can be read; otherwise it uses the field
			// default of 16.
			float zoomLevel = this.zoomLevel;
			try {
				CameraPosition cp = aMap.getCameraPosition();
				zoomLevel = cp.zoom;
			} catch (Exception e) {

			}

			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					latlng, zoomLevel));
			// clear drops every overlay, so only the new marker remains.
			aMap.clear();

			MarkerOptions option = new MarkerOptions()
					.position(new LatLng(latlng.latitude, latlng.longitude))
					.title("")
					.icon(com.amap.api.maps2d.model.BitmapDescriptorFactory
							.fromBitmap(BitmapFactory.decodeResource(
									getResources(), DrawableRes.location_marker)));
			aMap.addMarker(option);
		}
	}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		DensityUtils.trace();
		// deactivate clears the listener, so any fix that arrives after the first is ignored.
		if (locationListener != null && amapLocation != null) {

			deactivate();

			address = amapLocation.getAddress();
			street = amapLocation.getStreet();

			location = new LatLng(amapLocation.getLatitude(),
					amapLocation.getLongitude());

			// Longitude comes first; for example 116.4 and 39.9 are stored as "116.4,39.9".
			settings.edit().putString("lng_lat", amapLocation.getLongitude() + "," + amapLocation.getLatitude()).commit();

			handler.sendEmptyMessage(10001);
		}
	}


	/******************************以下是高德地图Android 定位的相关回调接口******************************/
	@Override
	public void onLocationChanged(Location loc) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void activate(OnLocationChangedListener listener) {

		DensityUtils.trace();
		locationListener = listener;
		// A repeat call while updates are running only swaps the listener.
		if (locationManager == null) {

			locationManager = LocationManagerProxy.getInstance(this);
			// Uses the "lbs" provider with a 5000 ms minimum interval and a 10 m minimum distance.
			locationManager.requestLocationUpdates(
					"lbs", 5000, 10, this);

		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {

		locationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		// Clearing the proxy lets the next activate create and start a new one.
		locationManager = null;
	}


	/******************************以下是高德地图Android SDK，管理地图生命周期回调函数******************************/
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

}
