/*
 * Posts the progress notification for a download. getInstance returns one lazily built instance,
 * using double-checked locking. showNotificationInitialization posts a bar at 0 of 100 and returns
 * the manager, builder and id, so the download code can update and later cancel that same
 * notification. Every call uses the same id, so a new call replaces an earlier download's
 * notification rather than adding a second one.
 */
package com.sytanor.air.airquality.Util;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.app.NotificationCompat;

import com.sytanor.air.airquality.DataClass.NotificationParameter;

/**
 * 通知栏显示下载进度
 */
public class NotificationUtil {
    private static final int DOWNLOAD_NOTIFICATION_ID = 1001;
    /**
     * volatile is needed for the double-checked locking, so another thread never sees a partly
     * built instance.
     */
    private volatile static NotificationUtil instance;

    private NotificationUtil() {
    }

    public static NotificationUtil getInstance() {
        if (instance == null) {
            synchronized (NotificationUtil.class) {
                // This second check, made under the lock, stops two threads that both saw null
                // from each building an instance.
                if (instance == null) {
                    instance = new NotificationUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 发出“下载”进度通知（从 0 开始），返回的参数由下载过程更新进度并在结束时取消
     */
    public NotificationParameter showNotificationInitialization(Context context) {
        NotificationParameter notificationParameter = new NotificationParameter();
        notificationParameter.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationParameter.builder = new NotificationCompat.Builder(context);
        // With a maximum of 100, progress is set as a percentage; false makes the bar determinate.
        notificationParameter.builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("下载")
                .setContentText("下载0%")
                .setProgress(100, 0, false);
        notificationParameter.notificationID = DOWNLOAD_NOTIFICATION_ID;
        notificationParameter.manager.notify(notificationParameter.notificationID, notificationParameter.builder.build());
        return notificationParameter;
    }
}
