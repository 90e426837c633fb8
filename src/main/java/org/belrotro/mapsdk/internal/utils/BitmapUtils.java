package org.belrotro.mapsdk.internal.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Android bitmap helpers.
 */
public final class BitmapUtils {

    /**
     * @param source  the bitmap to turn
     * @param degrees clockwise angle in degrees
     * @return a copy of the bitmap turned by the angle
     */
    public static Bitmap rotate(Bitmap source, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
