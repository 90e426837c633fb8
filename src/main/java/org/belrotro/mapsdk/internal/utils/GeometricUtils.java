package org.belrotro.mapsdk.internal.utils;

import c.a_2;
import c.i_2;
import c.m_2;
import c.s_2;

import java.util.ArrayList;
import java.util.List;

import org.belrotro.common.model.LatLng;

public class GeometricUtils {

    /**
     * Takes an unclosed vertex list. The array is one slot longer so that the first vertex can be
     * repeated at the end. The result is scaled by 10^10 and narrowed to float twice.
     */
    public static float calculateArea(List<LatLng> polygon) {
        a_2[] polygon2 = new a_2[polygon.size()+1];
        int i=0;
        for(LatLng l:polygon){
            a_2 v = new a_2();
            v.a = l.getLatitude();
            v.b = l.getLongitude();
            polygon2[i++]=v;
        }
        //should close the polygon by connecting last vertex to first one in order to get the correct area
        polygon2[polygon.size()] = polygon2[0];
        i_2  calculator = new i_2();
        double r1 = (float)calculator.a(polygon2).m();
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
        i_2 calculator = new i_2();

        s_2 polygonMapPosList = null;
        ArrayList<a_2> polygon2=new ArrayList<>();
        // close the ring if the last vertex differs from the first one
        if (polygon.get(0).getLatitude() != polygon.get(polygon.size() - 1).getLatitude()
                || polygon.get(0).getLongitude() != polygon.get(polygon.size() - 1).getLongitude()) {
            // This appends to the caller's own list, so the caller sees one extra, closing vertex
            // afterwards.
            polygon.add(polygon.get(0));
        }
        for(LatLng l2:polygon) {
            a_2 v = new a_2(l2.getLatitude(), l2.getLongitude());
            polygon2.add(v);
        }
        polygonMapPosList = calculator.a(new m_2(new d.a_2(polygon2.toArray(new a_2[0])), calculator));
        a_2 l2 = new a_2(l.getLatitude(),l.getLongitude());
        return calculator.a(l2).a(polygonMapPosList);
    }
}
