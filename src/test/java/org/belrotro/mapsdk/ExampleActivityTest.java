/*
 * Starts the example activity and checks that its marker's info window is in the window layer. It
 * then checks that clicking the marker, sent through the marker layer's listener, shows a toast.
 */
package org.belrotro.mapsdk;

import static org.junit.Assert.assertEquals;

import com.carto.datasources.LocalVectorDataSource;
import com.carto.layers.VectorLayer;
import com.carto.ui.ClickType;
import com.carto.ui.VectorElementClickInfo;
import com.carto.vectorelements.BalloonPopup;
import com.carto.vectorelements.VectorElement;

import org.belrotro.example.ExampleActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    @Test
    public void exampleShowsTheMarkersInfoWindowAndToastsAClick() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        com.carto.ui.MapView map = activity.findViewById(R.id.carto_map);

        // Layer 1 holds info windows and layer 3 holds markers; the popup's title is the text that
        // the click toast must show.
        VectorLayer windowLayer = (VectorLayer) map.getLayers().get(1);
        BalloonPopup popup = (BalloonPopup) ((LocalVectorDataSource) windowLayer.getDataSource()).getAll().get(0);
        assertEquals("Hello", popup.getTitle());

        VectorLayer markerLayer = (VectorLayer) map.getLayers().get(3);
        VectorElement marker = ((LocalVectorDataSource) markerLayer.getDataSource()).getAll().get(0);
        markerLayer.getVectorElementEventListener().onVectorElementClicked(
                new VectorElementClickInfo(ClickType.CLICK_TYPE_SINGLE, popup.getPos(), marker));
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
    }
}
