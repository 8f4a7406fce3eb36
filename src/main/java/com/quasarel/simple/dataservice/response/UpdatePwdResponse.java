/*
 * Replaces saveData with an empty body that does not call super, so this reply writes nothing to
 * the preferences editor.
 */
package com.quasarel.simple.dataservice.response;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdatePwdResponse extends BaseResponse {

	@Override
	protected void saveData(SharedPreferences.Editor edit, Context ctx) {
	}
}
