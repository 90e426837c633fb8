/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.styles;

import com.carto.utils.AssetPackage;

/** A named style of an asset package. */
public class CompiledStyleSet {
    private final AssetPackage assetPackage;
    private final String styleName;

    public CompiledStyleSet(AssetPackage assetPackage, String styleName) {
        this.assetPackage = assetPackage;
        this.styleName = styleName;
    }

    public String getStyleName() {
        return styleName;
    }
}
