/*
 * Launches the app from its welcome screen, then screenshots the welcome screen and each bottom
 * tab in turn. The fix is given first unless the start.fix property says none. A permission
 * dialog, if one is up, is accepted, and the grant is delivered by hand. After the welcome delay
 * is played out, the location toast is logged. The intent the welcome screen started becomes the
 * main screen, and each tab is clicked, left to load, and drawn to a PNG.
 */
package com.sytanor.air.airquality;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.sytanor.air.airquality.Activity.MainActicityBottomMenu;
import com.sytanor.air.airquality.Activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * The start: launches WelcomeActivity as Android's launcher does, against the server replacement,
 * doing only the host's part (the permission answer, the device's fix, the looper and the network)
 * and a person's taps on the bottom tabs; writes a PNG of each screen under target/screens/.
 * Run it with the README's start command; -Dstart.fix=none starts with no location fix.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppTestBase.DeviceGeocoder.class)
public class AppStart extends AppTestBase {
    /**
     * Runs as one sequence, because each step needs the screen the previous step left behind.
     */
    @Test
    public void start() throws Exception {
        // Any value other than none, including no property at all, gives the device the Chongqing
        // fix.
        if (!"none".equals(System.getProperty("start.fix"))) {
            giveFix();
        }
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(welcome);
        // Null when the welcome screen has shown no dialog. In that case the permission steps are
        // skipped.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (ask != null && ask.isShowing()) {
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idles the looper so the click's permission request is actually made before it is
            // read back.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            // Robolectric does not answer a permission request by itself. Here the permissions are
            // granted, and a result of the same length, all granted, is passed to the activity.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        print(screenshot(welcome, "welcome"));
        // Advances the paused main looper's clock by 2.1 s, so anything the welcome screen posted
        // with a delay up to that point runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        android.widget.TextView message = (android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvLocationMsg);
        System.out.println("start: location toast: " + message.getText());
        Intent next = shadow.getNextStartedActivity();
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class, next).setup().get();
        // Paired with names by index. The screenshot file is the 1-based index joined to the name,
        // as in "3_aqi_daily".
        int[] tabs = {R.id.rl_bottom_menu1, R.id.rl_bottom_menu2, R.id.rl_bottom_menucalendar, R.id.rl_bottom_menu3, R.id.rl_bottom_menu4};
        String[] names = {"home", "map", "aqi_daily", "monthly_ranking", "knowledge"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Each tab loads its own replies, so the test waits a fixed 3 s instead of for a
            // particular view.
            settle(3000);
            print(screenshot(main, (i + 1) + "_" + names[i]));
        }
    }

    private static void print(java.io.File file) {
        System.out.println("start: screen written to " + file.getAbsolutePath());
    }
}
