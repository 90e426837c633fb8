/*
 * Drives MapView's camera through its API, its zoom and compass buttons, touch drags and renderer
 * click callbacks, then checks the camera state read back and the order of camera events. The
 * start listener's int type is appended to each event, and the tests expect 1 after an API move, 2
 * after a button and 3 after a gesture. Start is recorded at once, while move, finished and idle
 * appear only after idle() runs the main looper.
 */
package org.belrotro.mapsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.carto.core.MapPos;
import com.carto.core.ScreenBounds;
import com.carto.core.ScreenPos;
import com.carto.ui.ClickType;
import com.carto.ui.MapClickInfo;

import java.util.ArrayList;
import java.util.List;

import org.belrotro.common.model.LatLng;
import org.belrotro.common.model.LatLngBounds;
import org.junit.Test;

public class CameraTest extends MapViewTestBase {
    private final List<String> events = new ArrayList<>();

    private void listen() {
        mapView.setOnCameraMoveStartListener(type -> events.add("start" + type))
                .setOnCameraMoveListener(() -> events.add("move"))
                .setOnCameraIdleListener(() -> events.add("idle"))
                .setOnCameraMoveFinishedListener(type -> events.add("finished" + type));
    }

    /**
     * Uses the current uptime as both down time and event time, with meta state 0.
     */
    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /**
     * Presses at x=100, moves right in three 20-pixel steps to x=160 and runs the looper after
     * each step so each move is handled before the next, then lifts at 160.
     */
    private void drag() {
        map.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        for (int i = 1; i <= 3; i++) {
            map.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 + 20 * i, 100));
            idle();
        }
        map.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 160, 100));
    }

    private MapPos pos(double latitude, double longitude) {
        return map.getOptions().getBaseProjection().fromLatLong(latitude, longitude);
    }

    @Test
    public void cameraApiMovesTheCameraAndReportsEachMove() {
        listen();
        // A zero duration still reports only start until the looper runs.
        mapView.moveCamera(new LatLng(35.75, 51.4), 0);
        assertEquals(List.of("start1"), events);
        idle();
        assertEquals(List.of("start1", "move", "finished1", "idle"), events);
        assertEquals(35.75, mapView.getCameraTargetPosition().getLatitude(), 1e-6);
        assertEquals(51.4, mapView.getCameraTargetPosition().getLongitude(), 1e-6);

        mapView.setZoom(10, 0);
        mapView.setBearing(30, 0);
        mapView.setTilt(60, 0);
        assertEquals(10, mapView.getZoom(), 0);
        assertEquals(30, mapView.getBearing(), 0);
        assertEquals(60, mapView.getTilt(), 0);

        ScreenBounds screen = new ScreenBounds(new ScreenPos(0, 0), new ScreenPos(512, 512));
        LatLngBounds bounds = new LatLngBounds(new LatLng(35.6, 51.2), new LatLng(35.8, 51.6));
        // Fitting the bounds centres the camera between 51.2 and 51.6, so the longitude is 51.4.
        mapView.moveToCameraBounds(bounds, screen, true, 0);
        assertEquals(51.4, mapView.getCameraTargetPosition().getLongitude(), 1e-6);
        float fitted = mapView.getZoom();
        mapView.setZoom(3, 0);
        // Starting again from zoom 3, the longer overload must reach the same fitted zoom, and
        // bearing ends at 0 after the earlier turn to 30.
        mapView.moveToCameraBounds(bounds, screen, true, false, true, 0);
        assertEquals(fitted, mapView.getZoom(), 1e-4);
        assertEquals(0, mapView.getBearing(), 0);
        // The queued moves must end in exactly one finished event once the looper runs.
        events.clear();
        idle();
        assertEquals(1, events.stream().filter(e -> e.startsWith("finished")).count());
    }

    @Test
    public void zoomAndCompassButtonsMoveTheCamera() {
        listen();
        mapView.getSettings().setZoomControlsEnabled(true);
        // Each button click changes zoom by one: 14 to 15, then down twice to 13, and the first
        // start type is 2.
        mapView.findViewById(R.id.zoom_in_btn).performClick();
        assertEquals(15, mapView.getZoom(), 0);
        mapView.findViewById(R.id.zoom_out_btn).performClick();
        mapView.findViewById(R.id.zoom_out_btn).performClick();
        assertEquals(13, mapView.getZoom(), 0);
        assertEquals("start2", events.get(0));

        View compass = mapView.findViewById(R.id.compass_btn);
        // A bearing of 4 keeps the compass hidden while -40 shows it; clicking it turns the map
        // back to 0 and hides it again.
        mapView.setBearing(4, 0);
        idle();
        assertEquals(View.GONE, compass.getVisibility());
        mapView.setBearing(-40, 0);
        idle();
        assertEquals(View.VISIBLE, compass.getVisibility());
        compass.performClick();
        idle();
        assertEquals(0, mapView.getBearing(), 0);
        assertEquals(View.GONE, compass.getVisibility());
    }

    @Test
    public void dragIsReportedOnceAsGestureAndClicksReachTheirListeners() {
        listen();
        // Dragging right moves the focus to a smaller x, and the whole drag yields a single start
        // event of type 3.
        MapPos before = map.getFocusPos();
        drag();
        assertEquals(1, events.stream().filter(e -> e.startsWith("start")).count());
        assertEquals("start3", events.get(0));
        assertTrue(map.getFocusPos().getX() < before.getX());

        List<LatLng> clicks = new ArrayList<>();
        mapView.setOnMapClickListener(clicks::add)
                .setOnMapLongClickListener(clicks::add)
                .setOnMapDoubleClickListener(clicks::add);
        map.getMapEventListener().onMapClicked(new MapClickInfo(ClickType.CLICK_TYPE_SINGLE, pos(35.1, 51.1)));
        map.getMapEventListener().onMapClicked(new MapClickInfo(ClickType.CLICK_TYPE_LONG, pos(35.2, 51.2)));
        // After clearing, a double click alone starts a gesture move of type 3 and zooms one step
        // to 15; with no idle() call, only start is recorded.
        events.clear();
        map.getMapEventListener().onMapClicked(new MapClickInfo(ClickType.CLICK_TYPE_DOUBLE, pos(35.3, 51.3)));
        assertEquals(3, clicks.size());
        // Clicks arrive in order, so entry i has latitude 35.1 + 0.1*i and longitude 51.1 + 0.1*i;
        // entry 2 is 35.3, 51.3.
        for (int i = 0; i < 3; i++) {
            assertEquals(35.1 + 0.1 * i, clicks.get(i).getLatitude(), 1e-6);
            assertEquals(51.1 + 0.1 * i, clicks.get(i).getLongitude(), 1e-6);
        }
        assertEquals(15, mapView.getZoom(), 0);
        assertEquals(List.of("start3"), events);
    }

    @Test
    public void staticMapIgnoresDragsAndItsOverlayTakesClicks() {
        // A static map keeps the focus x exactly where it was after a drag; turning it off lets
        // the same drag move it.
        mapView.setStaticMap(true);
        MapPos before = map.getFocusPos();
        drag();
        assertEquals(before.getX(), map.getFocusPos().getX(), 0);

        mapView.setStaticMap(false);
        drag();
        assertTrue(map.getFocusPos().getX() != before.getX());

        List<View> clicked = new ArrayList<>();
        // The overlay from the two-argument setStaticMap is appended as the next child, at the old
        // child count; user input is off and one click reaches the callback once.
        int children = mapView.getChildCount();
        mapView.setStaticMap(true, clicked::add);
        assertFalse(map.getOptions().isUserInput());
        mapView.getChildAt(children).performClick();
        assertEquals(1, clicked.size());
    }

    @Test
    public void panBoundsHoldTheCameraUntilLiftedAndFocusOffsetIsSet() {
        // A target outside the bounds is clamped to the nearest corner, so 40,60 becomes 36,52;
        // null removes the limit.
        mapView.setLatLngBoundsForCameraTarget(new LatLngBounds(new LatLng(35, 51), new LatLng(36, 52)));
        mapView.moveCamera(new LatLng(40, 60), 0);
        assertEquals(36, mapView.getCameraTargetPosition().getLatitude(), 1e-6);
        assertEquals(52, mapView.getCameraTargetPosition().getLongitude(), 1e-6);
        mapView.setLatLngBoundsForCameraTarget(null);
        mapView.moveCamera(new LatLng(40, 60), 0);
        assertEquals(60, mapView.getCameraTargetPosition().getLongitude(), 1e-6);

        mapView.setMapFocusPointOffset(new ScreenPos(0, 120));
        assertEquals(120, map.getOptions().getFocusPointOffset().getY(), 0);
    }

    @Test
    public void dragOnTheMapIsNotTakenByAScrollingParent() {
        List<Boolean> disallowed = new ArrayList<>();
        // Records each call the map makes to stop its parent from taking touches.
        FrameLayout parent = new FrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed.add(disallow);
            }
        };
        activity.setContentView(parent);
        parent.addView(mapView);
        // Touch down asks the parent not to intercept, and lifting the finger gives the touches
        // back.
        mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        assertEquals(List.of(true), disallowed);
        mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        assertEquals(List.of(true, false), disallowed);
    }
}
