/*
 * Adds nothing to BaseResponse; only inherited members carry this reply.
 */
package com.quasarel.simple.mantransaction.membership.response;

import com.quasarel.simple.dataservice.response.BaseResponse;

public class UpdatemerchantcardinfoResponse extends BaseResponse {
    public UpdatemerchantcardinfoResponse() {
    }
}
