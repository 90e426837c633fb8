/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.datasources;

/** A source of map tiles. */
public abstract class TileDataSource {
}
