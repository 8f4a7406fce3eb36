/*
 * Routes a notification tap to the next screen and then finishes itself, so it does not stay on
 * the back stack. Any exception thrown while starting the next screen is swallowed, and the
 * activity still finishes.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.utils.WoApplication;

/**
 * 点击推送通知后打开：应用已打开时回到首页的首页标签，否则从登录页进入
 */
public class NotifyClickActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notify_click);
    // The editor writes to the private "wwtPrefs" file, but only the opened branch uses it, so a
    // cold start leaves prefs_boolean_hasmaidanmsg unchanged.
    SharedPreferences.Editor editor = context.getSharedPreferences("wwtPrefs",MODE_PRIVATE).edit();
    try{
      // When WoApplication.isOpened is set, the flag is committed before MainActivity opens; its
      // onResume then selects the first tab. Otherwise LoginActivity opens.
      if(WoApplication.isOpened){
        editor.putBoolean("prefs_boolean_hasmaidanmsg",true).commit();
        Intent intent = new Intent(context,MainActivity.class);
        context.startActivity(intent);
      }else{
        Intent intent = new Intent(context,LoginActivity.class);
        context.startActivity(intent);
      }
    }catch(Exception e){
    }
    finish();
  }
}
