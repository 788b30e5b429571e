/*
 * Offers an app update, based on the version info cached in the local database. updateAPP reads
 * the first AppInfo row and compares the installed version with that row's minimum version. It
 * then shows a dialog, either one that can be dismissed or one that cannot. The dialog's confirm
 * button calls downloadApk, which downloads the file from the row's URL into a download folder
 * and, on success, opens the install screen for it. Nothing is shown when no row is cached or the
 * database read fails.
 */
package com.sytanor.air.airquality.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.sytanor.air.airquality.DataClass.AppInfoClassDataClass;
import com.sytanor.air.airquality.DataClass.DataClass;
import com.sytanor.air.airquality.Interface.GetDataFromServerCallBackInterface;

import java.io.File;
import java.util.List;

/**
 * 版本升级：提示框 -> 下载 apk -> 安装
 */
public class UpDataApp {
    /**
     * Used for the database, the dialog, storage and toasts, and kept for the download callbacks.
     */
    private Context mContext;

    public UpDataApp(Context context) {
        this.mContext = context;
    }

    /**
     * 可选升级，可以取消
     */
    public void showUpdateDialog(String title, String url, String details) {
        showDialog(title, url, details, true);
    }

    /**
     * 强制升级，不能取消
     */
    public void showUpdateDialogMustUpdate(String title, String url, String details) {
        showDialog(title, url, details, false);
    }

    /**
     * 按本地缓存的第一条版本信息（tb_appInfo）升级；低于最小支持版本时强制升级
     */
    public void updateAPP() {
        AppInfoClassDataClass.AppInfo appInfo = null;
        try {
            Dao<AppInfoClassDataClass.AppInfo, Integer> dao = BaseTools.getInstance().getDao(mContext, null, AppInfoClassDataClass.AppInfo.class);
            // Every cached row is loaded, but only the first one is used.
            List<AppInfoClassDataClass.AppInfo> appInfos = dao.queryForAll();
            if (appInfos != null && appInfos.size() > 0) {
                appInfo = appInfos.get(0);
            }
        } catch (Exception e) {
            // A failed read is only logged. appInfo stays null, so the method returns just below.
            e.printStackTrace();
        }
        if (appInfo == null) {
            return;
        }
        // The stored text holds escaped line breaks as backslash-n pairs, which become real line
        // breaks here. When no text is stored, a default message is used instead.
        String details = appInfo.updateContext == null ? "app版本发布" : appInfo.updateContext.replace("\\n", "\n");
        BaseTools baseTools = BaseTools.getInstance();
        // Only an installed version strictly below the minimum forces the update. With version 3
        // installed and a minimum of 4, the user gets the forced dialog; with 4 and 4, the
        // optional one.
        if (baseTools.getVersion(mContext) < baseTools.stringToNumber(appInfo.minVersion)) {
            showUpdateDialogMustUpdate("强制升级提示", appInfo.url, details);
        } else {
            showUpdateDialog("升级提示", appInfo.url, details);
        }
    }

    private void showDialog(String title, final String url, String details, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(details);
        // A dialog that is not cancelable ignores the back key and outside touches. The forced
        // dialog also has no negative button, so confirming is the only way out.
        builder.setCancelable(cancelable);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The download runs asynchronously; the dialog does not wait for it.
                downloadApk(url);
            }
        });
        if (cancelable) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }

    /**
     * 下载到应用的下载目录（有 SD 卡时在外部存储，否则在内部存储），完成后打开安装界面
     */
    private void downloadApk(String url) {
        File dir = null;
        if (BaseTools.getInstance().isSdCardOK()) {
            // getExternalFilesDir can return null when external storage is not available, which is
            // why the null check below is needed.
            dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        if (dir == null) {
            // The fallback is a Download folder under the app's internal files.
            dir = new File(mContext.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        RequestDataAndGetNoteMsg.getInstance().getDownloadFileAsyn(mContext, url, dir.getAbsolutePath(), new GetDataFromServerCallBackInterface() {
            @Override
            public void error(String msg) {
                // A failed download only shows a short toast; no retry is offered here.
                Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(String path, DataClass dataclass) {
                // path is where the download call saved the file. It is handed on to the install
                // screen.
                BaseTools.getInstance().goToInstallAppView(mContext, new File(path));
            }

            @Override
            public void finish() {
            }
        });
    }
}
