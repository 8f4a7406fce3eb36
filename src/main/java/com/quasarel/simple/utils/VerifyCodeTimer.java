/*
 * Counts down on a verification-code button: each tick greys and disables it and shows the seconds
 * left, and finishing restores its colored, clickable send state.
 */
package com.quasarel.simple.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.TextView;

public class VerifyCodeTimer extends CountDownTimer{

	private Activity mContext;

	private TextView getcodeButton;

	public VerifyCodeTimer(Activity context, long millisInFuture, long countDownInterval,TextView btn) {
		super(millisInFuture, countDownInterval);
		mContext = context;
		getcodeButton=btn;
	}

	@Override
	public void onFinish() {
		if(mContext.isFinishing())
			return ;
		Drawable bg=Tools.getCornerColorDrawable(mContext, Color.parseColor("#6fe2ff"), 2);
		getcodeButton.setBackgroundDrawable(bg);
		getcodeButton.setTextColor(Color.WHITE);
		getcodeButton.setText("发送验证码");
		getcodeButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Ends the countdown once the activity is closing, so no later tick touches its views.
		if(mContext.isFinishing()){
			cancel();
			return ;
		}
		Drawable bg=Tools.getCornerColorDrawable(mContext, Color.parseColor("#f1f1f1"), 2);
		getcodeButton.setBackgroundDrawable(bg);
		getcodeButton.setTextColor(Color.parseColor("#acacac"));
		// Integer division floors the time, e.g. 59800 ms shows 59.
		getcodeButton.setText("重新发送("+(millisUntilFinished / 1000)+")");
		getcodeButton.setClickable(false);
	}
	/**
	 * Cancelling does not call onFinish, so it is called here to restore the button at once.
	 */
	public void stop(){
		cancel();
		onFinish();
	}

}
