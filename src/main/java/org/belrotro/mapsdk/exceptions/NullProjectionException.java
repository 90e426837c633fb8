package org.belrotro.mapsdk.exceptions;

/**
 * Thrown when a map element's renderer element is asked for before the element has a base
 * projection.
 */
public class NullProjectionException extends Exception {
    /**
     * Creates the exception with its standard message.
     */
    public NullProjectionException() {
        super("The element has no base projection");
    }
}
