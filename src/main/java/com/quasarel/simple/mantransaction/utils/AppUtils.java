/*
 * Reads this app's package details (label, version, package name, icon) through PackageManager,
 * compares dotted three-part version strings, and keeps per-account token entries in the private
 * SharedPreferences file "WWYXAPK". The four token methods derive the same key in the same way. On
 * the "pos" channel it is Build.SERIAL plus the account id; otherwise it is the value cached under
 * the account id, created once from StringUtils.getIMEI plus the account id. saveAuthCooKie stores
 * the current time under that key, getAuthCooKie compares it with now, and delAuthCooKie removes
 * it.
 */
package com.quasarel.simple.mantransaction.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.StringUtils;
import com.quasarel.simple.utils.WoApplication;

import java.util.Date;

public class AppUtils {

    /**
     * Resolves the label through its resource id, so a label written as a literal string in the
     * manifest has labelRes 0 and the lookup throws. Every exception is printed and turns into
     * null. The method is synchronized on the class, like the other package getters, so only one
     * of them runs at a time.
     */
    public synchronized static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true when nowReqversion is the same as or later than paramsVersion, comparing major,
     * minor and patch as integers; null or empty input gives false. For "1.2.3" against "1.2.10",
     * majors and minors tie and 10 >= 3, so the result is true, where comparing the strings as
     * text would rank "1.2.10" lower.
     */
    public static Boolean ifHigherOrEqualParamsVersion(String paramsVersion, String nowReqversion) {
        if (paramsVersion == null || paramsVersion.equals("") || nowReqversion == null || nowReqversion.equals("")) {
            return false;
        }
        String[] paramsVersions = paramsVersion.split("\\.");
        String[] nowParamsVersions = nowReqversion.split("\\.");
        // split drops trailing empty strings, so an input such as "..." yields an empty array and
        // is caught here.
        if (paramsVersions == null || paramsVersions.length == 0 || nowParamsVersions == null || nowParamsVersions.length == 0) {
            return false;
        }
        if (paramsVersions.length == 3 && nowParamsVersions.length == 3) {
            int param1 = Integer.parseInt(paramsVersions[0]);
            int param2 = Integer.parseInt(paramsVersions[1]);
            int param3 = Integer.parseInt(paramsVersions[2]);
            int newParam1 = Integer.parseInt(nowParamsVersions[0]);
            int newParam2 = Integer.parseInt(nowParamsVersions[1]);
            int newParam3 = Integer.parseInt(nowParamsVersions[2]);
            if (newParam1 > param1) {
                return true;
            } else if (newParam1 == param1) {
                if (newParam2 > param2) {
                    return true;
                } else if (newParam2 == param2) {
                    if (newParam3 >= param3) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    public synchronized static String getVersionName(Context context) {
        try {
            PackageManager pkManager = context.getPackageManager();
            PackageInfo packageInfo = pkManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized static int getVersionCode(Context context) {
        try {
            PackageManager pkManager = context.getPackageManager();
            PackageInfo packageInfo = pkManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 is the value callers see when the lookup fails.
        return 0;
    }

    public synchronized static String getPackageName(Context context) {
        try {
            PackageManager pkManager = context.getPackageManager();
            PackageInfo packageInfo = pkManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the app icon's bitmap by casting the Drawable from getApplicationIcon to
     * BitmapDrawable.
     */
    public synchronized static Bitmap getBitmap(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        Drawable d = packageManager.getApplicationIcon(applicationInfo);
        BitmapDrawable bd = (BitmapDrawable) d;
        Bitmap bm = bd.getBitmap();
        return bm;
    }

    //华丽的分割线******************以下为token逻辑******************华丽的分割线//

    /**
     * @return
     * @Description 获取token的存储key
     */
    public static String authCooKieKey(String accountid) {
        // Returns the per-account key. It is stored under the account id so later calls give the
        // same value, except on the "pos" channel, where it is rebuilt from Build.SERIAL on every
        // call and written back.
        Context context = WoApplication.getContext().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("WWYXAPK", Context.MODE_PRIVATE);
        try {
            // GET_META_DATA is needed for info.metaData to hold the manifest meta-data entries;
            // without the flag metaData is null.
            ApplicationInfo info = WoApplication.getWoApplication().getPackageManager().getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData.getString("SPECIFY_CHANNEL");
            if (channel.equals("pos")) {
                String appID = Build.SERIAL + accountid;
                sp.edit().putString(accountid, appID).commit();
                return appID;
            } else {
                // A value cached under the account id wins, and only a missing or empty one is
                // replaced, so the key stays the same across launches for that account.
                String appID = sp.getString(accountid, null);
                if (appID == null || appID.equals("")) {
                    appID = StringUtils.getIMEI(context) + accountid;
                    sp.edit().putString(accountid, appID).commit();
                }
                return appID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Config.Log("*AppUtils.java ---- public static String authCooKieKey(String accountid)****", "读取配置渠道号异常, e => " + e.getMessage());
            String appID = sp.getString(accountid, null);
            if (appID == null || appID.equals("")) {
                appID = StringUtils.getIMEI(context) + accountid;
                sp.edit().putString(accountid, appID).commit();
            }
            return appID;
        }
    }

    /**
     * @return
     * @Description 删除过期token
     */
    public static void delAuthCooKie(String accountid) {
        // Derives the key exactly as authCooKieKey does, repeated inline rather than calling it.
        Context context = WoApplication.getContext().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("WWYXAPK", Context.MODE_PRIVATE);
        String appID;
        try {
            ApplicationInfo info = WoApplication.getWoApplication().getPackageManager().getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData.getString("SPECIFY_CHANNEL");
            if (channel.equals("pos")) {
                appID = Build.SERIAL + accountid;
                sp.edit().putString(accountid, appID).commit();
            } else {
                appID = sp.getString(accountid, null);
                if (appID == null || appID.equals("")) {
                    appID = StringUtils.getIMEI(context) + accountid;
                    sp.edit().putString(accountid, appID).commit();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Config.Log("*AppUtils.java ---- public static void delAuthCooKie(String accountid)****", "读取配置渠道号异常, e => " + e.getMessage());
            appID = sp.getString(accountid, null);
            if (appID == null || appID.equals("")) {
                appID = StringUtils.getIMEI(context) + accountid;
                sp.edit().putString(accountid, appID).commit();
            }
        }
        // Only the time entry stored under the derived key is removed. The account-id-to-key entry
        // remains, so a later saveAuthCooKie reuses the same key.
        sp.edit().remove(appID).commit();
    }

    /**
     * @param accountid
     * @Description 存储token
     */
    public static void saveAuthCooKie(String accountid) {
        Context context = WoApplication.getContext().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("WWYXAPK", Context.MODE_PRIVATE);
        String appID;
        try {
            ApplicationInfo info = WoApplication.getWoApplication().getPackageManager().getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData.getString("SPECIFY_CHANNEL");
            if (channel.equals("pos")) {
                appID = Build.SERIAL + accountid;
                sp.edit().putString(accountid, appID).commit();
            } else {
                appID = sp.getString(accountid, null);
                if (appID == null || appID.equals("")) {
                    appID = StringUtils.getIMEI(context) + accountid;
                    sp.edit().putString(accountid, appID).commit();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Config.Log("*AppUtils.java ---- public static void saveAuthCooKie(String accountid)****", "读取配置渠道号异常, e => " + e.getMessage());
            appID = sp.getString(accountid, null);
            if (appID == null || appID.equals("")) {
                appID = StringUtils.getIMEI(context) + accountid;
                sp.edit().putString(accountid, appID).commit();
            }
        }
        //记录当前时间
        long sysTime = new Date().getTime();
        // The millisecond time is stored as a decimal string, the form getAuthCooKie parses back
        // with Long.valueOf; 1234 becomes "1234". commit() writes synchronously, so the value is
        // stored before the method returns.
        sp.edit().putString(appID, sysTime + "").commit();
    }

    /**
     * @param accountid
     * @return 判断token 超时时间
     */
    public static Boolean getAuthCooKie(String accountid) {
        Context context = WoApplication.getContext().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("WWYXAPK", Context.MODE_PRIVATE);
        String appID;
        try {
            ApplicationInfo info = WoApplication.getWoApplication().getPackageManager().getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData.getString("SPECIFY_CHANNEL");
            if (channel.equals("pos")) {
                appID = Build.SERIAL + accountid;
                sp.edit().putString(accountid, appID).commit();
                Config.Log("AppUtils", " ****** pos token ===> " + appID);
            } else {
                appID = sp.getString(accountid, null);
                Config.Log("AppUtils", " ****** 取出缓存的token ===> " + appID);
                if (appID == null || appID.equals("")) {
                    appID = StringUtils.getIMEI(context) + accountid;
                    sp.edit().putString(accountid, appID).commit();
                    Config.Log("AppUtils", " ****** 新生成的token ===> " + appID);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Config.Log("*AppUtils.java ---- public static Boolean getAuthCooKie(String accountid)****", "读取配置渠道号异常, e => " + e.getMessage());
            appID = sp.getString(accountid, null);
            if (appID == null || appID.equals("")) {
                appID = StringUtils.getIMEI(context) + accountid;
                sp.edit().putString(accountid, appID).commit();
            }
            // On this path the current time is written before the read below, so the comparison
            // sees the time just stored.
            sp.edit().putString(appID, new Date().getTime() + "").commit();
        }

        //获取当前系统时间
        long currentTimeMillis = new Date().getTime();
        //存的token值 否过期
        String appTime = sp.getString(appID, null);

        // A key with no time stored, as after delAuthCooKie or before any saveAuthCooKie, gives
        // false.
        if (appTime == null || appTime.equals("")) {
            return false;
        }
        long token = Long.valueOf(appTime).longValue();
        // True when now is later than the stored millisecond value: a time saved at 1000 and
        // checked at 5000 gives true, and an equal value gives false.
        if (currentTimeMillis > token) {
            return true; //过期
        } else {
            return false; // 没到时候
        }
    }
}
