/*
 * Turns a numeric cloud service error code into a localized message from the app's string
 * resources. It returns null when no context is given or when the code is not one of those it
 * handles.
 */
package com.quasarel.simple.mantransaction.regauth.utils;

import android.content.Context;

import com.quasarel.simple.core.R;

public final class CloudInternalCodeHelper {
	public static String getCloudInternalCodeMessage(Context context,
			int cloudInternalCode) {
		if (context == null) {
			return null;
		}
		// Codes 9001 to 9012 each map to one specific message, and 9100 maps to a generic internal
		// error. Any other code, such as 9013 or 0, falls through to null, so callers must cope
		// with a null message.
		switch (cloudInternalCode) {
		case 9001:
			return context.getString(R.string.error_api_key_missing);
		case 9002:
			return context.getString(R.string.error_api_key_invalid);
		case 9003:
			return context.getString(R.string.error_api_key_disabled);
		case 9004:
			return context.getString(R.string.error_api_key_expired);
		case 9005:
			return context.getString(R.string.error_permission_denied);
		case 9006:
			return context.getString(R.string.error_bundle_id_missing);
		case 9007:
			return context.getString(R.string.error_bundle_id_disabled);
		case 9008:
			return context.getString(R.string.error_daily_rate_limit_exceeded);
		case 9009:
			return context.getString(R.string.error_app_sign_missing);
		case 9010:
			return context.getString(R.string.error_app_sign_invalid);
		case 9011:
			return context.getString(R.string.error_signature_invalid);
		case 9012:
			return context.getString(R.string.error_bundle_id_invalid);
		case 9100:
			return context.getString(R.string.error_other_internal_error);
		}
		return null;
	}
}
