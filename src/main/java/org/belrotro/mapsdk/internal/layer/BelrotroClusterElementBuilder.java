package org.belrotro.mapsdk.internal.layer;

import android.content.Context;

import com.carto.core.MapPos;
import com.carto.layers.ClusterElementBuilder;
import com.carto.projections.Projection;
import com.carto.styles.MarkerStyle;
import com.carto.styles.MarkerStyleBuilder;
import com.carto.vectorelements.Marker;
import com.carto.vectorelements.VectorElement;
import com.carto.vectorelements.VectorElementVector;

import org.belrotro.mapsdk.MarkerClusterer;

/**
 * Builds the element of a marker cluster: a lone element stands for itself, a bigger cluster is a
 * marker styled by the {@link MarkerClusterer}, or by a plain default style when none is set.
 */
public class BelrotroClusterElementBuilder extends ClusterElementBuilder {
    private static final float DEFAULT_CLUSTER_SIZE = 30;
    private MarkerClusterer mMarkerClusterer;

    /**
     * @param context    the map's context
     * @param projection the map's base projection
     */
    public BelrotroClusterElementBuilder(Context context, Projection projection) {
    }

    /**
     * @param markerClusterer styles the clusters; null brings back the default style
     */
    public void setMarkerClusterer(MarkerClusterer markerClusterer) {
        mMarkerClusterer = markerClusterer;
    }

    /**
     * @return the element drawn for the elements clustered at mapPos
     */
    @Override
    public VectorElement buildClusterElement(MapPos mapPos, VectorElementVector elements) {
        if (elements.size() == 1) {
            return elements.get(0);
        }
        MarkerStyle style;
        if (mMarkerClusterer != null) {
            style = mMarkerClusterer.getClusterStyle(elements.size());
        } else {
            MarkerStyleBuilder builder = new MarkerStyleBuilder();
            builder.setSize(DEFAULT_CLUSTER_SIZE);
            style = builder.buildStyle();
        }
        return new Marker(mapPos, style);
    }
}
