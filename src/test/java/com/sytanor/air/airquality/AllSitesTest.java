/*
 * Drives the all-stations screen end to end against the local test server that AppTestBase starts.
 * One test saves a location fix and taps through from the home page to the station list. It checks
 * the list against the server's station reply, sorted by distance from that fix, and checks that
 * it survives a pull to refresh. A row tap then opens that station's hourly trend, and that trend
 * is checked again after the screen is recreated. The other test hands the list fragment's private
 * callback an empty reply to check that the emptied list still lays out.
 */
package com.sytanor.air.airquality;

import static com.sytanor.air.airquality.HomeTest.ask;
import static com.sytanor.air.airquality.HomeTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.sytanor.air.airquality.Activity.AllSiteDataActivity;
import com.sytanor.air.airquality.Activity.TrendofChangeActivity;
import com.sytanor.air.airquality.Adapter.AllSitesAdapter;
import com.sytanor.air.airquality.Config.Configs;
import com.sytanor.air.airquality.DataClass.DataClass;
import com.sytanor.air.airquality.DataClass.SeventyTwoHourDataClass;
import com.sytanor.air.airquality.DataClass.StateStationHourAQIDataClass;
import com.sytanor.air.airquality.DataClass.StateStationHourAQIDataClass.CurrentStateStationAQIInfo;
import com.sytanor.air.airquality.Fragement.HomePageFragment;
import com.sytanor.air.airquality.Fragement.SiteDataFragment;
import com.sytanor.air.airquality.Interface.GetDataFromServerCallBackInterface;
import com.sytanor.air.airquality.Util.SPreferencesmyy;
import com.sytanor.air.airquality.View.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * Each test gets a fresh Robolectric application, so the preferences saved in one test do not
 * carry into the other.
 */
@RunWith(RobolectricTestRunner.class)
public class AllSitesTest extends AppTestBase {

    /**
     * Measures at an exact 1080x1600 before laying out, so the list has a real size and builds its
     * rows before the test changes the data.
     */
    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
    }

    @Test
    public void stationsNearestTheSavedFixFirstRefreshAndTapOpensTheStationTrend() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Saved as BaseTools.getGaoDeLocation saves a fix in Wanzhou, far from the Configs defaults.
        SPreferencesmyy.setData(app, Configs.LATITUDETAG, "30.809");
        SPreferencesmyy.setData(app, Configs.LONGITUDETAG, "108.405");
        SPreferencesmyy.setData(app, Configs.LOCATIONPOSITIONCITY, "重庆市");
        // openHome returns only once the home reply has filled the update time and the first
        // forecast label.
        HomePageFragment home = HomeTest.openHome();
        ((View) field(home, "mHomePagerHeadView")).findViewById(R.id.llGotoStation).performClick();
        // Takes the intent the tap queued, so the next activity is built with the same extras a
        // real launch would carry.
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        AllSiteDataActivity all = Robolectric.buildActivity(AllSiteDataActivity.class, next).setup().get();
        ViewPager pages = (ViewPager) all.findViewById(R.id.mViewPagerallsitedata);
        SiteDataFragment sites = (SiteDataFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        XListView list = (XListView) sites.getView().findViewById(R.id.xlvAllSites);
        AllSitesAdapter adapter = (AllSitesAdapter) field(sites, "mAllSitesAdapter");
        // waitFor returns after 10 s even when the condition still fails, so the assertions below
        // are what report a load that never came.
        waitFor(() -> adapter.getCount() > 0);

        // Posts an empty form, as the screen does, so the row count can be compared with every
        // station in the server's list.
        int stations = ask("BatchDataController/getStationHourData", "").getJSONArray("resultList").length();
        assertEquals(stations, adapter.getCount());
        // The saved fix sits on this station, so its distance is zero and it must sort first.
        assertEquals("万州高笋塘", ((CurrentStateStationAQIInfo) adapter.getItem(0)).pointname);
        // Checks neighbours pairwise for non-decreasing distance. With fewer than two rows the
        // loop checks nothing.
        for (int i = 1; i < adapter.getCount(); i++) {
            assertTrue(((CurrentStateStationAQIInfo) adapter.getItem(i - 1)).distanceMeter <= ((CurrentStateStationAQIInfo) adapter.getItem(i)).distanceMeter);
        }
        // A zero distance is shown in metres as "0.0m". The next station is far enough away to be
        // shown in kilometres.
        assertEquals("0.0m", text(adapter.getView(0, null, list), R.id.tvSstationDistance));
        assertTrue(text(adapter.getView(1, null, list), R.id.tvSstationDistance).endsWith("km"));

        // Asserts that the gesture starts a refresh and that the refresh ends, then re-checks the
        // count and the order.
        HomeTest.pullToRefresh(list);
        assertEquals(stations, adapter.getCount());
        assertEquals("万州高笋塘", ((CurrentStateStationAQIInfo) adapter.getItem(0)).pointname);

        adapter.getView(0, null, list).findViewById(R.id.llItemView).performClick();
        Intent open = shadowOf(all).getNextStartedActivity();
        assertEquals("万州高笋塘", open.getStringExtra(Configs.SHOWSTATIONNAME));
        // Keeps the controller and not only the activity, so the same screen can be recreated
        // further down.
        ActivityController<TrendofChangeActivity> trendScreen = Robolectric.buildActivity(TrendofChangeActivity.class, open).setup();
        TrendofChangeActivity trend = trendScreen.get();
        android.view.ViewGroup tabs = (android.view.ViewGroup) trend.findViewById(R.id.id_indicator);
        // The trend opened from a row tap has one indicator tab, labelled with the tapped station.
        assertEquals(1, tabs.getChildCount());
        assertEquals("万州高笋塘", ((android.widget.TextView) tabs.getChildAt(0)).getText().toString());
        ViewPager trendPages = (ViewPager) trend.findViewById(R.id.mViewPager);
        ListView hours = (ListView) ((FragmentPagerAdapter) trendPages.getAdapter()).getItem(0).getView().findViewById(R.id.lvRanking);
        waitFor(() -> hours.getAdapter().getCount() == 36);
        // Repeated after waitFor because waitFor only stops waiting and never fails.
        assertEquals(36, hours.getAdapter().getCount());
        assertEquals("2018-05-20 15:00:00", text(hours.getAdapter().getView(0, null, hours), R.id.tvReptime));

        // The page the system rebuilds with a recreated screen still shows the station.
        trendScreen.recreate();
        // After recreate the pages are new fragments restored by the system. They are looked up
        // through the fragment manager, not the adapter.
        ListView again = (ListView) trendScreen.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lvRanking);
        waitFor(() -> again.getAdapter().getCount() == 36);
        assertEquals("万州高笋塘", ((SeventyTwoHourDataClass.SeventyTwoHourInfo) again.getAdapter().getItem(0)).pointname);
    }

    /**
     * Checks that an empty reply clears the rows and that a later layout pass still succeeds.
     */
    @Test
    public void anEmptyStationReplyLeavesAnEmptyListThatLaysOut() throws Exception {
        AllSiteDataActivity all = Robolectric.buildActivity(AllSiteDataActivity.class).setup().get();
        ViewPager pages = (ViewPager) all.findViewById(R.id.mViewPagerallsitedata);
        SiteDataFragment sites = (SiteDataFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        XListView list = (XListView) sites.getView().findViewById(R.id.xlvAllSites);
        AllSitesAdapter adapter = (AllSitesAdapter) field(sites, "mAllSitesAdapter");
        // Waits for the first load to fill the list, so the empty reply below replaces shown rows
        // instead of racing that load.
        waitFor(() -> adapter.getCount() > 0);
        layout(list);

        // Loads the fragment's private reply callback by its binary name, with a dollar sign
        // before the nested name.
        Class<?> type = Class.forName(SiteDataFragment.class.getName() + "$StateStationHourAQICallBack");
        // The callback is an inner class, so its constructor's first parameter is the owning
        // fragment.
        Constructor<?> make = type.getDeclaredConstructor(SiteDataFragment.class);
        make.setAccessible(true);
        StateStationHourAQIDataClass empty = new StateStationHourAQIDataClass();
        // A reply whose result list exists but holds no items, which is different from a null
        // list.
        empty.resultList = new ArrayList<>();
        ((GetDataFromServerCallBackInterface) make.newInstance(sites)).success("", (DataClass) empty);
        // A new frame lays the rows out again without a measure, as a resize or scroll does.
        list.layout(0, 0, 1080, 1500);
        assertEquals(0, adapter.getCount());
        // With no data rows left, the list's count is just its header and footer views.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());
    }
}
