// Stand-in for AMap's AMapLocationClient: Android's last known fix (LocationManager) and its place (Geocoder).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private volatile boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Every lookup reads the last known fix, whatever the mode. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /** Looks the location up once, off the main thread, and reports it on the main thread. */
    public void startLocation() {
        started = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the newest stored last-known fix across all providers rather than taking a
                // new one, and reports once for each startLocation call. The AMap client instead
                // keeps reporting at an interval until it is stopped, unless it is set to locate
                // once.
                final AMapLocation location = locate();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started && listener != null) {
                            listener.onLocationChanged(location);
                        }
                    }
                });
            }
        }).start();
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            if (manager != null) {
                for (String provider : manager.getProviders(false)) {
                    Location fix = manager.getLastKnownLocation(provider);
                    if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                        best = fix;
                    }
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        if (best == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOFIX, "没有可用的定位结果");
        }
        AMapLocation location = new AMapLocation(best);
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    location.setPlace(a.getLocality() != null ? a.getLocality() : a.getAdminArea(),
                            a.getSubLocality() != null ? a.getSubLocality() : a.getSubAdminArea(), a.getThoroughfare());
                }
            }
        } catch (Exception e) {
            // the fix stands without its place
            e.printStackTrace();
        }
        return location;
    }
}
