/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.layers;

import java.util.ArrayList;

/** The map's layers, in drawing order. */
public class Layers {
    private final ArrayList<Layer> layers = new ArrayList<>();

    public void add(Layer layer) {
        layers.add(layer);
    }

    public void insert(int index, Layer layer) {
        layers.add(index, layer);
    }

    public boolean remove(Layer layer) {
        return layers.remove(layer);
    }

    public Layer get(int index) {
        return layers.get(index);
    }

    public int count() {
        return layers.size();
    }
}
