/*
 * Opens the trend screen from the home page header and checks its hour page and day page against
 * answers read directly with HomeTest.ask. On each page the pollutant buttons change which value
 * the rows and charts show, and an inner ViewPager switches between the bar and line chart pages.
 * newestValue() reads a chart's last entry back in the server's number format, and the test ends
 * by recreating the activity to check both pages are restored.
 */
package com.sytanor.air.airquality;

import static com.sytanor.air.airquality.HomeTest.ask;
import static com.sytanor.air.airquality.HomeTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.sytanor.air.airquality.Activity.TrendofChangeActivity;
import com.sytanor.air.airquality.Fragement.HomePageFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TrendTest extends AppTestBase {

    @Test
    public void homeTrendHasHourAndDayTabsPollutantAndChartTabsAndFilledLists() throws Exception {
        HomePageFragment home = HomeTest.openHome();
        // HomeTest.field reads the fragment's header view by its field name.
        View head = (View) field(home, "mHomePagerHeadView");
        head.findViewById(R.id.rlGotoTrendofChange).performClick();
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(TrendofChangeActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the intent the home page started, so it gets the same extras.
        ActivityController<TrendofChangeActivity> controller = Robolectric.buildActivity(TrendofChangeActivity.class, next).setup();
        TrendofChangeActivity trend = controller.get();

        ViewGroup tabs = (ViewGroup) trend.findViewById(R.id.id_indicator);
        assertEquals(2, tabs.getChildCount());
        assertEquals("36小时", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("15天", ((TextView) tabs.getChildAt(1)).getText().toString());
        ViewPager pages = (ViewPager) trend.findViewById(R.id.mViewPager);
        assertEquals(2, pages.getAdapter().getCount());

        // The form value is the city name, URL-encoded; the last array entry is the newest hour.
        JSONArray hours = ask("BatchDataController/getThirtySixHourAQI", "stationname=%E9%87%8D%E5%BA%86%E5%B8%82").getJSONArray("ThirtySixHourAQI");
        JSONObject newest = hours.getJSONObject(hours.length() - 1);
        View hourPage = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
        ListView list = (ListView) hourPage.findViewById(R.id.lvRanking);
        // The result of waitFor is not asserted here; the next line checks the count.
        waitFor(() -> list.getAdapter().getCount() == hours.length());
        assertEquals(36, list.getAdapter().getCount());
        // Row 0 is compared with the last array entry, so the list shows the newest hour first.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(newest.getString("monitortime"), text(row, R.id.tvReptime));
        assertEquals(newest.getString("aqi"), text(row, R.id.tvShowTypeValue));

        // Choosing PM changes both the label and the value in row 0 to pm25; choosing CO then
        // shows co.
        hourPage.findViewById(R.id.rlPMTextview).performClick();
        assertTrue(text(hourPage, R.id.tvShowCurrentType).startsWith("PM"));
        assertEquals(newest.getString("pm25"), text(list.getAdapter().getView(0, null, list), R.id.tvShowTypeValue));
        hourPage.findViewById(R.id.rlCoText).performClick();
        assertEquals(newest.getString("co"), text(list.getAdapter().getView(0, null, list), R.id.tvShowTypeValue));

        ViewPager charts = (ViewPager) hourPage.findViewById(R.id.vpFragmentPager);
        // The line diagram button moves the inner pager to item 1, the line chart page, whose
        // chart must have data.
        hourPage.findViewById(R.id.tvFoldLineDiagram).performClick();
        settle(300);
        assertEquals(1, charts.getCurrentItem());
        Fragment lines = ((FragmentPagerAdapter) charts.getAdapter()).getItem(1);
        assertNotNull(((Chart<?>) lines.getView().findViewById(R.id.lineChart)).getData());

        // The second indicator child opens the day page, whose list must match the day array in
        // length.
        tabs.getChildAt(1).performClick();
        settle(300);
        assertEquals(1, pages.getCurrentItem());
        JSONArray days = ask("BatchDataController/getMonthAQI", "countyname=%E9%87%8D%E5%BA%86%E5%B8%82").getJSONArray("QXThirtyDayAQI");
        ListView dayList = (ListView) ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView().findViewById(R.id.lvRanking);
        waitFor(() -> dayList.getAdapter().getCount() == days.length());
        assertTrue(days.length() >= 14);
        assertEquals(days.length(), dayList.getAdapter().getCount());

        // A pollutant chosen while a chart page is hidden is what that page shows when it comes back.
        JSONObject lastDay = days.getJSONObject(days.length() - 1);
        View dayPage = ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView();
        FragmentPagerAdapter dayCharts = (FragmentPagerAdapter) ((ViewPager) dayPage.findViewById(R.id.vpFragmentPager)).getAdapter();
        // The bar chart is fetched while its page is shown and is read again after the pager has
        // moved away and back.
        Chart<?> dayBars = (Chart<?>) dayCharts.getItem(0).getView().findViewById(R.id.barChart1);
        dayPage.findViewById(R.id.tvFoldLineDiagram).performClick();
        settle(300);
        Chart<?> dayLines = (Chart<?>) dayCharts.getItem(1).getView().findViewById(R.id.lineChart);
        assertEquals(lastDay.getString("aqi"), newestValue(dayLines));
        // PM is chosen while the line page is showing, so the bar page is hidden; after switching
        // to bars they must show pm25. CO is then chosen with the line page hidden and checked the
        // same way.
        dayPage.findViewById(R.id.rlPMTextview).performClick();
        dayPage.findViewById(R.id.tvColumnarGraph).performClick();
        settle(300);
        assertEquals(lastDay.getString("pm25"), newestValue(dayBars));
        dayPage.findViewById(R.id.rlCoText).performClick();
        dayPage.findViewById(R.id.tvFoldLineDiagram).performClick();
        settle(300);
        assertEquals(lastDay.getString("co"), newestValue(dayLines));

        // A recreated screen gets its hour and day pages back from the system.
        controller.recreate();
        settle(300);
        // Two fragments are expected in the activity's manager after recreation: the hour page and
        // the day page.
        assertEquals(2, controller.get().getSupportFragmentManager().getFragments().size());
    }

    /** The chart's value at its newest hour, written as the server writes it. */
    private static String newestValue(Chart<?> chart) {
        // Reads the last entry of the first data set, which is taken as the newest.
        com.github.mikephil.charting.data.DataSet<?> set = chart.getData().getDataSetByIndex(0);
        float y = set.getEntryForIndex(set.getEntryCount() - 1).getY();
        // A whole number drops its decimal part to match the server's text: 57.0 becomes "57",
        // while 0.8 stays "0.8".
        return y == (int) y ? String.valueOf((int) y) : String.valueOf(y);
    }
}
