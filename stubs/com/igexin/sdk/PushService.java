// Stand-in for the Getui push SDK (not served by Maven Central): the SDK's core service, which the app
// subclasses and declares. There is no push server here: on its first start the service gives this
// install a client id and reports it (with its pid and the online state) to the app's GTIntentService;
// a message arrives by starting the service with an extra "payload" (the message body, text or
// bytes), which is passed on to the app's GTIntentService.onReceiveMessageData.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Process;

import java.nio.charset.Charset;
import java.util.UUID;

public class PushService extends Service {
    private static final String PREFS = "getui_standin";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Class<?> receiver = PushManager.findIntentService(this);
        if (receiver == null) {
            return START_NOT_STICKY;
        }
        if (intent != null && intent.hasExtra("payload")) {
            byte[] payload = intent.getByteArrayExtra("payload");
            if (payload == null) {
                String text = intent.getStringExtra("payload");
                payload = text == null ? new byte[0] : text.getBytes(Charset.forName("UTF-8"));
            }
            deliver(receiver, new Intent(GTIntentService.ACTION_TRANSMIT).putExtra("payload", payload));
        } else {
            deliver(receiver, new Intent(GTIntentService.ACTION_SERVICE_PID).putExtra("pid", Process.myPid()));
            deliver(receiver, new Intent(GTIntentService.ACTION_CLIENT_ID).putExtra("clientid", clientId()));
            deliver(receiver, new Intent(GTIntentService.ACTION_ONLINE_STATE).putExtra("online", true));
        }
        return START_STICKY;
    }

    private String clientId() {
        SharedPreferences sp = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cid = sp.getString("clientid", "");
        if (cid.length() == 0) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", cid).commit();
        }
        return cid;
    }

    private void deliver(Class<?> receiver, Intent intent) {
        intent.setClass(this, receiver);
        startService(intent);
    }
}
