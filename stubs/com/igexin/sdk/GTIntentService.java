// Stand-in for the Getui push SDK (not served by Maven Central). The app's subclass is declared in the
// manifest; the stand-in PushService starts it with one of the actions below, and each call is handed
// to the matching callback on the service's worker thread, as the SDK does.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {
    static final String ACTION_CLIENT_ID = "com.igexin.sdk.standin.CLIENT_ID";
    static final String ACTION_TRANSMIT = "com.igexin.sdk.standin.TRANSMIT";
    static final String ACTION_ONLINE_STATE = "com.igexin.sdk.standin.ONLINE_STATE";
    static final String ACTION_SERVICE_PID = "com.igexin.sdk.standin.SERVICE_PID";
    static final String ACTION_NOTIFICATION_ARRIVED = "com.igexin.sdk.standin.NOTIFICATION_ARRIVED";
    static final String ACTION_NOTIFICATION_CLICKED = "com.igexin.sdk.standin.NOTIFICATION_CLICKED";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (ACTION_CLIENT_ID.equals(action)) {
            onReceiveClientId(context, intent.getStringExtra("clientid"));
        } else if (ACTION_TRANSMIT.equals(action)) {
            onReceiveMessageData(context, new GTTransmitMessage(intent.getByteArrayExtra("payload")));
        } else if (ACTION_ONLINE_STATE.equals(action)) {
            onReceiveOnlineState(context, intent.getBooleanExtra("online", false));
        } else if (ACTION_SERVICE_PID.equals(action)) {
            onReceiveServicePid(context, intent.getIntExtra("pid", 0));
        } else if (ACTION_NOTIFICATION_ARRIVED.equals(action) || ACTION_NOTIFICATION_CLICKED.equals(action)) {
            GTNotificationMessage msg = new GTNotificationMessage(intent.getStringExtra("appid"),
                    intent.getStringExtra("taskid"), intent.getStringExtra("messageid"),
                    context.getPackageName(), intent.getStringExtra("clientid"),
                    intent.getStringExtra("title"), intent.getStringExtra("content"));
            if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
                onNotificationMessageArrived(context, msg);
            } else {
                onNotificationMessageClicked(context, msg);
            }
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
