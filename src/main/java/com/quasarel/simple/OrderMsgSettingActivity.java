/*
 * Shows the payment-notification settings screen and sends changed settings to the server. Four
 * switches take their starting state from shared preferences, and listeners are attached once
 * those states are set. setVerifyStatus and setOrderMsgCast each build a request, send it through
 * RequestManager with a callback that carries the requested value, and show progress. The matching
 * on...Result methods hide progress. A setting is written to preferences only when the server
 * answers with ret "0", so the stored state changes only after the server accepts it.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.dataservice.request.FitOrderMsgCastRequest;
import com.quasarel.simple.dataservice.request.SetVerifyStatusRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.SwitchButton;

/**
 * 收款通知设置界面
 *
 */
public class OrderMsgSettingActivity extends BaseActivity{
	
	/**订单广播开关**/
	SwitchButton orderBroadcastSwitch;
	/**推送服务开关**/
	SwitchButton pushServiceAssistSwitch;
	/**消息推送开关**/
	SwitchButton orderMsgPushSwitch;
	/**验证状态开关**/
	SwitchButton verifyStatusSwitch;
	TextView saveButton;

	/**
	 * 启动语音播报服务，播放测试语音
	 */
	static void playTestVoice(OrderMsgSettingActivity activity) {
		// Setting the package on this action intent ties it to this app, which startService
		// requires because newer Android versions reject implicit service intents.
		Intent intent = new Intent("com.quasarel.simple.service.ttsplayer_action");
		intent.setPackage(activity.context.getPackageName());
		// The fixed test text is passed under the "text_test" extra for the player service to
		// speak.
		intent.putExtra("text_test", "kaka,wowoshoukuan,ling,dian,ling,yi,yuan");
		activity.context.startService(intent);
	}

	/**
	 * The status goes into the callback as well as the request, so onVerifyStatusResult stores the
	 * value that was sent and not whatever the switch shows later.
	 */
	static void setVerifyStatus(OrderMsgSettingActivity activity, String status) {
		SetVerifyStatusRequest request = new SetVerifyStatusRequest(activity);
		request.setStatus(status);
		RequestManager.getInstance().sendRequest(activity, request, new VerifyStatusCallback(activity, status));
		activity.showProgress();
	}

	/**
	 * Any response other than ret "0", including null, leaves the stored preference unchanged and
	 * only shows a tip.
	 */
	static void onVerifyStatusResult(OrderMsgSettingActivity activity, String status, BaseResponse response) {
		activity.hideProgress();
		if (response != null) {
			if ("0".equals(response.getRet())) {
				// commit writes synchronously, so the new value is readable from preferences as
				// soon as this returns.
				activity.preferences.edit().putString("prefs_str_ischeck", status).commit();
			} else {
				// An empty server message falls back to the generic request_error string, so the
				// tip never shows blank.
				String txt = response.getTxt();
				NetworkUtils.showTip(activity,
						TextUtils.isEmpty(txt) ? activity.getString(StringRes.request_error) : txt);
			}
		} else {
			NetworkUtils.showTip(activity, activity.getString(StringRes.request_error));
		}
	}

	/**
	 * The type chooses which setting the server changes, and the value ("1" for on) is carried
	 * into the callback so the result handler persists exactly what was requested.
	 */
	static void setOrderMsgCast(OrderMsgSettingActivity activity, String type, String value) {
		FitOrderMsgCastRequest request = new FitOrderMsgCastRequest(activity);
		request.setType(type);
		request.setValue(value);
		RequestManager.getInstance().sendRequest(activity, request, new OrderMsgCastCallback(activity, type, value));
		activity.showProgress();
	}

	/**
	 * type为"2"时保存订单广播设置，为"1"时保存消息推送设置
	 */
	static void onOrderMsgCastResult(OrderMsgSettingActivity activity, String type, String value, BaseResponse response) {
		activity.hideProgress();
		if (response != null) {
			if ("0".equals(response.getRet())) {
				// Any type other than "2" or "1" still hides progress on success but persists
				// nothing.
				if ("2".equals(type)) {
					activity.preferences.edit().putString("prefs_str_order_broadcast", value).commit();
					// The in-app settings-changed broadcast goes out only when order broadcasting
					// is switched on, not when it is switched off.
					if ("1".equals(value)) {
						Intent intent = new Intent("com.quasarel.simple.broadcast.order_update_setting_changed");
						intent.setPackage(activity.getPackageName());
						activity.sendBroadcast(intent);
					}
				} else if ("1".equals(type)) {
					// Type "1" updates the same key that onCreate reads for the message-push
					// switch.
					activity.preferences.edit().putString("prefs_str_order_msgpush", value).commit();
				}
			} else {
				String txt = response.getTxt();
				NetworkUtils.showTip(activity,
						TextUtils.isEmpty(txt) ? activity.getString(StringRes.request_error) : txt);
			}
		} else {
			NetworkUtils.showTip(activity, activity.getString(StringRes.request_error));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.order_msg_setting);
		ImageView back = (ImageView)findViewById(IdRes.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new BackClickListener(OrderMsgSettingActivity.this));
		
		TextView title = (TextView)findViewById(IdRes.title);
		title.setText("设置收款通知");
		
		//订单广播开关控件
		orderBroadcastSwitch = (SwitchButton)findViewById(IdRes.switch_order_broadcast);
		pushServiceAssistSwitch = (SwitchButton)findViewById(IdRes.switch_push_service_assist);
		orderMsgPushSwitch = (SwitchButton)findViewById(IdRes.switch_order_msgpush);verifyStatusSwitch = (SwitchButton)findViewById(IdRes.switch_ischeck);
		saveButton = (TextView)findViewById(IdRes.save_button);
		
		//订单广播开关
		String orderBroadcast = preferences.getString("prefs_str_order_broadcast", "");
		if("1".equals(orderBroadcast)){
			orderBroadcastSwitch.setChecked(true);
		}else{
			orderBroadcastSwitch.setChecked(false);
		}
		
		//推送服务开关
		String pushServiceAssist = preferences.getString("prefs_str_push_service_assist", "");
		if("1".equals(pushServiceAssist)){
			pushServiceAssistSwitch.setChecked(true);
		}else{
			pushServiceAssistSwitch.setChecked(false);
		}
		
		//消息推送开关
		String orderMsgPush = preferences.getString("prefs_str_order_msgpush", "1");
		if("1".equals(orderMsgPush)){
			orderMsgPushSwitch.setChecked(true);
		}else{
			orderMsgPushSwitch.setChecked(false);
		}
		
		//验证状态开关
		String verifyStatus = preferences.getString("prefs_str_ischeck", "1");
		if("1".equals(verifyStatus)){
			verifyStatusSwitch.setChecked(true);
		}else{
			verifyStatusSwitch.setChecked(false);
		}
		
		// The listeners are attached only after every setChecked call above, so no callback fired
		// while the stored states load can reach them.
		orderBroadcastSwitch.setOnCheckedChangeListener(new OrderBroadcastCheckedListener(OrderMsgSettingActivity.this));
		pushServiceAssistSwitch.setOnCheckedChangeListener(new PushServiceAssistCheckedListener(OrderMsgSettingActivity.this));
		orderMsgPushSwitch.setOnCheckedChangeListener(new OrderMsgPushCheckedListener(OrderMsgSettingActivity.this));
		verifyStatusSwitch.setOnCheckedChangeListener(new VerifyStatusCheckedListener(OrderMsgSettingActivity.this));
		
		// The save button's background is built in code from the orange colour rather than taken
		// from the layout.
		saveButton.setBackgroundDrawable(NetworkUtils.createBackgroundDrawable(context, Color.parseColor("#ff6700"), 2));
		saveButton.setOnClickListener(new SaveClickListener(OrderMsgSettingActivity.this));
	}
	
	

}
