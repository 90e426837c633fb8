/*
 * Keeps an ordered list of coordinates and a line style, and builds the renderer's Line from them
 * when MapElement asks for the real element with the map's projection.
 */
package org.belrotro.mapsdk.model;

import com.carto.projections.Projection;
import com.carto.styles.LineStyle;
import com.carto.vectorelements.Line;
import com.carto.vectorelements.VectorElement;

import java.util.ArrayList;

import org.belrotro.common.model.LatLng;
import org.belrotro.mapsdk.internal.elements.MapElement;

/**
 * A line through points.
 */
public class Polyline extends MapElement {
    private final ArrayList<LatLng> mPoints;
    private final LineStyle mStyle;

    /**
     * @param points the line's points, in order
     * @param style  line style
     */
    public Polyline(ArrayList<LatLng> points, LineStyle style) {
        mPoints = points;
        mStyle = style;
    }

    @Override
    protected VectorElement createRealElement(Projection projection) {
        // The points and the projection go to the inherited toMapPoses, and its result becomes the
        // Line's geometry with the stored style.
        return new Line(toMapPoses(mPoints, projection), mStyle);
    }
}
