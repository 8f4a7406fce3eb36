/*
 * Listens for screen-off, screen-on and user-unlock broadcasts and forwards each to the matching
 * method of IFLScreenBroadcastReceiverInterface, logging the action first. The callback is
 * optional: each forward is skipped when it is null, and any other action is only logged.
 */
package com.quasarel.simple.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasarel.simple.utils.Config;

/**
 * The callback comes through the constructor, so this receiver has to be registered at runtime;
 * screen on and off broadcasts only reach receivers registered that way.
 */
public class IFLScreenBroadcastReceiver extends BroadcastReceiver {
	
	public static final String TAG = "IFLScreenBroadcastReceiver";
	private IFLScreenBroadcastReceiverInterface screenBroadcastReceiverInterface;
	
	public IFLScreenBroadcastReceiver(IFLScreenBroadcastReceiverInterface receiverInterface)
	{
		Config.Log(TAG, " ****** initial(interface) .... ");
	    this.screenBroadcastReceiverInterface = receiverInterface;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		Config.Log(TAG, "***** 广播Action = " + action);
		
		// getAction is dereferenced before any check, so an intent without an action throws here.
		if (action.equals(Intent.ACTION_SCREEN_OFF)) { //屏幕灭屏广播
			
			Config.Log(TAG, " **** 锁屏 *** ");
			
			if (screenBroadcastReceiverInterface != null) {
				
				screenBroadcastReceiverInterface.onScreenOff();
				
			}
			
		} else if (action.equals(Intent.ACTION_SCREEN_ON)) { //屏幕亮屏广播
			
			Config.Log(TAG, " **** 解锁 **** ");
			
			if (screenBroadcastReceiverInterface != null) {
				
				screenBroadcastReceiverInterface.onScreenOn();
				
			}
			
		} else if (action.equals(Intent.ACTION_USER_PRESENT)) { //屏幕解锁广播
			
			Config.Log(TAG, " *** 开屏 ***");
			
			if (screenBroadcastReceiverInterface != null) {
				
				screenBroadcastReceiverInterface.onScreenPresent();
				
			}
		}
	}
	
	public interface IFLScreenBroadcastReceiverInterface
	{
		public void onScreenOn();
		public void onScreenOff();
		public void onScreenPresent();
	}

}
