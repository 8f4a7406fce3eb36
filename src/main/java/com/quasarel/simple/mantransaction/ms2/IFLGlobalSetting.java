/*
 * Holds process-wide limits and status strings in one lazily created singleton that callers reach
 * through getInstance. The two charge maximums default to 10000 and the two status codes default
 * to empty strings until a setter replaces them.
 */
package com.quasarel.simple.mantransaction.ms2;

import com.quasarel.simple.utils.Config;

public class IFLGlobalSetting {

    /**
     * Marked volatile so that the double-checked locking in getInstance never hands another thread
     * a reference to a half-constructed object.
     */
    private static volatile IFLGlobalSetting instance;

    /**
     * The constructor is private, so getInstance is the only way to obtain the shared object.
     */
    private IFLGlobalSetting() {

    }

    private Double msChargeMax = Double.valueOf("10000");

    private Double posChargeMax = Double.valueOf("10000");

    private String regAuthStatusCode = "";

    private String legalcertStatus = "";

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * class lock, stops two threads that both saw null from creating separate instances.
     */
    public static IFLGlobalSetting getInstance() {
        if (instance == null) {
            synchronized (IFLGlobalSetting.class) {
                if (instance == null) {
                    instance = new IFLGlobalSetting();
                }
            }
        }
        return instance;
    }

    public Double getMsChargeMax() {
        return msChargeMax;
    }

    /**
     * Logs the new value before storing it. Unlike the other setters, this one leaves a trace of
     * each change.
     */
    public void setMsChargeMax(Double msChargeMax) {

        Config.Log("IFLGlobalSetting", " ****** setMsChargeMax - msChargeMax = "+msChargeMax);

        this.msChargeMax = msChargeMax;
    }

    public Double getPosChargeMax() {
        return posChargeMax;
    }

    public void setPosChargeMax(Double posChargeMax) {
        this.posChargeMax = posChargeMax;
    }

    public String getRegAuthStatusCode() {
        return regAuthStatusCode;
    }

    public void setRegAuthStatusCode(String regAuthStatusCode) {
        this.regAuthStatusCode = regAuthStatusCode;
    }

    public String getLegalcertStatus() {
        return legalcertStatus;
    }

    public void setLegalcertStatus(String legalcertStatus) {
        this.legalcertStatus = legalcertStatus;
    }
}
