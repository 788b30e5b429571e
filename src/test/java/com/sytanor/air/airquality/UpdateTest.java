/*
 * Checks the app update flow. Building the main screen asks the server about Configs.version,
 * which is set first because it decides the answer; an optional offer leads to a download that
 * ends in an install intent through the app's file provider. The second test stores an AppInfo row
 * through ORMLite and has the about screen and the home fragment offer a forced or optional update
 * only after storage permission is granted. updateDialog and progressDialog search the dialogs
 * Robolectric recorded as shown, and grant() answers the last permission request.
 */
package com.sytanor.air.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.j256.ormlite.dao.Dao;
import com.sytanor.air.airquality.Activity.AboutUsActivity;
import com.sytanor.air.airquality.Activity.MainActicityBottomMenu;
import com.sytanor.air.airquality.Config.Configs;
import com.sytanor.air.airquality.DataClass.AppInfoClassDataClass;
import com.sytanor.air.airquality.Fragement.HomePageFragment;
import com.sytanor.air.airquality.Util.BaseTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: the update dialog (server reply or cached AppInfo row), the APK download and the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTestBase {

    /** The update dialog on screen, or null. */
    private static AlertDialog updateDialog() {
        // ProgressDialog extends AlertDialog, so it is excluded by name; only a showing dialog
        // with one of the two update titles matches, and the first match is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                CharSequence title = ((ShadowAlertDialog) shadowOf(dialog)).getTitle();
                if ("升级提示".equals(String.valueOf(title)) || "强制升级提示".equals(String.valueOf(title))) {
                    return (AlertDialog) dialog;
                }
            }
        }
        return null;
    }

    private static ProgressDialog progressDialog() {
        // The last ProgressDialog shown, whether or not it still shows; null if none was shown.
        ProgressDialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) last = (ProgressDialog) dialog;
        }
        return last;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void olderAppIsOfferedTheUpdate_downloadEndsAtTheInstaller() throws Exception {
        // Setting the installed versionCode makes the server reply with status 0, so no dialog may
        // appear.
        Configs.version = BaseTools.getInstance().getVersion(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(MainActicityBottomMenu.class).setup();
        settle(1500);
        assertNull(updateDialog());  // status 0: no dialog

        Configs.version = 0;
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        AlertDialog offer = waitFor(UpdateTest::updateDialog);
        assertNotNull(offer);
        assertEquals("升级提示", String.valueOf(((ShadowAlertDialog) shadowOf(offer)).getTitle()));
        assertTrue(shadowOf(offer).isCancelable());

        // The download closes its progress dialog, leaves no "下载" notification and opens the installer.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued tasks so the work started by the click has begun before
        // the progress dialog is read.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        ProgressDialog progress = progressDialog();
        // waitFor returns the first activity intent the main screen starts, which must be the
        // installer.
        Intent install = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertFalse(progress.isShowing());
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI from the file provider rather than as a file
        // path.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.sytanor.air.airquality.fileProvider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/airquality-1.apk"));
    }

    @Test
    public void cachedAppInfoRowOffersForcedOrOptionalUpdateOnceStorageIsGranted() throws Exception {
        Configs.version = BaseTools.getInstance().getVersion(RuntimeEnvironment.getApplication());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The DAO is fetched before any row exists, so the first call finds an empty table.
        Dao<AppInfoClassDataClass.AppInfo, Integer> dao = BaseTools.getInstance().getDao(about, null, AppInfoClassDataClass.AppInfo.class);
        about.UpDataAppMethod();
        assertNull(updateDialog());  // no cached row: nothing to offer

        AppInfoClassDataClass.AppInfo row = new AppInfoClassDataClass.AppInfo();
        row.vesionNo = "2";
        row.minVersion = "2";  // above this build's versionCode 1: forced
        row.url = Configs.URL + "apk/airquality-1.apk";
        row.updateContext = "1.修复已知问题";
        dao.create(row);
        about.UpDataAppMethod();
        assertNull(updateDialog());  // storage is asked for first
        // The dialog appears with no second call, so the permission result itself leads to the
        // offer.
        grant(about);
        AlertDialog forced = updateDialog();
        assertEquals("强制升级提示", String.valueOf(((ShadowAlertDialog) shadowOf(forced)).getTitle()));
        assertFalse(shadowOf(forced).isCancelable());
        // Dismissed so that updateDialog() does not find it again in the optional case.
        forced.dismiss();

        row.minVersion = "1";  // newer release, this build still supported: optional
        // The same row is updated in place, so the table still holds a single row.
        dao.update(row);
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        HomePageFragment home = null;
        // The home page fragment is picked out of the main screen's fragments; home stays null if
        // none is found.
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) home = (HomePageFragment) fragment;
        }
        // Storage is denied again so the home fragment must make its own request instead of
        // relying on the earlier grant.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.UpDataAppMethod();
        assertNull(updateDialog());
        grant(main);
        AlertDialog optional = updateDialog();
        assertEquals("升级提示", String.valueOf(((ShadowAlertDialog) shadowOf(optional)).getTitle()));
        assertTrue(shadowOf(optional).isCancelable());
    }

    /** The person allows the storage request that the screen, or a fragment in it, made last. */
    private static void grant(Activity activity) {
        // Grants every permission in the last request to the application, then delivers a granted
        // result to the activity with the same request code, which hands it on to the screen or
        // fragment that asked.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }
}
