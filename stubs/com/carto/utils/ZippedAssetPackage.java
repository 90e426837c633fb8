/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.utils;

import com.carto.core.BinaryData;

/** An asset package read from a zip archive. */
public class ZippedAssetPackage extends AssetPackage {
    private final BinaryData zipData;

    public ZippedAssetPackage(BinaryData zipData) {
        this.zipData = zipData;
    }
}
