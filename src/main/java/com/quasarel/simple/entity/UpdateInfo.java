package com.quasarel.simple.entity;

/**
 * 版本更新信息：下载地址与版本说明
 */
public class UpdateInfo extends BaseInfo {

	private String updateUrl;
	private String versionDesc;

	public UpdateInfo() {
		super();
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}
}
