/*
 * getOkHttpClient builds one shared client. Its interceptor wraps each response body in a
 * ProgressResponseBody tagged with the requested URL. As Glide reads the body, the wrapped source
 * adds up the bytes and calls notifyProgress, which passes the URL, the bytes so far, the total
 * and a done flag to every registered listener on the reading thread. Listeners are kept in a
 * static copy-on-write list and are added and removed through the static methods.
 */
package com.sytanor.air.airquality.Util;

import com.sytanor.air.airquality.Interface.OnProgressListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Glide 图片下载进度：ProgressGlideModule 让 Glide 经由这里的 OkHttpClient 下载，
 * 读到的字节数按图片地址通知给所有监听者（在下载线程上）
 */
public class ProgressManager {
    // 监听者可以在 onProgress 里移除自己
    private static final List<OnProgressListener> listeners = new CopyOnWriteArrayList<>();
    private static OkHttpClient okHttpClient;

    public static void addProgressListener(OnProgressListener progressListener) {
        // The contains check keeps a listener from being registered twice, which would give it
        // each update twice. A null listener is ignored.
        if (progressListener != null && !listeners.contains(progressListener)) {
            listeners.add(progressListener);
        }
    }

    public static void removeProgressListener(OnProgressListener progressListener) {
        listeners.remove(progressListener);
    }

    /**
     * 带进度拦截器的 OkHttpClient（应用拦截器：重定向后仍按请求的地址报告）
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        // The client is built once under the class lock; every later call returns the same client.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Only the body is swapped. newBuilder carries over the status and
                            // headers of the real response.
                            Response response = chain.proceed(chain.request());
                            return response.newBuilder()
                                    .body(new ProgressResponseBody(chain.request().url().toString(), response.body()))
                                    .build();
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }

    private static void notifyProgress(String url, long bytesRead, long totalBytes, boolean isDone) {
        for (OnProgressListener listener : listeners) {
            listener.onProgress(url, bytesRead, totalBytes, isDone, null);
        }
    }

    /**
     * 边读边通知进度的响应体
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final String url;
        private final ResponseBody responseBody;
        private BufferedSource bufferedSource;

        ProgressResponseBody(String url, ResponseBody responseBody) {
            this.url = url;
            this.responseBody = responseBody;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            // OkHttp gives -1 here when the length is unknown.
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The counting source is made once and cached, so repeated source() calls share one
            // running total instead of starting again at zero.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                    long totalBytesRead = 0;
                    boolean done = false;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // -1 marks end of stream and is not added to the total.
                        if (bytesRead != -1) {
                            totalBytesRead += bytesRead;
                        }
                        // Once done is set, later reads send nothing. Example: with a length of
                        // 1000 and reads of 600 then 400, the totals are 600 and 1000. The second
                        // read sets done, and the final -1 read stays silent. With an unknown
                        // length of -1 the total never matches, so done comes only from the -1
                        // read.
                        if (!done) {
                            done = bytesRead == -1 || totalBytesRead == contentLength();
                            notifyProgress(url, totalBytesRead, contentLength(), done);
                        }
                        return bytesRead;
                    }
                });
            }
            return bufferedSource;
        }
    }
}
