/*
 * Carries an upgrade-check reply as three strings, upgradevid, upgradeprompt and download, each
 * with a plain getter and setter and no defaulting, so absent keys read as null.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

public class IsnewestResponse extends BaseResponse{

    @Expose private String upgradevid;
    @Expose private String upgradeprompt;
    @Expose private String download;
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
	
}
