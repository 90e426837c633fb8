/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.styles;

/** The margins of a balloon popup's part. */
public class BalloonPopupMargins {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public BalloonPopupMargins(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
