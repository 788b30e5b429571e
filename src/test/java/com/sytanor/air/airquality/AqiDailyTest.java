package com.sytanor.air.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.LineData;
import com.sytanor.air.airquality.Activity.MainActicityBottomMenu;
import com.sytanor.air.airquality.DataClass.BatchDataControllerRankingDataClass.countyRankingListInfo;
import com.sytanor.air.airquality.View.LineChartInViewPager;
import com.sytanor.air.airquality.View.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 14: the AQI日报 tab's county ranking, a row's 15-day curve and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class AqiDailyTest extends AppTestBase {

    @Test
    public void rankingRowsFillTapLoadsThatCountysCurveAndPullRefreshes() throws Exception {
        final MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        main.findViewById(R.id.rl_bottom_menucalendar).performClick();
        settle(100);
        final XListView list = (XListView) main.findViewById(R.id.xlvAqiDailyRanking);
        final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        final View page = main.findViewById(R.id.vpFragmentDaily);
        final TextView title = (TextView) main.findViewById(R.id.tvDistrictCountyName);

        // The ranking fills (lowest AQI first, the day's date shown) and the first county's curve loads.
        assertTrue(waitFor(() -> rows.getCount() > 3 && curveEndsWith(page, row(rows, 0))));
        countyRankingListInfo first = row(rows, 0);
        assertEquals("2018-05-19", ((TextView) main.findViewById(R.id.tvreptime)).getText().toString());
        assertEquals(first.pointname + "近15天AQI曲线图", title.getText().toString());
        View rowView = rows.getView(0, null, list);
        assertEquals(first.pointname, text(rowView, R.id.tvDistrictcounty));
        assertEquals(first.aqi, text(rowView, R.id.tvaqi));
        assertTrue(Integer.parseInt(first.aqi) <= Integer.parseInt(row(rows, rows.getCount() - 1).aqi));

        // A tap on the last row reloads the curve for that county: 15 days ending on its ranked day.
        final countyRankingListInfo last = row(rows, rows.getCount() - 1);
        rows.getView(rows.getCount() - 1, null, list).findViewById(R.id.llitemView).performClick();
        assertEquals(last.pointname + "近15天AQI曲线图", title.getText().toString());
        assertTrue(last.isSelete && !first.isSelete);
        assertTrue(waitFor(() -> curveEndsWith(page, last)));
        assertEquals(15, dataSet(page).getEntryCount());

        // Pull to refresh: the header shows loading, new rows come back and the first county is chosen again.
        pull(list);
        TextView hint = (TextView) ((ViewGroup) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list)).getChildAt(0);
        assertEquals("正在加载...", hint.getText().toString());
        assertTrue(waitFor(() -> "下拉刷新".equals(hint.getText().toString()) && rows.getCount() > 0
                && curveEndsWith(page, row(rows, 0))));
        assertNotSame(first, row(rows, 0));
        assertEquals(first.pointname, row(rows, 0).pointname);
        assertEquals(first.pointname + "近15天AQI曲线图", title.getText().toString());
    }

    private static countyRankingListInfo row(ListAdapter rows, int i) {
        return (countyRankingListInfo) rows.getItem(i);
    }

    static DataSet<?> dataSet(View page) {
        LineData data = ((LineChartInViewPager) page.findViewById(R.id.lineChart)).getData();
        return data == null || data.getDataSetCount() == 0 ? null : data.getDataSetByIndex(0);
    }

    /** The chart's last point is the county's ranked day (the curve's newest day). */
    private static boolean curveEndsWith(View page, countyRankingListInfo county) {
        DataSet<?> set = dataSet(page);
        return set != null && set.getEntryCount() > 0
                && set.getEntryForIndex(set.getEntryCount() - 1).getY() == Float.parseFloat(county.aqi);
    }

    /** A finger pulling the list down from its top and letting go. */
    static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 100, 10 + Math.min(i, 4) * 100, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
