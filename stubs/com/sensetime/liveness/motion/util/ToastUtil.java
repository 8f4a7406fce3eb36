// Stand-in for the SenseTime face liveness SDK (a camera device): no camera here; the user confirms each motion on screen.
package com.sensetime.liveness.motion.util;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
