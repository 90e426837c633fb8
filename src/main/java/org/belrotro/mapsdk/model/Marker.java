package org.belrotro.mapsdk.model;

import com.carto.projections.Projection;
import com.carto.styles.BalloonPopupStyle;
import com.carto.styles.MarkerStyle;
import com.carto.vectorelements.VectorElement;

import java.util.Observable;
import java.util.Observer;

import org.belrotro.common.model.LatLng;
import org.belrotro.mapsdk.internal.elements.MapElement;

/**
 * A marker at a point, with a title and a description that its info window shows.
 */
public class Marker extends MapElement {
    private static final int SHOW_INFO_WINDOW = 1;
    private static final int HIDE_INFO_WINDOW = 2;

    private final MarkerStyle mStyle;
    private final InfoWindowObservable mInfoWindowObservable = new InfoWindowObservable();
    private LatLng mLatLng;
    private String mTitle;
    private String mDescription;
    private BalloonPopupStyle mInfoWindowStyle;

    /**
     * @param latLng position of the marker
     * @param style  style of the marker
     */
    public Marker(LatLng latLng, MarkerStyle style) {
        mLatLng = latLng;
        mStyle = style;
    }

    @Override
    protected VectorElement createRealElement(Projection projection) {
        return new com.carto.vectorelements.Marker(
                projection.fromLatLong(mLatLng.getLatitude(), mLatLng.getLongitude()), mStyle);
    }

    /**
     * @return the marker's position
     */
    public LatLng getLatLng() {
        return mLatLng;
    }

    /**
     * Moves the marker.
     */
    public void setLatLng(LatLng latLng) {
        mLatLng = latLng;
        if (getCreatedElement() != null) {
            ((com.carto.vectorelements.Marker) getCreatedElement()).setPos(
                    getBaseProjection().fromLatLong(latLng.getLatitude(), latLng.getLongitude()));
        }
    }

    /**
     * @return the info window's title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * @param title the info window's title
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * @return the info window's description
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * @param description the info window's description
     */
    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * @return the info window's style, or null for the map's default
     */
    public BalloonPopupStyle getInfoWindowStyle() {
        return mInfoWindowStyle;
    }

    /**
     * @param infoWindowStyle the info window's style, or null for the map's default
     */
    public void setInfoWindowStyle(BalloonPopupStyle infoWindowStyle) {
        mInfoWindowStyle = infoWindowStyle;
    }

    /**
     * Asks the map that shows this marker to show its info window.
     */
    public void showInfoWindow() {
        mInfoWindowObservable.notify(new InfoWindowObservableData(SHOW_INFO_WINDOW, this));
    }

    /**
     * Asks the map that shows this marker to hide its info window.
     */
    public void hideInfoWindow() {
        mInfoWindowObservable.notify(new InfoWindowObservableData(HIDE_INFO_WINDOW, this));
    }

    /**
     * @param observer receives this marker's info window requests
     */
    public void addObserver(Observer observer) {
        mInfoWindowObservable.addObserver(observer);
    }

    /**
     * Carries a marker's info window requests to its observers.
     */
    public static class InfoWindowObservable extends Observable {
        private void notify(InfoWindowObservableData data) {
            setChanged();
            notifyObservers(data);
        }
    }

    /**
     * An info window request: its type (1 show, 2 hide) and the marker.
     */
    public static class InfoWindowObservableData {
        private final int mType;
        private final Marker mMarker;

        InfoWindowObservableData(int type, Marker marker) {
            mType = type;
            mMarker = marker;
        }

        /**
         * @return 1 to show the info window, 2 to hide it
         */
        public int getType() {
            return mType;
        }

        /**
         * @return the marker whose info window it is
         */
        public Marker getMarker() {
            return mMarker;
        }
    }
}
