package org.belrotro.mapsdk.model;

import com.carto.graphics.Color;
import com.carto.projections.Projection;
import com.carto.styles.LineStyle;
import com.carto.styles.PolygonStyleBuilder;
import com.carto.vectorelements.VectorElement;

import java.util.ArrayList;

import org.belrotro.common.model.LatLng;
import org.belrotro.mapsdk.internal.elements.MapElement;
import org.belrotro.mapsdk.internal.utils.LatLngUtils;

/**
 * A circle of a radius in metres around a centre, drawn as a polygon.
 */
public class Circle extends MapElement {
    private static final int POINT_COUNT = 72;

    private final LatLng mCenter;
    private final double mRadius;
    private final Color mFillColor;
    private final LineStyle mOutline;

    /**
     * @param center    centre of the circle
     * @param radius    radius in metres
     * @param fillColor fill colour
     * @param outline   outline style
     */
    public Circle(LatLng center, double radius, Color fillColor, LineStyle outline) {
        mCenter = center;
        mRadius = radius;
        mFillColor = fillColor;
        mOutline = outline;
    }

    @Override
    protected VectorElement createRealElement(Projection projection) {
        ArrayList<LatLng> points = new ArrayList<>();
        for (int i = 0; i < POINT_COUNT; i++) {
            points.add(LatLngUtils.getDestinationPoint(mCenter, i * 360.0 / POINT_COUNT, mRadius));
        }
        PolygonStyleBuilder builder = new PolygonStyleBuilder();
        builder.setColor(mFillColor);
        builder.setLineStyle(mOutline);
        return new com.carto.vectorelements.Polygon(toMapPoses(points, projection), builder.buildStyle());
    }
}
