package org.belrotro.common.model;

/**
 * One leg of a {@link Route}.
 */
public class Leg {
    private Distance distance;

    /**
     * @return the length of the leg
     */
    public Distance getDistance() {
        return distance;
    }
}
