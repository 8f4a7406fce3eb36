/*
 * Splash screen. After setting the layout and calling LoginPrefs.init(), a daemon Timer runs
 * splashTask once after SPLASH_DURATION (1000 ms). The task hops to the UI thread to start
 * LoginUserActivity and finish this activity. onDestroy cancels the timer, so leaving early drops
 * the pending switch.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.os.Bundle;

import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.LoginPrefs;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity {
	
	/**
	 * 闪屏的延迟时间
	 */
	private static final int SPLASH_DURATION = 1000;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_login);
		
		LoginPrefs.init();
		
        splashTimer = new Timer(true);
        splashTimer.schedule(splashTask, SPLASH_DURATION);
    }
	
	private Timer splashTimer;
	
	@Override
	protected void onDestroy() {
		if (splashTimer != null) {
			splashTimer.cancel();
		}
		super.onDestroy();
	}
	
	TimerTask splashTask = new TimerTask() {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(LoginActivity.this, LoginUserActivity.class);
					startActivity(intent);
					LoginActivity.this.finish();
				}
			});
		}
	};
	
}
