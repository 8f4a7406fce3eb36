/*
 * Handles callbacks from the push SDK. For unregister, set-tag and delete-tag results, it builds a
 * status text from the error code and writes it as a debug log line under the class's simple name.
 * The notification-shown, notification-clicked, register and text-message callbacks do nothing. A
 * null context makes the logging callbacks return before writing anything.
 */
package com.quasarel.simple.push;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.quasarel.simple.utils.DensityUtils;

/**
 * XGPushBaseReceiver是抽象帮助类，继承此类并重载相关方法，即可在相应的响应中处理您的业务逻辑。
 */
 public  class MessageReceiver extends XGPushBaseReceiver {
	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
	}

	// 反注册
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		// Returning here means no log line at all for a null context.
		if (context == null) {
			return;
		}
		// On a successful unregister the text stays empty, so an empty debug line is logged.
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			
		} else {
			text = "反注册失败" + errorCode;
		}
		DensityUtils.log();
		Log.d(MessageReceiver.class.getSimpleName(), text);
	}

	// 设置标签
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			// The tag name is wrapped in quotes; a tag "vip" gives "\"vip\"设置成功".
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		DensityUtils.log();
		Log.d(MessageReceiver.class.getSimpleName(), text);
	}

	// 删除标签
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		DensityUtils.log();
		Log.d(MessageReceiver.class.getSimpleName(), text);
	}

	// 通知点击回调
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
	}

	/**
	 * Registration results are received but not acted on.
	 */
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
	}
}
