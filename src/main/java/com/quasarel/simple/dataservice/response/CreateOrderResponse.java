/*
 * Holds the result of creating an order: order id, cashier secret, QR URL, price, timeout and
 * non-rebate amount. It can travel between Android components as a Parcel. Getters return "" for
 * null, and all of them except getNorebatemoney also trim whitespace. saveData is empty, so
 * BaseResponse.save persists only the session id. Parceling covers only these six order fields,
 * and cmd, ret, sessionid and txt from the base class are not written.
 */
package com.quasarel.simple.dataservice.response;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建订单响应
 */
public class CreateOrderResponse extends BaseResponse implements Parcelable {
    /**
     * 订单号
     */
    private String orderid;
    /**
     * 收银台密钥
     */
    private String secret;
    /**
     * 支付二维码
     */
    private String qrurl;
    /**
     * 支付价格
     */
    private String price;
    /**
     * 订单期限
     */
    private String timeout;

    /**
     * 非返利内容的金额
     */
    private String norebatemoney;

    public String getNorebatemoney() {
        String norebatemoney = this.norebatemoney;
        // Unlike the other getters this one does not trim, so " 5.00 " comes back with its spaces.
        return norebatemoney == null ? "" : norebatemoney;
    }

    public CreateOrderResponse() {
    }

    public String getOrderid() {
        String orderid = this.orderid;
        return orderid == null ? "" : orderid.trim();
    }

    public String getSecret() {
        String secret = this.secret;
        return secret == null ? "" : secret.trim();
    }

    public String getQrurl() {
        String qrurl = this.qrurl;
        return qrurl == null ? "" : qrurl.trim();
    }

    public String getPrice() {
        String price = this.price;
        return price == null ? "" : price.trim();
    }

    public String getTimeout() {
        String timeout = this.timeout;
        return timeout == null ? "" : timeout.trim();
    }

    @Override
    protected void saveData(SharedPreferences.Editor editor, Context context) {
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them. Changing either order
     * on its own shifts values into the wrong fields.
     */
    public CreateOrderResponse(Parcel in) {
        this.orderid = in.readString();
        this.secret = in.readString();
        this.qrurl = in.readString();
        this.price = in.readString();
        this.timeout = in.readString();
        this.norebatemoney = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderid);
        dest.writeString(this.secret);
        dest.writeString(this.qrurl);
        dest.writeString(this.price);
        dest.writeString(this.timeout);
        dest.writeString(this.norebatemoney);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by the field name CREATOR when it unmarshals the Parcel.
     */
    public static final Parcelable.Creator<CreateOrderResponse> CREATOR = new Parcelable.Creator<CreateOrderResponse>() {
        @Override
        public CreateOrderResponse createFromParcel(Parcel source) {
            return new CreateOrderResponse(source);
        }

        @Override
        public CreateOrderResponse[] newArray(int size) {
            // For example, newArray(3) gives an array of three nulls for the framework to fill.
            return new CreateOrderResponse[size];
        }
    };
}
