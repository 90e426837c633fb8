/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.ui;

/** A click on a balloon popup's button. */
public class BalloonPopupButtonClickInfo {
}
