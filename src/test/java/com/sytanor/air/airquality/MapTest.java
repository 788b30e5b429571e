/*
 * Checks the map tab of the main screen. It expects one marker per station row of the stations CSV
 * and marker icons that change with the chosen pollutant. It also checks a station info window
 * with a line chart that a map tap closes, the area menu with its zoom levels and district
 * outlines, the zoom buttons, my-location and the legend toggle. The screen, main and map fields
 * are shared by the helpers and set by openMap and showMap, so each test calls openMap first.
 * markers and polygons read AMap's private lists by reflection. run advances the main looper in
 * step with real time so that scheduled map work and answers arriving in real time line up.
 */
package com.sytanor.air.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapFragment;
import com.amap.api.maps.model.Marker;
import com.github.mikephil.charting.charts.LineChart;
import com.sytanor.air.airquality.Activity.MainActicityBottomMenu;
import com.sytanor.air.airquality.DataClass.StationParametersDataClass.CurrentStateStationAQIInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The map tab: station markers, the station window with its chart, the area menu and the buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.DeviceGeocoder.class)
public class MapTest extends AppTestBase {
    /**
     * Controller of the screen under test; showMap refreshes main and map from it, which matters
     * after recreate replaces the activity.
     */
    private ActivityController<MainActicityBottomMenu> screen;
    private MainActicityBottomMenu main;
    private AMap map;

    @Test
    public void markersPerStationColouredByPollutant() throws Exception {
        List<Marker> aqi = new ArrayList<>(openMap());
        main.findViewById(R.id.rlPMTextview).performClick();
        // The wait ends once the list is non-empty and its first marker is a different object from
        // the first AQI marker, that is, the markers were replaced for the PM button.
        List<Marker> pm25 = waitFor(() -> markers().isEmpty() || markers().get(0) == aqi.get(0) ? null : new ArrayList<>(markers()));
        assertEquals(aqi.size(), pm25.size());
        for (int i = 0; i < aqi.size(); i++) {
            assertEquals(aqi.get(i).getObject(), pm25.get(i).getObject());
            assertEquals(aqi.get(i).getPosition().latitude, pm25.get(i).getPosition().latitude, 1e-9);
            // Same stations in the same order, but each new marker's icon object differs from its
            // AQI counterpart.
            assertFalse(aqi.get(i).getOptions().getIcon() == pm25.get(i).getOptions().getIcon());
        }
        assertTrue(main.findViewById(R.id.rlCPMTextview).isSelected());
        assertFalse(main.findViewById(R.id.rlCAqiText).isSelected());

        // 定位 with no fix falls back to the city view; the markers stay on the map.
        main.findViewById(R.id.tvMyLocation).performClick();
        // With a null condition, run just lets 600 ms pass.
        run(600, null);
        assertEquals(aqi.size(), markers().size());
    }

    @Test
    public void markerTapOpensStationWindowWithChartAndMapTapClosesIt() throws Exception {
        openMap();
        for (int round = 0; round < 2; round++) {  // the second time on the recreated screen
            // The map fragment is looked up in the framework fragment manager, not the support
            // one.
            View mapView = main.getFragmentManager().findFragmentById(R.id.mMapView).getView();
            Marker marker = map.getMapScreenMarkers().get(0);
            CurrentStateStationAQIInfo station = (CurrentStateStationAQIInfo) marker.getObject();
            Point p = map.getProjection().toScreenLocation(marker.getPosition());
            // Tapped above the projected position by half the icon's height, so the touch lands
            // inside the icon rather than at its anchor point.
            tap(mapView, p.x, p.y - marker.getOptions().getIcon().getHeight() / 2);
            // Waits up to 3 s for the window to open; the assertion below fails if it never does.
            run(3000, marker::isInfoWindowShown);
            assertTrue(marker.isInfoWindowShown());
            // The info window is taken as the map view's first child; after the close below, the
            // view has no children at all.
            View window = ((android.view.ViewGroup) mapView).getChildAt(0);
            assertEquals(station.pointname, ((TextView) window.findViewById(R.id.tvStationName)).getText().toString());
            assertEquals(station.pm25, ((TextView) window.findViewById(R.id.tvMarkerPm25)).getText().toString());
            assertEquals(300, window.getWidth()); // its own width, not squeezed to the station name
            LineChart chart = (LineChart) window.findViewById(R.id.lineChart);
            // Waits for the chart to hold data, then expects 36 entries in its first data set.
            assertEquals(Integer.valueOf(36), waitFor(() -> chart.getData() == null ? null : chart.getData().getDataSetByIndex(0).getEntryCount()));

            // A tap near the bottom-left corner, away from the marker, closes the window.
            tap(mapView, 2, mapView.getHeight() - 2);
            run(400, null);
            assertFalse(marker.isInfoWindowShown());
            assertEquals(0, ((android.view.ViewGroup) mapView).getChildCount());
            if (round == 0) {
                screen.recreate();
                // The recreated map asks for its stations twice, when rebuilt and when shown: the markers of the second stay.
                Marker early = showMap().get(0);
                // Waits up to 3 s until the first marker is no longer the one from the first
                // request, so the second round uses the markers that stay.
                run(3000, () -> markers().isEmpty() || markers().get(0) != early);
            }
        }
    }

    @Test
    public void areaMenuZoomMyLocationAndLegend() throws Exception {
        // A fix is given so that my-location later centres on it.
        giveFix();
        openMap();
        TextView area = (TextView) main.findViewById(R.id.tvFindLoad);
        long stations = markers().size();
        int[] items = {R.id.tvZhuChengQu, R.id.tvYuXiPianQu, R.id.tvYuDongNanPianQu, R.id.tvYuDongBeiPianQu};
        String[] names = {"主城区", "渝西片区", "渝东南片区", "渝东北片区"};
        // zooms and districts are parallel to items: for example, 渝西片区 at index 1 should set zoom
        // 8 and draw 13 outlines.
        int[] zooms = {9, 8, 7, 7}, districts = {10, 13, 6, 11};
        for (int i = 0; i < items.length; i++) {
            chooseArea(items[i]);
            assertEquals(names[i], area.getText().toString());
            assertEquals(zooms[i], map.getCameraPosition().zoom, 0.01);
            final int n = districts[i];
            waitFor(() -> polygons().size() == n);
            // After the outlines appear, more time passes before the count is checked again, so
            // outlines arriving late would be caught.
            settle(200);
            assertEquals(n, polygons().size());
            // Changing the area must not add or drop station markers.
            assertEquals(stations, markers().size());
        }
        // The current-location item labels the area 主城区, sets zoom 10 and removes every outline.
        chooseArea(R.id.tvCurrentLocation);
        assertEquals("主城区", area.getText().toString());
        assertEquals(10, map.getCameraPosition().zoom, 0.01);
        assertEquals(0, polygons().size());
        assertEquals(stations, markers().size());

        chooseArea(R.id.tvThisCity);
        assertEquals("全市", area.getText().toString());
        assertEquals(7, map.getCameraPosition().zoom, 0.01);
        assertEquals(0, polygons().size());
        // Each zoom button moves the camera one level, from 7 to 8 and back, once 600 ms have
        // passed for the move.
        main.findViewById(R.id.tvEnlargeMap).performClick();
        run(600, null);
        assertEquals(8, map.getCameraPosition().zoom, 0.01);
        main.findViewById(R.id.tvnNrrowMap).performClick();
        run(600, null);
        assertEquals(7, map.getCameraPosition().zoom, 0.01);

        main.findViewById(R.id.tvMyLocation).performClick();
        // Locating zooms to 10 around the position that giveFix supplied.
        waitFor(() -> map.getCameraPosition().zoom == 10);
        assertEquals(29.5630, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(106.5516, map.getCameraPosition().target.longitude, 1e-4);

        TextView legend = (TextView) main.findViewById(R.id.tvMapLegendSerious);
        View more = main.findViewById(R.id.llMapLegendMore);
        // The first click collapses the legend to its title and hides the extra rows; the second
        // click expands it again.
        main.findViewById(R.id.llMapLegendView).performClick();
        assertEquals("图例", legend.getText().toString());
        assertEquals(View.GONE, more.getVisibility());
        main.findViewById(R.id.llMapLegendView).performClick();
        assertEquals("严重污染", legend.getText().toString());
        assertEquals(View.VISIBLE, more.getVisibility());
    }

    /**
     * Opens the area popup from the heading, clicks one of its items and expects the popup to
     * close itself.
     */
    private void chooseArea(int item) throws Exception {
        main.findViewById(R.id.llFindLoad).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pop.isShowing());
    }

    /**
     * Sends a down and an up 50 ms apart at one point, then runs 350 ms of looper time so the
     * map's tap handling completes.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    /** Starts the main screen, taps 地图 and waits for one marker per station of the server's data. */
    private List<Marker> openMap() throws Exception {
        screen = Robolectric.buildActivity(MainActicityBottomMenu.class).setup();
        return showMap();
    }

    private List<Marker> showMap() throws Exception {
        main = screen.get();
        main.findViewById(R.id.rl_bottom_menu2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        map = ((TextureMapFragment) main.getFragmentManager().findFragmentById(R.id.mMapView)).getMap();
        // Number of stations, counted as the CSV's lines less one header line.
        final long stations = Files.lines(Paths.get("stubs/airserver/data/stations.csv")).count() - 1;
        // Waits for exactly that many markers; if the count never matches, the wait gives null and
        // the assertion below fails.
        List<Marker> markers = waitFor(() -> markers().size() == stations ? markers() : null);
        assertNotNull(markers);
        return markers;
    }

    @SuppressWarnings("unchecked")
    private List<Marker> markers() throws Exception {
        // The private field is read afresh on each call, so waits always see AMap's current marker
        // list.
        Field f = AMap.class.getDeclaredField("markers");
        f.setAccessible(true);
        return (List<Marker>) f.get(map);
    }

    private List<?> polygons() throws Exception {
        Field f = AMap.class.getDeclaredField("polygons");
        f.setAccessible(true);
        return (List<?>) f.get(map);
    }

    /** Lets time pass as on a device (the clock keeps pace with real time, for the network) until the condition holds. */
    private static void run(long millis, Callable<Boolean> until) throws Exception {
        // Each pass sleeps 10 ms, then advances the looper clock by the real time elapsed since
        // the last pass. It stops after millis or once until returns true, and until is checked
        // before the first sleep, so a condition that already holds lets no time pass.
        long start = System.currentTimeMillis(), done = 0;
        while (done < millis && (until == null || !until.call())) {
            Thread.sleep(10);
            long now = System.currentTimeMillis() - start;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - done));
            done = now;
        }
    }
}
