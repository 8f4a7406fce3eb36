/*
 * Audit request carrying four caller-set strings: apply type, target id, auditing account and
 * state. The constructor sets none of them, so each stays null until its setter runs.
 */
package com.quasarel.simple.dataservice.request;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 确认申请
 *
 */
public class PermissionauditRequest extends BaseRequest {

	@Expose private String applytype;

	@Expose private String id;

	@Expose private String auditaccount;

	/**
	 * Sent as a raw string; this class does not check its value.
	 */
	@Expose private String state;

	public PermissionauditRequest(Context context) {
		super(context);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAuditaccount() {
		return auditaccount;
	}

	public void setAuditaccount(String auditaccount) {
		this.auditaccount = auditaccount;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getApplytype() {
		return applytype;
	}

	public void setApplytype(String applytype) {
		this.applytype = applytype;
	}
}
