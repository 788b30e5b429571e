package com.sytanor.air.airquality.Interface;

import android.view.View;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Progress callback that carries a percent, a done flag, a Glide exception and a progress view.
 */
public interface OnGlideImageViewListener {
    void onProgress(int percent, boolean isDone, GlideException exception, View loadProgress);
}
