/*
 * Receives payment-terminal result broadcasts, lets the SDK decode each intent into a typed
 * response, and maps the outcome onto callbacks of IFLA8PosResultReceiverListener. Callbacks exist
 * for five operations: activation, card swipe, sign-in, card refund and card revoke. Each reports
 * either success or a fixed failure message. The three card trade results first pass through a
 * process method that logs every TradeInfo field and then hands the same object to the listener.
 * The listener is set once in the constructor and shared by every branch of onResponse.
 */
package com.quasarel.simple.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasarel.simple.utils.Config;
import com.ixdevo.shouyintong.sdk.ISytEventHandler;
import com.ixdevo.shouyintong.sdk.action.PosActivate;
import com.ixdevo.shouyintong.sdk.action.PosSign;
import com.ixdevo.shouyintong.sdk.action.PreAuth;
import com.ixdevo.shouyintong.sdk.action.PreAuthCancel;
import com.ixdevo.shouyintong.sdk.action.PreAuthDone;
import com.ixdevo.shouyintong.sdk.action.PreAuthDoneCancel;
import com.ixdevo.shouyintong.sdk.action.PreAuthDoneNotify;
import com.ixdevo.shouyintong.sdk.action.QrPayBScanC;
import com.ixdevo.shouyintong.sdk.action.QrPayCScanBWx;
import com.ixdevo.shouyintong.sdk.action.QrPayCScanBYl;
import com.ixdevo.shouyintong.sdk.action.QrPayCScanBZfb;
import com.ixdevo.shouyintong.sdk.action.QrPayRefund;
import com.ixdevo.shouyintong.sdk.action.QueryDeviceSn;
import com.ixdevo.shouyintong.sdk.action.ReprintTicket;
import com.ixdevo.shouyintong.sdk.action.SwipeCardRefund;
import com.ixdevo.shouyintong.sdk.action.SwipeCardRevoke;
import com.ixdevo.shouyintong.sdk.action.SwipeCardTrans;
import com.ixdevo.shouyintong.sdk.action.TransQueryDetail;
import com.ixdevo.shouyintong.sdk.action.base.BaseResp;
import com.ixdevo.shouyintong.sdk.api.SytFactory;
import com.ixdevo.shouyintong.sdk.info.TradeInfo;

/**
 * Because the only constructor takes a listener, Android cannot create this receiver from a
 * manifest declaration, so it must be registered at runtime with Context.registerReceiver.
 */
public class IFLA8PosResultReceiver extends BroadcastReceiver {

	/**
	 * Used as the log tag for every Config.Log call in the three process methods.
	 */
	public static final String TAG = IFLA8PosResultReceiver.class.getSimpleName();
	/**
	 * Must be non-null: every callback branch calls it directly without a check, so a null
	 * listener throws NullPointerException on the first matching response.
	 */
	private IFLA8PosResultReceiverListener listener;
	
	public IFLA8PosResultReceiver(IFLA8PosResultReceiverListener listener)
	{
		super();
		this.listener = listener;
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		
		// Creates an SDK instance from the receiver's context for each broadcast and lets it
		// decode the intent into a BaseResp subtype, which arrives in onResponse; all dispatch
		// below depends on that runtime type.
		SytFactory.createSytIml(context).handleAction(intent, new ISytEventHandler() {
			
			@Override
			public void onResponse(BaseResp baseResp) {
				
				// Read once and reused by every branch to choose between the success and failure
				// path.
				boolean isSuccess = baseResp.isSuccessful();
				
				if(!isSuccess) {
					baseResp.getMsg();// 错误消息
					baseResp.getCode();// 返回码
				}
				
				// First chain: for a given response at most one of these branches runs, chosen by
				// its runtime class with instanceof.
				if (baseResp instanceof PosActivate.Resp) { // 激活
					
					if (isSuccess) {
						
						listener.posActivateSuccess();
						
					}else {
						
						// Failure callbacks receive a fixed message string, not the SDK's msg or
						// code.
						listener.posActivateFailed("激活失败");
						
					}
					
				} else if (baseResp instanceof QueryDeviceSn.Resp) { // 查询设备SN
					
					if (isSuccess) {
						
						QueryDeviceSn.Resp resp = (QueryDeviceSn.Resp) baseResp;
						String deviceSn = resp.deviceSn;// 该字段为pos机返回的sn
						
					}
					
				} else if (baseResp instanceof SwipeCardTrans.Resp) { // 刷卡交易
					
					if (isSuccess) {
						
						SwipeCardTrans.Resp resp = (SwipeCardTrans.Resp) baseResp;
						TradeInfo tradeInfo = resp.tradeInfo;
						
						// Logs the trade fields, then calls posSwipeCardSuccess with the same
						// TradeInfo object.
						processTradeInfo(tradeInfo, context);
						
					} else {
						
						listener.posSwipeCardFailed("刷卡交易失败");
						
					}
					
				} else if (baseResp instanceof QrPayBScanC.Resp) { // 被扫
					
					if (isSuccess) {
						
						QrPayBScanC.Resp resp = (QrPayBScanC.Resp) baseResp;
						TradeInfo tradeInfo = resp.tradeInfo;
						
					}
					
				} else if (baseResp instanceof QrPayCScanBWx.Resp) { // 微信拉码
					
					if (isSuccess) {
						
						QrPayCScanBWx.Resp resp = (QrPayCScanBWx.Resp) baseResp;
						TradeInfo tradeInfo = resp.tradeInfo;
						
					}
					
				} else if (baseResp instanceof QrPayCScanBYl.Resp) { // 银联拉码
					
					if (isSuccess) {
						
						QrPayCScanBYl.Resp resp = (QrPayCScanBYl.Resp)baseResp;
						TradeInfo tradeInfo = resp.tradeInfo;
						
					}
					
				} else if (baseResp instanceof QrPayCScanBZfb.Resp) { // 支付宝拉码
					
					if (isSuccess) {
						
						QrPayCScanBZfb.Resp resp = (QrPayCScanBZfb.Resp)baseResp;
						TradeInfo tradeInfo = resp.tradeInfo;
						
					}
					
				} else if (baseResp instanceof QrPayRefund.Resp) { // 扫码退货，不处理
					
				} else if (baseResp instanceof PosSign.Resp) { // 签到
					
					if (isSuccess) {
						
						PosSign.Resp resp = (PosSign.Resp)baseResp;
						// All four values are Strings passed positionally to posSignSuccess as
						// merchant name, merchant id, batch number, terminal id, so swapping two
						// of them would still compile.
						String merchantName = resp.merchantName;
						String merchantId = resp.merchantId;
						String batchNo = resp.batchNo;
						String terminalId = resp.terminalId;
						
						listener.posSignSuccess(merchantName, merchantId, batchNo, terminalId);
						
					} else {
						
						listener.posSignFailed("签到失败");
						
					}
				}
				
				// Evaluated independently of the chain above, so a response is tested here even
				// after a branch there has already matched.
				if (baseResp instanceof TransQueryDetail.Resp) { // 流水详情
					
					if (isSuccess) {
						
						TransQueryDetail.Resp resp = (TransQueryDetail.Resp)baseResp;
						TradeInfo tradeInfo = resp.tradeInfo;
						
					}
					
				}
				
				// Start of a second chain covering refund, revoke, pre-authorization and reprint
				// responses; like the block above, it runs after the first chain whatever that
				// chain did.
				if (baseResp instanceof SwipeCardRefund.Resp) { // 刷卡退货
					
					if (isSuccess) {
						
						SwipeCardRefund.Resp resp = (SwipeCardRefund.Resp)baseResp;
						TradeInfo tradeInfo = resp.tradeInfo;
						
					}
					
					if (isSuccess) {
						
						SwipeCardRefund.Resp resp = (SwipeCardRefund.Resp) baseResp;
						TradeInfo tradeInfo = resp.tradeInfo;
						
						// Refund success goes through processRefundTradeInfo, which ends in
						// posSwipeCardRefundSuccess.
						processRefundTradeInfo(tradeInfo, context);
						
					} else {
						
						listener.posSwipeCardRefundFailed("刷卡退款失败");
						
					}
					
				} else if (baseResp instanceof SwipeCardRevoke.Resp) { // 刷卡撤销
					
					if (isSuccess) {
						
						SwipeCardRevoke.Resp resp = (SwipeCardRevoke.Resp) baseResp;
						TradeInfo tradeInfo = resp.tradeInfo;
						
						// Revoke success goes through processRevokeTradeInfo, which ends in
						// posSwipeCardRevokeSuccess.
						processRevokeTradeInfo(tradeInfo, context);
						
					} else {
						
						listener.posSwipeCardRevokeFailed("刷卡撤销失败");
						
					}
					
				} else if (baseResp instanceof PreAuth.Resp) { //预授权
					
					if (isSuccess) {
						
						PreAuth.Resp resp = (PreAuth.Resp)baseResp;
						
						TradeInfo tradeInfo = resp.tradeInfo;
						
					}
					
				} else if (baseResp instanceof PreAuthCancel.Resp) { //预授权撤销
					
					if (isSuccess) {
						
						PreAuthCancel.Resp resp = (PreAuthCancel.Resp) baseResp;
						TradeInfo tradeInfo = resp.tradeInfo;
						
					}
					
				}  else if (baseResp instanceof PreAuthDone.Resp) { //预授权完成请求
					
					if (isSuccess) {
						
						PreAuthDone.Resp resp = (PreAuthDone.Resp) baseResp;
						TradeInfo tradeInfo = resp.tradeInfo;
						
					}
					
				} else if (baseResp instanceof PreAuthDoneNotify.Resp) { //预授权完成通知
					
					if (isSuccess) {
						
						PreAuthDoneNotify.Resp resp = (PreAuthDoneNotify.Resp) baseResp;
						TradeInfo tradeInfo = resp.tradeInfo;
						
					}
					
				} else if (baseResp instanceof PreAuthDoneCancel.Resp) { //预授权完成撤销
					
					if (isSuccess) {
						
						PreAuthDoneCancel.Resp resp = (PreAuthDoneCancel.Resp) baseResp;
						TradeInfo tradeInfo = resp.tradeInfo;
						
					}
					
				} else if (baseResp instanceof ReprintTicket.Resp) { //补打印单子，不处理
					
				}
				
			}
		});
	}
	
	
	/**
	 * Reads each TradeInfo getter into a local and logs it under the " **** " prefix, then
	 * notifies the listener. The locals exist only for logging; the listener gets the original
	 * object and reads any field it needs itself. A null tradeInfo throws at the first getter,
	 * before any callback.
	 */
	private void processTradeInfo(TradeInfo tradeInfo, Context context)
	{
		/*交易类型*/
		String transactionType = tradeInfo.getTransactionType();
		Config.Log(TAG, " **** 交易类型 transactionType = " + transactionType);
		
		/* 支付类型*/
		String payType = tradeInfo.getPayType();
		Config.Log(TAG, " **** 支付类型 payType = " + payType);
		
		/*卡类型*/
		String cardType = tradeInfo.getCardType();
		Config.Log(TAG, " **** 卡类型 cardType = " + cardType);
		
		/*卡号*/
		String cardNo = tradeInfo.getCardNo();
		// Only whether a card number is present is logged, so the number itself never reaches the
		// log; card validity, field 55 and the signature data are handled the same way below.
		Config.Log(TAG, " **** 卡号 cardNo present = " + (cardNo != null));
		
		/*批次号*/
		String batchNo = tradeInfo.getBatchNo();
		Config.Log(TAG, " **** 批次号  batchNo = " + batchNo);
		
		/*流水号*/
		String flowId = tradeInfo.getFlowId();
		Config.Log(TAG, " **** 流水号 flowId = " + flowId);
		
		/*金额 单位分*/
		long amount = tradeInfo.getAmount();
		// The amount is a long in fen per the comment above and is logged unconverted, so 1050
		// means 10.50 yuan.
		Config.Log(TAG, " **** 金额 单位分 amount = " + amount);
		
		/*响应码*/
		String answerCode = tradeInfo.getAnswerCode();
		Config.Log(TAG, " **** 响应码 answerCode = " + answerCode);
		
		/*参考号*/
		String referenceNo = tradeInfo.getReferenceNo();
		Config.Log(TAG, " **** 参考号 referenceNo = " + referenceNo);
		
		/*原交易流水号*/
		String oldFlowId = tradeInfo.getOldFlowId();
		Config.Log(TAG, " **** 原交易流水号 oldFlowId = " + oldFlowId);
		
		/*用于标识当笔交易的交易订单号*/
		String oldBatchNo = tradeInfo.getOldBatchNo();
		Config.Log(TAG, " **** 用于标识当笔交易的交易订单号 oldBatchNo = " + oldBatchNo);
		
		/*原交易参照号*/
		String oldReferenceNo = tradeInfo.getOldReferenceNo();
		Config.Log(TAG, " **** 原交易参照号 oldReferenceNo = " + oldReferenceNo);
		
		/*交易日期 格式MMdd*/
		String dated = tradeInfo.getDate();
		Config.Log(TAG, " **** 交易日期 格式MMdd dated = " + dated);
		
		/* 交易时间 格式HHmmss*/
		String time = tradeInfo.getTime();
		Config.Log(TAG, " **** 交易时间 格式HHmmss time = " + time);
		
		/*交易处理码*/
		String tradeHandleCode = tradeInfo.getTradeHandleCode();
		Config.Log(TAG, " **** 交易处理码 tradeHandleCode = " + tradeHandleCode);
		
		/*交易卡行名字*/
		String bankName = tradeInfo.getBankName();
		Config.Log(TAG, " **** 交易卡行名字 bankName = " + bankName);
		
		/*银联商户号*/
		String merchantId = tradeInfo.getMerchantId();
		Config.Log(TAG, " **** 银联商户号 merchantId = " + merchantId);
		
		/*卡有效期*/
		String cardValidity = tradeInfo.getCardValidity();
		Config.Log(TAG, " **** 卡有效期 cardValidity present = " + (cardValidity != null));
		
		/*创建交易时间戳*/
		long createTimeStamp = tradeInfo.getCreateTimeStamp();
		// Logged as the raw long value with no date formatting.
		Config.Log(TAG, " **** 创建交易时间戳 long  createTimeStamp = " + createTimeStamp);
		
		/*55域（金融数据）*/
		String field55 = tradeInfo.getField55();
		Config.Log(TAG, " **** 55域（金融数据） field55 present = " + (field55 != null));
		
		/*ic卡序列号*/
		String icSeqNo = tradeInfo.getIcSeqNo();
		Config.Log(TAG, " **** ic卡序列号 icSeqNo = " + icSeqNo);
		
		/*服务输入码*/
		String serverInputCode = tradeInfo.getServerInputCode();
		Config.Log(TAG, " **** 服务输入码 serverInputCode = " + serverInputCode);
		
		/*授权码*/
		String authorizedResponseCode = tradeInfo.getAuthorizedResponseCode();
		Config.Log(TAG, " **** 授权码 authorizedResponseCode = " + authorizedResponseCode);
		
		/*签名数据 jbig 格式压缩过后的图片数据*/
		String electronicSign = tradeInfo.getElectronicSign();
		Config.Log(TAG, " **** 签名数据 jbig\u00a0格式压缩过后的图片数据 electronicSign present = " + (electronicSign != null));
		
		/*结算日期 T0位当日， T1位次日*/
		String billDate = tradeInfo.getBillDate();
		Config.Log(TAG, " **** 结算日期 T0位当日， T1位次日 billDate = " + billDate);
		
		/*第三方订单号 交易的时候，传入的订单号*/
		String orderId = tradeInfo.getOrderId();
		Config.Log(TAG, " **** 第三方订单号 交易的时候，传入的订单号 orderId = " + orderId);
		
		/*ic卡序列号*/
		String qrCodeUrl = tradeInfo.getIcSeqNo();
		Config.Log(TAG, " **** ic卡序列号 qrCodeUrl = " + qrCodeUrl);
		
		/*二维码的链接 拉码交易，二维码的链接*/
		String icSeqNo1 = tradeInfo.getIcSeqNo();
		Config.Log(TAG, " **** 二维码的链接 拉码交易，二维码的链接 icSeqNo = " + icSeqNo1);
		
		// The callback comes after all logging, so an exception from any getter above means the
		// listener is never told of the success.
		listener.posSwipeCardSuccess(tradeInfo);
	}
	
	/**
	 * Performs the same field-by-field logging as processTradeInfo, but with a " **refund** "
	 * prefix so refund lines can be told apart in the log, and ends in posSwipeCardRefundSuccess.
	 * A field added to one of the three process methods has to be added to the others to keep
	 * their logs comparable.
	 */
	private void processRefundTradeInfo(TradeInfo tradeInfo, Context context)
	{
		/*交易类型*/
		String transactionType = tradeInfo.getTransactionType();
		Config.Log(TAG, " **refund** 交易类型 transactionType = " + transactionType);
		
		/* 支付类型*/
		String payType = tradeInfo.getPayType();
		Config.Log(TAG, " **refund** 支付类型 payType = " + payType);
		
		/*卡类型*/
		String cardType = tradeInfo.getCardType();
		Config.Log(TAG, " **refund** 卡类型 cardType = " + cardType);
		
		/*卡号*/
		String cardNo = tradeInfo.getCardNo();
		// Presence only, so the card number stays out of the log.
		Config.Log(TAG, " **refund** 卡号 cardNo present = " + (cardNo != null));
		
		/*批次号*/
		String batchNo = tradeInfo.getBatchNo();
		Config.Log(TAG, " **refund** 批次号  batchNo = " + batchNo);
		
		/*流水号*/
		String flowId = tradeInfo.getFlowId();
		Config.Log(TAG, " **refund** 流水号 flowId = " + flowId);
		
		/*金额 单位分*/
		long amount = tradeInfo.getAmount();
		Config.Log(TAG, " **refund** 金额 单位分 amount = " + amount);
		
		/*响应码*/
		String answerCode = tradeInfo.getAnswerCode();
		Config.Log(TAG, " **refund** 响应码 answerCode = " + answerCode);
		
		/*参考号*/
		String referenceNo = tradeInfo.getReferenceNo();
		Config.Log(TAG, " **refund** 参考号 referenceNo = " + referenceNo);
		
		/*原交易流水号*/
		String oldFlowId = tradeInfo.getOldFlowId();
		Config.Log(TAG, " **refund** 原交易流水号 oldFlowId = " + oldFlowId);
		
		/*用于标识当笔交易的交易订单号*/
		String oldBatchNo = tradeInfo.getOldBatchNo();
		Config.Log(TAG, " **refund** 用于标识当笔交易的交易订单号 oldBatchNo = " + oldBatchNo);
		
		/*原交易参照号*/
		String oldReferenceNo = tradeInfo.getOldReferenceNo();
		Config.Log(TAG, " **refund** 原交易参照号 oldReferenceNo = " + oldReferenceNo);
		
		/*交易日期 格式MMdd*/
		String dated = tradeInfo.getDate();
		Config.Log(TAG, " **refund** 交易日期 格式MMdd dated = " + dated);
		
		/* 交易时间 格式HHmmss*/
		String time = tradeInfo.getTime();
		Config.Log(TAG, " **refund** 交易时间 格式HHmmss time = " + time);
		
		/*交易处理码*/
		String tradeHandleCode = tradeInfo.getTradeHandleCode();
		Config.Log(TAG, " **refund** 交易处理码 tradeHandleCode = " + tradeHandleCode);
		
		/*交易卡行名字*/
		String bankName = tradeInfo.getBankName();
		Config.Log(TAG, " **refund** 交易卡行名字 bankName = " + bankName);
		
		/*银联商户号*/
		String merchantId = tradeInfo.getMerchantId();
		Config.Log(TAG, " **refund** 银联商户号 merchantId = " + merchantId);
		
		/*卡有效期*/
		String cardValidity = tradeInfo.getCardValidity();
		Config.Log(TAG, " **refund** 卡有效期 cardValidity present = " + (cardValidity != null));
		
		/*创建交易时间戳*/
		long createTimeStamp = tradeInfo.getCreateTimeStamp();
		Config.Log(TAG, " **refund** 创建交易时间戳 long  createTimeStamp = " + createTimeStamp);
		
		/*55域（金融数据）*/
		String field55 = tradeInfo.getField55();
		Config.Log(TAG, " **refund** 55域（金融数据） field55 present = " + (field55 != null));
		
		/*ic卡序列号*/
		String icSeqNo = tradeInfo.getIcSeqNo();
		Config.Log(TAG, " **refund** ic卡序列号 icSeqNo = " + icSeqNo);
		
		/*服务输入码*/
		String serverInputCode = tradeInfo.getServerInputCode();
		Config.Log(TAG, " **refund** 服务输入码 serverInputCode = " + serverInputCode);
		
		/*授权码*/
		String authorizedResponseCode = tradeInfo.getAuthorizedResponseCode();
		Config.Log(TAG, " **refund** 授权码 authorizedResponseCode = " + authorizedResponseCode);
		
		/*签名数据 jbig 格式压缩过后的图片数据*/
		String electronicSign = tradeInfo.getElectronicSign();
		Config.Log(TAG, " **refund** 签名数据 jbig\u00a0格式压缩过后的图片数据 electronicSign present = " + (electronicSign != null));
		
		/*结算日期 T0位当日， T1位次日*/
		String billDate = tradeInfo.getBillDate();
		Config.Log(TAG, " **refund** 结算日期 T0位当日， T1位次日 billDate = " + billDate);
		
		/*第三方订单号 交易的时候，传入的订单号*/
		String orderId = tradeInfo.getOrderId();
		Config.Log(TAG, " **refund** 第三方订单号 交易的时候，传入的订单号 orderId = " + orderId);
		
		/*ic卡序列号*/
		String qrCodeUrl = tradeInfo.getIcSeqNo();
		Config.Log(TAG, " **refund** ic卡序列号 qrCodeUrl = " + qrCodeUrl);
		
		/*二维码的链接 拉码交易，二维码的链接*/
		String icSeqNo1 = tradeInfo.getIcSeqNo();
		Config.Log(TAG, " **refund** 二维码的链接 拉码交易，二维码的链接 icSeqNo = " + icSeqNo1);
		
		// Reached only after every getter above has returned; the listener receives the SDK's
		// TradeInfo object as-is.
		listener.posSwipeCardRefundSuccess(tradeInfo);
	}
	
	/**
	 * Performs the same logging as processTradeInfo under a " **revoke** " prefix, then reports
	 * success through posSwipeCardRevokeSuccess; the context parameter matches the other two
	 * process methods.
	 */
	private void processRevokeTradeInfo(TradeInfo tradeInfo, Context context)
	{
		/*交易类型*/
		String transactionType = tradeInfo.getTransactionType();
		Config.Log(TAG, " **revoke** 交易类型 transactionType = " + transactionType);
		
		/* 支付类型*/
		String payType = tradeInfo.getPayType();
		Config.Log(TAG, " **revoke** 支付类型 payType = " + payType);
		
		/*卡类型*/
		String cardType = tradeInfo.getCardType();
		Config.Log(TAG, " **revoke** 卡类型 cardType = " + cardType);
		
		/*卡号*/
		String cardNo = tradeInfo.getCardNo();
		// Presence only, so the card number stays out of the log.
		Config.Log(TAG, " **revoke** 卡号 cardNo present = " + (cardNo != null));
		
		/*批次号*/
		String batchNo = tradeInfo.getBatchNo();
		Config.Log(TAG, " **revoke** 批次号  batchNo = " + batchNo);
		
		/*流水号*/
		String flowId = tradeInfo.getFlowId();
		Config.Log(TAG, " **revoke** 流水号 flowId = " + flowId);
		
		/*金额 单位分*/
		long amount = tradeInfo.getAmount();
		Config.Log(TAG, " **revoke** 金额 单位分 amount = " + amount);
		
		/*响应码*/
		String answerCode = tradeInfo.getAnswerCode();
		Config.Log(TAG, " **revoke** 响应码 answerCode = " + answerCode);
		
		/*参考号*/
		String referenceNo = tradeInfo.getReferenceNo();
		Config.Log(TAG, " **revoke** 参考号 referenceNo = " + referenceNo);
		
		/*原交易流水号*/
		String oldFlowId = tradeInfo.getOldFlowId();
		Config.Log(TAG, " **revoke** 原交易流水号 oldFlowId = " + oldFlowId);
		
		/*用于标识当笔交易的交易订单号*/
		String oldBatchNo = tradeInfo.getOldBatchNo();
		Config.Log(TAG, " **revoke** 用于标识当笔交易的交易订单号 oldBatchNo = " + oldBatchNo);
		
		/*原交易参照号*/
		String oldReferenceNo = tradeInfo.getOldReferenceNo();
		Config.Log(TAG, " **revoke** 原交易参照号 oldReferenceNo = " + oldReferenceNo);
		
		/*交易日期 格式MMdd*/
		String dated = tradeInfo.getDate();
		Config.Log(TAG, " **revoke** 交易日期 格式MMdd dated = " + dated);
		
		/* 交易时间 格式HHmmss*/
		String time = tradeInfo.getTime();
		Config.Log(TAG, " **revoke** 交易时间 格式HHmmss time = " + time);
		
		/*交易处理码*/
		String tradeHandleCode = tradeInfo.getTradeHandleCode();
		Config.Log(TAG, " **revoke** 交易处理码 tradeHandleCode = " + tradeHandleCode);
		
		/*交易卡行名字*/
		String bankName = tradeInfo.getBankName();
		Config.Log(TAG, " **revoke** 交易卡行名字 bankName = " + bankName);
		
		/*银联商户号*/
		String merchantId = tradeInfo.getMerchantId();
		Config.Log(TAG, " **revoke** 银联商户号 merchantId = " + merchantId);
		
		/*卡有效期*/
		String cardValidity = tradeInfo.getCardValidity();
		Config.Log(TAG, " **revoke** 卡有效期 cardValidity present = " + (cardValidity != null));
		
		/*创建交易时间戳*/
		long createTimeStamp = tradeInfo.getCreateTimeStamp();
		Config.Log(TAG, " **revoke** 创建交易时间戳 long  createTimeStamp = " + createTimeStamp);
		
		/*55域（金融数据）*/
		String field55 = tradeInfo.getField55();
		Config.Log(TAG, " **revoke** 55域（金融数据） field55 present = " + (field55 != null));
		
		/*ic卡序列号*/
		String icSeqNo = tradeInfo.getIcSeqNo();
		Config.Log(TAG, " **revoke** ic卡序列号 icSeqNo = " + icSeqNo);
		
		/*服务输入码*/
		String serverInputCode = tradeInfo.getServerInputCode();
		Config.Log(TAG, " **revoke** 服务输入码 serverInputCode = " + serverInputCode);
		
		/*授权码*/
		String authorizedResponseCode = tradeInfo.getAuthorizedResponseCode();
		Config.Log(TAG, " **revoke** 授权码 authorizedResponseCode = " + authorizedResponseCode);
		
		/*签名数据 jbig 格式压缩过后的图片数据*/
		String electronicSign = tradeInfo.getElectronicSign();
		Config.Log(TAG, " **revoke** 签名数据 jbig\u00a0格式压缩过后的图片数据 electronicSign present = " + (electronicSign != null));
		
		/*结算日期 T0位当日， T1位次日*/
		String billDate = tradeInfo.getBillDate();
		Config.Log(TAG, " **revoke** 结算日期 T0位当日， T1位次日 billDate = " + billDate);
		
		/*第三方订单号 交易的时候，传入的订单号*/
		String orderId = tradeInfo.getOrderId();
		Config.Log(TAG, " **revoke** 第三方订单号 交易的时候，传入的订单号 orderId = " + orderId);
		
		/*ic卡序列号*/
		String qrCodeUrl = tradeInfo.getIcSeqNo();
		Config.Log(TAG, " **revoke** ic卡序列号 qrCodeUrl = " + qrCodeUrl);
		
		/*二维码的链接 拉码交易，二维码的链接*/
		String icSeqNo1 = tradeInfo.getIcSeqNo();
		Config.Log(TAG, " **revoke** 二维码的链接 拉码交易，二维码的链接 icSeqNo = " + icSeqNo1);
		
		// Called last, after all fields have been logged.
		listener.posSwipeCardRevokeSuccess(tradeInfo);
	}

	/**
	 * Implemented by the owner of the receiver. Each operation has a success and failure pair, and
	 * a matching response triggers one of the pair from within onResponse.
	 */
	public interface IFLA8PosResultReceiverListener
	{
		public void posActivateSuccess();
		public void posActivateFailed(String msg);
		
		/**
		 * Swipe, refund and revoke successes hand over the SDK's TradeInfo after it has been
		 * logged; failures carry only a fixed message.
		 */
		public void posSwipeCardSuccess(TradeInfo tradeInfo);
		public void posSwipeCardFailed(String msg);
		
		public void posSignSuccess(String merchantName, String merchantId, String batchNo, String terminalId);
		public void posSignFailed(String msg);
		
		public void posSwipeCardRefundSuccess(TradeInfo tradeInfo);
		public void posSwipeCardRefundFailed(String msg);
		
		public void posSwipeCardRevokeSuccess(TradeInfo tradeInfo);
		public void posSwipeCardRevokeFailed(String msg);
	}
}
