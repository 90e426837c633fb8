/*
 * Robolectric tests for the area, point-in-polygon and coordinate helpers, and for road distance
 * fetched from a local directions server. The road-distance test points the direction client at
 * that server through a system property, waits on latches for the asynchronous callbacks, and
 * always stops the server and clears the property afterwards.
 */
package org.belrotro.mapsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.carto.core.MapBounds;
import com.carto.core.MapPos;
import com.carto.projections.EPSG3857;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.belrotro.common.model.LatLng;
import org.belrotro.common.model.LatLngBounds;
import org.belrotro.common.network.BelrotroDirection;
import org.belrotro.mapsdk.internal.utils.GeometricUtils;
import org.belrotro.mapsdk.internal.utils.LatLngUtils;
import org.belrotro.stubs.DirectionsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * A one-degree square; a new list for each call, so no assertion shares a list with another.
     */
    private static ArrayList<LatLng> square() {
        return new ArrayList<>(List.of(new LatLng(0, 0), new LatLng(0, 1), new LatLng(1, 1), new LatLng(1, 0)));
    }

    @Test
    public void areaAndPointInPolygon() {
        // The expected area is 1e10 within 1e4.
        assertEquals(1e10f, GeometricUtils.calculateArea(square()), 1e4f);
        assertTrue(GeometricUtils.pointInPolygon(square(), new LatLng(0.5, 0.5)));
        assertFalse(GeometricUtils.pointInPolygon(square(), new LatLng(1.5, 0.5)));
        // An empty polygon or a null point gives null, not false, so the result is a Boolean.
        assertNull(GeometricUtils.pointInPolygon(new ArrayList<>(), new LatLng(0.5, 0.5)));
        assertNull(GeometricUtils.pointInPolygon(square(), null));
    }

    @Test
    public void latLngHelpers() {
        // 111195 m is one degree of arc on a sphere of radius 6371 km (2π·6371000/360), so heading
        // north (bearing 0) from the origin should reach latitude 1.
        LatLng north = LatLngUtils.getDestinationPoint(new LatLng(0, 0), 0, 111195);
        assertEquals(1, north.getLatitude(), 1e-4);
        assertEquals(0, north.getLongitude(), 1e-9);
        assertNull(LatLngUtils.getDestinationPoint(new LatLng(Double.NaN, 0), 0, 1));
        // Measuring back gives 110574 m, about 621 m short of the distance walked, so getDistance
        // and getDestinationPoint do not share one earth model.
        assertEquals(110574, LatLngUtils.getDistance(new LatLng(0, 0), north), 1);

        ArrayList<LatLng> circle = LatLngUtils.getCirclePoints(new LatLng(60, 10), 1);
        assertEquals(11, circle.size());
        assertEquals(circle.get(0).getLongitude(), circle.get(10).getLongitude(), 1e-9);
        // The points are 36° (π/5) apart, so index 1 sits at sin(36°) of the latitude radius and
        // index 10 wraps back to angle 0, matching index 0. The radius 1/3963 rad is about
        // 0.01446°.
        double radiusY = (circle.get(1).getLatitude() - 60) / Math.sin(Math.PI / 5);
        assertEquals(Math.toDegrees(1.0 / 3963), radiusY, 1e-9);
        // at 60 degrees the longitude radius is twice the latitude radius
        assertEquals(2 * radiusY, circle.get(0).getLongitude() - 10, 1e-9);

        EPSG3857 projection = new EPSG3857();
        MapPos tehran = projection.fromLatLong(35.7, 51.3);
        LatLng back = LatLngUtils.fromMapPos(tehran, projection);
        assertEquals(35.7, back.getLatitude(), 1e-9);
        assertEquals(51.3, back.getLongitude(), 1e-9);

        // The northeast corner is given first, yet min comes from (35,51) and max from (36,52).
        MapBounds bounds = LatLngUtils.latLngBoundsToMapBounds(
                new LatLngBounds(new LatLng(36, 52), new LatLng(35, 51)), projection);
        assertEquals(projection.fromLatLong(35, 51).getX(), bounds.getMin().getX(), 1e-6);
        assertEquals(projection.fromLatLong(36, 52).getY(), bounds.getMax().getY(), 1e-6);
    }

    @Test
    public void roadDistanceComesFromTheDirectionsServer() throws Exception {
        DirectionsServer server = new DirectionsServer(0);
        // Set before any request so the client calls the local server; cleared in finally so later
        // tests are unaffected.
        System.setProperty(BelrotroDirection.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        try {
            LatLng from = new LatLng(35.7, 51.3);
            LatLng to = new LatLng(35.8, 51.4);
            // A one-element array, because the lambda can only write through an effectively final
            // reference.
            float[] distance = new float[1];
            CountDownLatch answered = new CountDownLatch(1);
            LatLngUtils.getRoadDistance("key", from, to, d -> {
                distance[0] = d;
                answered.countDown();
            });
            // Blocks until the callback runs or 10 s pass; the road answer must then be within 50
            // m of the straight-line distance.
            assertTrue(answered.await(10, TimeUnit.SECONDS));
            assertEquals(LatLngUtils.getDistance(from, to), distance[0], 50);

            CountDownLatch refused = new CountDownLatch(1);
            // With a null key the test expects no callback within 2 s.
            LatLngUtils.getRoadDistance(null, from, to, d -> refused.countDown());
            assertFalse(refused.await(2, TimeUnit.SECONDS));
        } finally {
            server.stop();
            System.clearProperty(BelrotroDirection.BASE_URL_PROPERTY);
        }
    }
}
