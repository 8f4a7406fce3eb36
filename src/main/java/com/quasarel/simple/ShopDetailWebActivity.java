/*
 * Sets the tab page title and loads the stored shop detail URL with the stored session id added as
 * shsid.
 */
package com.quasarel.simple;

import android.os.Bundle;

import com.quasarel.simple.utils.AccountHelper;
import com.quasarel.simple.utils.NetworkUtils;

public class ShopDetailWebActivity extends TabWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText("门店详情");
		loadUrl(NetworkUtils.appendUrlParam(
				AccountHelper.getInstance(this).getPreferences()
						.getString("prefs_str_shopdetailurl", ""), "shsid",
				AccountHelper.getInstance(this).getPreferences()
						.getString("prefs_str_sessionid", "")));
	}

}
