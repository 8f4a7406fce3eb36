/*
 * Builds a login request with device and build details filled in when it is constructed: the IMEI
 * from StringUtils, the device model, a registration flag taken from the current session id, the
 * app version, and a partner code chosen from the SPECIFY_CHANNEL manifest meta-data. Field
 * initializers run after super(context) and before the constructor body, so reg sees the session
 * id the base has already set.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.StringUtils;
import com.quasarel.simple.utils.WoApplication;

/**
 * 登录请求对象
 *
 */
public class LoginRequest extends BaseRequest {
	@Expose protected String imei;
	@Expose protected String partner;
	@Expose
	private String model= Build.MODEL;
	/**
	 * "1" when getSessionid() is null or empty, "0" otherwise; for example "" gives "1" and "abc"
	 * gives "0".
	 */
	@Expose
	private String reg = TextUtils.isEmpty(getSessionid()) ? "1" : "0";
	@Expose
	protected String vid =WoApplication.instance.VERSION;
	public LoginRequest(Context context) {
		super(context);

		imei = StringUtils.getIMEI(context);

		//read channel
		try {
			ApplicationInfo appInfo = WoApplication.getWoApplication().getPackageManager()
					.getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
			String who = appInfo.metaData.getString("SPECIFY_CHANNEL");

			// A missing meta-data key falls back to 50000, the same code that prod and a lookup
			// failure get.
			if(who == null){
				partner = "50000";

			}else{

				// Any value that none of these branches matches leaves partner null.
				if (who.equals("prod")) {
					//Read from the channel configured
					partner = "50000";

				} else if (who.equals("shangmi")) {
					//SM custom channel
					partner = "30012";

				} else if (who.equals("hisense")) {
					//Hisense custom channel
					partner = "30013";

				} else if (who.equals("wang")) {
					partner = "30014";

				} else if (who.equals("pos")) {
					//POS custom channel
					partner = "30015";

				}

			}

		} catch (PackageManager.NameNotFoundException e) {

			//Read  configration fault
			Config.Log("*LoginRequest*", "读取配置渠道号异常, e => " + e.getMessage());
			partner="50000";

		}

	}
}
