/*
 * Bridges IFLMS2DeductP to the UI through LiveData and forwards request parameters and navigation
 * to an outer controller. init must run before anything that uses deductP. Three visibility flags
 * select exactly one of three screens: the deduction page, the code page or the success page.
 * Values are set with postValue, so presenter callbacks may come from any thread.
 */
package com.quasarel.simple.mantransaction.ms2.detail.deductpage;

import android.arch.lifecycle.MutableLiveData;

import com.quasarel.simple.mantransaction.mainpage.model.BaseViewModel;

public class IFLMS2DeductViewModel extends BaseViewModel implements IFLMS2DeductP.IFLMS2DeductPInterface{

    public static final String TAG = IFLMS2DeductViewModel.class.getSimpleName();

    /**
     * This controller may be null, and most uses check for that before calling it.
     */
    IFLMS2DeductViewModelInterface deductViewModelInterface;

    IFLMS2DeductP deductP;

    // 展示页
    public MutableLiveData<String> vericodeMobile = new MutableLiveData<>(); // 手机号
    public MutableLiveData<String> vericode = new MutableLiveData<>(); // 验证码
    public MutableLiveData<Boolean> deductPageVisible = new MutableLiveData<>(); // 扣款页
    public MutableLiveData<Boolean> vericodePageVisible = new MutableLiveData<>(); // 验证码页
    public MutableLiveData<Boolean> deductSuccessPageVisible = new MutableLiveData<>(); // 扣款成功页
    public MutableLiveData<String> vericodeSendBtnTitle = new MutableLiveData<>(); // 验证码页----发送验证码按钮
    public MutableLiveData<Boolean> vericodeSendBtnEnable = new MutableLiveData<>(); // 验证码页----发送验证码按钮
    public MutableLiveData<Boolean> vericodeConfirmBtnEnable = new MutableLiveData<>(); // 验证码页---确认扣款按钮

    void init(){
        deductP = new IFLMS2DeductP(this);
    }

    // 展示默认页面
    void defaultPagaShow(){
        deductPageVisible.postValue(true);
        vericodePageVisible.postValue(false);
        deductSuccessPageVisible.postValue(false);
    }

    // 展示验证码页面
    void vericodePageShow(){
        deductPageVisible.postValue(false);
        vericodePageVisible.postValue(true);
        deductSuccessPageVisible.postValue(false);

        // Shows the current title right away, so returning during a countdown keeps the
        // remaining-seconds label.
        vericodeSendBtnTitle.postValue(deductP.vericodeSendBtnTitle);

        // 填充vericodeMobile
        if(deductViewModelInterface != null){
            // The masked mobile must be set before executeGetsmsverifycode, because that method
            // sends vericodeMobile.
            deductP.updateVericodeMobile(deductViewModelInterface.fetVericodeMobile());
            // On true, a new 60-second countdown starts and the code is sent. On false,
            // processVericodeSendBtnStatus has already resumed the remaining countdown, and the
            // disabled state and title are posted again.
            if(deductP.processVericodeSendBtnStatus()){
                // 可以发送
                deductP.processTimeCountDown();
                deductP.executeGetsmsverifycode();

            }else{
                deductP.vericodeSendBtnEnable = false;
                vericodeSendBtnEnable.postValue(deductP.vericodeSendBtnEnable);
                vericodeSendBtnTitle.postValue(deductP.vericodeSendBtnTitle);
            }

        }
    }

    @Override
    public String getDeductParamMemberId() {
        // With no controller, an empty member id is sent.
        if(deductViewModelInterface != null){
            return deductViewModelInterface.getDeductParamMemberId();
        }else{
            return "";
        }
    }

    @Override
    public String getDeductParamCardnum() {
        // With no controller, an empty card number is sent.
        if(deductViewModelInterface != null){
            return deductViewModelInterface.getDeductParamCardnum();
        }else{
            return "";
        }
    }

    @Override
    public void trickVericodeSendBtnTitleUpdate() {
        vericodeSendBtnTitle.postValue(deductP.vericodeSendBtnTitle);
    }

    @Override
    public void trickVericodeBtnEnableStatusUpdate() {
        vericodeSendBtnEnable.postValue(deductP.vericodeSendBtnEnable);
    }

    @Override
    public void trickVericodeStrUpdate() {
        vericode.postValue(deductP.vericode);
    }

    @Override
    public void trickVericodeConfirmBtnStatusUpdate() {
        vericodeConfirmBtnEnable.postValue(deductP.vericodeConfirmBtnEnable);
    }

    @Override
    public void trickVericodeMobileDisplayUpdate() {

        vericodeMobile.postValue(deductP.vericodeMobileDisplay);
    }

    @Override
    public void transferToDeductSuccessPage() { // 展示扣款成功页面

        // Only the success page is made visible before the controller is told to navigate.
        deductPageVisible.postValue(false);
        vericodePageVisible.postValue(false);
        deductSuccessPageVisible.postValue(true);

        if(deductViewModelInterface != null){
            deductViewModelInterface.transferToDeductSuccessPage();
        }
    }
    public void vericodeBgClick(){

        if(deductViewModelInterface != null){
            deductViewModelInterface.vericodeBgClick();
        }
    }

    public void vericodeSendBtnClick(){

        // No throttle check is made here. Repeated sends are prevented by the send button staying
        // disabled during the countdown.
        deductP.processTimeCountDown();
        deductP.executeGetsmsverifycode();

    }

    public void vericodeConfirmBtnClick(){
        // Posts the presenter's current confirm state and then submits the deduction. The loading
        // dialog covers the wait.
        vericodeConfirmBtnEnable.postValue(deductP.vericodeConfirmBtnEnable);
        deductP.executeMsdeduct();
    }

    public void deductSuccessBtnClick(){
        // Resets the visibility flags to the deduction page before handing control back to the
        // controller.
        deductPageVisible.postValue(true);
        vericodePageVisible.postValue(false);
        deductSuccessPageVisible.postValue(false);
        deductViewModelInterface.transferToMainFromDeductSuccess();

    }


    // V到C的接口：

    interface IFLMS2DeductViewModelInterface{
        /**
         * The controller provides the request parameters, the mobile number and the navigation
         * targets.
         */
        String getDeductParamMemberId();
        String getDeductParamCardnum();

        void vericodeBgClick();
        void transferToDeductSuccessPage();
        void transferToMainFromDeductSuccess();
        String fetVericodeMobile();
    }



}
