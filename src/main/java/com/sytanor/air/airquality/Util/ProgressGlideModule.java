/*
 * Makes Glide fetch GlideUrl loads as InputStreams through ProgressManager's OkHttpClient, so
 * every network image passes through its progress interceptor. applyOptions leaves Glide's
 * defaults unchanged.
 */
package com.sytanor.air.airquality.Util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide 通过 OkHttp 下载网络图片，并经 ProgressManager 报告进度（在 AndroidManifest.xml 中声明）
 */
public class ProgressGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace, not append, so Glide's default loader is no longer used for GlideUrl.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ProgressManager.getOkHttpClient()));
    }
}
