/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.core;

/** Axis-aligned bounds of two map positions. */
public class MapBounds {
    private final MapPos min;
    private final MapPos max;

    public MapBounds(MapPos min, MapPos max) {
        this.min = min;
        this.max = max;
    }

    public MapPos getMin() {
        return min;
    }

    public MapPos getMax() {
        return max;
    }

    public MapPos getCenter() {
        return new MapPos((min.getX() + max.getX()) / 2, (min.getY() + max.getY()) / 2);
    }
}
