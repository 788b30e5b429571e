/*
 * Serves a large random-pixel PNG from a local HttpServer and loads it through GlideImageLoader
 * into a view on a bare activity. The listener records every reported percent, any error, and
 * whether the load said it was done. The test waits for the done flag, then checks that progress
 * came in several non-decreasing steps and ended at 100, with no errors.
 */
package com.sytanor.air.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.sun.net.httpserver.HttpServer;
import com.sytanor.air.airquality.Interface.OnGlideImageViewListener;
import com.sytanor.air.airquality.Util.GlideImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/** Job 18: GlideImageLoader reports an image's download progress, through ProgressManager, up to done. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest extends AppTestBase {
    /**
     * The server is stopped in a finally block, so a failed assertion does not leave the port
     * open.
     */
    @Test
    public void loadImageReportsProgressUntilDone() throws Exception {
        // A noisy 200x200 PNG (about 160 KB) arrives in many reads.
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // The fixed seed gives the same bytes on each run. Random pixels barely compress, so the
        // body is large enough to be read in many pieces.
        Random random = new Random(7);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) image.setRGB(x, y, random.nextInt());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] body = png.toByteArray();
        // Binds to loopback on port 0, so the system picks a free port, which is then read back
        // for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            ex.getResponseHeaders().set("Content-Type", "image/png");
            // Sends the exact body length, so the response declares its size and a percentage can
            // be worked out against it.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ImageView view = new ImageView(activity);
            // A fixed 120x120 size gives the image load a definite target size.
            activity.setContentView(view, new ViewGroup.LayoutParams(120, 120));
            // Copy-on-write lists, because progress may be reported from a thread other than the
            // one that later reads the lists.
            final List<Integer> percents = new CopyOnWriteArrayList<>();
            final List<GlideException> errors = new CopyOnWriteArrayList<>();
            // A one-element array so the anonymous listener can set the flag that the lambda in
            // waitFor reads.
            final boolean[] done = {false};
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/sample.png";
            GlideImageLoader.create(view).loadImage(url, view, new OnGlideImageViewListener() {
                @Override
                public void onProgress(int percent, boolean isDone, GlideException exception, View loadProgress) {
                    percents.add(percent);
                    if (exception != null) errors.add(exception);
                    done[0] |= isDone;
                }
            });
            assertTrue(waitFor(() -> done[0]));
            assertTrue(errors.isEmpty());
            // More than two reports, the first below 100, shows that progress came in steps and
            // not as a single finished report.
            assertTrue("progress in steps: " + percents, percents.size() > 2 && percents.get(0) < 100);
            for (int i = 1; i < percents.size(); i++) {
                assertTrue(percents.get(i) >= percents.get(i - 1));
            }
            // The last report must be exactly 100.
            assertEquals(100, (int) percents.get(percents.size() - 1));
        } finally {
            server.stop(0);
        }
    }
}
