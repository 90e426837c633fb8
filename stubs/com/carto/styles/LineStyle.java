/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.styles;

import com.carto.graphics.Color;

/** The style of a line. */
public class LineStyle extends Style {
    private final float width;
    private final float stretchFactor;

    LineStyle(Color color, float width, float stretchFactor) {
        super(color);
        this.width = width;
        this.stretchFactor = stretchFactor;
    }

    public float getWidth() {
        return width;
    }

    public float getStretchFactor() {
        return stretchFactor;
    }
}
