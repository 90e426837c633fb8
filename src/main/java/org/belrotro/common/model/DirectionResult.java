package org.belrotro.common.model;

import java.util.List;

/**
 * The directions server's answer: the routes found between the origin and the destination.
 */
public class DirectionResult {
    private List<Route> routes;

    /**
     * @return the routes found, the best first
     */
    public List<Route> getRoutes() {
        return routes;
    }
}
