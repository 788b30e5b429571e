/*
 * Wraps one shared OkHttpClient, with 8-second connect and read timeouts, to run asynchronous GET
 * and POST requests and file downloads. Results go back to the caller on the main thread. Requests
 * are built from RequestBuilder objects and run on OkHttp's worker threads. Responses are parsed
 * into the caller's DataClass. One of the send…Callback helpers then posts success or error to a
 * main-looper Handler, followed by finish. The download methods stream the body into a file named
 * after the last URL path segment. The progress variant drives a ProgressDialog and, if the user
 * dismisses it, switches to a notification kept in a field shared by the singleton.
 */
package com.sytanor.air.airquality.Util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sytanor.air.airquality.Config.Configs;
import com.sytanor.air.airquality.DataClass.DataClass;
import com.sytanor.air.airquality.DataClass.NotificationParameter;
import com.sytanor.air.airquality.Interface.GetDataFromServerCallBackInterface;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @des 请求网络，通过回调返回给调用者
 */
public class RequestDataAndGetNoteMsg {
    /**
     * Volatile so a thread in getInstance never sees a partly constructed instance through the
     * unlocked first null check.
     */
    private volatile static RequestDataAndGetNoteMsg instance;
    /**
     * Bound to the main looper, so every posted callback runs on the UI thread whichever OkHttp
     * thread posts it.
     */
    private Handler mDelivery;
    /**
     * Null until a progress dialog is dismissed by the user. It is then written on the UI thread
     * and read by the download loop on an OkHttp thread. The singleton has one field, so
     * concurrent progress downloads share it.
     */
    NotificationParameter notificationParameter = null;
    /**
     * One client serves all requests of the singleton. The 8-second limits apply to connecting and
     * to each read, not to a whole download.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient().newBuilder().
            connectTimeout(8, TimeUnit.SECONDS).
            readTimeout(8, TimeUnit.SECONDS).build();

    private RequestDataAndGetNoteMsg() {
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking. The second null check inside the lock stops two threads that both
     * passed the first check from each creating an instance.
     */
    public static RequestDataAndGetNoteMsg getInstance() {
        if (instance == null) {
            synchronized (RequestDataAndGetNoteMsg.class) {
                if (instance == null) {
                    instance = new RequestDataAndGetNoteMsg();
                }
            }
        }
        return instance;
    }

    /**
     * okhttp异步请求
     */
    private void getAsyn() {
        final Request request = new Request.Builder().url("www.baidu.com").build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
            }
        });
    }

    /**
     * get方式发送json请求服务器获取数据(DataClass.java的实现类需要根据结构手写）
     */
    // mOkHttpClient.newCall(request).enqueue()是异步调用。execute()则是同步请求
    public void getDataFromServerGet(final RequestBuilder.RequestObject getStringObject, final GetDataFromServerCallBackInterface postGetDataCallBackInferface, final DataClass dataClass) {
        // The GET path sends only the built URL, without the device and location headers the POST
        // path adds.
        String url = RequestBuilder.build(getStringObject);
        final Request request = new Request.Builder().
                url(url).build();
        // The callbacks below run on an OkHttp worker thread, so results are handed to the UI only
        // through the send…Callback helpers.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailedStringCallback(dataClass, postGetDataCallBackInferface);
            }

            @Override
            public void onResponse(Call call, Response response) throws
                    IOException {
                try {
                    String str = response.body().string();
                    // Any 2xx status counts as success here; unlike the POST path, the parsed code
                    // field is not checked.
                    if (response != null && response.isSuccessful()) {
                        // Fills the caller's DataClass in place. A JsonParseException thrown while
                        // parsing is caught below and reported as a failure.
                        dataClass.getDataClassFromStr(str);
                        sendSuccessResultCallback(str, dataClass, postGetDataCallBackInferface);
                    } else {
                        sendFailedStringCallback(dataClass, postGetDataCallBackInferface);
                    }

                } catch (IOException e) {
                    sendFailedStringCallback(dataClass, postGetDataCallBackInferface);
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    // JsonParseException is unchecked, so it needs its own catch. Any other
                    // runtime exception leaves this method without a callback.
                    sendFailedStringCallback(dataClass, postGetDataCallBackInferface);
                }
            }
        });
    }

    /**
     * post方式发送字符串参数请求服务器获取字符串
     */
    private void getDataFromServerPost(final RequestBuilder.RequestObject postStringObject, final GetDataFromServerCallBackInterface postGetDataCallBackInferface, final DataClass dataClass) {
        // The assembled data carries both the target URL and the form body builder used for the
        // POST.
        RequestBuilder.RequestAssembleData requestAssembleData = RequestBuilder.buildData(postStringObject);
        // The four headers come from global Configs values. Numeric ones are turned into strings
        // by concatenating with an empty string.
        Request request = new Request.Builder().url(requestAssembleData.url).post(requestAssembleData.formEncodingBuilder.build()).
                addHeader("deviceId", Configs.deviceId).
                addHeader("version", Configs.version + "").
                addHeader("longitude", Configs.longitude + "").
                addHeader("latitude", Configs.latitude + "").
                build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailedStringCallback(dataClass, postGetDataCallBackInferface);
            }

            @Override
            public void onResponse(Call call, Response response) throws
                    IOException {
                try {
                    if (response != null && response.isSuccessful()) {
                        String str = response.body().string();
                        dataClass.getDataClassFromStr(str);
                        // Starts at -1 so a missing, empty or non-numeric code counts as failure.
                        // Example: "0" gives 0 and success, "-2" gives failure, and "abc" fails
                        // parsing, stays -1 and gives failure.
                        int code = -1;
                        if (dataClass != null && !TextUtils.isEmpty(dataClass.code)) {
                            try {
                                code = Integer.parseInt(dataClass.code);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (code >= 0) {
                            sendSuccessResultCallback(str, dataClass, postGetDataCallBackInferface);
                        } else {
                            // Because dataClass was already filled, the failure helper can pass
                            // the server's message field to the UI.
                            sendFailedStringCallback(dataClass, postGetDataCallBackInferface);
                        }
                    } else {
                        if (response != null) {
                            // The body is never read on this path, so closing the response
                            // releases its connection.
                            response.close();
                        }
                        sendFailedStringCallback(dataClass, postGetDataCallBackInferface);
                    }
                } catch (IOException e) {
                    sendFailedStringCallback(dataClass, postGetDataCallBackInferface);
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    sendFailedStringCallback(dataClass, postGetDataCallBackInferface);
                }
            }
        });
    }

    /**
     * 异步下载文件
     *
     * @param url                                下载地址
     * @param destFileDir                        文件要存在的文件夹路径
     * @param getDataFromServerCallBackInferface 回调接口
     */
    public void downloadFileAsyn(final Context context, final String url, final String destFileDir, final GetDataFromServerCallBackInterface getDataFromServerCallBackInferface) {//异步下载文件到手机
        // Each call starts one independent request. The context parameter plays no part in this
        // variant.
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures use the no-DataClass helper, so the caller receives the fixed
                // text "error".
                sendFailedStringCallback(getDataFromServerCallBackInferface);
                return;
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;//每次读几个字节有效
                FileOutputStream fos = null;
                /*初始化文件（夹）*/
                try {
                    is = response.body().byteStream();
                    File file = null;
                    int total;//文件总长度
                    try {
                        // An error status carries an error page, not the file.
                        if (!response.isSuccessful()) {
                            // Throwing here sends non-2xx responses to the same catch and failure
                            // callback as I/O errors.
                            throw new IOException("HTTP " + response.code());
                        }
                        File fileDir = new File(destFileDir);
                        if (!fileDir.exists()) {//如果文件夹不存在
                            // If the folder cannot be created, opening the output stream below
                            // throws FileNotFoundException, an IOException, and the download is
                            // reported as failed.
                            fileDir.mkdirs();//创建文件夹
                        }
                        // Any existing file with the same name is overwritten by the
                        // FileOutputStream.
                        file = new File(destFileDir, getFileName(url));
                        // contentLength returns -1 when the server sends no length; the value is
                        // cast to int.
                        total = (int) response.body().contentLength();
                        BaseTools baseTools = BaseTools.getInstance();
                        float f = baseTools.convertFileSizeInt(total);
                        String sizeUnit = "Mb";
                        // Thresholds are binary: 3,145,728 bytes is at least 1024*1024 but under
                        // 1024^3, so it picks "Mb".
                        if (total >= 1024 * 1024 * 1024) {
                            sizeUnit = "Gb";
                        } else if (total >= 1024 * 1024) {
                            sizeUnit = "Mb";
                        } else if (total >= 1024) {
                            sizeUnit = "Kb";
                        }
                        fos = new FileOutputStream(file);
                        // Copies in 2048-byte chunks until read returns -1 at end of stream.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        // The absolute file path is delivered as the success string, with a null
                        // DataClass.
                        sendSuccessResultCallback(file.getAbsolutePath().toString(), getDataFromServerCallBackInferface);
                    } catch (IOException e) {
                        sendFailedStringCallback(getDataFromServerCallBackInferface);
                    }
                } finally {
                    // Runs on success and failure alike. Each stream is closed separately and
                    // close errors are swallowed, so one failing close does not skip the other.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 异步下载文件，并显示下载进度
     *
     * @param context                            用于显示下载框
     * @param url                                下载地址
     * @param destFileDir                        文件要存在的文件夹路径
     * @param getDataFromServerCallBackInferface 回调接口
     */
    public void getDownloadFileAsyn(final Context context, final String url, final String destFileDir, final GetDataFromServerCallBackInterface getDataFromServerCallBackInferface) {//异步下载文件到手机
        // Must be called where a ProgressDialog can be created and shown, because the dialog is
        // built before the request is enqueued.
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = mOkHttpClient.newCall(request);
        //下载框
        ProgressDialog pBar = null;
        // Any exception while building or showing the dialog is only logged. The download still
        // runs, with pBar null or not showing, so progress falls through to the notification
        // branch.
        try {
            pBar = new ProgressDialog(context);
            pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pBar.setTitle("正在下载");
            pBar.setMessage("请稍候...");
            pBar.setProgress(0);
            pBar.setCanceledOnTouchOutside(false);
            // Placeholder text until the first chunk arrives and the loop replaces it with sizes
            // and units.
            pBar.setProgressNumberFormat("%1d Mb/%2d Mb");
            pBar.show();
            // 下载框关闭后改用通知栏显示进度
            pBar.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    notificationParameter = NotificationUtil.getInstance().showNotificationInitialization(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Effectively-final copy so the anonymous Callback can read the dialog.
        final ProgressDialog pBarS = pBar;

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The listener is removed before dismissing so the failure does not open a
                // progress notification.
                if (pBarS != null) {
                    pBarS.setOnDismissListener(null);
                    pBarS.dismiss();
                }
                sendFailedStringCallback(getDataFromServerCallBackInferface);
                return;
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;//每次读几个字节有效
                FileOutputStream fos = null;
                /*初始化文件（夹）*/

                try {
                    is = response.body().byteStream();
                    File file = null;
                    int total = 0;//文件总长度
                    int sum = 0;
                    float fSize = 0;
                    String sizeUnit = "Mb";
                    try {
                        // An error status carries an error page, not the file.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        File fileDir = new File(destFileDir);
                        if (!fileDir.exists()) {//如果文件夹不存在
                            fileDir.mkdirs();//创建文件夹
                        }
                        file = new File(destFileDir, getFileName(url));
                        total = (int) response.body().contentLength();
                        BaseTools baseTools = BaseTools.getInstance();
                        fSize = baseTools.convertFileSizeInt(total);
                        // Unlike the plain download, files under 1024 bytes get "B". For example,
                        // 5,000 bytes gives "Kb".
                        if (total >= 1024 * 1024 * 1024) {
                            sizeUnit = "Gb";
                        } else if (total >= 1024 * 1024) {
                            sizeUnit = "Mb";
                        } else if (total >= 1024) {
                            sizeUnit = "Kb";
                        } else {
                            sizeUnit = "B";
                        }

                        if (pBarS != null) {
                            // Max and progress are both raw byte counts, so the bar fills in
                            // proportion to bytes received.
                            pBarS.setMax(total);
                        }
                        fos = new FileOutputStream(file);
                        // sum accumulates bytes written; its unit is picked with the same
                        // thresholds as the total.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            String sizeUnitTemp = "Mb";
                            if (sum >= 1024 * 1024 * 1024) {
                                sizeUnitTemp = "Gb";
                            } else if (sum >= 1024 * 1024) {
                                sizeUnitTemp = "Mb";
                            } else if (sum >= 1024) {
                                sizeUnitTemp = "Kb";
                            } else {
                                sizeUnitTemp = "B";
                            }
                            // Progress goes to the dialog while it is visible. Once it is gone, it
                            // goes to the notification, if one was created.
                            if (pBarS != null && pBarS.isShowing()) {
                                pBarS.setProgress(sum);
                                float tSize = baseTools.convertFileSizeInt(sum);
                                // Builds a format such as "%.2fKb/%.2fMb" from the two units, then
                                // fills it with the converted current and total sizes.
                                pBarS.setProgressNumberFormat(String.format("%.2f" + sizeUnitTemp + "/" + "%.2f" + sizeUnit, tSize, fSize));
                            } else {
                                if (notificationParameter != null) {
                                    notificationParameter.builder.setContentTitle("下载");
                                    // Determinate progress in bytes. The notification is rebuilt
                                    // and reposted on every 2048-byte chunk.
                                    notificationParameter.builder.setProgress(total, sum, false);
                                    notificationParameter.manager.notify(notificationParameter.notificationID, notificationParameter.builder.build());
                                    // Example: sum 512 of total 2048 gives 25.0, shown as "下载25%".
                                    // The text is set after notify, so it appears on the next
                                    // chunk's notification.
                                    float value = ((float) sum) / total * 100;
                                    notificationParameter.builder.setContentText("下载" + new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP) + "%");
                                }
                            }
                        }
                        // Only the indicator in use is closed: the dialog if still showing,
                        // otherwise the notification.
                        if (pBarS != null && pBarS.isShowing()) {
                            pBarS.setOnDismissListener(null);
                            pBarS.dismiss();
                        } else if (notificationParameter != null) {
                            notificationParameter.manager.cancel(notificationParameter.notificationID);
                        }
                        // Flushed before the path is reported, so the caller receives a path to a
                        // fully written file.
                        fos.flush();
                        sendSuccessResultCallback(file.getAbsolutePath().toString(), getDataFromServerCallBackInferface);
                    } catch (IOException e) {
                        // Any I/O error, including the HTTP status check above, dismisses the
                        // dialog without triggering the notification listener.
                        if (pBarS != null) {
                            pBarS.setOnDismissListener(null);
                            pBarS.dismiss();
                        }
                        sendFailedStringCallback(getDataFromServerCallBackInferface);
                    }
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 获取下载后的文件名
     *
     * @param url 下载地址
     * @return 最后一个“/”之后的部分
     */
    private String getFileName(String url) {
        // Example: ".../files/app.apk" gives "app.apk". A URL without "/" is used whole, a
        // trailing "/" gives an empty name, and a query string stays in the name.
        int separatorIndex = url.lastIndexOf("/");
        return (separatorIndex < 0) ? url : url.substring(separatorIndex + 1, url.length());
    }

    /**
     * 将返回的数据传给UI
     */
    private void sendSuccessResultCallback(final String str, final DataClass dataClass, final
    GetDataFromServerCallBackInterface postGetDataCallBackInferface) {
        // success is always followed by finish in the same main-thread run. A null callback drops
        // the result.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (postGetDataCallBackInferface != null) {
                    postGetDataCallBackInferface.success(str, dataClass);
                    postGetDataCallBackInferface.finish();
                }
            }
        });
    }

    /**
     * 成功后地址传回给UI
     */
    private void sendSuccessResultCallback(final String path, final GetDataFromServerCallBackInterface postGetDataCallBackInferface) {
        // Download variant: the path string takes the place of response text and the DataClass is
        // null.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (postGetDataCallBackInferface != null) {
                    postGetDataCallBackInferface.success(path, null);
                    postGetDataCallBackInferface.finish();
                }
            }
        });
    }

    /**
     * Used by both download methods; the caller cannot tell network errors from HTTP status errors
     * here.
     */
    private void sendFailedStringCallback(final GetDataFromServerCallBackInterface
                                                  postGetDataCallBackInferface) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (postGetDataCallBackInferface != null) {
                    postGetDataCallBackInferface.error("error");
                    postGetDataCallBackInferface.finish();
                }
            }
        });
    }

    /**
     * Prefers the message parsed from the server into dataClass and falls back to a generic text
     * when it is absent, as on network failure before parsing.
     */
    private void sendFailedStringCallback(final DataClass dataClass, final GetDataFromServerCallBackInterface
            postGetDataCallBackInferface) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (postGetDataCallBackInferface != null) {
                    if (dataClass != null && !TextUtils.isEmpty(dataClass.message)) {
                        postGetDataCallBackInferface.error(dataClass.message);
                    } else {
                        postGetDataCallBackInferface.error("获取数据失败");
                    }
                    postGetDataCallBackInferface.finish();
                }
            }
        });
    }

    /**
     * 对外提供接口（post异步请求）
     *
     * @param getStringObject 只有参数和url（本接口里只处理post的请求）
     * @param gdfscbi         回调接口
     * @param dataClass       返回数据的封装对象（自己手写，需要根据数据结构来写）
     */
    public void postAsynGetData(final RequestBuilder.RequestObject getStringObject, final
    GetDataFromServerCallBackInterface gdfscbi, final DataClass dataClass) {
        // Public entry point for POST; the private method does the work.
        getDataFromServerPost(getStringObject, gdfscbi, dataClass);
    }

}
