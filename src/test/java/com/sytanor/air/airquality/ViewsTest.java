/*
 * Robolectric tests for several custom views and helpers of the app, run with native graphics so
 * drawn bitmaps hold real pixels. One test checks the camera helper's permission request and its
 * capture intent. Others check BaseActivity's swipe-to-finish, the 24-hour bar graph's scale, size
 * and colours, the crop view's output and saving, the calendar's day colours and taps, and the
 * progress disk's geometry. MediaScanner and SwipeActivity are configured through static fields,
 * which must be set before the code that reads them runs. Recorder and swipe are shared helpers:
 * one records where drawing lands, the other fakes a horizontal drag through the decor view.
 */
package com.sytanor.air.airquality;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sytanor.air.airquality.Activity.AboutUsActivity;
import com.sytanor.air.airquality.Activity.BaseActivity;
import com.sytanor.air.airquality.DataClass.DayCityAQIInfoDataClass;
import com.sytanor.air.airquality.Util.BaseTools;
import com.sytanor.air.airquality.DataClass.CalendarAQIDataClass;
import com.sytanor.air.airquality.View.CalendarView;
import com.sytanor.air.airquality.View.ColumnarGraphView;
import com.sytanor.air.airquality.View.CropImageView;
import com.sytanor.air.airquality.View.IndexHorizontalScrollView;
import com.sytanor.air.airquality.View.LeftToRightFinishLayout;
import com.sytanor.air.airquality.View.ProcessViewDisk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/** Job 19: the camera intent, swipe-to-finish, the 24-hour bar view, the crop view, and the calendar and disk views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest extends AppTestBase {

    @Test
    public void takePhotoAsksForPermissionsThenStartsTheCameraWithAnOutputUri() {
        // The same activity serves both takePhoto calls, so its shadow sees both the permission
        // request and the started activity.
        Activity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Without the two permissions, takePhoto returns an empty path and only asks for them,
        // with request code 1003.
        assertEquals("", BaseTools.getInstance().takePhoto(activity));
        assertEquals(1003, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadow.getLastRequestedPermission().requestedPermissions);

        // Permissions must be granted before the second call. The provider must be registered
        // under the media authority before it too, since the scan of the new file is answered by
        // MediaScanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        String path = BaseTools.getInstance().takePhoto(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(1006, started.requestCode);
        // Android hands the camera the media store's uri for the file the app named.
        assertEquals(path, MediaScanner.scanned);
        // EXTRA_OUTPUT is the exact uri MediaScanner returned, not one built from the file path.
        assertEquals(MediaScanner.MEDIA_URI, started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The returned file's folder exists once takePhoto returns.
        assertTrue(path.endsWith(".jpg") && new File(path).getParentFile().isDirectory());
    }

    /** The device's media store: answers the file scan Android makes for a camera's output file. */
    public static class MediaScanner extends android.content.ContentProvider {
        /**
         * The single uri that every call answers with; the camera intent's output extra is
         * compared against it.
         */
        static final Uri MEDIA_URI = Uri.parse("content://media/external/images/media/1");
        /**
         * Static so the test can read what the provider instance received. It holds the arg of the
         * latest call, and nothing shown resets it between tests.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The method name and extras are ignored. Any call records arg and answers with
            // MEDIA_URI under Intent.EXTRA_STREAM.
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, MEDIA_URI);
            return out;
        }

        /**
         * Returning true lets the provider load. The data operations are not exercised here and
         * answer null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** A screen that asks BaseActivity for swipe-to-finish, with or without its own listener. */
    public static class SwipeActivity extends BaseActivity {
        /**
         * Counts listener invocations across instances. withListener must be set before an
         * activity is built, because onCreate reads it.
         */
        static int calls;
        static boolean withListener;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Passing null as the listener leaves BaseActivity to finish the screen on a swipe. A
            // lambda makes each triggering swipe add one to calls instead.
            setContentView(R.layout.activity_aboutus, true, withListener ? () -> calls++ : null);
        }
    }

    @Test
    public void leftToRightSwipeCallsTheListenerOrFinishes() {
        // Reset because the static counter would otherwise carry over from an earlier run.
        SwipeActivity.calls = 0;
        SwipeActivity.withListener = true;
        SwipeActivity withListener = Robolectric.buildActivity(SwipeActivity.class).setup().get();
        // BaseActivity wraps the layout, so the first child of the content frame is the swipe
        // layout rather than the layout's root.
        View content = ((android.view.ViewGroup) withListener.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof LeftToRightFinishLayout);
        // The layout's own views are still reachable inside the wrapper.
        assertTrue(withListener.findViewById(R.id.tvCommonTitle) != null);
        // A 20 px drag does not trigger the listener; a 250 px drag triggers it exactly once.
        swipe(withListener, 20);
        assertEquals(0, SwipeActivity.calls);
        swipe(withListener, 250);
        assertEquals(1, SwipeActivity.calls);
        // With a listener set, the swipe calls it instead of finishing.
        assertFalse(withListener.isFinishing());

        // Changed before building the second activity, whose onCreate then passes a null listener.
        SwipeActivity.withListener = false;
        SwipeActivity plain = Robolectric.buildActivity(SwipeActivity.class).setup().get();
        swipe(plain, 250);
        assertTrue(plain.isFinishing());
    }

    /**
     * Events go through the decor view, so the gesture travels the whole view tree down to the
     * swipe layout.
     */
    private static void swipe(Activity activity, float distance) {
        View decor = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        float x = 10, y = 200;
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves, 10 ms apart, each a quarter of the distance further. For distance 250, x
        // runs 72.5, 135, 197.5, 260, with y only 2 px off, so the drag is almost purely
        // horizontal.
        for (int i = 1; i <= 4; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + distance * i / 4, y + 2, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + distance, y + 2, 0));
    }

    @Test
    public void hourItemsGiveOneBarEachInsideTheScrollView() {
        Activity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ColumnarGraphView graph = new ColumnarGraphView(activity);
        // Five readings across several bands; 156 is the largest and sets the scale.
        String[] aqis = {"30", "80", "120", "60", "156"};
        ArrayList<DayCityAQIInfoDataClass> items = new ArrayList<>();
        for (int i = 0; i < aqis.length; i++) {
            DayCityAQIInfoDataClass item = new DayCityAQIInfoDataClass();
            item.aqi = aqis[i];
            item.hour = i + "时";
            items.add(item);
        }
        // Items are given before measuring, so the measured width already counts them.
        graph.initHourItems(items);
        // Exact width 320 and at most 2000 high, so the graph chooses its own height.
        graph.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        graph.layout(0, 0, 320, graph.getMeasuredHeight());
        // Largest AQI 156: the scale runs to 256 with 128 half way.
        assertEquals("256.0", ((TextView) graph.findViewById(R.id.tvFullValue)).getText().toString());
        assertEquals("128.0", ((TextView) graph.findViewById(R.id.tvHalfFullValue)).getText().toString());
        View bars = graph.findViewById(R.id.today24HourView);
        assertSame(graph.findViewById(R.id.indexHorizontalScrollView), bars.getParent());
        assertTrue(bars.getParent() instanceof IndexHorizontalScrollView);
        int itemWidth = 40; // up to 12 items, at density 1
        // Five items at 40 px each give 200 px.
        assertEquals(aqis.length * itemWidth, bars.getWidth());
        assertEquals(200, bars.getHeight()); // a tall screen leaves the bars at their own height

        // Only the bar view is drawn into the bitmap, so pixel x values are offsets inside it.
        Bitmap bitmap = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        bars.draw(new Canvas(bitmap));
        int y = bars.getHeight() - 24 - 2; // just above the hour labels
        // Expected colour per reading: 30, 80, 120, 60, 156. The readings 80 and 60 share a
        // colour, so they fall in one band.
        String[] colors = {"#45e37d", "#ffe600", "#f49a00", "#ffe600", "#df6c55"};
        for (int i = 0; i < aqis.length; i++) {
            // Samples each item's centre, e.g. x = 2 * 40 + 20 = 100 for the 120 reading.
            assertEquals("bar " + i, Color.parseColor(colors[i]), bitmap.getPixel(i * itemWidth + itemWidth / 2, y));
            // Two pixels in from each item's left edge is transparent: bars leave a gap before
            // them.
            assertEquals("gap before bar " + i, 0, Color.alpha(bitmap.getPixel(i * itemWidth + 2, y)));
        }
    }

    @Test
    public void cropImageReturnsThePictureUnderTheFrame() throws Exception {
        Activity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The picture is 100 x 80: red on x 0..49, blue from x 50 on.
        Bitmap picture = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        android.graphics.Paint blue = new android.graphics.Paint();
        blue.setColor(Color.BLUE);
        new Canvas(picture).drawRect(50, 0, 100, 80, blue);
        CropImageView crop = new CropImageView(activity);
        // The frame asked for is 120 x 80, and the crop comes back at that size.
        crop.setDrawable(new BitmapDrawable(activity.getResources(), picture), 120, 80);
        crop.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        crop.layout(100, 100, 400, 400);  // placed away from its parent's corner
        // The view is drawn once before cropping, as a screen would have done.
        crop.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));

        Bitmap cropped = crop.getCropImage();
        assertEquals(120, cropped.getWidth());
        assertEquals(80, cropped.getHeight());
        // The frame sits in the middle of the picture: its left half on red, its right half on blue.
        assertEquals(Color.RED, cropped.getPixel(5, 40));
        assertEquals(Color.BLUE, cropped.getPixel(114, 40));

        // A frame dragged past the view's left edge comes back to that edge, in the view's own coordinates.
        long t = SystemClock.uptimeMillis();
        // A drag from the view's centre (150, 150) to x = 0 moves the frame 150 px left, well past
        // the edge.
        crop.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 150, 0));
        crop.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 0, 150, 0));
        crop.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 0, 150, 0));
        // After the clamp, even the frame's last column (119) lies on red, so the frame no longer
        // reaches the blue half.
        assertEquals(Color.RED, crop.getCropImage().getPixel(119, 40));
        // A picture saved where no folder is saves nothing; a good path gets the JPEG.
        File saved = new File(activity.getCacheDir(), "crop.jpg");
        // The parent folder "none" does not exist. The call must return without throwing for the
        // test to go on.
        BaseTools.getInstance().saveBitmap2SD(new File(saved.getParentFile(), "none/crop.jpg").getPath(), cropped);
        BaseTools.getInstance().saveBitmap2SD(saved.getPath(), cropped);
        // The good path must now hold a JPEG that decodes at the frame's 120 px width.
        byte[] jpeg = java.nio.file.Files.readAllBytes(saved.toPath());
        assertEquals(120, android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    /** A canvas that notes where circles, lines and text land on the bitmap, after its transforms. */
    static class Recorder extends Canvas {
        /**
         * Circle entries hold cx, cy and the paint colour as a float. They are not mapped through
         * the matrix. Line entries hold both mapped ends, and text entries hold the mapped
         * baseline origin.
         */
        final java.util.List<float[]> circles = new ArrayList<>(), lines = new ArrayList<>(), texts = new ArrayList<>();

        Recorder(int width, int height) {
            super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        private float[] at(float x, float y) {
            float[] p = {x, y};
            // Mapping through the current matrix turns the view's local drawing coordinates into
            // bitmap coordinates, after any translate, rotate or scale applied before the call.
            getMatrix().mapPoints(p);
            return p;
        }

        @Override public void drawCircle(float cx, float cy, float r, android.graphics.Paint paint) {
            circles.add(new float[]{cx, cy, paint.getColor()});
            // Each override still draws, so the bitmap gets the real output as well as the record.
            super.drawCircle(cx, cy, r, paint);
        }

        @Override public void drawLine(float x0, float y0, float x1, float y1, android.graphics.Paint paint) {
            float[] a = at(x0, y0), b = at(x1, y1);
            lines.add(new float[]{a[0], a[1], b[0], b[1]});
            super.drawLine(x0, y0, x1, y1, paint);
        }

        @Override public void drawText(String text, float x, float y, android.graphics.Paint paint) {
            texts.add(at(x, y));
            super.drawText(text, x, y, paint);
        }
    }

    @Test
    public void calendarKeepsItsDayColoursOnEveryDrawAndReportsTheTappedDay() throws Exception {
        Activity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        CalendarView calendar = new CalendarView(activity);
        ArrayList<CalendarAQIDataClass.CalendarAQIInfo> days = new ArrayList<>();
        // One day with AQI 30, which should get the green circle, and one with "-", which should
        // get none.
        for (String[] d : new String[][]{{"2018-04-02", "30"}, {"2018-04-03", "-"}}) {
            CalendarAQIDataClass.CalendarAQIInfo day = new CalendarAQIDataClass.CalendarAQIInfo();
            day.reptime = d[0];
            day.aqi = d[1];
            days.add(day);
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        calendar.setCalendarData(format.parse("2018-04-15"), true, days);
        // Both specs are 0, i.e. UNSPECIFIED, so the calendar picks its own size.
        calendar.measure(0, 0);
        calendar.layout(0, 0, calendar.getMeasuredWidth(), calendar.getMeasuredHeight());
        // Each of two draws uses a fresh Recorder and must find exactly one green circle. This
        // shows a day's colour is not lost or doubled on redraw.
        for (int draw = 0; draw < 2; draw++) {
            Recorder canvas = new Recorder(calendar.getWidth(), calendar.getHeight());
            calendar.draw(canvas);
            assertEquals("draw " + draw, 1, canvas.circles.stream().filter(c -> c[2] == Color.parseColor("#45e37d")).count());
        }
        // 1 April 2018 is a Sunday, so the 2nd stands in the second column of the first row.
        Date[] tapped = new Date[1];
        // The tapped date goes into an array because the lambda cannot assign a local variable.
        calendar.setOnItemClickListener(date -> tapped[0] = date);
        // Height of the weekday header row. For a 700 px tall view: 700 / 7 * 1.3 * 0.7 = 91.
        float weekHeight = calendar.getHeight() / 7f * 1.3f * 0.7f;
        // x is the middle of the second of seven columns; y is the middle of the first of six day
        // rows below the header. For the 700 px example, y = 91 + 609 / 12 ≈ 141.75.
        float x = calendar.getWidth() / 7f * 1.5f, y = weekHeight + (calendar.getHeight() - weekHeight) / 12;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, count as a tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("2018-04-02", format.format(tapped[0]));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void processDiskStaysInsideAndPointsAtTheProgressTick() {
        Activity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ProcessViewDisk disk = new ProcessViewDisk(activity);
        // Laid out at 400 x 400 without measuring; all geometry comes from that size at density 2.
        disk.layout(0, 0, 400, 400);
        // Full progress, so the pointer should land on the last tick.
        disk.setProgress(100);
        Recorder canvas = new Recorder(400, 400);
        disk.draw(canvas);
        assertEquals(52, canvas.lines.size());  // 51 ticks, then the pointer
        for (float[] line : canvas.lines) {
            // Every line end, after the canvas transforms, stays inside the 400 px square.
            for (float v : line) assertTrue(v >= 0 && v <= 400);
        }
        float[] lastTick = canvas.lines.get(50), pointer = canvas.lines.get(51);
        // Only the first end of each line is compared: the pointer's start must lie within half a
        // degree of the last tick's start, as seen from the centre.
        assertEquals(angle(lastTick[0], lastTick[1]), angle(pointer[0], pointer[1]), 0.5);
        float[] text = canvas.texts.get(0);
        assertTrue(text[1] <= 400);  // the percentage's baseline is within the view
    }

    private static double angle(float x, float y) {
        // Angle in degrees around the view's centre (200, 200), from -180 to 180, with y growing
        // downward.
        return Math.toDegrees(Math.atan2(y - 200, x - 200));
    }
}
