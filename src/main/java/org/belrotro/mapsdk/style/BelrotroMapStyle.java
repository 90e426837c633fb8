/*
 * Int codes from 1 to 9 for map styles; source retention drops the annotation at compile time, so
 * it only marks int parameters.
 */
package org.belrotro.mapsdk.style;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The map styles that {@code MapView.setMapStyle} takes.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BelrotroMapStyle {
    int DAY = 1;
    int NIGHT = 2;
    int NAV_DAY = 3;
    int STYLE_1 = 4;
    int STYLE_2 = 5;
    int STYLE_3 = 6;
    int STYLE_4 = 7;
    int STYLE_5 = 8;
    int STYLE_6 = 9;
}
