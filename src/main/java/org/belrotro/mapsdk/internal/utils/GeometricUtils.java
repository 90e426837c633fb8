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
        Coordinate[] polygon2 = new Coordinate[polygon.size()+1];
        int i=0;
        for(LatLng l:polygon){
            Coordinate v = new Coordinate();
            v.x = l.getLatitude();
            v.y = l.getLongitude();
            polygon2[i++]=v;
        }
        //should close the polygon by connecting last vertex to first one in order to get the correct area
        polygon2[polygon.size()] = polygon2[0];
        GeometryFactory  calculator = new GeometryFactory();
        double r1 = (float)calculator.createPolygon(polygon2).getArea();
        float area = (float)(Math.pow(10,10) * r1);
        return area;
    }



    /**
     * Checks that a specific latlng is in list of latlng as  polygon?
     * Returns null if the polygon or the point is missing.
     */
    public static Boolean pointInPolygon(ArrayList<LatLng> polygon, LatLng l) {
        // Missing input gives null, not false, so callers must check for null before unboxing.
        if ((polygon == null)||(polygon.size() <= 0 ) || l == null) {
            return null;
        }
        GeometryFactory calculator = new GeometryFactory();

        Polygon polygonMapPosList = null;
        ArrayList<Coordinate> polygon2=new ArrayList<>();
        // close the ring if the last vertex differs from the first one
        if (polygon.get(0).getLatitude() != polygon.get(polygon.size() - 1).getLatitude()
                || polygon.get(0).getLongitude() != polygon.get(polygon.size() - 1).getLongitude()) {
            // This appends to the caller's own list, so the caller sees one extra, closing vertex
            // afterwards.
            polygon.add(polygon.get(0));
        }
        for(LatLng l2:polygon) {
            Coordinate v = new Coordinate(l2.getLatitude(), l2.getLongitude());
            polygon2.add(v);
        }
        polygonMapPosList = calculator.createPolygon(new LinearRing(new CoordinateArraySequence(polygon2.toArray(new Coordinate[0])), calculator));
        Coordinate l2 = new Coordinate(l.getLatitude(),l.getLongitude());
        return calculator.createPoint(l2).within(polygonMapPosList);
    }
}
