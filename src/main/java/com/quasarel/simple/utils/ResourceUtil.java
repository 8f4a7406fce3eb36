/*
 * Looks up generated resource ids by name at run time in the calling app's own package, one method
 * per resource type, each passing its type name to Resources.getIdentifier. A name that does not
 * exist yields 0 rather than an exception, so callers should check for 0 before using the id.
 */
package com.quasarel.simple.utils;

import android.content.Context;

public class ResourceUtil {

    /**
     * The context decides both which resources are searched and which package name qualifies the
     * lookup.
     */
    public static int getLayoutId(Context context,String resName) {
        return context.getResources().getIdentifier(resName, "layout",
                context.getPackageName());
    }

    public static int getStringId(Context context,String resName) {
        return context.getResources().getIdentifier(resName, "string",
                context.getPackageName());
    }

    public static int getDrawableId(Context context,String resName) {
        return context.getResources().getIdentifier(resName, "drawable",
                context.getPackageName());
    }

    public static int getStyleId(Context context,String resName) {
        return context.getResources().getIdentifier(resName, "style",
                context.getPackageName());
    }

    public static int getId(Context context,String resName) {
        return context.getResources().getIdentifier(resName, "id",
                context.getPackageName());
    }

    public static int getColorId(Context context,String resName) {
        return context.getResources().getIdentifier(resName, "color",
                context.getPackageName());
    }

    public static int getDimenId(Context context,String resName) {
        return context.getResources().getIdentifier(resName, "dimen",
                context.getPackageName());
    }
    public static int getRawId(Context context,String resName){
    	return context.getResources().getIdentifier(resName, "raw", context.getPackageName());
    }

}
