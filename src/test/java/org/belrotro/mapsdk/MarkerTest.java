/*
 * Checks how MapView places markers in layers: default, non-clustered, per category and clustered
 * per category. It also checks how moving, removing and clearing markers changes those layers.
 * Single, double, long and info window clicks sent through a layer's listener must reach MapView's
 * listeners with the same Marker object, and info windows must be shown once and then hidden.
 */
package org.belrotro.mapsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.carto.core.MapPos;
import com.carto.datasources.LocalVectorDataSource;
import com.carto.layers.ClusteredVectorLayer;
import com.carto.layers.VectorLayer;
import com.carto.styles.MarkerStyleBuilder;
import com.carto.ui.ClickType;
import com.carto.ui.MapClickInfo;
import com.carto.vectorelements.BalloonPopup;
import com.carto.vectorelements.VectorElement;
import com.carto.vectorelements.VectorElementVector;

import java.util.ArrayList;
import java.util.List;

import org.belrotro.common.model.LatLng;
import org.belrotro.mapsdk.model.Marker;
import org.junit.Test;

public class MarkerTest extends MapViewTestBase {

    /**
     * The markers differ only by latitude; all sit at longitude 51.3 with a default style.
     */
    private static Marker marker(double latitude) {
        return new Marker(new LatLng(latitude, 51.3), new MarkerStyleBuilder().buildStyle());
    }

    /**
     * Returns the renderer element behind a marker, which is what layers hold and clicks carry.
     */
    private static VectorElement real(Marker marker) throws Exception {
        return marker.getRealElement();
    }

    private static VectorElementVector all(VectorLayer layer) {
        return ((LocalVectorDataSource) layer.getDataSource()).getAll();
    }

    @Test
    public void markersLandInTheirLayersAndLeaveThem() throws Exception {
        Marker plain = marker(35.1);
        Marker noCluster = marker(35.2);
        Marker category = marker(35.3);
        Marker clusteredCategory = marker(35.4);
        List<Marker> list = List.of(marker(35.5), marker(35.6));
        mapView.addMarker(plain);
        mapView.addMarker(noCluster, false);
        mapView.addMarker(category, "shops");
        mapView.addMarker(clusteredCategory, "shops", true);
        mapView.addMarkers(list);

        // The plain marker and both list markers share the default marker layer (3 elements). The
        // non-clustered and category markers add two layers to the five at start, and the
        // clustered category marker sits in a ClusteredVectorLayer.
        VectorLayer markerLayer = layerHolding(real(plain));
        assertEquals(3, all(markerLayer).size());
        assertSame(markerLayer, layerHolding(real(list.get(1))));
        assertNotSame(markerLayer, layerHolding(real(noCluster)));
        assertEquals(7, map.getLayers().count());
        assertTrue(layerHolding(real(clusteredCategory)) instanceof ClusteredVectorLayer);

        noCluster.setLatLng(new LatLng(36, 52));
        // Setting the position updates the real element at once; toLatLong puts latitude in x, so
        // 36 is read from x.
        MapPos moved = ((com.carto.vectorelements.Marker) real(noCluster)).getPos();
        assertEquals(36, map.getOptions().getBaseProjection().toLatLong(moved.getX(), moved.getY()).getX(), 1e-6);

        mapView.removeMarker(plain);
        mapView.removeMarker(noCluster);
        assertNull(layerHolding(real(plain)));
        assertNull(layerHolding(real(noCluster)));

        // Clearing a category removes both its plain and clustered markers. clearMarkers then
        // empties the default layer, removes the re-added category and non-clustered markers, and
        // brings the layer count back to five.
        mapView.clearCategoryMarkers("shops");
        assertNull(layerHolding(real(category)));
        assertNull(layerHolding(real(clusteredCategory)));
        mapView.addMarker(category, "shops");
        mapView.addMarker(noCluster, false);
        mapView.clearMarkers();
        assertEquals(0, all(markerLayer).size());
        assertNull(layerHolding(real(noCluster)));
        assertNull(layerHolding(real(category)));
        assertEquals(5, map.getLayers().count());
    }

    @Test
    public void categoryClearedAndFilledAgainShowsItsNewMarker() throws Exception {
        mapView.addMarker(marker(35.1), "shops");
        mapView.clearCategoryMarkers("shops");
        Marker again = marker(35.2);
        mapView.addMarker(again, "shops");
        // Adding to a cleared category makes one new layer, six in all, that holds only the new
        // marker.
        assertEquals(6, map.getLayers().count());
        assertEquals(List.of(real(again)), all(layerHolding(real(again))));
    }

    @Test
    public void markerClicksReachTheirListeners() throws Exception {
        Marker marker = marker(35.1);
        mapView.addMarker(marker);
        List<String> clicks = new ArrayList<>();
        mapView.setOnMarkerClickListener(m -> clicks.add("single" + (m == marker)));
        mapView.setOnMarkerDoubleClickListener(m -> clicks.add("double" + (m == marker)));
        mapView.setOnMarkerLongClickListener(m -> clicks.add("long" + (m == marker)));
        click(real(marker), ClickType.CLICK_TYPE_SINGLE);
        click(real(marker), ClickType.CLICK_TYPE_DOUBLE);
        click(real(marker), ClickType.CLICK_TYPE_LONG);
        // m == marker checks that the listener gets the very Marker that was added, for all three
        // click types.
        assertEquals(List.of("singletrue", "doubletrue", "longtrue"), clicks);
    }

    @Test
    public void categoryMarkerClicksReachTheirListeners() throws Exception {
        Marker category = marker(35.1);
        Marker clusteredCategory = marker(35.2);
        mapView.addMarker(category, "shops");
        mapView.addMarker(clusteredCategory, "shops", true);
        List<Marker> clicked = new ArrayList<>();
        mapView.setOnMarkerClickListener(clicked::add);
        mapView.setOnMarkerLongClickListener(clicked::add);
        click(real(category), ClickType.CLICK_TYPE_SINGLE);
        click(real(category), ClickType.CLICK_TYPE_LONG);
        click(real(clusteredCategory), ClickType.CLICK_TYPE_SINGLE);
        click(real(clusteredCategory), ClickType.CLICK_TYPE_LONG);
        // Plain and clustered category layers both pass single and long clicks to the listeners,
        // in click order.
        assertEquals(List.of(category, category, clusteredCategory, clusteredCategory), clicked);
    }

    @Test
    public void categoryMarkerInfoWindowClickFindsItsMarker() throws Exception {
        Marker marker = marker(35.1);
        mapView.addMarker(marker, "shops", true);
        List<Marker> clicked = new ArrayList<>();
        mapView.setOnInfoWindowClickListener(clicked::add);
        marker.showInfoWindow();
        // The popup lands in layer 1, the info window layer, even for a clustered category marker.
        click(all((VectorLayer) map.getLayers().get(1)).get(0), ClickType.CLICK_TYPE_SINGLE);
        assertEquals(List.of(marker), clicked);
    }

    @Test
    public void addMarkersGoesOnPastAnAlreadyAddedMarker() throws Exception {
        Marker first = marker(35.1);
        Marker second = marker(35.2);
        mapView.addMarker(first);
        mapView.addMarkers(List.of(first, second));
        // An already-added marker is not added twice and does not stop the rest of the list.
        assertEquals(List.of(real(first), real(second)), all(layerHolding(real(first))));
    }

    @Test
    public void infoWindowShowsTitleAndDescriptionAndHides() throws Exception {
        Marker marker = marker(35.1);
        marker.setTitle("Title");
        marker.setDescription("Description");
        mapView.addMarker(marker);
        List<Marker> clicked = new ArrayList<>();
        mapView.setOnInfoWindowClickListener(clicked::add);

        marker.showInfoWindow();
        // Showing twice keeps one popup, and that popup copies the title and description.
        marker.showInfoWindow();
        VectorLayer windowLayer = (VectorLayer) map.getLayers().get(1);
        assertEquals(1, all(windowLayer).size());
        BalloonPopup popup = (BalloonPopup) all(windowLayer).get(0);
        assertEquals("Title", popup.getTitle());
        assertEquals("Description", popup.getDescription());
        click(popup, ClickType.CLICK_TYPE_SINGLE);
        assertEquals(List.of(marker), clicked);

        // A plain map click closes the open window, and hideInfoWindow also removes it.
        map.getMapEventListener().onMapClicked(new MapClickInfo(ClickType.CLICK_TYPE_SINGLE, new MapPos(0, 0)));
        assertEquals(0, all(windowLayer).size());

        marker.showInfoWindow();
        marker.hideInfoWindow();
        assertEquals(0, all(windowLayer).size());
    }
}
