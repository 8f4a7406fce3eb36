/*
 * Picks a device-specific receipt printer at run time from the SPECIFY_CHANNEL value in the app's
 * manifest meta-data, loading the matching vendor class by its name. initPosPrinter builds that
 * printer through a constructor taking a Context and keeps it in printer. registerPrinter lets
 * other code set the printer instead, and getPrinter returns whichever was stored last, or null
 * before either ran. startPrinterService separately starts a vendor service, and only for the
 * hisense channel. Every failure is logged and swallowed, so callers must check getPrinter for
 * null.
 */
package com.quasarel.simple.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quasarel.simple.pos.plugin.PosPrinter;

import java.lang.reflect.Constructor;

public class PosPrinterPlugin {

    /**
     * Null until initPosPrinter succeeds or registerPrinter is called; a failed init leaves any
     * earlier value in place.
     */
    private PosPrinter printer;

    /**
     * Callers outside this package get the instance through MyAppCache, since the constructor is
     * package-private.
     */
    public static PosPrinterPlugin getInstance(Context context) {
        return MyAppCache.from(context).getPosPrinterPluginInstance();
    }

    public final static String SERVICE_CLASS_POS_PRINTER_HISENSE = "com.quasarel.simple.pos.hisense.HisensePosPrinterService";

    public final static String CLASS_SUNMI_POS_PRINTER = "com.quasarel.simple.pos.sunmi.SunmiPosPrinter";
    public final static String CLASS_HISENSE_POS_PRINTER = "com.quasarel.simple.pos.hisense.HisensePosPrinter";
    public final static String CLASS_LIANDI_POS_PRINTER = "com.quasarel.simple.pos.liandi.LiandiPosPrinter";
    public final static String CLASS_WANG_POS_PRINTER = "com.quasarel.simple.pos.wang.WangPosPrinter";

    protected Context context;

    PosPrinterPlugin(Context context) {
        this.context = context;
        printer = null;
    }

    protected void startPrinterService() {
        Config.Log("wowo", "startPrinterService");
        String channel = "";
        String key = "SPECIFY_CHANNEL";

        Intent intent = null;
        try {
            ApplicationInfo appInfo = WoApplication.getWoApplication().getPackageManager()
                    .getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString(key);

            // Only the hisense channel has a service; other channels leave intent null, so nothing
            // starts. A missing meta-data bundle or key makes this line throw, and the catch only
            // logs it.
            if (channel.equals("hisense")) {
                Class<?> clazz = Class.forName(SERVICE_CLASS_POS_PRINTER_HISENSE);
                intent = new Intent();
                intent.setClass(context, clazz);
            }
        } catch (Exception e) {
            Config.Log("wowo", e.getMessage());
        }

        if (intent != null) {
            // Pins the intent to this app's own package, so the service class is resolved only
            // inside the app.
            intent.setPackage(context.getPackageName());
            intent.putExtra("todo", "todo_register_pos_printer");

            context.startService(intent);
        }
    }

    public void initPosPrinter() {
        try {
            Class<?> clazz = null;
            String key = "SPECIFY_CHANNEL";
            String channel = "";
            ApplicationInfo appInfo = WoApplication.getWoApplication().getPackageManager()
                    .getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString(key);

            // Channel values map to vendor classes: hisense, shangmi (Sunmi), wang, and pos
            // (Liandi). Any other value leaves clazz null, so getConstructor below throws and the
            // catch keeps the previous printer.
            if (channel.equals("hisense")) {
                clazz = Class.forName(CLASS_HISENSE_POS_PRINTER);
            } else if (channel.equals("shangmi")) {
                clazz = Class.forName(CLASS_SUNMI_POS_PRINTER);
            } else if (channel.equals("wang")) {
                clazz = Class.forName(CLASS_WANG_POS_PRINTER);
            } else if (channel.equals("pos")) {
                clazz = Class.forName(CLASS_LIANDI_POS_PRINTER);
            }

            // Each vendor class must expose a public constructor taking a Context; a constructor
            // that fails ends in the catch.
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            Object obj = constructor.newInstance(context);

            // A loaded class that does not implement PosPrinter is discarded, and printer keeps
            // its old value.
            if (obj instanceof PosPrinter) {
                printer = (PosPrinter) obj;
            }
        } catch (Exception e) {
            Config.Log("wowo", e.getMessage());
        }
    }

    public void registerPrinter(PosPrinter printer) {
        this.printer = printer;
    }

    public PosPrinter getPrinter() {
        return this.printer;
    }
}
