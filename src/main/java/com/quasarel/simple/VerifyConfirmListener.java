package com.quasarel.simple;

import android.view.View;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.CheckVerifyCodeRequest;
import com.quasarel.simple.dataservice.response.CompareVaildCodeResponse;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.VerifyCodeDialog;

/**
 * 退款验证码对话框的“确定”：先由服务端校验图片验证码（类型 6），通过后关闭对话框并申请退款；
 * 不通过时在对话框标题处显示原因并换一张验证码
 */
class VerifyConfirmListener implements View.OnClickListener {

	private final MobileBuyOrderDetail detail;
	private final VerifyCodeDialog dialog;

	VerifyConfirmListener(MobileBuyOrderDetail detail, VerifyCodeDialog dialog) {
		this.detail = detail;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		CheckVerifyCodeRequest request = new CheckVerifyCodeRequest(detail);
		request.setType("6");
		request.setMobile("");
		request.setSmscode("");
		request.setVerifycode(detail.amountText.getText().toString().trim());
		detail.showLoadDialog();
		RequestManager.getInstance().doRequest(detail, request, new ResponseListener<CompareVaildCodeResponse>() {
			@Override
			public void onResponse(CompareVaildCodeResponse response) {
				detail.loadDialogDismiss();
				if (response == null) {
					Tools.toast(detail, "网络连接失败！");
				} else if ("0".equals(response.getRet())) {
					dialog.dismiss();
					MobileBuyOrderDetail.requestRefund(detail);
				} else {
					detail.verifyTitleText.setText(response.getTxt());
					detail.refreshVerifyCode();
				}
			}
		});
	}
}
