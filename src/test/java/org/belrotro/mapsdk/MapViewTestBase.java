/*
 * Gives each test a MapView inside a Robolectric activity. Helpers run the main looper, push GPS
 * readings through the shadow LocationManager, and find or click a vector element in the
 * renderer's layers.
 */
package org.belrotro.mapsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.carto.core.MapPos;
import com.carto.datasources.LocalVectorDataSource;
import com.carto.layers.Layer;
import com.carto.layers.VectorLayer;
import com.carto.ui.ClickType;
import com.carto.ui.VectorElementClickInfo;
import com.carto.vectorelements.VectorElement;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A MapView in a Robolectric Activity, and ways to read the renderer's state back. */
@RunWith(RobolectricTestRunner.class)
public abstract class MapViewTestBase {
    protected Activity activity;
    protected MapView mapView;
    /**
     * The renderer view inside mapView, found by id, used to read layers and options directly.
     */
    protected com.carto.ui.MapView map;

    @Before
    public void createMapView() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        mapView = new MapView(activity);
        activity.setContentView(mapView);
        map = mapView.findViewById(R.id.carto_map);
        // Runs work the view posted during setup, so each test starts from a settled map.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a GPS fix through Android's LocationManager, two seconds after the last. */
    protected void sendFix(double latitude, double longitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        // The clock moves two seconds before the time stamps are taken, so each reading is that
        // much newer than the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    /** @return the map's vector layer whose source holds the element, or null */
    protected VectorLayer layerHolding(VectorElement element) {
        // Assumes each VectorLayer has a LocalVectorDataSource, and the first layer that holds the
        // element wins.
        for (int i = 0; i < map.getLayers().count(); i++) {
            Layer layer = map.getLayers().get(i);
            if (layer instanceof VectorLayer && ((LocalVectorDataSource) ((VectorLayer) layer).getDataSource())
                    .getAll().contains(element)) {
                return (VectorLayer) layer;
            }
        }
        return null;
    }

    /** Clicks the element as the renderer would: through its layer's listener. */
    protected void click(VectorElement element, ClickType type) {
        // The element must be in some layer because layerHolding returns null otherwise; the click
        // position is the origin.
        layerHolding(element).getVectorElementEventListener()
                .onVectorElementClicked(new VectorElementClickInfo(type, new MapPos(0, 0), element));
    }
}
