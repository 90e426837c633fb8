/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.styles;

import com.carto.graphics.Bitmap;
import com.carto.graphics.Color;

/** The style of a marker. */
public class MarkerStyle extends Style {
    private final Bitmap bitmap;
    private final float size;
    private final float anchorPointX;
    private final float anchorPointY;
    private final BillboardOrientation orientationMode;

    MarkerStyle(Color color, Bitmap bitmap, float size, float anchorPointX, float anchorPointY,
                BillboardOrientation orientationMode) {
        super(color);
        this.bitmap = bitmap;
        this.size = size;
        this.anchorPointX = anchorPointX;
        this.anchorPointY = anchorPointY;
        this.orientationMode = orientationMode;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getSize() {
        return size;
    }

    public float getAnchorPointX() {
        return anchorPointX;
    }

    public float getAnchorPointY() {
        return anchorPointY;
    }

    public BillboardOrientation getOrientationMode() {
        return orientationMode;
    }
}
