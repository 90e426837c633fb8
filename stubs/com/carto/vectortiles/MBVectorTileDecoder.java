/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.vectortiles;

import com.carto.styles.CompiledStyleSet;

import java.util.HashMap;

/** A vector tile decoder with a compiled style set and its style parameters. */
public class MBVectorTileDecoder extends VectorTileDecoder {
    private final CompiledStyleSet compiledStyleSet;
    private final HashMap<String, String> styleParameters = new HashMap<>();

    public MBVectorTileDecoder(CompiledStyleSet compiledStyleSet) {
        this.compiledStyleSet = compiledStyleSet;
    }

    public CompiledStyleSet getCompiledStyleSet() {
        return compiledStyleSet;
    }

    public boolean setStyleParameter(String param, String value) {
        styleParameters.put(param, value);
        return true;
    }

    public String getStyleParameter(String param) {
        return styleParameters.get(param);
    }
}
