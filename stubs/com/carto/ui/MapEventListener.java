/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.ui;

/** Hears the map's moves and clicks. */
public class MapEventListener {
    public void onMapMoved() {
    }

    public void onMapStable() {
    }

    public void onMapIdle() {
    }

    public void onMapClicked(MapClickInfo mapClickInfo) {
    }
}
