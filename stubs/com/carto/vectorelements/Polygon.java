/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.vectorelements;

import com.carto.core.MapPosVector;
import com.carto.geometry.PolygonGeometry;
import com.carto.styles.PolygonStyle;

/** A filled polygon. */
public class Polygon extends VectorElement {
    private PolygonGeometry geometry;
    private PolygonStyle style;

    public Polygon(MapPosVector poses, PolygonStyle style) {
        this.geometry = new PolygonGeometry(poses);
        this.style = style;
    }

    public PolygonGeometry getGeometry() {
        return geometry;
    }

    public void setGeometry(PolygonGeometry geometry) {
        this.geometry = geometry;
    }

    public MapPosVector getPoses() {
        return geometry.getPoses();
    }

    public PolygonStyle getStyle() {
        return style;
    }

    public void setStyle(PolygonStyle style) {
        this.style = style;
    }
}
