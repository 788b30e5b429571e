/*
 * Opens the share dialog through BaseTools on a bare activity and reads the platform names from
 * item views built by its grid adapter. It then clicks the QQ item and inspects the chooser the
 * activity started: the wrapped send intent carries the platform's name as its text, and a toast
 * follows.
 */
package com.sytanor.air.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sytanor.air.airquality.Activity.ShareDialog;
import com.sytanor.air.airquality.Util.BaseTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 8: the share sheet lists the five platforms and a tap hands the text to Android's send chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTestBase {
    @Test
    public void shareSheetListsPlatformsAndSharesThroughTheChooser() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseTools.getInstance().openShareDialog(activity);
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        GridView grid = (GridView) sheet.findViewById(R.id.gvshareview);
        List<String> names = new ArrayList<>();
        View qq = null;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each item view is built fresh with no recycled view, so its click listener is the
            // one the adapter sets; the QQ item's clickable part is kept for the click below.
            View item = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) item.findViewById(R.id.tvshare_name)).getText().toString());
            if (names.get(i).equals("QQ")) qq = item.findViewById(R.id.llshare_item);
        }
        assertEquals(Arrays.asList("微信好友", "朋友圈", "QQ", "QQ空间", "新浪微博"), names);

        qq.performClick();
        // The chooser is the next intent the activity started, and the send intent it wraps is
        // read back from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("QQ", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());
    }
}
