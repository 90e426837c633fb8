/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.layers;

import com.carto.datasources.TileDataSource;
import com.carto.vectortiles.VectorTileDecoder;

/** A layer of vector tiles from a tile source and a decoder. */
public class VectorTileLayer extends Layer {
    private final TileDataSource dataSource;
    private final VectorTileDecoder tileDecoder;
    private VectorTileRenderOrder labelRenderOrder = VectorTileRenderOrder.VECTOR_TILE_RENDER_ORDER_LAYER;

    public VectorTileLayer(TileDataSource dataSource, VectorTileDecoder tileDecoder) {
        this.dataSource = dataSource;
        this.tileDecoder = tileDecoder;
    }

    public VectorTileDecoder getTileDecoder() {
        return tileDecoder;
    }

    public void setLabelRenderOrder(VectorTileRenderOrder labelRenderOrder) {
        this.labelRenderOrder = labelRenderOrder;
    }
}
