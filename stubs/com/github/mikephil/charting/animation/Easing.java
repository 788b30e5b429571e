// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): easing curves for chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public final class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }

    /** EaseInOutQuad, the only option: speeds up over the first half, slows down over the second. */
    public static TimeInterpolator getEasingFunctionFromOption(EasingOption option) {
        return t -> t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
    }
}
