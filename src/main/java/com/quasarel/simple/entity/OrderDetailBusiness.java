/*
 * Gson-mapped detail of one order, covering amounts, status codes and their descriptions, payment,
 * refund and channel fields, all held as strings. The accessors follow two patterns: many getters
 * turn null into "" and trim, while the rest return the stored value, which may be null. payName
 * and operatorName each have two getters, one normalizing and one raw, so switching a caller
 * between them changes how null is handled. Nothing is parsed or validated here, so callers
 * convert amounts and codes themselves.
 */
package com.quasarel.simple.entity;

import com.google.gson.annotations.Expose;

/**
 * 订单详情
 */

public class OrderDetailBusiness {

    /**
     * Amounts such as consumeamount or payamount are text, so "12.50" must be parsed before any
     * arithmetic or numeric comparison.
     */
    @Expose
    private String orderid;
    @Expose
    private String consumeamount;
    @Expose
    private String realamount;
    @Expose
    private String usebackamount;
    @Expose
    private String favourableamt;
    @Expose
    private String dolenum;
    @Expose
    private String facevalue;
    @Expose
    private String voucher;
    @Expose
    private String payamount;
    @Expose
    private String backamount;
    @Expose
    private String createtime;
    @Expose
    private String storename;
    @Expose
    private String orderstatus;
    @Expose
    private String orderstatusdesc;
    @Expose
    private String paytype;
    @Expose
    private String paystatus;
    @Expose
    private String paystatusdesc;
    @Expose
    private String refunddesc;
    @Expose
    private String timeout;
    @Expose
    private String qrurl;
    @Expose
    private String secret;
    @Expose
    private String mobile;
    @Expose
    private String remark;
    @Expose
    private String operatorName;
    @Expose
    private String payName;
    @Expose
    private String norebatemoney;

    // 结算方式
    @Expose
    private String settlementtype;
    @Expose
    private String payway;
    @Expose
    private String ordercastdesc;
    @Expose
    private String confirmcode;
    @Expose
    private String ischeck;
    @Expose
    private String ischeckdesc;

    @Expose
    private String paytime;
    @Expose
    private String refundtime;

    @Expose
    private String refunduser;

    @Expose
    private String outorderid;

    @Expose
    private String isisv;

    @Expose
    private String receivingchannel;
    @Expose
    private String settlementchannel;

    @Expose
    private String prestorecarddeductvalue;   // 预付卡已抵扣面额
    @Expose
    private String prepaidamt;  // 预付卡支付
    @Expose
    private String freeze;    // 冻结
    @Expose
    private String roomnum; // 房间号
    @Expose
    private String preauthstatus; // 授权冻结下：已授权0 ，已取消1，用完2
    @Expose
    private String personname;    // 预授权人姓名

    /**
     * Returns the raw field, so the result is null when the JSON lacked the key, unlike the
     * normalizing getters further down.
     */
    public String getSettlementtype() {
        return settlementtype;
    }

    public void setSettlementtype(String settlementtype) {
        this.settlementtype = settlementtype;
    }

    public String getOutorderid() {
        return outorderid;
    }

    public void setOutorderid(String outorderid) {
        this.outorderid = outorderid;
    }

    public String getRefunduser() {
        return refunduser;
    }

    public void setRefunduser(String refunduser) {
        this.refunduser = refunduser;
    }

    public String getRefundtime() {
        return refundtime;
    }

    public void setRefundtime(String refundtime) {
        this.refundtime = refundtime;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getOrdercastdesc() {
        return ordercastdesc;
    }

    public void setOrdercastdesc(String ordercastdesc) {
        this.ordercastdesc = ordercastdesc;
    }

    public String getConfirmcode() {
        return confirmcode;
    }

    public void setConfirmcode(String confirmcode) {
        this.confirmcode = confirmcode;
    }

    public String getIscheck() {
        return ischeck;
    }

    public void setIscheck(String ischeck) {
        this.ischeck = ischeck;
    }

    public String getIscheckdesc() {
        return ischeckdesc;
    }

    public void setIscheckdesc(String ischeckdesc) {
        this.ischeckdesc = ischeckdesc;
    }

    /**
     * For example, null becomes "" and " A1 " becomes "A1". Trimming happens only on read: the
     * field keeps its spaces, and serializing this object writes the untrimmed value.
     */
    public String getOrderid() {
        return orderid == null ? "" : orderid.trim();
    }

    public String getConsumeamount() {
        return consumeamount == null ? "" : consumeamount.trim();
    }

    public String getRealamount() {
        return realamount == null ? "" : realamount.trim();
    }

    public String getUsebackamount() {
        return usebackamount == null ? "" : usebackamount.trim();
    }

    /**
     * favourableamt, dolenum and facevalue have getters but no setters, so they are filled only by
     * deserialization and come back as null when absent.
     */
    public String getFavourableamt() {
        return favourableamt;
    }

    public String getDolenum() {
        return dolenum;
    }

    public String getFacevalue() {
        return facevalue;
    }

    /**
     * The getters from here through getRemark all apply the same null-to-"" and trim rule as
     * getOrderid.
     */
    public String getVoucher() {
        return voucher == null ? "" : voucher.trim();
    }

    public String getPayamount() {
        return payamount == null ? "" : payamount.trim();
    }

    public String getBackamount() {
        return backamount == null ? "" : backamount.trim();
    }

    public String getCreatetime() {
        return createtime == null ? "" : createtime.trim();
    }

    public String getStorename() {
        return storename == null ? "" : storename.trim();
    }

    public String getOrderstatus() {
        return orderstatus == null ? "" : orderstatus.trim();
    }

    public String getOrderstatusdesc() {
        return orderstatusdesc == null ? "" : orderstatusdesc.trim();
    }

    public String getPaytype() {
        return paytype == null ? "" : paytype.trim();
    }

    public String getPaystatus() {
        return paystatus == null ? "" : paystatus.trim();
    }

    public String getPaystatusdesc() {
        return paystatusdesc == null ? "" : paystatusdesc.trim();
    }

    public String getRefunddesc() {
        return refunddesc == null ? "" : refunddesc.trim();
    }

    public String getTimeout() {
        return timeout == null ? "" : timeout.trim();
    }

    public String getQrurl() {
        return qrurl == null ? "" : qrurl.trim();
    }

    public String getSecret() {
        return secret == null ? "" : secret.trim();
    }

    public String getMobile() {
        return mobile == null ? "" : mobile.trim();
    }

    public String getRemark() {
        return remark == null ? "" : remark.trim();
    }

    /**
     * Turns null into "" but does not trim, so " x " stays " x "; it differs from getPayName only
     * in its null handling.
     */
    public String getPayname() {
        return payName == null ? "" : payName;
    }

    /**
     * Turns null into "" without trimming, just as getPayname does.
     */
    public String getNorebatemoney() {
        return norebatemoney == null ? "" : norebatemoney;
    }

    /**
     * Turns null into "" and trims, whereas getOperatorName below returns the field untouched.
     */
    public String getOperatorname() {
        return operatorName == null ? "" : operatorName.trim();
    }

    /**
     * Bean-style raw accessor paired with setPayName; it can return null, unlike getPayname.
     */
    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    /**
     * Raw accessor for operatorName; use getOperatorname when the caller needs a non-null, trimmed
     * value.
     */
    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * Setters store values as given; no trimming or null replacement happens on write.
     */
    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setConsumeamount(String consumeamount) {
        this.consumeamount = consumeamount;
    }

    public void setRealamount(String realamount) {
        this.realamount = realamount;
    }

    public void setUsebackamount(String usebackamount) {
        this.usebackamount = usebackamount;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public void setPayamount(String payamount) {
        this.payamount = payamount;
    }

    public void setBackamount(String backamount) {
        this.backamount = backamount;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public void setOrderstatusdesc(String orderstatusdesc) {
        this.orderstatusdesc = orderstatusdesc;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public void setPaystatusdesc(String paystatusdesc) {
        this.paystatusdesc = paystatusdesc;
    }

    public void setRefunddesc(String refunddesc) {
        this.refunddesc = refunddesc;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public void setQrurl(String qrurl) {
        this.qrurl = qrurl;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setNorebatemoney(String norebatemoney) {
        this.norebatemoney = norebatemoney;
    }

    /**
     * The getters from here to the end return raw fields, which may be null.
     */
    public String getIsisv() {
        return isisv;
    }

    public void setIsisv(String isisv) {
        this.isisv = isisv;
    }

    public String getReceivingchannel() {
        return receivingchannel;
    }

    public void setReceivingchannel(String receivingchannel) {
        this.receivingchannel = receivingchannel;
    }

    public String getSettlementchannel() {
        return settlementchannel;
    }

    public void setSettlementchannel(String settlementchannel) {
        this.settlementchannel = settlementchannel;
    }

    public String getPrepaidamt() {
        return prepaidamt;
    }

    public void setPrepaidamt(String prepaidamt) {
        this.prepaidamt = prepaidamt;
    }

    public String getFreeze() {
        return freeze;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }

    public String getRoomnum() {
        return roomnum;
    }

    public void setRoomnum(String roomnum) {
        this.roomnum = roomnum;
    }

    /**
     * The state codes listed at the field are held as a String, so compare with "0", "1" or "2" as
     * text, not as numbers.
     */
    public String getPreauthstatus() {
        return preauthstatus;
    }

    public void setPreauthstatus(String preauthstatus) {
        this.preauthstatus = preauthstatus;
    }

    public String getPersonname() {
        return personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }
}
