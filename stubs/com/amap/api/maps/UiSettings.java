// Stand-in for AMap's UiSettings: the stand-in map draws no controls or logo, so these settings change nothing.
package com.amap.api.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setLogoBottomMargin(int margin) {
    }
}
