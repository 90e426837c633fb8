package org.belrotro.common.model;

import java.util.List;

/**
 * One route of a {@link DirectionResult}: its legs between the waypoints.
 */
public class Route {
    private List<Leg> legs;

    /**
     * @return the legs of the route, in travel order
     */
    public List<Leg> getLegs() {
        return legs;
    }
}
