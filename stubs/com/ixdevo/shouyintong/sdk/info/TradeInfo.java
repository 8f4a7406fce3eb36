// Stand-in for the POS terminal SDK (a device): no terminal here, so the stand-in answers each request itself, as the terminal app would, through the result broadcast.
package com.ixdevo.shouyintong.sdk.info;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One terminal transaction as the terminal reports it. Amounts are in fen. */
public class TradeInfo implements Serializable {

    private String transactionType;
    private String payType;
    private String cardType;
    private String cardNo;
    private String batchNo;
    private String flowId;
    private String answerCode;
    private String referenceNo;
    private String oldFlowId;
    private String oldBatchNo;
    private String oldReferenceNo;
    private String date;
    private String time;
    private String tradeHandleCode;
    private String bankName;
    private String merchantId;
    private String cardValidity;
    private String field55;
    private String icSeqNo;
    private String serverInputCode;
    private String authorizedResponseCode;
    private String electronicSign;
    private String billDate;
    private String orderId;
    private long amount;
    private long createTimeStamp;

    /**
     * A transaction the terminal has just made: a new flow and reference number, today's date and
     * time, card data as read. The old* values name the transaction it reverses, if any.
     */
    public TradeInfo(String transactionType, long amount, String orderId, String cardNo,
                     String batchNo, String flowId, String referenceNo, String merchantId,
                     String oldFlowId, String oldReferenceNo) {
        Date now = new Date();
        this.transactionType = transactionType;
        this.payType = "card";
        this.cardType = "debit";
        this.cardNo = cardNo;
        this.batchNo = batchNo;
        this.flowId = flowId;
        this.amount = amount;
        this.answerCode = "00";
        this.referenceNo = referenceNo;
        this.oldFlowId = oldFlowId;
        this.oldBatchNo = oldFlowId == null ? null : batchNo;
        this.oldReferenceNo = oldReferenceNo;
        this.date = new SimpleDateFormat("MMdd", Locale.US).format(now);
        this.time = new SimpleDateFormat("HHmmss", Locale.US).format(now);
        this.tradeHandleCode = "000000";
        this.bankName = "";
        this.merchantId = merchantId;
        this.cardValidity = "";
        this.createTimeStamp = now.getTime();
        this.field55 = "";
        this.icSeqNo = "";
        this.serverInputCode = "";
        this.authorizedResponseCode = "";
        this.electronicSign = "";
        this.billDate = "T1";
        this.orderId = orderId;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getPayType() {
        return payType;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getAnswerCode() {
        return answerCode;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getOldFlowId() {
        return oldFlowId;
    }

    public String getOldBatchNo() {
        return oldBatchNo;
    }

    public String getOldReferenceNo() {
        return oldReferenceNo;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getTradeHandleCode() {
        return tradeHandleCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getCardValidity() {
        return cardValidity;
    }

    public String getField55() {
        return field55;
    }

    public String getIcSeqNo() {
        return icSeqNo;
    }

    public String getServerInputCode() {
        return serverInputCode;
    }

    public String getAuthorizedResponseCode() {
        return authorizedResponseCode;
    }

    public String getElectronicSign() {
        return electronicSign;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getAmount() {
        return amount;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }
}
