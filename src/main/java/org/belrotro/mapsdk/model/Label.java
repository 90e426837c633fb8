package org.belrotro.mapsdk.model;

import com.carto.projections.Projection;
import com.carto.styles.TextStyle;
import com.carto.vectorelements.Text;
import com.carto.vectorelements.VectorElement;

import org.belrotro.common.model.LatLng;
import org.belrotro.mapsdk.internal.elements.MapElement;

/**
 * A text at a point.
 */
public class Label extends MapElement {
    private final LatLng mLatLng;
    private final String mText;
    private final TextStyle mStyle;

    /**
     * @param latLng position of the text
     * @param text   the text
     * @param style  text style
     */
    public Label(LatLng latLng, String text, TextStyle style) {
        mLatLng = latLng;
        mText = text;
        mStyle = style;
    }

    @Override
    protected VectorElement createRealElement(Projection projection) {
        return new Text(projection.fromLatLong(mLatLng.getLatitude(), mLatLng.getLongitude()), mStyle, mText);
    }
}
