/*
 * Exercises the main screen's bottom tabs, its double Back exit and the home page's health-tip
 * toast. Tab checks go through assertShown, which requires that exactly one added instance of the
 * chosen tab's fragment is visible and that every other tab fragment is hidden. It also requires
 * that only the chosen tab's icon is selected and only its label is coloured PRESSED. The tab test
 * recreates the activity to check that restored fragments are reused rather than duplicated and
 * that their charts still get data. The tabs, icons, labels and pages lists are parallel, indexed
 * by tab position.
 */
package com.sytanor.air.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sytanor.air.airquality.Activity.MainActicityBottomMenu;
import com.sytanor.air.airquality.Fragement.AQIDailyFragment;
import com.sytanor.air.airquality.Fragement.AboutFragment;
import com.sytanor.air.airquality.Fragement.CqMapFragment;
import com.sytanor.air.airquality.Fragement.HomePageFragment;
import com.sytanor.air.airquality.Fragement.RankingAllFragment;
import com.sytanor.air.airquality.View.BarChartInViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Jobs 2 and 6: the bottom tabs, Back twice to exit, and the home page's health tip. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {
    /**
     * Text colour of the selected tab's label; assertShown compares every label against it,
     * expecting a match only for the chosen tab.
     */
    private static final int PRESSED = 0xff60bfc3;

    @Test
    public void eachTabShowsItsFragmentAloneAndMarksItselfSelected() throws Exception {
        ActivityController<MainActicityBottomMenu> controller = Robolectric.buildActivity(MainActicityBottomMenu.class).setup();
        MainActicityBottomMenu main = controller.get();
        int[] tabs = {R.id.rl_bottom_menu1, R.id.rl_bottom_menu2, R.id.rl_bottom_menucalendar, R.id.rl_bottom_menu3, R.id.rl_bottom_menu4};
        int[] icons = {R.id.iv_bottom_menu1, R.id.iv_bottom_menu2, R.id.iv_bottom_menucalendar, R.id.iv_bottom_menu3, R.id.iv_bottom_menu4};
        int[] labels = {R.id.tv_bottom_menu1, R.id.tv_bottom_menu2, R.id.tv_bottom_menucalendar, R.id.tv_bottom_menu3, R.id.tv_bottom_menu4};
        List<Class<?>> pages = Arrays.<Class<?>>asList(HomePageFragment.class, CqMapFragment.class,
                AQIDailyFragment.class, RankingAllFragment.class, AboutFragment.class);
        // Every tab once, then back to the home tab and on to the map again (the show branch).
        int[] order = {1, 2, 3, 4, 0, 1};
        assertShown(main, pages, 0, icons, labels);
        for (int i : order) {
            main.findViewById(tabs[i]).performClick();
            // Runs the click's fragment work before the visibility checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(main, pages, i, icons, labels);
        }

        // A recreated screen takes up the tabs it had, not a second set, and their pagers' pages get the data.
        controller.recreate();
        // recreate replaces the activity, so the reference is taken again from the controller.
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Class<?> page : pages) {
            // Counts fragments of each tab class in the restored manager; a count of 2 would mean
            // new fragments were added on top of the restored ones.
            assertEquals(page.getSimpleName(), 1, main.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).count());
        }
        assertShown(main, pages, 0, icons, labels);
        BarChartInViewPager bars = (BarChartInViewPager) main.findViewById(R.id.vpFragmentPager).findViewById(R.id.barChart1);
        // Waits until the home pager's bar chart holds at least one entry, so the restored page
        // still receives its data.
        assertTrue(waitFor(() -> bars.getData() != null && bars.getData().getMaxEntryCountSet() > 0));
        main.findViewById(tabs[2]).performClick();
        View daily = main.findViewById(R.id.vpFragmentDaily);
        // Switches to the calendar tab and waits until the daily chart found by
        // AqiDailyTest.dataSet holds entries.
        assertTrue(waitFor(() -> AqiDailyTest.dataSet(daily) != null && AqiDailyTest.dataSet(daily).getEntryCount() > 0));
    }

    private static void assertShown(MainActicityBottomMenu main, List<Class<?>> pages, int tab, int[] icons, int[] labels) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // indexOf matches exact classes, so fragments that are not one of the five pages get
            // -1 and are skipped.
            int page = pages.indexOf(f.getClass());
            if (page >= 0) {
                assertEquals(f.getClass().getSimpleName(), page != tab, f.isHidden());
            }
        }
        // Not being hidden is not enough, so the page must also be added, and exactly one such
        // instance must exist.
        assertEquals(pages.get(tab).getSimpleName(), 1, shownCount(main, pages.get(tab)));
        for (int i = 0; i < icons.length; i++) {
            assertEquals("tab " + i, i == tab, main.findViewById(icons[i]).isSelected());
            assertEquals("tab " + i, i == tab, ((TextView) main.findViewById(labels[i])).getCurrentTextColor() == PRESSED);
        }
    }

    private static int shownCount(MainActicityBottomMenu main, Class<?> page) {
        int n = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && !f.isHidden() && f.isAdded()) n++;
        }
        return n;
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms is just past the two-second window in the test's name, so this press counts as a
        // first press again.
        Thread.sleep(2100); // the app reads the wall clock
        // Reset so the assertion below reads a toast from this press, not the earlier one.
        ShadowToast.reset();
        back(main);
        assertEquals("too late: asks again", "再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Pressed right after the previous one, inside the window, so the activity finishes.
        back(main);
        assertTrue(main.isFinishing());
    }

    private static void back(MainActicityBottomMenu main) {
        // A full press, down then up, is dispatched so the activity sees Back whichever of the two
        // events it handles.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void healthTipToastFollowsTheCurrentAqiLevel() throws Exception {
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        TextView aqi = (TextView) main.findViewById(R.id.tvAqiNumber);
        main.findViewById(R.id.tvHealthTip).performClick();
        // Tapped before any AQI has loaded: no toast may appear.
        assertEquals("no tip before the data", 0, ShadowToast.shownToastCount());
        // Waits until the AQI field shows only digits, the sign that the data has arrived.
        assertTrue(waitFor(() -> aqi.getText().toString().matches("\\d+")));
        main.findViewById(R.id.tvHealthTip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> levels = Arrays.asList("优", "良", "轻度", "中度", "重度", "严重");
        String[] tips = {"各类人群可正常活动", "极少数异常敏感人群应减少户外活动",
                "儿童、老年人及心脏病、呼吸系统疾病患者应减少长时间、高强度的户外锻炼",
                "儿童、老年人及心脏病、呼吸系统疾病患者避免长时间、高强度的户外锻炼，一般人群适量减少户外运动",
                "老年人和心脏病、肺病患者应停留在室内，停止户外活动，一般人群减少户外活动",
                "老年人和病人应当留在室内，避免体力消耗，一般人群应避免户外活动"};
        // levels and tips are parallel, so the shown level text picks the expected tip; for
        // example, 良 gives index 1 and the second tip.
        int level = levels.indexOf(((TextView) main.findViewById(R.id.tvAqilevelCurrent)).getText().toString());
        assertTrue(level >= 0);
        TextView tip = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvHelathTipMsg);
        // The AQI value goes into the message, so a failure shows which reading chose the level.
        assertEquals("AQI " + aqi.getText(), tips[level], tip.getText().toString());
    }
}
