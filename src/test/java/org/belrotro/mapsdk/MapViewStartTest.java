/*
 * Checks the state that a new MapView gives the renderer: starting camera, five layers and the
 * style parameters of the base tile layer. It also checks the background colour for each style,
 * the traffic and POI layers, the logo and the style archive helpers. The helpers read a tile
 * layer's decoder by index and the background bitmap's first pixel.
 */
package org.belrotro.mapsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.carto.layers.VectorLayer;
import com.carto.layers.VectorTileLayer;
import com.carto.vectortiles.MBVectorTileDecoder;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import org.belrotro.common.model.LatLng;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MapViewStartTest extends MapViewTestBase {

    /**
     * Only valid at indices that hold a VectorTileLayer with an MBVectorTileDecoder; index 0 is
     * the base map.
     */
    private MBVectorTileDecoder decoderAt(int index) {
        return (MBVectorTileDecoder) ((VectorTileLayer) map.getLayers().get(index)).getTileDecoder();
    }

    private int backgroundPixel() {
        // Bytes are signed, so & 0xff maps them to 0..255 (byte -1 becomes 255); the first three
        // bytes are read as red, green and blue.
        byte[] pixel = map.getOptions().getBackgroundBitmap().getPixelData().getData();
        return Color.rgb(pixel[0] & 0xff, pixel[1] & 0xff, pixel[2] & 0xff);
    }

    @Test
    public void themedMapViewFromXmlStartsOverTehranWithItsLayersAndColours() throws Exception {
        // Theme attributes reach MapView only through this AttributeSet, so the view is built
        // again here instead of using the one from the base class.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.streetColor, "#123456")
                .addAttribute(R.attr.oddEvenZoneEnabled, "true")
                .addAttribute(R.attr.trafficZoneEnabled, "true")
                .build();
        mapView = new MapView(activity, attrs);
        map = mapView.findViewById(R.id.carto_map);

        LatLng target = mapView.getCameraTargetPosition();
        // The default target is 35.69997, 51.338 at zoom 14, with the tile layer at index 0 and
        // vector layers at 1 to 4.
        assertEquals(35.69997, target.getLatitude(), 1e-6);
        assertEquals(51.338, target.getLongitude(), 1e-6);
        assertEquals(14f, mapView.getZoom(), 0);
        assertEquals(5, map.getLayers().count());
        for (int i = 1; i < 5; i++) {
            assertTrue(map.getLayers().get(i) instanceof VectorLayer);
        }
        MBVectorTileDecoder decoder = decoderAt(0);
        // A custom street colour sets that parameter to custom, other parameters keep the style
        // name, and each enabled zone flag gives default.
        assertEquals("custom", decoder.getStyleParameter("street"));
        assertEquals("day", decoder.getStyleParameter("trunk"));
        assertEquals("default", decoder.getStyleParameter("odd-even-zone"));
        assertEquals("default", decoder.getStyleParameter("traffic-zone"));
        assertEquals("day", decoder.getCompiledStyleSet().getStyleName());

        // The custom colour is written into day.xml in the cached archive, no custom- placeholder
        // is left, and the white stroke stays.
        try (ZipFile zip = new ZipFile(new File(activity.getCacheDir(), "styles_custom.zip"));
             InputStream in = zip.getInputStream(zip.getEntry("day.xml"))) {
            String day = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(day.contains("stroke=\"#123456\""));
            assertTrue(day.contains("stroke=\"#ffffff\""));
            assertFalse(day.contains("custom-"));
        }
    }

    @Test
    public void mapStylePicksStyleNameAndBackground() {
        int day = backgroundPixel();
        // Codes 2, 6 and 3 give night, style_3 and nav_day; nav_day shares day's background, the
        // other backgrounds differ, and no layer is added.
        mapView.setMapStyle(2);
        assertEquals("night", decoderAt(0).getStyleParameter("park"));
        int night = backgroundPixel();
        mapView.setMapStyle(6);
        assertEquals("style_3", decoderAt(0).getStyleParameter("park"));
        int gray = backgroundPixel();
        mapView.setMapStyle(3);
        assertEquals("nav_day", decoderAt(0).getStyleParameter("park"));
        assertEquals(day, backgroundPixel());
        assertTrue(day != night && night != gray && gray != day);
        assertEquals(5, map.getLayers().count());
    }

    @Test
    public void trafficAndPoiLayersAreAddedAndRemovedOnce() {
        // Enabling twice adds each layer once, traffic at 5 and POI at 6; a style change also
        // reaches the POI layer, and disabling twice removes both.
        mapView.setTrafficEnabled(true).setTrafficEnabled(true);
        assertEquals(6, map.getLayers().count());
        assertEquals("traffic", decoderAt(5).getCompiledStyleSet().getStyleName());
        mapView.setPoiEnabled(true).setPoiEnabled(true);
        assertEquals(7, map.getLayers().count());
        assertEquals("poi", decoderAt(6).getCompiledStyleSet().getStyleName());
        mapView.setMapStyle(2);
        assertEquals("night", decoderAt(6).getStyleParameter("park"));
        mapView.setTrafficEnabled(false).setPoiEnabled(false).setPoiEnabled(false);
        assertEquals(5, map.getLayers().count());
    }

    @Test
    public void logoTypeChangesTheLogoAndAClickOpensTheSite() {
        ImageView logo = mapView.findViewById(R.id.belrotro_logo_iv);
        // Black-and-white makes the top-left pixel black and transparent gives it alpha 0x80; a
        // click starts a view intent for the platform's site.
        mapView.setLogoType(MapView.LogoType.BLACK_AND_WHITE);
        assertEquals(Color.BLACK, ((BitmapDrawable) logo.getDrawable()).getBitmap().getPixel(0, 0));
        mapView.setLogoType(MapView.LogoType.TRANSPARENT);
        assertEquals(0x80, Color.alpha(((BitmapDrawable) logo.getDrawable()).getBitmap().getPixel(0, 0)));

        logo.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://platform.example", intent.getDataString());
    }

    @Test
    public void styleHelpersReadAssetAndCacheArchivesAndSetParameters() throws Exception {
        byte[] asset;
        try (InputStream in = activity.getAssets().open("styles_custom.zip")) {
            asset = in.readAllBytes();
        }
        // Both helpers return the archive bytes unchanged, one copy from assets and one from the
        // cache directory.
        assertTrue(java.util.Arrays.equals(asset, mapView.getAssetsBaseStyle().getData()));
        byte[] cache = java.nio.file.Files.readAllBytes(new File(activity.getCacheDir(), "styles_custom.zip").toPath());
        assertTrue(java.util.Arrays.equals(cache, mapView.getCacheBaseStyle().getData()));

        VectorTileLayer layer = (VectorTileLayer) map.getLayers().get(0);
        // Passing a style name sets each checked parameter, including text-size-3 and street, to
        // that name.
        mapView.setMapStyleParams(layer, "night");
        assertEquals("night", decoderAt(0).getStyleParameter("text-size-3"));
        assertEquals("night", decoderAt(0).getStyleParameter("street"));
    }
}
