/* Stand-in for the map renderer's Java API (com.carto.*): it keeps what it is given and draws nothing. */
package com.carto.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.carto.components.Options;
import com.carto.core.MapBounds;
import com.carto.core.MapPos;
import com.carto.core.MapRange;
import com.carto.core.ScreenBounds;
import com.carto.layers.Layers;

/**
 * The renderer's map view: it holds the camera, the options and the layers. A camera change takes
 * effect at once; the moved, stable and idle events follow on the main looper, as the renderer
 * reports a finished move from its own thread. A drag pans the camera while user input is on.
 */
public class MapView extends View {
    /** Half the width of the EPSG3857 world in metres. */
    private static final double WORLD_HALF = 20037508.34;

    private final Options options = new Options();
    private final Layers layers = new Layers();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapEventListener mapEventListener;
    private MapPos focusPos = new MapPos(0, 0);
    private float zoom;
    private float mapRotation;
    private float tilt = 90;
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The renderer's licence check. No licence key exists for this stand-in: it always refuses. */
    public static boolean registerLicense(String licenseKey, Context context) {
        return false;
    }

    public Options getOptions() {
        return options;
    }

    public Layers getLayers() {
        return layers;
    }

    public MapEventListener getMapEventListener() {
        return mapEventListener;
    }

    public void setMapEventListener(MapEventListener mapEventListener) {
        this.mapEventListener = mapEventListener;
    }

    public MapPos getFocusPos() {
        return focusPos;
    }

    public void setFocusPos(MapPos pos, float durationSeconds) {
        MapBounds bounds = options.getPanBounds();
        double x = pos.getX();
        double y = pos.getY();
        if (bounds != null) {
            x = Math.max(bounds.getMin().getX(), Math.min(bounds.getMax().getX(), x));
            y = Math.max(bounds.getMin().getY(), Math.min(bounds.getMax().getY(), y));
        }
        focusPos = new MapPos(x, y);
        moved();
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom, float durationSeconds) {
        MapRange range = options.getZoomRange();
        this.zoom = Math.max(range.getMin(), Math.min(range.getMax(), zoom));
        moved();
    }

    /** Zooms keeping targetPos where it is on the screen. */
    public void setZoom(float zoom, MapPos targetPos, float durationSeconds) {
        float oldZoom = this.zoom;
        setZoom(zoom, durationSeconds);
        double scale = Math.pow(2, oldZoom - this.zoom);
        setFocusPos(new MapPos(targetPos.getX() + (focusPos.getX() - targetPos.getX()) * scale,
                targetPos.getY() + (focusPos.getY() - targetPos.getY()) * scale), durationSeconds);
    }

    public float getMapRotation() {
        return mapRotation;
    }

    public void setMapRotation(float rotation, float durationSeconds) {
        this.mapRotation = rotation;
        moved();
    }

    public float getTilt() {
        return tilt;
    }

    public void setTilt(float tilt, float durationSeconds) {
        MapRange range = options.getTiltRange();
        this.tilt = Math.max(range.getMin(), Math.min(range.getMax(), tilt));
        moved();
    }

    public void moveToFitBounds(MapBounds mapBounds, ScreenBounds screenBounds, boolean zoomToFit,
                                float durationSeconds) {
        moveToFitBounds(mapBounds, screenBounds, zoomToFit, false, false, durationSeconds);
    }

    /**
     * Centres the bounds; zoomToFit zooms so that they fill the screen bounds, tiltToFit resets the
     * tilt and orientToFit the rotation.
     */
    public void moveToFitBounds(MapBounds mapBounds, ScreenBounds screenBounds, boolean zoomToFit,
                                boolean tiltToFit, boolean orientToFit, float durationSeconds) {
        double width = mapBounds.getMax().getX() - mapBounds.getMin().getX();
        double height = mapBounds.getMax().getY() - mapBounds.getMin().getY();
        if (zoomToFit && width > 0 && height > 0) {
            double fit = Math.min(screenBounds.getWidth() / width, screenBounds.getHeight() / height);
            setZoom((float) (Math.log(fit * 2 * WORLD_HALF / 256) / Math.log(2)), durationSeconds);
        }
        if (tiltToFit) {
            setTilt(90, durationSeconds);
        }
        if (orientToFit) {
            setMapRotation(0, durationSeconds);
        }
        setFocusPos(mapBounds.getCenter(), durationSeconds);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!options.isUserInput()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            double metresPerPixel = 2 * WORLD_HALF / (256 * Math.pow(2, zoom));
            setFocusPos(new MapPos(focusPos.getX() - (event.getX() - lastX) * metresPerPixel,
                    focusPos.getY() + (event.getY() - lastY) * metresPerPixel), 0);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private void moved() {
        handler.post(() -> {
            if (mapEventListener != null) {
                mapEventListener.onMapMoved();
                mapEventListener.onMapStable();
                mapEventListener.onMapIdle();
            }
        });
    }
}
