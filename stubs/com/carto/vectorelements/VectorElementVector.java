/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.vectorelements;

import java.util.ArrayList;

/** A list of vector elements. */
public class VectorElementVector extends ArrayList<VectorElement> {
}
