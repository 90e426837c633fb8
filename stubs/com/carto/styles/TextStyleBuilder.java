/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.styles;

/** Builds text styles. */
public class TextStyleBuilder extends StyleBuilder {
    private float fontSize = 12;

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public TextStyle buildStyle() {
        return new TextStyle(color, fontSize);
    }
}
