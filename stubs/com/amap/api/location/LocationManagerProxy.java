// Stand-in for the AMap location SDK (not served): answers from the device's own location service
// (the last fix any enabled provider knows), with no network and no address lookup.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

    private LocationManagerProxy(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /**
     * Delivers the newest last-known fix of the enabled providers once, on the main thread, if there is one.
     */
    public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        listeners.add(listener);
        final Location best = lastKnown();
        if (best == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onLocationChanged(new AMapLocation(best));
                }
            }
        });
    }

    private Location lastKnown() {
        Location best = null;
        if (locationManager == null) {
            return null;
        }
        for (String name : locationManager.getProviders(true)) {
            try {
                Location l = locationManager.getLastKnownLocation(name);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException e) {
                // no location permission: no fix
            }
        }
        return best;
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destory() {
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
