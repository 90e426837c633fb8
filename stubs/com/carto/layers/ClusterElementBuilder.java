/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.layers;

import com.carto.core.MapPos;
import com.carto.vectorelements.VectorElement;
import com.carto.vectorelements.VectorElementVector;

/** Builds the element that stands for a cluster; the renderer calls it. */
public class ClusterElementBuilder {
    /** @return the element drawn for the elements clustered at mapPos */
    public VectorElement buildClusterElement(MapPos mapPos, VectorElementVector elements) {
        return null;
    }
}
