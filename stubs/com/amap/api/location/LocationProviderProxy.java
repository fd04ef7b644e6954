/* Stand-in for the AMap location SDK 1.x (not served by any registry): provider names. */
package com.amap.api.location;

public class LocationProviderProxy {
	/** network location, served by the device's network provider */
	public static final String AMapNetwork = "lbs";
}
