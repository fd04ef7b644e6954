/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): a location message's content, an address and its point. */
package com.easemob.chat;

public class LocationMessageBody extends MessageBody {
	private final String address;
	private final double latitude;
	private final double longitude;

	public LocationMessageBody(String address, double latitude, double longitude) {
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
