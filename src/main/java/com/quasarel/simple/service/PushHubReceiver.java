package com.quasarel.simple.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushHubReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            startWork(context);
        } catch (Exception e) {
            Log.w("PushHubReceiver", "Order polling service could not be started", e);

        }
    }

    public void startWork(Context context) {
        // Checks the order polling service; a check starts polling only when no timer is pending.
        Intent check = new Intent("com.quasarel.simple.service.orderpush_action");
        check.setPackage(context.getPackageName());
        check.putExtra("todo", "TODO_CHECK_SERVICE");
        context.startService(check);
    }
}
