/*
 * Static helpers for an Android merchant app, with no instances: unit and display conversion,
 * rounded drawables, toasts and a confirm dialog, keyboard and network checks, URL and
 * query-string handling, date and month comparison, file and media paths, image download and
 * saving, and parsing and formatting of numbers. Account data moves through SharedPreferences:
 * saveAccountLoginResponse writes a fixed set of keys, saveOpend0Response rewrites the two
 * settlement keys, and clearAccountInfo blanks the keys it lists. priceToTTS turns a decimal price
 * into Chinese numeral text ending in 元, and priceMediaSourceByText maps that text to
 * per-character sound names. The static showAlert flag is the one piece of state shared between
 * calls.
 */
package com.quasarel.simple.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.PayBillLoginResponse;
import com.quasarel.simple.push.PushService;
import com.quasarel.simple.view.PublicDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class Tools {
	public static String getDeviceSN() {
		return Build.SERIAL;
	}

	// dp 转换 px
	public static int dp2px(Context context, int dp) {
		// Scales by display density and adds 0.5 so the int cast rounds to nearest; at density
		// 1.5, 3 dp gives 3*1.5+0.5 = 5.0, so 5 px.
		float f = context.getResources().getDisplayMetrics().density;
		return (int) (dp * f + 0.5F);
	}

	// px 转换 dp
	public static int px2dp(Context context, int px) {
		// Inverse of dp2px with the same rounding; at density 1.5, 5 px gives 5/1.5+0.5 ≈ 3.83,
		// cast to 3 dp.
		float f = context.getResources().getDisplayMetrics().density;
		return (int) (px / f + 0.5F);
	}

	/**
	 * Compresses to JPEG at quality 100 and Base64-encodes the bytes with flag 0; JPEG keeps no
	 * alpha channel, so transparent pixels do not survive.
	 */
	public static String bitmaptoString(Bitmap bitmap) {
		// 将Bitmap转换成字符串
		String string = null;
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
		byte[] bytes = bStream.toByteArray();
		string = Base64.encodeToString(bytes, 0);
		return string;
	}

	/**
	 * RoundRectShape takes eight radii, an x and y pair for each of the four corners, so every
	 * corner gets the same dp-derived radius; the null arguments mean no inner hole.
	 */
	public static Drawable getCornerColorDrawable(Context c, int nColor,
			int nDpCornerRadius) {
		float fRadius = Tools.dp2px(c, nDpCornerRadius);
		float[] outerRadius = new float[] { fRadius, fRadius, fRadius, fRadius,
				fRadius, fRadius, fRadius, fRadius };
		RoundRectShape sh = new RoundRectShape(outerRadius, null, null);
		ShapeDrawable dr = new ShapeDrawable(sh);
		dr.getPaint().setAntiAlias(true);
		dr.getPaint().setStyle(Paint.Style.FILL);
		dr.getPaint().setColor(nColor);

		return dr;
	}

	/**
	 * Same shape as getCornerColorDrawable but without fill style or colour, so the caller sets
	 * those on getPaint().
	 */
	public static ShapeDrawable getRoundRectShapeDrawable(Context c,
			int nDpCornerRadius) {
		float fRadius = Tools.dp2px(c, nDpCornerRadius);
		float[] outerRadius = new float[] { fRadius, fRadius, fRadius, fRadius,
				fRadius, fRadius, fRadius, fRadius };
		RoundRectShape sh = new RoundRectShape(outerRadius, null, null);
		ShapeDrawable dr = new ShapeDrawable(sh);
		dr.getPaint().setAntiAlias(true);

		return dr;
	}

	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * True while a dialog opened by showMsgDialog is showing; blocks a second dialog from stacking
	 * on top.
	 */
	private static boolean showAlert;

	/**
	 * Returns at once if a dialog is already up, so a burst of calls shows only the first message.
	 */
	public static void showMsgDialog(final Context context, String msg) {
		if (showAlert) {
			return;
		}

		final PublicDialog dialog = new PublicDialog(context);
		dialog.setTitle("");
		dialog.setMessage(msg);
		dialog.VisibileLine();
		dialog.VisibileLine_center();
		dialog.setRightBtn(R.string.confirm, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The flag is cleared only here, in the confirm button handler, so only that click
				// lets the next message through.
				showAlert = false;
			}
		});
		dialog.show();
		// Set after show() so the guard above covers every later call until confirm is pressed.
		showAlert = true;
	}

	public static void hidenKeyBoard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showKeyBoard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example by
		// hidenKeyBoard.
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 获取手机的宽度
	 */
	public static int getScreenWidth(Context context) {
		// Width in pixels of the default display, as reported by the deprecated
		// Display.getWidth().
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		return width;
	}

	public static float getScreenDensity(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}

	/**
	 * False when there is no connectivity service or no active network; otherwise the active
	 * network's connected state.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager conMgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr == null) {
			return false;
		}

		NetworkInfo gNetInfo = conMgr.getActiveNetworkInfo();
		if (gNetInfo == null) {
			return false;
		}

		if (gNetInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Appends one key=value pair, URL-encoding only the value, with null sent as an empty value;
	 * an empty or null url is returned as is.
	 */
	public static String genUrlWithParam(String url, String key, String value) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}

		String nUrl = url;
		// A "?" after index 0 means a query exists, so "&" joins; "a/p" with k,v gives "a/p?k=v",
		// and "a/p?x=1" gives "a/p?x=1&k=v".
		if (nUrl.indexOf("?") > 0) {
			nUrl += "&";
		} else {
			nUrl += "?";
		}

		nUrl += key + "=" + URLEncoder.encode(value != null ? value : "");

		return nUrl;
	}

	/**
	 * Returns the two parts only for exactly one comma; "1,2,3" gives null, and "1," also gives
	 * null because split drops the trailing empty part.
	 */
	public static String[] splitLngLat(String auxiStr) {
		if (!TextUtils.isEmpty(auxiStr)) {
			String[] strs = auxiStr.split(",");
			if (strs != null && strs.length == 2) {
				return strs;
			}
		}

		return null;
	}

	public static String getQueryParam(String url, String key) {

		String params = "";
		if (TextUtils.isEmpty(url)) {
			return params;
		}
		String result = "";
		// Splits the whole string on "&" only, so text before a "?" stays glued to the first key;
		// "u?a=1&b=2" yields the keys "u?a" and "b".
		String[] pis = url.split("&");

		if (pis != null) {
			for (String param : pis) {
				if (TextUtils.isEmpty(param)) {
					continue;
				}
				// Only the part between the first and second "=" becomes the value, so "a=b=c"
				// yields "b" for key "a".
				String[] kv = param.split("=");
				String k = "";
				String v = "";

				if (kv != null) {
					if (kv.length > 0) {
						k = kv[0];
					}

					if (kv.length > 1) {
						v = URLDecoder.decode(kv[1]);
					}
				}

				// The first matching key wins; a missing key or a key without "=" gives an empty
				// string.
				if (!TextUtils.isEmpty(k) && k.equals(key)) {
					result = v;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Reversed from the usual comparator sign: returns 1 when current is earlier than before, -1
	 * when later, 0 when equal; "2020-01-01" against "2020-01-02" gives 1.
	 */
	public static int compareDate(String current, String before) {

		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");

		try {
			Date now = simpleDate.parse(current);
			Date date = simpleDate.parse(before);
			if (now.before(date)) {
				return 1;
			} else if (now.after(date)) {
				return -1;
			} else {
				return 0;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// An unparsable date also returns 0, so callers cannot tell it from equal dates.
			return 0;
		}

	}

	/**
	 * Returns null when the package info lookup throws.
	 */
	public static synchronized String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(),
					0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same sign rule as compareDate at month precision, so any two days in one month compare as 0.
	 */
	public static int compareMonth(String current, String before) {

		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM");

		try {
			Date now = simpleDate.parse(current);
			Date date = simpleDate.parse(before);
			if (now.before(date)) {
				return 1;
			} else if (now.after(date)) {
				return -1;
			} else {
				return 0;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

	}

	/**
	 * Starts PushService with an explicit intent; the service itself decides what push setup to
	 * run.
	 */
	public static void initXGPush(Context ctx) {

		Intent intent = new Intent(ctx, PushService.class);
		ctx.startService(intent);

	}

	/**
	 * Logs every entry under the "wowo" tag by calling toString on each key and value.
	 */
	public static void printHashMap(HashMap ht) {
		Config.Log("wowo", "print HashMap");
		Set<?> s = ht.entrySet();
		Iterator<?> it = s.iterator();

		while (it.hasNext()) { // 遍历整个哈希表
			Map.Entry<Object, Object> en = (Map.Entry<Object, Object>) it.next();
			Config.Log("wowo", "key: " + en.getKey().toString()); // 输出该条信息的键
			Config.Log("wowo", "value: " + en.getValue().toString()); // 输出该信息的值
		}
	}

	/**
	 * Copies the current filters into an array one longer and places the new filter last, so
	 * existing filters keep their order and run first.
	 */
	public static void addEditTextFilter(EditText editText,
			InputFilter filterToBeAdded) {
		InputFilter[] oldFilters = editText.getFilters();
		int inputFilterCount = (oldFilters != null ? oldFilters.length : 0) + 1;
		InputFilter[] newFilters = new InputFilter[inputFilterCount];
		if (oldFilters != null && oldFilters.length > 0) {
			System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
		}

		newFilters[oldFilters.length] = filterToBeAdded;
		editText.setFilters(newFilters);
	}

	public static boolean isSdcardMounted() {
		if (Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())) {
			return true;
		}

		return false;
	}

	/**
	 * Joins the external storage root with "Android/data/<package>", for example
	 * "/storage/emulated/0/Android/data/<package>".
	 */
	public static String getExternalPackageDir(Context context) {
		String externalPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		String dataDir = "Android/data/" + context.getPackageName();

		String ret = concatPath(externalPath, dataDir);
		return ret;
	}

	/**
	 * Inserts a separator only when leftPath does not already end with one; rightPath is appended
	 * unchanged, so a leading separator on it is kept.
	 */
	public static String concatPath(String leftPath, String rightPath) {
		StringBuilder builder = new StringBuilder();
		builder.append(leftPath);
		if (!leftPath.endsWith(File.separator)) {
			builder.append(File.separator);
		}

		builder.append(rightPath);

		return builder.toString();
	}

	/**
	 * Returns an absolute path for file: URIs, the media DATA column for content: URIs, and an
	 * empty string for null, other schemes, a missing column, an empty cursor or any exception.
	 */
	public static String getPathFromMediaUri(Context ctx, Uri imageUri) {
		String path = "";

		if (imageUri == null) {
			return path;
		}

		try {
			ContentResolver rsl = ctx.getContentResolver();
			if (ContentResolver.SCHEME_FILE.equals(imageUri.getScheme())) {
				File file = new File(imageUri.getPath());
				path = file.getAbsolutePath();

			} else if (ContentResolver.SCHEME_CONTENT.equals(imageUri
					.getScheme())) {
				String[] columns = new String[] { MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.DISPLAY_NAME };
				Cursor cursor = null;
				try {
					cursor = rsl.query(imageUri, columns, null, null, null);
					// moveToFirst fails on an empty result, so only the first row is read; the
					// finally block closes the cursor on every path.
					if (cursor != null && cursor.moveToFirst()) {
						int idx = cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						if (idx != -1) {
							path = cursor.getString(idx);
						}
					}
				} catch (Exception e) {

				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		} catch (Exception ex) {
		}

		return path;
	}

	/**
	 * Blocking HTTP GET with 10-second connect and read timeouts; Android rejects network calls on
	 * the main thread, so callers need a background thread.
	 */
	public static Bitmap loadNetImage(String uri) {
		Bitmap bm = null;
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		try {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();

			URL url = new URL(uri);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("GET");
			conn.connect();

			inputStream = conn.getInputStream();

			// Reads in 4 KB chunks until read returns -1 at end of stream, accumulating the whole
			// body in memory before decoding.
			byte[] tmp = new byte[4096];
			int len = inputStream.read(tmp);
			while (len > 0) {
				outStream.write(tmp, 0, len);
				len = inputStream.read(tmp);
			}

			byte[] byteData = outStream.toByteArray();
			outStream.close();
			inputStream.close();

			// An empty body skips decoding; any exception, or bytes BitmapFactory cannot decode,
			// leaves the result null.
			if (byteData != null && byteData.length > 0) {
				bm = BitmapFactory.decodeByteArray(byteData, 0, byteData.length);
			}
		} catch (Exception e) {
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception ex) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		return bm;
	}

	/**
	 * Writes an empty string to each listed key rather than removing it, and commit() writes
	 * synchronously.
	 */
	public static void clearAccountInfo(SharedPreferences sp) {
		SharedPreferences.Editor editor = sp.edit();

		editor.putString("prefs_str_account_id", "");
		editor.putString("prefs_str_account_type", "");

		editor.putString("prefs_str_supplierid", "");
		editor.putString("prefs_str_suppliername", "");

		editor.putString("prefs_str_storeid", "");
		editor.putString("prefs_str_storename", "");

		editor.putString("prefs_str_ispaybill", "");
		editor.putString("prefs_str_audstate", "");

		editor.putString("prefs_str_errorflag", "");
		editor.putString("prefs_str_redircturl", "");
		editor.putString("prefs_str_shopdetailurl", "");
		editor.putString("prefs_str_addshopurl", "");

		editor.putString("prefs_str_shoponline", "");
		editor.putString("prefs_str_allrebate", "");

		editor.putString("prefs_str_casherqrcodeurl", "");
		editor.putString("prefs_str_shopqrcodeurl", "");

		editor.putString("prefs_str_deviceapply_show", "");
		editor.putString("prefs_str_mydevice_show", "");
		editor.putString("prefs_str_server_allowshow_mscard", "");
		editor.putString("prefs_str_order_broadcast", "");
		editor.putString("prefs_str_order_msgpush", "");

		editor.putString("prefs_str_ischeck", "");
		editor.putString("prefs_str_qbill", "");
		editor.putString("prefs_str_cactivity", "");
		editor.putString("prefs_str_isrefund", "");

		editor.putString("prefs_str_suppliertype", "");
		editor.putString("prefs_str_perupdatetype", "");

		editor.putString("prefs_str_delegatemodelurl", "");
		editor.putString("prefs_str_delegatesimpleurl", "");

		editor.putString("prefs_str_showpayaccount", "");
		editor.putString("prefs_str_paylistdesc", "");
		editor.putString("prefs_str_showrefund", "");
		editor.putString("prefs_str_shoppic", "");
		editor.putString("prefs_str_issupdel", "");
		editor.putString("prefs_str_audstatetxt", "");

		editor.putString("prefs_str_islogin", "");
		editor.putString("prefs_manager_name", "");

		editor.putString("prefs_settlement_d0", "");
		editor.putString("prefs_settlement_d0_title", "");

		editor.putString("prefs_top_module", "");
		editor.putString("prefs_fun_module", "");

		editor.commit();
	}

	/**
	 * Stores the login fields only when the response's ret is "0"; otherwise the editor commits
	 * with no changes.
	 */
	public static void saveAccountLoginResponse(PayBillLoginResponse prf,
			SharedPreferences sp) {
		SharedPreferences.Editor editor = sp.edit();
		if (prf != null && "0".equals(prf.getRet())) {
			// Hands the response's module list to the app cache before any preference is written.
			MyAppCache.from(WoApplication.getContext()).initMainReq(
					prf.getOmoduelist());

			editor.putString("prefs_str_account_id", prf.getAccountid());
			editor.putString("prefs_str_account_type", prf.getAccounttype());

			editor.putString("prefs_str_supplierid", prf.getSupplierid());
			editor.putString("prefs_str_suppliername", prf.getSuppliername());

			editor.putString("prefs_str_storeid", prf.getStoreid());
			editor.putString("prefs_str_storename", prf.getStorename());

			editor.putString("prefs_str_ispaybill", prf.getIspaybill());
			editor.putString("prefs_str_audstate", prf.getAudstate());

			editor.putString("prefs_str_errorflag", prf.getErrorflag());
			editor.putString("prefs_str_redircturl", prf.getRedircturl());
			editor.putString("prefs_str_shopdetailurl", prf.getShopdetailurl());
			editor.putString("prefs_str_addshopurl", prf.getAddshopurl());

			editor.putString("prefs_str_shoponline", prf.getShoponline());
			editor.putString("prefs_str_allrebate", prf.getAllrebate());

			editor.putString("prefs_str_casherqrcodeurl",
					prf.getCasherqrcodeurl());
			editor.putString("prefs_str_shopqrcodeurl", prf.getShopqrcodeurl());

			editor.putString("prefs_str_deviceapply_show",
					prf.getDeviceapplyentrance());
			editor.putString("prefs_str_mydevice_show",
					prf.getMydeviceapplyentrance());
			editor.putString("prefs_str_server_allowshow_mscard",
					prf.getShowmsfun());
			editor.putString("deviceapplyhostermobile",
					prf.getDeviceapplyhostermobile());

			// These three values are only written when non-empty, so an empty field in the
			// response keeps the earlier stored value.
			String broadcast = prf.getBroadcast();
			if (!TextUtils.isEmpty(broadcast)) {
				editor.putString("prefs_str_order_broadcast", broadcast);
			}

			String msgPush = prf.getMsgpush();
			if (!TextUtils.isEmpty(msgPush)) {
				editor.putString("prefs_str_order_msgpush", msgPush);
			}

			String isCheck = prf.getIscheck();
			if (!TextUtils.isEmpty(isCheck)) {
				editor.putString("prefs_str_ischeck", isCheck);
			}
			editor.putString("prefs_str_qbill", prf.getQbill());
			editor.putString("prefs_str_cactivity", prf.getCactivity());

			editor.putString("prefs_str_isrefund", prf.getIsrefund());
			editor.putString("prefs_str_suppliertype", prf.getSuppliertype());
			editor.putString("prefs_str_perupdatetype", prf.getPerupdatetype());
			editor.putString("prefs_str_delegatemodelurl",
					prf.getDelegatemodelurl());
			editor.putString("prefs_str_delegatesimpleurl",
					prf.getDelegatesimpleurl());
			editor.putString("prefs_str_showpayaccount",
					prf.getShowpayaccount());
			editor.putString("prefs_str_paylistdesc", prf.getPaylistdesc());

			editor.putString("prefs_str_showrefund", prf.getShowrefund());
			editor.putString("prefs_str_shoppic", prf.getShoppic());
			editor.putString("prefs_str_issupdel", prf.getIssupdel());
			editor.putString("prefs_str_audstatetxt", prf.getAudstatetxt());

			// Marks the session as logged in; clearAccountInfo resets this key to an empty string.
			editor.putString("prefs_str_islogin", "1");
			editor.putString("prefs_manager_name", prf.getManagername());

			editor.putString("prefs_settlement_d0", prf.getSettlementd0());
			editor.putString("prefs_settlement_d0_title",
					prf.getSettlementd0title());
			// Both module lists are stored as Gson JSON strings and must be deserialized with a
			// matching type when read back.
			editor.putString("prefs_top_module",
					new Gson().toJson(prf.getCmodulelist()));
			editor.putString("prefs_fun_module",
					new Gson().toJson(prf.getMmoduelist()));
		}
		editor.commit();
	}

	/**
	 * Rewrites the same two settlement keys that saveAccountLoginResponse fills at login.
	 */
	public static void saveOpend0Response(String d0, String desc,
			SharedPreferences sp) {
		SharedPreferences.Editor edit = sp.edit();

		edit.putString("prefs_settlement_d0", d0);
		edit.putString("prefs_settlement_d0_title", desc);

		edit.commit();
	}

	/**
	 * Returns the top activity's simple class name, or an empty string when there is none or the
	 * lookup throws.
	 */
	public static String getTopActivityName(Activity c) {
		String actName = "";

		try {
			Activity topActivity = Tools.getTopActivity(c);
			if (topActivity != null) {
				actName = topActivity.getClass().getSimpleName();
			}
		} catch (Exception ex) {

		}

		return actName;
	}

	public static Activity getTopActivity(Activity c) {
		CloseActivityStack stack = CloseActivityStack.from(c);

		return stack.getTopActivity();
	}

	/**
	 * Builds numeral-and-unit text from a price string; "10500.5" becomes "1万05百.5元" and "12"
	 * becomes "十2元". A non-empty result always ends in 元, while an empty string, or any exception
	 * during building, yields "".
	 */
	public static String priceToTTS(String price) {
		String tts = "";

		try {
			StringBuilder ttsBuilder = new StringBuilder();
			if (!TextUtils.isEmpty(price)) {

				String yuanStr = null;
				String jiaoStr = null;

				// Splits at the first dot: "3.5" gives whole "3" and fraction "5", ".5" gives only
				// a fraction, and no dot makes the whole string the whole part.
				int pos = price.indexOf(".");
				if (pos > 0) {
					yuanStr = price.substring(0, pos);
					jiaoStr = price.substring(pos + 1);
				} else if (pos == 0) {
					jiaoStr = price.substring(pos + 1);
				} else {
					yuanStr = price;
				}

				// The unit map is keyed by loopNum, the digit's position counted from the right
				// starting at 1; positions past 12 find no unit and add nothing.
				if (yuanStr != null) {
					HashMap<Integer, String> yuanMap = new HashMap<Integer, String>();
					yuanMap.put(1, "");
					yuanMap.put(2, "十");
					yuanMap.put(3, "百");
					yuanMap.put(4, "千");
					yuanMap.put(5, "万");
					yuanMap.put(6, "十");
					yuanMap.put(7, "百");
					yuanMap.put(8, "千");
					yuanMap.put(9, "亿");
					yuanMap.put(10, "十");
					yuanMap.put(11, "百");
					yuanMap.put(12, "千");

					for (int i = 0; i < yuanStr.length(); i++) {
						int loopNum = yuanStr.length() - i;
						// whether the unit for this position is spoken
						boolean isAppend = true;
						char ch = yuanStr.charAt(i);
						// A lone "0" is kept so "0" becomes "0元"; in longer numbers zeros either
						// speak a section unit or are folded into a single spoken 零.
						if (ch == '0') {
							isAppend = false;
							if (yuanStr.length() == 1) {
								ttsBuilder.append(ch);
							} else {
								// loopNum % 4 == 1 marks the last digit of a four-digit section
								// (ones, 万 or 亿); loopIdx is its index and start is the section's
								// first digit.
								if (loopNum % 4 == 1) {
									// For "100000", at i=1 loopNum is 5, loopPos is 4, loopIdx is
									// 1 and start is 0; "10" is not all zeros, so 万 is spoken,
									// giving "十万".
									int loopPos = (loopNum - 1) / 4 * 4;
									int loopIdx = yuanStr.length() - loopPos
											- 1;

									int start = Math.max(0, loopIdx - 4 + 1);
									boolean isAllZero = true;
									for (int j = start; j <= loopIdx; j++) {
										if (yuanStr.charAt(j) != '0') {
											isAllZero = false;
											break;
										}
									}

									// a zero on a 万/亿 position still speaks its unit
									if (!isAllZero) {
										isAppend = true;
									}

								} else {

									// loopIdx here is the index of the last digit in this zero's
									// four-digit section, the bound for the look-ahead below.
									int loopPos = (loopNum - 1) / 4 * 4;
									int loopIdx = yuanStr.length() - loopPos
											- 1;

									// A zero on a 千 position may be spoken even after other zeros,
									// and any zero right after a non-zero digit counts as a run
									// start.
									boolean preChAppend = (loopNum % 4 == 0);
									if (i > 0 && yuanStr.charAt(i - 1) != '0') {
										preChAppend = true;
									}

									// Scans only to the end of the current section, so zeros
									// before the next section break are never spoken.
									boolean nextChAppend = false;
									for (int j = i + 1; j <= loopIdx; j++) {
										if (yuanStr.charAt(j) != '0') {
											nextChAppend = true;
											break;
										}
									}

									// Emits one "0" only when a zero run starts and a non-zero
									// digit follows in the same section; in "10500" the zero after
									// 1万 is spoken, but the trailing "00" is not.
									if (preChAppend && nextChAppend) {
										ttsBuilder.append(ch);
									}
								}
							}

						} else if (ch == '1') {

							// a leading "1" before 十 is not spoken
							if (i != 0 || yuanStr.length() % 4 != 2) {
								ttsBuilder.append(ch);
							}
						} else {
							ttsBuilder.append(ch);
						}

						// isAppend is false for most zeros, so they add no unit; units at
						// positions 1 and beyond 12 are empty or missing and also add nothing.
						if (isAppend) {
							String unit = yuanMap.get(loopNum);
							if (!TextUtils.isEmpty(unit))
								ttsBuilder.append(unit);
						}
					}

					// The fraction is kept verbatim, trailing zeros included, so "3.50" gives
					// "3.50元", while an all-zero fraction is dropped, so "3.00" gives "3元".
					if (!TextUtils.isEmpty(jiaoStr)) {
						boolean isZero = true;
						for (int i = 0; i < jiaoStr.length(); i++) {
							int ch = jiaoStr.charAt(i);
							if (ch != '0') {
								isZero = false;
								break;
							}
						}

						if (!isZero) {
							ttsBuilder.append(".");
							ttsBuilder.append(jiaoStr);
						}
					}

				}

			}

			tts = ttsBuilder.toString();
		} catch (Exception e) {

		}

		if (!TextUtils.isEmpty(tts)) {
			tts += "元";
		}

		return tts;
	}

	/**
	 * Maps each character of priceToTTS output to a sound name and skips characters with no entry;
	 * "十2元" gives ["shi", "er", "yuan"].
	 */
	public static List<String> priceMediaSourceByText(String priceStr) {
		List<String> soundPool = new ArrayList<String>();

		if (!TextUtils.isEmpty(priceStr)) {
			HashMap<String, String> ttsMap = new HashMap<String, String>();
			ttsMap.put("0", "ling");
			ttsMap.put("1", "yi");
			ttsMap.put("2", "er");
			ttsMap.put("3", "san");
			ttsMap.put("4", "si");
			ttsMap.put("5", "wu");
			ttsMap.put("6", "liu");
			ttsMap.put("7", "qi");
			ttsMap.put("8", "ba");
			ttsMap.put("9", "jiu");
			ttsMap.put(".", "dian");

			ttsMap.put("十", "shi");
			ttsMap.put("百", "bai");
			ttsMap.put("千", "qian");
			ttsMap.put("万", "wan");

			ttsMap.put("亿", "yii");
			ttsMap.put("元", "yuan");

			for (int i = 0; i < priceStr.length(); i++) {
				String ch = priceStr.substring(i, i + 1);

				String sound = ttsMap.get(ch);
				if (!TextUtils.isEmpty(sound))
					soundPool.add(sound);
			}
		}

		return soundPool;
	}

	/**
	 * Returns an Arrays.asList view of the split, which is fixed-size, so add or remove on it
	 * throws; null input gives a new empty ArrayList.
	 */
	public static List<String> explodeString(String string, String regex) {
		String[] src = null;
		List<String> list = null;

		// An empty string splits into one empty element, so "" gives a list of size 1.
		if (string != null
				&& (src = string.split(regex)) != null) {
			list = Arrays.asList(src);
		}

		return list != null ? list : new ArrayList<String>();
	}

	/**
	 * Joins elements with the separator between them but not after the last; a null element is
	 * appended as "null" by StringBuilder, and a null list gives "".
	 */
	public static String implodeString(List<String> list, String regex) {
		String explodeStr = null;

		if (list != null) {
			StringBuilder str = new StringBuilder();

			for (int i = 0; i < list.size(); i++) {
				String temp = list.get(i);
				str.append(temp);

				if (i != list.size() - 1) {
					str.append(regex);
				}
			}
			explodeStr = str.toString();
		}

		return explodeStr != null ? explodeStr : "";
	}

	public static boolean isPhoneNumber(String phoneNum) {
		boolean isOk = false;

		try {
			// Accepts exactly 11 ASCII digits starting with 1; spaces, a leading "+" or a country
			// code fail the match.
			String matchstr = "^1[0-9]{10}$";
			Pattern pattern = Pattern.compile(matchstr);
			if (phoneNum != null && pattern.matcher(phoneNum).matches()) {
				isOk = true;
			}
		} catch (Exception e) {
		}

		return isOk;
	}

	/**
	 * Returns true only when MediaStore returns a non-empty URI for the inserted image; any
	 * exception returns false.
	 */
	public static boolean saveBitmapIntoMedia(Context ctx, Bitmap bm) {
		boolean isOk = false;

		try {
			String strUri = MediaStore.Images.Media.insertImage(
					ctx.getContentResolver(), bm, "", "");
			if (!TextUtils.isEmpty(strUri)) {
				isOk = true;
				// Asks the media scanner to rescan the external storage root after a successful
				// insert.
				ctx.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.parse("file://"
										+ Environment
												.getExternalStorageDirectory())));
			}
		} catch (Exception e) {
		}

		return isOk;
	}

	/**
	 * getApplicationInfo throws when the package is unknown, which leaves info null and returns
	 * false.
	 */
	public static boolean checkApkExist(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName))
			return false;

		ApplicationInfo info = null;
		try {
			info = context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (Exception ex) {
		}

		return info != null;
	}

	/**
	 * Exceptions are swallowed, so an unparsable URL or no app that handles ACTION_VIEW does
	 * nothing.
	 */
	public static void openUrl(Context ctx, String url) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			ctx.startActivity(intent);
		} catch (Exception ex) {

		}
	}

	/**
	 * Stores today's date as yyyy-MM-dd in the default time zone under a key equal to the account
	 * string itself.
	 */
	public static void setIsTodaySettedNYR(Context ctx, String account) {
		try {
			long curTime = System.currentTimeMillis();
			Date date = new Date(curTime);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String dateStr = dateFormat.format(date);
			if (dateStr != null) {
				Prefs.from(ctx).edit()
						.putString(account, dateStr).commit();
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * True only when the date stored for this account equals today's date formatted the same way,
	 * so the flag lapses at local midnight.
	 */
	public static boolean getIsTodaySettedNYR(Context ctx, String account) {
		boolean isTodaySetted = false;
		try {
			String dateStr = Prefs.from(ctx).sp()
					.getString(account, "");
			if (!TextUtils.isEmpty(dateStr)) {
				long curTime = System.currentTimeMillis();
				Date date = new Date(curTime);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String todayDateStr = dateFormat.format(date);

				if (dateStr.equals(todayDateStr)) {
					isTodaySetted = true;
				}
			}
		} catch (Exception ex) {

		}

		return isTodaySetted;
	}
	
	/**
	 * Returns dftVal for null, empty, out-of-range or non-numeric input, and for "12.5", because
	 * parseInt accepts no decimal point.
	 */
	public static int parseInt(String val, int dftVal) {
		try {
			dftVal = Integer.parseInt(val);
		} catch (Exception ex) {

		}
		
		return dftVal;
	}

	/**
	 * Returns dftVal for null or unparsable input; parseFloat trims whitespace and accepts forms
	 * such as "1e3".
	 */
	public static float parseFloat(String val, float dftVal) {
		try {
			dftVal = Float.parseFloat(val);
		} catch (Exception ex) {

		}
		
		return dftVal;
	}
	
	/**
	 * Formats to exactly two decimals with DecimalFormat's default HALF_EVEN rounding, so 2.5f
	 * gives "2.50" and 3.456f gives "3.46".
	 */
	public static String formatFloat(float val) {
		String parseVal = "";
		
		try {
			// US symbols fix the decimal mark as "." whatever the device locale, so the output
			// stays machine-parsable.
			DecimalFormat df = new DecimalFormat("0.00",
					DecimalFormatSymbols.getInstance(Locale.US));
			parseVal = df.format(val);
			
			// The "0.00" pattern has no grouping, so this removes commas only if DecimalFormat
			// ever emits any.
			parseVal = parseVal.replaceAll(",", "");
		} catch (Exception ex) {
			
		}
		
		return parseVal;
	}
	
	
}
