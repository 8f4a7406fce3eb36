// Stand-in for the Landi POS printer service (a device): no printer here; it keeps what it is asked to print.
package com.landicorp.android.eptapi;

import android.content.Context;

/** The terminal's device service: a session must be open while a device is used. */
public class DeviceService {

    private static boolean loggedIn;

    public static void login(Context context) {
        loggedIn = true;
    }

    public static void logout() {
        loggedIn = false;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }
}
