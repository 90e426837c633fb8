package org.belrotro.mapsdk.internal.utils;

import java.util.ArrayList;
import java.util.List;

import org.belrotro.common.model.LatLng;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.impl.CoordinateArraySequence;

public class GeometricUtils {

    /**
     * Takes an unclosed vertex list. The array is one slot longer so that the first vertex can be
     * repeated at the end. The result is scaled by 10^10 and narrowed to float twice.
     */
    public static float calculateArea(List<LatLng> polygon) {
        Coordinate[] coordinates = new Coordinate[polygon.size()+1];
        int i=0;
        for(LatLng latLng:polygon){
            Coordinate v = new Coordinate();
            v.x = latLng.getLatitude();
            v.y = latLng.getLongitude();
            coordinates[i++]=v;
        }
        //should close the polygon by connecting last vertex to first one in order to get the correct area
        coordinates[polygon.size()] = coordinates[0];
        GeometryFactory geometryFactory = new GeometryFactory();
        double area = (float)geometryFactory.createPolygon(coordinates).getArea();
        return (float)(Math.pow(10,10) * area);
    }



    /**
     * Checks that a specific latlng is in list of latlng as  polygon?
     * Returns null if the polygon or the point is missing.
     */
    public static Boolean pointInPolygon(ArrayList<LatLng> polygon, LatLng point) {
        // Missing input gives null, not false, so callers must check for null before unboxing.
        if ((polygon == null)||(polygon.size() <= 0 ) || point == null) {
            return null;
        }
        GeometryFactory geometryFactory = new GeometryFactory();

        ArrayList<Coordinate> coordinates=new ArrayList<>();
        // close the ring if the last vertex differs from the first one
        if (polygon.get(0).getLatitude() != polygon.get(polygon.size() - 1).getLatitude()
                || polygon.get(0).getLongitude() != polygon.get(polygon.size() - 1).getLongitude()) {
            // This appends to the caller's own list, so the caller sees one extra, closing vertex
            // afterwards.
            polygon.add(polygon.get(0));
        }
        for(LatLng latLng:polygon) {
            Coordinate v = new Coordinate(latLng.getLatitude(), latLng.getLongitude());
            coordinates.add(v);
        }
        Polygon polygonGeometry = geometryFactory.createPolygon(new LinearRing(new CoordinateArraySequence(coordinates.toArray(new Coordinate[0])), geometryFactory));
        Coordinate pointCoordinate = new Coordinate(point.getLatitude(),point.getLongitude());
        return geometryFactory.createPoint(pointCoordinate).within(polygonGeometry);
    }
}
