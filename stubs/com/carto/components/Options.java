/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.components;

import com.carto.core.MapBounds;
import com.carto.core.MapRange;
import com.carto.core.ScreenPos;
import com.carto.graphics.Bitmap;
import com.carto.projections.Projection;

/** The map's options: each setter keeps its value and the getter returns it. */
public class Options {
    /**
     * Stays null until setBaseProjection is called, unlike the Carto SDK, whose options start with
     * an EPSG3857 base projection.
     */
    private Projection baseProjection;
    private PanningMode panningMode = PanningMode.PANNING_MODE_FREE;
    private boolean rotatable = true;
    private boolean zoomGestures = true;
    private boolean userInput = true;
    private MapRange zoomRange = new MapRange(0, 24);
    private MapRange tiltRange = new MapRange(30, 90);
    private Bitmap backgroundBitmap;
    private ScreenPos focusPointOffset = new ScreenPos(0, 0);
    private MapBounds panBounds;

    public Projection getBaseProjection() {
        return baseProjection;
    }

    public void setBaseProjection(Projection baseProjection) {
        this.baseProjection = baseProjection;
    }

    public PanningMode getPanningMode() {
        return panningMode;
    }

    public void setPanningMode(PanningMode panningMode) {
        this.panningMode = panningMode;
    }

    public boolean isRotatable() {
        return rotatable;
    }

    public void setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
    }

    public boolean isZoomGestures() {
        return zoomGestures;
    }

    public void setZoomGestures(boolean zoomGestures) {
        this.zoomGestures = zoomGestures;
    }

    public boolean isUserInput() {
        return userInput;
    }

    public void setUserInput(boolean userInput) {
        this.userInput = userInput;
    }

    public MapRange getZoomRange() {
        return zoomRange;
    }

    public void setZoomRange(MapRange zoomRange) {
        this.zoomRange = zoomRange;
    }

    public MapRange getTiltRange() {
        return tiltRange;
    }

    public void setTiltRange(MapRange tiltRange) {
        this.tiltRange = tiltRange;
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
    }

    public ScreenPos getFocusPointOffset() {
        return focusPointOffset;
    }

    public void setFocusPointOffset(ScreenPos focusPointOffset) {
        this.focusPointOffset = focusPointOffset;
    }

    public MapBounds getPanBounds() {
        return panBounds;
    }

    public void setPanBounds(MapBounds panBounds) {
        this.panBounds = panBounds;
    }
}
