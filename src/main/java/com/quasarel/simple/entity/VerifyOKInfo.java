/*
 * Carries a verification's check time, fee serial number and request number on top of the
 * inherited base fields. The check time is normalized when it is set.
 */
package com.quasarel.simple.entity;

public class VerifyOKInfo extends BaseInfo {
    private String checkTime;
    private String feeSerialNumber;
    private String requestNumber;

    public VerifyOKInfo() {
        super();
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        if (checkTime != null) {
            // 去掉秒后的小数点
            int pos = checkTime.indexOf(".");
            // The pos > 0 test leaves a string that starts with "." uncut. Otherwise
            // "aT10:05:30.25" is cut to "aT10:05:30", and the replace below turns every T into a
            // space, giving "a 10:05:30".
            if (pos > 0) {
                checkTime = checkTime.substring(0, pos);
            }

            // 去掉正中间的T
            checkTime = checkTime.replace("T", " ");
        }

        this.checkTime = checkTime;
    }

    public String getFeeSerialNumber() {
        return feeSerialNumber;
    }

    public void setFeeSerialNumber(String feeSerialNumber) {
        this.feeSerialNumber = feeSerialNumber;
    }

    public String getRequestNumber() {
        return requestNumber;
    }

    public void setRequestNumber(String requestNumber) {
        this.requestNumber = requestNumber;
    }
}
