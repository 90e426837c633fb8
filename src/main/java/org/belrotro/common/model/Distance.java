package org.belrotro.common.model;

/**
 * A distance of a {@link Leg}.
 */
public class Distance {
    private float value;

    /**
     * @return the distance in metres
     */
    public float getValue() {
        return value;
    }
}
