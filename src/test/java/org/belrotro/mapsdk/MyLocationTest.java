/*
 * Checks the my-location display after permission and two GPS readings. The newest reading places
 * the pointer, accuracy circle and user marker, a pointer click reaches the listener, and
 * disabling hides the pointer and stops it moving. The second test drives MyLocationPointerCircle
 * alone on an EPSG3857 source to check its two elements, radius, style swap and visibility.
 */
package org.belrotro.mapsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.carto.core.MapPos;
import com.carto.datasources.LocalVectorDataSource;
import com.carto.layers.VectorLayer;
import com.carto.projections.EPSG3857;
import com.carto.projections.Projection;
import com.carto.styles.MarkerStyle;
import com.carto.ui.ClickType;
import com.carto.ui.VectorElementClickInfo;
import com.carto.vectorelements.Marker;
import com.carto.vectorelements.Polygon;
import com.carto.vectorelements.VectorElement;
import com.carto.vectorelements.VectorElementVector;

import java.util.ArrayList;
import java.util.List;

import org.belrotro.common.model.LatLng;
import org.belrotro.mapsdk.internal.elements.MyLocationPointerCircle;
import org.belrotro.mapsdk.internal.utils.LatLngUtils;
import org.junit.Test;

public class MyLocationTest extends MapViewTestBase {

    private static LatLng latLngOf(MapPos pos, Projection projection) {
        return LatLngUtils.fromMapPos(pos, projection);
    }

    @Test
    public void myLocationDrawsAccuracyUserMarkerAndPointerAndStopsWhenDisabled() {
        // Permission is granted before enabling so that location updates can start.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<LatLng> clicks = new ArrayList<>();
        mapView.setOnMyLocationClickListener(clicks::add);
        mapView.setMyLocationEnabled(true);
        sendFix(35.70, 51.30, 20);
        sendFix(35.71, 51.31, 30);
        Projection projection = map.getOptions().getBaseProjection();

        // The pointer layer is added at index 5; its first element is the marker at the newest
        // latitude, and a second element follows.
        assertEquals(6, map.getLayers().count());
        VectorLayer pointerLayer = (VectorLayer) map.getLayers().get(5);
        VectorElementVector pointer = ((LocalVectorDataSource) pointerLayer.getDataSource()).getAll();
        assertEquals(2, pointer.size());
        Marker pointerMarker = (Marker) pointer.get(0);
        assertEquals(35.71, latLngOf(pointerMarker.getPos(), projection).getLatitude(), 1e-9);

        // Layer 4 holds one polygon whose first pose is 30 m from the newest point, within half a
        // metre; 30 is the second reading's accuracy.
        VectorElementVector shapes = ((LocalVectorDataSource) ((VectorLayer) map.getLayers().get(4)).getDataSource()).getAll();
        assertEquals(1, shapes.size());
        MapPos edge = ((Polygon) shapes.get(0)).getPoses().get(0);
        assertEquals(30, LatLngUtils.getDistance(new LatLng(35.71, 51.31), latLngOf(edge, projection)), 0.5);

        // Layer 3 holds the user marker at the newest longitude, 51.31.
        VectorElementVector markers = ((LocalVectorDataSource) ((VectorLayer) map.getLayers().get(3)).getDataSource()).getAll();
        assertEquals(1, markers.size());
        assertEquals(51.31, latLngOf(((Marker) markers.get(0)).getPos(), projection).getLongitude(), 1e-9);

        pointerLayer.getVectorElementEventListener().onVectorElementClicked(
                new VectorElementClickInfo(ClickType.CLICK_TYPE_SINGLE, pointerMarker.getPos(), pointerMarker));
        assertEquals(1, clicks.size());
        assertEquals(35.71, clicks.get(0).getLatitude(), 1e-9);

        // Disabling hides both pointer elements, and a later reading at 35.9 leaves the marker at
        // 35.71.
        mapView.setMyLocationEnabled(false);
        assertFalse(pointerMarker.isVisible());
        assertFalse(pointer.get(1).isVisible());
        sendFix(35.9, 51.9, 30);
        assertEquals(35.71, latLngOf(pointerMarker.getPos(), projection).getLatitude(), 1e-9);
    }

    @Test
    public void pointerCircleKeepsItsElementsAndRestylesPastThresholds() {
        Projection projection = new EPSG3857();
        LocalVectorDataSource source = new LocalVectorDataSource(projection);
        MyLocationPointerCircle circle = new MyLocationPointerCircle(activity, source);
        MapPos first = projection.fromLatLong(35.7, 51.3);
        // The first pose sits 20 map units from the centre, matching the 20 passed in.
        circle.updatePoint(first, 20, 0, MyLocationPointerCircle.LOCATION_LIVE);
        VectorElementVector elements = source.getAll();
        assertEquals(2, elements.size());
        Marker marker = (Marker) elements.get(0);
        Polygon accuracy = (Polygon) elements.get(1);
        MarkerStyle liveStyle = marker.getStyle();
        MapPos firstEdge = accuracy.getPoses().get(0);
        assertEquals(20, Math.hypot(firstEdge.getX() - first.getX(), firstEdge.getY() - first.getY()), 1e-6);

        MapPos second = projection.fromLatLong(35.8, 51.4);
        // An update with NO_CHANGE status reuses both elements and the live style and puts the
        // very same MapPos on the marker; the first pose lands at second.x + 20 even though 29 was
        // passed.
        circle.updatePoint(second, 29, 4, MyLocationPointerCircle.NO_CHANGE);
        assertEquals(List.<VectorElement>of(marker, accuracy), source.getAll());
        assertSame(second, marker.getPos());
        assertSame(liveStyle, marker.getStyle());
        assertEquals(second.getX() + 20, accuracy.getPoses().get(0).getX(), 1e-6);

        // A null position keeps the last one, and switching to cached swaps the marker style.
        circle.updatePoint(null, MyLocationPointerCircle.NO_CHANGE, MyLocationPointerCircle.NO_CHANGE,
                MyLocationPointerCircle.LOCATION_CACHED);
        assertSame(second, circle.getCurrentMapPos());
        assertNotSame(liveStyle, marker.getStyle());
        byte[] pixel = marker.getStyle().getBitmap().getPixelData().getData();
        // Pixel (12,12) in a 24-pixel-wide RGBA bitmap starts at byte (12*24+12)*4 = 1200; equal
        // red, green and blue mean grey.
        int centre = (12 * 24 + 12) * 4;
        assertTrue(pixel[centre] == pixel[centre + 1] && pixel[centre + 1] == pixel[centre + 2]);

        circle.setVisible(false);
        assertFalse(marker.isVisible() || accuracy.isVisible());
    }
}
