/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.layers;

import com.carto.ui.VectorElementClickInfo;

/** Hears clicks on a vector layer's elements. */
public class VectorElementEventListener {
    /** @return true when the click is taken */
    public boolean onVectorElementClicked(VectorElementClickInfo clickInfo) {
        return false;
    }
}
