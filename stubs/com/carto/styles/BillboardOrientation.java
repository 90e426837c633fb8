/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.styles;

/** How a billboard faces the viewer. */
public enum BillboardOrientation {
    BILLBOARD_ORIENTATION_FACE_CAMERA, BILLBOARD_ORIENTATION_GROUND
}
