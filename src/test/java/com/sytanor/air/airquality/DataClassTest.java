/*
 * Reads a JSON reply into the version check data class and checks that unparseable text leaves the
 * fields null.
 */
package com.sytanor.air.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sytanor.air.airquality.DataClass.VersionVerifyDataClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataClassTest {
    @Test
    public void replyIsReadIntoTheDataClassAndBadJsonLeavesItAlone() {
        VersionVerifyDataClass data = new VersionVerifyDataClass();
        // The reply's status key fills the code field.
        data.getDataClassFromStr("{\"status\":\"6\",\"message\":\"ok\",\"UpPath\":\"http://h/a.apk\",\"IsMustUp\":\"1\"}");
        assertEquals("6", data.code);
        assertEquals("http://h/a.apk", data.UpPath);
        assertEquals("1", data.IsMustUp);
        VersionVerifyDataClass bad = new VersionVerifyDataClass();
        // Malformed JSON must not throw. The object is left as it was built.
        bad.getDataClassFromStr("{not json");
        assertNull(bad.code);
    }
}
