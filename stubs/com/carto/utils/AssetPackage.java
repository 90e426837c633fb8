/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.utils;

/** A package of style assets. */
public abstract class AssetPackage {
}
