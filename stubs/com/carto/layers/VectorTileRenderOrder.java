/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.layers;

/** When a vector tile layer's labels are drawn. */
public enum VectorTileRenderOrder {
    VECTOR_TILE_RENDER_ORDER_LAYER, VECTOR_TILE_RENDER_ORDER_LAST
}
