package org.belrotro.common.model;

/**
 * A geographic rectangle given by its south-west and north-east corners.
 */
public class LatLngBounds {
    private final LatLng southwest;
    private final LatLng northeast;

    /**
     * @param southwest south-west corner
     * @param northeast north-east corner
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /**
     * @return south-west corner
     */
    public LatLng getSouthwest() {
        return southwest;
    }

    /**
     * @return north-east corner
     */
    public LatLng getNortheast() {
        return northeast;
    }
}
