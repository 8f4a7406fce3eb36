/*
 * Declares no fields, so only BaseResponse's mapping applies to this reply.
 */
package com.quasarel.simple.dataservice.response;

public class UpdateshopdeviceaccountResponse extends BaseResponse {

}
