/*
 * Carries an operation id from a refund reply. getOperationid turns null into "", and the empty
 * saveData override writes nothing to the editor.
 */
package com.quasarel.simple.dataservice.response;

import android.content.Context;
import android.content.SharedPreferences;

public class RefundOrderResponse extends BaseResponse{
	private String operationid;

	public String getOperationid() {
		return operationid==null? "":operationid;
	}

	@Override
	protected void saveData(SharedPreferences.Editor editor, Context context) {
	}
		

}
