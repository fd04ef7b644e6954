/*
 * Stand-in for the AMap location SDK 1.x (not served by any registry): a fix from the device's location provider.
 * Address, city and area code come from the fix's extras ("address", "city", "adcode") where the provider gives them.
 */
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
	private final String address;
	private final String city;
	private final String adCode;

	public AMapLocation(Location location) {
		super(location);
		Bundle extras = location.getExtras();
		address = extras == null ? null : extras.getString("address");
		city = extras == null ? null : extras.getString("city");
		adCode = extras == null ? null : extras.getString("adcode");
	}

	/** a fix handed over is a good one: error code 0 */
	public AMapLocException getAMapException() {
		return new AMapLocException(0, "success");
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getAdCode() {
		return adCode;
	}
}
