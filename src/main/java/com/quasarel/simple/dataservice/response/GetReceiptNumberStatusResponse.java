/*
 * Adds nothing to BaseResponse; the reply is read only through inherited members.
 */
package com.quasarel.simple.dataservice.response;

public class GetReceiptNumberStatusResponse extends BaseResponse {
}
