/*
 * Checks the monthly ranking tab by swapping RequestDataAndGetNoteMsg's private OkHttpClient for a
 * copy whose interceptor throws while offline is set. The test lets the tab's first load fail and
 * then reopens the tab online, so the empty list reloads. It checks the header texts and the first
 * row, then pulls to refresh and expects new row objects. The original client and the flag are put
 * back in finally, because the client sits in a shared singleton that later tests also use.
 */
package com.sytanor.air.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sytanor.air.airquality.Activity.MainActicityBottomMenu;
import com.sytanor.air.airquality.DataClass.GetRankingDataClass.RankingListInfo;
import com.sytanor.air.airquality.Fragement.RankingAllFragment;
import com.sytanor.air.airquality.Util.RequestDataAndGetNoteMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

/** Job 15: the 月度排序 tab's list with months and release time, its reload when shown empty, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class MonthlyRankingTest extends AppTestBase {
    /**
     * Read by the interceptor on OkHttp's threads, hence volatile; while true, every request
     * through the client fails with IOException.
     */
    private static volatile boolean offline;

    @Test
    public void emptyAfterAFailedLoadReloadsWhenShownAgainThenFillsAndRefreshes() throws Exception {
        Field field = RequestDataAndGetNoteMsg.class.getDeclaredField("mOkHttpClient");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(RequestDataAndGetNoteMsg.getInstance());
        // The network drops while the tab is first shown, so its first load fails and the list stays empty.
        field.set(RequestDataAndGetNoteMsg.getInstance(), client.newBuilder().addInterceptor(chain -> {
            if (offline) throw new IOException("network down");
            return chain.proceed(chain.request());
        }).build());
        try {
            MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
            // Start-up runs with the network up; only the ranking tab is first opened while
            // offline.
            settle(100);
            offline = true;
            main.findViewById(R.id.rl_bottom_menu3).performClick();
            settle(100);
            // The latest dialog is taken as the tab's progress dialog; its closing marks the end
            // of the failed load.
            final Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(waitFor(() -> !progress.isShowing()));
            View view = monthly(main).getView();
            // The list wraps its row adapter with header views, so rows are counted on the wrapped
            // adapter.
            final ListAdapter rows = ((HeaderViewListAdapter) ((android.widget.ListView) view.findViewById(R.id.xlvRanking)).getAdapter()).getWrappedAdapter();
            assertEquals(0, rows.getCount());

            // Back online, the tab shown again with its list still empty loads the ranking.
            offline = false;
            // Leaving for the home tab and coming back shows the ranking tab again while its list
            // is still empty.
            main.findViewById(R.id.rl_bottom_menu1).performClick();
            settle(100);
            main.findViewById(R.id.rl_bottom_menu3).performClick();
            assertTrue(waitFor(() -> rows.getCount() > 0));
            assertEquals("2018.05.06", text(view, R.id.tvReleaseTime));
            assertEquals("2018年4月", text(view, R.id.tvCurrentmonth));
            assertEquals("2018年1-4月", text(view, R.id.tvStartAndEndmonth));
            // The single month's columns come first, under the single month's header.
            ViewGroup headers = (ViewGroup) view.findViewById(R.id.tvCurrentmonth).getParent();
            // The current month label must sit at index 1 of its header row.
            assertEquals(1, headers.indexOfChild(view.findViewById(R.id.tvCurrentmonth)));
            RankingListInfo first = (RankingListInfo) rows.getItem(0);
            // Row 0's view is built straight from the adapter so its cells can be read; the first
            // row shows rank 1.
            View row = rows.getView(0, null, (ViewGroup) view.findViewById(R.id.xlvRanking));
            assertEquals(first.countName, text(row, R.id.tvDistrictandcounty));
            assertEquals("1", text(row, R.id.tvrankingone));
            assertEquals(first.yesDay, text(row, R.id.tvGoodnumberdaysone));
            assertEquals(first.zyesDay, text(row, R.id.tvGoodnumberdaystwo));

            // Pull to refresh: the header shows loading until new rows replace the old ones.
            View list = view.findViewById(R.id.xlvRanking);
            AqiDailyTest.pull(list);
            // The refresh hint is the first child of the list's header view at position 0.
            TextView hint = (TextView) ((ViewGroup) ((HeaderViewListAdapter) ((android.widget.ListView) list).getAdapter()).getView(0, null, (ViewGroup) list)).getChildAt(0);
            assertEquals("正在加载...", hint.getText().toString());
            assertTrue(waitFor(() -> "下拉刷新".equals(hint.getText().toString())));
            // A new object for the same district shows that the old rows were replaced by the
            // reload's data.
            assertNotSame(first, rows.getItem(0));
            assertEquals(first.countName, ((RankingListInfo) rows.getItem(0)).countName);
        } finally {
            offline = false;
            // Puts the original client back into the singleton even when an assertion failed.
            field.set(RequestDataAndGetNoteMsg.getInstance(), client);
        }
    }

    /**
     * Finds the ranking fragment by type among the main screen's fragments; fails if the tab was
     * never added.
     */
    private static RankingAllFragment monthly(MainActicityBottomMenu main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RankingAllFragment) return (RankingAllFragment) f;
        }
        throw new AssertionError("no monthly ranking fragment");
    }
}
