/*
 * Keeps a five-minute heartbeat going while the app is marked as opened. Each start command
 * broadcasts a heartbeat and sets a one-shot wake-up alarm that starts the service for the
 * heartbeat action again. Destroying the service cancels the pending alarm.
 */
package com.quasarel.simple.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.WoApplication;

public class AlarmHeartBeatService extends Service {
    /**
     * 1000 ms × 60 × 5 = 300000 ms, which is five minutes.
     */
    public static final long DEFAULT_TIME_INTERNAL_MILLIS = 1000l * 60l * 5l;  //1000 milli seconds * 60 seconds * 5;

    @Override
    public void onCreate() {
        super.onCreate();
        Config.Log("sample", "AlarmHeartBeatService onCreate");
        this.isStop = false;
    }

    boolean isStop = false;

    @Override
    public void onDestroy() {
        Config.Log("sample", "AlarmHeartBeatService onDestroy");
        this.isStop = true;

        try{
            stopWork();
        }catch(Exception e){
            Config.Log("sample", "exception:" + e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Config.Log("sample", "AlarmHeartBeatService onStartCommand");
        try {
            startWork();
        } catch (Exception e) {
            Config.Log("sample", "exception:" + e.getMessage());
        }
        // Every start request, including alarm-driven ones, goes through startWork before
        // returning the default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    protected void startWork(){

        // When the app is not opened, no broadcast is sent and no new alarm is set, so the
        // heartbeat chain stops until a later start.
        if(!WoApplication.isOpened){
            return;
        }

        Intent broadcastIntent = new Intent("com.quasarel.simple.broadcast.alarm_heartbeat");
        broadcastIntent.setPackage(getPackageName());
        sendBroadcast(broadcastIntent);


        Intent i = new Intent("com.quasarel.simple.service.alarm_heartbeat_action");
        i.setPackage(getPackageName());
        PendingIntent pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // The alarm fires once, at the current time plus 300000 ms. FLAG_UPDATE_CURRENT reuses the
        // matching PendingIntent, so repeated starts replace the single pending alarm rather than
        // stacking alarms.
        mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DEFAULT_TIME_INTERNAL_MILLIS, pi);

    }

    protected void stopWork(){
        Intent i = new Intent("com.quasarel.simple.service.alarm_heartbeat_action");
        i.setPackage(getPackageName());
        // Same action, package and request code as in startWork, so this PendingIntent matches the
        // scheduled one and cancel removes it.
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);

        AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        mgr.cancel(pi);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // The service does not support binding; it is used only through start requests.
        return null;
    }

}
