package com.sytanor.air.airquality.Interface;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Progress callback that gives the image URL, bytes read, total bytes, a done flag and a Glide
 * exception.
 */
public interface OnProgressListener {
    void onProgress(String imageUrl, long bytesRead, long totalBytes, boolean isDone, GlideException exception);
}
