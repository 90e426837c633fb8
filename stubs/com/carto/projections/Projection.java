/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.projections;

import com.carto.core.MapPos;

/** Turns latitude and longitude into map coordinates and back. */
public abstract class Projection {
    /** @return the map position of the latitude and longitude */
    public abstract MapPos fromLatLong(double latitude, double longitude);

    /** @return a MapPos whose x is the latitude and y the longitude */
    public abstract MapPos toLatLong(double x, double y);
}
