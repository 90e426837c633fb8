/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.components;

/** How a drag pans the map. */
public enum PanningMode {
    PANNING_MODE_FREE, PANNING_MODE_STICKY
}
