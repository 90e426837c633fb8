/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.styles;

import com.carto.graphics.Color;

/** The style of a balloon popup. */
public class BalloonPopupStyle extends Style {
    private final int cornerRadius;
    private final BalloonPopupMargins leftMargins;
    private final BalloonPopupMargins rightMargins;
    private final int placementPriority;

    BalloonPopupStyle(Color color, int cornerRadius, BalloonPopupMargins leftMargins,
                      BalloonPopupMargins rightMargins, int placementPriority) {
        super(color);
        this.cornerRadius = cornerRadius;
        this.leftMargins = leftMargins;
        this.rightMargins = rightMargins;
        this.placementPriority = placementPriority;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public BalloonPopupMargins getLeftMargins() {
        return leftMargins;
    }

    public BalloonPopupMargins getRightMargins() {
        return rightMargins;
    }

    public int getPlacementPriority() {
        return placementPriority;
    }
}
