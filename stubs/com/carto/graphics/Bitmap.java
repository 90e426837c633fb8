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
        int width = androidBitmap.getWidth();
        int[] pixels = new int[width * androidBitmap.getHeight()];
        androidBitmap.getPixels(pixels, 0, width, 0, 0, width, androidBitmap.getHeight());
        ByteBuffer buffer = ByteBuffer.allocate(pixels.length * 4);
        for (int pixel : pixels) {
            buffer.putInt(pixel << 8 | pixel >>> 24);
        }
        return new BinaryData(buffer.array());
    }
}
