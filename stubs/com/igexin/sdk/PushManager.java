// Stand-in for the Getui push SDK (not served by Maven Central): the SDK's entry point. It keeps the
// heartbeat setting and finds the app's GTIntentService subclass among the services of the manifest.
package com.igexin.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private int heartbeatInterval;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean setHeartbeatInterval(Context context, int interval) {
        if (context == null || interval < 0) {
            return false;
        }
        heartbeatInterval = interval;
        return true;
    }

    int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    /** The app's receiving service: the first manifest service that extends GTIntentService. */
    static Class<?> findIntentService(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES);
            if (info.services == null) {
                return null;
            }
            for (ServiceInfo service : info.services) {
                try {
                    Class<?> cls = Class.forName(service.name);
                    if (GTIntentService.class.isAssignableFrom(cls)) {
                        return cls;
                    }
                } catch (ClassNotFoundException e) {
                    // a service of another library: not ours
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no package info: nothing to deliver to
        }
        return null;
    }
}
