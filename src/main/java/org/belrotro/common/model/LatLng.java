package org.belrotro.common.model;

/**
 * A geographic point: latitude and longitude in degrees.
 */
public class LatLng {
    private final double latitude;
    private final double longitude;

    /**
     * @param latitude  latitude in degrees
     * @param longitude longitude in degrees
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * @return latitude in degrees
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * @return longitude in degrees
     */
    public double getLongitude() {
        return longitude;
    }
}
