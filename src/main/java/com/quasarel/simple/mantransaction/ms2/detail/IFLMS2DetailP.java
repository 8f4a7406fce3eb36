/*
 * Holds a reference to a host implementing an interface that declares no methods.
 */
package com.quasarel.simple.mantransaction.ms2.detail;

public class IFLMS2DetailP {

    public static final String TAG = IFLMS2DetailP.class.getSimpleName();

    private IFLMS2DetailPInterface detailPInterface;

    public IFLMS2DetailP(IFLMS2DetailPInterface detailPInterface){
        this.detailPInterface = detailPInterface;
    }

    interface IFLMS2DetailPInterface{
    }
}
