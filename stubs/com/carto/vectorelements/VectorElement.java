/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.vectorelements;

import com.carto.core.Variant;

import java.util.HashMap;

/** An element of a vector layer: its metadata and visibility. */
public abstract class VectorElement {
    private final HashMap<String, Variant> metaData = new HashMap<>();
    private boolean visible = true;

    public void setMetaDataElement(String key, Variant element) {
        metaData.put(key, element);
    }

    public Variant getMetaDataElement(String key) {
        return metaData.get(key);
    }

    public boolean containsMetaDataKey(String key) {
        return metaData.containsKey(key);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
