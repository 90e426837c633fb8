package org.belrotro.mapsdk.internal.settings;

import com.carto.core.MapRange;

/**
 * Applies the changes of {@link org.belrotro.mapsdk.Settings} to the map view.
 */
public interface MapSettingsDelegate {
    /**
     * Shows or hides the zoom buttons as the settings say.
     */
    void setZoomButtonsEnabled(boolean isEnable);

    /**
     * Lets the user rotate the map, or not.
     */
    void setMapRotationEnabled(boolean isEnable);

    /**
     * Shows or hides the my-location button as the settings say.
     */
    void setMyLocationButtonEnabled(boolean isEnable);

    /**
     * Lets the user zoom with gestures, or not.
     */
    void setZoomGesturesEnabled(boolean isEnable);

    /**
     * Draws the markers clustered, or each on its own.
     */
    void setMarkerClusteringEnabled(boolean isEnable);

    /**
     * Sets the logo's start and bottom margins in pixels.
     */
    void setBelrotroLogoMargins(int startMargin, int bottomMargin);

    /**
     * Sets the map's zoom range.
     */
    void setZoomRange(MapRange mapRange);

    /**
     * @return the map's zoom range
     */
    MapRange getZoomRange();

    /**
     * Sets the map's tilt range.
     */
    void setTiltRange(MapRange mapRange);

    /**
     * @return the map's tilt range
     */
    MapRange getTiltRange();
}
