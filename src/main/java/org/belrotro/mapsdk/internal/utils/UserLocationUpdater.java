package org.belrotro.mapsdk.internal.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

/**
 * Asks Android's LocationManager for location updates from the GPS and network providers and hands
 * each fix to {@link #onLocationChanged(Location)}.
 */
public abstract class UserLocationUpdater implements LocationListener {
    private static final long MIN_TIME_MS = 1000;
    private final LocationManager mLocationManager;

    /**
     * @param context context that gives the location service
     */
    public UserLocationUpdater(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Starts the updates. Without the location permission, or a provider, nothing is received.
     */
    public void startLocationUpdate() {
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, 0, this, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                Log.e("UserLocationUpdater", "no updates from " + provider + ": " + e.getMessage());
            }
        }
    }

    /**
     * Stops the updates.
     */
    public void pauseLocationUpdate() {
        mLocationManager.removeUpdates(this);
    }

    /**
     * Receives each location fix.
     */
    @Override
    public abstract void onLocationChanged(Location location);
}
