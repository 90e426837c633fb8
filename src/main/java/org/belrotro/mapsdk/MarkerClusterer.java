package org.belrotro.mapsdk;

import com.carto.styles.MarkerStyle;

/**
 * Styles the marker that stands for a cluster of markers. Set one with
 * {@link MapView#setMarkerClusterer(MarkerClusterer)}.
 */
public interface MarkerClusterer {
    /**
     * @param markerCount number of markers in the cluster, two or more
     * @return the style of the cluster's marker
     */
    MarkerStyle getClusterStyle(int markerCount);
}
