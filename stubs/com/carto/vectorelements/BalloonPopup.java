/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.vectorelements;

import com.carto.core.MapPos;
import com.carto.styles.BalloonPopupStyle;

/** A popup with a title and a description at a position. */
public class BalloonPopup extends VectorElement {
    private final MapPos pos;
    private final BalloonPopupStyle style;
    private final String title;
    private final String description;
    private BalloonPopupEventListener balloonPopupEventListener;

    public BalloonPopup(MapPos pos, BalloonPopupStyle style, String title, String description) {
        this.pos = pos;
        this.style = style;
        this.title = title;
        this.description = description;
    }

    public MapPos getPos() {
        return pos;
    }

    public BalloonPopupStyle getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setBalloonPopupEventListener(BalloonPopupEventListener listener) {
        this.balloonPopupEventListener = listener;
    }
}
