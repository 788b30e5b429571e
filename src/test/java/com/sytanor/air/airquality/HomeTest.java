/*
 * Checks the home page against the test server's own replies: the current AQI panel and weather,
 * the three-day forecast, and the hourly chart. The helpers ask, field, openHome and pullToRefresh
 * are static, so the other test classes call them too. openHome waits for the home reply before
 * returning, and each test then compares the header views with the matching server reply. Private
 * fields and one private method are reached by reflection to drive the screen directly.
 */
package com.sytanor.air.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.sytanor.air.airquality.Activity.MainActicityBottomMenu;
import com.sytanor.air.airquality.Common.MPChartMarkerView;
import com.sytanor.air.airquality.DataClass.BatchAQIDataClass;
import com.sytanor.air.airquality.Fragement.HomePageFragment;
import com.sytanor.air.airquality.View.XListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    /** The server's own reply to a path, to compare the screen with. */
    static JSONObject ask(String path, String form) throws Exception {
        // The base URL is the airquality.url system property, which AppTestBase sets once when the
        // server starts.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("airquality.url") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Writing the body before reading the response makes this a form POST, like the app's own
        // requests.
        c.getOutputStream().write(form.getBytes("UTF-8"));
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            // Using the start-of-input pattern as the delimiter reads the whole response as one
            // token. An empty body would throw here.
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    static Object field(Object owner, String name) throws Exception {
        // Looks only in the object's own class, so a field declared in a superclass is not found.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Home page as the app opens it, with the home reply shown. */
    static HomePageFragment openHome() throws Exception {
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        HomePageFragment home = null;
        // If more than one HomePageFragment is attached, the last one listed is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) home = (HomePageFragment) f;
        }
        assertNotNull(home);
        View head = (View) field(home, "mHomePagerHeadView");
        // Both texts are filled by separate replies, so the method waits for each of them.
        waitFor(() -> !text(head, R.id.tvUpdataTime).isEmpty() && !text(head, R.id.tvFirstForecastData).isEmpty());
        return home;
    }

    /** Pulls the list down with a finger and waits for the refresh it starts to stop. */
    static void pullToRefresh(XListView list) throws Exception {
        // Reads XListView's private refresh flag, because the gesture gives no other sign that a
        // refresh began.
        Field refreshing = XListView.class.getDeclaredField("mPullRefreshing");
        refreshing.setAccessible(true);
        AqiDailyTest.pull(list);
        // Checked at once after the gesture, before the looper runs, so the flag must have been
        // set by the touch handling itself.
        assertTrue(refreshing.getBoolean(list));
        waitFor(() -> !refreshing.getBoolean(list));
        // waitFor gives up after 10 s without failing, so the end of the refresh is asserted here.
        assertFalse(refreshing.getBoolean(list));
    }

    /** Draws the chart at a size, then taps at (x, y) as a finger would. */
    static void tap(View chart, float x, float y) {
        // Measure, layout and draw give the chart real bounds to map the touch point onto a bar.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1000, 500);
        chart.draw(new Canvas(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, count as a tap and not a drag.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void currentPanelWeatherAndTimeFromServerAndPullToRefreshReloads() throws Exception {
        HomePageFragment home = openHome();
        View head = (View) field(home, "mHomePagerHeadView");
        // The expected values come from the live reply, not from constants, except for the update
        // time.
        JSONObject reply = ask("BatchDataController/home", "");
        JSONObject now = reply.getJSONObject("CurrentCQAQI");
        JSONObject weather = reply.getJSONObject("Weather");
        assertEquals(now.getString("aqi"), text(head, R.id.tvAqiNumber));
        String level = now.getString("aqilevelstate");
        // Only the first two characters of the level are shown. A level of one character is shown
        // whole.
        assertEquals(level.substring(0, Math.min(2, level.length())), text(head, R.id.tvAqilevelCurrent));
        assertEquals(now.getString("pm25"), text(head, R.id.tvbPm25));
        assertEquals(now.getString("pm10"), text(head, R.id.tvbPm10));
        assertEquals(now.getString("so2"), text(head, R.id.tvbSo2));
        assertEquals(now.getString("no2"), text(head, R.id.tvbNo2));
        assertEquals(now.getString("o3"), text(head, R.id.tvbO3));
        assertEquals(now.getString("co"), text(head, R.id.tvbCo));
        assertEquals("更新时间：2018-05-20 15:00", text(head, R.id.tvUpdataTime));
        // Math.round rounds half up, so a temperature of 23.5 is shown as "24°C".
        assertEquals(Math.round(Double.parseDouble(weather.getString("temperature"))) + "°C", text(head, R.id.tvTemperatureHome));
        assertEquals(weather.getString("info"), text(head, R.id.tvWeatherHome));

        ((TextView) head.findViewById(R.id.tvAqiNumber)).setText("");
        ((TextView) head.findViewById(R.id.tvUpdataTime)).setText("");
        pullToRefresh((XListView) field(home, "xlvHomePager"));
        waitFor(() -> !text(head, R.id.tvAqiNumber).isEmpty());
        assertEquals(now.getString("aqi"), text(head, R.id.tvAqiNumber));
        assertEquals("更新时间：2018-05-20 15:00", text(head, R.id.tvUpdataTime));
    }

    /**
     * Compares the three forecast days with the server and checks the date arithmetic behind the
     * forecast update label.
     */
    @Test
    public void threeDayForecastAndTheDayBeforeTheFirstOfAMonth() throws Exception {
        HomePageFragment home = openHome();
        View head = (View) field(home, "mHomePagerHeadView");
        JSONArray days = ask("BatchDataController/getBatchAQI", "").getJSONArray("CurrentBatchAQI");
        int[] labels = {R.id.tvFirstForecastData, R.id.tvSecondForecastData, R.id.tvThirdForecastData};
        int[] ranges = {R.id.tvAqiFirstForecastData, R.id.tvAqiSecondForecastData, R.id.tvAqiThirdForecastData};
        assertEquals(3, days.length());
        for (int i = 0; i < 3; i++) {
            JSONObject day = days.getJSONObject(i);
            assertEquals(day.getString("batchtime"), text(head, labels[i]));
            assertEquals(day.getString("minaqi") + "~" + day.getString("maxaqi"), text(head, ranges[i]));
        }
        assertEquals("05月21日", text(head, R.id.tvFirstForecastData));
        assertEquals("更新时间：2018年05月20日", text(head, R.id.tvAqiForecastTime));

        // The private forecast setter is called directly with hand-made days to reach dates the
        // server never sends.
        Method show = HomePageFragment.class.getDeclaredMethod("setAqiUrediction", ArrayList.class);
        show.setAccessible(true);
        // Each case holds the model time, the batch label and the expected label, which is the day
        // before the model time. The first case crosses a year boundary and the second lands on a
        // leap day.
        String[][] cases = {{"2019-01-01 08:00", "01月01日", "更新时间：2018年12月31日"},
                {"2016-03-01 08:00", "03月01日", "更新时间：2016年02月29日"}};
        for (String[] c : cases) {
            BatchAQIDataClass.ResultListInfo day = new BatchAQIDataClass.ResultListInfo();
            day.modeltime = c[0];
            day.batchtime = c[1];
            ArrayList<BatchAQIDataClass.ResultListInfo> batch = new ArrayList<>();
            batch.add(day);
            show.invoke(home, batch);
            assertEquals(c[2], text(head, R.id.tvAqiForecastTime));
        }
    }

    /**
     * Switches between the bar and line chart tabs, then checks that a bar tap's marker agrees
     * with the server's hourly data.
     */
    @Test
    public void chartTabsSwitchChartsAndABarTapGivesItsHourAndValue() throws Exception {
        HomePageFragment home = openHome();
        View head = (View) field(home, "mHomePagerHeadView");
        ViewPager pager = (ViewPager) head.findViewById(R.id.vpFragmentPager);
        Fragment bars = (Fragment) field(home, "columnarGraphFragment");
        Fragment lines = (Fragment) field(home, "foldLineDiagramFragment");
        Chart<?> bar = (Chart<?>) bars.getView().findViewById(R.id.barChart1);
        waitFor(() -> bar.getData() != null);
        assertEquals(0, pager.getCurrentItem());

        head.findViewById(R.id.tvFoldLineDiagram).performClick();
        // Gives the pager time to finish its page change before its position is read.
        settle(300);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(head.findViewById(R.id.tvFoldLineDiagram).isSelected());
        assertNotNull(((Chart<?>) lines.getView().findViewById(R.id.lineChart)).getData());
        head.findViewById(R.id.tvColumnarGraph).performClick();
        settle(300);
        assertEquals(0, pager.getCurrentItem());
        assertFalse(head.findViewById(R.id.tvFoldLineDiagram).isSelected());

        // Taps the centre of the 1000x500 chart so that the tap lands on a bar.
        tap(bar, 500, 250);
        String marker = ((MPChartMarkerView) bar.getMarker()).tvContent.getText().toString();
        // The marker reads as two hour digits and a one-character suffix, a space, then AQI and a
        // number.
        assertTrue(marker, marker.matches("\\d\\d时 AQI:[\\d.]+"));
        // Asks with the same URL-encoded station name the chart was loaded for.
        JSONArray hours = ask("BatchDataController/getThirtySixHourAQI", "stationname=%E9%87%8D%E5%BA%86%E5%B8%82").getJSONArray("ThirtySixHourAQI");
        // The first three characters, the digits plus the suffix, must equal the hour field as the
        // server writes it.
        String hour = marker.substring(0, 3);
        boolean found = false;
        for (int i = 0; i < hours.length(); i++) {
            // Passes if any hour matches both the hour text and the AQI value parsed as a float.
            found |= hours.getJSONObject(i).getString("hour").equals(hour)
                    && Float.parseFloat(hours.getJSONObject(i).getString("aqi")) == Float.parseFloat(marker.substring(marker.indexOf(':') + 1));
        }
        assertTrue(marker, found);
    }
}
