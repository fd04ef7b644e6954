/* Stand-in for the AMap maps SDK (not served by any registry): which map controls show. */
package com.amap.api.maps;

/**
 * The flags are only stored and no control is drawn, while the real map shows the zoom, scale and
 * my-location controls they switch.
 */
public class UiSettings {
	boolean scaleControls;
	boolean zoomControls = true;
	boolean myLocationButton;

	public void setScaleControlsEnabled(boolean enabled) {
		scaleControls = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButton = enabled;
	}
}
