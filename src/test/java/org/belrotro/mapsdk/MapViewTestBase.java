package org.belrotro.mapsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.carto.core.MapPos;
import com.carto.datasources.LocalVectorDataSource;
import com.carto.layers.Layer;
import com.carto.layers.VectorLayer;
import com.carto.ui.ClickType;
import com.carto.ui.VectorElementClickInfo;
import com.carto.vectorelements.VectorElement;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A MapView in a Robolectric Activity, and ways to read the renderer's state back. */
@RunWith(RobolectricTestRunner.class)
public abstract class MapViewTestBase {
    protected Activity activity;
    protected MapView mapView;
    protected com.carto.ui.MapView map;

    @Before
    public void createMapView() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        mapView = new MapView(activity);
        activity.setContentView(mapView);
        map = mapView.findViewById(R.id.carto_map);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** @return the map's vector layer whose source holds the element, or null */
    protected VectorLayer layerHolding(VectorElement element) {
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
        layerHolding(element).getVectorElementEventListener()
                .onVectorElementClicked(new VectorElementClickInfo(type, new MapPos(0, 0), element));
    }
}
