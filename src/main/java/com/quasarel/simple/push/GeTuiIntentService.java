/*
 * Receives callbacks from the Getui push SDK and turns pass-through payloads into in-app
 * broadcasts, text-to-speech requests and status-bar notifications. onReceiveMessageData decodes
 * each payload as JSON into a PushOrderDetail. It hands that object to startPopView for the order
 * pop-up, and to startPushBroadcast, which reads voice and notification switches from shared
 * preferences to choose between speaking text and posting a notification. Speech goes through
 * startTTSPlay, which falls back to a foreground-service start on API 26+ when a plain start
 * fails. onReceiveClientId saves the client id locally and reports it to the server; the other
 * callbacks only log.
 */
package com.quasarel.simple.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.request.JGetDeviceTokenRequest;
import com.quasarel.simple.entity.PushOrderDetail;
import com.quasarel.simple.mantransaction.main.NotifyClickActivity;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.Random;

/**
 * 继承 GTIntentService 接收来自个推的消息, 所有消息在子线程中回调, 如果注册了该服务, 则务必要在 AndroidManifest中声明, 否则无法接受消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执
 */
public class GeTuiIntentService extends GTIntentService
{

    /**
     * Log tag for most messages here; several log calls pass their own literal tag instead.
     */
    private static final String TAG = "GeTuiIntentService";

    public GeTuiIntentService()
    {

    }

    @Override
    public void onDestroy() {
        Config.Log(TAG, "***** GeTuiIntentService onDestroy ....");
        super.onDestroy();
    }

    @Override
    public void onReceiveServicePid(Context context, int pid)
    {
        Config.Log(TAG, "*****onReceiveServicePid invoked ....");
    }

    /**
     * Channels exist only from API 26, so older versions skip creation, and the compat builder
     * ignores the returned id there. The channel is created once and reused afterwards. Whichever
     * code creates "default" first fixes its settings, because the creation block in
     * startPushBroadcast is skipped once the channel exists.
     */
    private String ensureDefaultChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null
                && manager.getNotificationChannel("default") == null) {
            manager.createNotificationChannel(new NotificationChannel("default", "my_channel", NotificationManager.IMPORTANCE_DEFAULT));
        }
        return "default";
    }

    /**
     * Posts a dismissable notification with the app name as title and the alert as text; tapping
     * it opens NotifyClickActivity.
     */
    private void sendNotfiy(Context context, String alert) {
        Intent notifyintent = new Intent(context, NotifyClickActivity.class);
        // Request code 0 with the same intent, and no flags, means repeated calls reuse one
        // matching PendingIntent rather than creating distinct ones.
        PendingIntent pendingintent = PendingIntent.getActivity(context, 0, notifyintent, 0);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, ensureDefaultChannel(context))
                .setSmallIcon(R.drawable.app__launcher).setContentTitle(context.getString(R.string.app_name))
                .setContentText(alert).setContentIntent(pendingintent);



        NotificationManager notifyManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = notification.build();


        // A random id keeps successive notifications from replacing each other, unless two random
        // values happen to collide.
        notifyManager.notify(new Random().nextInt(), n);
    }

    /**
     * Same as sendNotfiy, but marked ongoing so the user cannot swipe it away. startTTSPlay uses
     * it before a foreground-service start.
     */
    private void sendNotfiyToOnGoingForeground(Context context, String alert) {
        Intent notifyintent = new Intent(context, NotifyClickActivity.class);
        PendingIntent pendingintent = PendingIntent.getActivity(context, 0, notifyintent, 0);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, ensureDefaultChannel(context))
                .setSmallIcon(R.drawable.app__launcher).setContentTitle(context.getString(R.string.app_name))
                .setContentText(alert).setContentIntent(pendingintent).setOngoing(true);



        NotificationManager notifyManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = notification.build();


        notifyManager.notify(new Random().nextInt(), n);
    }

    /**
     * 接收到push消息调用，推送消息体的 payload 内容.(主要使用！)
     * @param context
     * @param msg
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        // The broadcast goes out before the payload is parsed, so receivers are told of every
        // push, including ones that later fail to decode.
        Config.Log(TAG, "onReceiveMessageData invoked ...");
        Intent activityIntent = new Intent("com.quasarel.simple.broadcast.orderpush_action");
        activityIntent.setPackage(getPackageName());
        sendBroadcast(activityIntent);


        byte[] data = msg.getPayload();

        // Decodes with the platform default charset.
        String message = new String(data);
        Config.Log(TAG, " ****** getui push message: " + message);

        Gson gson = new Gson();
        PushOrderDetail orderDetail = null;
        try {
            // Gson returns null for empty input, and malformed JSON is caught here; both cases
            // leave orderDetail null and end the method.
            orderDetail = gson.fromJson(message, PushOrderDetail.class);
        } catch (JsonParseException e) {
            Config.Log(TAG, " ****** getui push message parse exception ===> " + e);
        }
        if (orderDetail == null) {
            return;
        }
        Config.Log("GetuiIntentService","orderDetail type = " + orderDetail.getType());
        Config.Log("GetuiIntentService","orderDetail oid = " + orderDetail.getOid());
        // Only type "1" may raise the order pop-up. Every decoded message, whatever its type,
        // still goes on to startPushBroadcast.
        if("1".equals(orderDetail.getType())){
            Config.Log("GetuiIntentService","type == 1, orderDetail oid = " + orderDetail.getOid());

            startPopView(context, orderDetail);
        }
        // Failures while speaking or notifying are logged and swallowed, so one bad message does
        // not break the SDK callback.
        try{
            startPushBroadcast(context, orderDetail);
        }catch(Exception e){
            Config.Log("GetuiINtentService", " ******* ..startPushBroadcast(context, orderDetail).. exception ===> " + e);
        }
    }

    /**
     * The pop-up broadcast is sent only when the order id and paid amount are both non-empty and
     * the app is marked as opened. Otherwise nothing happens. The whole order object travels as
     * the "order_detail" extra.
     */
    private void startPopView(Context context, PushOrderDetail orderDetail){
        Config.Log("GetuiIntentService","orderDetail oid = " + orderDetail.getOid());
        Config.Log("GetuiIntentService","orderDetail paidamount = " + orderDetail.getPaidamount());

        if(!TextUtils.isEmpty(orderDetail.getOid())
                && !TextUtils.isEmpty(orderDetail.getPaidamount())
                && (WoApplication.isOpened)
                ){

            Config.Log("GetuiIntentService","WoApplication.isOpened = " + WoApplication.isOpened);
            Intent receiveIntent = new Intent("com.shanhui.broadcast.order_push_to_tab_main");
            receiveIntent.setPackage(context.getPackageName());
            receiveIntent.putExtra("order_detail", orderDetail);
            context.sendBroadcast(receiveIntent);
        }
    }

    /**
     * Chooses what a push does from its voice text and message type. The first branch that matches
     * wins, so a message with non-empty voice text never reaches the extra-voice branches.
     */
    private void startPushBroadcast(Context context, PushOrderDetail orderDetail){
        Config.Log(TAG, "*******startPushBroadcast invoked ...");
        SharedPreferences settingPreferences = Prefs.from(context).sp();


        // Voice playback is on only when this setting is exactly "1"; the empty default leaves it
        // off.
        String isOpened = settingPreferences.getString("prefs_str_order_broadcast", "");

        Config.Log("GeTuiInterService", " ***** orderDetail = " + new Gson().toJson(orderDetail));

        String yuyin = orderDetail.getYuyin();

        //type
        String type = orderDetail.getMsgtype();

        // Branch 1: the main voice text is present. It is spoken if voice is enabled. A
        // notification is added only while the app is not opened, the message-push switch is on
        // and a title exists.
        if(!TextUtils.isEmpty(yuyin)){
            if("1".equals(isOpened)){
                ArrayList<String> text_list = new ArrayList<>();
                text_list.add(orderDetail.getYuyin());
                startTTSPlay(context, text_list);
            }

            if(!WoApplication.isOpened){

                // The default "1" means notifications are on until the user stores another value.
                if("1".equals(settingPreferences.getString("prefs_str_order_msgpush", "1"))){
                    if(!TextUtils.isEmpty(orderDetail.getTitle())){
                        this.sendNotfiy(context, orderDetail.getTitle());
                    }
                }
            }


        }else if("1".equals(isOpened) && "0".equals(type) && !TextUtils.isEmpty(orderDetail.getExtrayuyin())){  //未完成订单，催化

            ArrayList<String> text_list = new ArrayList<>();
            text_list.add(orderDetail.getExtrayuyin());
            startTTSPlay(context, text_list);

        }else if("1".equals(isOpened) && ("20".equals(orderDetail.getMsgtype()) || "21".equals(orderDetail.getMsgtype())
                ||"22".equals(orderDetail.getMsgtype()) ||"23".equals(orderDetail.getMsgtype())
                ||"24".equals(orderDetail.getMsgtype()) && !TextUtils.isEmpty(orderDetail.getExtrayuyin()))){

            ArrayList<String> text_list = new ArrayList<>();
            text_list.add(orderDetail.getExtrayuyin());

            startTTSPlay(context, text_list);
            if(!TextUtils.isEmpty(orderDetail.getTitle())){
                String id = "default";
                String name = "my_channel";
                NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    NotificationChannel mChannel = null;
                    if (mNotificationManager != null){
                        try {
                            // A lookup failure is ignored and treated as "no channel yet", which
                            // leads to creating one below.
                            mChannel = mNotificationManager.getNotificationChannel(id);
                        }catch (Exception e){

                        }

                    }
                    // These light and badge settings apply only when this block creates the
                    // channel. If ensureDefaultChannel made it first, the existing channel is kept
                    // unchanged.
                    if (mChannel == null) {
                        mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
                        mChannel.enableLights(false);
                        mChannel.setLightColor(Color.RED);

                        mChannel.setShowBadge(true);
                        if (mNotificationManager != null){
                            mNotificationManager.createNotificationChannel(mChannel);
                        }

                    }

                }
                Intent notifyintent = new Intent(this, NotifyClickActivity.class);
                // NEW_TASK is needed to start an activity from this service context rather than
                // from an activity.
                notifyintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingintent = PendingIntent.getActivity(this, 0,  notifyintent,0);

                Notification notification = new NotificationCompat.Builder(this, id)
                        .setContentTitle("示例应用")//标题
                        .setContentIntent(pendingintent)//按下跳转到哪里
                        .setContentText(orderDetail.getTitle())//内容
                        .setSmallIcon(R.drawable.app_logo)//小图标
                        .setAutoCancel(true)
                        .build();

                if (mNotificationManager != null){
                    // The fixed id 1 makes each new branch-3 notification replace the previous
                    // one. Auto-cancel removes it once it is tapped.
                    mNotificationManager.notify(1,notification);
                }
            }
        }


    }

    /**
     * Asks the text-to-speech service, addressed by action and restricted to this package, to
     * speak every string in text_list.
     */
    private void startTTSPlay(Context context, ArrayList<String> text_list){
        try{
            Intent ttsPlayIntent = new Intent("com.quasarel.simple.service.ttsplayer_action");
            ttsPlayIntent.setPackage(context.getPackageName());
            ttsPlayIntent.putStringArrayListExtra("text_list", text_list);

            // On API 26+ a plain service start from the background can throw. The catch then posts
            // an ongoing notification and retries as a foreground-service start.
            context.startService(ttsPlayIntent);
        }catch(Exception e){
            Config.Log("GetuiINtentService", " ******* ..startTTSPlay(Context context, ArrayList<String> text_list).. exception ===> " + e);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                sendNotfiyToOnGoingForeground(context, "您有一笔订单通知");
                startTTSPlay26(context, text_list);
            }
        }

    }
    // 用于在后台进程中调用startForegroundService启动ttsservice
    private void startTTSPlay26(Context context, ArrayList<String> text_list){
        try{
            Intent ttsPlayIntent = new Intent("com.quasarel.simple.service.ttsplayer_action");
            ttsPlayIntent.setPackage(context.getPackageName());
            ttsPlayIntent.putStringArrayListExtra("text_list", text_list);

            context.startForegroundService(ttsPlayIntent);

        }catch(Exception ee){
            Config.Log("GetuiINtentService", " ******* API26 ..startTTSPlay26(Context context, ArrayList<String> text_list).. exception ===> " + ee);
        }

    }

    /**
     * Callback when the clientid is got successfully. Here to reuquest the cid to our server.
     * @param context
     * @param cid
     */
    @Override
    public void onReceiveClientId(Context context, String cid) {
        // A null context or cid ends the method, so nothing is stored or sent.
        Config.Log(TAG, "******clientid = " + cid );

        // first call the PushManager.
        if(context == null || cid == null){
            return;
        }

        try {
            // Heartbeat setup is best effort; any exception is swallowed so the id is still saved
            // and reported.
            PushManager.getInstance().setHeartbeatInterval(getApplicationContext(), 60);
        } catch (Exception e) {
        }

        try {
            SharedPreferences preference = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
            // commit writes synchronously, so the stored token is on disk before the server
            // request is built.
            preference.edit().putString("prefs_str_token_getui", cid).commit();

            JGetDeviceTokenRequest req = new JGetDeviceTokenRequest(context);
            req.setDevicetoken(cid);
            // The null argument passes no callback, so the response is not handled here; any
            // failure in this block is swallowed.
            RequestManager.getInstance().doRequest(context, req, null);
            Config.Log("dev_user", "getui push registered: " + cid);
        } catch (Exception e) {

        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Config.Log(TAG, "*****onReceiveOnlineState invoked ....");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Config.Log(TAG, "*****onReceiveCommandResult invoked ....");
    }

    /**
     * Only logs the notification's ids, package, title and content; no app action is taken.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.d(TAG, "onNotificationMessageArrived -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
                + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.d(TAG, "onNotificationMessageClicked -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
                + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

}
