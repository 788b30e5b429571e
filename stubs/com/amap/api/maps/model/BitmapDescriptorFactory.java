// Stand-in for AMap's BitmapDescriptorFactory: wraps a copy of a bitmap for a marker icon.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    /** The bitmap is copied, so a drawing cache that is later reused does not change the icon. */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return new BitmapDescriptor(null);
        }
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap copy = bitmap.copy(config, false);
        return new BitmapDescriptor(copy != null ? copy : bitmap);
    }
}
