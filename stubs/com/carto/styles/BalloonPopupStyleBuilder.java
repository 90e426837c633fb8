/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.styles;

/** Builds balloon popup styles. */
public class BalloonPopupStyleBuilder extends StyleBuilder {
    private int cornerRadius = 3;
    private BalloonPopupMargins leftMargins = new BalloonPopupMargins(0, 0, 0, 0);
    private BalloonPopupMargins rightMargins = new BalloonPopupMargins(0, 0, 0, 0);
    private int placementPriority;

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setLeftMargins(BalloonPopupMargins leftMargins) {
        this.leftMargins = leftMargins;
    }

    public void setRightMargins(BalloonPopupMargins rightMargins) {
        this.rightMargins = rightMargins;
    }

    public void setPlacementPriority(int placementPriority) {
        this.placementPriority = placementPriority;
    }

    public BalloonPopupStyle buildStyle() {
        return new BalloonPopupStyle(color, cornerRadius, leftMargins, rightMargins, placementPriority);
    }
}
