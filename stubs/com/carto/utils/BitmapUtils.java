/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.utils;

import com.carto.graphics.Bitmap;

/** Bitmap conversions. */
public class BitmapUtils {
    /** @return the renderer's bitmap of the Android bitmap */
    public static Bitmap createBitmapFromAndroidBitmap(android.graphics.Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("bitmap");
        }
        return new Bitmap(bitmap);
    }
}
