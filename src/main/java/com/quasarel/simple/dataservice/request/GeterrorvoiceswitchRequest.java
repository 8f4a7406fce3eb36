package com.quasarel.simple.dataservice.request;

import android.content.Context;

/**
 * Request that extends BaseInfoRequest rather than BaseRequest and adds no fields.
 */
public class GeterrorvoiceswitchRequest extends BaseInfoRequest {

    public GeterrorvoiceswitchRequest(Context context) {
        super(context);
    }
}
