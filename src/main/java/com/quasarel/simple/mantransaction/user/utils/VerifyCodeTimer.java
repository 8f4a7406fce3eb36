/*
 * Counts down on a verification-code button. Each tick disables the button and shows the whole
 * seconds left, and the finish restores the send label and enables the button again. init must run
 * before start, because both callbacks read the stored Activity without a null check and skip all
 * work once it is finishing.
 */
package com.quasarel.simple.mantransaction.user.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码定时器
 */
public class VerifyCodeTimer extends CountDownTimer {

	private Activity mContext;
	private TextView getcodeButton;
	
	public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
	
	public void init(Activity context,TextView getcodeButton){
		this.mContext = context;
		this.getcodeButton = getcodeButton;
	}

	@Override
	public void onFinish() {
		if(mContext.isFinishing()){
			return;
		}
		if(getcodeButton!=null){
			getcodeButton.setTextColor(Color.parseColor("#FF6A2D"));
			getcodeButton.setText("发送验证码");
			getcodeButton.setEnabled(true);
			getcodeButton.setClickable(true);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if(mContext.isFinishing()){
			return;
		}
		if(getcodeButton!=null){
			getcodeButton.setTextColor(Color.parseColor("#acacac"));
			// Integer division truncates, so 59999 ms left shows 59s.
			getcodeButton.setText("重新发送" + "(" + millisUntilFinished / 1000 + "s)");
			getcodeButton.setEnabled(false);
			getcodeButton.setClickable(false);
		}
	}

	/**
	 * 停止计时，停止通知UI更新
	 */
	public void stop() {
		// cancel() stops further ticks, and onFinish() is then called directly to reset the button
		// at once.
		cancel();
		onFinish();
	}

}
