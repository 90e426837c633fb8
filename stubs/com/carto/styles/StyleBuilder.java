/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.styles;

import com.carto.graphics.Color;

/** The base of the style builders: a colour. */
public class StyleBuilder {
    protected Color color = new Color((short) 255, (short) 255, (short) 255, (short) 255);

    public void setColor(Color color) {
        this.color = color;
    }
}
