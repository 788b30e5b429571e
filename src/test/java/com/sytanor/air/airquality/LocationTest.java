/*
 * Calls BaseTools' location and live-weather lookups directly and collects each callback's answer
 * in an AtomicReference that waitFor reads. The location test runs once without a fix and once
 * after giveFix. It checks both the static Configs fields and the values saved through
 * SPreferencesmyy.
 */
package com.sytanor.air.airquality;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.sytanor.air.airquality.Config.Configs;
import com.sytanor.air.airquality.Util.BaseTools;
import com.sytanor.air.airquality.Util.SPreferencesmyy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** BaseTools' AMap location and live weather. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.DeviceGeocoder.class)
public class LocationTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void locationFailsWithoutFixAndSavesTheFixGiven() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        // String.valueOf turns the boolean into a non-null string, so an answered false can be
        // told apart from no answer yet.
        BaseTools.getInstance().getGaoDeLocation(context, (success, location) -> result.set(String.valueOf(success)));
        assertEquals("false", waitFor(result::get));
        // A failed lookup saves no latitude, so the default empty string comes back.
        assertEquals("", SPreferencesmyy.getData(context, Configs.LATITUDETAG, ""));

        giveFix();
        // Cleared so the wait below sees the second callback and not the first one's stored
        // "false".
        result.set(null);
        BaseTools.getInstance().getGaoDeLocation(context, (success, location) -> result.set(String.valueOf(success)));
        assertEquals("true", waitFor(result::get));
        assertEquals(29.5630, Configs.latitude, 1e-9);
        assertEquals(106.5516, Configs.longitude, 1e-9);
        // The saved text is 29.563, without the trailing zero written in the expected double
        // above.
        assertEquals("29.563", SPreferencesmyy.getData(context, Configs.LATITUDETAG, ""));
        assertEquals("106.5516", SPreferencesmyy.getData(context, Configs.LONGITUDETAG, ""));
        assertEquals("渝中区", SPreferencesmyy.getData(context, Configs.LOCATIONPOSITION, ""));
    }

    @Test
    public void weatherSearchAnswersLiveWeatherOfTheCity() throws Exception {
        AtomicReference<LocalWeatherLiveResult> result = new AtomicReference<>();
        // result::set is the callback; the wait returns the whole result, and its live part is
        // checked for the city asked for.
        BaseTools.getInstance().getWeatherSearchData(context, "重庆市", result::set);
        LocalWeatherLive live = waitFor(result::get).getLiveResult();
        assertEquals("重庆市", live.getCity());
        assertEquals("18", live.getTemperature());
        assertEquals("多云", live.getWeather());
    }
}
