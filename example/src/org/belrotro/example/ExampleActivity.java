/*
 * Shows a map from the example layout, places one titled marker at a fixed point with its info
 * window open, and toasts the title of any clicked marker.
 */
package org.belrotro.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.carto.styles.MarkerStyleBuilder;

import org.belrotro.common.model.LatLng;
import org.belrotro.mapsdk.MapView;
import org.belrotro.mapsdk.R;
import org.belrotro.mapsdk.model.Marker;

/**
 * Example: a themed map with one marker whose info window is shown; a marker click is toasted.
 */
public class ExampleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, or findViewById below finds no map view and returns null.
        setContentView(R.layout.example_activity);
        MapView mapView = findViewById(R.id.example_map);

        Marker marker = new Marker(new LatLng(35.7, 51.34), new MarkerStyleBuilder().buildStyle());
        marker.setTitle("Hello");
        mapView.addMarker(marker);
        // The show request reaches only the observers the marker has at this moment, so it comes
        // after addMarker.
        marker.showInfoWindow();
        mapView.setOnMarkerClickListener(clicked ->
                Toast.makeText(this, clicked.getTitle(), Toast.LENGTH_SHORT).show());
    }
}
