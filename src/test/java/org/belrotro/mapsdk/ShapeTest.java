/*
 * Tests that the map view adds polygons, polylines, circles and labels, sends each click type only
 * to that shape type's listener, builds a circle as a polygon ring at the given radius, and
 * removes every shape again. A second test checks that drawArc puts a curved line between two
 * points into the top layer. Both tests share the mapView and map fields and the layerHolding and
 * click helpers of MapViewTestBase.
 */
package org.belrotro.mapsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.carto.core.MapPos;
import com.carto.graphics.Color;
import com.carto.projections.Projection;
import com.carto.styles.LineStyleBuilder;
import com.carto.styles.PolygonStyleBuilder;
import com.carto.styles.TextStyleBuilder;
import com.carto.ui.ClickType;
import com.carto.vectorelements.Line;
import com.carto.vectorelements.Polygon;

import java.util.ArrayList;
import java.util.List;

import org.belrotro.common.model.LatLng;
import org.belrotro.mapsdk.internal.elements.MapElement;
import org.belrotro.mapsdk.internal.utils.LatLngUtils;
import org.belrotro.mapsdk.model.Circle;
import org.belrotro.mapsdk.model.Label;
import org.belrotro.mapsdk.model.Polyline;
import org.junit.Test;

public class ShapeTest extends MapViewTestBase {

    @Test
    public void shapesAreAddedRemovedAndClickedThroughTheirOwnListeners() throws Exception {
        // Three corners make a triangle; List.of gives an immutable list, so it is copied into an
        // ArrayList.
        ArrayList<LatLng> points = new ArrayList<>(List.of(new LatLng(35, 51), new LatLng(35.1, 51), new LatLng(35, 51.1)));
        // Written out in full because the imported Polygon is the renderer's vector element, used
        // further down.
        org.belrotro.mapsdk.model.Polygon polygon =
                new org.belrotro.mapsdk.model.Polygon(points, new PolygonStyleBuilder().buildStyle());
        Polyline polyline = new Polyline(points, new LineStyleBuilder().buildStyle());
        // Centre, a 100 m radius (checked within 1 m further down), a blue fill with alpha 30 and
        // an outline style.
        Circle circle = new Circle(new LatLng(35, 51), 100, new Color((short) 0, (short) 0, (short) 255, (short) 30),
                new LineStyleBuilder().buildStyle());
        Label label = new Label(new LatLng(35, 51), "Here", new TextStyleBuilder().buildStyle());
        mapView.addPolygon(polygon);
        mapView.addPolyline(polyline);
        mapView.addCircle(circle);
        mapView.addLabel(label);
        // The label is added a second time; the assertion below expects its element in the last
        // layer, which Layers keeps as the last one drawn.
        mapView.addLabel(label);
        assertSame(map.getLayers().get(map.getLayers().count() - 1), layerHolding(label.getRealElement()));

        List<String> clicks = new ArrayList<>();
        // Every setter returns an object that takes the next setter, so all twelve listeners go on
        // one chain.
        mapView.setOnPolygonClickListener(p -> clicks.add("polygon single"))
                .setOnPolygonDoubleClickListener(p -> clicks.add("polygon double"))
                .setOnPolygonLongClickListener(p -> clicks.add("polygon long"))
                .setOnPolylineClickListener(p -> clicks.add("polyline single"))
                .setOnPolylineDoubleClickListener(p -> clicks.add("polyline double"))
                .setOnPolylineLongClickListener(p -> clicks.add("polyline long"))
                .setOnCircleClickListener(c -> clicks.add("circle single"))
                .setOnCircleDoubleClickListener(c -> clicks.add("circle double"))
                .setOnCircleLongClickListener(c -> clicks.add("circle long"))
                .setOnLabelClickListener(l -> clicks.add("label single"))
                .setOnLabelDoubleClickListener(l -> clicks.add("label double"))
                .setOnLabelLongClickListener(l -> clicks.add("label long"));
        List<String> expected = new ArrayList<>();
        String[] names = {"polygon", "polyline", "circle", "label"};
        MapElement[] shapes = {polygon, polyline, circle, label};
        // Clicks go shape by shape, single, double, then long, and expected is built in that same
        // order, so the equality check also fails if a click reaches another shape's listener,
        // fires twice or is lost.
        for (int i = 0; i < shapes.length; i++) {
            click(shapes[i].getRealElement(), ClickType.CLICK_TYPE_SINGLE);
            click(shapes[i].getRealElement(), ClickType.CLICK_TYPE_DOUBLE);
            click(shapes[i].getRealElement(), ClickType.CLICK_TYPE_LONG);
            expected.addAll(List.of(names[i] + " single", names[i] + " double", names[i] + " long"));
        }
        assertEquals(expected, clicks);

        // The circle's real element is a polygon, so each ring vertex is checked to lie 100 m ± 1
        // m from the centre.
        Polygon circlePolygon = (Polygon) circle.getRealElement();
        Projection projection = map.getOptions().getBaseProjection();
        for (MapPos pos : circlePolygon.getPoses()) {
            assertEquals(100, LatLngUtils.getDistance(new LatLng(35, 51), LatLngUtils.fromMapPos(pos, projection)), 1);
        }

        mapView.removePolygon(polygon);
        mapView.removePolyline(polyline);
        mapView.removeCircle(circle);
        mapView.removeLabel(label);
        // After removal the test expects no layer to hold any of the four real elements.
        for (MapElement shape : shapes) {
            assertNull(layerHolding(shape.getRealElement()));
        }
    }

    @Test
    public void drawArcAddsACurvedPolylineBetweenThePoints() throws Exception {
        LatLng from = new LatLng(35.70, 51.30);
        LatLng to = new LatLng(35.75, 51.45);
        Polyline arc = mapView.drawArc(from, to, null);
        Line line = (Line) arc.getRealElement();
        assertSame(layerHolding(line), map.getLayers().get(map.getLayers().count() - 1));
        assertEquals(5f, line.getStyle().getWidth(), 0);

        Projection projection = map.getOptions().getBaseProjection();
        List<MapPos> poses = line.getPoses();
        LatLng first = LatLngUtils.fromMapPos(poses.get(0), projection);
        LatLng last = LatLngUtils.fromMapPos(poses.get(poses.size() - 1), projection);
        float length = LatLngUtils.getDistance(from, to);
        // The line may run either way, so each end point is matched against whichever end lies
        // nearer, allowing 20% of the straight distance.
        float nearFrom = Math.min(LatLngUtils.getDistance(first, from), LatLngUtils.getDistance(last, from));
        float nearTo = Math.min(LatLngUtils.getDistance(first, to), LatLngUtils.getDistance(last, to));
        assertTrue(nearFrom < length * 0.2 && nearTo < length * 0.2);

        // The middle vertex must lie more than 10% of the length from the straight-line midpoint;
        // here the points are about 14.6 km apart, so the bulge must exceed about 1.46 km.
        LatLng middle = LatLngUtils.fromMapPos(poses.get(poses.size() / 2), projection);
        LatLng centre = new LatLng((from.getLatitude() + to.getLatitude()) / 2, (from.getLongitude() + to.getLongitude()) / 2);
        assertTrue(LatLngUtils.getDistance(middle, centre) > length * 0.1);
    }
}
