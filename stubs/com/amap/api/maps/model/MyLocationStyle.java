// Stand-in for AMap's MyLocationStyle: how the stand-in map draws the device location.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private boolean showMyLocation = true;
    private int strokeColor = 0xff3a8dde;
    private int radiusFillColor = 0x223a8dde;
    private float strokeWidth = 1f;

    /**
     * interval and myLocationType ignore their arguments in this stub, unlike AMap, where they set
     * the update interval and location mode.
     */
    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    /** Colour of the accuracy circle's outline. */
    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    /** Fill colour of the accuracy circle. */
    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
