/*
 * Shows one order in two modes: a payment-code view with QR image, amount and countdown while the
 * order status is "0", and a detail panel for every other status, whose rows are shown or hidden
 * per status code and per non-empty field. onCreate binds every view and then either renders a
 * CreateOrderResponse passed in the intent at once or, given only an order id, calls
 * requestOrderDetail. showOrderDetail turns a GetOrderDetailResponse into that screen and stores
 * the fields that later actions read. A CountdownTask is posted on uiHandler every pollIntervalMs
 * under timerLock and removed in onPause. Refund, re-order, checkout and print all start from
 * onClick and hand their results to request callbacks.
 */
package com.quasarel.simple;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.dataservice.request.CreateOrderV2Request;
import com.quasarel.simple.dataservice.request.GetOrderDetailRequest;
import com.quasarel.simple.dataservice.request.OrdercheckoutRequest;
import com.quasarel.simple.dataservice.request.RefundOrderRequest;
import com.quasarel.simple.dataservice.response.CreateOrderResponse;
import com.quasarel.simple.dataservice.response.GetOrderDetailResponse;
import com.quasarel.simple.entity.OrderDetailBusiness;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.res.DrawableRes;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.PosPrinterHelper;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.PublicDialog;
import com.quasarel.simple.view.VerifyCodeDialog;

/**
 * 订单交易码及订单详情
 * 
 * @ClassName: MobileBuyOrderDetail
 */
public class MobileBuyOrderDetail extends BaseActivity implements
		OnClickListener {

	/**
	 * 二维码
	 */
	private AsyncImageView qrImage;
	/**
	 * 二维码文本
	 */
	private TextView qrText;
	/**
	 * 订单金额
	 */
	private TextView priceText;
	/**
	 * 订单无返还金额布局
	 */
	private LinearLayout rebateLayout;
	/**
	 * 订单无返还金额
	 */
	private TextView rebateText;
	/**
	 * 打印
	 */
	private TextView printButton;
	/**
	 * 关闭
	 */
	private Button closeButton;
	/**
	 * 完成
	 */
	private Button finishButton;

	/**
	 * 倒计时显示文本
	 */
	TextView countdownText;
	/**
	 * 交易码页面，未支付时显示这个页面
	 */
	LinearLayout qrContainer;
	/**
	 * 非未支付状态时用来显示订单详情的layout
	 */
	RelativeLayout payPanel;
	/**
	 * 订单状态
	 */
	TextView statusText;
	/**
	 * 手机号
	 */
	LinearLayout mobileLayout;
	/**
	 * 手机号值
	 */
	TextView mobileText;
	/**
	 * 确认码layout
	 */
	LinearLayout confirmCodeLayout;
	/**
	 * 确认码值
	 */
	TextView confirmCodeText;
	/**
	 * 消费金额
	 */
	TextView consumeAmountText;
	/**
	 * 备注
	 */
	TextView remarkText;
	/**
	 * 付款方式
	 */
	LinearLayout payLayout;
	/**
	 * 付款方式名称
	 */
	TextView payNameText;
	/**
	 * 付款方式金额
	 */
	TextView payAmountText;
	/**
	 * 支付方式
	 */
	TextView payWayText;
	/**
	 * 优惠券
	 */
	LinearLayout voucherLayout; // 优惠券
	/**
	 * Value shown in voucherLayout; it is filled, and the row shown, only when the order's voucher
	 * field is non-empty.
	 */
	TextView voucherText;
	/**
	 * 使用返还金
	 */
	LinearLayout useBackLayout; // 使用返还金
	TextView useBackText;
	/**
	 * 无返还金额
	 */
	LinearLayout noRebateLayout; // 无返还金额
	TextView noRebateText;
	/**
	 * 返还金额
	 */
	LinearLayout backAmountLayout; // 返还金额
	/**
	 * Filled from backamount; its row is hidden whenever that field is empty, whatever the status
	 * branch set.
	 */
	TextView backAmountText;
	/**
	 * 付款方式分割线
	 */
	View payDivider;

	/**
	 * 订单号
	 */
	TextView orderIdText;
	/**
	 * 支付时间
	 */
	TextView payTimeText;
	/**
	 * 商户名称
	 */
	TextView storeNameText;
	/**
	 * 经办人
	 */
	LinearLayout operatorLayout;
	TextView operatorText;
	/**
	 * 订单状态文本
	 */
	TextView statusDescText;
	/**
	 * 订单状态文本
	 */
	TextView orderStateText;
	/**
	 * 退款人、退款时间布局
	 */
	LinearLayout refundUserLayout;
	/**
	 * Shown only for status "14" with a non-empty refundtime; onCreate never hides it, so it keeps
	 * its layout default otherwise.
	 */
	LinearLayout refundTimeLayout;
	/**
	 * 退款人、退款时间
	 */
	TextView refundUserText;
	TextView refundTimeText;
	/**
	 * 退款按钮
	 */
	Button refundButton;
	/**
	 * Shown with the refunddesc text when that field is non-empty, hidden otherwise, for every
	 * non-"0" status.
	 */
	TextView refundDescText;
	/**
	 * 重新下单按钮
	 */
	Button repayButton;
	/**
	 * Hidden both by showPaymentCode and by the detail branch of showOrderDetail; no shown code
	 * makes it visible.
	 */
	LinearLayout qrInfoLayout;
	TextView detailTitleText;
	/**
	 * 验证码布局
	 */
	LinearLayout verifyLayout;
	/**
	 * 验证码输入布局
	 */
	LinearLayout verifyInputLayout;
	TextView verifyTitleText;
	LinearLayout bottomLayout;
	LinearLayout remarkLayout;
	/**
	 * 交易结算方式布局
	 */
	LinearLayout settlementTypeLayout;
	/**
	 * 外部订单号布局
	 */
	LinearLayout outOrderIdLayout;
	/**
	 * 交易结算方式
	 */
	TextView settlementTypeText;
	/**
	 * 外部订单号label
	 */
	TextView outOrderIdLabelText;
	/**
	 * 外部订单号
	 */
	TextView outOrderIdText;
	/**
	 * 订单核对状态
	 */
	TextView checkStatusText;
	/**
	 * Bound to order_state_layout, not to the QR image; it becomes visible only for status "2",
	 * together with the re-order button.
	 */
	LinearLayout qrLayout;

	/**
	 * 打印操作类
	 */
	PosPrinterHelper receiptPrinter;

	/**
	 * 核销验证码图片
	 */
	AsyncImageView verifyImage;
	/**
	 * 核销验证码输入框
	 */
	EditText amountText;
	/**
	 * 核对按钮
	 */
	TextView checkButtonText;
	/**
	 * 已核对图标
	 */
	ImageView checkIcon;

	/**
	 * ISV订单显示收款渠道
	 */
	LinearLayout receivingChannelLayout;
	TextView receivingChannelText;

	/**
	 * ISV订单显示结算渠道
	 */
	LinearLayout settlementChannelLayout;
	TextView settlementChannelText;

	/**
	 * 是否允许退款
	 */
	String refundAllowedFlag;
	/**
	 * 是否显示退款
	 */
	String showRefundFlag;
	/**
	 * 订单详情
	 */
	OrderDetailBusiness orderDetail;

	/**
	 * 倒计时剩余秒数
	 */
	int countdownSeconds = -1;
	/**
	 * 订单id
	 */
	String orderId = "";
	/**
	 * 订单支付金额，从创建订单页面过来
	 */
	String price = "";
	/**
	 * 订单无返还金额，从创建订单页面过来
	 */
	String noRebateMoney = "";
	/**
	 * 备注信息，从创建订单页面过来
	 */
	private String info = "";
	/**
	 * 状态标题图标
	 */
	Drawable redIconDrawable;
	/**
	 * 成功状态标题图标
	 */
	Drawable blueIconDrawable;
	/**
	 * Delay in milliseconds before each posted CountdownTask run; 10000 means one run every 10
	 * seconds while it keeps being rescheduled.
	 */
	private long pollIntervalMs = 10000;
	TextView titleText;
	/**
	 * 返回按钮
	 */
	private ImageView backImage;

	/**
	 * UI thread handler
	 */
	Handler uiHandler;
	/**
	 * cached runnable for countdown refresh
	 */
	Runnable countdownRunnable;

	/**
	 * Guards countdownRunnable so that onPause clearing it and scheduleCountdown creating or
	 * reposting it cannot interleave.
	 */
	Object timerLock = new Object();
	/**
	 * flag if paused current activity
	 */
	boolean paused = false;

	/**
	 * Set to true in onDestroy and never reset.
	 */
	boolean destroyed = false;
	/**
	 * 订单状态
	 */
	String orderStatus = "";
	/**
	 * 超时时间(秒)
	 */
	String timeout = "";
	Handler detailHandler = new DetailHandler(this);

	/**
	 * 申请退款
	 */
	static void requestRefund(MobileBuyOrderDetail detail) {
		// The refund is sent for the current orderId with an empty reason; the loading dialog is
		// opened before the request so RefundCallback receives it already showing.
		RefundOrderRequest req = new RefundOrderRequest(detail);
		req.setOrderid(detail.orderId);
		req.setReason("");
		detail.showLoadDialog();
		RequestManager.getInstance().doRequest(detail, req,
				new RefundCallback(detail));
	}

	/**
	 * 根据订单状态显示订单详情
	 */
	static void showOrderDetail(MobileBuyOrderDetail detail,
			GetOrderDetailResponse response) {
		// Everything later read from this activity (orderDetail, timeout, orderStatus, price,
		// noRebateMoney) is taken from this response, so a re-order or refund after a refresh uses
		// the newest values.
		OrderDetailBusiness business = response.getBusiness();
		detail.orderDetail = business;
		detail.settings.getString("prefs_str_order_broadcast", "");
		String status = business.getOrderstatus();
		detail.timeout = business.getTimeout();
		detail.orderStatus = status;
		detail.price = business.getConsumeamount();
		detail.noRebateMoney = business.getNorebatemoney();
		// Status "0" uses the payment-code screen; any other value goes to the detail panel and is
		// then refined per status code below.
		if ("0".equals(status)) {
			detail.showPaymentCode(business.getQrurl(), business.getSecret(),
					business.getConsumeamount(), business.getNorebatemoney());
			detail.titleText.setText("交易码");
			// countdownSeconds stays -1 until showCountdown first seeds it, so repeated detail
			// responses for the same unpaid order do not start a second refresh thread.
			if (detail.countdownSeconds < 0) {
				detail.showCountdown(detail.timeout);
			}
		} else {
			detail.qrContainer.setVisibility(View.GONE);
			detail.payPanel.setVisibility(View.VISIBLE);
			detail.qrInfoLayout.setVisibility(View.GONE);
			detail.statusText.setText(business.getOrderstatusdesc());
			detail.consumeAmountText.setText(business.getConsumeamount());
			detail.payWayText.setText(business.getPayway());
			// The listener is given this response's business object, so each refresh replaces it
			// with one bound to the latest data.
			detail.checkButtonText.setOnClickListener(new CheckClickListener(
					detail, business));
			// A missing prefs_str_ischeck counts as "1"; then ischeck empty hides both controls,
			// "1" shows the checked icon, and any other value shows the check button.
			if ("1".equals(detail.settings.getString("prefs_str_ischeck", "1"))) {
				detail.checkStatusText.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(business.getIscheck())) {
					detail.checkButtonText.setVisibility(View.GONE);
					detail.checkIcon.setVisibility(View.GONE);
				} else if (business.getIscheck().equals("1")) {
					detail.checkButtonText.setVisibility(View.GONE);
					detail.checkIcon.setVisibility(View.VISIBLE);
				} else {
					detail.checkButtonText.setVisibility(View.VISIBLE);
					detail.checkIcon.setVisibility(View.GONE);
				}
			} else {
				detail.checkStatusText.setVisibility(View.GONE);
				detail.checkButtonText.setVisibility(View.GONE);
				detail.checkIcon.setVisibility(View.GONE);
			}
			// Status "4" keeps the countdown visible and hides all payment, refund and re-order
			// rows; statuses "5", "6" and "7" share the branch at the bottom of this chain.
			if ("4".equals(status)) {
				detail.countdownText.setVisibility(View.VISIBLE);
				detail.qrLayout.setVisibility(View.GONE);
				detail.payLayout.setVisibility(View.GONE);
				detail.voucherLayout.setVisibility(View.GONE);
				detail.useBackLayout.setVisibility(View.GONE);
				detail.noRebateLayout.setVisibility(View.GONE);
				detail.backAmountLayout.setVisibility(View.GONE);
				detail.operatorLayout.setVisibility(View.GONE);
				detail.refundButton.setVisibility(View.GONE);
				detail.repayButton.setVisibility(View.GONE);
				detail.statusText.setTextColor(-772816);
				detail.statusText.setCompoundDrawables(detail.redIconDrawable,
						null, null, null);
				detail.titleText.setText("订单详情");
				if (detail.countdownSeconds < 0) {
					detail.showCountdown(detail.timeout);
				}
			} else if (!"5".equals(status) && !"6".equals(status)
					&& !"7".equals(status)) {
				// Status "2" hides the whole detail panel and shows only the order-state row with
				// the re-order button, so later per-field updates land in an invisible panel.
				if ("2".equals(status)) {
					detail.countdownText.setVisibility(View.GONE);
					detail.payPanel.setVisibility(View.GONE);
					detail.qrLayout.setVisibility(View.VISIBLE);
					detail.repayButton.setVisibility(View.VISIBLE);
					detail.orderStateText.setText(business.getOrderstatusdesc());
					detail.orderStateText.setTextColor(-772816);
					detail.orderStateText.setCompoundDrawables(
							detail.redIconDrawable, null, null, null);
				} else if ("8".equals(status)) {
					detail.countdownText.setVisibility(View.GONE);
					detail.qrLayout.setVisibility(View.GONE);
					detail.payLayout.setVisibility(View.VISIBLE);
					detail.voucherLayout.setVisibility(View.VISIBLE);
					detail.useBackLayout.setVisibility(View.VISIBLE);
					detail.noRebateLayout.setVisibility(View.VISIBLE);
					detail.backAmountLayout.setVisibility(View.VISIBLE);
					detail.operatorLayout.setVisibility(View.VISIBLE);
					detail.refundButton.setVisibility(View.GONE);
					detail.repayButton.setVisibility(View.GONE);
					detail.statusText.setTextColor(-772816);
					detail.statusText.setCompoundDrawables(
							detail.redIconDrawable, null, null, null);
					detail.titleText.setText("订单详情");
				} else if (!"9".equals(status) && !"12".equals(status)
						&& !"10".equals(status)) {
					// Statuses "1" and "3" take the else branch further down, which hides every
					// optional row; "13" and "14" are handled here and any other unlisted code
					// hides the detail panel.
					if (!"1".equals(status) && !"3".equals(status)) {
						if ("13".equals(status)) {
							detail.countdownText.setVisibility(View.GONE);
							detail.qrLayout.setVisibility(View.GONE);
							detail.payLayout.setVisibility(View.VISIBLE);
							detail.voucherLayout.setVisibility(View.VISIBLE);
							detail.useBackLayout.setVisibility(View.VISIBLE);
							detail.noRebateLayout.setVisibility(View.VISIBLE);
							detail.backAmountLayout.setVisibility(View.VISIBLE);
							detail.operatorLayout.setVisibility(View.VISIBLE);
							// For "13" the refund button needs both preference flags to differ
							// from "0" and the timeout to differ from "0"; for example isrefund
							// "1", showrefund "1", timeout "300" shows it, timeout "0" hides it.
							if (!"0".equals(detail.refundAllowedFlag)
									&& !"0".equals(detail.showRefundFlag)) {
								if ("0".equals(detail.timeout)) {
									detail.refundButton.setVisibility(View.GONE);
								} else {
									detail.refundButton
											.setVisibility(View.VISIBLE);
								}
							} else {
								detail.refundButton.setVisibility(View.GONE);
							}
							detail.repayButton.setVisibility(View.GONE);
							// Unlike the shared red and blue icons built once in onCreate, this
							// icon is loaded per call and needs explicit bounds, since
							// setCompoundDrawables draws nothing for an unbounded drawable.
							Drawable drawable = detail.getResources().getDrawable(
									DrawableRes.ic_status_refundable);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(),
									drawable.getMinimumHeight());
							detail.statusText.setCompoundDrawables(drawable,
									null, null, null);
							detail.titleText.setText("订单详情");
						} else if ("14".equals(status)) {
							detail.countdownText.setVisibility(View.GONE);
							detail.qrLayout.setVisibility(View.GONE);
							detail.payLayout.setVisibility(View.VISIBLE);
							detail.voucherLayout.setVisibility(View.VISIBLE);
							detail.useBackLayout.setVisibility(View.VISIBLE);
							detail.noRebateLayout.setVisibility(View.VISIBLE);
							detail.backAmountLayout.setVisibility(View.VISIBLE);
							detail.operatorLayout.setVisibility(View.VISIBLE);
							detail.refundButton.setVisibility(View.GONE);
							detail.repayButton.setVisibility(View.GONE);
							Drawable drawable = detail.getResources().getDrawable(
									DrawableRes.ic_status_refunded);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(),
									drawable.getMinimumHeight());
							detail.statusText.setCompoundDrawables(drawable,
									null, null, null);
							detail.titleText.setText("订单详情");
							// Refund person and time rows are filled only for status "14", each
							// only when its field is non-empty.
							if (!TextUtils.isEmpty(business.getRefunduser())) {
								detail.refundUserLayout
										.setVisibility(View.VISIBLE);
								detail.refundUserText.setText(business
										.getRefunduser());
							} else {
								detail.refundUserLayout.setVisibility(View.GONE);
							}
							if (!TextUtils.isEmpty(business.getRefundtime())) {
								detail.refundTimeLayout
										.setVisibility(View.VISIBLE);
								detail.refundTimeText.setText(business
										.getRefundtime());
							} else {
								detail.refundTimeLayout.setVisibility(View.GONE);
							}
						} else {
							detail.payPanel.setVisibility(View.GONE);
						}
					} else {
						detail.countdownText.setVisibility(View.GONE);
						detail.qrLayout.setVisibility(View.GONE);
						detail.payLayout.setVisibility(View.GONE);
						detail.voucherLayout.setVisibility(View.GONE);
						detail.useBackLayout.setVisibility(View.GONE);
						detail.noRebateLayout.setVisibility(View.GONE);
						detail.backAmountLayout.setVisibility(View.GONE);
						detail.operatorLayout.setVisibility(View.GONE);
						detail.refundButton.setVisibility(View.GONE);
						detail.repayButton.setVisibility(View.GONE);
						detail.statusText.setTextColor(-772816);
						detail.statusText.setCompoundDrawables(
								detail.redIconDrawable, null, null, null);
						detail.titleText.setText("订单详情");
					}
				} else {
					detail.countdownText.setVisibility(View.GONE);
					detail.qrLayout.setVisibility(View.GONE);
					detail.payLayout.setVisibility(View.VISIBLE);
					detail.voucherLayout.setVisibility(View.VISIBLE);
					detail.useBackLayout.setVisibility(View.VISIBLE);
					detail.noRebateLayout.setVisibility(View.VISIBLE);
					detail.backAmountLayout.setVisibility(View.VISIBLE);
					detail.operatorLayout.setVisibility(View.VISIBLE);
					detail.refundButton.setVisibility(View.GONE);
					detail.repayButton.setVisibility(View.GONE);
					detail.statusText.setTextColor(-772816);
					detail.statusText.setCompoundDrawables(
							detail.redIconDrawable, null, null, null);
					detail.titleText.setText("订单详情");
				}
			} else {
				detail.countdownText.setVisibility(View.GONE);
				detail.qrLayout.setVisibility(View.GONE);
				detail.payLayout.setVisibility(View.VISIBLE);
				detail.voucherLayout.setVisibility(View.VISIBLE);
				detail.useBackLayout.setVisibility(View.VISIBLE);
				detail.noRebateLayout.setVisibility(View.VISIBLE);
				detail.backAmountLayout.setVisibility(View.VISIBLE);
				detail.operatorLayout.setVisibility(View.VISIBLE);
				// For "5", "6" and "7" only the timeout decides the refund button; the preference
				// flags are checked later in onClick, where a disabled refund shows a dialog
				// instead.
				if ("0".equals(detail.timeout)) {
					detail.refundButton.setVisibility(View.GONE);
				} else {
					detail.refundButton.setVisibility(View.VISIBLE);
				}
				detail.repayButton.setVisibility(View.GONE);
				// orderDetail is the same object as business, assigned at the top of this method;
				// channel rows start hidden in onCreate and are only ever made visible here, only
				// when isisv is "1" and the value is non-empty.
				if ("1".equals(detail.orderDetail.getIsisv())) {
					if (!TextUtils.isEmpty(detail.orderDetail
							.getReceivingchannel())) {
						detail.receivingChannelLayout.setVisibility(View.VISIBLE);
						detail.receivingChannelText.setText(detail.orderDetail
								.getReceivingchannel());
					}
					if (!TextUtils.isEmpty(detail.orderDetail
							.getSettlementchannel())) {
						detail.settlementChannelLayout
								.setVisibility(View.VISIBLE);
						detail.settlementChannelText.setText(detail.orderDetail
								.getSettlementchannel());
					}
				}
				detail.statusText.setTextColor(-12532110);
				detail.statusText.setCompoundDrawables(detail.blueIconDrawable,
						null, null, null);
				detail.titleText.setText("订单详情");
			}
			// Everything from here on runs for every non-"0" status after the status branch; a
			// non-empty field re-shows its row even where a status branch hid it, and an empty one
			// hides it.
			if (!TextUtils.isEmpty(business.getSettlementtype())) {
				detail.settlementTypeLayout.setVisibility(View.VISIBLE);
				detail.settlementTypeText.setText(business.getSettlementtype());
				// Only an exact "微信直连" selects the WeChat label; any other non-empty settlement
				// type gets the Alipay label.
				if ("微信直连".equals(business.getSettlementtype())) {
					detail.outOrderIdLabelText.setText("微信交易单号");
				} else {
					detail.outOrderIdLabelText.setText("支付宝交易单号");
				}
				if (!TextUtils.isEmpty(business.getOutorderid())) {
					detail.outOrderIdLayout.setVisibility(View.VISIBLE);
					detail.outOrderIdText.setText(business.getOutorderid());
				} else {
					detail.outOrderIdLayout.setVisibility(View.GONE);
				}
			} else {
				detail.settlementTypeLayout.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(business.getRemark())) {
				detail.remarkLayout.setVisibility(View.GONE);
			} else {
				detail.remarkLayout.setVisibility(View.VISIBLE);
				detail.remarkText.setText(business.getRemark());
			}
			// An empty payamount hides the payment row and its divider; otherwise the row is shown
			// only when payname mentions Alipay or WeChat, and an empty payname leaves the row as
			// the status branch left it.
			if (TextUtils.isEmpty(business.getPayamount())) {
				detail.payLayout.setVisibility(View.GONE);
				detail.payDivider.setVisibility(View.GONE);
			} else {
				detail.payDivider.setVisibility(View.VISIBLE);
				detail.payAmountText.setText(business.getPayamount());
				if (!TextUtils.isEmpty(business.getPayname())) {
					if (!business.getPayname().contains("支付宝")
							&& !business.getPayname().contains("微信")) {
						detail.payLayout.setVisibility(View.GONE);
					} else {
						detail.payLayout.setVisibility(View.VISIBLE);
						detail.payNameText.setText(business.getPayname());
					}
				}
			}
			if (TextUtils.isEmpty(business.getConfirmcode())) {
				detail.confirmCodeLayout.setVisibility(View.GONE);
			} else {
				detail.confirmCodeLayout.setVisibility(View.VISIBLE);
				detail.confirmCodeText.setText(business.getConfirmcode());
			}
			if (TextUtils.isEmpty(business.getMobile())) {
				detail.mobileLayout.setVisibility(View.GONE);
			} else {
				detail.mobileLayout.setVisibility(View.VISIBLE);
				detail.mobileText.setText(business.getMobile());
			}
			if (TextUtils.isEmpty(business.getVoucher())) {
				detail.voucherLayout.setVisibility(View.GONE);
			} else {
				detail.voucherLayout.setVisibility(View.VISIBLE);
				detail.voucherText.setText(business.getVoucher());
			}
			if (TextUtils.isEmpty(business.getUsebackamount())) {
				detail.useBackLayout.setVisibility(View.GONE);
			} else {
				detail.useBackLayout.setVisibility(View.VISIBLE);
				detail.useBackText.setText(business.getUsebackamount());
			}
			if (TextUtils.isEmpty(business.getNorebatemoney())) {
				detail.noRebateLayout.setVisibility(View.GONE);
			} else {
				detail.noRebateLayout.setVisibility(View.VISIBLE);
				detail.noRebateText.setText(business.getNorebatemoney());
			}
			if (TextUtils.isEmpty(business.getBackamount())) {
				detail.backAmountLayout.setVisibility(View.GONE);
			} else {
				detail.backAmountLayout.setVisibility(View.VISIBLE);
				detail.backAmountText.setText(business.getBackamount());
			}
			detail.orderIdText.setText(business.getOrderid());
			detail.payTimeText.setText(business.getPaytime());
			detail.storeNameText.setText(business.getStorename());
			if (TextUtils.isEmpty(business.getOperatorname())) {
				detail.operatorLayout.setVisibility(View.GONE);
			} else {
				detail.operatorLayout.setVisibility(View.VISIBLE);
				detail.operatorText.setText(business.getOperatorname());
			}
			detail.statusDescText.setText(business.getOrderstatusdesc());
			if (TextUtils.isEmpty(business.getRefunddesc())) {
				detail.refundDescText.setVisibility(View.GONE);
			} else {
				detail.refundDescText.setVisibility(View.VISIBLE);
				detail.refundDescText.setText(business.getRefunddesc());
			}
		}
	}

	/**
	 * 显示交易码
	 * 
	 * @param qrurl
	 *            二维码图片URL
	 * @param content
	 *            文本内容
	 * @param price
	 *            订单支付金额
	 * @param norebatemoney
	 *            订单无返还金额
	 */
	final void showPaymentCode(String qrurl, String content, String price,
			String norebatemoney) {
		// Marks the order as unpaid so onResume may restart the countdown for this screen.
		orderStatus = "0";

		qrContainer.setVisibility(View.VISIBLE);
		payPanel.setVisibility(View.GONE);
		qrInfoLayout.setVisibility(View.GONE);
		qrLayout.setVisibility(View.GONE);

		qrImage.loadUrl(qrurl);
		qrText.setText(content);

		priceText.setText(price);

		String allRebate = settings.getString("prefs_str_allrebate", "");
		// The no-rebate amount is hidden when empty, or when prefs_str_allrebate is "0", even if
		// an amount exists.
		if (TextUtils.isEmpty(norebatemoney) || "0".equals(allRebate)) {
			rebateLayout.setVisibility(View.GONE);
		} else {
			rebateLayout.setVisibility(View.VISIBLE);
			rebateText.setText(norebatemoney);
		}

		titleText.setText("交易码");

	}

	/**
	 * 显示交易码倒计时
	 * 
	 * @param timeout
	 *            倒计时时长(秒)
	 */
	final void showCountdown(String timeout) {
		// The timeout is a count of seconds and must parse as an int; a non-numeric value throws
		// NumberFormatException, and an empty or null one leaves the countdown text untouched.
		if (!TextUtils.isEmpty(timeout)) {
			int remainSeconds = Integer.parseInt(timeout);
			StringBuilder text = new StringBuilder("请在");
			StringBuffer remain = new StringBuffer();
			// Worked examples: "45" gives 45秒; "125" gives 2分5秒; "3600" still uses this middle
			// branch and gives 60分0秒; "3725" gives 1时2分5秒.
			if (remainSeconds < 60) {
				remain.append(remainSeconds).append("秒");
			} else if (remainSeconds >= 60 && remainSeconds <= 3600) {
				remain.append(remainSeconds / 60).append("分")
						.append(remainSeconds % 60).append("秒");
			} else {
				remain.append(remainSeconds / 3600).append("时")
						.append(remainSeconds % 3600 / 60).append("分")
						.append(remainSeconds % 3600 % 60).append("秒");
			}
			countdownText.setText(text.append(remain.toString())
					.append("内完成支付").toString());
			countdownText.setVisibility(View.VISIBLE);

			// Posts the periodic CountdownTask only when the activity is not paused and none is
			// pending, so calling this method again does not stack tasks.
			if (!paused && countdownRunnable == null) {
				scheduleCountdown();
			}

			// countdownSeconds is seeded only once, from the first positive timeout, and the
			// refresh thread starts at that moment; a timeout of "0" shows the text but starts
			// nothing.
			if (remainSeconds > 0 && countdownSeconds < 0) {
				countdownSeconds = remainSeconds;
				startRefreshThread();
			}

		}
	}

	/**
	 * Drops the cached countdown runnable, so scheduleCountdown builds a new CountdownTask and
	 * onResume no longer treats one as pending.
	 */
	static Runnable clearCountdownRunnable(MobileBuyOrderDetail detail) {
		detail.countdownRunnable = null;
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_mobile_buy_order_detail);

		// Both refund flags are read once here; a value of "0" disables the matching refund path,
		// while an absent preference becomes "" and does not.
		refundAllowedFlag = settings.getString("prefs_str_isrefund", "");
		showRefundFlag = settings.getString("prefs_str_showrefund", "");
		orderId = getIntent().getStringExtra("orderid");
		price = getIntent().getStringExtra("price");
		info = getIntent().getStringExtra("info");
		if (info == null) {
			info = "";
		}
		CreateOrderResponse createResp = (CreateOrderResponse) getIntent()
				.getParcelableExtra("resp");

		titleText = (TextView) findViewById(IdRes.title_text);
		// The title is only provisional here; showPaymentCode or showOrderDetail sets it again
		// once data is rendered.
		if (createResp == null) {
			titleText.setText("订单详情");
		} else {
			titleText.setText("交易码");
		}
		backImage = (ImageView) findViewById(IdRes.title_back);
		backImage.setOnClickListener(this);
		printButton = (TextView) findViewById(IdRes.title_print);
		printButton.setOnClickListener(this);

		countdownText = (TextView) findViewById(IdRes.countdown_text);
		qrContainer = (LinearLayout) findViewById(IdRes.qr_container);
		qrImage = (AsyncImageView) findViewById(IdRes.qr_image);
		qrText = (TextView) findViewById(IdRes.qr_text);
		priceText = (TextView) findViewById(IdRes.qr_price);
		rebateLayout = (LinearLayout) findViewById(IdRes.qr_rebate_layout);
		rebateText = (TextView) findViewById(IdRes.qr_rebate_text);

		payPanel = (RelativeLayout) findViewById(IdRes.detail_panel);
		statusText = (TextView) findViewById(IdRes.order_status);
		mobileLayout = (LinearLayout) findViewById(IdRes.mobile_layout);
		mobileText = (TextView) findViewById(IdRes.mobile_text);
		confirmCodeLayout = (LinearLayout) findViewById(IdRes.confirm_code_layout);
		confirmCodeText = (TextView) findViewById(IdRes.confirm_code_text);
		consumeAmountText = (TextView) findViewById(IdRes.consume_amount);
		remarkText = (TextView) findViewById(IdRes.remark_text);
		payNameText = (TextView) findViewById(IdRes.pay_name);
		payAmountText = (TextView) findViewById(IdRes.pay_amount);
		payDivider = findViewById(IdRes.pay_divider);
		voucherText = (TextView) findViewById(IdRes.voucher_text);
		useBackText = (TextView) findViewById(IdRes.use_back_amount);
		noRebateText = (TextView) findViewById(IdRes.no_rebate_text);
		backAmountText = (TextView) findViewById(IdRes.back_amount_text);
		orderIdText = (TextView) findViewById(IdRes.order_id_text);
		payTimeText = (TextView) findViewById(IdRes.pay_time_text);
		storeNameText = (TextView) findViewById(IdRes.store_name_text);
		operatorText = (TextView) findViewById(IdRes.operator_text);
		statusDescText = (TextView) findViewById(IdRes.status_desc_text);
		refundButton = (Button) findViewById(IdRes.refund_button);
		refundButton.setOnClickListener(this);
		refundDescText = (TextView) findViewById(IdRes.refund_desc_text);
		checkStatusText = (TextView) findViewById(IdRes.check_status_text);

		remarkLayout = (LinearLayout) findViewById(IdRes.remark_layout);
		payLayout = (LinearLayout) findViewById(IdRes.pay_layout);
		voucherLayout = (LinearLayout) findViewById(IdRes.voucher_layout);
		useBackLayout = (LinearLayout) findViewById(IdRes.use_back_layout);
		noRebateLayout = (LinearLayout) findViewById(IdRes.no_rebate_layout);
		backAmountLayout = (LinearLayout) findViewById(IdRes.back_amount_layout);
		operatorLayout = (LinearLayout) findViewById(IdRes.operator_layout);

		qrLayout = (LinearLayout) findViewById(IdRes.order_state_layout);
		orderStateText = (TextView) findViewById(IdRes.order_state_text);
		repayButton = (Button) findViewById(IdRes.repay_button);
		repayButton.setOnClickListener(this);
		payWayText = (TextView) findViewById(IdRes.pay_way_text);

		finishButton = (Button) findViewById(IdRes.finish_button);
		closeButton = (Button) findViewById(IdRes.close_button);
		finishButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		qrInfoLayout = (LinearLayout) findViewById(IdRes.qr_info_layout);
		detailTitleText = (TextView) findViewById(IdRes.detail_title);
		bottomLayout = (LinearLayout) findViewById(IdRes.bottom_layout);

		// Both status icons get their bounds once here so every later setCompoundDrawables call
		// can reuse them without resizing.
		redIconDrawable = getResources().getDrawable(DrawableRes.ic_status_red);
		redIconDrawable.setBounds(0, 0, redIconDrawable.getMinimumWidth(),
				redIconDrawable.getMinimumHeight());
		blueIconDrawable = getResources().getDrawable(DrawableRes.ic_status_blue);
		blueIconDrawable.setBounds(0, 0, blueIconDrawable.getMinimumWidth(),
				blueIconDrawable.getMinimumHeight());

		refundUserText = (TextView) findViewById(IdRes.refund_user_text);
		refundTimeText = (TextView) findViewById(IdRes.refund_time_text);
		refundUserLayout = (LinearLayout) findViewById(IdRes.refund_user_layout);
		refundTimeLayout = (LinearLayout) findViewById(IdRes.refund_time_layout);

		settlementTypeLayout = (LinearLayout) findViewById(IdRes.settlement_type_layout);
		outOrderIdLayout = (LinearLayout) findViewById(IdRes.out_order_id_layout);
		settlementTypeText = (TextView) findViewById(IdRes.settlement_type_text);
		outOrderIdLabelText = (TextView) findViewById(IdRes.out_order_id_label);
		outOrderIdText = (TextView) findViewById(IdRes.out_order_id_text);

		receivingChannelLayout = (LinearLayout) findViewById(IdRes.receiving_channel_layout);
		// The channel rows start hidden; only showOrderDetail, for ISV orders with a non-empty
		// channel, shows them.
		receivingChannelLayout.setVisibility(View.GONE);
		receivingChannelText = (TextView) findViewById(IdRes.receiving_channel_text);
		settlementChannelLayout = (LinearLayout) findViewById(IdRes.settlement_channel_layout);
		settlementChannelLayout.setVisibility(View.GONE);
		settlementChannelText = (TextView) findViewById(IdRes.settlement_channel_text);

		// Created on the main thread during onCreate, so every countdown runnable posted through
		// it runs on the UI thread.
		uiHandler = new Handler();

		// An order arriving from creation is rendered from the intent without a network call;
		// countdownSeconds is reset first so showCountdown seeds it from this response's timeout.
		if (createResp != null) {
			// 从创建订单页面过来，直接显示交易码
			qrLayout.setVisibility(View.GONE);
			countdownSeconds = -1;
			price = createResp.getPrice();
			noRebateMoney = createResp.getNorebatemoney();
			orderId = createResp.getOrderid();
			showCountdown(createResp.getTimeout());
			showPaymentCode(createResp.getQrurl(), createResp.getSecret(),
					createResp.getPrice(), createResp.getNorebatemoney());
		} else if (!TextUtils.isEmpty(orderId)) {
			showLoadDialog();
			requestOrderDetail();
		}

		// These two views are looked up only after the detail request starts; showOrderDetail
		// dereferences them for non-"0" statuses, so it must not run before this point.
		checkButtonText = (TextView) findViewById(IdRes.check_button);
		checkIcon = (ImageView) findViewById(IdRes.check_icon);

		// The printer helper exists only when printing is enabled, and the print action in onClick
		// checks both the flag and this instance.
		if (DensityUtils.printEnabled) {
			receiptPrinter = new PosPrinterHelper(this);
			printButton.setVisibility(View.VISIBLE);
			printButton.setText("打印");
		} else {
			printButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removing the pending callback and nulling the field under the lock means the next
		// scheduleCountdown posts a fresh task instead of reposting one that was cancelled.
		synchronized (timerLock) {
			if (countdownRunnable != null) {
				uiHandler.removeCallbacks(countdownRunnable);
			}
			countdownRunnable = null;
		}
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// The countdown resumes only for statuses "0" and "4", the two that show the countdown
		// text, and only when no runnable is pending.
		if (countdownText.getVisibility() == View.VISIBLE && !paused
				&& countdownRunnable == null
				&& ("0".equals(orderStatus) || "4".equals(orderStatus))) {
			scheduleCountdown();
		}
	}

	/**
	 * start countdown runnable
	 */
	final void scheduleCountdown() {
		synchronized (timerLock) {
			// Nothing is posted unless the application reports this activity as foreground; an
			// existing runnable is removed and reposted so it never runs twice per interval.
			if (((WoApplication) getApplication()).isAppForeground(this)) {
				if (countdownRunnable != null) {
					uiHandler.removeCallbacks(countdownRunnable);
				} else {
					countdownRunnable = new CountdownTask(this);
				}
				uiHandler.postDelayed(countdownRunnable, pollIntervalMs);

			}
		}
	}

	/**
	 * starts poll thread
	 */
	final synchronized void startPollThread() {
		// Every call starts a separate thread running a new PollTask; the method is synchronized
		// on the activity, which serializes only the start, not the threads.
		PollTask poll = new PollTask(this);
		Thread pollThread = new Thread(poll);
		pollThread.start();
	}

	/**
	 * 请求订单详细信息接口
	 */
	final void requestOrderDetail() {
		GetOrderDetailRequest req = new GetOrderDetailRequest(this);
		req.setOrderid(orderId);
		// The request carries the current orderId; its response is handled by DetailCallback, not
		// returned here.
		RequestManager.getInstance().doRequest(this, req,
				new DetailCallback(this));
	}

	/**
	 * 启动刷新任务
	 */
	final void startRefreshThread() {
		Thread refreshThread = new Thread(new RefreshTask(this));

		refreshThread.start();
	}

	/**
	 * 刷新核销验证码
	 */
	public final void refreshVerifyCode() {
		// Needs amountText, verifyLayout and verifyImage to be bound, which the refund branch of
		// onClick does before calling this; before that they are null.
		amountText.setVisibility(View.VISIBLE);
		amountText.setText("");
		verifyLayout.setVisibility(View.VISIBLE);
		// load verify code
		String url = Tools.genUrlWithParam(settings.getString(
				"prefs_str_verifycodeurl", ""), "shbsid",
				settings.getString("prefs_str_sessionid", ""));
		url = Tools.genUrlWithParam(url, "prefix", "3");
		verifyImage.loadUrlSkipCache(url, null);
		String logText = "image verify code: " + url;
		DensityUtils.log();
		// Tapping the image runs RefreshCodeListener, and load results go to VerifyCallback.
		verifyImage.setOnClickListener(new RefreshCodeListener(this));

		verifyImage.setOnImageViewLoadListener(new VerifyCallback(this));
	}

	/**
	 * 订单结账
	 */
	@Override
	public final void ordercheckout(String orderid) {
		// Checks out the given order id rather than this.orderId; the result goes to
		// CheckoutCallback.
		OrdercheckoutRequest req = new OrdercheckoutRequest(this);
		req.setOrderid(orderid);
		RequestManager.getInstance().doRequest(this, req,
				new CheckoutCallback(this));
	}

	/**
	 * overriden callback of on click event
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.title_back) {
			// The title back arrow is routed through onKeyDown, so it behaves exactly like the
			// hardware back key and finishes the activity.
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP,
					KeyEvent.KEYCODE_BACK));
		} else if (v.getId() == IdRes.refund_button) {

			// A showrefund flag of "0" makes the refund button do nothing; otherwise a
			// refundallowed flag of "0" shows a notice, a timeout of "0" shows a toast, and any
			// other case opens the verification dialog.
			if (!"0".equals(showRefundFlag)) {
				if ("0".equals(refundAllowedFlag)) {
					PublicDialog refundAlert = new PublicDialog(this);
					refundAlert.setMessage("您的退款权限已被商家关闭，如需退款，请与商家联系");
					refundAlert.setRightBtn("我知道了",
							new RefundAlertListener(this, refundAlert));
					refundAlert.show();
				} else {

					if ("0".equals(timeout)) {
						// 当时间为0时
						Toast.makeText(this, "超过退款时间", Toast.LENGTH_SHORT).show();
					} else {
						// 未到退款时间
						VerifyCodeDialog refundDlg = new VerifyCodeDialog(this);

						// The verification views live in the dialog, not the activity layout, so
						// they are rebound from each new dialog before refreshVerifyCode uses
						// them.
						amountText = (EditText) refundDlg
								.findViewById(IdRes.verify_code_input);
						verifyImage = (AsyncImageView) refundDlg
								.findViewById(IdRes.verify_code_image);

						verifyLayout = (LinearLayout) refundDlg
								.findViewById(IdRes.verify_code_layout);
						verifyInputLayout = (LinearLayout) refundDlg
								.findViewById(IdRes.verify_input_layout);
						verifyTitleText = (TextView) refundDlg
								.findViewById(IdRes.verify_title);

						refreshVerifyCode();

						refundDlg.setPositiveButton(
								getString(StringRes.confirm),
								new VerifyConfirmListener(this, refundDlg));
						refundDlg.setNegativeButton(getString(StringRes.cancel),
								new VerifyCancelListener(this, refundDlg));

						refundDlg.show();

					}

				}

			}
		} else if (v.getId() == IdRes.repay_button) {
			// Re-ordering sends the last shown amounts with the creation remark; both
			// currency-sign variants are stripped, so "￥12.50" becomes "12.50".
			String price = this.price;
			String noRebateMoney = this.noRebateMoney;
			String info = this.info;
			CreateOrderV2Request req = new CreateOrderV2Request(this);

			req.setPrice(price.replace("￥", "").replace("¥", ""));
			req.setNorebatemoney(noRebateMoney.replace("￥", "").replace("¥", ""));
			req.setRemark(info);
			showLoadDialog();
			RequestManager.getInstance().doRequest(this, req,
					new CreateOrderCallback(this));

		} else if (v.getId() == IdRes.close_button
				|| v.getId() == IdRes.finish_button) {
			finish();
		} else if(v.getId() == IdRes.title_print){
			//打印
			if (DensityUtils.printEnabled) {
				// orderDetail is set only by showOrderDetail, so a screen opened straight from
				// order creation prints nothing until a detail response has been rendered.
				if (receiptPrinter != null && orderDetail != null){
					receiptPrinter.printOrderDetail(orderDetail);
				}
			}
		}

	}

}
