/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.vectorelements;

import com.carto.core.MapPos;
import com.carto.styles.TextStyle;

/** A text at a position. */
public class Text extends VectorElement {
    private final MapPos pos;
    private final TextStyle style;
    private final String text;

    public Text(MapPos pos, TextStyle style, String text) {
        this.pos = pos;
        this.style = style;
        this.text = text;
    }
}
