/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.styles;

import com.carto.graphics.Bitmap;

/** Builds marker styles. */
public class MarkerStyleBuilder extends StyleBuilder {
    private Bitmap bitmap;
    private float size = 20;
    private float anchorPointX;
    private float anchorPointY = -1;
    private BillboardOrientation orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_FACE_CAMERA;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setAnchorPointX(float anchorPointX) {
        this.anchorPointX = anchorPointX;
    }

    public void setAnchorPointY(float anchorPointY) {
        this.anchorPointY = anchorPointY;
    }

    public void setAnchorPoint(float anchorPointX, float anchorPointY) {
        this.anchorPointX = anchorPointX;
        this.anchorPointY = anchorPointY;
    }

    public void setOrientationMode(BillboardOrientation orientationMode) {
        this.orientationMode = orientationMode;
    }

    public MarkerStyle buildStyle() {
        return new MarkerStyle(color, bitmap, size, anchorPointX, anchorPointY, orientationMode);
    }
}
