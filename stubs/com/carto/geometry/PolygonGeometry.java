/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.geometry;

import com.carto.core.MapPosVector;

/** The outline of a polygon. */
public class PolygonGeometry {
    private final MapPosVector poses;

    public PolygonGeometry(MapPosVector poses) {
        this.poses = poses;
    }

    public MapPosVector getPoses() {
        return poses;
    }
}
