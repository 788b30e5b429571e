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
import com.sytanor.air.airquality.View.ColumnarGraphView;
import com.sytanor.air.airquality.View.CropImageView;
import com.sytanor.air.airquality.View.IndexHorizontalScrollView;
import com.sytanor.air.airquality.View.LeftToRightFinishLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

/** Job 19: the camera intent, swipe-to-finish, the 24-hour bar view and the crop view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest extends AppTestBase {

    @Test
    public void takePhotoAsksForPermissionsThenStartsTheCameraWithAnOutputUri() {
        Activity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals("", BaseTools.getInstance().takePhoto(activity));
        assertEquals(1003, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadow.getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        String path = BaseTools.getInstance().takePhoto(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(1006, started.requestCode);
        // Android hands the camera the media store's uri for the file the app named.
        assertEquals(path, MediaScanner.scanned);
        assertEquals(MediaScanner.MEDIA_URI, started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue(path.endsWith(".jpg") && new File(path).getParentFile().isDirectory());
    }

    /** The device's media store: answers the file scan Android makes for a camera's output file. */
    public static class MediaScanner extends android.content.ContentProvider {
        static final Uri MEDIA_URI = Uri.parse("content://media/external/images/media/1");
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, MEDIA_URI);
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** A screen that asks BaseActivity for swipe-to-finish, with or without its own listener. */
    public static class SwipeActivity extends BaseActivity {
        static int calls;
        static boolean withListener;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_aboutus, true, withListener ? () -> calls++ : null);
        }
    }

    @Test
    public void leftToRightSwipeCallsTheListenerOrFinishes() {
        SwipeActivity.calls = 0;
        SwipeActivity.withListener = true;
        SwipeActivity withListener = Robolectric.buildActivity(SwipeActivity.class).setup().get();
        View content = ((android.view.ViewGroup) withListener.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof LeftToRightFinishLayout);
        assertTrue(withListener.findViewById(R.id.tvCommonTitle) != null);
        swipe(withListener, 20);
        assertEquals(0, SwipeActivity.calls);
        swipe(withListener, 250);
        assertEquals(1, SwipeActivity.calls);
        assertFalse(withListener.isFinishing());

        SwipeActivity.withListener = false;
        SwipeActivity plain = Robolectric.buildActivity(SwipeActivity.class).setup().get();
        swipe(plain, 250);
        assertTrue(plain.isFinishing());
    }

    private static void swipe(Activity activity, float distance) {
        View decor = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        float x = 10, y = 200;
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + distance * i / 4, y + 2, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + distance, y + 2, 0));
    }

    @Test
    public void hourItemsGiveOneBarEachInsideTheScrollView() {
        Activity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ColumnarGraphView graph = new ColumnarGraphView(activity);
        String[] aqis = {"30", "80", "120", "60", "156"};
        ArrayList<DayCityAQIInfoDataClass> items = new ArrayList<>();
        for (int i = 0; i < aqis.length; i++) {
            DayCityAQIInfoDataClass item = new DayCityAQIInfoDataClass();
            item.aqi = aqis[i];
            item.hour = i + "时";
            items.add(item);
        }
        graph.initHourItems(items);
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
        assertEquals(aqis.length * itemWidth, bars.getWidth());
        assertEquals(200, bars.getHeight()); // a tall screen leaves the bars at their own height

        Bitmap bitmap = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        bars.draw(new Canvas(bitmap));
        int y = bars.getHeight() - 24 - 2; // just above the hour labels
        String[] colors = {"#45e37d", "#ffe600", "#f49a00", "#ffe600", "#df6c55"};
        for (int i = 0; i < aqis.length; i++) {
            assertEquals("bar " + i, Color.parseColor(colors[i]), bitmap.getPixel(i * itemWidth + itemWidth / 2, y));
            assertEquals("gap before bar " + i, 0, Color.alpha(bitmap.getPixel(i * itemWidth + 2, y)));
        }
    }

    @Test
    public void cropImageReturnsThePictureUnderTheFrame() {
        Activity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        android.graphics.Paint blue = new android.graphics.Paint();
        blue.setColor(Color.BLUE);
        new Canvas(picture).drawRect(50, 0, 100, 80, blue);
        CropImageView crop = new CropImageView(activity);
        crop.setDrawable(new BitmapDrawable(activity.getResources(), picture), 60, 40);
        crop.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        crop.layout(0, 0, 300, 300);
        crop.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));

        Bitmap cropped = crop.getCropImage();
        assertEquals(60, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
        // The frame sits in the middle of the picture: its left half on red, its right half on blue.
        assertEquals(Color.RED, cropped.getPixel(5, 20));
        assertEquals(Color.BLUE, cropped.getPixel(54, 20));
    }
}
