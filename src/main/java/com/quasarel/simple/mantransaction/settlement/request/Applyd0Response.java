package com.quasarel.simple.mantransaction.settlement.request;

import com.quasarel.simple.dataservice.response.BaseResponse;

/**
 * 申请d0返回bean
 */
public class Applyd0Response extends BaseResponse{
}
