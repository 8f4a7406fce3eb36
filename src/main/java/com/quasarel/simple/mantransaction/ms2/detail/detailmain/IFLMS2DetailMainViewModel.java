/*
 * Connects the member-detail screen to its presenter IFLMS2DetailMainP. The screen calls init,
 * then forwards bottom-button clicks to the presenter, which calls back through
 * IFLMS2DetailMainPInterface. Those callbacks either read ids and a Context from the screen-side
 * IFLMS2DetailMainViewModelInterface or copy presenter state into LiveData fields the screen
 * observes. Every callback that needs the screen interface returns early, or returns an empty
 * string, when that interface is null.
 */
package com.quasarel.simple.mantransaction.ms2.detail.detailmain;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.view.View;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.model.BaseViewModel;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.view.PublicDialog;

/**
 * 会员详情
 */
public class IFLMS2DetailMainViewModel extends BaseViewModel implements IFLMS2DetailMainP.IFLMS2DetailMainPInterface {

    public static final String TAG = IFLMS2DetailMainViewModel.class.getSimpleName();

    IFLMS2DetailMainP detailMainP;

    IFLMS2DetailMainViewModelInterface detailMainViewModelInterface;

    /**
     * Holds a copy of the presenter's bottomVisible, updated only when trickBottomShowstatus runs.
     */
    public MutableLiveData<Boolean> bottomVisible = new MutableLiveData<>();

    public MutableLiveData<String> bottomTitle = new MutableLiveData<>();

    /**
     * Observers reload the list when this changes; only true is ever posted in this class.
     */
    public MutableLiveData<Boolean> reloadList = new MutableLiveData<>();


    /**
     * Must run before bottomBtnClick or either trickBottom callback, because detailMainP is
     * created only here and those methods dereference it; calling init again replaces the
     * presenter.
     */
    public void init() {
        detailMainP = new IFLMS2DetailMainP(this);
    }

    public void bottomBtnClick() {
        Config.Log(TAG, " *********** bottomBtn click ... ");
        detailMainP.bottomBtnClick();
    }

    @Override
    public String paramsMemberId() {
        if (null != detailMainViewModelInterface) {
            return detailMainViewModelInterface.paramsMemberId();
        }

        return "";
    }

    @Override
    public String paramsShopId() {
        if (null == detailMainViewModelInterface) {
            return "";
        }
        return detailMainViewModelInterface.paramsShopId();
    }

    @Override
    public void trickMainPageReload() {
        // postValue hands the value to the main thread, so the presenter may call these methods
        // from a worker thread.
        reloadList.postValue(true);
    }

    @Override
    public void trickBottomShowstatus() {
        bottomVisible.postValue(detailMainP.bottomVisible);
    }

    @Override
    public void trickBottomTitleUpdate() {
        bottomTitle.postValue(detailMainP.bottomTitle);
    }

    @Override
    public void alertNotAllowDeduct() {
        if (null == detailMainViewModelInterface)
            return;

        // The dialog needs the screen's Context, which is why this returns silently without the
        // interface; its confirm button only dismisses it.
        final PublicDialog dialog = new PublicDialog(detailMainViewModelInterface.getCurrContext());
        dialog.setMessage("余额不足，无法操作扣款");
        dialog.VisibileLine();
        dialog.setRightBtn(R.string.confirm, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void transferToDeduct() {
        if (null == detailMainViewModelInterface)
            return;

        detailMainViewModelInterface.transferToDeduct();
    }

    /**
     * Implemented by the hosting screen to supply the member and shop ids and a Context, and to
     * start the deduction flow.
     */
    interface IFLMS2DetailMainViewModelInterface {
        Context getCurrContext();

        void transferToDeduct();

        String paramsMemberId();

        String paramsShopId();
    }
}
