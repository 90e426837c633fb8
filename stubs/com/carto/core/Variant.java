/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.core;

/** A string or a boolean value. */
public class Variant {
    private final Object value;

    public Variant(String value) {
        this.value = value;
    }

    public Variant(boolean value) {
        this.value = value;
    }

    public String getString() {
        return String.valueOf(value);
    }
}
