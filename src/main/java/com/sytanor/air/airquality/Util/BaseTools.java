/*
 * Collects app-wide helpers behind one lazily created instance, plus a few static methods. The
 * helpers cover copying a bundled database file, decoding, rotating, scaling and saving bitmaps,
 * formatting date strings, checking the network and input text, deleting files, and showing toasts
 * and dialogs. Bitmap loading decodes bounds first, passes the size to calculateInSampleSize, then
 * decodes for real. Static fields hold the current progress dialog, toast, alert builder and share
 * dialog, and each new open replaces the previous one. getGaoDeLocation stores the located
 * district through SPreferencesmyy, and getLaLnAreaInLocated reads it back to pick a map camera
 * and label; air quality numbers map to colours, grades and advice in bands 0–50, 51–100, 101–150,
 * 151–200, 201–300 and 301 up.
 */
package com.sytanor.air.airquality.Util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.sytanor.air.airquality.Activity.ShareDialog;
import com.sytanor.air.airquality.Config.Configs;
import com.sytanor.air.airquality.DbUtil.DatabaseHelper;
import com.sytanor.air.airquality.Interface.GaoDeMapLocationCallBack;
import com.sytanor.air.airquality.Interface.GaoDeMapWeatherSearcheCallBack;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.View.XListView;
import com.j256.ormlite.dao.Dao;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class BaseTools {

	/**
	 * Marked volatile so that a thread which reads a non-null value also sees a fully constructed
	 * object, as the double-checked locking in getInstance requires.
	 */
	private static volatile BaseTools instance = null;

	private BaseTools() {}

	/**
	 * Double-checked locking: the unsynchronized test makes later calls lock-free, and the second
	 * test inside the lock stops two threads that both saw null from each creating an instance.
	 */
	public static BaseTools getInstance() {
		if (instance == null) {
			synchronized (BaseTools.class) {
				if (instance == null) {
					instance = new BaseTools();
				}
			}
		}
		return instance;
	}

	/**
	 * Copies the raw resource into the app's databases directory only if the file is not already
	 * there, so an existing copy is never overwritten. Every exception is swallowed, and the
	 * caller gets no result to check; a copy that fails part way leaves no file behind.
	 */
	@SuppressLint("SdCardPath")
	public final void writeDBFile(Context context, int resId,
			String fileName) {
		String dbPath = "/data/data/" + context.getPackageName()
				+ "/databases";
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			// mkdir creates only the last directory level, which is enough here because the
			// package data directory already exists.
			File dbDir = new File(dbPath);
			if (!dbDir.exists()) {
				dbDir.mkdir();
			}
			String dbFilePath = dbPath + "/" + fileName;
			File dbFile = new File(dbFilePath);
			// This existence test is what leaves an earlier copy untouched; replaceDBFile deletes
			// the file first so that this branch runs.
			if (!dbFile.exists()) {
				inputStream = context.getResources()
						.openRawResource(resId);
				outputStream = new FileOutputStream(
						dbFilePath);
				byte[] buffer = new byte[1024];
				// Copies in 1024-byte chunks until read stops returning a positive count, which
				// happens at end of stream.
				for (int i = 0; (i = inputStream.read(buffer)) > 0;) {
					outputStream.write(buffer, 0, i);
				}
				outputStream.close();
				inputStream.close();
			}
		} catch (Exception e) {
			// A failed copy is closed and its partial file removed, so the next call copies again.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
					new File(dbPath + "/" + fileName).delete();
				}
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Returns the same directory string that writeDBFile and replaceDBFile build inline, so
	 * callers can locate the copied database.
	 */
	@SuppressLint("SdCardPath")
	public final String getDATABASE_PATH(Context context) {
		return "/data/data/" + context.getPackageName() + "/databases";
	}

	/**
	 * Deletes any existing file, then delegates to writeDBFile, so the resource is always copied
	 * fresh; if the delete fails, the exception is swallowed and the old file stays in place.
	 */
	@SuppressLint("SdCardPath")
	public final void replaceDBFile(Context context, int resId,
			String fileName) {
		String dbPath = "/data/data/" + context.getPackageName()
				+ "/databases";
		try {
			File dbDir = new File(dbPath);
			if (!dbDir.exists()) {
				dbDir.mkdir();
			}
			String dbFilePath = dbPath + "/" + fileName;
			File dbFile = new File(dbFilePath);
			if (dbFile.exists()) {
				dbFile.delete();
			}
		} catch (Exception e) {

		}
		// Must run after the delete so writeDBFile finds no file and performs the copy.
		writeDBFile(context, resId, fileName);
	}

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.0, 10.3 dp gives
	 * 20.6 + 0.5 = 21.1, which becomes 21.
	 */
	public final int dip2px(Context context, float dpValue) {
		return (int) (0.5F + dpValue
				* context.getResources().getDisplayMetrics().density);
	}

	/**
	 * The inverse of dip2px with the same rounding: at density 3.0, 50 px gives 16.67 + 0.5, which
	 * becomes 17 dp.
	 */
	public final int px2dip(Context context, float pxValue) {
		return (int) (0.5F + pxValue
				/ context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Expects options filled by a bounds-only decode; returns the smaller of the rounded height
	 * and width ratios so neither side drops below the request by much, e.g. a 4000×3000 image for
	 * 400×600 gives height round(5.0)=5, width round(10.0)=10, result 5.
	 */
	public final int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize;
		// An image already within both limits is decoded at full size, with a sample size of 1.
		if ((height <= reqHeight) && (width <= reqWidth)) {
			inSampleSize = 1;
		} else {
			int heightRatio = Math.round((float) height / reqHeight);
			inSampleSize = Math.round((float) width / reqWidth);
			if (heightRatio < inSampleSize) {
				inSampleSize = heightRatio;
			}
		}

		return inSampleSize;
	}

	public final Bitmap getSmallBmpFromFile(String filePath, int reqWidth,
			int reqHeight) {
		// Decodes twice: the first pass reads only the dimensions, and the second decodes pixels
		// with the computed sample size, so the full-size bitmap is never held in memory.
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile returns no bitmap and fills only outWidth and
		// outHeight, which calculateInSampleSize reads.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options,
				reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Same two-pass scheme as getSmallBmpFromFile, reading a drawable resource instead of a file
	 * path.
	 */
	public final Bitmap getSmallBmpFromResource(Context context,
			int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId,
				options);
		options.inSampleSize = calculateInSampleSize(options,
				reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(context.getResources(),
				resId, options);
	}

	/**
	 * RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888, so transparent resources
	 * lose their transparency here.
	 */
	public Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;

		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Creates at most one missing directory level and overwrites any file with the same name;
	 * IOExceptions from opening the stream go to the caller.
	 */
	public final void saveBmpFile(Bitmap bitmap, final String dirPath,
			String fileName) throws IOException {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdir();
		}
		File imageFile = new File(dirPath + "/" + fileName);
		BufferedOutputStream outputStream = new BufferedOutputStream(
				new FileOutputStream(imageFile));
		// The format is chosen by whether ".jpg" appears anywhere in the name, so "a.jpg.png" is
		// written as JPEG and ".jpeg" names are written as PNG.
		if (fileName.contains(".jpg")) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					outputStream);
		} else {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100,
					outputStream);
		}

		outputStream.flush();
		outputStream.close();
	}

	/**
	 * Scales both axes by the same factor so the aspect ratio is kept: a 200 px wide bitmap with
	 * width 100 uses 0.5, and its height also halves.
	 */
	public final Bitmap scaleBitmapW(Bitmap bitmap, float width) {
		if (bitmap == null) {
			return null;
		}
		return scaleBitmap(bitmap, width / bitmap.getWidth());
	}

	/**
	 * Height-based counterpart of scaleBitmapW; the factor is the target height divided by the
	 * current height.
	 */
	public final Bitmap scaleBitmapH(Bitmap bitmap, float height) {
		if (bitmap == null) {
			return null;
		}
		return scaleBitmap(bitmap, height / bitmap.getHeight());
	}

	/**
	 * Synchronized on the shared instance, so concurrent scaling calls run one at a time; returns
	 * a new bitmap and leaves the source unchanged.
	 */
	public final synchronized Bitmap scaleBitmap(Bitmap bitmap,
			float scale) {
		Bitmap scaledBitmap = null;
		if ((bitmap == null) || (bitmap.getHeight() < 0)
				|| (bitmap.getWidth() < 0)) {
			scaledBitmap = null;

		} else {

			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			// The last argument turns on bilinear filtering, which smooths the result when
			// shrinking or enlarging.
			scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);

		}

		return scaledBitmap;
	}

	/**
	 * 按格式格式化数值
	 * 
	 * @param value
	 *            原始数值
	 * @param pattern
	 *            格式
	 * @return
	 */
	public final String getTrim(String value, String pattern) {
		// A null or empty value or pattern gives "", and text that does not parse as a double is
		// returned unchanged, e.g. "abc" stays "abc" while "3.14159" with "0.00" gives "3.14".
		if ((value == null) || (value.length() == 0)
				|| (pattern == null) || (pattern.length() == 0)) {
			return "";
		}
		try {
			return getTrim(Double.parseDouble(value), pattern);
		} catch (Exception e) {
			return value;
		}
	}

	/**
	 * DecimalFormat rounds half-even by default, so 2.345 with "0.00" may print 2.34 or 2.35
	 * depending on its binary value.
	 */
	public final String getTrim(double value, String pattern) {
		return new DecimalFormat(pattern).format(value);

	}

	/**
	 * 获取版本号字符串
	 * 
	 * @param context
	 * @return
	 */
	public final String getVersionName(Context context) {
		// Returns the package versionCode as text, or "1.0" when the package lookup throws.
		String version = "1.0";
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			version = "" + packageInfo.versionCode;

			return version;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "1.0";
	}

	/**
	 * 取版本号
	 * 
	 * @param context
	 * @return
	 */
	public final int getVersionCode(Context context) {

		// Returns 1000 when the package info cannot be read.
		try {

			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1000;
	}

	/**
	 * 设置日期显示格式
	 * 
	 * @param time
	 *            时间字符串
	 * @param yearSeparator
	 *            年的间隔符号
	 * @param monthSeparator
	 *            月的间隔符号
	 * @param daySeparator
	 *            日的间隔符号
	 * @param withHourMinute
	 *            是否带时分 false不带
	 * @return
	 */
	public final String getFormatTime(String time,
			String yearSeparator, String monthSeparator, String daySeparator,
			boolean withHourMinute) {
		// Works only on strings made entirely of digits: twelve or more with withHourMinute gives
		// year, month, day and a space-separated hh:mm; otherwise eight or more gives the date
		// part; shorter or non-digit input comes back unchanged.
		String result = "";
		if (time == null) {
			return "";
		}
		if ((yearSeparator == null) || (monthSeparator == null)
				|| (daySeparator == null)) {
			return time;
		}
		// Removing every digit leaves an empty string only when the input has no other characters,
		// which guards the substring offsets below.
		String nonDigits = time.replaceAll("[0-9]", "");
		if (nonDigits.equals("")) {
			// For a digit string laid out as yyyyMMddHHmm with separators "-", "-" and "", the
			// result is "yyyy-MM-dd HH:mm"; the day separator comes before the space.
			if ((withHourMinute) && (time.length() >= 12)) {
				String year = time.substring(0, 4);
				String month = time.substring(4, 6);
				String day = time.substring(6, 8);
				String hour = time.substring(8, 10);
				String minute = time.substring(10, 12);
				result = year + yearSeparator + month + monthSeparator + day
						+ daySeparator + " " + hour + ":" + minute;
			} else if (time.length() >= 8) {
				// Digits after position eight are ignored here, so a 14-digit timestamp without
				// withHourMinute keeps only its date.
				String year = time.substring(0, 4);
				String month = time.substring(4, 6);
				String day = time.substring(6, 8);
				result = year + yearSeparator + month + monthSeparator + day
						+ daySeparator;
			} else {
				result = time;
			}

		} else {

			result = time;
		}
		return result;
	}

	/**
	 * 日期显示格式
	 * 
	 * @param calendar
	 * @param template
	 * @return
	 */
	public String getFormatTime(Calendar calendar, String template) {
		// Either argument being null throws, and the message mentions only template.
		if ((calendar == null) || (template == null))
			throw new NullPointerException("template must not null");
		return new SimpleDateFormat(template, Locale.getDefault())
				.format(calendar.getTime());
	}

	/**
	 * Formats the current moment with the given pattern in the default locale.
	 */
	public String getFormatTime(String template) {

		return getFormatTime(Calendar.getInstance(), template);
	}

	/**
	 * Falls back to the input text when getCalendar cannot read it as yyyyMMddHHmmss.
	 */
	public String getFormatTime(String time, String template) {
		Calendar calendar = getCalendar(time);
		if (calendar != null) {
			return getFormatTime(calendar, template);
		}
		return time;
	}

	public Calendar getCalendar(String time) {
		Calendar calendar = null;
		// Only a string of exactly 14 digits is accepted; anything else yields null.
		if ((time != null) && (time.length() == 14)
				&& (time.replaceAll("[0-9]", "").equals(""))) {
			try {

				int year = Integer.parseInt(time.substring(0, 4));
				// Calendar months are 0-based, so the stored "01" becomes 0.
				int month = -1 + Integer.parseInt(time.substring(4, 6));
				int day = Integer.parseInt(time.substring(6, 8));
				int hour = Integer.parseInt(time.substring(8, 10));
				int minute = Integer.parseInt(time.substring(10, 12));
				int second = Integer.parseInt(time.substring(12, 14));
				calendar = Calendar.getInstance();
				// set does not clear milliseconds, so the current millisecond value from
				// getInstance remains; Calendar is lenient by default, so an out-of-range field
				// such as month 13 carries into the next year.
				calendar.set(year, month, day, hour, minute, second);

			} catch (Exception e) {
				calendar = null;
			}
		}

		return calendar;

	}

	/**
	 * 取时间转换成yyyyMMddHHmmss格式
	 * 
	 * @return
	 */
	public final String getUnFormatTime() {
		// Produces a 14-digit timestamp that getCalendar and getFormatTime(String, String) can
		// parse back.
		return getUnFormatTime(Calendar.getInstance(), "yyyyMMddHHmmss");
	}

	public final String getUnFormatTime(Calendar calendar) {
		return getUnFormatTime(calendar, "yyyyMMddHHmmss");
	}

	public final String getUnFormatTime(String template) {
		return getUnFormatTime(Calendar.getInstance(), template);
	}

	public final String getUnFormatTime(Calendar calendar,
			String template) {
		// SimpleDateFormat is created per call, so no formatter instance is shared across threads.
		return new SimpleDateFormat(template).format(calendar.getTime());

	}

	/**
	 * Downsamples first, then rotates according to the EXIF orientation tag so that photos display
	 * upright; a null decode is returned as null.
	 */
	public final Bitmap getSmallandRightBitmap(String filePath, int reqWidth,
			int reqHeight) {
		Bitmap bitmap = getSmallBmpFromFile(filePath, reqWidth,
				reqHeight);
		if (bitmap == null) {

			
		} else {
			ExifInterface exifInterface = null;
			try {
				exifInterface = new ExifInterface(filePath);
			} catch (IOException e) {
				e.printStackTrace();

			}
			int degree = 0;
			if (exifInterface != null) {
				// Only the three pure rotation values change the angle; normal, flipped and
				// missing tags leave it at 0, so no rotation is applied.
				int orientation = exifInterface.getAttributeInt("Orientation", 0);
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				}

			}
			// createBitmap with a rotation matrix returns a new bitmap whose width and height are
			// swapped for 90 and 270.
			if (degree != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(degree);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(),
						matrix, true);
			}

		}
		return bitmap;
	}

	/**
	 * Uses a 400×600 target for the downsampling.
	 */
	public final Bitmap getSmallandRightBitmap(String filePath) {
		return getSmallandRightBitmap(filePath, 400, 600);
	}

	/**
	 * Always writes JPEG at quality 100, whatever the extension. A path that cannot be opened saves
	 * nothing.
	 */
	public final void saveBitmap2SD(String sdcardImagePath, Bitmap bitmap) {
		File imageFile = new File(sdcardImagePath);
		try {
			// The createNewFile result and any failure are ignored because FileOutputStream
			// creates the file anyway if its directory exists.
			imageFile.createNewFile();
		} catch (IOException e) {

		}
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(imageFile);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		try {
			outputStream.flush();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * No active network gives false; otherwise the result is isAvailable on the active network
	 * info.
	 */
	public boolean isNetworkOK(Context context) {
		NetworkInfo netWorkInfo = getNetWorkInfo(context);
		if (netWorkInfo != null) {
			return netWorkInfo.isAvailable();
		}
		return false;
	}

	/**
	 * Can return null when no network is active, which is why every caller tests for null.
	 */
	public NetworkInfo getNetWorkInfo(Context context) {
		return ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
	}

	/**
	 * True only when the active network is of type WIFI.
	 */
	public boolean isUseWifi(Context context) {
		NetworkInfo networkInfo = getNetWorkInfo(context);
		if (networkInfo != null) {
			boolean isWifi = false;
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				isWifi = true;

			}
			return isWifi;
		} else {
			return false;
		}

	}

	/**
	 * True only when the active network is of type MOBILE.
	 */
	public boolean isUseMobile(Context context) {
		NetworkInfo networkInfo = getNetWorkInfo(context);
		if (networkInfo != null) {
			boolean isMobile = false;
			if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				isMobile = true;

			}
			return isMobile;
		} else {
			return false;
		}

	}

	/**
	 * Returns the mobile subtype constant, or -1 when there is no active mobile connection.
	 */
	public int getUseMobileSubType(Context context) {
		NetworkInfo networkInfo = getNetWorkInfo(context);
		if ((networkInfo != null)
				&& (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
			return networkInfo.getSubtype();
		}
		return -1;
	}

	/**
	 * 安装APK
	 * 
	 * @param context
	 * @param fileName
	 */
	public final void installAPK(Context context, String fileName) {
		// Does nothing when the file is missing; NEW_TASK is added so the intent can start from a
		// non-Activity context.
		File file = new File(fileName);
		if (file.exists()) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(
					android.net.Uri.fromFile(file),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	/**
	 * Reads the framework's internal status_bar_height resource id by reflection; any failure is
	 * printed and gives 0.
	 */
	public final int getStatusBarHeight(Context context) {
		int height = 0;
		try {
			// The field value is the resource id, turned into text and parsed in base 10 before
			// the pixel size is looked up.
			Class dimenClass = Class.forName("com.android.internal.R$dimen");
			Object dimen = dimenClass.newInstance();
			int resId = Integer.parseInt(dimenClass.getField("status_bar_height")
					.get(dimen).toString(), 10);
			height = context.getResources().getDimensionPixelSize(resId);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return height;
	}

	/**
	 * "input_method" is the value of Context.INPUT_METHOD_SERVICE; hiding uses the view's window
	 * token, so the view must be attached.
	 */
	public final void closeKeyBoard(View view) {
		if (view != null) {
			((InputMethodManager) view.getContext().getSystemService(
					"input_method")).hideSoftInputFromWindow(
					view.getWindowToken(), 0);

		}
	}

	/**
	 * Showing needs the view itself, and it works only once the view can take focus.
	 */
	public final void openKeyBoard(View view) {
		if (view != null) {
			((InputMethodManager) view.getContext().getSystemService(
					"input_method")).showSoftInput(view, 0);

		}
	}

	/**
	 * Sorts in place into descending order of each map's key value read as a float, using pairwise
	 * swaps; e.g. values 1, 3, 2 end as 3, 2, 1. The same list object is returned.
	 */
	public final ArrayList<HashMap<String, Object>> sortArrayList(
			ArrayList<HashMap<String, Object>> list, String key) {
		if (list != null && list.size() != 0) {
			if (list.size() != 0) {
				for (int i = 0; i < list.size() - 1; i++)
					for (int j = i + 1; j < list.size(); j++) {
						// Each comparison parses the value's toString, so stored numbers and
						// numeric strings both work.
						if (Float.parseFloat(list.get(i)
								.get(key).toString()) < Float
								.parseFloat(list.get(j)
										.get(key).toString())) {
							HashMap<String, Object> temp = list.get(i);
							list.set(i, list.get(j));
							list.set(j, temp);
						}
					}
			}
		}
		return list;
	}

	/**
	 * Reverses the order without sorting, returning a new list: [a, b, c] becomes [c, b, a]; a
	 * null or empty list is returned as it is.
	 */
	public final ArrayList<HashMap<String, Object>> sortArrayListDESC(
			ArrayList<HashMap<String, Object>> list) {
		if (list != null && list.size() != 0) {
			ArrayList reversedList = new ArrayList();
			// The loop starts at the last index, size minus one.
			for (int i = -1 + list.size(); i >= 0; i--) {
				reversedList.add(list.get(i));
			}
			list = reversedList;
		}
		return list;
	}

	/**
	 * True only in the MEDIA_MOUNTED state; read-only mounts report a different state.
	 */
	public final boolean isSdCardOK() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			return true;
		} else {

			return false;

		}
	}

	/**
	 * Because the pattern uses *, an empty string also matches and returns true.
	 */
	public final boolean isCanCnvert2Num(String text) {
		if (Pattern.compile("[0-9]*").matcher(text).matches()) {

			return true;
		} else {

			return false;

		}
	}

	public final boolean isNotName(String name) {
		// True for 2 to 10 characters, each a common CJK ideograph, an ASCII letter, a digit or
		// one of the listed symbols.
		if (name
				.matches("^[一-龥a-zA-Z0-9~!@#$%^&*()_+.~-]{2,10}$")) {

		return true;
	} else {

		return false;

	}
}

public final boolean isNotNumber(String number) {
	// True when the text is empty, or when it matches a landline (0 plus 2–3 digits, optional dash
	// or space, then 7–8 digits) or an 11-digit mobile number starting 13–18.
	return TextUtils.isEmpty(number)
			|| number
					.matches("0\\d{2,3}-\\d{7,8}|0\\d{2,3}\\s?\\d{7,8}|13[0-9]\\d{8}|18[0-9]\\d{8}|14[0-9]\\d{8}|15[0-9]\\d{8}|17[0-9]\\d{8}|16[0-9]\\d{8}");
}

public final boolean isNotPassword(String password) {
	// The first character must be a word character and 5 to 15 more must follow, giving 6 to 16
	// characters in total.
	if (password.matches("^\\w[a-zA-Z0-9~!@#$%^&*()_+.~-]{5,15}$")) {

		return true;
	} else {

		return false;

	}
}

/**
 * 
 * @param email
 * @return
 */
public static boolean isEmail(String email) {
	if ((email == null) || ("".equals(email))) {

		return false;
	} else {

		return Pattern
				.compile(
						"\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")
				.matcher(email).matches();

	}

}

// 判断邮政编码是否正确
public static boolean isZipNO(String zipString) {
	// Six digits with a non-zero first digit.
	String str = "^[1-9][0-9]{5}$";

	return Pattern.compile(str).matcher(zipString)
			.matches();

}

/**
 * Holds the one progress dialog currently shown, so that closeProgressDialog can reach it from
 * anywhere.
 */
private static MyProgressDialog myProgerssDialog;

/**
 * Closes any earlier dialog first so that only one is referenced; an empty or null message falls
 * back to the default text, and any exception, such as showing on a finished Activity, is
 * swallowed.
 */
public final void openProgressDialog(Context context,
		DialogInterface.OnKeyListener onKeyListener, String message) {
	try {
		// Without this step the earlier dialog would stay on screen with no reference left to
		// dismiss it.
		if (myProgerssDialog != null)
			closeProgressDialog();
		myProgerssDialog = new MyProgressDialog(context);
		myProgerssDialog.setCanceledOnTouchOutside(false);
		myProgerssDialog.setCancelable(true);
		if ((message == null) || (message.equals(""))) {
			myProgerssDialog.setMessage("正在加载...");
		} else {
			myProgerssDialog.setMessage(message);
		}
		if (onKeyListener != null) {
			myProgerssDialog.setOnKeyListener(onKeyListener);
		}
		myProgerssDialog.show();

	} catch (Exception e) {

	}

}

/**
 * Makes the back key dismiss the dialog on key up and consume the event, so the Activity
 * underneath does not also get it.
 */
private static class MyProgressDialog extends ProgressDialog {
	public MyProgressDialog(Context context) {
		super(context);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

}

/**
 * Clears the static reference after dismissing, so a later openProgressDialog does not try to
 * close it again.
 */
public final void closeProgressDialog() {
	try {
		if (myProgerssDialog != null) {
			myProgerssDialog.dismiss();
			myProgerssDialog = null;
		}
	} catch (Exception e) {

	}

}


/**
 * The last toast shown, kept so that the next call can cancel it; rapid calls then replace the
 * message instead of queueing.
 */
private static Toast toast;
public final void showToast(Context context, String message)
{
	showToast(context, message, false);
}

/**
 * Shows the current time as yyyy-MM-dd HH:mm:ss.
 */
public final void showToastForDate(Context context)
{
	showToast(context, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), false);
}

@SuppressLint("ShowToast")
public final void showToast(Context context, String message, boolean isLong)
{
	// Both branches make a new toast; the else branch first cancels the previous one so it
	// disappears immediately.
	if(toast == null){
		// The application context keeps the toast from holding the Activity.
		if (isLong)
			toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
		else
			toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
	} else {
		toast.cancel();// 关闭提示吐司
		if (isLong)
			toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
		else
			toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
	}
	toast.show();
}

public final void showToastDelay(Context context, String message, int delay)
{
	if(toast == null){
		// delay is passed straight in as the duration argument of Toast.makeText.
		toast = Toast.makeText(context.getApplicationContext(), message, delay);
	} else {
		toast.cancel();// 关闭提示吐司
		toast = Toast.makeText(context.getApplicationContext(), message, delay);
	}
	toast.show();
}

public ActivityManager getActivityManager(Context context)
{
	// Fails fast with a message instead of a later NullPointerException in getSystemService.
	if (context == null) {
		throw new NullPointerException("context can not be empty");
	}
	return (ActivityManager) context
			.getSystemService(Context.ACTIVITY_SERVICE);
}

/**
 * serviceNum caps how many running services are fetched; a match needs the exact class name.
 */
public boolean isServiceRunning(Context context, String classPathName,
		int serviceNum){// 该方法用来查看该服务是否启动
	boolean result = false;
	for (ActivityManager.RunningServiceInfo serviceInfo : getActivityManager(
			context).getRunningServices(serviceNum)) {
		if (serviceInfo.service.getClassName().equals(classPathName)) {
			result = true;
			break;
		}
	}
	return result;
}

/**
 * Compares each task's base activity with actComp, looking at up to taskNum tasks.
 */
public boolean isActivityRunning(Context context, ComponentName actComp,
		int taskNum){// 该方法用来查看该任务是否存在
	boolean result = false;
	for (ActivityManager.RunningTaskInfo taskInfo : getActivityManager(
			context).getRunningTasks(taskNum)) {
		if (taskInfo.baseActivity.equals(actComp)) {
			result = true;
			break;
		}
	}
	return result;
}

/** 自定义弹框 */
private static AlertDialog.Builder builder;

/**
 * 去掉handler
 * @param responseString
 * @return
 */
public static String removeHandler(String responseString){
	// Any string containing "handler" loses its first 8 and last character, so handler(X) becomes
	// X.
	if(null != responseString && 
			-1 != responseString.indexOf("handler")){
		return responseString.substring(8, responseString.length() - 1);
	}else{
		return responseString;
	}
}

/** The requests url. */
public static final String SORTURL = "requesturl";
/** The info id. */
public static final String INFOID = "infoid";

/**获取屏幕宽度*/
public static final int getWindowsWidth(Activity context) {
	// Width in pixels of the default display, read through the Activity's window manager.
	DisplayMetrics displayMetrics = new DisplayMetrics();
	context.getWindowManager().getDefaultDisplay()
			.getMetrics(displayMetrics);
	return displayMetrics.widthPixels;
}

/**
 * <p>
 * Description: 获取MD5加密字符串
 * </p>
 * 
 * @param src
 * @return 
 */
public String getMD5(String src) {
	// Hashes the UTF-8 bytes and returns 32 lowercase hex characters; either checked exception
	// gives "".
	MessageDigest messageDigest = null;
	StringBuffer sb = null;
	try {
		messageDigest = MessageDigest.getInstance("MD5");
		messageDigest.update(src.getBytes("UTF-8")); // 使用utf-8编码
		byte[] digest = messageDigest.digest();

		sb = new StringBuffer();
		for (int i = 0; i < digest.length; ++i) {
			// Masking with 0xFF turns the signed byte into 0–255, so toHexString yields no
			// sign-extended "ffffff" prefix.
			final int b = digest[i] & 0xFF;
			// Single-digit values are padded with 0, so byte 0x0a becomes "0a" and every byte
			// takes two characters.
			if (Integer.toHexString(b).length() == 1) {
				sb.append("0");
				sb.append(Integer.toHexString(b));
			} else {
				sb.append(Integer.toHexString(b));
			}
		}

		return sb.toString();
	} catch (NoSuchAlgorithmException e) {

		return "";
	} catch (UnsupportedEncodingException e) {

		return "";
	}
}

/**
 * 关闭Activity时的动画
 */
public static void closeActivityAnimation_RightOut(Context mContext) {
	(((Activity) mContext)).finish();
	(((Activity) mContext)).overridePendingTransition(
			R.anim.slide_in_left, R.anim.slide_out_right);
}

/**
 * 打开Activity时的动画
 */
public static void openActivityAnimation_RightIn(final Context context) {
	(((Activity) context)).overridePendingTransition(
			R.anim.slide_in_right, R.anim.slide_out_left);
}

/**
 * 判断字符串是否为 null 或者 空字符串
 * @param str
 * @return
 */
public static boolean isEmpty(String str) {
	// True for null or "" only; whitespace counts as content.
	if(null != str && !"".equals(str)) {
		return false;
	}else {
		return true;
	}
}

/**
 * 自定义弹框
 * @param context
 * @param title
 * @param alertMessage
 */
public void alertDialog(Context context , String title , String alertMessage) {
	// The builder is stored in a static field and replaced on each call.
	builder = new AlertDialog.Builder(context);
	builder.setIcon(R.drawable.icon);
	builder.setTitle(title);
	builder.setMessage(alertMessage);
	// Not cancelable, so back and outside taps do nothing; only the button closes the dialog.
	builder.setCancelable(false);
	// The empty listener still closes the dialog, because an AlertDialog button dismisses the
	// dialog after its listener runs.
	builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		}
	});
	builder.create().show();
}

public interface GetSessionRequestNetInterFace{
	public void doMyWork();
}

/**
   * 解析搜索的请求字段
   * @param encodeRequestUrl
   * @return
   */
public static Map<String, String> splitRequestUrl(String encodeRequestUrl) {
	// Splits a URL into its query parameters plus two extra entries: the part before '?' under
	// SORTURL and the text between the last '/' and ".html" under INFOID. For /news/123.html?x=1&y
	// it gives x=1, y=null, requesturl=/news/123.html, infoid=123.
	String requestUrl = encodeRequestUrl;
	try {
		// If decoding fails, the raw string is parsed instead.
		requestUrl = URLDecoder.decode(encodeRequestUrl, "utf-8");
	} catch (UnsupportedEncodingException e1) {
		e1.printStackTrace();
	}
	Map<String, String> params = new HashMap<String, String>();
	if(null != requestUrl){
		// Without a '?' nothing is added, and the map comes back empty.
		int seperator = requestUrl.indexOf("?");
		if(-1 != seperator){
			String baseUrl = requestUrl.substring(0, seperator);
			String[] splitRequestUrl = requestUrl.substring(seperator +1).split("&");
			if(null != splitRequestUrl && splitRequestUrl.length > 0){
				String[] param;
				for (int i = 0; i < splitRequestUrl.length; i++) {
					// A value that itself contains '=' keeps only the text up to its first '=',
					// e.g. a=b=c stores "b"; a repeated key keeps the last value.
					param = splitRequestUrl[i].split("=");
					if(null != param){
						if(param.length>1){
							params.put(param[0], param[1]);
						}else{
							// A key with no '=' is stored with a null value.
							params.put(param[0], null);
						}
					}
				}
			}
			String infoid = null;
			// infoid stays null unless both ".html" and a '/' appear past position 0.
			int begin = baseUrl.lastIndexOf(".html");
			int finish = baseUrl.lastIndexOf("/");
			if(begin > 0 && finish > 0){
				infoid = baseUrl.substring(finish +1, begin);
			}
			params.put(SORTURL, baseUrl);
			params.put(INFOID, infoid);
			System.out.println(params);
		}
	}
	return params;
}

/**
 * 获取屏幕像素分辨率宽度
 * 
 * @param context
 * @return
 */
public int GetResolutionWidth(Activity context) {
	// Same result as getWindowsWidth, as an instance method.
	DisplayMetrics metrics = new DisplayMetrics();
	context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

	return metrics.widthPixels;
}

/**
   * 隐藏信息的输入键盘
   */
public void hideMsgIputKeyboard(final Context context) {
	// The context must be an Activity; the work is posted to the UI thread so this can be called
	// from a background thread.
	final Activity activity = (Activity) context;
	// Nothing happens when no view has focus, because there is no window token to hide from.
	activity.runOnUiThread( new Runnable() {
		public void run() {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(activity.getCurrentFocus() != null){
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
		}
	});
}

public static String ascii2native(String ascii) {
	int n = ascii.length() / 6;
	StringBuilder sb = new StringBuilder(n);
	for (int i = 0, j = 2; i < n; i++, j += 6) {
		// j starts at 2 and moves by 6, skipping the two leading characters of each group.
		String code = ascii.substring(j, j + 4);
		char ch = (char) Integer.parseInt(code, 16);
		sb.append(ch);
	}
	return sb.toString();
}

/**
 * 将json的\n进行<br/>处理
 * @param orgStr
 * @return
 */
public String lineFeeds_Html(String orgStr) {

	// Replaces the two-character text backslash-n, not the newline character.
	return orgStr.replace("\\n", "<br/>");
}

/**
 * 安装APK
 * @param context
 * @param file
 */
public void goToInstallAppView(Context context, File file) {
	// Starts the package installer for file; the call must come from a context that can start an
	// Activity.
	Intent intent = new Intent(Intent.ACTION_VIEW);
	// Above M, a content URI from FileProvider with a read grant is used, so the authority string
	// must match the provider declared in the manifest.
	if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// setFlags replaces earlier flags, so this path sets only the read grant and not NEW_TASK.
		Uri  apkURI = FileProvider.getUriForFile(context, "com.sytanor.air.airquality.fileProvider", file);
		intent.setDataAndType(apkURI, "application/vnd.android.package-archive");
	}else{
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}
	//启动安装
	context.startActivity(intent);
}


 /**
  * 获取Dao 当dao为null时再new
  * @param context
  * @param dao
  * @param c
  * @return
  */
 public Dao getDao(Context context , Dao dao , Class c){
	 // Looks up a Dao only when none is passed; the caller must keep the returned value to avoid a
	 // new lookup next time.
	 if(dao == null){
		  DatabaseHelper helper = DatabaseHelper.gethelper(context);
		  dao = helper.getDao(c);
	 }
	 return dao;
 }
 
 /**
  * 字符串转数字
  * @param numberStr
  * @return
  */
 public int stringToNumber(String numberStr) {
	 // Returns -1 on a parse failure, which cannot be told apart from a successfully parsed "-1".
	 int number = -1;
	 try {
		 number = Integer.parseInt(numberStr);
	 } catch (Exception e) {
		 e.printStackTrace();
	 }
	 return number;
 }
 
 public Long timeStrToSecond(String timeStr , SimpleDateFormat formatter) {

     // Returns epoch milliseconds from the formatter, or 0 when parsing fails.
     Long timeStamp = (long) 0;
     try {
         timeStamp = formatter.parse(timeStr).getTime();
     } catch (ParseException e) {
         e.printStackTrace();
     }
     return timeStamp;
 }
 
 /**
  * 拍照
  * @param activity
  */
 public String takePhoto(Activity activity) {
	 String imgPath = "";
	 // When a permission is missing it only asks for it and returns "", so the caller must call
	 // again after the permission result.
	 if(ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
		 //没有授权，申请拍照和读写存储的权限
		 ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.CAMERA ,Manifest.permission.WRITE_EXTERNAL_STORAGE}, Configs.CAMERA);
		 return imgPath;
	 }
	 //判断是否有读写存储卡的权限
	 if(ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
		 ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Configs.WRITE_EXTERNAL_STORAGE);
		 return imgPath;
	 }
	 Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
	 // 指定调用相机拍照后照片的储存路径
	 imgPath = Environment.getExternalStorageDirectory() + "/myimage/" + System.currentTimeMillis() + ".jpg";
	 // The file name uses the current millis; a missing parent directory is created, and an
	 // existing file of the same name is deleted so the camera writes a fresh one.
	 File file = new File(imgPath);
	 if (!file.exists()) {
		 File fileDir = file.getParentFile();
		 fileDir.mkdirs();
	 } else if (file.exists()) {
		 file.delete(); // 删除这个文件
	 }
	 Uri mUri =  Uri.fromFile(file);
	 intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, mUri);
	 // The returned path is where the camera writes the photo, since intents do not return the
	 // file for EXTRA_OUTPUT; the caller keeps it for the TAKEPHOTO result.
	 activity.startActivityForResult(intent, Configs.TAKEPHOTO);
	 return imgPath;
 }
 
 /**
  * 毫秒转年月日
  * @param timeStr
  * @param formatter
  * @return
  */
 public String secondStrToTime(String timeStr , SimpleDateFormat formatter) {
    String times ="";
     try {
         // timeStr is epoch milliseconds; any parse or format failure gives "".
         long sjc  =Long.parseLong(timeStr);
         Date date=new Date();//取时间
         date.setTime(sjc);
         times=formatter.format(date);
     } catch (Exception e) {
         e.printStackTrace();
     }
     return times;
 }
 
 /** 
 * 检测文件是否存在 
 * @param filePath 文件路径 
 * @return true 存在,false 不存在 
 */ 
public boolean fileIsExists(String filePath){ 
	// False for a missing path or any exception; any existing entry, file or directory, counts.
	try{ 
		File file = new File(filePath);
		if(!file.exists()){
			return false; 
		}
	}catch (Exception e) { 
		return false; 
	} 
	return true; 
}

/**
   * 获取客户机的版本号
   * @param context
   * @return
   */
 public String getAppVersion(Context context){
   // Returns the versionCode as text, or "" when the package is not found.
   String versionCode = "";
   try {
       versionCode = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
   } catch (PackageManager.NameNotFoundException e) {
       e.printStackTrace();
   }

   return versionCode;
}
 
 /*
  * 通知系统图库扫描文件
  */
 public void updateMediaDataBase(Context context , String paths){
   // Before KitKat a MEDIA_MOUNTED broadcast asks for a rescan; from KitKat on, only the given
   // path is scanned and the result is logged.
   if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
       // 有挂载事件的广播 android.intent.action.MEDIA_MOUNTED
       context.sendBroadcast(new Intent(
               Intent.ACTION_MEDIA_MOUNTED,
               Uri.parse("file://" + paths)));
   } else {
       MediaScannerConnection.scanFile(context, new String[]{paths},
               null, new MediaScannerConnection.OnScanCompletedListener() {
                   public void onScanCompleted(String path, Uri uri) {
                       Log.i("ExternalStorage", "Scanned " + path + ":");
                       Log.i("ExternalStorage", "-> uri=" + uri);
                   }
               });
   }
 }
 
 /**
  * 删除指定文件
  * @param file
  */
 public void deleteFile(Context context , File file) {
   // Deletes depth first: a directory's children go before the directory itself, since File.delete
   // cannot remove a non-empty directory; a missing top path shows a toast instead.
   if (file.exists()) { // 判断文件是否存在
       if (file.isFile()) { // 判断是否是文件
           file.delete(); // 删除文件
       } else if (file.isDirectory()) { // 否则如果它是一个目录
           // listFiles can return null when the directory cannot be read, and this line does not
           // check for that.
           File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
           for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
        	   deleteFile(context , files[i]); // 把每个文件用这个方法进行迭代
           }
       }
       file.delete();
   } else {
       Toast.makeText(context, "文件不存在！"  , Toast.LENGTH_LONG).show();

   }
}
 
/**
  * 打开分享的dialog
  */
private static ShareDialog shareDialog;
/**
 * Dismisses the dialog held from the previous call before constructing the next one, so at most
 * one is referenced; exceptions are printed and dropped.
 */
public final void openShareDialog(Activity context){
	try
	{
		if (shareDialog != null){
			shareDialog.dismiss();
			shareDialog = null;
		}
		shareDialog = new ShareDialog(context);
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
}

/**
   * 停止加载和刷新
   * @param listView
   */
public void stopLoadAndRefresh(XListView listView) {
	// A null list is ignored; otherwise both loading states are stopped and the footer view is
	// hidden.
	if(listView != null){
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.mFooterView.hide();
	}
}

/**
 * Returns the versionCode, or -1 when the package is not found.
 */
public int getVersion(Context context) {
	int versionCode = -1;
	try {
		versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}
	
	return versionCode;
}

/**
   * 获取当前经度和纬度，地址位置、 位置国家、省、市、区、街道等
   * @param context
   */
public void getGaoDeLocation(final Context context) {
	// Same lookup with no callback, so results are only stored.
	getGaoDeLocation(context , null);
}

public void getGaoDeLocation(final Context context ,final GaoDeMapLocationCallBack gaoDeMapLocationCallBack) {
	// A new client is made on each call, and the listener stops it after the first non-null
	// result, so each call gets one fix.
	AMapLocationClient mlocationClient = new AMapLocationClient(context);
	AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
	final AMapLocationClient finalMlocationClient = mlocationClient;
	//设置定位监听
	mlocationClient.setLocationListener(new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// isSuc becomes true only on LOCATION_SUCCESS; the callback still runs on failure,
			// with false and the raw location, which may be null.
			boolean isSuc = false;
			if (amapLocation != null) {
				if (amapLocation != null
						&& amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
					isSuc = true;
					// Writes the coordinates both to the static Configs fields and through
					// SPreferencesmyy, so later reads can use either.
					Configs.latitude = amapLocation.getLatitude();
					Configs.longitude = amapLocation.getLongitude();
					SPreferencesmyy.setData(context, Configs.LATITUDETAG,  amapLocation.getLatitude() +"");
					SPreferencesmyy.setData(context, Configs.LONGITUDETAG, amapLocation.getLongitude() +"");
					SPreferencesmyy.setData(context, Configs.LOCATIONPOSITION, amapLocation.getDistrict());
					// An empty city or street is written as "" rather than skipped, so a stale
					// value from an earlier fix is overwritten.
					if(!TextUtils.isEmpty(amapLocation.getCity())){
						SPreferencesmyy.setData(context, Configs.LOCATIONPOSITIONCITY, amapLocation.getCity());
					}else{
						SPreferencesmyy.setData(context, Configs.LOCATIONPOSITIONCITY, "");
					}
					if(!TextUtils.isEmpty(amapLocation.getStreet())){
						SPreferencesmyy.setData(context, Configs.LOCATIONPOSITIONSTREET, amapLocation.getStreet());
					}else{
						SPreferencesmyy.setData(context, Configs.LOCATIONPOSITIONSTREET, "");
					}
				} else {
					String errText = "定位失败," + amapLocation.getErrorCode()
							+ ": " + amapLocation.getErrorInfo();
				}

				//停止定位相应
				finalMlocationClient.stopLocation();
			}
			// The callback is optional; null skips notification.
			if(gaoDeMapLocationCallBack != null){
				gaoDeMapLocationCallBack.gaoDeMapLocationCallBack(isSuc , amapLocation);
			}
		}
	});
	// High-accuracy mode lets the SDK use every available positioning source.
	mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
	mlocationClient.setLocationOption(mLocationOption);
	// 启动定位
	mlocationClient.startLocation();
}

public void getWeatherSearchData(Context context ,String city ,final GaoDeMapWeatherSearcheCallBack gaoDeMapWeatherSearcheCallBack){
	//检索参数为城市和天气类型，实况天气为 WEATHER_TYPE_LIVE、天气预报为 WEATHER_TYPE_FORECAST
	WeatherSearchQuery mquery   = new WeatherSearchQuery(city,WeatherSearchQuery.WEATHER_TYPE_LIVE);
	// Runs a live-weather search for city asynchronously; the callback receives only the result
	// object, not rCode, so it cannot tell success from failure by code.
	WeatherSearch mweathersearch= new WeatherSearch(context);
	mweathersearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener(){
		@Override
		public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
			// The callback is invoked without a null check, so a listener must always be passed.
			gaoDeMapWeatherSearcheCallBack.gaoDeMapWeatherSearcheCallBack(weatherLiveResult);
		}
		@Override
		public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode) {
		}
	});
	mweathersearch.setQuery(mquery);
	mweathersearch.searchWeatherAsyn(); //异步搜索
}




/**
 * 获得通知栏高度
 * @return
 */
public double getStatusBarHeightMyy(Context context){
	// Estimates the bar as 25 dp: density 2.75 gives ceil(68.75) = 69 px.
	DisplayMetrics dm = context.getResources().getDisplayMetrics();
	float scale = dm.density;
	//通知栏高度25
	return Math.ceil(scale * 25.0F);
}

/**
 * Maps a value to a background colour by band; -1 keeps 0, which is a fully transparent colour
 * int.
 */
public int getDataItemBg(float value){
	int color = 0;
	if(value == -1){
		//无监测
	}else if(value == 0){
		// Exactly 0 gets grey because it is tested before the ≤50 band.
		color = Color.parseColor("#999999");
	}else if(value <= 50){
	  //优
		color = Color.parseColor("#45e37d");
	}else if(value >= 51 && value <= 100){
	//良
		color = Color.parseColor("#ffe600");
	}else if(value >= 101 && value <= 150){
		//轻污染
		color = Color.parseColor("#f49a00");
	} else if(value >= 151 && value <= 200){
		//中污染
		color = Color.parseColor("#df6c55");
	}else if(value >= 201 && value <= 300){
	  //重污染
		color = Color.parseColor("#7a69cf");
	}else if (value >= 301) {
		//严重污染
		color = Color.parseColor("#9c4e7d");
	}
	return color;
}

public int getDataItemColor(String value , int color){
	float data = -1;
	try {
		data = Float.parseFloat(value);
	} catch (Exception e) {
		e.printStackTrace();
	}
  // A value that fails to parse stays -1 and so gets the grey colour; the color argument is
  // returned unchanged only when no band matches.
  if(data == -1){
		//无监测
		color = Color.parseColor("#999999");
	}else if(data <= 50){
	  //优
		color = Color.parseColor("#00e400");
	}else if(data >= 51 && data <= 100){
	//良
		color = Color.parseColor("#fce202");
	}else if(data >= 101 && data <= 150){
		//轻污染
		color = Color.parseColor("#ff7e00");
	} else if(data >= 151 && data <= 200){
		//中污染
		color = Color.parseColor("#ff0000");
	}else if(data >= 201 && data <= 300){
	  //重污染
		color = Color.parseColor("#99004c");
	}else if (data >= 301) {
		//严重污染
		color = Color.parseColor("#7e0023");
	}
	return color;
}

public String getDataItemMsg(String value){
	String msg = "";
	//不同等级所对应的不同提示
	int data;
	try {
		// Works on whole numbers only: "75" gives the second advice text, while "75.5" or a
		// negative number returns "".
		data = Integer.parseInt(value);
		if(data >= 0 && data <= 50){
			msg = "各类人群可正常活动";
		}else if(data >= 51 && data <= 100){
			msg = "极少数异常敏感人群应减少户外活动";
		}else if(data >= 101 && data <= 150){
			msg = "儿童、老年人及心脏病、呼吸系统疾病患者应减少长时间、高强度的户外锻炼";
		} else if(data >= 151 && data <= 200){
			msg = "儿童、老年人及心脏病、呼吸系统疾病患者避免长时间、高强度的户外锻炼，一般人群适量减少户外运动";
		}else if(data >= 201 && data <= 300){
			msg = "老年人和心脏病、肺病患者应停留在室内，停止户外活动，一般人群减少户外活动";
		}else if (data >= 301) {
			msg = "老年人和病人应当留在室内，避免体力消耗，一般人群应避免户外活动";
		}
	} catch (NumberFormatException e) {
		e.printStackTrace();
	}
	return msg;
}

public String setPollutionFactorShowName(String content) {
	String factorName = "";
	try {
		// Decodes the URL-encoded name first; if decoding throws, factorName stays "" and all the
		// replacements below act on an empty string.
		factorName = URLDecoder.decode(content, "UTF-8");
	} catch (Exception e) {
		e.printStackTrace();
	}
	// Tests use the raw content but replace in the decoded text, and each match becomes HTML with
	// the digits in a small font.
	if(!TextUtils.isEmpty(content)){
		//对污染因子做显示处理
		if(content.contains("PM2.5")){
			factorName = factorName.replace("PM2.5", "<font size='45'> PM</font><font size='4'><small>2.5</small></font>");
		}
		if(content.contains("PM25")){
			factorName = factorName.replace("PM25", "<font size='45'> PM</font><font size='4'><small>25</small></font>");
		}
		if(content.contains("PM10")){
			factorName = factorName.replace("PM10", "<font size='45'> PM</font><font size='4'><small>10</small></font>");
		}
		if(content.contains("SO2")){
			factorName = factorName.replace("SO2", "<font size='45'> SO</font><font size='4'><small>2</small></font>");
		}
		if(content.contains("NO2")){
			factorName = factorName.replace("NO2", "<font size='45'> NO</font><font size='4'><small>2</small></font>");
		}
		// "O3_8" is first cut to "O3" and then wrapped once; the else branch keeps a plain "O3"
		// from being wrapped a second time.
		if(content.contains("O3_8")){
			factorName = factorName.replace("O3_8", "O3");
			factorName = factorName.replace("O3", "<font size='45'> O</font><font size='4'><small>3</small></font>");
		}else if(content.contains("O3")){
			factorName = factorName.replace("O3", "<font size='45'> O</font><font size='4'><small>3</small></font>");
		}
	}
	return factorName;
}

public void setSixTextColor(TextView textView , String value , int data) {
	// Black text for 51–100, white for 0–50 and for 101 up; a negative data leaves the text colour
	// unchanged.
	textView.setText(value);
	//不同等级所对应的不同颜色
	if(data >= 0 && data <= 50){
		textView.setTextColor(Color.parseColor("#ffffff"));
	}else if(data >= 51 && data <= 100){
		textView.setTextColor(Color.parseColor("#000000"));
	}else if(data >= 101 && data <= 150){
		textView.setTextColor(Color.parseColor("#ffffff"));
	} else if(data >= 151 && data <= 200){
		textView.setTextColor(Color.parseColor("#ffffff"));
	}else if(data >= 201 && data <= 300){
		textView.setTextColor(Color.parseColor("#ffffff"));
	}else if (data >= 301) {
		textView.setTextColor(Color.parseColor("#ffffff"));
	}
}

public int getSixTextColor(double data) {
	//不同等级所对应的不同颜色
	if(data >= 0 && data <= 50){
		return Color.parseColor("#ffffff");
	}else if(data >= 51 && data <= 100){
		return Color.parseColor("#000000");
	}else if(data >= 101 && data <= 150){
		return Color.parseColor("#ffffff");
	} else if(data >= 151 && data <= 200){
		return Color.parseColor("#ffffff");
	}else if(data >= 201 && data <= 300){
		return Color.parseColor("#ffffff");
	}else if (data >= 301) {
		return Color.parseColor("#ffffff");
	}
	// Returned when no band matches; -1 as an ARGB int is opaque white.
	return -1;
}

/**
 * Maps "0", "1" and "2" to the three site type labels; anything else, including null, gives "".
 */
public String returnAllSitesType(String type) {
	String typeStr = "";
	if(!TextUtils.isEmpty(type)){
		if(type.equals("0")){
			typeStr = "区县";
		}else if(type.equals("1")){
			typeStr = "国控";
		}else if(type.equals("2")){
			typeStr = "市控";
		}
	}
	return typeStr;
}

public long getTimeInMillis(String dateTime){
	long time = 0;
	try {
		// Parses in the default time zone; a parse failure gives 0.
		Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		time = calendar.getTimeInMillis();
	} catch (Exception e) {
		e.printStackTrace();
	}
	return time;
}

public CameraUpdate getLaLnAreaInLocated(Context context ,TextView areaText) {
	// Reads the district that getGaoDeLocation stored; the default text matches no list and falls
	// to the last branch.
	String currentLocationArea = (String) SPreferencesmyy.getData(context, Configs.LOCATIONPOSITION, "重庆");
	CameraUpdate cu = null;
		// The first group gets zoom 11, the others zoom 10, each centred on Configs coordinates;
		// any district not listed is shown with the first label at zoom 10.
		if("渝中区".equals(currentLocationArea) ||
				"渝北区".equals(currentLocationArea) || 
				"南岸区".equals(currentLocationArea) ||
				"大渡口区".equals(currentLocationArea) ||
				"北碚区".equals(currentLocationArea) ||
				"巴南区".equals(currentLocationArea) ||
				"沙坪坝区".equals(currentLocationArea) ||
				"九龙坡区".equals(currentLocationArea) ||
				"江北区".equals(currentLocationArea) ||
				"两江新区".equals(currentLocationArea)){
			//主城区
			cu = CameraUpdateFactory.newLatLngZoom(new LatLng(Configs.chongqingLatitude,  Configs.chongqingLongitude) , 11);
			areaText.setText("主城区");
		}else if("璧山区".equals(currentLocationArea) ||
				"大足区".equals(currentLocationArea) ||
				"涪陵区".equals(currentLocationArea) ||
				"合川区".equals(currentLocationArea) ||
				"江津区".equals(currentLocationArea) ||
				"南川区".equals(currentLocationArea) ||
				"綦江区".equals(currentLocationArea) || 
				"荣昌区".equals(currentLocationArea) ||
				"潼南区".equals(currentLocationArea) ||
				"铜梁区".equals(currentLocationArea) ||
				"永川区".equals(currentLocationArea) ||
				"长寿区".equals(currentLocationArea) ||
				"万盛经开区".equals(currentLocationArea)){
			//渝西片区
			cu = CameraUpdateFactory.newLatLngZoom(new LatLng(Configs.chongqingLatitude,  Configs.chongqingLongitude) , 10);
			areaText.setText("渝西片区");
		}else if("城口县".equals(currentLocationArea) ||
				"垫江县".equals(currentLocationArea) ||
				"丰都县".equals(currentLocationArea) ||
				"奉节县".equals(currentLocationArea) ||
				"开州区".equals(currentLocationArea) ||
				"梁平区".equals(currentLocationArea) ||
				"巫山县".equals(currentLocationArea) ||
				"巫溪县".equals(currentLocationArea) ||
				"云阳县".equals(currentLocationArea) ||
				"忠县".equals(currentLocationArea) ||
				"万州区".equals(currentLocationArea)){
			//渝东北片区
			cu = CameraUpdateFactory.newLatLngZoom(new LatLng(Configs.wanzhouLatitude,  Configs.wanzhouLongitude) , 10);
			areaText.setText("渝东北片区");
		}else if("彭水县".equals(currentLocationArea) ||
				"黔江区".equals(currentLocationArea) ||
				"石柱县".equals(currentLocationArea) ||
				"武隆区".equals(currentLocationArea) ||
				"秀山县".equals(currentLocationArea) ||
				"酉阳县".equals(currentLocationArea)){
			//渝东南片区
			cu = CameraUpdateFactory.newLatLngZoom(new LatLng(Configs.qianjiangLatitude,  Configs.qianjiangLongitude) , 10);
			areaText.setText("渝东南片区");
		}else{
			//其他地区
			cu = CameraUpdateFactory.newLatLngZoom(new LatLng(Configs.chongqingLatitude,  Configs.chongqingLongitude) , 10);
			areaText.setText("主城区");
		}
	return cu;
}

/**
   * 根据指定的年月，获取某月的天数
   * @param year
   * @param month
   * @return
   */
public int getDaysByYearMonth(int year, int month) {
	// month is 1-based; the day is set to 1 so that setting the month cannot overflow into the
	// next month.
	Calendar calendar = Calendar.getInstance();
	calendar.set(Calendar.YEAR, year);
	calendar.set(Calendar.MONTH, month - 1);
	calendar.set(Calendar.DATE, 1);
	// roll changes only the day field and wraps within the month, so stepping back from day 1
	// lands on the last day: February of a leap year gives 29 and month 4 gives 30.
	calendar.roll(Calendar.DATE, -1);
	int maxDate = calendar.get(Calendar.DATE);
	return maxDate;
}

/**
 * Returns the number without its unit, so 1536 gives 1.5 (KB) and 1048576 gives 1.0 (MB); the
 * caller must compare the size against the same thresholds to label it.
 */
public float convertFileSizeInt(long filCeSize){  
	float newNum = -1;
	// 1024 * 1024 * 1024 is 1073741824, which still fits in an int, so the product does not
	// overflow before the widening comparison.
	if (filCeSize >= 1024 * 1024 * 1024){// 如果当前Byte的值大于等于1024*1024*1024（GB）
		newNum = (float)filCeSize / (1024 * 1024 * 1024);
	}else if (filCeSize >= 1024 * 1024){// 如果当前Byte的值大于等于1024*1024（MB）
		newNum = (float)filCeSize / (1024 * 1024);
	}else if (filCeSize >= 1024){
		newNum = (float)filCeSize / 1024;// Byte转换为KB
	}else{
		//文件小于1k时直接返回字节数
		newNum = filCeSize; 
	}
	return newNum;
}  

/**
 * Grade name by band; values outside every band, such as negatives, give "".
 */
public String getSixTextGrade(double data) {
	String gradeStr = "";
	//不同等级所对应的等级名称
	if(data >= 0 && data <= 50){
		gradeStr = "优";
	}else if(data >= 51 && data <= 100){
		gradeStr = "良";
	}else if(data >= 101 && data <= 150){
		gradeStr = "轻度";
	} else if(data >= 151 && data <= 200){
		gradeStr = "中度";
	}else if(data >= 201 && data <= 300){
		gradeStr = "重度";
	}else if (data >= 301) {
		gradeStr = "严重";
	}
	return gradeStr;
}


}
