/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.vectorelements;

import com.carto.ui.BalloonPopupButtonClickInfo;

/** Hears clicks on a balloon popup's buttons. */
public class BalloonPopupEventListener {
    /** @return true when the click is taken */
    public boolean onButtonClicked(BalloonPopupButtonClickInfo clickInfo) {
        return false;
    }
}
