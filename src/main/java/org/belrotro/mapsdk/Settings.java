package org.belrotro.mapsdk;

import com.carto.core.MapRange;

import org.belrotro.mapsdk.internal.settings.MapSettingsDelegate;

/**
 * The map's settings. Each change is kept, then applied to the map through the delegate.
 */
public class Settings {
    private final MapSettingsDelegate mDelegate;
    private boolean mZoomControlsEnabled = false;
    private boolean mMyLocationButtonEnabled = false;
    private boolean mMapRotationEnabled = true;
    private boolean mZoomGesturesEnabled = true;
    private boolean mMarkerClusteringEnabled = false;

    /**
     * @param delegate applies the settings to the map
     */
    public Settings(MapSettingsDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Shows or hides the zoom-in and zoom-out buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
        mDelegate.setZoomButtonsEnabled(enabled);
    }

    /**
     * @return the value last set, or the default
     */
    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    /**
     * Shows or hides the my-location button.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
        mDelegate.setMyLocationButtonEnabled(enabled);
    }

    /**
     * @return the value last set, or the default
     */
    public boolean isMyLocationButtonEnabled() {
        return mMyLocationButtonEnabled;
    }

    /**
     * Lets the user rotate the map, or not.
     */
    public void setMapRotationEnabled(boolean enabled) {
        mMapRotationEnabled = enabled;
        mDelegate.setMapRotationEnabled(enabled);
    }

    /**
     * @return the value last set, or the default
     */
    public boolean isMapRotationEnabled() {
        return mMapRotationEnabled;
    }

    /**
     * Lets the user zoom with gestures, or not.
     */
    public void setZoomGesturesEnabled(boolean enabled) {
        mZoomGesturesEnabled = enabled;
        mDelegate.setZoomGesturesEnabled(enabled);
    }

    /**
     * @return the value last set, or the default
     */
    public boolean isZoomGesturesEnabled() {
        return mZoomGesturesEnabled;
    }

    /**
     * Draws the markers clustered, or each on its own.
     */
    public void setMarkerClusteringEnabled(boolean enabled) {
        mMarkerClusteringEnabled = enabled;
        mDelegate.setMarkerClusteringEnabled(enabled);
    }

    /**
     * @return the value last set, or the default
     */
    public boolean isMarkerClusteringEnabled() {
        return mMarkerClusteringEnabled;
    }

    /**
     * @param startMargin  logo margin from the start edge, in pixels
     * @param bottomMargin logo margin from the bottom edge, in pixels
     */
    public void setBelrotroLogoMargins(int startMargin, int bottomMargin) {
        mDelegate.setBelrotroLogoMargins(startMargin, bottomMargin);
    }

    /**
     * @param zoomRange the lowest and highest zoom the camera may take
     */
    public void setZoomRange(MapRange zoomRange) {
        mDelegate.setZoomRange(zoomRange);
    }

    /**
     * @return the map's zoom range
     */
    public MapRange getZoomRange() {
        return mDelegate.getZoomRange();
    }

    /**
     * @param tiltRange the lowest and highest tilt the camera may take, in degrees
     */
    public void setTiltRange(MapRange tiltRange) {
        mDelegate.setTiltRange(tiltRange);
    }

    /**
     * @return the map's tilt range
     */
    public MapRange getTiltRange() {
        return mDelegate.getTiltRange();
    }
}
