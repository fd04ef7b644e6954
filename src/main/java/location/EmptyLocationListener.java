/*
 * Implements every LocationListener callback with an empty body, so registering it consumes
 * location, provider and status events without any effect.
 */
package location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class EmptyLocationListener implements LocationListener {
  @Override
  public final void onLocationChanged(Location location) {
  }

  @Override
  public final void onProviderDisabled(String provider) {
  }

  @Override
  public final void onProviderEnabled(String provider) {
  }

  @Override
  public final void onStatusChanged(String provider, int status, Bundle extras) {
  }
}
