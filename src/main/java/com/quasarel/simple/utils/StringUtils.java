/*
 * Static helpers for an Android app: hashing to hex, yyyy-MM-dd date strings relative to now,
 * device identifiers, display formatting and a table from server return codes to user messages.
 * getIMEI keeps its device id stable by caching it both in shared preferences and in a file on
 * external storage, trying those in that order before producing a new one.
 */
package com.quasarel.simple.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class StringUtils {
	
	private static final String IMEI_PATH = "libs/wwyx_guid";
	
	/**
	 * Hashes the bytes of str in the platform default charset into 32 lowercase hex digits; if
	 * anything throws, including a null str, the input itself is returned unchanged.
	 */
	public static String getMD5str(String str){
        MessageDigest messageDigest = null;
        String md5copy = str;

        try{
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();

            messageDigest.update(str.getBytes());

            String result = toHexString(messageDigest.digest(), "");

            md5copy = result;
        }catch(Exception e){
            e.printStackTrace();
        }

        return md5copy;
    }
	
	public static String toHexString(byte[] buffer, String separator){
	        StringBuilder sb = new StringBuilder();
	        int temp = 0;
	        for(byte b : buffer){
	                // Masking turns the signed byte into 0..255, and values under 16 get a leading
	                // zero so each byte is two digits: -1 becomes ff, 10 becomes 0a.
	                temp = b & 0x000000ff;
	                if(temp < 16){
	                        sb.append("0");
	                }
	                sb.append(Integer.toHexString(temp));
	        }
	        return sb.toString();
	}
	
	// 获取当前的时间戳
	public static String getTimeSpan() {
		// Month through second with no year, so the same value recurs each year.
		SimpleDateFormat df = new SimpleDateFormat("MMddHHmmss");
		return df.format(new Date());
	}
	
	public static String getCurrTimeSpan() {
		String result = "";
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(System.currentTimeMillis());
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		result = df.format(ca.getTime());
		return result;
	}
	
	public static String getPreWeekTimeSpan() {
		String result = "";
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(System.currentTimeMillis());
		// One week-of-month step back subtracts seven days, crossing month and year boundaries as
		// needed.
		ca.add(Calendar.WEEK_OF_MONTH, -1);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		result = df.format(ca.getTime());
		return result;
	}
	
	/**
	 * prev month
	 * @param monthNum like 1, 2, 3, 4, 5, 6 ...
	 */
	public static String getPreMonthTimeSpan(int monthNum) {
		String result = "";
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(System.currentTimeMillis());
		ca.add(Calendar.MONTH, -monthNum);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		result = df.format(ca.getTime());
		return result;
	}
	
	/**
	 * True when startDate plus six months falls strictly after endDate, so spans under six months
	 * and ends before the start give true; an end exactly six months on, or any unparsable date,
	 * gives false.
	 */
	public static boolean compareDate(String startDate, String endDate) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date0 = df.parse(startDate);
			Calendar ca0 = Calendar.getInstance();
			ca0.setTime(date0);
			
			Date date1 = df.parse(endDate);
			Calendar ca1 = Calendar.getInstance();
			ca1.setTime(date1);
			
			ca0.add(Calendar.MONTH, 6);
			return ca0.after(ca1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static String getIMSI(Context ctx){
		String IMSI = null;
		
		TelephonyManager telephonyManager = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
		try{
			// Any exception, such as a missing phone permission, is swallowed and treated like a
			// null result.
			IMSI = telephonyManager.getSubscriberId();
		}catch(Exception e){
			
		}
		
		if (IMSI == null) {
			IMSI = "111111111111111111111111";
		}
		return IMSI;
	}
	
	/**
	 * Resolves the id in order: shared preferences, the file on external storage, the telephony
	 * device id, then a random UUID. The winning value is written back so later calls return it; a
	 * file hit only fills the preferences. A null context returns null.
	 */
	public static String getIMEI(Context ctx) {
		if (ctx == null) {
			return null;
		}
		
		SharedPreferences pref = ctx.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		String guid = pref.getString("prefs_str_guid", null);
		if (!TextUtils.isEmpty(guid)) {
			return guid;
		}
		
		String imeiPath = FileUtils.concatPath(Environment.getExternalStorageDirectory().getAbsolutePath(), IMEI_PATH);
		guid = FileUtils.readStringFromFile(new File(imeiPath));
		
		if (!TextUtils.isEmpty(guid)) {
			pref.edit().putString("prefs_str_guid", guid).commit();
			return guid;
		}
		
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			String tmDevice = tm.getDeviceId();
			guid = tmDevice;
		} catch (Exception e) {
			Config.Log("wowo", "getIMEI exception e" + e.getMessage());
		}
		
		// Reached when the device id is null, empty or its lookup threw.
		if (TextUtils.isEmpty(guid)) {
			guid = UUID.randomUUID().toString();
		}
		pref.edit().putString("prefs_str_guid", guid).commit();
		FileUtils.writeStringToFile(guid, new File(imeiPath));
		return guid;
	}
	
	public static String getMacAddress() {
		WifiInfo info = null;
		WifiManager wm = (WifiManager) WoApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        info = wm == null ? null : wm.getConnectionInfo();
		String mac = null;
		
        // When wifi is off it is switched on just long enough to read the connection info, then
        // switched off again.
        if (wm != null && !wm.isWifiEnabled()) {
            wm.setWifiEnabled(true);
            info = wm.getConnectionInfo();
            wm.setWifiEnabled(false);
        }
		mac = info != null ? info.getMacAddress() : null;
		return mac;
	}
	
	/**
	 * Strips all spaces and regroups the characters in fours: "1234 56789" becomes "1234 5678 9".
	 */
	public static String formatString(String p) {
		StringBuffer sb = new StringBuffer();
		p = p.replace(" ", "");
		int len = p.length();
		for(int i=0; i<len; i++) {
			if(i>0 && i%4==0) {
				sb.append(" ");
			}
			sb.append(p.charAt(i));
		}
		return sb.toString();
	}
	
	/**
	 * Scans every installed package for this app's own name and returns its first signing
	 * certificate, or null if none matches.
	 */
	public Signature getPackageSignature(Context context){
	    List<PackageInfo> apps = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
	    Iterator<PackageInfo> iter = apps.iterator();
	    while( iter.hasNext() ) {
	        PackageInfo packageinfo = iter.next();
	        if ( packageinfo.packageName.equals( context.getPackageName() ) ) {
	            return packageinfo.signatures[0];
	        }

	    }
	    return null;
	
	}
	public static String getUserAgent(){
		return System.getProperty("http.agent");
	}
	public static boolean isEmpty(String str) {
		return (str == null || str.length() <= 0) ? true : false;
	}
	/**
	 * Round-trips the text through UTF-8 bytes; a null str throws NullPointerException, and the
	 * empty string is returned only if the encoding exception is thrown.
	 */
	public static String toUtf8(String str) {
		try {
			return new String(str.getBytes("UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * Maps a server return code to a Chinese message for the user; many codes share the generic
	 * system-error text, and any code not listed gives an empty string.
	 */
	public static String getMsg(int retCode) {
		String errMsg = "";
		switch(retCode){
			case 223:
			case 224:
			case 225:
			case 226:
			case 227:
			case 228:
			case 0:
			case 231:
			case 232:
			case 233:
			case 103:
			case 200:
			case 201:
			case 202:
			case 203:
			case 204:
			case 205:
				errMsg = "系统异常，请稍后再试";
				break;
			case 208:
				errMsg = "扣款金额必须大于0";
				break;

			case 209:
			case 210:
				errMsg = "设备ID或者密码错误";
				break;

			case 101:
			case 100:
			case 206:
			case 207:
				errMsg = "卡号或者密码错误";
				break;

			case 211:
				errMsg = "设备已停用";
				break;

			case 214:
				errMsg = "该读卡器尚未登记入库，暂不可用";
				break;

			case 215:
				errMsg = "该3G卡尚未登记入库，暂不可用";
				break;

			case 216:
				errMsg = "该门店不是该打折卡的可用门店";
				break;
			case 212:
				errMsg = "门店不支持窝窝打折卡";
				break;
			case 217:
				errMsg = "该门店参与的窝窝打折卡业务已过期";
				break;

			case 218:
				errMsg = "窝窝打折卡业务已过期";
				break;

			case 219:
				errMsg = "商户-门店结算关系无效";
				break;

			case 220:
				errMsg = "商户-门店结算关系已失效";
				break;

			case 221:
				errMsg = "该窝窝打折卡尚未激活，请联系客服人员";
				break;

			case 222:
				errMsg = "该窝窝打折卡不在有效期";
				break;

			case 213:
				errMsg = "该PAD尚未登记入库，暂不可用";
				break;
				
			case 236:
				errMsg = "每分钟紧急验证次数为1次";
				break;
			case 244:
				errMsg = "该卡尚未激活，请联系客服 400-000-0000";
				break;
				
			case 245:
				errMsg = "该卡已被冻结，请联系客服400-000-0000";
				break;
				
			case 242:
				errMsg = "该卡已被注销";
				break;
				
			case 243:
				errMsg = "该卡已被作废";
				break;
			case 235:
				errMsg = "每分钟刷卡次数不可超过5次";
				break;
			case 234:
				errMsg = "单次刷卡金额不可超过5000元";
				break;
			default:
				break;
		}
		return errMsg;
	}
	
	/**
	 * Turns null into an empty string so callers can append or compare without null checks.
	 */
	public static String getNoNullStr(String input){
		if(!TextUtils.isEmpty(input))
			return input;
		else
			return "";
	}
}
