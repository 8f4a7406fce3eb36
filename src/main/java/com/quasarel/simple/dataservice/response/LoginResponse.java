/*
 * Holds a login reply and, in saveData, copies selected values into SharedPreferences and
 * PreferenceUtil. appconfig is a list of name/value pairs that getAppConfig searches by name.
 * saveData looks up a fixed set of names and writes each non-empty value under its own preference
 * key. It then sets difficulty to 1 and picks a check sequence from the stcheckt entry. The
 * upgrade fields and mu are only carried through getters and setters.
 */
package com.quasarel.simple.dataservice.response;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.quasarel.simple.entity.NameValuePair;
import com.quasarel.simple.mantransaction.regauth.utils.PreferenceUtil;
import com.quasarel.simple.utils.Config;

import java.util.List;

public class LoginResponse extends BaseResponse{
	private static final String tag = "LoginResponse";
	
    @Expose private String imei;
    @Expose private String upgradevid;
    @Expose private String upgradeprompt;
    @Expose private String download;
    @Expose private List<NameValuePair> appconfig; 
	
    @Expose private String mu;

	public String getMu() {
		return mu;
	}
	public void setMu(String mu) {
		this.mu = mu;
	}
	public String getUpgradevid() {
		return upgradevid;
	}
	public void setUpgradevid(String upgradevid) {
		this.upgradevid = upgradevid;
	}
	public String getUpgradeprompt() {
		return upgradeprompt;
	}
	public void setUpgradeprompt(String upgradeprompt) {
		this.upgradeprompt = upgradeprompt;
	}
	public String getDownload() {
		return download;
	}
	public void setDownload(String download) {
		this.download = download;
	}
	/**
	 * Scans the list in order and returns the value of the first pair whose name equals key. A
	 * null list, an empty key or no match all yield "". With pairs (a,1) and (a,2),
	 * getAppConfig("a") returns "1".
	 */
	public String getAppConfig(String key){
    	if(appconfig == null || TextUtils.isEmpty(key)){
    		return "";
    	}
    	for (NameValuePair nameValuePair : appconfig) {
			if(key.equals(nameValuePair.getName())){
				return nameValuePair.getValue();
			}
		}
    	return "";
    }
	
	/**
	 * Each value is written only when non-empty, so a login reply that omits an entry leaves the
	 * earlier stored value for that key in place.
	 */
	@Override
	protected void saveData(SharedPreferences.Editor edit, Context context) {
		if(!TextUtils.isEmpty(imei)){
			edit.putString("prefs_str_guid", imei);
		}
		/**
		 * //获取appconfig的信息
		 */
		String helpurl = getAppConfig("helpurl");
		if(!TextUtils.isEmpty(helpurl)){
			edit.putString("prefs_str_helpurl", helpurl);	
		}
		String supplierprotocolurl = getAppConfig("supplierprotocolurl");
		if(!TextUtils.isEmpty(supplierprotocolurl)){
			edit.putString("prefs_str_supplierprotocolurl", supplierprotocolurl);
		}
		String veryfycodeurl = getAppConfig("verifycodeurl");
		if(!TextUtils.isEmpty(veryfycodeurl)){
			edit.putString("prefs_str_verifycodeurl", veryfycodeurl);
		}	
		String str = getAppConfig("selectpoll");
		if (!TextUtils.isEmpty(str)){
			edit.putString("prefs_str_selectpoll", str);
		}
		String urlsettlement = getAppConfig("settlementcenterurl");
		if(!TextUtils.isEmpty(urlsettlement)){
			edit.putString("prefs_str_settlementcenterurl", urlsettlement);
		}
		String bappserverurl = getAppConfig("bappserverurl");
		if(!TextUtils.isEmpty(bappserverurl)){
			edit.putString("prefs_str_bappserverurl", bappserverurl);
		}
		String permissionserverurl = getAppConfig("permissionserverurl");
		if(!TextUtils.isEmpty(permissionserverurl)){
			edit.putString("prefs_str_permissionserverurl", permissionserverurl);
		}
		String devapplyurl = getAppConfig("devicemanageserverurl");
		if(!TextUtils.isEmpty(devapplyurl)){
			edit.putString("prefs_str_devapply_serverurl", devapplyurl);
		}
		String orderqapiurl = getAppConfig("orderqapiurl");
		Config.Log(tag, "********orderqapiurl = "+orderqapiurl);
		if(!TextUtils.isEmpty(orderqapiurl)){
			edit.putString("prefs_str_orderqapi_serverurl", orderqapiurl);
		}
		String loans_serverurl = getAppConfig("mloan");
		if(!TextUtils.isEmpty(loans_serverurl)){
			edit.putString("prefs_str_loans_serverurl", loans_serverurl);
		}
		String isvscanopen = getAppConfig("isvscanopen");
		if(!TextUtils.isEmpty(isvscanopen)){
			edit.putString("prefs_str_isvscanopen", isvscanopen);
		}
		String appbpayurl = getAppConfig("appbpayurl");
		if(!TextUtils.isEmpty(appbpayurl)){
			edit.putString("prefs_str_b_pay_url", appbpayurl);
		}
		String stcheckt = getAppConfig("stcheckt");
		if(!TextUtils.isEmpty(stcheckt)){
			PreferenceUtil.setStcheckt(stcheckt);
		}
		// Difficulty is reset to 1 on every saveData call, whatever the server sent.
		PreferenceUtil.setDifficulty(1);
		// card check order chosen by the server's stcheckt value
		if(stcheckt.equals("")){
			// A reply with no stcheckt entry gives "" here, which selects the full sequence
			// 0,1,3,2.
			PreferenceUtil.setSequence(new int[]{0,1,3,2});
		}
		if(stcheckt.equals("0")){
			PreferenceUtil.setSequence(new int[]{0});
		}
		
		if(stcheckt.equals("1")){
			PreferenceUtil.setSequence(new int[]{1});
		}
			
		// Codes "2" and "3" map to sequence values 3 and 2, not to their own numbers. A code other
		// than "" or "0" to "3", such as "5", matches no branch and leaves the stored sequence
		// unchanged.
		if(stcheckt.equals("2")){
			PreferenceUtil.setSequence(new int[]{3});
		}
			
		if(stcheckt.equals("3")){
			PreferenceUtil.setSequence(new int[]{2});
		}
	}
}
