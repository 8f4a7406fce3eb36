package com.quasarel.simple;

import android.view.View;

import com.quasarel.simple.entity.OrderDetailBusiness;

/**
 * “核实”按钮：标记此订单已核实
 */
class CheckClickListener implements View.OnClickListener {

	private final MobileBuyOrderDetail detail;
	private final OrderDetailBusiness business;

	CheckClickListener(MobileBuyOrderDetail detail, OrderDetailBusiness business) {
		this.detail = detail;
		this.business = business;
	}

	@Override
	public void onClick(View v) {
		detail.ordercheckout(business.getOrderid());
	}
}
