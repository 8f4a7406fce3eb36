package com.jn.chart.utils;

import android.content.res.Resources;

/**
 * Stand-in for the chart library com.jn.chart (not served): unit conversion for chart sizes.
 */
public final class Utils {
    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
