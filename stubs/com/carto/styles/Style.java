/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.styles;

import com.carto.graphics.Color;

/** A built style; it keeps its builder's colour. */
public class Style {
    private final Color color;

    protected Style(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
