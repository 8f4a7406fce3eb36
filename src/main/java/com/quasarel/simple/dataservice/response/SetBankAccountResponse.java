/*
 * Adds no members to BaseResponse, so a reply is read only through inherited ones.
 */
package com.quasarel.simple.dataservice.response;

public class SetBankAccountResponse extends BaseResponse{
}
