/*
 * Checks how Settings and related MapView calls change the renderer and its controls: button
 * visibility, gesture switches, zoom and tilt clamping, and logo margins. It also covers marker
 * clustering with a custom cluster style, the my-location button centring on the next reading, and
 * sensor readings turning the user marker. Sensor listeners follow the view being attached and
 * detached.
 */
package org.belrotro.mapsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.carto.core.MapPos;
import com.carto.core.MapRange;
import com.carto.layers.ClusteredVectorLayer;
import com.carto.layers.VectorLayer;
import com.carto.styles.MarkerStyle;
import com.carto.styles.MarkerStyleBuilder;
import com.carto.vectorelements.VectorElement;
import com.carto.vectorelements.VectorElementVector;

import java.util.ArrayList;
import java.util.List;

import org.belrotro.common.model.LatLng;
import org.belrotro.mapsdk.model.Marker;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class SettingsTest extends MapViewTestBase {

    @Test
    public void settingsTurnControlsGesturesRangesAndLogoMargins() {
        Settings settings = mapView.getSettings();
        View zoomIn = mapView.findViewById(R.id.zoom_in_btn);
        View myLocation = mapView.findViewById(R.id.my_location_btn);
        // The zoom and my-location buttons start hidden; each switch shows or hides its views,
        // with zoom in and zoom out changing together.
        assertEquals(View.GONE, zoomIn.getVisibility());
        assertEquals(View.GONE, myLocation.getVisibility());
        settings.setZoomControlsEnabled(true);
        settings.setMyLocationButtonEnabled(true);
        assertEquals(View.VISIBLE, zoomIn.getVisibility());
        assertEquals(View.VISIBLE, mapView.findViewById(R.id.zoom_out_btn).getVisibility());
        assertEquals(View.VISIBLE, myLocation.getVisibility());
        settings.setZoomControlsEnabled(false);
        assertEquals(View.GONE, zoomIn.getVisibility());

        // These switches go straight to the renderer's options.
        settings.setMapRotationEnabled(false);
        settings.setZoomGesturesEnabled(false);
        assertFalse(map.getOptions().isRotatable());
        assertFalse(map.getOptions().isZoomGestures());

        settings.setZoomRange(new MapRange(3, 10));
        settings.setTiltRange(new MapRange(45, 90));
        assertEquals(10, settings.getZoomRange().getMax(), 0);
        assertEquals(45, settings.getTiltRange().getMin(), 0);
        // Values outside the ranges are clamped, so zoom 18 becomes 10 and tilt 20 becomes 45.
        mapView.setZoom(18, 0);
        mapView.setTilt(20, 0);
        assertEquals(10, mapView.getZoom(), 0);
        assertEquals(45, mapView.getTilt(), 0);

        settings.setBelrotroLogoMargins(11, 22);
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) mapView.findViewById(R.id.belrotro_logo_iv).getLayoutParams();
        // The first margin is the start margin and the second is the bottom margin.
        assertEquals(11, params.getMarginStart());
        assertEquals(22, params.bottomMargin);
    }

    @Test
    public void clusteringSwapsTheMarkerLayerAndACustomClustererStylesClusters() throws Exception {
        Marker marker = new Marker(new LatLng(35.7, 51.3), new MarkerStyleBuilder().buildStyle());
        mapView.addMarker(marker);
        VectorElement element = marker.getRealElement();
        VectorLayer plain = layerHolding(element);
        assertFalse(plain instanceof ClusteredVectorLayer);

        // Turning clustering on swaps in a ClusteredVectorLayer over the same data source without
        // changing the layer count; turning it off restores the very same plain layer.
        mapView.getSettings().setMarkerClusteringEnabled(true);
        ClusteredVectorLayer clustered = (ClusteredVectorLayer) layerHolding(element);
        assertEquals(5, map.getLayers().count());
        assertSame(plain.getDataSource(), clustered.getDataSource());

        MarkerStyle clusterStyle = new MarkerStyleBuilder().buildStyle();
        List<Integer> counts = new ArrayList<>();
        mapView.setMarkerClusterer(count -> {
            counts.add(count);
            return clusterStyle;
        });
        VectorElementVector elements = new VectorElementVector();
        elements.add(element);
        // A single element is returned as is without calling the clusterer; with three elements
        // the clusterer gets 3, and the cluster marker uses its style at the given position.
        assertSame(element, clustered.getClusterElementBuilder().buildClusterElement(new MapPos(1, 2), elements));
        elements.add(new com.carto.vectorelements.Marker(new MapPos(0, 0), clusterStyle));
        elements.add(element);
        com.carto.vectorelements.Marker cluster = (com.carto.vectorelements.Marker)
                clustered.getClusterElementBuilder().buildClusterElement(new MapPos(1, 2), elements);
        assertSame(clusterStyle, cluster.getStyle());
        assertEquals(List.of(3), counts);
        assertEquals(2, cluster.getPos().getY(), 0);

        mapView.getSettings().setMarkerClusteringEnabled(false);
        assertSame(plain, layerHolding(element));
    }

    @Test
    public void myLocationButtonCentresOnTheNextFixUnlessTheListenerTakesIt() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        mapView.getSettings().setMyLocationButtonEnabled(true);
        View button = mapView.findViewById(R.id.my_location_btn);
        // A click makes the next reading centre the camera on 35.9, and the reading after that
        // does not move it.
        button.performClick();
        sendFix(35.9, 51.5, 10);
        assertEquals(35.9, mapView.getCameraTargetPosition().getLatitude(), 1e-6);
        sendFix(35.1, 51.1, 10);
        assertEquals(35.9, mapView.getCameraTargetPosition().getLatitude(), 1e-6);

        // A listener returning true takes the click, so the next reading leaves the camera where
        // it was.
        mapView.setOnMyLocationButtonClickListener(() -> true);
        button.performClick();
        sendFix(35.2, 51.2, 10);
        assertEquals(35.9, mapView.getCameraTargetPosition().getLatitude(), 1e-6);
    }

    @Test
    public void accelerometerAndMagnetometerTurnTheUserMarker() throws Exception {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // The sensors are added before the MapView is built so that it finds them.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(accelerometer).setName("Test Accelerometer");
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(magnetometer).setName("Magnetic field sensor");
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        mapView = new MapView(activity);
        Marker user = new Marker(new LatLng(35.7, 51.3), new MarkerStyleBuilder().buildStyle());
        mapView.addMarker(user);
        mapView.enableUserMarkerRotation(user);

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0, 0, 9.8f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                .setValues(new float[]{30, 0, -30}).build());
        // Converts radians to degrees using 3.14, so azimuth -1.57 gives 360 - 157*180/314 = 270.
        float azimuth = mapView.orientationAngles[0];
        float heading = azimuth < 0 ? 360 - Math.abs(azimuth) * 100 * 180 / 314 : azimuth * 100 * 180 / 314;
        com.carto.vectorelements.Marker real = (com.carto.vectorelements.Marker) user.getRealElement();
        // The first pair of readings leaves the marker unturned.
        assertEquals(0, real.getRotation(), 0);

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                .setValues(new float[]{0, 30, -30}).build());
        // The second magnetometer reading changes the azimuth and turns the marker to minus the
        // heading from the first azimuth.
        assertNotEquals(azimuth, mapView.orientationAngles[0], 0.1);
        assertTrue(heading > 0);
        assertEquals(-heading, real.getRotation(), 1e-3);

        // Detaching removes MapView as a sensor listener, and attaching again registers it for the
        // magnetometer.
        activity.setContentView(mapView);
        ((ViewGroup) mapView.getParent()).removeView(mapView);
        assertFalse(shadowOf(sensors).hasListener(mapView));
        activity.setContentView(mapView);
        assertTrue(shadowOf(sensors).hasListener(mapView, magnetometer));
    }
}
