/*
 * Wraps the app's private wwtPrefs SharedPreferences file. Static helpers store an object as JSON
 * under a key and read it back, and instance methods expose the editor, the raw preferences and
 * checks on the stored account type. Each from call builds a new wrapper, so nothing is cached
 * between calls.
 */
package com.quasarel.simple.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Prefs {
    Context context;
    SharedPreferences sp;

    public static Prefs from(Context context) {
        return new Prefs(context);
    }

    public static void saveJsonInfo(Context context, String key, Object obj) {
        String content = "";
        if (obj != null) {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            content = gson.toJson(obj);
        }

        Prefs.from(context).edit().putString(key, content).commit();
    }

    public static <T> T readJsonInfo(Context context, String key, Class<T> clazz) {
        T obj = null;

        String content = Prefs.from(context).sp().getString(key, "");

        if (!TextUtils.isEmpty(content)) {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            obj = gson.fromJson(content, clazz);
        }

        return obj;
    }

    private Prefs(Context context) {
        this.context = context.getApplicationContext();
        // The preferences come from the passed context while the field keeps the application
        // context; both resolve to the same named file.
        this.sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor edit() {
        return sp.edit();
    }

    public SharedPreferences sp() {
        return sp;
    }

    /**
     * The three account checks compare the stored prefs_str_account_type exactly to 0, 1 or 2. A
     * missing value reads as empty and makes all three false.
     */
    public boolean accountTypeOfSupplier() {
        if ("0".equals(sp().getString("prefs_str_account_type", ""))) {
            return true;
        } else {
            return false;
        }
    }

    public boolean accountTypeOfShop() {
        if ("1".equals(sp().getString("prefs_str_account_type", ""))) {
            return true;
        } else {
            return false;
        }
    }

    public boolean accountTypeOfCasher() {
        if ("2".equals(sp().getString("prefs_str_account_type", ""))) {
            return true;
        } else {
            return false;
        }
    }
}
