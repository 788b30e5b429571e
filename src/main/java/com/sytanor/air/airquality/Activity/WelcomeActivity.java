/*
 * Splash screen that stores the app version and a device identifier in Configs, makes sure the
 * runtime permissions are granted, takes one location fix, and then opens the main screen. On
 * Android 6.0 and later with a matching target SDK, shouldRequestPermissions collects the missing
 * permissions, the reason dialog calls startRequestPermissions, and onRequestPermissionsResult
 * either continues to gotoLocation or offers the settings page and quits. gotoLocation fills an
 * inflated location view from the callback. Two seconds later the handler shows that view as a
 * toast and opens the main screen.
 */
package com.sytanor.air.airquality.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.sytanor.air.airquality.Config.Configs;
import com.sytanor.air.airquality.Interface.GaoDeMapLocationCallBack;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.BaseTools;
import com.sytanor.air.airquality.Util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WelcomeActivity extends BaseActivity {
	private TextView tvLocationMsg;
	private ImageView ivLocationImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// Inflated without a parent and never added to this screen's layout; it is only used later
		// as the content of the toast.
		mItemGaodeLocationView = LayoutInflater.from(mContext).inflate(R.layout.item_gaodelocationview, null);
		tvLocationMsg=(TextView) mItemGaodeLocationView.findViewById(R.id.tvLocationMsg);
		ivLocationImage=(ImageView) mItemGaodeLocationView.findViewById(R.id.ivLocationImage);
		// Both statics are set before the permission flow starts, so they are filled in even if
		// the user later exits from the denial dialog.
		Configs.version = BaseTools.getInstance().getVersion(mContext);
		Configs.deviceId=getUniquePsuedoID();
		if (shouldRequestPermissions()) {
                showRequestPermissionsReasonDialog();
        } else {
                gotoLocation();
        }
	}

	public void goToMainScreen(){
		startActivity(new Intent(this, MainActicityBottomMenu.class));
		finish();
	}

	/**
	 * Builds a string of "35" followed by the last digit of the length of each of 13 Build fields;
	 * for example, a field 12 characters long contributes the digit 2. The UUID takes the hash of
	 * that string as its high bits and the hash of the serial as its low bits.
	 */
	public static String getUniquePsuedoID()
	{
		// 由设备Build信息各字段长度拼出的伪ID
		String devIDShort = "35" +  Build.BOARD.length()%10 + Build.BRAND.length()%10 +

				Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +

				Build.DISPLAY.length()%10 + Build.HOST.length()%10 +

				Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +

				Build.MODEL.length()%10 + Build.PRODUCT.length()%10 +

				Build.TAGS.length()%10 + Build.TYPE.length()%10 +

				Build.USER.length()%10 ;

		//需要一个硬件序列号分离设备
		String serial = null;
		try{
			// SERIAL is read by reflection; any exception, including toString on a null value,
			// falls into the empty catch and the method returns an empty string.
			serial = android.os.Build.class.getField("SERIAL").get(null).toString();

			return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();

		}catch (Exception ex){
		}
		return "";
	}

	/**
	 * Returns false below Android 6.0 or when targetSdkVersion is below it, because runtime checks
	 * do not apply there. Otherwise it refills mPermissionsNotGranted with every entry of
	 * ALL_PERMISSIONS_WE_NEED not yet granted and returns true if any remain.
	 */
	@SuppressLint("NewApi")
        private boolean shouldRequestPermissions() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        return false;
                }
                if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
                        return false;
                }
                if (mPermissionsNotGranted == null) {
                        mPermissionsNotGranted = new ArrayList<String>();
                }
                // Cleared so a repeat check does not keep permissions that have since been
                // granted; startRequestPermissions asks for exactly this list.
                mPermissionsNotGranted.clear();
                for (int i=0; i<ALL_PERMISSIONS_WE_NEED.length; ++i) {
                        if (checkSelfPermission(ALL_PERMISSIONS_WE_NEED[i]) != PackageManager.PERMISSION_GRANTED) {
                                mPermissionsNotGranted.add(ALL_PERMISSIONS_WE_NEED[i]);
                        }
                }
                return !mPermissionsNotGranted.isEmpty();
        }

        private void showRequestPermissionsReasonDialog() {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("需要授权");
                builder.setMessage("应用需要相关权限，请在授权页面进行授权");
                builder.setPositiveButton("申请权限", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startRequestPermissions();
                        }
                });
                // Not cancelable, so Back cannot dismiss the dialog and the only way forward is
                // the request button.
                builder.setCancelable(false);
                builder.show();
        }

        /**
         * Depends on shouldRequestPermissions having filled the list first; for example, if two of
         * the six permissions are missing, a two-element array is requested.
         */
        @SuppressLint("NewApi")
        private void startRequestPermissions() {
                String[] permissions = new String[mPermissionsNotGranted.size()];
                mPermissionsNotGranted.toArray(permissions);
                requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        }

        private void showRequestPermissionFailedDialog() {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("需要授权");
                builder.setMessage("申请权限失败，请前往系统设置的“权限”页面进行授权");
                builder.setPositiveButton("前往权限页面", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                // The settings page is started in a new task before exitApp ends
                                // this process, so the user lands on this app's permission page.
                                gotoAppPermissionManageActivity();
                                dialog.dismiss();
                                exitApp();
                        }
                }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                exitApp();
                        }
                }).setCancelable(false).show();
        }

        /**
         * onRequestPermissionsResult compares against this code to pick out the answer to this
         * screen's request.
         */
        private static final int PERMISSION_REQUEST_CODE = 1;
        private static final String[] ALL_PERMISSIONS_WE_NEED = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        /**
         * Filled by shouldRequestPermissions and read by startRequestPermissions, so the check
         * must run before the request.
         */
        private List<String> mPermissionsNotGranted;

        private void gotoLocation(){
                BaseTools.getInstance().getGaoDeLocation(mContext, new GaoDeMapLocationCallBack() {
                        @Override
                        public void gaoDeMapLocationCallBack(boolean isSuccess,AMapLocation aMapLocation) {
                                if(isSuccess){
                                        ivLocationImage.setBackgroundResource(R.drawable.icon_locationsuccess);
                                        // On success the toast view shows the street from the fix;
                                        // on failure it shows a fixed failure message.
                                        tvLocationMsg.setText(aMapLocation.getStreet());
                                }else{
                                        ivLocationImage.setBackgroundResource(R.drawable.icon_locationfail);
                                        tvLocationMsg.setText("定位失败");
                                }
                                // Both outcomes schedule the same delayed message, so the app
                                // reaches the main screen whether or not location succeeds;
                                // handleMessage does not look at the what value 0.
                                handler.sendEmptyMessageDelayed(0,2000);
                        }
                });
        }

        private void gotoAppPermissionManageActivity() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
        }

        private void exitApp() {
		System.exit(0);
        }

       /**
        * Created on the main thread while the activity is constructed, so handleMessage runs there
        * and can update views and start activities.
        */
       private Handler handler=new Handler(){
	   @Override
	   public void handleMessage(Message msg) {
		   // The inflated location view is shown as a toast, with 3500 passed as its duration.
		   // goToMainScreen then finishes this activity.
		   ToastUtils.setToastUtils(getApplicationContext(),mItemGaodeLocationView,3500);
		   goToMainScreen();
		   super.handleMessage(msg);
	   }
       };
      private View mItemGaodeLocationView;
	   @SuppressLint("NewApi")
        @Override
        public void onRequestPermissionsResult(int requestCode,
                        String[] permissions, int[] grantResults) {

                // Codes other than this screen's request are passed on to the superclass
                // unchanged.
                if (requestCode != PERMISSION_REQUEST_CODE) {
                        super.onRequestPermissionsResult(requestCode, permissions,
                                        grantResults);
                        return;
                }

                // An empty grantResults array leaves this flag true, so that case takes the
                // success path.
                boolean isAllGranted = true;
                // 判断是否所有的权限都已经授予了
                for (int i=0; i <grantResults.length; ++i) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                // 只要有一个权限没有被授予, 则视为失败。
                                isAllGranted = false;
                                break;
                        }
                }
                if(isAllGranted) {
                        Toast.makeText(this, "Permission Request Success", Toast.LENGTH_SHORT).show();
			gotoLocation();
                } else {
                        Toast.makeText(this, "Permission Request Failed", Toast.LENGTH_SHORT).show();
                        // On denial the dialog offers the settings page or exit, and both buttons
                        // end the process through exitApp.
                        showRequestPermissionFailedDialog();
                }
        }

	/**
	 * A countdown that opens the main screen when it finishes; onTick does nothing, so only the
	 * total duration matters.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			goToMainScreen();
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

}
