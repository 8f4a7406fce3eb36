/*
 * Declares no fields of its own, so only what BaseResponse maps is read from this reply.
 */
package com.quasarel.simple.dataservice.response;

public class UpdateActivityInfoResponse extends BaseResponse {

}
