/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.core;

import java.util.ArrayList;

/** A list of map positions. */
public class MapPosVector extends ArrayList<MapPos> {
}
