/*
 * Holds a session reply. saveData stores its guid through the given preferences editor, and the
 * help and update fields are read through getters that map null to "".
 */
package com.quasarel.simple.dataservice.response;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class GetSessionResponse extends BaseResponse {


	private String guid;
	private String helpurl;
	private String isupdate;
	private String isforceupdate;
	private String updatedesc;
	private String updateurl;

	@Override
	protected void saveData(SharedPreferences.Editor editor, Context context) {
		context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);

		// A null or empty guid writes nothing, so a guid already stored under this key stays as it
		// was.
		if (!TextUtils.isEmpty(this.guid)) {
			editor.putString("prefs_str_guid", this.guid);
		}
	}

	/**
	 * Only helpurl is trimmed; the update getters below return their value unchanged, apart from
	 * null becoming "".
	 */
	public String getHelpurl() {
		return helpurl == null ? "" : helpurl.trim();
	}

	public String getIsupdate() {
		return isupdate == null ? "" : isupdate;
	}

	public String getIsforceupdate() {
		return isforceupdate == null ? "" : isforceupdate;
	}

	public String getUpdatedesc() {
		return updatedesc == null ? "" : updatedesc;
	}

	public String getUpdateurl() {
		return updateurl == null ? "" : updateurl;
	}

}
