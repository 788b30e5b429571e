/*
 * Loads images into an ImageView with Glide and reports progress. Every loadImage overload ends in
 * the five-argument version. That version keeps the view weakly with a main-thread Handler, resets
 * the byte counters, and registers an internal progress listener with ProgressManager for http
 * URLs. It then builds the Glide request and starts it into the view. The internal listener
 * records byte counts and posts updates through mainThreadCallback. Glide's RequestListener posts
 * a final done update on success or failure and unregisters the internal listener. The view,
 * listeners, counters and URL are instance fields, so getInstance gives one shared loader, while
 * create gives a separate loader for each view.
 */
package com.sytanor.air.airquality.Util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.sytanor.air.airquality.Interface.OnGlideImageViewListener;
import com.sytanor.air.airquality.Interface.OnProgressListener;
import com.sytanor.air.airquality.R;

import java.lang.ref.WeakReference;

public class GlideImageLoader {
    /**
     * addProgressListener checks for this prefix, so https URLs also match and get progress
     * tracking.
     */
    private static final String HTTP      = "http";
    private static final String FILE      = "file://";
    private static final String SEPARATOR = "/";
    private static final String ANDROID_RESOURCE = "android.resource://";
    /**
     * This field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile GlideImageLoader instance;

    /**
     * Held weakly so the loader does not keep the view or its Context alive; getImageView returns
     * null once the view is collected.
     */
    private WeakReference<ImageView> mImageView;
    /**
     * The Handler is bound to the main looper, so every callback posted through mainThreadCallback
     * runs on the UI thread.
     */
    private Handler mMainThreadHandler;
    private OnGlideImageViewListener onGlideImageViewListener;
    /**
     * A new listener is built for each http load and registered with ProgressManager. It is
     * removed when it sees isDone, or when Glide reports success or failure.
     */
    private OnProgressListener        internalProgressListener;
    private OnProgressListener        onProgressListener;
    /**
     * These last reported values filter out repeated progress events and supply the counts for
     * Glide's final callback.
     */
    private long mTotalBytes     = 0;
    private long mLastBytesRead  = 0;
    private boolean mLastStatus  = false;
    /**
     * Holds the model of the latest request; mainThreadCallback casts it to String for
     * onProgressListener.
     */
    private Object mImageUrlObj;

    /**
     * Used only by getInstance. The view and handler stay null until a loadImage call runs
     * setGildeImage.
     */
    private GlideImageLoader() {
    }

    private GlideImageLoader(ImageView imageView) {
        mImageView = new WeakReference<>(imageView);
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The null check runs twice so that the lock is taken only while the instance is still unset.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new loader each call, so its state is not shared with getInstance or other views.
     */
    public static GlideImageLoader create(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    /**
     * Replaces the view reference and creates a new main-thread Handler on every load.
     */
    private void setGildeImage(ImageView imageView) {
        mImageView = new WeakReference<>(imageView);
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public ImageView getImageView() {
        if (mImageView != null) {
            return mImageView.get();
        }
        return null;
    }

    /**
     * Returns null when no view has been set or the view has been collected; requestBuilder passes
     * this Context to Glide.with.
     */
    public Context getContext() {
        if (getImageView() != null) {
            return getImageView().getContext();
        }
        return null;
    }

    /**
     * @param imageUrl  图片路径
     * @param imageView ImageView
     * @param requestOptions requestOptions 属性
     * @param onGlideImageViewListener glideImage 监听事件
     * @param loadProgress 加载进度视图
     */
    public void loadImage(String imageUrl, ImageView imageView, RequestOptions requestOptions , OnGlideImageViewListener onGlideImageViewListener , final View loadProgress) {
        //判断链接是否为空
        if (imageUrl == null || imageView == null) {
            // A null URL or view returns at once with no callback and leaves the earlier state
            // unchanged.
            return;
        }
        //保存ImageView引用及主线程Handler
        setGildeImage(imageView);
        // Byte counts start afresh, so a load served from the cache does not report the last one's.
        mLastBytesRead = 0;
        mTotalBytes = 0;
        mLastStatus = false;

        // The listener is replaced on each load, and the posted runnables read this field when
        // they run. The progress listener is registered before the request starts, so early byte
        // counts are caught.
        this.onGlideImageViewListener = onGlideImageViewListener;
        //添加进度显示监听(对于本地资源图片无效)
        addProgressListener(imageUrl , loadProgress);
        //加载图片
        requestBuilder(imageUrl , requestOptions , loadProgress).into(imageView);
    }
    public void loadImage(String imageUrl, ImageView imageView, RequestOptions requestOptions , OnGlideImageViewListener onGlideImageViewListener) {
        loadImage(imageUrl, imageView, requestOptions, onGlideImageViewListener, null);
    }
    public void loadImage(String imageUrl, ImageView imageView, RequestOptions requestOptions) {
        loadImage(imageUrl, imageView, requestOptions, null, null);
    }
    /**
     * @param imageRes 本地资源文件
     * @param imageView 加载的imageivew
     */
    public void loadImage(String imageUrl, ImageView imageView , int imageRes) {
        // Uses the shared instance only to build options, with one resource serving as both
        // placeholder and error image.
        RequestOptions requestOptions = getInstance().getRequestOptions(imageRes);
        loadImage(imageUrl, imageView, requestOptions, null, null);
    }
    /**
     * @param imageUrl 图片链接地址
     * @param imageView 加载的imageivew
     */
    public void loadImage(String imageUrl, ImageView imageView) {
        // Falls back to icon_default4x3 as both the placeholder and the error image.
        RequestOptions requestOptions = getInstance().getRequestOptions(R.drawable.icon_default4x3);
        loadImage(imageUrl, imageView, requestOptions, null, null);
    }
    /**
     * @param imageUrl 图片链接地址
     * @param imageView 加载的imageivew
     * @param onGlideImageViewListener 加载进度Listener
     */
    public void loadImage(String imageUrl, ImageView imageView , OnGlideImageViewListener onGlideImageViewListener) {
        RequestOptions requestOptions = getInstance().getRequestOptions(R.drawable.icon_default4x3);
        loadImage(imageUrl, imageView, requestOptions, onGlideImageViewListener, null);
    }





    /**
     * @param imageUrL
     * @return 设置属性后的 请求体
     */
    public RequestBuilder<Drawable> requestBuilder(Object imageUrL, RequestOptions requestOptions , final View loadProgress) {
        this.mImageUrlObj = imageUrL;

        // Needs getContext to be non-null, which loadImage ensures by calling setGildeImage first.
        return Glide.with(getContext())
                .load(imageUrL)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException glideException, Object o, Target<Drawable> target, boolean b) {
                        // On failure, the last known counts are reported with isDone true and the
                        // exception. Returning false lets Glide go on with its default failure
                        // handling.
                        mainThreadCallback(mLastBytesRead, mTotalBytes, true, glideException, loadProgress);
                        ProgressManager.removeProgressListener(internalProgressListener);
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        // On success, the counts can still be 0 when no progress event was
                        // recorded; mainThreadCallback then reports 0 percent.
                        mainThreadCallback(mLastBytesRead, mTotalBytes, true, null, loadProgress);
                        ProgressManager.removeProgressListener(internalProgressListener);
                        // Returning false lets Glide set the drawable on the target itself.
                        return false;
                    }
                });

    }




    private void addProgressListener(String finalUrl , final View loadProgress) {
        // Empty or non-http URLs register no listener, so local files and resources get only
        // Glide's final callback.
        if (TextUtils.isEmpty(finalUrl)) return;
        if (!finalUrl.startsWith(HTTP)) return;
        internalProgressListener = new OnProgressListener() {
            @Override
            public void onProgress(String imageUrl, long bytesRead, long totalBytes, boolean isDone, GlideException exception) {
                // A total of 0 is ignored, which keeps the percent calculation from dividing by
                // zero.
                if (totalBytes == 0) return;
                // Events are dropped when their URL differs from the one this listener was built
                // for.
                if (!finalUrl.equals(imageUrl)) return;
                // Repeated events are dropped: two events that both report 512 of 2048 bytes, not
                // done, produce only one callback.
                if (mLastBytesRead == bytesRead && mLastStatus == isDone) return;
                mLastBytesRead = bytesRead;
                mTotalBytes = totalBytes;
                mLastStatus = isDone;
                mainThreadCallback(bytesRead, totalBytes, isDone, exception, loadProgress);
                // The listener removes itself on completion, and Glide's request listener removes
                // it again when the load ends.
                if (isDone) {
                    ProgressManager.removeProgressListener(this);
                }
            }
        };
        ProgressManager.addProgressListener(internalProgressListener);
    }
    private void mainThreadCallback(final long bytesRead, final long totalBytes, final boolean isDone, final GlideException exception , final View loadProgress) {
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Example: 512 of 2048 bytes gives 0.25 × 100 = 25. Both 0 gives 0/0 = NaN, and
                // casting NaN to int yields 0.
                int percent = (int) ((bytesRead * 1.0f / totalBytes) * 100.0f);
                if (onProgressListener != null) {
                    onProgressListener.onProgress((String) mImageUrlObj, bytesRead, totalBytes, isDone, exception);
                }
                if (onGlideImageViewListener != null) {
                    onGlideImageViewListener.onProgress(percent, isDone,exception , loadProgress);
                }
            }
        });
    }

    /**
     * Builds new options on each call, with imageRes as both the error and placeholder drawable.
     */
    public RequestOptions getRequestOptions(int imageRes) {
        return new RequestOptions().error(imageRes).placeholder(imageRes);
    }

}
