/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.datasources;

/** The maker's online tile source; this stand-in fetches nothing. */
public class BelrotroOnlineDataSource extends TileDataSource {
    private final String quota;
    private final String version;

    public BelrotroOnlineDataSource(String quota, String version) {
        this.quota = quota;
        this.version = version;
    }
}
