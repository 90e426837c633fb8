package org.belrotro.mapsdk.internal.elements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.carto.core.MapPos;
import com.carto.core.MapPosVector;
import com.carto.core.Variant;
import com.carto.datasources.LocalVectorDataSource;
import com.carto.graphics.Color;
import com.carto.styles.BillboardOrientation;
import com.carto.styles.LineStyle;
import com.carto.styles.LineStyleBuilder;
import com.carto.styles.MarkerStyle;
import com.carto.styles.MarkerStyleBuilder;
import com.carto.styles.PolygonStyle;
import com.carto.styles.PolygonStyleBuilder;
import com.carto.vectorelements.Marker;
import com.carto.vectorelements.Polygon;

import org.belrotro.mapsdk.R;
import org.belrotro.mapsdk.internal.utils.BitmapUtils;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;

/**
 * Keeps one pointer marker and one accuracy polygon in the given data source. Both are created on
 * the first updatePoint call that has a position, and later calls change them in place instead of
 * adding new elements.
 */
public class MyLocationPointerCircle {
    public static final String POINTER_META_DATA_KEY = "pointer";

    /**
     * NO_CHANGE keeps the current value when passed as liveState, accuracy or degree, so an
     * accuracy or bearing of exactly -1 can never be stored.
     */
    public static int NO_CHANGE = -1;
    public static int LOCATION_CACHED = 0;
    public static int LOCATION_LIVE = 1;

    /** Live state of the location data. Can be LOCATION_CACHED or LOCATION_LIVE*/
    private int mLiveState = LOCATION_CACHED;

    /** Marker on the user location. To be shown on the map*/
    private Marker mPointMarker;
    /** Area of point's accuracy. To be shown on the map*/
    private Polygon mAccuracyPolygon;
    /** Current map pos of the pointer(if specified)*/
    private MapPos mMapPos;
    /** Specified accuracy for the  pointer(accuracy is in meter)*/
    private float mAccuracy;
    /** Specified bearing/degree for the  pointer(in degree)*/
    private float mDegree;
    /** Data source of the layer to show the pointer*/
    private LocalVectorDataSource mDataSource;
    /** Context required in creation of the markers */
    private Context mContext;

    public MyLocationPointerCircle(Context context, LocalVectorDataSource dataSource) {
        mContext = context;
        mDataSource = dataSource;
    }

    /**
     * Creates the line style of the accuracy area for the current map location point
     * @return Returns the line style for the current map location point
     */
    private static LineStyle getAccuracyAreaLineStyle() {
        LineStyleBuilder lineStyleBuilder = new LineStyleBuilder();
        lineStyleBuilder.setColor(new Color((short) 20, (short) 100, (short) 100, (short) 100));
        lineStyleBuilder.setWidth(1f);
        lineStyleBuilder.setStretchFactor(0f);
        return lineStyleBuilder.buildStyle();
    }


    /**
     * Creates the polygon style of the accuracy area for the current map location point
     * @return Returns the polygon style for the current map location point
     */
    public static PolygonStyle getAccuracyAreaPolygonStyle() {
        PolygonStyleBuilder polygonStyleBuilder = new PolygonStyleBuilder();
        polygonStyleBuilder.setLineStyle(getAccuracyAreaLineStyle());
        polygonStyleBuilder.setColor(new Color((short) 20, (short) 100, (short) 100, (short) 100));
        return polygonStyleBuilder.buildStyle();
    }

    /**
     * Creates the marker style of the current map location point
     * @return Returns the marker style for the current map location point
     */
    private MarkerStyle getPointStyle() {
        MarkerStyleBuilder markerStyleBuilder = new MarkerStyleBuilder();
        markerStyleBuilder.setSize(60f);
        markerStyleBuilder.setAnchorPoint(0, 0);
        markerStyleBuilder.setOrientationMode(BillboardOrientation.BILLBOARD_ORIENTATION_GROUND);
        // Try to set a bitmap to the marker style
        final int pointerDrawableId;
        // The drawable depends on the live state and the accuracy band: below 10, 10 to 25, 25 to
        // 35, or 35 and above. Cached data always gets the gray drawable, whatever the accuracy.
        if (mLiveState == LOCATION_LIVE) {

                if (mAccuracy < 10) {
                    pointerDrawableId = R.drawable.ic_user_loc_1;
                } else if (mAccuracy < 25) {
                    pointerDrawableId = R.drawable.ic_user_loc_2;
                } else if (mAccuracy < 35) {
                    pointerDrawableId = R.drawable.ic_user_loc_3;
                } else
                    pointerDrawableId = R.drawable.ic_user_loc_4;

        } else {
            pointerDrawableId = R.drawable.ic_user_loc_gray;
        }

        // If the bitmap cannot be decoded or rotated, the exception is only printed and the style
        // is built without a bitmap.
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), pointerDrawableId);
            // The bearing is baked into the bitmap, so a bearing change needs a new style rather
            // than a marker rotation.
            bitmap = BitmapUtils.rotate(bitmap, this.mDegree);
            markerStyleBuilder.setBitmap(com.carto.utils.BitmapUtils.createBitmapFromAndroidBitmap(bitmap));
        }catch (Exception e){
            e.printStackTrace();
        }
        return markerStyleBuilder.buildStyle();
    }

    /**
     * Create an accuracy circle from mMapPos as its center and mAccuracy as its radius
     * @return Returns an accuracy circle of mAccuracy meters around mMapPos
     */
    private MapPosVector createAccuracyCircle() {
        Coordinate center = new Coordinate(mMapPos.getX(), mMapPos.getY(), Double.NaN);
        Coordinate[] vertices = new GeometryFactory().createPoint(center).buffer(mAccuracy).getCoordinates();
        MapPosVector positions = new MapPosVector();
        for (int i = 0; i < vertices.length; i++) {
            Coordinate coord = vertices[i];
            positions.add(new MapPos(coord.x, coord.y));
        }
        return positions;
    }


    /**
     * Updates/Creates the point and its accuracy area based on the specified parameters
     * @param mapPos The map position of the pointer
     * @param accuracy The accuracy(in meters) of the pointer
     * @param degree Bearing of the pointer in degree(0 to 360)
     * @param liveState Live state of the location data, or NO_CHANGE
     */
    public void updatePoint(MapPos mapPos, float accuracy, float degree, int liveState) {
        boolean pointStyleNeedsUpdate, accuracyNeedsUpdate, degreeNeedsUpdate, posNeedsUpdate;
        pointStyleNeedsUpdate = accuracyNeedsUpdate = degreeNeedsUpdate = posNeedsUpdate = false;

        // The state is stored even when it is unchanged, but the style is rebuilt only when it
        // differs.
        if (liveState != NO_CHANGE) {
            if (liveState != mLiveState) {
                pointStyleNeedsUpdate = true;
            }
            mLiveState = liveState;
        }

        // A null mapPos keeps the previous position, and identical coordinates do not count as a
        // move.
        if (mapPos != null && mMapPos != null && mMapPos.getX()==mapPos.getX() && mMapPos.getY()==mapPos.getY()){
            // do nothing
        }else if (mapPos != null){
            mMapPos = mapPos;
            posNeedsUpdate = true;
        }

        //the first accuracy, and then a change of more than 10 meters, should register
        if (accuracy != NO_CHANGE && (mAccuracyPolygon == null || Math.abs(mAccuracy - accuracy) > 10)) {
            mAccuracy = accuracy;
            accuracyNeedsUpdate = true;
        }
        //degree change of more than 5 degrees should register
        if (degree != NO_CHANGE && Math.abs(mDegree - degree) > 5) {
            mDegree = degree;
            degreeNeedsUpdate = true;
        }

        // Nothing is drawn until a position is known. The values above are stored even when there
        // is no data source.
        if (mMapPos != null && mDataSource != null) {
            //update pointer
            if (mPointMarker == null) { //if mPointMarker does not exist, a new one must be created

                MarkerStyle markerStyle = getPointStyle();
                //add main point marker
                mPointMarker = new Marker(mMapPos, markerStyle);
                mPointMarker.setMetaDataElement("id", new Variant("location_point"));
                mPointMarker.setMetaDataElement(POINTER_META_DATA_KEY, new Variant(true));
                mDataSource.add(mPointMarker);
            } else {

                // An accuracy change also restyles the marker, because the accuracy band chooses
                // the drawable.
                if (pointStyleNeedsUpdate || degreeNeedsUpdate || accuracyNeedsUpdate) {

                    //update point marker style
                    MarkerStyle markerStyle = getPointStyle();
                    mPointMarker.setStyle(markerStyle);
                }

                if (posNeedsUpdate) {
                    //update current mapPos
                    mPointMarker.setPos(mMapPos);
                }
            }

            //update accuracy circle

            if (mAccuracyPolygon == null) {
                final MapPosVector vertices = createAccuracyCircle();
                mAccuracyPolygon = new Polygon(vertices, getAccuracyAreaPolygonStyle());
                mDataSource.add(mAccuracyPolygon);
            } else {

                // The temporary Polygon only supplies geometry and style. The existing element is
                // kept so that it stays the one held in the data source.
                if (accuracyNeedsUpdate || posNeedsUpdate) {
                    // accuracy circle.
                    final MapPosVector vertices = createAccuracyCircle();
                    Polygon newPolygon = new Polygon(vertices, getAccuracyAreaPolygonStyle());
                    mAccuracyPolygon.setGeometry(newPolygon.getGeometry());
                    mAccuracyPolygon.setStyle(newPolygon.getStyle());
                }
            }
        }

    }

    /**
     * Getter for the current map location position marker
     * @return Returns current MapPos of the location point
     */
    public MapPos getCurrentMapPos() {
        return mMapPos;
    }

    /**
     * Both elements exist only after updatePoint has run with a position and a data source, so
     * call this only after that.
     */
    public void setVisible(boolean visible){
        mPointMarker.setVisible(visible);
        mAccuracyPolygon.setVisible(visible);
    }
}
