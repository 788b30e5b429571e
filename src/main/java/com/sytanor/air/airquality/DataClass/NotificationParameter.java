/*
 * Bundles a NotificationManager, a NotificationCompat builder and the integer ID under which that
 * notification is posted; posting again with the same ID replaces it.
 */
package com.sytanor.air.airquality.DataClass;

import android.app.NotificationManager;
import android.support.v7.app.NotificationCompat;

/**
 * 通知对象参数
 */
public class NotificationParameter {
    public NotificationManager manager;
    public NotificationCompat.Builder builder;
    public int notificationID;
}
