package com.quasarel.simple;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.WoApplication;

public class NotifyClickActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.activity_notify_click);
    SharedPreferences.Editor editor = context.getSharedPreferences("wwtPrefs",0).edit();
    try{
      // When WoApplication.b is set, the flag is committed before TabMainActivity opens. Otherwise
      // LoginActivity opens.
      if(WoApplication.b){
        editor.putBoolean("prefs_boolean_hasmaidanmsg",true).commit();
        Intent intent = new Intent(context,TabMainActivity.class);
        context.startActivity(intent);
      }else{
        Intent intent = new Intent(context,LoginActivity.class);
        context.startActivity(intent);
      }
    }catch(Exception e){
    }
    // Runs even if starting the next screen threw.
    finish();
  }
}
