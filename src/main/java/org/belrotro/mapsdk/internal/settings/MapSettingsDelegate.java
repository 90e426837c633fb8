package org.belrotro.mapsdk.internal.settings;

import com.carto.core.MapRange;

/**
 * Applies the changes of {@link org.belrotro.mapsdk.Settings} to the map view.
 */
public interface MapSettingsDelegate {
    void setZoomButtonsEnabled(boolean isEnable);

    void setMapRotationEnabled(boolean isEnable);

    void setMyLocationButtonEnabled(boolean isEnable);

    void setZoomGesturesEnabled(boolean isEnable);

    void setMarkerClusteringEnabled(boolean isEnable);

    void setBelrotroLogoMargins(int startMargin, int bottomMargin);

    void setZoomRange(MapRange mapRange);

    MapRange getZoomRange();

    void setTiltRange(MapRange mapRange);

    MapRange getTiltRange();
}
