/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.styles;

import com.carto.graphics.Color;

/** The style of a text. */
public class TextStyle extends Style {
    private final float fontSize;

    TextStyle(Color color, float fontSize) {
        super(color);
        this.fontSize = fontSize;
    }

    public float getFontSize() {
        return fontSize;
    }
}
