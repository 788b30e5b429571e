/*
 * Keeps one ORMLite SQLite helper for the app's database, whose only table holds AppInfo rows.
 * gethelper hands out the shared instance, built on the application context. The open helper calls
 * onCreate when the database file is first made and onUpgrade when DATABASE_VERSION rises;
 * onUpgrade drops the table and creates it again, so cached rows do not survive an upgrade. getDao
 * turns ORMLite's checked SQLException into a RuntimeException.
 */
package com.sytanor.air.airquality.DbUtil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sytanor.air.airquality.DataClass.AppInfoClassDataClass;

import java.sql.SQLException;

/**
 * 本地数据库（ORMLite），表 tb_appInfo 缓存版本信息
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "airquality.db";
    /**
     * Raising this number makes onUpgrade run on the next open.
     */
    private static final int DATABASE_VERSION = 1;
    private static DatabaseHelper instance;
    private final Context appContext;

    private DatabaseHelper(Context appContext) {
        super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
        this.appContext = appContext;
    }

    /**
     * 单例，整个应用共用一个（应用换了才重新创建）
     */
    public static synchronized DatabaseHelper gethelper(Context context) {
        // The contexts are compared by identity. When the stored helper was built on a different
        // application context, a new helper is built and replaces it.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Builds the table from the AppInfo class's ORMLite mapping.
            TableUtils.createTable(connectionSource, AppInfoClassDataClass.AppInfo.class);
        } catch (SQLException e) {
            // A failed create surfaces as an unchecked exception from the database open.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors, so a missing table does not stop the upgrade.
            TableUtils.dropTable(connectionSource, AppInfoClassDataClass.AppInfo.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // The recreated table is empty.
        onCreate(database, connectionSource);
    }

    /**
     * 获取 Dao，失败时抛出运行时异常（调用处不必捕获 SQLException）
     */
    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        try {
            return super.getDao(clazz);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
