/*
 * Opens the shop detail web page: it takes the URL saved in preferences, adds the saved session id
 * as the "shsid" parameter, and loads the result.
 */
package com.quasarel.simple.mantransaction.main;

import android.os.Bundle;

import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.Tools;

public class ShopDetailWebActivity extends TabWebActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, which prepares text_view_title.
		text_view_title.setText("\u95e8\u5e97\u8be6\u60c5");
		
		String shopDetailUrl = Prefs.from(this).sp().getString("prefs_str_shopdetailurl", "");
		String sessionId = Prefs.from(this).sp().getString("prefs_str_sessionid", "");
		shopDetailUrl = Tools.genUrlWithParam(shopDetailUrl, "shsid", sessionId);
		loadUrl(shopDetailUrl);
		
	}

}
