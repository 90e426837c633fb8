/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.graphics;

import com.carto.core.BinaryData;

import java.nio.ByteBuffer;

/** The renderer's bitmap, made from an Android bitmap. */
public class Bitmap {
    private final android.graphics.Bitmap androidBitmap;

    public Bitmap(android.graphics.Bitmap androidBitmap) {
        this.androidBitmap = androidBitmap;
    }

    /** @return the pixels, four bytes (RGBA) each, row by row */
    public BinaryData getPixelData() {
        android.graphics.Bitmap copy = androidBitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, false);
        ByteBuffer buffer = ByteBuffer.allocate(copy.getByteCount());
        copy.copyPixelsToBuffer(buffer);
        return new BinaryData(buffer.array());
    }
}
