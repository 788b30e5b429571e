/*
 * Drives the welcome screen through its start-up path: an explanatory dialog when permissions are
 * missing, the permission request, the location lookup, and a toast two seconds before the main
 * screen opens. The three tests differ in the permissions held at start and in whether giveFix
 * supplies a location. The first grants the missing permissions with a fix, the second starts with
 * every permission held and no fix, and the third refuses a permission. grant answers the request
 * as the system would, and toastThenNext steps through the delayed hand-off to the main screen.
 * The base class's DeviceGeocoder shadow is installed for every test.
 */
package com.sytanor.air.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.sytanor.air.airquality.Activity.MainActicityBottomMenu;
import com.sytanor.air.airquality.Activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Job 1: the welcome screen asks for permissions, locates, shows the location toast and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.DeviceGeocoder.class)
public class LaunchTest extends AppTestBase {

    @Test
    public void grantingPermissionsLocatesShowsStreetAndOpensMainScreen() throws Exception {
        giveFix();
        // INTERNET is granted up front so the request can be checked to ask only for permissions
        // not yet held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("应用需要相关权限，请在授权页面进行授权", shadowOf(ask).getMessage().toString());
        assertEquals("申请权限", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Until the dialog's button is pressed, no activity has been started.
        assertNull("nothing happens before the permissions are asked", shadowOf(welcome).getNextStartedActivity());

        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so the permission request is recorded on the shadow.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        List<String> asked = Arrays.asList(request.requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.ACCESS_COARSE_LOCATION));
        assertFalse("only the missing ones are asked", asked.contains(Manifest.permission.INTERNET));

        // Every asked permission granted, the last one included.
        grant(welcome, request, PackageManager.PERMISSION_GRANTED);
        assertEquals(MainActicityBottomMenu.class.getName(),
                toastThenNext(welcome, "解放碑步行街").getComponent().getClassName());
    }

    @Test
    public void withoutFixTheToastSaysFailedAndTheMainScreenStillOpens() throws Exception {
        // Everything granted already: no dialog, straight to locating.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With all six permissions held, no explanation dialog appears; the no-fix path ends in
        // the failure toast and still moves on.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(MainActicityBottomMenu.class.getName(),
                toastThenNext(welcome, "定位失败").getComponent().getClassName());
    }

    @Test
    public void refusingAPermissionShowsTheFailureDialogAndGoesNoFurther() throws Exception {
        giveFix();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last asked permission is refused; the others are granted.
        grant(welcome, shadowOf(welcome).getLastRequestedPermission(), PackageManager.PERMISSION_DENIED);
        AlertDialog failed = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        assertEquals("申请权限失败，请前往系统设置的“权限”页面进行授权", shadowOf(failed).getMessage().toString());
        // Runs 2.5 s of scheduled work, longer than the 2 s the granted path waits, to show that
        // nothing is started later either.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());
    }

    /** The system's answer to the request: every asked permission granted or the last one refused. */
    private static void grant(WelcomeActivity welcome, ShadowActivity.PermissionsRequest request, int last) {
        // Consumes the Intent for the system permission screen, so a later getNextStartedActivity
        // sees only what the welcome screen starts afterwards.
        shadowOf(welcome).getNextStartedActivity(); // the system's permission screen
        String[] asked = request.requestedPermissions;
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Only the final entry takes the given result: with three asked and last DENIED, the
        // results are GRANTED, GRANTED, DENIED. An empty request would throw here on index -1.
        results[asked.length - 1] = last;
        // Granted entries are also recorded on the application, so its permission state matches
        // the answer passed to the activity.
        for (int i = 0; i < asked.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[i]);
            }
        }
        // Calls the activity's callback directly, with the request's own code.
        welcome.onRequestPermissionsResult(request.requestCode, asked, results);
    }

    /** Waits for the location answer, then 2 s for the toast; returns the screen the welcome starts. */
    private static Intent toastThenNext(WelcomeActivity welcome, String message) throws Exception {
        // Waits until some task is scheduled on the main looper, taken as the sign that the
        // location answer has been handled and the delayed step posted.
        assertTrue(waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0));
        assertNull("the main screen waits 2 s", shadowOf(welcome).getNextStartedActivity());
        // Advances the looper clock by exactly the 2 s delay, so the toast and the start of the
        // next screen both run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        TextView shown = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvLocationMsg);
        assertNotNull(shown);
        assertEquals(message, shown.getText().toString());
        // The welcome screen finishes itself as it hands over.
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }
}
