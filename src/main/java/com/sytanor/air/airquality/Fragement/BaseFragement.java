/*
 * Base for the app's fragments. It sets mContext from the hosting activity, owns one lazily built
 * loading dialog with a frame animation, and keeps one reused toast. It also gives screen metric
 * helpers, a network check and an app update check. The update check reads the first stored
 * AppInfo row and compares its version numbers with the installed versionCode. If an update is
 * due, it starts UpDataApp, first asking for storage write permission when it is missing. The
 * permission result returns through onRequestPermissionsResult, which starts the same update on a
 * grant.
 */
package com.sytanor.air.airquality.Fragement;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytanor.air.airquality.DataClass.AppInfoClassDataClass;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.BaseTools;
import com.sytanor.air.airquality.Util.UpDataApp;
import com.j256.ormlite.dao.Dao;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseFragement extends Fragment{
    protected static final String SUCCESS = "200";
    protected static final String FAIL = "400";
    protected Context mContext;

    /** 当前Activity是否被销毁 */
    private static boolean mIsDestroy = true;
    /**
     * Cached DAO that UpDataAppMethod passes back into BaseTools.getDao on each check.
     */
    private Dao daoAppInfo;
    /**
     * 开启读写权限的请求码
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity at onCreate time; the dialog, intents and package lookups all use it,
        // so they need onCreate to have run first.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mIsDestroy is static, so this clears one flag shared by all fragments, and onDestroy of
        // any fragment sets it again.
        mIsDestroy = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here, so baseHandler stays null until the host activity has been created.
        baseHandler = new Handler();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected View loadView;
    protected Dialog myyProgressDialog;
    protected Handler baseHandler;
    protected Map<String, Object> params = new HashMap<String, Object>();
    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsDestroy = true;
        // The dialog goes with the page, so its window does not outlive the screen.
        if (myyProgressDialog != null && myyProgressDialog.isShowing()) {
            myyProgressDialog.dismiss();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Contract for a background task: sendData produces the result, and handleSuccess, handleError
     * or handleEmpty deal with the outcome. Nothing in this class calls it.
     */
    public interface BaseThreadCallBack {
        public abstract String sendData() throws Exception;

        public abstract void handleSuccess(String result) throws Exception;

        public abstract void handleError(String errorMsg);

        public void handleEmpty();
    }
    private ImageView ivMyyProgressanimation;
    private AnimationDrawable animationDrawable;
    protected void showProgressDialog() {
        showProgressDialog("");
    }

    protected void showProgressDialog(String msg) {
        // The first call builds the dialog, sets its label and starts the animation. Later calls
        // only reshow a hidden dialog and restart the animation, so the label from the first call
        // stays even when a different msg is passed. Calls made while the dialog is showing do
        // nothing.
        if (myyProgressDialog == null) {
            myyProgressDialog = new Dialog(mContext,
                    R.style.myy_progress_dialog);
            myyProgressDialog.setContentView(R.layout.myy_progress_dialog);
            // The user can close the dialog with back or with a touch outside it.
            myyProgressDialog.setCancelable(true);
            myyProgressDialog.setCanceledOnTouchOutside(true);
            // A transparent window background leaves only the layout's own content visible.
            myyProgressDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            TextView err_label = (TextView) myyProgressDialog
                    .findViewById(R.id.id_tv_loadingmsg);
            ivMyyProgressanimation = (ImageView) myyProgressDialog.findViewById(R.id.ivMyyProgressanimation);
            ivMyyProgressanimation.setImageResource(R.drawable.load_progress_animation);
            animationDrawable = (AnimationDrawable) ivMyyProgressanimation.getDrawable();
            animationDrawable.start();

            if (!TextUtils.isEmpty(msg)) {
                err_label.setText(msg);
            } else {
                err_label.setText("加载中");
            }
            myyProgressDialog.show();
        } else if (!myyProgressDialog.isShowing()) {
            myyProgressDialog.show();
            //开始播放动画
            if(ivMyyProgressanimation == null){
                ivMyyProgressanimation = (ImageView) myyProgressDialog.findViewById(R.id.ivMyyProgressanimation);
            }
            ivMyyProgressanimation.setImageResource(R.drawable.load_progress_animation);
            animationDrawable = (AnimationDrawable) ivMyyProgressanimation.getDrawable();
            animationDrawable.start();
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; dismissProgressDialog posts
     * to it.
     */
    public Handler mHandler = new Handler();
    protected void dismissProgressDialog() {
        if(mHandler!=null){
            // Dismissal is posted, not done inline, so it can be requested from any thread and
            // runs after work already queued on that looper.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (myyProgressDialog != null && myyProgressDialog.isShowing()) {
                        myyProgressDialog.dismiss();
                        // The drawable is read from the image view when none is cached, before the
                        // animation is stopped.
                        if(ivMyyProgressanimation!=null && animationDrawable==null){
                            animationDrawable = (AnimationDrawable) ivMyyProgressanimation.getDrawable();
                        }
                        animationDrawable.stop();
                    }
                }
            });
        }
    }


    private Toast toast = null;

    protected void showToast(String msg) {
        // One Toast per fragment is reused, so a new message replaces the text of the current
        // toast rather than queueing another one.
        if (toast == null) {
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Looks up the status bar height resource id by reflection and converts it to pixels.
            // Any failure is logged and the result is 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public int getActionBarHeight() {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // Resolves the theme's actionBarSize and converts it to pixels for the current display,
        // e.g. 56dp at density 2.0 gives 112. The result is 0 when the theme does not define it.
        if (getActivity().getTheme().resolveAttribute(
                android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                    getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }
    /**
     * The page that the child manager restored at this position of a FragmentPagerAdapter, which is
     * the one its pager shows, or the given new page when there is none.
     */
    protected Fragment restoredPageOr(int pagerId, int position, Fragment page) {
        // For pagerId 7 and position 0, the tag looked up is android:switcher:7:0.
        Fragment restored = getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        return restored != null ? restored : page;
    }
    /**
     * 判断是否有网络
     *
     * @param context 上下文内容
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true as soon as any network reports CONNECTED. It returns false when there is no
        // ConnectivityManager, no networks, or none connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    public void UpDataAppMethod(){
        AppInfoClassDataClass.AppInfo appInfo = null;
        try {
            // If getting the DAO or running the query fails, appInfo stays null. The parses in
            // both checks then fail, both versions stay 0, and no update is found while the
            // installed versionCode is 0 or more.
            daoAppInfo = BaseTools.getInstance().getDao(mContext, daoAppInfo, AppInfoClassDataClass.AppInfo.class);
            List<AppInfoClassDataClass.AppInfo> appInfos = daoAppInfo.queryForAll();
            if (appInfos != null && appInfos.size() > 0) {
                appInfo = appInfos.get(0);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        boolean isUpdateApp = isUpdataApp(appInfo);
        if(isUpdateApp){
            // When write permission is missing, only a permission request is made; the update
            // waits for onRequestPermissionsResult.
            int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            //在Android 6.0以上运行时权限的申请，但是同样要在Mainfest中注册
            if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                try {
                    //没有对sd卡的读写权限，申请对sd卡写入内容的权限
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                new UpDataApp(getActivity()).updateAPP();
            }
        }
    }

    /**
     * 检测要不要更新版本
     */
    private boolean isUpdataApp(AppInfoClassDataClass.AppInfo el) {
        boolean flag = false;
        try {
            // Either condition is enough to update; each check reads the installed version on its
            // own.
            if (isMustUpdate(el)||isNeedUpdate(el)) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
    /**
     * 判断是否已经低于最小版本号
     */
    private boolean isMustUpdate(AppInfoClassDataClass.AppInfo el) {
        // True when the installed versionCode is below minVersion, e.g. minVersion 12 with
        // versionCode 10 gives 10 < 12, true. A null or unparsable minVersion counts as 0.
        int currentVerson = 0; //当前版本

        int verson = 0;
        try {
            verson = Integer.parseInt(el.minVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        currentVerson = getVersion();
        if (currentVerson < verson) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 判断是否需要更新
     */
    private boolean isNeedUpdate(AppInfoClassDataClass.AppInfo el) {
        // True when vesionNo is above the installed versionCode, e.g. vesionNo 11 with versionCode
        // 11 gives false. A null or unparsable vesionNo counts as 0.
        int verson=0;
        int currentVerson=0; //当前版本
        try {
            verson =  Integer.parseInt(el.vesionNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("update", verson+"");
        currentVerson = getVersion();
        if (verson >currentVerson) {
            return true;
        } else {
            return false;
        }

    }
    /**
     * 获得当前版本
     */
    private int getVersion() {
        // Returns the installed versionCode, or -1 when the package lookup fails. With -1, a
        // parsed version of 0 or more counts as newer in both checks.
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            int versionCode = info.versionCode;
            return versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
    /**
     * 权限管理回调
     * @param requestCode 请求的code
     * @param permissions 申请的所有权限
     * @param grantResults 权限授权状态（跟申请的权限是相对应的）
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled: a grant starts the update that asked for it.
        switch (requestCode){
            // An empty grantResults, as when the request is interrupted, counts as a denial and
            // shows the failure toast.
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                //如果授权成功执行相应代码
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    showToast("授权成功");
                    new UpDataApp(getActivity()).updateAPP();
                }else {
                    showToast("授权失败");
                }

        }
    }
}
