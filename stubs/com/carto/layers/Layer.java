/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.layers;

/** A layer of the map. */
public abstract class Layer {
}
