/* Stand-in for the AMap maps SDK (not served by any registry): a change of the camera. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
	private final LatLng target;
	private final float zoom;

	/** target null or zoom NaN: left as it is */
	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	CameraPosition apply(CameraPosition from) {
		return new CameraPosition(target != null ? target : from.target, Float.isNaN(zoom) ? from.zoom
				: Math.max(AMap.MIN_ZOOM, Math.min(AMap.MAX_ZOOM, zoom)));
	}
}
