package org.belrotro.mapsdk.internal.utils;

import android.location.Location;

import com.carto.core.MapBounds;
import com.carto.core.MapPos;
import com.carto.projections.Projection;

import java.util.ArrayList;

import org.belrotro.common.model.DirectionResult;
import org.belrotro.common.model.LatLng;
import org.belrotro.common.model.LatLngBounds;
import org.belrotro.common.model.Route;
import org.belrotro.common.network.BelrotroDirection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LatLngUtils {

    private static double getRad(double d)
    {
        return d * Math.PI / 180.0;
    }
    private static double getDeg(double rad)
    {
        return rad * 180.0 / Math.PI;
    }

    /**
     * Finds the point/map pos in a distance from a geo point in a specific bearing as a direction.
     * @param c First point
     * @param angle Angle of bearing(degree)/Direction
     * @param meter Value which point will be sought in a distance of it
     * @return The destination point, or null if it can't be computed
     */
    public static LatLng getDestinationPoint(LatLng c, double angle,
                                             double meter) {
        // d / R is the angular distance in radians. For example, 111195 m north from the equator
        // gives 0.017453 rad, which is about 1 degree of latitude.
        double R = 6371000;
        double d = meter;
        double bearing = getRad(angle);
        double lat1 = getRad(c.getLatitude());
        double lon1 = getRad(c.getLongitude());

        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d / R) +
                Math.cos(lat1) * Math.sin(d / R) * Math.cos(bearing));
        double lon2 = lon1 + Math.atan2(Math.sin(bearing) * Math.sin(d / R) * Math.cos(lat1),
                Math.cos(d / R) - Math.sin(lat1) * Math.sin(lat2));

        // NaN input coordinates or a NaN distance end up here and give null instead of a point.
        if (Double.isNaN(lat2) || Double.isNaN(lon2)) {
            return null;
        }
        // The longitude is not normalized, so a result can fall outside -180 to 180.
        return new LatLng(getDeg(lat2), getDeg(lon2));
    }

    public static ArrayList<LatLng> getCirclePoints(LatLng center, double distance){
        double radiusY = (distance/3963) * (180/Math.PI);
        // Longitude degrees shrink with latitude, so the x radius is widened by 1/cos(lat). At 60
        // degrees it is twice radiusY.
        double radiusX= radiusY / Math.cos(center.getLatitude() * (Math.PI/180));

        ArrayList<LatLng> points = new ArrayList<>();
        // There are 11 points with theta going from 0 to 2π in steps of π/5, so the last point
        // repeats the first and closes the ring.
        for(int c = 0; c < 11; c++){
            double theta = ((double)c / 5) * Math.PI;
            double x = center.getLongitude() + (radiusX *  Math.cos(theta));
            double y = center.getLatitude() + (radiusY * Math.sin(theta));
            points.add(new LatLng(y,x));
        }
        return points;
    }



    public static LatLng fromMapPos(MapPos mapPos, Projection projection) {
        MapPos latLongPos = projection.toLatLong(mapPos.getX(), mapPos.getY());
        return new LatLng(latLongPos.getX(), latLongPos.getY());
    }

    public static MapBounds latLngBoundsToMapBounds(LatLngBounds latLngBounds, Projection projection){
        MapPos neMapPos = projection.fromLatLong(latLngBounds.getNortheast().getLatitude(), latLngBounds.getNortheast().getLongitude());
        MapPos swMapPos = projection.fromLatLong(latLngBounds.getSouthwest().getLatitude(), latLngBounds.getSouthwest().getLongitude());
        // Taking the min and max per axis gives valid bounds even if the corners are passed
        // swapped.
        double leftX = Math.min(neMapPos.getX(), swMapPos.getX());
        double leftY = Math.min(neMapPos.getY(), swMapPos.getY());
        double rightX  = Math.max(neMapPos.getX(), swMapPos.getX());
        double rightY = Math.max(neMapPos.getY(), swMapPos.getY());
        return new MapBounds(new MapPos(leftX, leftY), new MapPos(rightX, rightY));
    }

    /**
     * Returns the distance between two LatLngs in meter
     * @param from from
     * @param to to
     * @return distance between 2 points in meter
     */
    public static float getDistance(LatLng from, LatLng to) {
        // distanceTo uses only latitude and longitude, so the empty provider name has no effect on
        // the result.
        Location locationA = new Location("");
        locationA.setLatitude(from.getLatitude());
        locationA.setLongitude(from.getLongitude());

        Location locationB = new Location("");
        locationB.setLatitude(to.getLatitude());
        locationB.setLongitude(to.getLongitude());

        return locationA.distanceTo(locationB);
    }

    /**
     * A pure road distance of two LatLngs.
     * The result is delivered asynchronously to the listener.
     * @param apiServiceToken API service token required to access the directions API
     * @param from From
     * @param to To
     * @param listener distance extracted in meter.
     */
    public static void getRoadDistance(String apiServiceToken, LatLng from, LatLng to, final OnRoadDistanceCalculated listener){
        BelrotroDirection direction = new BelrotroDirection.Builder(
                apiServiceToken, "car", from, to)
                .build();
        direction.call(new Callback<DirectionResult>() {
            @Override
            public void onResponse(Call<DirectionResult> call, Response<DirectionResult> response) {
                // Only the first leg of the first route is used. On a failed call or an empty
                // result the listener is never called, so callers must not wait on it.
                if(response.isSuccessful() && response.body() != null && response.body().getRoutes() != null && !response.body().getRoutes().isEmpty()) {
                    Route route = response.body().getRoutes().get(0);
                    float distance = route.getLegs().get(0).getDistance().getValue();
                    listener.onCalculated(distance);
                }
            }

            @Override
            public void onFailure(Call<DirectionResult> call, Throwable t) {
            }
        });

    }

    public interface OnRoadDistanceCalculated{
        void onCalculated(float distance);
    }
}
