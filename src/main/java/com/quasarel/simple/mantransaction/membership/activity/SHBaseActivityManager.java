/*
 * Keeps one shared, lazily created instance that tracks open screens on a stack and stores when a
 * verification code was last sent. Screens register through addActivity; finishActivity and
 * finishAllActivity close screens and drop them from the stack, while removeActivity only drops
 * them. The send time starts at 0 and is checked against the wall clock.
 */
package com.quasarel.simple.mantransaction.membership.activity;

import android.app.Activity;

import com.quasarel.simple.utils.Config;

import java.util.Date;
import java.util.Iterator;
import java.util.Stack;

public class SHBaseActivityManager {

    private long lastVericodeSendMillTimeStamp = 0;

    public long getLastVericodeSendMillTimeStamp() {
        return lastVericodeSendMillTimeStamp;
    }

    public void setLastVericodeSendMillTimeStamp(long val) {
        lastVericodeSendMillTimeStamp = val;
    }

    /**
     * Returns false while under 60,000 ms have passed, and also when the stored time is ahead of
     * the clock, because the interval is then negative. With the initial 0 the interval is the
     * whole epoch time, so the result is true.
     */
    public Boolean ifVericodeSendMoreThan60SecondsAway(){
        Date now = new Date();
        long interval = (now.getTime() - lastVericodeSendMillTimeStamp);
        if(interval < 60*1000){
            return false;
        }
        return true;
    }

    /**
     * A negative interval is replaced with 30,000 ms. Example: a stamp 10,000 ms in the future
     * gives 30,000, and a stamp 45,000 ms ago gives 45,000.
     */
    public long vericodeSendOverMillSecounds(){
        Date now = new Date();
        long interval = (now.getTime() - lastVericodeSendMillTimeStamp);
        if(interval < 0){
            return 30*1000;
        }
        return interval;
    }

    private static SHBaseActivityManager Instance ;

    private SHBaseActivityManager(){}

    public static SHBaseActivityManager getInstance(){

        if(Instance == null){
            // The second null check inside the class lock stops two threads that both passed the
            // first check from each creating an instance.
            synchronized (SHBaseActivityManager.class){
                if(Instance == null){
                    Instance = new SHBaseActivityManager();
                }
            }
        }

        return Instance;
    }

    private Stack<Activity> activityStack;
    public void addActivity(Activity activity){
        if(activityStack == null){
            activityStack = new Stack<>();
        }
        Config.Log("baseActivityManager", "addActivity invoked ...");
        activityStack.add(activity);
    }

    /**
     * Called when a screen is destroyed, however it closed, so the stack holds live screens only.
     */
    public void removeActivity(Activity activity){
        if(activityStack != null){
            activityStack.remove(activity);
        }
    }

    /**
     * The stack only exists after the first addActivity, and lastElement throws
     * NoSuchElementException when the stack is empty.
     */
    public Activity currentActivity() {
        return activityStack.lastElement();
    }

    /**
     * finish current activity;
     */
    public void finishActivity(){

        Activity activity = activityStack.lastElement();
        // Finishes by class, so with several instances of that class on the stack, the latest
        // added is closed.
        finishActivity(activity.getClass());

    }

    public void finishActivity(Class<?> cls){

        Activity found = null;
        Iterator<Activity> iterator = activityStack.iterator();
        // The iterator walks from the oldest entry, so the last match is the latest instance.
        // Removal waits until after the loop.
        while (iterator.hasNext()){
            Activity activity = iterator.next();

            Config.Log("baseActivityManager", "class = " + activity.getClass().getSimpleName());
            Config.Log("baseActivityManager", "cls = " + cls.getSimpleName());

            if(activity.getClass().equals(cls)){
                found = activity;
                Config.Log("baseActivityManager", "equal class queried...");
            }
        }

        if(found != null){
            found.finish();
            activityStack.remove(found);
        }

    }


    /**
     * finish all activities
     */
    public void finishAllActivity(){

        if (activityStack == null) {
            return;
        }

        // Entries are finished but not removed inside the loop, so the indexes stay valid. clear
        // then empties the stack in one step.
        for(int i = 0; i < activityStack.size(); i++){
            if(activityStack.get(i) != null){
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

}
