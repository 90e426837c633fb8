/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.projections;

import com.carto.core.MapPos;

/** Spherical Mercator: metres, x east and y north. */
public class EPSG3857 extends Projection {
    private static final double RADIUS = 6378137;

    @Override
    public MapPos fromLatLong(double latitude, double longitude) {
        double x = Math.toRadians(longitude) * RADIUS;
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)) * RADIUS;
        return new MapPos(x, y);
    }

    @Override
    public MapPos toLatLong(double x, double y) {
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(y / RADIUS)) - Math.PI / 2);
        return new MapPos(latitude, Math.toDegrees(x / RADIUS));
    }
}
