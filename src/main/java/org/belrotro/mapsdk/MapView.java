/*
 * Wraps the Carto map view in a widget with zoom, my-location, compass and logo controls, and
 * turns map events into typed callbacks for markers, shapes, info windows and camera moves.
 * Construction reads theme attributes, inflates the layout, registers the license, then builds the
 * base, marker and shape layers, each step using the map view and projection set before it.
 * addLayer and removeLayer keep the keys in layersOrder at the same indices as the map's layer
 * list. Markers and shapes sit in UUID-keyed maps beside their data sources, and clicks find them
 * through "meta_id" metadata. Camera moves arm a one-shot finish callback that onMapStable fires.
 */
package org.belrotro.mapsdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.carto.components.PanningMode;
import com.carto.core.BinaryData;
import com.carto.core.MapBounds;
import com.carto.core.MapPos;
import com.carto.core.MapRange;
import com.carto.core.ScreenBounds;
import com.carto.core.ScreenPos;
import com.carto.core.Variant;
import com.carto.datasources.LocalVectorDataSource;
import com.carto.datasources.BelrotroOnlineDataSource;
import com.carto.datasources.TileDataSource;
import com.carto.graphics.Color;
import com.carto.layers.ClusteredVectorLayer;
import com.carto.layers.Layer;
import com.carto.layers.VectorElementEventListener;
import com.carto.layers.VectorLayer;
import com.carto.layers.VectorTileLayer;
import com.carto.layers.VectorTileRenderOrder;
import com.carto.projections.EPSG3857;
import com.carto.projections.Projection;
import com.carto.styles.BalloonPopupMargins;
import com.carto.styles.BalloonPopupStyle;
import com.carto.styles.BalloonPopupStyleBuilder;
import com.carto.styles.CompiledStyleSet;
import com.carto.styles.LineStyle;
import com.carto.styles.LineStyleBuilder;
import com.carto.styles.MarkerStyleBuilder;
import com.carto.ui.BalloonPopupButtonClickInfo;
import com.carto.ui.ClickType;
import com.carto.ui.MapClickInfo;
import com.carto.ui.MapEventListener;
import com.carto.ui.VectorElementClickInfo;
import com.carto.utils.BitmapUtils;
import com.carto.utils.ZippedAssetPackage;
import com.carto.vectorelements.BalloonPopup;
import com.carto.vectorelements.BalloonPopupEventListener;
import com.carto.vectortiles.MBVectorTileDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

import org.belrotro.common.model.LatLng;
import org.belrotro.common.model.LatLngBounds;
import org.belrotro.mapsdk.exceptions.NullProjectionException;
import org.belrotro.mapsdk.internal.elements.MapElement;
import org.belrotro.mapsdk.internal.elements.MyLocationPointerCircle;
import org.belrotro.mapsdk.internal.layer.BelrotroClusterElementBuilder;
import org.belrotro.mapsdk.internal.settings.MapSettingsDelegate;
import org.belrotro.mapsdk.internal.utils.LatLngUtils;
import org.belrotro.mapsdk.internal.utils.UserLocationUpdater;
import org.belrotro.mapsdk.internal.view.LocationWatcherView;
import org.belrotro.mapsdk.model.Circle;
import org.belrotro.mapsdk.model.Label;
import org.belrotro.mapsdk.model.Marker;
import org.belrotro.mapsdk.model.Polygon;
import org.belrotro.mapsdk.model.Polyline;
import org.belrotro.mapsdk.style.BelrotroMapStyle;

import net.lingala.zip4j.ZipFile;

import org.locationtech.jts.algorithm.Angle;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.util.GeometricShapeFactory;

/**
 * Three roles meet here. LocationWatcherView delivers location updates to onLocationChanged. The
 * Observer side receives the info-window requests that markers send to update. The
 * SensorEventListener side turns the user marker from accelerometer and magnetometer readings.
 * Sensors are registered in initial and onAttachedToWindow, and unregistered in
 * onDetachedFromWindow.
 */
public class MapView extends LocationWatcherView implements Observer, SensorEventListener {
    /**
     * Side length handed to MarkerStyleBuilder.setSize for the user-location marker that
     * updateMyLocationPointer builds on the first location update.
     */
    private static final float MARKER_SIZE = 60;
    /**
     * Filled from XML attributes by setTheme, which the attribute constructors run before initial.
     * addBaseMapLayer reads it for two things: to write colours into the style file, and to switch
     * a style parameter to "custom" for each colour that is set.
     */
    private Theme theme = new Theme();

    /**
     * Keys stored in layersOrder. Each key appears once, because addLayer ignores a key already
     * present. Category marker layers share the same key space, using the category name or the
     * name followed by "clusterable". A category whose name equals a key already in the list
     * therefore gets no layer of its own.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayerType {
        String BASE_MAP = "day";
        String TRAFFIC_LAYER = "traffic";
        String POI_LAYER = "poi";
        String POINTER_LAYER = "pointer";
        String USER_MARKER_LAYER = "marker";
        String USER_NO_CLUSTER_MARKER_LAYER = "no_cluster_marker";
        String MARKER_WINDOW_INFO_LAYER = "window_info";
        String USER_ELEMENT_LAYER = "element";
        String PARCEL_LAYER = "parcel";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LogoType {
        String DEFAULT = "default";
        String BLACK_AND_WHITE = "black_and_white";
        String TRANSPARENT = "transparent";
    }

    /**
     * category marker layers and data sources, keyed by category name
     */
    private HashMap<String, VectorLayer> vectorLayers;
    /**
     * Created lazily by the category addMarker overloads. Holds one LocalVectorDataSource per
     * category key, with clustered categories keyed as the name plus "clusterable".
     * clearCategoryMarkers and clearMarkers empty each source before dropping it.
     */
    private HashMap<String, LocalVectorDataSource> userDataSources;
    /**
     * Holds, for each category key, the marker most recently added under it; every add under that
     * key overwrites the entry.
     */
    private HashMap<String, Marker> usersCategoryMarkers;

    /**
     * order of the layers added to the map
     */
    private ArrayList<String> layersOrder = new ArrayList<>();
    /**
     * Record whether the traffic and POI layers are on. Their setters act only when the new value
     * differs, and setMapStyle rebuilds the POI layer only while isPoiEnabled is true.
     */
    private boolean isTrafficEnabled = false;
    private boolean isPoiEnabled = false;
    /**
     * Set by the one-argument setStaticMap together with switching map user input; the overload
     * that takes a click listener leaves it unchanged.
     */
    public boolean isStaticMapEnabled = false;
    /**
     * Gate read by onLocationChanged. While false, incoming location updates neither move the
     * pointer nor redraw the accuracy circle or the user marker.
     */
    private boolean myLocationEnabled;
    /**
     * Drives three things: the style name chosen in addBaseMapLayer, the background bitmap in
     * updateMapBackground, and the day or night parameters of the POI layer. setMapStyle is the
     * path that changes it and rebuilds all three.
     */
    private @BelrotroMapStyle
    int mapStyle = BelrotroMapStyle.DAY;
    /***
     *  region User layers containers
     */
    private HashMap<UUID, Marker> userMarkers = new HashMap<>();
    /**
     * Shapes added through addShape, keyed by UUID. addShape skips a UUID already present, and
     * onUserElementLayerClicked resolves clicks through this map.
     */
    private HashMap<UUID, MapElement> userElements = new HashMap<>();
    /**
     * endregion
     */

    /**
     * region User listener containers
     */
    // marker click listener
    private OnMarkerClickListener onMarkerClickListener;
    private OnMarkerDoubleClickListener onMarkerDoubleClickListener;
    private OnMarkerLongClickListener onMarkerLongClickListener;

    // shape click listener
    private OnCircleClickListener onCircleClickListener;
    private OnCircleDoubleClickListener onCircleDoubleClickListener;
    private OnCircleLongClickListener onCircleLongClickListener;
    private OnLabelClickListener onLabelClickListener;
    private OnLabelDoubleClickListener onLabelDoubleClickListener;
    private OnLabelLongClickListener onLabelLongClickListener;
    private OnPolylineClickListener onPolylineClickListener;
    private OnPolylineDoubleClickListener onPolylineDoubleClickListener;
    private OnPolylineLongClickListener onPolylineLongClickListener;
    private OnPolygonClickListener onPolygonClickListener;
    private OnPolygonDoubleClickListener onPolygonDoubleClickListener;
    private OnPolygonLongClickListener onPolygonLongClickListener;

    //cameras, and movements observer
    private OnCameraMoveFinishedListener onCameraMoveFinishedListener;
    /**
     * One-shot finish callback. cameraMoveStarted arms it, and onMapStable fires it and sets it
     * back to null. Both sides lock on this MapView, because arming happens on the caller's thread
     * and firing on the map's event thread.
     */
    private OnCameraMoveFinishedListener localOnCameraMoveFinishedListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraMoveStartListener onCameraMoveStartListener;

    // map events observer
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMapDoubleClickListener onMapDoubleClickListener;
    private OnMyLocationClickListener onMyLocationClickListener;
    private OnMyLocationButtonClickListener onMyLocationButtonClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    /**
     * endregion
     */

    /**
     * region Layers, data source
     */
    private LocalVectorDataSource myLocationPointerLayerDataSource;
    /**
     * userMarkersLayerDataSource feeds both userMarkersLayer and userClusteredMarkersLayer, so
     * switching clustering changes the presentation without moving any marker.
     * myLocationPointerLayerDataSource stays null until the first location update creates its
     * layer.
     */
    private LocalVectorDataSource userMarkersLayerDataSource;
    private LocalVectorDataSource userNoClusterMarkersLayerDataSource;
    private LocalVectorDataSource userElementsLayerDataSource;
    private LocalVectorDataSource markersWindowInfoLayerDataSource;


    /**
     * endregion
     */

    /**
     * internal elements and layers
     */
    private VectorLayer userMarkersLayer;
    private VectorLayer userNoClusterMarkersLayer;
    /**
     * Only one of userMarkersLayer and userClusteredMarkersLayer is on the map at a time, under
     * the USER_MARKER_LAYER key; the settings delegate swaps them when clustering is toggled.
     */
    private VectorLayer userClusteredMarkersLayer;
    private VectorLayer userElementsLayer;
    private VectorLayer myLocationPointerLayer;
    private VectorLayer markersWindowInfoLayer;
    /**
     * Null until the first location update. setMyLocationEnabled checks for null before changing
     * its visibility, so toggling before any update only starts or pauses the watcher.
     */
    private MyLocationPointerCircle myLocationPointerCircle;
    /**
     * Built for the first accuracy circle and reused for every later one.
     */
    private LineStyle userLocationAccuracyLineStyle;

    /**
     * The single info-window popup on the map, or null. update hides it before showing another.
     * onMarkerWindowInfoLayerElementClicked compares its meta_id with the meta_id of the clicked
     * popup.
     */
    private BalloonPopup visibleWindowInfoPopup;

    /**
     * sensor
     */
    private SensorEventListener mSensorEventListener;
    private ArrayList<Float> sensorDegreeAverage;
    private SensorManager mSensorManager;

    /**
     * Map move helper
     */
    private int mTouchState = TouchState.NONE;
    /**
     * mTouchState is written by the touch listener on the UI thread and read by onMapMoved. A
     * gesture start is reported only on the NEW_MOVE to HANDLED_MOVE step, so once per touch
     * however many move events follow. lastCameraMoveType holds the type passed to the latest
     * cameraMoveStarted; the armed callback reads it when it fires, and it stays INITIAL_MOVE
     * until a first move starts.
     */
    private int lastCameraMoveType = CameraMoveType.INITIAL_MOVE;

    /**
     * The wrapped Carto view, found in the inflated layout by initComponents. The settings
     * delegate and initMap both use it, so it has to be assigned before either runs.
     */
    private com.carto.ui.MapView map;
    private LinearLayout zoomInBtn;
    private LinearLayout zoomOutBtn;
    private LinearLayout myLocationBtn;
    private LinearLayout compassBtn;
    private ImageView belrotroLogo;
    /**
     * Created first in initial, but its delegate touches the buttons and the map. Setters that
     * trigger the delegate therefore work only after initComponents has found those views;
     * initComponentsBehaviour is the first caller that does.
     */
    private Settings settings;

    /**
     * Replaced by every style-set build, whether from the cached archive or the assets package, so
     * it holds whichever set was compiled last.
     */
    private CompiledStyleSet compiledStyleSet;
    /**
     * The cluster builder created in initMarkersLayers. Each new clustered category in addMarker
     * replaces it, and setMarkerClusterer configures only the one currently held.
     */
    private BelrotroClusterElementBuilder clusterElementBuilder;

    /**
     * accuracy layer circle
     */
    private Circle accuracyCircle;

    /**
     * supporting marker and circle rotation
     */
    private final float[] rotationMatrix = new float[9];
    /**
     * rotationMatrix is the 3x3 output of SensorManager.getRotationMatrix, stored as nine floats.
     * orientationAngles receives azimuth, pitch and roll in radians from
     * SensorManager.getOrientation; onSensorChanged uses only the azimuth at index 0.
     */
    public final float[] orientationAngles = new float[3];
    /**
     * Each of these stays null until the first event from its sensor arrives; the rotation is
     * computed only once both are non-null.
     */
    private float[] accelerometerReading;
    private float[] magnetometerReading;

    /**
     * Marker turned by onSensorChanged. It is set by enableUserMarkerRotation or, if still null,
     * created and added on the first location update.
     */
    private Marker userMarker;
    /**
     * Heading in degrees carried between sensor events. A negative azimuth is stored as 360 minus
     * its size and a positive one as is, so after a reading the value lies between 0 and 360.
     */
    private float markerAngle;

    /**
     * Programmatic construction has no XML attributes, so setTheme is skipped and the theme keeps
     * the values a new Theme starts with.
     */
    public MapView(Context context) {
        super(context);
        initial(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setTheme has to run before initial, because initial builds the base map from the theme
        // colours.
        setTheme(attrs);
        initial(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTheme(attrs);
        initial(context);
    }

    private void setTheme(AttributeSet attrs) {
        // getString yields null for an attribute that is not set. addBaseMapLayer then leaves that
        // parameter on the style name instead of "custom".
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.MapView, 0, 0);

        try {
            this.theme.setStreetColor(typedArray.getString(R.styleable.MapView_streetColor));
            this.theme.setTrunkColor(typedArray.getString(R.styleable.MapView_trunkColor));
            this.theme.setCyclewayColor(typedArray.getString(R.styleable.MapView_cyclewayColor));
            this.theme.setHospitalColor(typedArray.getString(R.styleable.MapView_hospitalColor));
            this.theme.setCountriesBorderColor(typedArray.getString(R.styleable.MapView_countriesBorderColor));
            this.theme.setProvincesBorderColor(typedArray.getString(R.styleable.MapView_provincesBorderColor));
            this.theme.setResidentialAreaColor(typedArray.getString(R.styleable.MapView_residentialAreaColor));
            // Boolean.parseBoolean gives true only for "true" in any letter case and false for
            // null, so a missing or differently spelled attribute leaves the zone off.
            this.theme.setOddEvenZoneEnabled(Boolean.parseBoolean(typedArray.getString(R.styleable.MapView_oddEvenZoneEnabled)));
            this.theme.setTrafficZoneEnabled(Boolean.parseBoolean(typedArray.getString(R.styleable.MapView_trafficZoneEnabled)));
        } finally {
            // Recycling in finally lets the TypedArray be reused even if one of the setters
            // throws.
            typedArray.recycle();
        }
    }

    /**
     * The order matters here. settings must exist before initComponentsBehaviour calls its
     * setters, and components must be found before any delegate touches a button. initMap sets the
     * projection that every LocalVectorDataSource made afterwards is built with.
     */
    private void initial(Context context) {
        // initial settings class and make action on settings process
        settings = new Settings(new MapSettingsDelegate() {
            @Override
            public void setZoomButtonsEnabled(boolean isEnable) {
                zoomInBtn.setVisibility(settings.isZoomControlsEnabled() ? VISIBLE : GONE);
                zoomOutBtn.setVisibility(settings.isZoomControlsEnabled() ? VISIBLE : GONE);
            }

            @Override
            public void setMapRotationEnabled(boolean isEnable) {
                map.getOptions().setRotatable(isEnable);
            }

            @Override
            public void setMyLocationButtonEnabled(boolean isEnable) {
                myLocationBtn.setVisibility(settings.isMyLocationButtonEnabled() ? VISIBLE : GONE);
            }

            @Override
            public void setZoomGesturesEnabled(boolean isEnable) {
                map.getOptions().setZoomGestures(isEnable);
            }

            @Override
            public void setMarkerClusteringEnabled(boolean isEnable) {
                // Removes whichever layer sits under USER_MARKER_LAYER and appends the other one.
                // Both read userMarkersLayerDataSource, so markers survive the swap. The re-added
                // layer moves to the end of the layer list, after shapes and any category layers.
                removeLayer(LayerType.USER_MARKER_LAYER);
                if (isEnable)
                    addLayer(LayerType.USER_MARKER_LAYER, userClusteredMarkersLayer);
                else
                    addLayer(LayerType.USER_MARKER_LAYER, userMarkersLayer);
            }

            @Override
            public void setBelrotroLogoMargins(int startMargin, int bottomMargin) {
                ((ConstraintLayout.LayoutParams) belrotroLogo.getLayoutParams()).setMargins(0, 0, 0, bottomMargin);
                ((ConstraintLayout.LayoutParams) belrotroLogo.getLayoutParams()).setMarginStart(startMargin);
            }

            @Override
            public void setZoomRange(MapRange mapRange) {
                map.getOptions().setZoomRange(mapRange);
            }

            @Override
            public MapRange getZoomRange() {
                return map.getOptions().getZoomRange();
            }

            @Override
            public void setTiltRange(MapRange mapRange) {
                map.getOptions().setTiltRange(mapRange);
            }

            @Override
            public MapRange getTiltRange() {
                return map.getOptions().getTiltRange();
            }
        });
        // With attachToRoot true, the layout's children are added to this view and inflate returns
        // this view, so the findViewById calls in initComponents search those children.
        View mapView = LayoutInflater.from(context).inflate(R.layout.map_view, this, true);
        initComponents(mapView);
        initComponentsBehaviour();
        authenticate();
        initMap();
        initMarkersLayers();

        initSensor();

        // initial user shapes layer
        userElementsLayerDataSource = new LocalVectorDataSource(getBaseProjection());
        // Built after initMarkersLayers, so the shape layer follows the marker layers in the layer
        // list. Its data source takes the EPSG3857 projection that initMap has already set.
        userElementsLayer = new VectorLayer(userElementsLayerDataSource);
        userElementsLayer.setVectorElementEventListener(new VectorElementEventListener() {
            @Override
            public boolean onVectorElementClicked(VectorElementClickInfo vectorElementClickInfo) {
                onUserElementLayerClicked(vectorElementClickInfo);
                return super.onVectorElementClicked(vectorElementClickInfo);
            }
        });
        addLayer(LayerType.USER_ELEMENT_LAYER, userElementsLayer);
    }

    /**
     * Adds three layers in a fixed order: info-window popups, then unclustered markers, then the
     * clustered or plain marker layer chosen by the clustering setting. The popup layer therefore
     * comes first after the base map in layersOrder.
     */
    private void initMarkersLayers() {
        //region Info Layer Markers
        markersWindowInfoLayerDataSource = new LocalVectorDataSource(getBaseProjection());
        markersWindowInfoLayer = new VectorLayer(markersWindowInfoLayerDataSource);
        markersWindowInfoLayer.setVectorElementEventListener(new VectorElementEventListener() {
            @Override
            public boolean onVectorElementClicked(VectorElementClickInfo vectorElementClickInfo) {
                onMarkerWindowInfoLayerElementClicked(vectorElementClickInfo);
                return super.onVectorElementClicked(vectorElementClickInfo);
            }
        });
        addLayer(LayerType.MARKER_WINDOW_INFO_LAYER, markersWindowInfoLayer);
        //endregion

        //region User No Cluster Markers
        userNoClusterMarkersLayerDataSource = new LocalVectorDataSource(getBaseProjection());
        userNoClusterMarkersLayer = new VectorLayer(userNoClusterMarkersLayerDataSource);
        userNoClusterMarkersLayer.setVectorElementEventListener(new VectorElementEventListener() {
            @Override
            public boolean onVectorElementClicked(VectorElementClickInfo vectorElementClickInfo) {
                onMarkerLayerElementClicked(vectorElementClickInfo);
                return super.onVectorElementClicked(vectorElementClickInfo);
            }
        });
        addLayer(LayerType.USER_NO_CLUSTER_MARKER_LAYER, userNoClusterMarkersLayer);
        //endregion

        //region User Clustered Markers
        userMarkersLayerDataSource = new LocalVectorDataSource(getBaseProjection());
        userMarkersLayer = new VectorLayer(userMarkersLayerDataSource);
        userMarkersLayer.setVectorElementEventListener(new VectorElementEventListener() {
            @Override
            public boolean onVectorElementClicked(VectorElementClickInfo vectorElementClickInfo) {
                onMarkerLayerElementClicked(vectorElementClickInfo);
                return super.onVectorElementClicked(vectorElementClickInfo);
            }
        });
        // The clustered layer shares userMarkersLayerDataSource with userMarkersLayer and groups
        // its markers through clusterElementBuilder, the builder that setMarkerClusterer
        // configures.
        clusterElementBuilder = new BelrotroClusterElementBuilder(getContext(), getBaseProjection());
        userClusteredMarkersLayer = new ClusteredVectorLayer(userMarkersLayerDataSource, clusterElementBuilder);
        userClusteredMarkersLayer.setVectorElementEventListener(new VectorElementEventListener() {
            @Override
            public boolean onVectorElementClicked(VectorElementClickInfo vectorElementClickInfo) {
                onMarkerLayerElementClicked(vectorElementClickInfo);
                return super.onVectorElementClicked(vectorElementClickInfo);
            }
        });
        // Reads the starting clustering flag straight from settings; later changes arrive through
        // the delegate's setMarkerClusteringEnabled.
        if (settings.isMarkerClusteringEnabled())
            addLayer(LayerType.USER_MARKER_LAYER, userClusteredMarkersLayer);
        else
            addLayer(LayerType.USER_MARKER_LAYER, userMarkersLayer);
        //endregion
    }

    /**
     * The projection must be set before any getBaseProjection call, since that method reads it
     * back from these options. All coordinate conversions and local data sources in this class use
     * EPSG3857.
     */
    private void initMap() {
        // choose local carto projection
        map.getOptions().setBaseProjection(new EPSG3857());
        map.getOptions().setPanningMode(PanningMode.PANNING_MODE_STICKY);

        // manage initial map start configuration
        map.setFocusPos(getBaseProjection().fromLatLong(35.69997, 51.33800), 0);
        // Both start values use duration 0, so they jump without animation. No cameraMoveStarted
        // follows, so this start position arms no finish callback and the move type stays
        // INITIAL_MOVE.
        map.setZoom(14f, 0);

        // add map base layer
        addBaseMapLayer();
        updateMapBackground();
    }

    /**
     * NIGHT gets the night bitmap, STYLE_3 the gray one, and every other style the day one. The
     * Android bitmap is converted before it is set as the map background.
     */
    private void updateMapBackground() {
        Bitmap bitmap;
        if (mapStyle == BelrotroMapStyle.NIGHT) {
            bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.map_background_night);
        } else {
            if (mapStyle == BelrotroMapStyle.STYLE_3) {
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.map_background_gray);
            } else {
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.map_background_day);
            }
        }
        map.getOptions().setBackgroundBitmap(BitmapUtils.createBitmapFromAndroidBitmap(bitmap));
    }

    /**
     * Reads the license text from a raw resource, turns CRLF line endings into LF, and registers
     * the result with the Carto map view.
     */
    private void authenticate() {
        String liceseString;
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.belrotro);
            byte licenseByte[] = new byte[inputStream.available()];
            inputStream.read(licenseByte);
            liceseString = new String(licenseByte).replace("\r\n", "\n");
        } catch (Exception e) {
            e.printStackTrace();
            liceseString = "Error: can't find belrotro.license in raw folder.";
        }
        // If liceseString is empty then it means that we could not find the license file
        if (liceseString == null || liceseString.length() == 0)
            Log.e("Authentication Error", "Error: can't find belrotro.license in raw folder.");

        // Register app using licenseString on MapsDK
        com.carto.ui.MapView.registerLicense(liceseString, getContext());
    }

    /**
     * Reads the projection from the map options on each call, so it returns the EPSG3857 instance
     * set in initMap.
     */
    private Projection getBaseProjection() {
        return map.getOptions().getBaseProjection();
    }

    private void initComponents(View mapView) {
        map = mapView.findViewById(R.id.carto_map);
        zoomInBtn = mapView.findViewById(R.id.zoom_in_btn);
        zoomOutBtn = mapView.findViewById(R.id.zoom_out_btn);
        myLocationBtn = mapView.findViewById(R.id.my_location_btn);
        compassBtn = mapView.findViewById(R.id.compass_btn);
        belrotroLogo = mapView.findViewById(R.id.belrotro_logo_iv);
    }

    private void initComponentsBehaviour() {
        // Setting each flag to its own value runs the delegate, which shows or hides the zoom and
        // my-location buttons to match the stored setting.
        settings.setZoomControlsEnabled(settings.isZoomControlsEnabled());
        settings.setMyLocationButtonEnabled(settings.isMyLocationButtonEnabled());

        float scale = getContext().getResources().getDisplayMetrics().density;
        // Converts 10 dp to pixels, adding 0.5 before truncating so the value rounds. At density
        // 2.625, 10*2.625+0.5 = 26.75 gives 26 px; at density 3, 30.5 gives 30 px.
        int margin = (int) (10.0f * scale + 0.5f);
        settings.setBelrotroLogoMargins(margin, margin);

        zoomInBtn.setOnClickListener(v -> {
            // Each zoom control asks for a 0.3 s zoom by one level, then arms the finish callback
            // with type API_ANIMATION.
            map.setZoom(map.getZoom() + 1, 0.3f);
            cameraMoveStarted(CameraMoveType.API_ANIMATION);
        });

        zoomOutBtn.setOnClickListener(v -> {
            map.setZoom(map.getZoom() - 1, 0.3f);
            cameraMoveStarted(CameraMoveType.API_ANIMATION);
        });

        myLocationBtn.setOnClickListener(v -> {
            boolean isHandled = false;
            if (onMyLocationButtonClickListener != null) {
                isHandled = onMyLocationButtonClickListener.OnMyLocationButtonClick();
            }
            // if the developer's listener has handled the click then we shouldn't take any action,
            // otherwise move the camera to the user's location
            if (!isHandled) {
                // A one-off location updater. On its first location update it centres the map over
                // one second, arms an API_ANIMATION finish callback and calls pauseLocationUpdate,
                // so one click uses one update.
                new UserLocationUpdater(getContext()) {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (map != null) {
                            map.setFocusPos(getBaseProjection().fromLatLong(location.getLatitude(), location.getLongitude()), 1.0f);
                            cameraMoveStarted(CameraMoveType.API_ANIMATION);
                        }
                        pauseLocationUpdate();
                    }
                }.startLocationUpdate();
            }
        });


        compassBtn.setOnClickListener(v -> {
            // Rotates back to rotation 0 over half a second. onMapStable hides the button again
            // once the absolute rotation is 5 or less.
            map.setMapRotation(0f, 0.5f);
            cameraMoveStarted(CameraMoveType.API_ANIMATION);
        });

        belrotroLogo.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://platform.example"));
            getContext().startActivity(intent);
        });

        /*
         * dispatch move gesture to once instead of called several times
         */
        map.setOnTouchListener(new OnTouchListener() {
            // Position of the latest ACTION_DOWN, the origin for the displacement measured on each
            // ACTION_MOVE.
            private float startX;
            private float startY;
            private GestureDetector gestureDetector;

            {
                // The detector catches double taps. A double tap zooms the map without a drag, so
                // the distance check below might never mark it.
                gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // Marks a pending move so that onMapMoved reports the double-tap zoom as a
                        // GESTURE start. Returning false leaves the double tap unconsumed.
                        if (mTouchState == TouchState.NONE)
                            mTouchState = TouchState.NEW_MOVE;
                        return false;
                    }
                });
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event reaches the detector first; this listener never consumes events
                // itself.
                gestureDetector.onTouchEvent(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float dx = startX - event.getX();
                        float dy = startY - event.getY();
                        float distance = (float) Math.sqrt(dx * dx + dy * dy);

                        // Any nonzero displacement counts as a move. Only NONE advances to
                        // NEW_MOVE, so a move already reported stays HANDLED_MOVE until the finger
                        // lifts.
                        if (distance > 0) {
                            if (mTouchState == TouchState.NONE)
                                mTouchState = TouchState.NEW_MOVE;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Lifting or cancelling ends the touch, so the next drag starts again from
                        // NONE and is reported as a new gesture.
                        mTouchState = TouchState.NONE;
                        break;
                }
                // Returning false lets the Carto view handle the event itself for panning, zooming
                // and clicks.
                return false;
            }
        });

        map.setMapEventListener(new MapEventListener() {
            @Override
            public void onMapIdle() {
                super.onMapIdle();
                // Like the move listener below, this runs on the thread that delivers map events,
                // not the UI thread, so the listener must post any view changes itself.
                if (onCameraIdleListener != null) {
                    onCameraIdleListener.onCameraIdle();
                }
            }

            @Override
            public void onMapMoved() {
                super.onMapMoved();

                // if touch state equal to new_move then it means the user tapped on screen and is moving the map
                // so that in this case we change state of mTouchState to HANDLED_MOVE
                if (mTouchState == TouchState.NEW_MOVE) {
                    // Advancing to HANDLED_MOVE before reporting means that the many onMapMoved
                    // calls of one drag yield a single GESTURE start.
                    mTouchState = TouchState.HANDLED_MOVE;
                    cameraMoveStarted(CameraMoveType.GESTURE);
                }

                // Map events arrive on the render thread, so the view is changed on the UI thread.
                post(() -> compassBtn.setRotation(map.getMapRotation()));

                // Called for every movement event, many times per move, directly on the event
                // thread.
                if (onCameraMoveListener != null) {
                    onCameraMoveListener.onCameraMove();
                }
            }

            @Override
            public void onMapStable() {
                super.onMapStable();
                // The view update is posted to the UI thread, whatever the context is.
                try {
                    post(() -> {
                        // Shows the compass when the rotation exceeds 5 degrees either way: 6 or
                        // -6 shows it, while 5 or -5 hides it.
                        if (Math.abs(map.getMapRotation()) > 5)
                            compassBtn.setVisibility(VISIBLE);
                        else
                            compassBtn.setVisibility(GONE);
                    });
                } catch (Exception ignored) {
                }
                // The finish callback fires at most once per started move. Moves that never went
                // through cameraMoveStarted report no finish. The lock keeps a move armed on the UI
                // thread meanwhile from being cleared here.
                synchronized (MapView.this) {
                    if (localOnCameraMoveFinishedListener != null) {
                        localOnCameraMoveFinishedListener.onCameraMoveFinished(lastCameraMoveType);
                        localOnCameraMoveFinishedListener = null;
                    }
                }
            }

            @Override
            public void onMapClicked(MapClickInfo mapClickInfo) {
                super.onMapClicked(mapClickInfo);
                switch (mapClickInfo.getClickType()) {
                    case CLICK_TYPE_SINGLE:
                        // A single tap first closes any open info window, then reports the tapped
                        // position converted to latitude and longitude.
                        hideVisibleMarkerWindowInfo();
                        if (onMapClickListener != null)
                            onMapClickListener.onMapClick(LatLngUtils.fromMapPos(mapClickInfo.getClickPos(), getBaseProjection()));
                        break;
                    case CLICK_TYPE_LONG:
                        if (onMapLongClickListener != null)
                            onMapLongClickListener.onMapLongClick(LatLngUtils.fromMapPos(mapClickInfo.getClickPos(), getBaseProjection()));
                        break;
                    case CLICK_TYPE_DOUBLE:
                        // Zooms in by one level around the tapped point over 0.3 s, reports the
                        // double click, then arms a GESTURE finish callback.
                        map.setZoom(map.getZoom() + 1, mapClickInfo.getClickPos(), 0.3f);
                        if (onMapDoubleClickListener != null)
                            onMapDoubleClickListener.onMapDoubleClick(LatLngUtils.fromMapPos(mapClickInfo.getClickPos(), getBaseProjection()));
                        cameraMoveStarted(CameraMoveType.GESTURE);
                        break;
                }
            }
        });
    }

    /**
     * Calls the start listener, records the type and arms a fresh finish callback. A second start
     * before the map settles replaces the armed callback, so overlapping moves yield one finish
     * report. That report carries the type of the latest start, because the lambda reads
     * lastCameraMoveType when it fires.
     */
    private void cameraMoveStarted(int type) {
        if (onCameraMoveStartListener != null) {
            onCameraMoveStartListener.onCameraMoveStart(type);
        }
        lastCameraMoveType = type;
        synchronized (this) {
            localOnCameraMoveFinishedListener = cameraMoveType -> {
                if (onCameraMoveFinishedListener != null) {
                    onCameraMoveFinishedListener.onCameraMoveFinished(lastCameraMoveType);
                }
            };
        }
    }

    /**
     * Builds the pointer layer once and appends it to the layer list; later calls find the layer
     * already set and do nothing.
     */
    private void initialMyLocationPointerLayer() {
        if (myLocationPointerLayer == null) {
            myLocationPointerLayerDataSource = new LocalVectorDataSource(getBaseProjection());
            myLocationPointerLayer = new VectorLayer(myLocationPointerLayerDataSource);
            addLayer(LayerType.POINTER_LAYER, myLocationPointerLayer);
            myLocationPointerLayer.setVectorElementEventListener(new VectorElementEventListener() {
                @Override
                public boolean onVectorElementClicked(VectorElementClickInfo vectorElementClickInfo) {
                    // Reports a my-location click only for elements that carry
                    // MyLocationPointerCircle.POINTER_META_DATA_KEY. It passes the clicked map
                    // position, converted to latitude and longitude, rather than the pointer's own
                    // position.
                    if (vectorElementClickInfo.getVectorElement().containsMetaDataKey(MyLocationPointerCircle.POINTER_META_DATA_KEY) && onMyLocationClickListener != null)
                        onMyLocationClickListener.OnMyLocationClick(LatLngUtils.fromMapPos(vectorElementClickInfo.getClickPos(), getBaseProjection()));
                    return super.onVectorElementClicked(vectorElementClickInfo);
                }
            });
        }
    }

    /**
     * Registers this view for the accelerometer and the magnetic field sensor at the normal rate,
     * with a maximum report latency of 2 microseconds. A device lacking either sensor never has
     * both readings, so the user marker is not turned.
     */
    private void initSensor() {
        // Get an instance of the SensorManager
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null)
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL, 2);
        Sensor magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (magneticField != null) {
            sensorManager.registerListener(this, magneticField, SensorManager.SENSOR_DELAY_NORMAL, 2);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the sensors again after a detach; a sensor already registered is kept once.
        initSensor();
    }

    /**
     * The detach handler unregisters this view from every sensor, matching the registrations
     * redone in onAttachedToWindow.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
    }

    /**
     * Copies an asset byte for byte to the same relative path under the cache directory, in
     * 2048-byte chunks, replacing any earlier copy. The custom subdirectory is created first
     * because the style template lives under custom/. Failures are only logged, so callers carry
     * on with whatever file exists.
     */
    private void copyFileFromAssetsToCache(String fileName) {
        AssetManager assetManager = getContext().getAssets();
        try {
            InputStream inputStream = assetManager.open(fileName);
            new File(getContext().getCacheDir().getPath() + "/custom").mkdirs();
            File outFile = new File(getContext().getCacheDir().getPath(), fileName);
            OutputStream outputStream = new FileOutputStream(outFile);
            int read;
            byte[] buffer = new byte[2048];
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }

    }

    /**
     * Runs inside addBaseMapLayer after day.xml is written and before the archive is read back
     * through getCacheBaseStyle. The package is copied afresh from assets first, so each rebuild
     * starts from the asset archive and adds only the newest day.xml with zip4j.
     */
    private void appendToZipFile() {
        copyFileFromAssetsToCache("styles_custom.zip");
        File file = new File(getContext().getCacheDir().getPath(), "styles_custom.zip");
        File fileToZip = new File(getContext().getCacheDir().getPath(), "custom/day.xml");

        try {
            ZipFile zipFile = new ZipFile(file);
            zipFile.addFile(fileToZip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always compiles the "day" style set from the cached archive. The chosen map style reaches
     * the layer as style parameter values, not as a different style set name.
     */
    private CompiledStyleSet getCustomCompiledStyleSet() {
        ZippedAssetPackage assets = new ZippedAssetPackage(getCacheBaseStyle());
        compiledStyleSet = new CompiledStyleSet(assets, "day");
        return compiledStyleSet;
    }

    /**
     * Rebuilds the base map on each call. It copies the template, writes custom/day.xml with theme
     * colours in place of the custom-* placeholders, packs it into the cached archive, compiles
     * it, and adds a vector tile layer at index 0. Callers remove the old BASE_MAP layer first,
     * since addLayer skips a key already present.
     */
    private void addBaseMapLayer() {
        copyFileFromAssetsToCache("custom/day_orig.xml");

        try {
            File originalStyleFile = new File(getContext().getCacheDir(), "custom/day_orig.xml");
            File styleFile = new File(getContext().getCacheDir(), "custom/day.xml");

            FileOutputStream fos = new FileOutputStream(styleFile);
            OutputStreamWriter osw = new OutputStreamWriter(fos);

            FileInputStream fis = new FileInputStream(originalStyleFile);
            BufferedReader buffreader = new BufferedReader(new InputStreamReader(fis));

            String line;


            while ((line = buffreader.readLine()) != null) {
                // Every placeholder is replaced whether or not its colour is set; an unset colour
                // is written as #ffffff.
                String updatedLine = line.replace("custom-street-color", theme.getStreetColor() != null ? theme.getStreetColor() : "#ffffff")
                        .replace("custom-trunk-color", theme.getTrunkColor() != null ? theme.getTrunkColor() : "#ffffff")
                        .replace("custom-cycleway-color", theme.getCyclewayColor() != null ? theme.getCyclewayColor() : "#ffffff")
                        .replace("custom-provinces-border-color", theme.getProvincesBorderColor() != null ? theme.getProvincesBorderColor() : "#ffffff")
                        .replace("custom-countries-border-color", theme.getCountriesBorderColor() != null ? theme.getCountriesBorderColor() : "#ffffff")
                        .replace("custom-hospital-color", theme.getHospitalColor() != null ? theme.getHospitalColor() : "#ffffff")
                        .replace("custom-residential-area-color", theme.getResidentialAreaColor() != null ? theme.getResidentialAreaColor() : "#ffffff")
                        .replace("custom-traffic-zone-color", theme.getResidentialAreaColor() != null ? theme.getResidentialAreaColor() : "#ffffff");

                osw.write(updatedLine);
            }

            osw.close();
            fos.close();
            fis.close();
            buffreader.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        appendToZipFile();

        MBVectorTileDecoder decoder = new MBVectorTileDecoder(getCustomCompiledStyleSet());
        TileDataSource source = getDataSource(LayerType.BASE_MAP);
        VectorTileLayer baseLayer = new VectorTileLayer(source, decoder);
        // Draws this layer's labels last, after the other map content.
        baseLayer.setLabelRenderOrder(VectorTileRenderOrder.VECTOR_TILE_RENDER_ORDER_LAST);
        // Starts as "day", so a style constant that no case matches keeps the day value.
        String style = "day";
        switch (mapStyle) {
            case BelrotroMapStyle.DAY:
                style = "day";
                break;
            case BelrotroMapStyle.NIGHT:
                style = "night";
                break;
            case BelrotroMapStyle.NAV_DAY:
                style = "nav_day";
                break;
            case BelrotroMapStyle.STYLE_1:
                style = "style_1";
                break;
            case BelrotroMapStyle.STYLE_2:
                style = "style_2";
                break;
            case BelrotroMapStyle.STYLE_3:
                style = "style_3";
                break;
            case BelrotroMapStyle.STYLE_4:
                style = "style_4";
                break;
            case BelrotroMapStyle.STYLE_5:
                style = "style_5";
                break;
            case BelrotroMapStyle.STYLE_6:
                style = "style_6";
                break;
        }

        // setMapStyleParams sets every listed parameter to the style name, and the theme checks
        // below then override the themed ones. For example, with only a street colour set on
        // NIGHT, street becomes "custom" while trunk and hospital stay "night".
        setMapStyleParams(baseLayer, style);

        // The zone parameters are set to "default" only when enabled; otherwise they are never set
        // on this decoder.
        if (theme.isOddEvenZoneEnabled()) {
            decoder.setStyleParameter("odd-even-zone", "default");
        }

        if (theme.isTrafficZoneEnabled()) {
            decoder.setStyleParameter("traffic-zone", "default");
        }

        decoder.setStyleParameter("street", theme.getStreetColor() != null ? "custom" : style);
        decoder.setStyleParameter("trunk", theme.getTrunkColor() != null ? "custom" : style);
        decoder.setStyleParameter("cycleway", theme.getCyclewayColor() != null ? "custom" : style);
        decoder.setStyleParameter("provinces_border", theme.getProvincesBorderColor() != null ? "custom" : style);
        decoder.setStyleParameter("countries_border", theme.getCountriesBorderColor() != null ? "custom" : style);
        decoder.setStyleParameter("hospital", theme.getHospitalColor() != null ? "custom" : style);
        decoder.setStyleParameter("residential_area", theme.getResidentialAreaColor() != null ? "custom" : style);

        // BASE_MAP is inserted at index 0 of both lists, so rebuilding it keeps it first in the
        // layer list.
        addLayer(LayerType.BASE_MAP, baseLayer);
    }

    /**
     * Compiles the named style set from the first "styles_" package in assets. The POI and traffic
     * layers use this, not the themed archive in the cache.
     */
    private CompiledStyleSet getCompiledStyleSet(String styleName) {
        ZippedAssetPackage assets = new ZippedAssetPackage(getAssetsBaseStyle());
        compiledStyleSet = new CompiledStyleSet(assets, styleName);
        return compiledStyleSet;
    }

    /**
     * Maps a tile layer key to an online source with its quota name. POI passes "v2" as the second
     * argument, while the other three keys pass "v1".
     */
    private TileDataSource getDataSource(@LayerType String type) {
        switch (type) {
            case LayerType.TRAFFIC_LAYER:
                return new BelrotroOnlineDataSource("traffic-quota", "v1");
            case LayerType.BASE_MAP:
                return new BelrotroOnlineDataSource("mobile-quota", "v1");
            case LayerType.PARCEL_LAYER:
                return new BelrotroOnlineDataSource("parcel-quota", "v1");
            case LayerType.POI_LAYER:
                return new BelrotroOnlineDataSource("poi-quota", "v2");
        }
        return new BelrotroOnlineDataSource("", "");
    }

    /**
     * Every style other than NIGHT, numbered styles included, gives the POI layer the day
     * parameters.
     */
    private void addPoiLayer() {
        MBVectorTileDecoder decoder = new MBVectorTileDecoder(getCompiledStyleSet("poi"));
        TileDataSource source = getDataSource(LayerType.POI_LAYER);
        VectorTileLayer poiLayer = new VectorTileLayer(source, decoder);
        String style = (mapStyle == BelrotroMapStyle.NIGHT) ? "night" : "day";
        setMapStyleParams(poiLayer, style);
        addLayer(LayerType.POI_LAYER, poiLayer);
    }

    /**
     * Always uses the day parameters, and setMapStyle does not rebuild this layer. A new traffic
     * layer is appended after the layers already present.
     */
    private void addTrafficLayer() {
        MBVectorTileDecoder decoder = new MBVectorTileDecoder(getCompiledStyleSet("traffic"));
        TileDataSource source = getDataSource(LayerType.TRAFFIC_LAYER);
        VectorTileLayer trafficLayer = new VectorTileLayer(source, decoder);
        setMapStyleParams(trafficLayer, "day");
        addLayer(LayerType.TRAFFIC_LAYER, trafficLayer);
    }

    /**
     * Shared by every marker layer, category layers included. It reads meta_id as a UUID, looks it
     * up in userMarkers and calls the listener for the click type. Any exception, such as a
     * missing or malformed meta_id, is caught and ignored, so clicks on elements without a known
     * marker do nothing.
     */
    private void onMarkerLayerElementClicked(VectorElementClickInfo vectorElementClickInfo) {
        try {
            UUID id =
                    UUID.fromString(vectorElementClickInfo.getVectorElement().getMetaDataElement("meta_id").getString());

            if (userMarkers.containsKey(id)) {
                Marker marker = userMarkers.get(id);
                ClickType type = vectorElementClickInfo.getClickType();
                if (type.equals(ClickType.CLICK_TYPE_SINGLE) && onMarkerClickListener != null) {
                    onMarkerClickListener.OnMarkerClicked(marker);
                }

                if (type.equals(ClickType.CLICK_TYPE_DOUBLE) && onMarkerDoubleClickListener != null) {
                    onMarkerDoubleClickListener.OnMarkerDoubleClicked(marker);
                }

                if (type.equals(ClickType.CLICK_TYPE_LONG) && onMarkerLongClickListener != null) {
                    onMarkerLongClickListener.OnMarkerLongClicked(marker);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fires only for the popup shown now. Each popup gets a fresh random meta_id in
     * showMarkerWindowInfo, so a click on an older popup compares unequal. The marker is then
     * found through the popup's meta_marker_id, and failures are caught and ignored.
     */
    private void onMarkerWindowInfoLayerElementClicked(VectorElementClickInfo vectorElementClickInfo) {
        try {
            UUID currentPopupMetaId =
                    UUID.fromString(vectorElementClickInfo.getVectorElement().getMetaDataElement("meta_id").getString());

            if (onInfoWindowClickListener != null && visibleWindowInfoPopup != null && visibleWindowInfoPopup.containsMetaDataKey("meta_id")) {
                if (currentPopupMetaId.toString().equals(visibleWindowInfoPopup.getMetaDataElement("meta_id").getString())) {
                    UUID id =
                            UUID.fromString(
                                    vectorElementClickInfo
                                            .getVectorElement()
                                            .getMetaDataElement("meta_marker_id")
                                            .getString());
                    onInfoWindowClickListener.OnInfoWindowClick(userMarkers.get(id));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Looks the clicked element up by meta_id in userElements and calls the listener for its shape
     * class and click type; elements not in userElements are ignored.
     */
    private void onUserElementLayerClicked(VectorElementClickInfo vectorElementClickInfo) {
        UUID id =
                UUID.fromString(vectorElementClickInfo.getVectorElement().getMetaDataElement("meta_id").getString());
        if (userElements.containsKey(id)) {
            MapElement element = userElements.get(id);
            ClickType type = vectorElementClickInfo.getClickType();
            if (element instanceof Circle) {
                if (type.equals(ClickType.CLICK_TYPE_SINGLE) && onCircleClickListener != null) {
                    onCircleClickListener.OnCircleClicked((Circle) element);
                }
                if (type.equals(ClickType.CLICK_TYPE_DOUBLE) && onCircleDoubleClickListener != null) {
                    onCircleDoubleClickListener.OnCircleDoubleClicked((Circle) element);
                }
                if (type.equals(ClickType.CLICK_TYPE_LONG) && onCircleLongClickListener != null) {
                    onCircleLongClickListener.OnCircleLongClicked((Circle) element);
                }
            } else if (element instanceof Label) {
                if (type.equals(ClickType.CLICK_TYPE_SINGLE) && onLabelClickListener != null) {
                    onLabelClickListener.OnLabelClicked((Label) element);
                }
                if (type.equals(ClickType.CLICK_TYPE_DOUBLE) && onLabelDoubleClickListener != null) {
                    onLabelDoubleClickListener.OnLabelDoubleClicked((Label) element);
                }
                if (type.equals(ClickType.CLICK_TYPE_LONG) && onLabelLongClickListener != null) {
                    onLabelLongClickListener.OnLabelLongClicked((Label) element);
                }
            } else if (element instanceof Polygon) {
                if (type.equals(ClickType.CLICK_TYPE_SINGLE) && onPolygonClickListener != null) {
                    onPolygonClickListener.OnPolygonClicked((Polygon) element);
                }
                if (type.equals(ClickType.CLICK_TYPE_DOUBLE) && onPolygonDoubleClickListener != null) {
                    onPolygonDoubleClickListener.OnPolygonDoubleClicked((Polygon) element);
                }
                if (type.equals(ClickType.CLICK_TYPE_LONG) && onPolygonLongClickListener != null) {
                    onPolygonLongClickListener.OnPolygonLongClicked((Polygon) element);
                }
            } else if (element instanceof Polyline) {
                if (type.equals(ClickType.CLICK_TYPE_SINGLE) && onPolylineClickListener != null) {
                    onPolylineClickListener.OnPolylineClicked((Polyline) element);
                }
                if (type.equals(ClickType.CLICK_TYPE_DOUBLE) && onPolylineDoubleClickListener != null) {
                    onPolylineDoubleClickListener.OnPolylineDoubleClicked((Polyline) element);
                }
                if (type.equals(ClickType.CLICK_TYPE_LONG) && onPolylineLongClickListener != null) {
                    onPolylineLongClickListener.OnPolylineLongClicked((Polyline) element);
                }
            }
        }
    }

    /**
     * Runs on each location update while my-location is on. It redraws the accuracy circle,
     * creates the pointer layer and circle on first use, moves the pointer with accuracy and
     * bearing, then creates or moves the user marker.
     */
    private void updateMyLocationPointer(Location location) {
        showAccuracyCircle(location);
        if (myLocationPointerCircle == null) {
            initialMyLocationPointerLayer();
            myLocationPointerCircle = new MyLocationPointerCircle(getContext(), myLocationPointerLayerDataSource);
        }
        myLocationPointerCircle.updatePoint(getBaseProjection().fromLatLong(location.getLatitude(), location.getLongitude()),
                location.getAccuracy(), location.getBearing(), MyLocationPointerCircle.LOCATION_LIVE);

        // A marker set earlier through enableUserMarkerRotation is moved here rather than
        // replaced. Otherwise the first update builds a marker and adds it through addMarker, so
        // it sits in userMarkers and the shared marker source like any caller's marker.
        if (userMarker == null) {
            MarkerStyleBuilder markerStyleBuilder = new MarkerStyleBuilder();
            markerStyleBuilder.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_user_loc_3)));
            markerStyleBuilder.setSize(MARKER_SIZE);
            // Anchor 0,0 places the icon's centre on the location, so setRotation in
            // onSensorChanged turns it about that point.
            markerStyleBuilder.setAnchorPointX(0);
            markerStyleBuilder.setAnchorPointY(0);

            userMarker = new Marker(new LatLng(location.getLatitude(), location.getLongitude()), markerStyleBuilder.buildStyle());
            addMarker(userMarker);
        } else {
            userMarker.setLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }


    // ############# Layer handling ##############

    private void removeLayer(@LayerType String layer) {
        // Finds the key's index in layersOrder and removes the map layer at that same index; a key
        // that is not present is ignored. This holds only while every map layer has been added
        // through addLayer.
        int index = layersOrder.indexOf(layer);
        if (index >= 0) {
            map.getLayers().remove(map.getLayers().get(index));
            layersOrder.remove(index);
        }
    }

    private void addLayer(@LayerType String layer, Layer layerObject) {
        // A key already listed is ignored, so replacing a layer needs removeLayer first. BASE_MAP
        // goes to index 0 in both lists and every other key is appended, which keeps the two lists
        // index-aligned.
        if (!layersOrder.contains(layer)) {
            // handle layer order
            if (layer.equals(LayerType.BASE_MAP)) {
                map.getLayers().insert(0, layerObject);
                layersOrder.add(0, layer);
            } else {
                map.getLayers().add(layerObject);
                layersOrder.add(layer);
            }
        }
    }

    // ############# Marker and shape handling ##############

    private void removeMarker(Marker marker, LocalVectorDataSource dataSource) {
        // If getRealElement throws NullProjectionException, the marker is given the base
        // projection and the removal repeats.
        try {
            dataSource.remove(marker.getRealElement());
        } catch (NullProjectionException e) {
            marker.setBaseProjection(getBaseProjection());
            removeMarker(marker, dataSource);
        }

    }

    /**
     * A shape whose UUID is already present is skipped, so adding the same shape twice leaves one
     * copy on the map.
     */
    private void addShape(MapElement shape) {
        // Understand that shape with given id has been added or not.
        if (userElements.containsKey(shape.getUuid())) {
            return;
        }

        try {
            // If getRealElement throws NullProjectionException, the shape gets the base projection
            // and the whole call repeats. The return after the retry keeps this outer call from
            // putting the shape in userElements a second time.
            userElementsLayerDataSource.add(shape.getRealElement());
        } catch (NullProjectionException e) {
            shape.setBaseProjection(getBaseProjection());
            addShape(shape);
            return;
        }

        userElements.put(shape.getUuid(), shape);
    }

    private void removeShape(MapElement shape) {
        try {
            // Removes the shape from the data source before forgetting its UUID. The retry path
            // returns, so the UUID is removed once, by the inner call.
            userElementsLayerDataSource.remove(shape.getRealElement());
        } catch (NullProjectionException e) {
            shape.setBaseProjection(getBaseProjection());
            removeShape(shape);
            return;
        }

        userElements.remove(shape.getUuid());
    }

    private LineStyle getArcLineStyle() {
        // Default style for drawArc: opaque black, width 5, stretch factor 0.
        LineStyleBuilder lineStyleBuilder = new LineStyleBuilder();
        lineStyleBuilder.setColor(new Color((short) 0, (short) 0, (short) 0, (short) 255));
        lineStyleBuilder.setWidth(5f);
        lineStyleBuilder.setStretchFactor(0f);
        return lineStyleBuilder.buildStyle();
    }

    private LatLng calculateCenterOfTwoPoints(LatLng latLng1, LatLng latLng2) {
        // Averages latitudes and longitudes separately: (10, 20) and (30, 40) give (20, 30).
        double x1 = latLng1.getLatitude();
        double y1 = latLng1.getLongitude();

        double x2 = latLng2.getLatitude();
        double y2 = latLng2.getLongitude();
        return new LatLng((x1 + x2) / 2, (y1 + y2) / 2);
    }

    // region Basemap actions

    private void updateCacheableLayers() {
        // recreate base map with custom style file
        removeLayer(LayerType.BASE_MAP);
        addBaseMapLayer();
        // recreate poi map layer with custom style file if its set to enable
        if (isPoiEnabled) {
            removeLayer(LayerType.POI_LAYER);
            addPoiLayer();
        }
    }

    // endregion

    // region Marker Icon info window actions

    private void hideVisibleMarkerWindowInfo() {
        // Does nothing when no popup is shown. Otherwise it removes the popup from its layer and
        // clears the field, so the click handler no longer matches it.
        if (visibleWindowInfoPopup != null) {
            markersWindowInfoLayerDataSource.remove(visibleWindowInfoPopup);
            visibleWindowInfoPopup = null;
        }
    }

    private void showMarkerWindowInfo(Marker marker) {
        BalloonPopupStyle balloonPopupStyle;
        // Uses the marker's own info-window style when it has one, otherwise a default with
        // rounded corners and placement priority 1.
        if (marker.getInfoWindowStyle() == null) {
            BalloonPopupStyleBuilder balloonPopupStyleBuilder = new BalloonPopupStyleBuilder();
            balloonPopupStyleBuilder.setCornerRadius(20);
            balloonPopupStyleBuilder.setLeftMargins(new BalloonPopupMargins(6, 6, 6, 6));
            balloonPopupStyleBuilder.setRightMargins(new BalloonPopupMargins(2, 6, 12, 6));
            balloonPopupStyleBuilder.setPlacementPriority(1);
            balloonPopupStyle = balloonPopupStyleBuilder.buildStyle();
        } else balloonPopupStyle = marker.getInfoWindowStyle();

        MapPos currentMarkerPosition =
                getBaseProjection().fromLatLong(
                        marker.getLatLng().getLatitude(), marker.getLatLng().getLongitude()
                );
        // A null title or description becomes empty text.
        String title = "";
        if (marker.getTitle() != null) title = marker.getTitle();
        String description = "";
        if (marker.getDescription() != null) description = marker.getDescription();

        BalloonPopup popup = new BalloonPopup(
                currentMarkerPosition,
                balloonPopupStyle,
                title,
                description
        );
        popup.setBalloonPopupEventListener(new BalloonPopupEventListener() {
            @Override
            public boolean onButtonClicked(BalloonPopupButtonClickInfo balloonPopupButtonClickInfo) {
                return super.onButtonClicked(balloonPopupButtonClickInfo);
            }
        });

        // meta_marker_id links the popup back to its marker for the info-window listener, and the
        // random meta_id tells this popup apart from any earlier one.
        popup.setMetaDataElement("meta_marker_id", new Variant(marker.getUuid().toString()));
        popup.setMetaDataElement("meta_id", new Variant(UUID.randomUUID().toString()));

        markersWindowInfoLayerDataSource.add(popup);
        // Only this field tracks the popup. update hides the previous popup before calling here,
        // so one popup is on the layer at a time.
        visibleWindowInfoPopup = popup;
    }

    // endregion

    /**
     * region custom Style methods
     */
    @Nullable
    public BinaryData getAssetsBaseStyle() {
        // Takes the first asset in the assets root whose name starts with "styles_", in the order
        // list returns. It reads that asset fully into memory and wraps it for Carto, and returns
        // null when none matches or reading fails. styles_custom.zip, which appendToZipFile copies
        // from assets, also matches the prefix.
        String file = null;
        try {
            String[] assets = getContext().getAssets().list("");
            for (String asset : assets) {
                if (asset.startsWith("styles_")) {
                    file = asset;
                    break;
                }
            }
            if (file != null) {
                InputStream inputStream = getContext().getAssets().open(file);

                int read;
                byte[] buffer = new byte[2048];

                // read the whole asset into memory
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                inputStream.close();

                byte[] bs = outputStream.toByteArray();
                return new BinaryData(bs);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public void setMapStyleParams(VectorTileLayer vectorTileLayer, String style) {

        // Sets each listed parameter of the layer's decoder to one style name. The cast requires
        // an MBVectorTileDecoder, which the base, POI and traffic layers built here all use.
        MBVectorTileDecoder decoder = (MBVectorTileDecoder) vectorTileLayer.getTileDecoder();
        decoder.setStyleParameter("park", style);
        decoder.setStyleParameter("water", style);
        decoder.setStyleParameter("hospital", style);
        decoder.setStyleParameter("hospital_border", style);
        decoder.setStyleParameter("military", style);
        decoder.setStyleParameter("military_border", style);
        decoder.setStyleParameter("school", style);
        decoder.setStyleParameter("school_border", style);
        decoder.setStyleParameter("industrial", style);
        decoder.setStyleParameter("industrial_border", style);
        decoder.setStyleParameter("aeroway", style);
        decoder.setStyleParameter("aeroway_border", style);
        decoder.setStyleParameter("fair", style);
        decoder.setStyleParameter("fair_border", style);
        decoder.setStyleParameter("cemetery", style);
        decoder.setStyleParameter("cemetery_border", style);
        decoder.setStyleParameter("residential_area", style);
        decoder.setStyleParameter("cycleway", style);
        decoder.setStyleParameter("street", style);
        decoder.setStyleParameter("trunk_10", style);
        decoder.setStyleParameter("trunk_12", style);
        decoder.setStyleParameter("trunk_tunnel_fill", style);
        decoder.setStyleParameter("trunk", style);
        decoder.setStyleParameter("trunk_border", style);
        decoder.setStyleParameter("border_15", style);
        decoder.setStyleParameter("border_10", style);
        decoder.setStyleParameter("border_5", style);

        decoder.setStyleParameter("text-fill", style);
        decoder.setStyleParameter("place-text-fill", style);
        decoder.setStyleParameter("text-halo", style);


        decoder.setStyleParameter("marker-comp-op", style);
        decoder.setStyleParameter("marker-opacity", style);
        decoder.setStyleParameter("countries_border", style);
        decoder.setStyleParameter("provinces_border", style);
        decoder.setStyleParameter("trunk-text-halo", style);

        decoder.setStyleParameter("text-placement", style);
        decoder.setStyleParameter("text-face-name", style);
        decoder.setStyleParameter("text-size-1", style);
        decoder.setStyleParameter("text-size-2", style);
        decoder.setStyleParameter("text-size-3", style);
    }

    @Nullable
    public BinaryData getCacheBaseStyle() {
        String file = null;
        // Returns the cached styles_custom.zip read fully into memory, or null when the cache
        // holds no such file or reading fails. The directory scan amounts to a check for that
        // name.
        try {
            File dir = getContext().getCacheDir();
            if (dir.list() != null) {
                for (String name : dir.list()) {
                    if (name.equals("styles_custom.zip")){
                        file = name;
                        break;
                    }
                }
            }

            if (file != null) {
                File styleFile = new File(getContext().getCacheDir() + "/" + file);
                FileInputStream inputStream = new FileInputStream(styleFile);

                int read;
                byte[] buffer = new byte[2048];

                // read the whole file into memory
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                inputStream.close();

                byte[] bs = outputStream.toByteArray();
                return new BinaryData(bs);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * endregion
     */


    // region getter setter
    public MapView setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) {
        // Each listener setter stores its argument and returns this, so calls can be chained;
        // passing null turns that callback off.
        this.onMarkerClickListener = onMarkerClickListener;
        return this;
    }

    public MapView setOnCameraIdleListener(OnCameraIdleListener onCameraIdleListener) {
        this.onCameraIdleListener = onCameraIdleListener;
        return this;
    }

    public MapView setOnCameraMoveListener(OnCameraMoveListener onCameraMoveListener) {
        this.onCameraMoveListener = onCameraMoveListener;
        return this;
    }

    public MapView setOnCameraMoveStartListener(OnCameraMoveStartListener onCameraMoveStartListener) {
        this.onCameraMoveStartListener = onCameraMoveStartListener;
        return this;
    }

    public MapView setMyLocationEnabled(boolean myLocationEnabled) {
        // Turning on shows any existing pointer and starts the watcher whose location updates
        // arrive in onLocationChanged. Turning off hides the pointer and pauses the watcher. The
        // accuracy circle and user marker stay on the map either way.
        this.myLocationEnabled = myLocationEnabled;
        if (myLocationEnabled) {
            if (myLocationPointerCircle != null)
                myLocationPointerCircle.setVisible(true);
            startLocationWatcher();
        } else {
            if (myLocationPointerCircle != null) {
                myLocationPointerCircle.setVisible(false);
            }
            pauseLocationViewer();
        }
        return this;
    }

    public boolean getMyLocationEnabled() {
        return this.myLocationEnabled;
    }

    public MapView setMapStyle(@BelrotroMapStyle int mapStyle) {
        // Rebuilds the base map and background with the new style, and the POI layer when it is
        // on. The base map returns to index 0, while the POI layer moves to the end of the layer
        // list.
        this.mapStyle = mapStyle;
        removeLayer(LayerType.BASE_MAP);
        addBaseMapLayer();
        updateMapBackground();
        if (isPoiEnabled) {
            removeLayer(LayerType.POI_LAYER);
            addPoiLayer();
        }
        return this;
    }

    @BelrotroMapStyle
    public int getMapStyle() {
        return this.mapStyle;
    }

    public Settings getSettings() {
        return this.settings;
    }

    public boolean isTrafficEnabled() {
        return isTrafficEnabled;
    }

    public MapView setTrafficEnabled(boolean trafficEnabled) {
        // Acts only on a change, so repeated calls neither stack traffic layers nor remove one
        // that is absent.
        if (trafficEnabled != this.isTrafficEnabled) {
            if (trafficEnabled) {
                addTrafficLayer();
            } else {
                removeLayer(LayerType.TRAFFIC_LAYER);
            }
        }
        this.isTrafficEnabled = trafficEnabled;
        return this;
    }

    public boolean isPoiEnabled() {
        return isPoiEnabled;
    }

    public MapView setPoiEnabled(boolean poiEnabled) {
        // Follows the same change-only rule as traffic. A re-enabled POI layer is built afresh
        // with the current style and appended to the layer list.
        if (poiEnabled != this.isPoiEnabled) {
            if (poiEnabled) {
                addPoiLayer();
            } else {
                removeLayer(LayerType.POI_LAYER);
            }
        }
        this.isPoiEnabled = poiEnabled;
        return this;
    }

    public void setLogoType(@LogoType String logoType) {

        // A value outside LogoType matches no case and keeps the current logo image.
        switch (logoType) {


            case LogoType.BLACK_AND_WHITE:
                belrotroLogo.setImageDrawable(getResources().getDrawable(R.drawable.black_white_logo));
                break;

            case LogoType.DEFAULT:
                belrotroLogo.setImageDrawable(getResources().getDrawable(R.drawable.default_logo));
                break;

            case LogoType.TRANSPARENT:
                belrotroLogo.setImageDrawable(getResources().getDrawable(R.drawable.transparent_logo));
                break;
        }

    }

    public void addMarker(Marker marker) {
        // Understand that marker with given id has been added or not.
        if (userMarkers.containsKey(marker.getUuid())) {
            return;
        }
        // Registers this view as the marker's observer so that its info-window requests reach
        // update.
        marker.addObserver(this);
        try {
            // Goes to userMarkersLayerDataSource, which is shown by whichever of the plain and
            // clustered marker layers is active.
            userMarkersLayerDataSource.add(marker.getRealElement());
        } catch (NullProjectionException e) {
            marker.setBaseProjection(getBaseProjection());
            addMarker(marker);
            return;
        }
        userMarkers.put(marker.getUuid(), marker);
    }

    public void addMarkers(List<Marker> markers) {
        for (Marker marker : markers) {
            // Sets the base projection on every marker before adding it, rather than waiting for
            // NullProjectionException. Markers whose UUID is already in userMarkers are skipped.
            marker.setBaseProjection(getBaseProjection());
            if (userMarkers.containsKey(marker.getUuid())) {
                continue;
            }

            marker.addObserver(this);
            try {
                userMarkersLayerDataSource.add(marker.getRealElement());
            } catch (NullProjectionException e) {
                return;
            }
            userMarkers.put(marker.getUuid(), marker);
        }
    }

    public void addMarker(Marker marker, boolean isClustered) {
        // Understand that marker with given id has been added or not.
        if (userMarkers.containsKey(marker.getUuid())) {
            return;
        }

        // Clustered markers go through addMarker(marker) into the shared source. Others go to the
        // no-cluster source, whose layer never groups them.
        if (isClustered) {
            addMarker(marker);
        } else {
            marker.addObserver(this);
            try {
                userNoClusterMarkersLayerDataSource.add(marker.getRealElement());
            } catch (NullProjectionException e) {
                marker.setBaseProjection(getBaseProjection());
                addMarker(marker, isClustered);
                return;
            }
            userMarkers.put(marker.getUuid(), marker);
        }
    }

    public void addMarker(Marker marker, String markerCategory) {
        // Each category gets its own plain VectorLayer and source, created on the category's first
        // marker and appended to the layer list under the category name; later markers reuse them.
        // These overloads do not check userMarkers for a UUID already added.
        if (vectorLayers == null) vectorLayers = new HashMap<>();
        if (usersCategoryMarkers == null) usersCategoryMarkers = new HashMap<>();

        // The layer is reused only when both maps hold the key. vectorLayers gains a key only
        // after userDataSources exists, so the second lookup never meets a null map once the first
        // succeeds.
        if (vectorLayers.containsKey(markerCategory) && userDataSources.containsKey(markerCategory)) {
            marker.addObserver(this);
            try {
                userDataSources.get(markerCategory).add(marker.getRealElement());
                usersCategoryMarkers.put(markerCategory, marker);
            } catch (NullProjectionException e) {
                marker.setBaseProjection(getBaseProjection());
                addMarker(marker, markerCategory);
                return;
            }
        } else {
            // For a category's first marker, the layer is registered only if adding to the source
            // succeeds. A failed add retries through the whole method, which builds a fresh layer
            // and source.
            LocalVectorDataSource source = new LocalVectorDataSource(getBaseProjection());
            if (userDataSources == null) userDataSources = new HashMap<>();

            VectorLayer vectorLayer = new VectorLayer(source);
            vectorLayer.setVectorElementEventListener(new VectorElementEventListener() {
                @Override
                public boolean onVectorElementClicked(VectorElementClickInfo vectorElementClickInfo) {
                    onMarkerLayerElementClicked(vectorElementClickInfo);
                    return super.onVectorElementClicked(vectorElementClickInfo);
                }
            });

            marker.addObserver(this);
            try {
                source.add(marker.getRealElement());
                if (!userDataSources.containsKey(markerCategory)) {
                    userDataSources.put(markerCategory, source);
                    usersCategoryMarkers.put(markerCategory, marker);
                    vectorLayers.put(markerCategory, vectorLayer);
                    addLayer(markerCategory, vectorLayers.get(markerCategory));
                }
            } catch (NullProjectionException e) {
                marker.setBaseProjection(getBaseProjection());
                addMarker(marker, markerCategory);
                return;
            }
        }
        // Reached only by the outermost call of a successful add; a retried call records the
        // marker in its inner call and returns before this line.
        userMarkers.put(marker.getUuid(), marker);
    }

    public void addMarker(Marker marker, String markerCategory, boolean isClustered) {
        if (vectorLayers == null) vectorLayers = new HashMap<>();
        if (usersCategoryMarkers == null) usersCategoryMarkers = new HashMap<>();

        if (isClustered) {
            // Clustered markers of a category live under the key name plus "clusterable". For
            // example, category "shops" uses "shopsclusterable", apart from a plain "shops" layer,
            // so one name can hold both kinds.
            String clusterableCategory = markerCategory + "clusterable";

            if (vectorLayers.containsKey(clusterableCategory) && userDataSources.containsKey(clusterableCategory)) {
                marker.addObserver(this);
                try {
                    userDataSources.get(clusterableCategory).add(marker.getRealElement());
                    usersCategoryMarkers.put(clusterableCategory, marker);
                } catch (NullProjectionException e) {
                    marker.setBaseProjection(getBaseProjection());
                    addMarker(marker, markerCategory, isClustered);
                    return;
                }
            } else {
                LocalVectorDataSource source = new LocalVectorDataSource(getBaseProjection());
                if (userDataSources == null) userDataSources = new HashMap<>();

                // Each new clustered category gets a new cluster builder, which also replaces
                // clusterElementBuilder; setMarkerClusterer afterwards configures only this newest
                // builder.
                clusterElementBuilder = new BelrotroClusterElementBuilder(getContext(), getBaseProjection());
                ClusteredVectorLayer clusteredVectorLayer = new ClusteredVectorLayer(source, clusterElementBuilder);
                clusteredVectorLayer.setVectorElementEventListener(new VectorElementEventListener() {
                    @Override
                    public boolean onVectorElementClicked(VectorElementClickInfo vectorElementClickInfo) {
                        onMarkerLayerElementClicked(vectorElementClickInfo);
                        return super.onVectorElementClicked(vectorElementClickInfo);
                    }
                });

                marker.addObserver(this);
                try {
                    source.add(marker.getRealElement());
                    if (!userDataSources.containsKey(clusterableCategory)) {
                        userDataSources.put(clusterableCategory, source);
                        usersCategoryMarkers.put(clusterableCategory, marker);
                        vectorLayers.put(clusterableCategory, clusteredVectorLayer);
                        addLayer(clusterableCategory, vectorLayers.get(clusterableCategory));
                    }
                } catch (NullProjectionException e) {
                    marker.setBaseProjection(getBaseProjection());
                    addMarker(marker, markerCategory, isClustered);
                    return;
                }
            }
        } else {
            if (vectorLayers.containsKey(markerCategory) && userDataSources.containsKey(markerCategory)) {
                marker.addObserver(this);
                try {
                    userDataSources.get(markerCategory).add(marker.getRealElement());
                    usersCategoryMarkers.put(markerCategory, marker);
                } catch (NullProjectionException e) {
                    marker.setBaseProjection(getBaseProjection());
                    addMarker(marker, markerCategory, isClustered);
                    return;
                }
            } else {
                LocalVectorDataSource source = new LocalVectorDataSource(getBaseProjection());
                if (userDataSources == null) userDataSources = new HashMap<>();

                VectorLayer vectorLayer = new VectorLayer(source);
                vectorLayer.setVectorElementEventListener(new VectorElementEventListener() {
                    @Override
                    public boolean onVectorElementClicked(VectorElementClickInfo vectorElementClickInfo) {
                        onMarkerLayerElementClicked(vectorElementClickInfo);
                        return super.onVectorElementClicked(vectorElementClickInfo);
                    }
                });

                marker.addObserver(this);
                try {
                    source.add(marker.getRealElement());
                    if (!userDataSources.containsKey(markerCategory)) {
                        userDataSources.put(markerCategory, source);
                        usersCategoryMarkers.put(markerCategory, marker);
                        vectorLayers.put(markerCategory, vectorLayer);
                        addLayer(markerCategory, vectorLayers.get(markerCategory));
                    }
                } catch (NullProjectionException ex) {
                    marker.setBaseProjection(getBaseProjection());
                    addMarker(marker, markerCategory, isClustered);
                    return;
                }
            }
        }
        userMarkers.put(marker.getUuid(), marker);
    }

    public void clearCategoryMarkers(String markerCategory) {
        // Clears and drops both the plain and the clusterable source of the category, and removes
        // both layers by key; missing keys are skipped. The markers' UUIDs stay in userMarkers.
        if (userDataSources != null && userDataSources.containsKey(markerCategory)) {
            userDataSources.get(markerCategory).clear();
            userDataSources.remove(markerCategory);
        }
        if (userDataSources != null && userDataSources.containsKey(markerCategory + "clusterable")) {
            userDataSources.get(markerCategory + "clusterable").clear();
            userDataSources.remove(markerCategory + "clusterable");
        }

        if (vectorLayers != null) vectorLayers.remove(markerCategory);
        if (vectorLayers != null) vectorLayers.remove(markerCategory + "clusterable");
        removeLayer(markerCategory);
        removeLayer(markerCategory + "clusterable");

        if (usersCategoryMarkers != null) usersCategoryMarkers.remove(markerCategory);
        if (usersCategoryMarkers != null) usersCategoryMarkers.remove(markerCategory + "clusterable");
    }

    /**
     * Removes the marker from the clustered and the no-cluster source; a source that does not hold
     * it is left as it is. The UUID is dropped from userMarkers in either case.
     */
    public void removeMarker(Marker marker) {
        try {
            // Only the two shared sources are tried; markers held in category sources are not
            // removed from their layers here.
            removeMarker(marker, userMarkersLayerDataSource);
            removeMarker(marker, userNoClusterMarkersLayerDataSource);
        } catch (Exception ignored) {
        }

        userMarkers.remove(marker.getUuid());
    }

    public void clearMarkers() {
        // Empties both shared sources and every category source, removing each category layer
        // through its key before the source map is cleared.
        userMarkersLayerDataSource.clear();
        userNoClusterMarkersLayerDataSource.clear();
        userMarkers.clear();
        if (vectorLayers != null) vectorLayers.clear();
        if (userDataSources != null) {
            for (String name : userDataSources.keySet()) {
                userDataSources.get(name).clear();
                removeLayer(name);
            }
            userDataSources.clear();
        }
    }

    /**
     * @param polygon {@link Polygon} added to map
     */
    public void addPolygon(Polygon polygon) {
        addShape(polygon);
    }

    /**
     * @param polygon {@link Polygon} removed from map
     */
    public void removePolygon(Polygon polygon) {
        removeShape(polygon);
    }

    /**
     * @param polyline {@link Polyline} added to map
     */
    public void addPolyline(Polyline polyline) {

        addShape(polyline);
    }

    /**
     * @param polyline {@link Polyline} removed from map
     */
    public void removePolyline(Polyline polyline) {
        removeShape(polyline);
    }

    /**
     * @param circle {@link Circle} added to map
     */
    public void addCircle(Circle circle) {
        addShape(circle);
    }

    /**
     * @param circle {@link Circle} removed from map
     */
    public void removeCircle(Circle circle) {
        removeShape(circle);
    }

    /**
     * @param label {@link Label} added to map
     */
    public void addLabel(Label label) {
        addShape(label);
    }

    /**
     * @param label {@link Label} removed from map
     */
    public void removeLabel(Label label) {
        removeShape(label);
    }

    public Polyline drawArc(LatLng latLng1, LatLng latLng2, @Nullable LineStyle lineStyle) {
        // order the two points from west to east as (longitude, latitude) pairs
        Coordinate point1, point2;
        if (latLng1.getLongitude() < latLng2.getLongitude()) {
            point1 = new Coordinate(latLng1.getLongitude(), latLng1.getLatitude());
            point2 = new Coordinate(latLng2.getLongitude(), latLng2.getLatitude());
        } else {
            point1 = new Coordinate(latLng2.getLongitude(), latLng2.getLatitude());
            point2 = new Coordinate(latLng1.getLongitude(), latLng1.getLatitude());
        }
        // The distance between the two given points, as returned by LatLngUtils.getDistance, sets
        // the size of the arc's ellipse.
        float distance = LatLngUtils.getDistance(latLng1, latLng2);

        GeometricShapeFactory arcInformation = new GeometricShapeFactory();
        // Width and height are fixed fractions of the distance. A distance of 10000 gives width
        // 10000*0.00035/100 = 0.035 and height 10000*0.0011/100 = 0.11, so before rotation the
        // ellipse is about 3.1 times taller than wide.
        arcInformation.setWidth((distance * 0.00035) / 100);
        arcInformation.setHeight((distance * 0.0011) / 100);
        // Angle.angle gives the direction from point1 to point2 in radians from the positive x
        // axis, and negating it turns the shape the other way. For example, points along a
        // 45-degree line give π/4, which becomes a rotation of -π/4.
        double radian = Angle.angle(point1, point2);
        radian *= -1;
        arcInformation.setRotation(radian);

        // the arc is centered on the midpoint of the two locations
        LatLng centerLatLng = calculateCenterOfTwoPoints(latLng1, latLng2);
        Coordinate center = new Coordinate(
                centerLatLng.getLatitude(),
                centerLatLng.getLongitude()
        );
        arcInformation.setCentre(center);

        // createArc takes a start angle and an angular extent, so this traces half an ellipse
        // beginning at -π/2.
        Coordinate[] points = arcInformation.createArc(-Math.PI / 2, Math.PI).getCoordinates();

        ArrayList<LatLng> latLngPoints = new ArrayList<>();
        for (Coordinate point : points) {
            // Each generated point is read as (x, y) into LatLng(latitude, longitude).
            latLngPoints.add(new LatLng(point.x, point.y));
        }

        Polyline polyline;
        // With no style given, the arc uses getArcLineStyle. The polyline is already on the map
        // when returned, so callers remove it with removePolyline.
        if (lineStyle != null)
            polyline = new Polyline(latLngPoints, lineStyle);
        else
            polyline = new Polyline(latLngPoints, getArcLineStyle());

        addPolyline(polyline);
        return polyline;
    }

    public void setMarkerClusterer(MarkerClusterer markerClusterer) {
        // Configures only the builder held now; a clustered category created later gets a new
        // builder without this clusterer.
        clusterElementBuilder.setMarkerClusterer(markerClusterer);
    }

    public LatLng getCameraTargetPosition() {
        // Converts the map focus position from map coordinates back to latitude and longitude with
        // the base projection.
        return LatLngUtils.fromMapPos(map.getFocusPos(), getBaseProjection());
    }

    public float getBearing() {
        return map.getMapRotation();
    }

    public float getTilt() {
        return map.getTilt();
    }

    public float getZoom() {
        return map.getZoom();
    }

    public void moveCamera(LatLng latLng, float duration) {
        // Durations are in seconds, as the Carto view takes them. Every public camera method tags
        // its move DEVELOPER_ANIMATION and arms the finish callback after requesting the move.
        map.setFocusPos(getBaseProjection().fromLatLong(latLng.getLatitude(), latLng.getLongitude()), duration);
        cameraMoveStarted(CameraMoveType.DEVELOPER_ANIMATION);
    }

    public void setBearing(float bearing, float duration) {
        map.setMapRotation(bearing, duration);
        cameraMoveStarted(CameraMoveType.DEVELOPER_ANIMATION);
    }

    public void setTilt(float tilt, float duration) {
        map.setTilt(tilt, duration);
        cameraMoveStarted(CameraMoveType.DEVELOPER_ANIMATION);
    }

    public void setZoom(float zoom, float duration) {
        map.setZoom(zoom, duration);
        cameraMoveStarted(CameraMoveType.DEVELOPER_ANIMATION);
    }

    public void moveToCameraBounds(LatLngBounds mapBounds, ScreenBounds screenBounds, boolean zoomToFit, float durationSeconds) {
        // Converts the latitude and longitude bounds into map bounds before fitting them into the
        // given screen bounds.
        map.moveToFitBounds(LatLngUtils.latLngBoundsToMapBounds(mapBounds, getBaseProjection()), screenBounds, zoomToFit, durationSeconds);
        cameraMoveStarted(CameraMoveType.DEVELOPER_ANIMATION);
    }

    public void moveToCameraBounds(LatLngBounds mapBounds, ScreenBounds screenBounds, boolean zoomToFit, boolean tiltToFit, boolean orientToFit, float durationSeconds) {
        map.moveToFitBounds(LatLngUtils.latLngBoundsToMapBounds(mapBounds, getBaseProjection()), screenBounds, zoomToFit, tiltToFit, orientToFit, durationSeconds);
        cameraMoveStarted(CameraMoveType.DEVELOPER_ANIMATION);
    }

    public void setStaticMap(boolean staticMap) {
        // Switches the map's own user input off or on. The buttons are separate views with their
        // own click listeners, so they stay clickable.
        map.getOptions().setUserInput(!staticMap);
        isStaticMapEnabled = staticMap;
    }

    public void setStaticMap(boolean staticMap, View.OnClickListener staticMapOnclickListener) {
        // Adds a full-size overlay view that takes clicks and passes them to the given listener,
        // then sets the map's user input as the one-argument form does.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        linearLayout.setOnClickListener(staticMapOnclickListener);
        addView(linearLayout);
        map.getOptions().setUserInput(!staticMap);
    }

    public void setMapFocusPointOffset(ScreenPos offset) {
        map.getOptions().setFocusPointOffset(offset);
    }

    // endregion

    //location update

    @Override
    public void onLocationChanged(Location location) {
        // Location updates from LocationWatcherView are dropped while my-location is off, so the
        // watcher may keep running without drawing anything.
        if (myLocationEnabled)
            updateMyLocationPointer(location);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The sensor is recognised by its type, the one it was registered with.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Each array is created on its first reading, then overwritten in place with the first
            // three values of every later event.
            if (accelerometerReading == null)
                accelerometerReading = new float[3];

            accelerometerReading[0] = event.values[0];
            accelerometerReading[1] = event.values[1];
            accelerometerReading[2] = event.values[2];
        }

        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            if (magnetometerReading == null)
                magnetometerReading = new float[3];

            magnetometerReading[0] = event.values[0];
            magnetometerReading[1] = event.values[1];
            magnetometerReading[2] = event.values[2];
        }

        // Rotation matrix based on current readings from accelerometer and magnetometer.
        if (accelerometerReading != null && magnetometerReading != null) {
            // Passing null skips the inclination matrix; only the rotation matrix is needed for
            // the orientation angles.
            SensorManager.getRotationMatrix(rotationMatrix, null,
                    accelerometerReading, magnetometerReading);

            // Express the updated rotation matrix as three orientation angles.
            SensorManager.getOrientation(rotationMatrix, orientationAngles);

            // the azimuth sign decides which equation converts it to degrees
            if (orientationAngles[0] < 0) {
                // The azimuth is converted to degrees with 180/3.14 instead of 180/PI. For
                // example, -1.57 rad gives -1.57*100*180/314 = -90. The marker is turned by the
                // angle stored from the previous reading, negated, and only once the new heading
                // differs from it by 20 or more. Smaller changes leave the marker as it is.
                if (markerAngle > 0 && Math.abs((orientationAngles[0] * 100 * 180 / 314) + (360 - markerAngle)) >= 20) {
                    if (userMarker != null) {
                        try {
                            ((com.carto.vectorelements.Marker) userMarker.getRealElement()).setRotation(markerAngle * (-1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                // Example: with 45 stored and a new azimuth of -1.57 rad (-90), the test gives
                // |-90 + 315| = 225, so the marker turns to -45. Then 360 - 90 = 270 is stored.
                markerAngle = 360 - (Math.abs(orientationAngles[0]) * 100 * 180 / 314);
            } else {
                // Applies the same rule without the 360 offset. With 270 stored and a new heading
                // of 45, |45 - 270| = 225 is at least 20, so the marker turns to -270.
                if (markerAngle > 0 && Math.abs((orientationAngles[0] * 100 * 180 / 314) - markerAngle) >= 20) {
                    if (userMarker != null) {
                        try {
                            ((com.carto.vectorelements.Marker) userMarker.getRealElement()).setRotation(markerAngle * (-1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Stored as is: 0.785 rad gives 0.785*100*180/314 = 45, so positive headings keep
                // their plain degree value.
                markerAngle = orientationAngles[0] * 100 * 180 / 314;
            }

        }


    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void showAccuracyCircle(Location location) {
        // Skipped for a null location or zero accuracy, which leaves the previous circle in place.
        // The radius is getAccuracy, which Android reports in metres. The fill uses the outline's
        // RGB at alpha 30 of 255.
        if (location != null && location.getAccuracy() != 0) {
            if (userLocationAccuracyLineStyle == null) {
                LineStyleBuilder lineStyleBuilder = new LineStyleBuilder();
                lineStyleBuilder.setColor(new Color((short) 0x02, (short) 0x77, (short) 0xBD, (short) 0xbe));
                lineStyleBuilder.setWidth(2);
                lineStyleBuilder.setStretchFactor(0);
                userLocationAccuracyLineStyle = lineStyleBuilder.buildStyle();
            }
            // The previous circle is removed before the new one is added, so at most one accuracy
            // circle is on the map.
            if (accuracyCircle != null) {
                removeCircle(accuracyCircle);
            }
            accuracyCircle =
                    new Circle(new LatLng(location.getLatitude(), location.getLongitude()),
                            location.getAccuracy(),
                            new Color((short) 0x02, (short) 0x77, (short) 0xBD, (short) 30),
                            userLocationAccuracyLineStyle);
            addCircle(accuracyCircle);
        }
    }

    public void enableUserMarkerRotation(Marker userMarker) {
        // Sets the marker that the sensor handler turns. A later first location update then moves
        // this marker instead of creating one; the marker is not added to the map here.
        this.userMarker = userMarker;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TouchState {
        /**
         * a touch has started a move that is not reported yet
         */
        int NEW_MOVE = 1;
        /**
         * the current move has already been reported
         */
        int HANDLED_MOVE = 2;
        /**
         * no touch in progress
         */
        int NONE = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraMoveType {
        /**
         * means that developer moved the camera. it's happened in {@link #moveCamera(LatLng, float)},
         * {@link #setBearing(float, float)}, {@link #setTilt(float, float)},
         * {@link #setZoom(float, float)},  {@link #moveToCameraBounds(LatLngBounds, ScreenBounds, boolean, float)},
         * {@link #moveToCameraBounds(LatLngBounds, ScreenBounds, boolean, boolean, boolean, float)}
         */
        int DEVELOPER_ANIMATION = 1;
        /**
         * means that the user clicked on {@link #zoomInBtn}, {@link #zoomOutBtn},
         * {@link #compassBtn}, {@link #myLocationBtn}
         */
        int API_ANIMATION = 2;
        /**
         * means that camera moved because map gesture
         */
        int GESTURE = 3;
        /**
         * means that the camera moved at the beginning
         */
        int INITIAL_MOVE = 4;
    }

    public interface OnMyLocationClickListener {
        void OnMyLocationClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng latLng);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraMoveFinishedListener {
        /**
         * Called from onMapStable on the map's event thread, once per armed move.
         */
        void onCameraMoveFinished(@CameraMoveType int cameraMoveType);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartListener {
        /**
         * Called before the move type is recorded, on whichever thread started the move.
         */
        void onCameraMoveStart(@CameraMoveType int cameraMoveType);
    }

    public interface OnMarkerClickListener {
        void OnMarkerClicked(Marker marker);
    }

    public interface OnMarkerDoubleClickListener {
        void OnMarkerDoubleClicked(Marker marker);
    }

    public interface OnMarkerLongClickListener {
        void OnMarkerLongClicked(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        /**
         * Receives the marker resolved from the popup's meta_marker_id, or null if that UUID is
         * not in userMarkers.
         */
        void OnInfoWindowClick(Marker marker);
    }

    public interface OnCircleClickListener {
        void OnCircleClicked(Circle circle);
    }

    public interface OnCircleDoubleClickListener {
        void OnCircleDoubleClicked(Circle circle);
    }

    public interface OnCircleLongClickListener {
        void OnCircleLongClicked(Circle circle);
    }

    public interface OnLabelClickListener {
        void OnLabelClicked(Label label);
    }

    public interface OnLabelDoubleClickListener {
        void OnLabelDoubleClicked(Label label);
    }

    public interface OnLabelLongClickListener {
        void OnLabelLongClicked(Label label);
    }

    public interface OnPolygonClickListener {
        void OnPolygonClicked(Polygon polygon);
    }

    public interface OnPolygonDoubleClickListener {
        void OnPolygonDoubleClicked(Polygon polygon);
    }

    public interface OnPolygonLongClickListener {
        void OnPolygonLongClicked(Polygon polygon);
    }

    public interface OnPolylineClickListener {
        void OnPolylineClicked(Polyline polyline);
    }

    public interface OnPolylineDoubleClickListener {
        void OnPolylineDoubleClicked(Polyline polyline);
    }

    public interface OnPolylineLongClickListener {
        void OnPolylineLongClicked(Polyline polyline);
    }

    public interface OnMyLocationButtonClickListener {
        /**
         * Returning true marks the click as handled and leaves the camera alone. Returning false
         * falls through to centring the map on one location update.
         */
        boolean OnMyLocationButtonClick();
    }

    // region Always update observer

    @Override
    public void update(Observable o, Object arg) {
        // Reacts only to notifications from Marker.InfoWindowObservable, matched by exact class.
        // The shown popup is hidden first, so type 1 replaces it with the marker's popup and type
        // 2 just hides it; any other type leaves no popup shown.
        if (o.getClass().equals(Marker.InfoWindowObservable.class)) {
            hideVisibleMarkerWindowInfo();
            Marker.InfoWindowObservableData observableData = (Marker.InfoWindowObservableData) arg;
            switch (observableData.getType()) {
                // show info window
                case 1:
                    showMarkerWindowInfo(observableData.getMarker());
                    break;

                // hide info window
                case 2:
                    hideVisibleMarkerWindowInfo();
                    break;
            }
        }
    }

    /**
     * @param onInfoWindowClickListener notify when marker popup clicked
     */
    public MapView setOnInfoWindowClickListener(OnInfoWindowClickListener onInfoWindowClickListener) {
        this.onInfoWindowClickListener = onInfoWindowClickListener;
        return this;
    }
    // endregion


    public void setLatLngBoundsForCameraTarget(LatLngBounds latLngBounds){
        // A null argument lifts the limit by setting pan bounds that span every finite double.
        if (latLngBounds != null) {
            map.getOptions().setPanBounds(LatLngUtils.latLngBoundsToMapBounds(latLngBounds, getBaseProjection()));
        }
        else {
            map.getOptions().setPanBounds(new MapBounds(new MapPos(-Double.MAX_VALUE, -Double.MAX_VALUE), new MapPos(Double.MAX_VALUE, Double.MAX_VALUE)));
        }
    }


    /**
     * region Map Event Listeners
     */
    public MapView setOnMapClickListener(OnMapClickListener onMapClickListener) {
        this.onMapClickListener = onMapClickListener;
        return this;
    }

    public MapView setOnMapLongClickListener(OnMapLongClickListener onMapLongClickListener) {
        this.onMapLongClickListener = onMapLongClickListener;
        return this;
    }

    public MapView setOnMapDoubleClickListener(OnMapDoubleClickListener onMapDoubleClickListener) {
        this.onMapDoubleClickListener = onMapDoubleClickListener;
        return this;
    }

    public MapView setOnMyLocationClickListener(OnMyLocationClickListener onMyLocationClickListener) {
        this.onMyLocationClickListener = onMyLocationClickListener;
        return this;
    }
    //endregion

    /**
     * region Shape Listeners
     */
    public MapView setOnCircleClickListener(OnCircleClickListener onCircleClickListener) {
        this.onCircleClickListener = onCircleClickListener;
        return this;
    }

    public MapView setOnPolylineClickListener(OnPolylineClickListener onPolylineClickListener) {
        this.onPolylineClickListener = onPolylineClickListener;
        return this;
    }

    public MapView setOnPolygonClickListener(OnPolygonClickListener onPolygonClickListener) {
        this.onPolygonClickListener = onPolygonClickListener;
        return this;
    }

    public MapView setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener onMyLocationButtonClickListener) {
        this.onMyLocationButtonClickListener = onMyLocationButtonClickListener;
        return this;
    }
    //endregion

    public MapView setOnMarkerDoubleClickListener(OnMarkerDoubleClickListener onMarkerDoubleClickListener) {
        this.onMarkerDoubleClickListener = onMarkerDoubleClickListener;
        return this;
    }

    public MapView setOnMarkerLongClickListener(OnMarkerLongClickListener onMarkerLongClickListener) {
        this.onMarkerLongClickListener = onMarkerLongClickListener;
        return this;
    }

    public MapView setOnCircleDoubleClickListener(OnCircleDoubleClickListener onCircleDoubleClickListener) {
        this.onCircleDoubleClickListener = onCircleDoubleClickListener;
        return this;
    }

    public MapView setOnCircleLongClickListener(OnCircleLongClickListener onCircleLongClickListener) {
        this.onCircleLongClickListener = onCircleLongClickListener;
        return this;
    }

    public MapView setOnPolylineDoubleClickListener(OnPolylineDoubleClickListener onPolylineDoubleClickListener) {
        this.onPolylineDoubleClickListener = onPolylineDoubleClickListener;
        return this;
    }

    public MapView setOnPolylineLongClickListener(OnPolylineLongClickListener onPolylineLongClickListener) {
        this.onPolylineLongClickListener = onPolylineLongClickListener;
        return this;
    }

    public MapView setOnPolygonDoubleClickListener(OnPolygonDoubleClickListener onPolygonDoubleClickListener) {
        this.onPolygonDoubleClickListener = onPolygonDoubleClickListener;
        return this;
    }

    public MapView setOnPolygonLongClickListener(OnPolygonLongClickListener onPolygonLongClickListener) {
        this.onPolygonLongClickListener = onPolygonLongClickListener;
        return this;
    }

    public MapView setOnCameraMoveFinishedListener(OnCameraMoveFinishedListener onCameraMoveFinishedListener) {
        this.onCameraMoveFinishedListener = onCameraMoveFinishedListener;
        return this;
    }

    public MapView setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
        return this;
    }

    public MapView setOnLabelDoubleClickListener(OnLabelDoubleClickListener onLabelDoubleClickListener) {
        this.onLabelDoubleClickListener = onLabelDoubleClickListener;
        return this;
    }

    public MapView setOnLabelLongClickListener(OnLabelLongClickListener onLabelLongClickListener) {
        this.onLabelLongClickListener = onLabelLongClickListener;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stops parent views such as scroll containers from intercepting touches from ACTION_DOWN
        // until ACTION_UP, so a drag pans the map instead of scrolling the parent.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Disallow the parent to intercept touch events.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                // Allow the parent to intercept touch events.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // Handle MapView's touch events.
        return super.dispatchTouchEvent(ev);
    }
}
