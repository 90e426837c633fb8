/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.core;

/** A block of bytes. */
public class BinaryData {
    private final byte[] data;

    public BinaryData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
