package org.belrotro.mapsdk.model;

import com.carto.projections.Projection;
import com.carto.styles.PolygonStyle;
import com.carto.vectorelements.VectorElement;

import java.util.ArrayList;

import org.belrotro.common.model.LatLng;
import org.belrotro.mapsdk.internal.elements.MapElement;

/**
 * A filled polygon through points.
 */
public class Polygon extends MapElement {
    private final ArrayList<LatLng> mPoints;
    private final PolygonStyle mStyle;

    /**
     * @param points the polygon's vertices
     * @param style  fill and outline style
     */
    public Polygon(ArrayList<LatLng> points, PolygonStyle style) {
        mPoints = points;
        mStyle = style;
    }

    @Override
    protected VectorElement createRealElement(Projection projection) {
        return new com.carto.vectorelements.Polygon(toMapPoses(mPoints, projection), mStyle);
    }
}
