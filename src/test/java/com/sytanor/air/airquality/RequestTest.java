/*
 * Sends requests through the RequestDataAndGetNoteMsg singleton to the server replacement and
 * records the outcome in Reply. post() builds a RequestObject with at most one form field, then
 * waits until finish() has run, so each check reads the final state. The tests cover a form field
 * choosing the data, the version header taken from Configs.version, a negative status, and
 * downloads that fail.
 */
package com.sytanor.air.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.sytanor.air.airquality.Config.Configs;
import com.sytanor.air.airquality.DataClass.DataClass;
import com.sytanor.air.airquality.DataClass.SeventyTwoHourDataClass;
import com.sytanor.air.airquality.DataClass.VersionVerifyDataClass;
import com.sytanor.air.airquality.Interface.GetDataFromServerCallBackInterface;
import com.sytanor.air.airquality.Util.RequestBuilder;
import com.sytanor.air.airquality.Util.RequestDataAndGetNoteMsg;
import com.sytanor.air.airquality.Util.UpDataApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;

/** The request rules every screen rests on: RequestDataAndGetNoteMsg against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest extends AppTestBase {

    /**
     * Keeps the error message and the filled object from the last call; done is set only by
     * finish(), which post() waits on before any other field is read.
     */
    static class Reply implements GetDataFromServerCallBackInterface {
        String error;
        DataClass data;
        boolean done;

        public void error(String msg) { error = msg; }
        /**
         * The raw reply string is dropped; only the filled object is kept.
         */
        public void success(String str, DataClass dataClass) { data = dataClass; }
        public void finish() { done = true; }
    }

    /**
     * A null key sends the request with no form field.
     */
    private static Reply post(String method, String key, String value, DataClass dataClass) throws Exception {
        RequestBuilder.RequestObject request = new RequestBuilder.RequestObject();
        request.method = method;
        if (key != null) {
            request.map.put(key, value);
        }
        final Reply reply = new Reply();
        // The caller's dataClass is passed in and is expected back in success(), which is why the
        // tests use assertSame.
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(request, reply, dataClass);
        assertTrue(waitFor(() -> reply.done));
        return reply;
    }

    @Test
    public void formAndHeadersReachTheServer_successOnlyForStatusZeroOrMore() throws Exception {
        // The form field picks the station.
        SeventyTwoHourDataClass hours = new SeventyTwoHourDataClass();
        Reply reply = post("BatchDataController/getThirtySixHourAQI", "stationname", "两路", hours);
        assertNull(reply.error);
        assertSame(hours, reply.data);
        assertEquals(36, hours.ThirtySixHourAQI.size());
        for (SeventyTwoHourDataClass.SeventyTwoHourInfo hour : hours.ThirtySixHourAQI) {
            assertEquals("两路", hour.pointname);
        }
        // The version header decides the answer; status 6 is a success too.
        Configs.version = 0;
        VersionVerifyDataClass older = new VersionVerifyDataClass();
        // No form field is sent, so the only thing that changes between the two calls is
        // Configs.version, set just before each: 0 gets code "6" and an update path, 1 gets "0"
        // and no path.
        reply = post("BatchDataController/versionVerify", null, null, older);
        assertSame(older, reply.data);
        assertEquals("6", older.code);
        assertTrue(older.UpPath.endsWith("/apk/airquality-1.apk"));
        Configs.version = 1;
        VersionVerifyDataClass current = new VersionVerifyDataClass();
        reply = post("BatchDataController/versionVerify", null, null, current);
        assertSame(current, reply.data);
        assertEquals("0", current.code);
        assertNull(current.UpPath);
        // A negative status is an error carrying the server's message.
        reply = post("BatchDataController/noSuchPath", null, null, new VersionVerifyDataClass());
        assertNull(reply.data);
        // The error text is the server's message for an unknown path, passed through unchanged.
        assertEquals("接口不存在：BatchDataController/noSuchPath", reply.error);
    }

    @Test
    public void unreachableOrMissingDownloadTakesTheErrorPath() throws Exception {
        int port;
        // Binding port 0 takes a free port and closing the socket leaves nothing listening there,
        // so a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first URL reaches no listener and the second names a file the server does not have;
        // both must end in the same failure toast.
        for (String url : new String[]{"http://127.0.0.1:" + port + "/apk/a.apk", Configs.URL + "apk/missing.apk"}) {
            // Cleared each round so the toast read belongs to this URL.
            ShadowToast.reset();
            new UpDataApp(activity).showUpdateDialog("升级提示", url, "1.修复");
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(url, "下载失败", waitFor(() -> ShadowToast.getTextOfLatestToast()));
        }
        // The plain download reports the server's 404 as an error and keeps no file.
        File dir = activity.getCacheDir();
        Reply reply = new Reply();
        // Downloads into the activity's cache directory; a 404 must end in error("error") and then
        // finish().
        RequestDataAndGetNoteMsg.getInstance().downloadFileAsyn(activity, Configs.URL + "apk/missing.apk", dir.getPath(), reply);
        assertTrue(waitFor(() -> reply.done));
        assertEquals("error", reply.error);
        assertFalse(new File(dir, "missing.apk").exists());
    }
}
