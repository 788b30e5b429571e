/*
 * Drives the ranking and calendar screens inside a bare FragmentActivity and checks what the
 * server replacement fills them with. host() builds the activity, keeps its controller in a static
 * field and adds the fragment under test. pages() reaches into that fragment's child fragment
 * manager, where the tab pages live, and waitForPage and grid pick a page by class or by position
 * once it has a view. rows() strips the header wrapper from a page's list adapter, and aqi,
 * ordered and areas read the data items from what is left. The calendar test checks twelve monthly
 * grids against the date range of the data.
 */
package com.sytanor.air.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytanor.air.airquality.Config.Configs;
import com.sytanor.air.airquality.DataClass.CalendarAQIDataClass.CalendarAQIInfo;
import com.sytanor.air.airquality.DataClass.CalendarShowDataClass;
import com.sytanor.air.airquality.DataClass.DayCountyRankingDataClass.AroundCityDayAQIInfo;
import com.sytanor.air.airquality.DataClass.DayCountyRankingDataClass.CityDayAQIInfo;
import com.sytanor.air.airquality.DataClass.DayCountyRankingDataClass.CountyRankingInfo;
import com.sytanor.air.airquality.Fragement.CalendarFragment;
import com.sytanor.air.airquality.Fragement.CalendarHomeTwoFragment;
import com.sytanor.air.airquality.Fragement.RankingFragment;
import com.sytanor.air.airquality.Fragement.ViewPagerRankingOneFragement;
import com.sytanor.air.airquality.Fragement.ViewPagerRankingTwoFragement;
import com.sytanor.air.airquality.Fragement.ViewPagerRankingthreeFragement;
import com.sytanor.air.airquality.Util.SPreferencesmyy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 17: RankingFragment and CalendarHomeTwoFragment hosted in a plain screen against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class RankingAndCalendarTest extends AppTestBase {

    /**
     * Walks through the three ranking tabs by clicking the indicator's children, checks that each
     * list has rows and that each header names the city, then recreates the activity to see the
     * child pages come back in tab order.
     */
    @Test
    public void rankingTabsFillCountiesKeyCitiesAndNearbyCities() throws Exception {
        FragmentActivity host = host(new RankingFragment());
        // The adapter is taken before the data arrives and its count is watched afterwards, so the
        // check depends on the page refilling this same adapter object rather than setting a new
        // one.
        ListAdapter counties = rows(waitForPage(host, ViewPagerRankingOneFragement.class));
        assertTrue(waitFor(() -> counties.getCount() > 3));
        // The page is looked up again here because its header views are read, not its list.
        View one = waitForPage(host, ViewPagerRankingOneFragement.class).getView();
        assertEquals("重庆市", text(one, R.id.tvCqStationName));
        assertEquals("2018-05-19", text(one, R.id.tvCqTime));
        // Position 0 is the first data row, not a header, because rows() removed the header
        // wrapper; the row view built for it must show that item's station name.
        CountyRankingInfo first = (CountyRankingInfo) counties.getItem(0);
        assertEquals(first.stationname, text(counties.getView(0, null, null), R.id.tvStationName));

        ViewGroup tabs = (ViewGroup) host.findViewById(R.id.id_indicator);
        // Clicking the indicator's second child brings the second page in, and its list is found
        // only once it has a view.
        tabs.getChildAt(1).performClick();
        ListAdapter cities = rows(waitForPage(host, ViewPagerRankingTwoFragement.class));
        assertTrue(waitFor(() -> cities.getCount() > 3));
        assertEquals("重庆市", text(waitForPage(host, ViewPagerRankingTwoFragement.class).getView(), R.id.tvCqStationName));
        // areas() casts each row to the class it is given, so every row on this page must be a
        // CityDayAQIInfo.
        assertTrue(areas(cities, CityDayAQIInfo.class).contains("重庆市"));

        tabs.getChildAt(2).performClick();
        ListAdapter around = rows(waitForPage(host, ViewPagerRankingthreeFragement.class));
        assertTrue(waitFor(() -> around.getCount() > 1));
        assertEquals("重庆市", text(waitForPage(host, ViewPagerRankingthreeFragement.class).getView(), R.id.tvCqStationName));
        assertTrue(areas(around, AroundCityDayAQIInfo.class).contains("重庆市"));

        // A recreated screen gets its pages back from the system.
        controller.recreate();
        // After recreate, controller.get() is the new activity, and pages() reads the fragments
        // the system put back into the hosted fragment's child manager; the list also checks that
        // they keep the order one, two, three.
        java.util.List<Class<?>> restored = new java.util.ArrayList<>();
        for (Fragment f : pages(controller.get())) restored.add(f.getClass());
        assertEquals(java.util.Arrays.asList(ViewPagerRankingOneFragement.class, ViewPagerRankingTwoFragement.class, ViewPagerRankingthreeFragement.class), restored);
    }

    /**
     * On the first page: ascending at first, descending after one click on the sort view, still
     * descending after a pull refresh replaces the rows, and ascending again after a second click.
     */
    @Test
    public void sortToggleFlipsTheOrderAndARefreshKeepsIt() throws Exception {
        FragmentActivity host = host(new RankingFragment());
        Fragment page = waitForPage(host, ViewPagerRankingOneFragement.class);
        ListAdapter rows = rows(page);
        assertTrue(waitFor(() -> rows.getCount() > 3));
        // ordered() lets equal neighbours pass, so the strict first-against-last comparisons below
        // are what show the rows are not all equal.
        assertTrue(ordered(rows, 1));
        View toggle = page.getView().findViewById(R.id.llCompositeindexSort);
        toggle.performClick();
        assertTrue(ordered(rows, -1));
        assertTrue(aqi(rows, 0) > aqi(rows, rows.getCount() - 1));
        // New data keeps the order last chosen.
        Object before = rows.getItem(0);
        // The refresh is started through AqiDailyTest's pull helper on the same list view whose
        // adapter is being watched.
        AqiDailyTest.pull(page.getView().findViewById(R.id.xlvRanking));
        // Reference comparison: a different object in slot 0 shows the rows were replaced, not
        // only that their values changed.
        assertTrue(waitFor(() -> rows.getItem(0) != before));
        assertTrue(ordered(rows, -1));
        toggle.performClick();
        assertTrue(ordered(rows, 1));
        assertTrue(aqi(rows, 0) < aqi(rows, rows.getCount() - 1));
    }

    @Test
    public void calendarFillsEachMonthForTheCityAndTheSavedDistrict() throws Exception {
        // The district is saved under Configs.LOCATIONPOSITION before the fragment is built, and
        // the second tab's label is expected to come from that stored value.
        SPreferencesmyy.setData(org.robolectric.RuntimeEnvironment.getApplication(), Configs.LOCATIONPOSITION, "渝中区");
        FragmentActivity host = host(new CalendarHomeTwoFragment());
        ViewGroup tabs = (ViewGroup) host.findViewById(R.id.id_indicatorcalendarhometwo);
        assertEquals("重庆市", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("渝中区", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Month index 4 is May, the last month with data, so waiting for it to have days waits for
        // the city's load.
        GridView city = grid(host, 0);
        assertTrue(waitFor(() -> days(city, 4) > 0));
        assertMonths(city, "重庆市");
        // The district grid is looked up only after its tab is clicked, since grid() returns
        // nothing until that page has a view.
        tabs.getChildAt(1).performClick();
        GridView district = grid(host, 1);
        assertTrue(waitFor(() -> days(district, 4) > 0));
        assertMonths(district, "渝中区");
    }

    /** Data ends 2018-05-19 and starts 2018-04-19: April and May only, each day in its own month. */
    private static void assertMonths(GridView grid, String place) {
        // The adapter holds twelve months whatever the data, index 0 being January; months outside
        // the data have empty day lists.
        assertEquals(12, grid.getAdapter().getCount());
        for (int m = 0; m < 12; m++) {
            for (CalendarAQIInfo day : ((CalendarShowDataClass) grid.getAdapter().getItem(m)).CalendarAQIInfoAl) {
                // substring(4, 8) of a "yyyy-MM-dd" date is "-MM-": for "2018-05-19" that is
                // "-05-", which must equal month index 4 plus one formatted as "-05-".
                assertEquals(String.format("-%02d-", m + 1), day.reptime.substring(4, 8));
                assertEquals(place, day.stationname);
            }
        }
        // April holds 12 days (the 19th to the 30th) and May holds 19 (the 1st to the 19th), 31 in
        // all.
        assertEquals(12, days(grid, 3));
        assertEquals(19, days(grid, 4));
    }

    private static int days(GridView grid, int month) {
        // Number of day records in the month at this zero-based index.
        return ((CalendarShowDataClass) grid.getAdapter().getItem(month)).CalendarAQIInfoAl.size();
    }

    /**
     * Only CalendarFragment pages are counted, in child-manager order. If the page at the wanted
     * position has no view yet, the later pages cannot match either, so the supplier returns null
     * and waitFor tries again.
     */
    private static GridView grid(FragmentActivity host, int index) throws Exception {
        return waitFor(() -> {
            int i = 0;
            for (Fragment f : pages(host)) {
                if (f instanceof CalendarFragment && i++ == index && f.getView() != null) {
                    return (GridView) f.getView().findViewById(R.id.mgvCalendar);
                }
            }
            return null;
        });
    }

    /**
     * Static so that a test can recreate the activity most recently hosted; each host() call
     * replaces it.
     */
    private static ActivityController<FragmentActivity> controller;

    /**
     * setup() takes the activity through its lifecycle, and commitNow adds the fragment at once
     * under the content view, so pages() finds it as the first fragment of the activity's manager.
     */
    private static FragmentActivity host(Fragment fragment) throws Exception {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle(100);
        return host;
    }

    /**
     * Returns the first page of the type that already has a view; null tells waitFor the page is
     * not ready.
     */
    private static Fragment waitForPage(FragmentActivity host, Class<?> type) throws Exception {
        return waitFor(() -> {
            for (Fragment f : pages(host)) {
                if (type.isInstance(f) && f.getView() != null) return f;
            }
            return null;
        });
    }

    /** The pages the hosted fragment keeps in its own child manager. */
    private static java.util.List<Fragment> pages(FragmentActivity host) {
        // Only the first fragment in the activity's manager is read, which is the one host()
        // added.
        return host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
    }

    private static ListAdapter rows(Fragment page) {
        ListView list = (ListView) page.getView().findViewById(R.id.xlvRanking);
        // The list carries header views, so its adapter is a HeaderViewListAdapter; once
        // unwrapped, positions count data rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static java.util.List<String> areas(ListAdapter rows, Class<?> type) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItem(i);
            // The type only picks the cast: any class other than CityDayAQIInfo is read as
            // AroundCityDayAQIInfo.
            out.add(type == CityDayAQIInfo.class ? ((CityDayAQIInfo) row).Area : ((AroundCityDayAQIInfo) row).Area);
        }
        return out;
    }

    private static int aqi(ListAdapter rows, int i) {
        // The AQI is held as a string; a value that is not a whole number makes parseInt throw and
        // the test fail.
        return Integer.parseInt(((CountyRankingInfo) rows.getItem(i)).aqi);
    }

    /** Rows in AQI order: 1 ascending, -1 descending. */
    private static boolean ordered(ListAdapter rows, int direction) {
        // Multiplying by direction reverses the check: with -1, a rise from 40 to 55 gives 1 × -1
        // = -1, so the rows are not descending. Equal neighbours give 0 and pass, and an empty or
        // one-row list counts as ordered.
        for (int i = 1; i < rows.getCount(); i++) {
            if (Integer.compare(aqi(rows, i), aqi(rows, i - 1)) * direction < 0) return false;
        }
        return true;
    }
}
