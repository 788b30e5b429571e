/*
 * Opens each knowledge page, either by clicking a row on the fifth bottom tab or by building an
 * Intent directly. It then checks that the page's common title bar shows the expected title and
 * that its back control finishes the activity. Both tests go through
 * openShowsTitleAndBackFinishes, which rebuilds the page from the Intent's component class name.
 * For that reason the tab test first captures the Intent the main screen started and hands it on.
 * The rows, pages and titles arrays are parallel and must stay in the same order.
 */
package com.sytanor.air.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sytanor.air.airquality.Activity.AboutUsActivity;
import com.sytanor.air.airquality.Activity.AirqualityrelatedinformationActivity;
import com.sytanor.air.airquality.Activity.AqiNotesActivity;
import com.sytanor.air.airquality.Activity.FeedbackActivity;
import com.sytanor.air.airquality.Activity.ForecastearlywarningActivity;
import com.sytanor.air.airquality.Activity.MainActicityBottomMenu;
import com.sytanor.air.airquality.Activity.MajorpollutantsActivity;
import com.sytanor.air.airquality.Activity.OfficialWeChatPublicNumberActivity;
import com.sytanor.air.airquality.Activity.ReleaseNotesActivity;
import com.sytanor.air.airquality.Activity.StandardsandterminologyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 16: the knowledge pages, from the 相关知识 tab and by Intent; each shows its title and Back finishes it. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest extends AppTestBase {

    @Test
    public void theFourRowsOfTheKnowledgeTabOpenTheirPages() throws Exception {
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        // Switches to the tab that holds the knowledge rows; idling the main looper runs the
        // click's posted work before the row views are looked up.
        main.findViewById(R.id.rl_bottom_menu4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int[] rows = {R.id.rlForecastearlywarning, R.id.rlStandardsandterminology, R.id.rlMajorpollutants, R.id.rlAirqualityrelatedinformation};
        Class<?>[] pages = {ForecastearlywarningActivity.class, StandardsandterminologyActivity.class,
                MajorpollutantsActivity.class, AirqualityrelatedinformationActivity.class};
        String[] titles = {"为什么开展空气质量预报预警？", "空气质量预报相关标准和术语", "重庆大气环境中的主要污染物", "空气质量指数及相关信息"};
        // Drops anything started while the screen was set up, so each getNextStartedActivity below
        // returns the Intent from the matching row click.
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the Intent; a row that starts nothing gives null,
            // and the next line fails with a NullPointerException rather than an assertion
            // message.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(pages[i].getName(), started.getComponent().getClassName());
            openShowsTitleAndBackFinishes(started, titles[i]);
        }
    }

    @Test
    public void theOtherFivePagesOpenByIntent() throws Exception {
        Class<?>[] pages = {AboutUsActivity.class, AqiNotesActivity.class, FeedbackActivity.class,
                OfficialWeChatPublicNumberActivity.class, ReleaseNotesActivity.class};
        String[] titles = {"关于我们", "AQI说明", "意见反馈", "微信公众号", "发布说明"};
        for (int i = 0; i < pages.length; i++) {
            // An explicit Intent on the application context, so the helper can read the page class
            // from its component.
            openShowsTitleAndBackFinishes(new Intent(RuntimeEnvironment.getApplication(), pages[i]), titles[i]);
        }
    }

    /**
     * Loads the page class named by the Intent's component, so the Intent must be explicit; an
     * Intent with no component fails on getComponent().
     */
    private static void openShowsTitleAndBackFinishes(Intent intent, String title) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so the title bar is laid out
        // and filled in before it is read.
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        TextView shown = (TextView) activity.findViewById(R.id.tvCommonTitle);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(title, shown.getText().toString());
        View back = activity.findViewById(R.id.llCommonTitleBack);
        // The title doubles as the assertion message, so a failure names the page.
        assertEquals(title, View.VISIBLE, back.getVisibility());
        // Checked before the click, so the later isFinishing can only come from the back control
        // and not from setup.
        assertFalse(activity.isFinishing());
        back.performClick();
        assertTrue(title, activity.isFinishing());
    }
}
