package com.quasarel.simple.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushHubReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            startWork(context);
        } catch (Exception e) {

        }
    }

    public void startWork(Context context) {

    }
}
