package org.belrotro.mapsdk.internal.view;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.belrotro.mapsdk.internal.utils.UserLocationUpdater;

/**
 * A ConstraintLayout that watches the user's location while asked to and hands each fix to
 * {@link #onLocationChanged(Location)}.
 */
public abstract class LocationWatcherView extends ConstraintLayout {
    private UserLocationUpdater mLocationUpdater;

    /**
     * Constructors of a View, from code or from a layout.
     */
    public LocationWatcherView(Context context) {
        super(context);
    }

    public LocationWatcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationWatcherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts the location updates.
     */
    protected void startLocationWatcher() {
        if (mLocationUpdater == null) {
            mLocationUpdater = new UserLocationUpdater(getContext()) {
                @Override
                public void onLocationChanged(Location location) {
                    LocationWatcherView.this.onLocationChanged(location);
                }
            };
        }
        mLocationUpdater.startLocationUpdate();
    }

    /**
     * Pauses the location updates.
     */
    protected void pauseLocationViewer() {
        if (mLocationUpdater != null) {
            mLocationUpdater.pauseLocationUpdate();
        }
    }

    /**
     * Receives each location fix while the watcher runs.
     */
    public abstract void onLocationChanged(Location location);
}
