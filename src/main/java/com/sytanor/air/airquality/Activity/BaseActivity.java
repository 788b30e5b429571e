/*
 * Base screen that the activities here extend. Its setContentView overloads inflate the layout,
 * fill the subclass's View fields by matching field names (or @ID values) to resource ids, set
 * mContext, and can wrap the view in a swipe-to-finish layout. Subclasses call setContentView
 * first, then setTitle, setLeftClick and setRightClick, which look up the shared title bar ids and
 * wire the back and right controls. One Toast and one progress dialog are created lazily and
 * reused, and dismissal is posted through mHandler, which onDestroy clears. The rest covers a
 * camera capture intent, an app update check against stored version info with a storage permission
 * round trip, and millisecond-to-clock formatting.
 */
package com.sytanor.air.airquality.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytanor.air.airquality.Config.Configs;
import com.sytanor.air.airquality.DataClass.AppInfoClassDataClass;
import com.sytanor.air.airquality.Interface.OnCloseInterfaceCallBack;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.BaseTools;
import com.sytanor.air.airquality.Util.UpDataApp;
import com.sytanor.air.airquality.View.LeftToRightFinishLayout;
import com.sytanor.air.airquality.View.TopToBottomFinishLayout;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BaseActivity extends AppCompatActivity {

	/**
	 * Assigned only inside setContentView. The toast, dialog, camera and update code use it, so
	 * setContentView must have run before any of them.
	 */
	public BaseActivity mContext;
	private Toast mToast; // 用于展示Toast消息
	private View baseActivityView;
	private BaseActivity baseActivity;
	/**
	 * Built on the first showProgressDialog call and reused afterwards; its message and cancelable
	 * setting are fixed by that first call.
	 */
	private Dialog myyProgressDialog;
	private ImageView ivMyyProgressanimation;
	private AnimationDrawable animationDrawable;
	private OnCloseInterfaceCallBack onCloseInterfaceCallBack;
	/**
	 * 存放apk信息的Dao
	 */
	private Dao daoAppInfo;
	private View content;
	/**
	 * 拍照路径
	 */
	private String mCamerPath;

	/**
	 * 布局注册注解
	 *
	 */
	@Target(ElementType.FIELD)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface ID {
		/**
		 * Resource id name looked up instead of the field's own name.
		 */
		String value();
	}

	/**
	 * Used by dismissProgressDialog to post the dismissal. onDestroy sets it to null, so later
	 * dismiss calls do nothing.
	 */
	public Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature below has to run before any content is set; this holds because
		// subclasses call setContentView after super.onCreate.
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Resizes the window when the soft keyboard opens, and keeps the keyboard hidden when the
		// screen first shows.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void setContentView(int layoutResID, boolean isSideslip, LeftToRightFinishLayout.OnFinishListener onFinishListener) {
		try {
			View view = LayoutInflater.from(this).inflate(layoutResID, null);

			baseActivity = new BaseActivity();
			baseActivityView = view;
			// Runs on the inflated view before it is attached, so ids are looked up in that view
			// rather than in the window.
			initComponents(this, view, this);

			mContext = this;

			// With isSideslip, the view fills a LeftToRightFinishLayout. A swipe calls the given
			// listener, or finishes the activity when no listener is given.
			if (isSideslip) {
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

				LeftToRightFinishLayout layout = new LeftToRightFinishLayout(mContext);
				layout.addView(view);

				if (onFinishListener != null) {
					layout.setOnFinishListener(onFinishListener);
				} else {
					layout.setOnFinishListener(new LeftToRightFinishLayout.OnFinishListener() {

						@Override
						public void onFinish() {
							finish();
						}
					});
				}
				super.setContentView(layout);
			} else {
				super.setContentView(view);
			}
		} catch (Exception e) {
			// Any failure while inflating or wrapping is printed, and the screen is left without
			// content.
			e.printStackTrace();
		}
	}

	public void setContentView(int layoutResID, boolean isSideslip) {
		this.setContentView(layoutResID, isSideslip, null);
	}

	public void setContentView(int layoutResID, LeftToRightFinishLayout.OnFinishListener onFinishListener) {
		this.setContentView(layoutResID, true, onFinishListener);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Plain layouts take the same path without the swipe wrapper, so field filling and
		// mContext setup still happen.
		this.setContentView(layoutResID, false, null);
	}

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			// The dialog goes with the screen, so its window does not outlive it.
			if (myyProgressDialog != null && myyProgressDialog.isShowing()) {
				myyProgressDialog.dismiss();
			}
			mHandler = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTitle(String title) {
		// Null or empty titles are ignored, and layouts without tvCommonTitle are skipped
		// silently.
		if (TextUtils.isEmpty(title)) {
			return;
		}
		TextView tvCommonTitle = (TextView) findViewById(R.id.tvCommonTitle);
		if (tvCommonTitle != null) {
			tvCommonTitle.setVisibility(View.VISIBLE);
			tvCommonTitle.setText(title);
		}
	}

	public void setLeftClick(final OnCloseInterfaceCallBack onCloseInterfaceCallBack) {
		ImageView ivCommonTitleBack = (ImageView) findViewById(R.id.ivCommonTitleBack);
		LinearLayout llCommonTitleBack = (LinearLayout) findViewById(R.id.llCommonTitleBack);
		// Shows the back area and routes its click to the given callback instead of finishing the
		// activity.
		if (llCommonTitleBack != null) {
			llCommonTitleBack.setVisibility(View.VISIBLE);
			llCommonTitleBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onCloseInterfaceCallBack.onFinishListener();
				}
			});
		}
	}

	public void setLeftClick() {
		ImageView ivCommonTitleBack = (ImageView) findViewById(R.id.ivCommonTitleBack);
		LinearLayout llCommonTitleBack = (LinearLayout) findViewById(R.id.llCommonTitleBack);
		// Same lookup as the callback version, but a click simply finishes the activity.
		if (llCommonTitleBack != null) {
			llCommonTitleBack.setVisibility(View.VISIBLE);
			llCommonTitleBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	public void setRightClick() {
		setRightClick("", -1, null);
	}

	public void setRightClick(String msg) {
		setRightClick(msg, -1, null);
	}

	public void setRightClick(int res) {
		setRightClick("", res, null);
	}

	public void setRightClick(OnCloseInterfaceCallBack onCloseInterfaceCallBack) {
		setRightClick("", -1, onCloseInterfaceCallBack);
	}

	public void setRightClick(String msg, OnCloseInterfaceCallBack onCloseInterfaceCallBack) {
		setRightClick(msg, -1, onCloseInterfaceCallBack);
	}

	public void setRightClick(int res, OnCloseInterfaceCallBack onCloseInterfaceCallBack) {
		setRightClick("", res, onCloseInterfaceCallBack);
	}

	/**
	 * Text wins over the icon: res is used only when msg is empty, and -1 means no icon. With
	 * neither, the view keeps whatever text the layout gives it.
	 */
	public void setRightClick(String msg, int res, final OnCloseInterfaceCallBack onCloseInterfaceCallBack) {
		TextView tvCommonRight = (TextView) findViewById(R.id.tvCommonRight);
		if (tvCommonRight != null) {
			tvCommonRight.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(msg)) {
				tvCommonRight.setText(msg);
			} else if (res != -1) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res);
				ImageSpan span = new ImageSpan(this, bitmap);
				// The bitmap is drawn by an ImageSpan laid over the four placeholder characters of
				// "icon", so the placeholder word itself is not seen.
				SpannableString spanString = new SpannableString("icon");
				spanString.setSpan(span, 0, "icon".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvCommonRight.setText(spanString);
			}
			// A click calls the callback when one was passed, and otherwise finishes the activity.
			tvCommonRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onCloseInterfaceCallBack != null) {
						onCloseInterfaceCallBack.onFinishListener();
					} else {
						finish();
					}
				}
			});
		}
	}

	/**
	 * 打开侧滑关闭
	 * @param context
     */
	public void openSideslipFinish(Context context) {
		TopToBottomFinishLayout bottomFinishLayout = new TopToBottomFinishLayout(context);
		bottomFinishLayout.setOnFinishListener(new TopToBottomFinishLayout.OnFinishListener() {

			@Override
			public void onFinish() {
				showToast("adfasda");
			}
		});
	}

	/**
	 * 显示提示框消息
	 *
	 * @param toastMsg
	 */
	public void showToast(String toastMsg) {
		// A single Toast is reused, so a new message replaces the text on screen instead of
		// queueing another toast.
		if (mToast == null) {
			mToast = Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(toastMsg);
		}
		mToast.show();
	}

	public void showToastForDate() {
		// Shows the current date and time through the same shared Toast.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String toastMsg = sdf.format(new Date());
		if (mToast == null) {
			mToast = Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(toastMsg);
		}
		mToast.show();
	}

	/**
	 * android 通过注解注册view
	 *
	 * @param context
	 * @param rootView
	 * @param targetObject
	 */
	public static void initComponents(Context context, View rootView, Object targetObject) {
		Class<?> grabClass = targetObject.getClass();
		// Only the runtime class's own declared fields are read, so View fields declared in
		// superclasses are not filled.
		Field[] fields = grabClass.getDeclaredFields();
		for (Field f : fields) {
			f.setAccessible(true);
			if (View.class.isAssignableFrom(f.getType())) {
				String name = f.getName();
				// Non-View fields are skipped. The id name is the field name unless an @ID
				// annotation overrides it.
				ID id = f.getAnnotation(ID.class);
				if (id != null) {
					name = id.value();
				}
				// getIdentifier returns 0 for an unknown name, so findViewById finds nothing and
				// the field keeps its current value.
				View view = rootView.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
				if (view != null) {
					try {
						f.set(targetObject, view);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * 显示进度条，默认可用通过按键取消
	 */
	protected void showProgressDialog() {
		showProgressDialog("", true);
	}

	/**
	 * 显示进度条，默认可用通过按键取消
	 */
	protected void showProgressDialog(String strMsg) {
		showProgressDialog(strMsg, true);
	}

	/**
	 * 显示进度条
	 *
	 * @param setCancelable
	 */
	protected void showProgressDialog(boolean setCancelable) {
		showProgressDialog("", setCancelable);
	}

	/**
	 * The first call builds the dialog, starts its frame animation and shows strMsg or the default
	 * loading text. Later calls only reshow a hidden dialog and restart the animation, keeping the
	 * first message and cancelable setting. A call while the dialog is showing does nothing.
	 */
	protected void showProgressDialog(String strMsg, boolean setCancelable) {
		if (myyProgressDialog == null) {
			myyProgressDialog = new Dialog(mContext, R.style.myy_progress_dialog);
			myyProgressDialog.setContentView(R.layout.myy_progress_dialog);
			myyProgressDialog.setCancelable(setCancelable);// 设置是否可以通过点击Back键取消
			myyProgressDialog.setCanceledOnTouchOutside(setCancelable);// 设置在点击Dialog外是否取消Dialog进度条
			myyProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 去掉dialog边框

			TextView tvMyyProgressText = (TextView) myyProgressDialog.findViewById(R.id.id_tv_loadingmsg);
			ivMyyProgressanimation = (ImageView) myyProgressDialog.findViewById(R.id.ivMyyProgressanimation);
			ivMyyProgressanimation.setImageResource(R.drawable.load_progress_animation);
			// 通过ImageView对象拿到背景显示的AnimationDrawable
			animationDrawable = (AnimationDrawable) ivMyyProgressanimation.getDrawable();
			animationDrawable.start();

			if (!TextUtils.isEmpty(strMsg)) {
				tvMyyProgressText.setText(strMsg);
			} else {
				tvMyyProgressText.setText("加载中");
			}
			myyProgressDialog.show();
		} else if (!myyProgressDialog.isShowing()) {
			myyProgressDialog.show();
			if (ivMyyProgressanimation == null) {
				ivMyyProgressanimation = (ImageView) myyProgressDialog.findViewById(R.id.ivMyyProgressanimation);
			}
			ivMyyProgressanimation.setImageResource(R.drawable.load_progress_animation);
			// 通过ImageView对象拿到背景显示的AnimationDrawable
			animationDrawable = (AnimationDrawable) ivMyyProgressanimation.getDrawable();
			animationDrawable.start();
		}
	}

	protected void dismissProgressDialog() {
		// Posting to the handler lets callers on any thread use this; after onDestroy clears
		// mHandler, the request is dropped.
		if (mHandler != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (myyProgressDialog != null && myyProgressDialog.isShowing()) {
						myyProgressDialog.dismiss();
						// The animation is stopped after the dialog closes; the drawable is read
						// from the image view only if none was stored.
						if (ivMyyProgressanimation != null && animationDrawable == null) {
							animationDrawable = (AnimationDrawable) ivMyyProgressanimation.getDrawable();
						}
						animationDrawable.stop();
					}
				}
			});
		}
	}

	public void takePhoto() {
		Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");

		// Each photo gets a new timestamped file under myimage on external storage. mCamerPath
		// keeps that path for the code handling the result with request code Configs.TAKE_PICTURE.
		mCamerPath = Environment.getExternalStorageDirectory() + "/myimage/" + System.currentTimeMillis() + ".jpg";
		File mCurrentPhotoFile = new File(mCamerPath);
		// A new file gets its missing parent folders created, and a file already at that path is
		// deleted.
		if (!mCurrentPhotoFile.exists()) {
			mCurrentPhotoFile.getParentFile().mkdirs();
		} else if (mCurrentPhotoFile.exists()) {
			mCurrentPhotoFile.delete();
		}

		Uri uri;
		// Android 7.0 及以上通过 MediaStore 获取照片 Uri
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			ContentValues contentValues = new ContentValues(1);
			contentValues.put(MediaStore.Images.Media.DATA, mCurrentPhotoFile.getAbsolutePath());
			// On 7.0 and later a file URI passed to the camera app can be rejected, so a
			// MediaStore row holding the file path supplies a content URI instead.
			uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
		} else {
			uri = Uri.fromFile(mCurrentPhotoFile);
		}

		// "output" is the key the camera reads as the target file, the same key as
		// MediaStore.EXTRA_OUTPUT.
		getImageByCamera.putExtra("output", uri);
		startActivityForResult(getImageByCamera, Configs.TAKE_PICTURE);
	}

	private void initState() {
		// From API 19, makes the status and navigation bars translucent and sizes the ll_bar
		// spacer to the status bar height, so content starts below the bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			/**
			 * api19以上的版本可以使用Android沉浸式状态<br>
			 * 在api19以上的版本中添加设置<br>
			 * 设置contentview上面预留出跟状态栏一样大小的顶高，这样就不会使
			 * 其他控件跟状态栏产生位置重叠<br>
			 * android:fitsSystemWindows="true"<br>
			 * <br>
			 * 设置取消 contentview顶部的预留状态栏 <br>
			 * android:clipToPadding="false"
			 */
			// 设置透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 设置透明导航栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			// The layout must contain ll_bar inside a LinearLayout, because its layout params are
			// cast to LinearLayout.LayoutParams.
			LinearLayout ll_bar = (LinearLayout) this.findViewById(R.id.ll_bar);

			// 设置view显示
			ll_bar.setVisibility(View.VISIBLE);

			// 设置预留状态栏大小
			int statusBarHeight = getStatusBarHeight();
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_bar.getLayoutParams();
			layoutParams.height = statusBarHeight;
			ll_bar.setLayoutParams(layoutParams);
		}
	}

	/**
	 * 检查更新apk
	 */
	public void UpDataAppMethod() {
		// Only the first stored AppInfo row is used. If there is none or the read fails, appInfo
		// stays null and both version numbers parse as 0.
		AppInfoClassDataClass.AppInfo appInfo = null;
		try {
			daoAppInfo = BaseTools.getInstance().getDao(mContext, daoAppInfo, AppInfoClassDataClass.AppInfo.class);
			ArrayList<AppInfoClassDataClass.AppInfo> appInfoList = (ArrayList<AppInfoClassDataClass.AppInfo>) daoAppInfo.queryForAll();
			if (appInfoList != null && appInfoList.size() > 0) {
				appInfo = appInfoList.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(isUpdataApp(appInfo)){
			// Without storage permission, only the request (code 100) is made here; the download
			// starts in onRequestPermissionsResult once it is granted.
			if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				try {
					ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,}, Configs.WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				new UpDataApp(mContext).updateAPP();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is checked, which matches the single permission that was
		// requested.
		if (requestCode == Configs.WRITE_EXTERNAL_STORAGE_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			new UpDataApp(mContext).updateAPP();
		}
	}

	/**
	 * 判断，是否更新App
	 * @param appInfo
	 * @return
	 */
	private boolean isUpdataApp(AppInfoClassDataClass.AppInfo appInfo) {
		// True when either check passes; an exception from either check leaves it false. Example:
		// minVersion "5", vesionNo "7" and installed versionCode 6 give must-update false and
		// need-update true, so an update starts.
		boolean flag = false;
		try {
			if(isMustUpdate(appInfo) || isNeedUpdate(appInfo)){
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 是否需要强制更新
	 * @param appInfo
	 * @return
     */
	private boolean isMustUpdate(AppInfoClassDataClass.AppInfo appInfo) {
		// A null appInfo or a non-numeric minVersion is caught and leaves 0. Since 0 is not below
		// any versionCode of 0 or more, no forced update follows.
		int minLocal = 0;
		try {
			minLocal = Integer.parseInt(appInfo.minVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (getVersion() < minLocal);
	}

	/**
	 * 是否可以更新
	 * @param appInfo
	 * @return
     */
	private boolean isNeedUpdate(AppInfoClassDataClass.AppInfo appInfo) {
		// Same fallback: a missing or unparsable vesionNo gives 0, so no update is offered when
		// the installed versionCode is 0 or more.
		int currentLocal = 0;
		try {
			currentLocal = Integer.parseInt(appInfo.vesionNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("update", currentLocal + "");
		return currentLocal > getVersion();
	}

	// 获取当前版本号
	private int getVersion() {
		// Returns the installed versionCode, or -1 if the package lookup fails.
		int version = -1;
		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			version = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	private int getStatusBarHeight() {
		int sbar = 0;
		try {
			// Reads the platform's internal status_bar_height dimen id through reflection. Any
			// failure returns 0, which leaves ll_bar with no height.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int resId = Integer.parseInt(field.get(obj).toString());
			sbar = getResources().getDimensionPixelSize(resId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sbar;
	}

	public String formatTime(long time) {
		// Splits time into days, hours, minutes, seconds and milliseconds, but returns only
		// zero-padded minutes and seconds, dropping hours and days. Example: 3,725,000 ms is 1 h,
		// 2 min and 5 s, and returns "02:05".
		long days = time / (1 * 24 * 60 * 60 * 1000);
		time = time - (days * 24 * 60 * 60 * 1000);

		long hour = time / (1 * 60 * 60 * 1000);
		time = time - (hour * 60 * 60 * 1000);

		long min = time / (1 * 60 * 1000);
		time = time - (min * 60 * 1000);

		long sec = time / (1 * 1000);
		time = time - (sec * 1000);

		long msec = time / 10;
		time = time - (msec * 10);

		long mmsec = time / 1;
		time = time - (mmsec * 1);

		String timeDay = "";
		String timeHour = "";
		String timeMin = "";
		String timeSec = "";
		String timeMsec = "";

		timeDay = timeDay + ((days < 10) ? "0" + days : days);
		timeHour = timeHour + ((hour < 10) ? "0" + hour : hour);
		timeMin = timeMin + ((min < 10) ? "0" + min : min);
		timeSec = timeSec + ((sec < 10) ? "0" + sec : sec);
		timeMsec = timeMsec + ((msec < 10) ? "0" + msec : msec) + ((mmsec < 100) ? "0" + mmsec : mmsec);
		// 返回 分:秒
		return timeMin + ":" + timeSec;
	}

	/**
	 * 毫秒数转换成 时:分:秒
	 * @param time
	 * @return
	 */
	public String formatTimeHHssmm(long time) {
		// Uses the same split as formatTime but returns hours, minutes and seconds, dropping days.
		// Example: 3,725,000 ms returns "01:02:05", and 90,000,000 ms (1 day plus 1 h) returns
		// "01:00:00".
		long days = time / (1 * 24 * 60 * 60 * 1000);
		time = time - (days * 24 * 60 * 60 * 1000);

		long hour = time / (1 * 60 * 60 * 1000);
		time = time - (hour * 60 * 60 * 1000);

		long min = time / (1 * 60 * 1000);
		time = time - (min * 60 * 1000);

		long sec = time / (1 * 1000);
		time = time - (sec * 1000);

		long msec = time / 10;
		time = time - (msec * 10);

		long mmsec = time / 1;
		time = time - (mmsec * 1);

		String timeDay = "";
		String timeHour = "";
		String timeMin = "";
		String timeSec = "";
		String timeMsec = "";

		timeDay = timeDay + ((days < 10) ? "0" + days : days);
		timeHour = timeHour + ((hour < 10) ? "0" + hour : hour);
		timeMin = timeMin + ((min < 10) ? "0" + min : min);
		timeSec = timeSec + ((sec < 10) ? "0" + sec : sec);
		timeMsec = timeMsec + ((msec < 10) ? "0" + msec : msec) + ((mmsec < 100) ? "0" + mmsec : mmsec);
		return timeHour + ":" + timeMin + ":" + timeSec;
	}
}
