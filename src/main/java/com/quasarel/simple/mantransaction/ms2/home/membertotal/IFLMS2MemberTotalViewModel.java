/*
 * Connects the member-total screen to an IFLMemberTotalFragP presenter and passes the presenter's
 * state to the view through LiveData. init creates the presenter with this object as its callback,
 * sets the top titles and starts the first data request. The presenter then calls the trick*
 * methods, and each one posts a presenter field or a reload flag for the view to observe. Top-bar
 * clicks go through topToolItemClick, which passes the presenter four animation callbacks that
 * forward to the attached view interface. init must run before any click handler, because those
 * handlers use memberTotalP without a null check.
 */
package com.quasarel.simple.mantransaction.ms2.home.membertotal;

import android.arch.lifecycle.MutableLiveData;
import android.widget.Toast;

import com.quasarel.simple.mantransaction.mainpage.model.BaseViewModel;
import com.quasarel.simple.utils.WoApplication;

public class IFLMS2MemberTotalViewModel extends BaseViewModel implements IFLMemberTotalFragP.IFLMemberTotalFragPInterface {
    public static final String TAG = IFLMS2MemberTotalViewModel.class.getSimpleName();

    /**
     * Callbacks the host view implements. Every call is guarded by a null check on
     * memberTotalViewModelInterface, so calls are simply dropped while no view is attached.
     */
    interface IFLMS2MemberTotalViewModelInterface {
        void menuItem0Animate();
        void menuItem0AnimateReverse();
        void menuItem1Animate();
        void menuItem1AnimateReverse();
        void viewModelnotifyHideKeyboard();
    }

    public IFLMS2MemberTotalViewModelInterface memberTotalViewModelInterface;
    IFLMemberTotalFragP memberTotalP;

    /**
     * All of these are set with postValue, so presenter callbacks may run off the main thread; if
     * several values are posted before the main thread dispatches them, observers only receive the
     * last one.
     */
    public MutableLiveData<Boolean> ifmsvalid = new MutableLiveData<>();
    public MutableLiveData<String> topSiftTimeTitle = new MutableLiveData<>();
    public MutableLiveData<String> topShopTitle = new MutableLiveData<>();
    public MutableLiveData<Boolean> topShopIndicatorVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> totalPageShow = new MutableLiveData<>();
    public MutableLiveData<Boolean> timeSiftPageShow = new MutableLiveData<>();
    public MutableLiveData<Boolean> shopPageShow = new MutableLiveData<>();

    /**
     * Only true is ever posted to these three fields, so observers treat each delivery as a signal
     * to reload rather than as a state.
     */
    public MutableLiveData<Boolean> totalPageReload = new MutableLiveData<>();
    public MutableLiveData<Boolean> timePageReload = new MutableLiveData<>();
    public MutableLiveData<Boolean> shopPageReload = new MutableLiveData<>();

    /**
     * Read once when the view model is built, so later preference changes are not seen. A missing
     * preference gives "", which takes the same paths as any value other than "0".
     */
    String accountType=WoApplication.getSp().getString("prefs_str_account_type","");

    public IFLMS2MemberTotalViewModel(){
    }

    /**
     * Re-requests data only when the presenter has set ifReConstruct. The flag is cleared before
     * the request, so repeated calls issue one request until the presenter sets it again. Before
     * init, memberTotalP is null and the call does nothing.
     */
    public void reInitialRequestData(){
        if(memberTotalP==null)return;
        if(memberTotalP.ifReConstruct){
            memberTotalP.ifReConstruct=false;
            memberTotalP.initialRequestData();
        }
    }

    /**
     * Replaces any previous presenter. With account type "0" the shop title is a fixed label and
     * its indicator is shown; otherwise the stored store name is used and the indicator is hidden.
     * The time title is taken from the presenter before the request starts.
     */
    public void init() {
        memberTotalP = new IFLMemberTotalFragP(this);
        // init top title
        if(accountType.equals("0")){
            memberTotalP.updateTopShopTitle("全部门店",14);
            topShopIndicatorVisible.postValue(true);
        }else {
            memberTotalP.updateTopShopTitle(WoApplication.getSp().getString("prefs_str_storename",""),14);
            topShopIndicatorVisible.postValue(false);
        }
        topSiftTimeTitle.postValue(memberTotalP.topTimeTitle);
        // initial request data
        memberTotalP.initialRequestData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // top sift view click
    public void totalPageTopSiftTimeClick(){
        // Time filtering opens only when the presenter's msvalid is exactly "1"; null or any other
        // value shows a long toast and stops.
        if(!"1".equals(memberTotalP.msvalid)){
            Toast.makeText(WoApplication.getContext(),"会员卡未开通",Toast.LENGTH_LONG).show();return;
        }
        topToolItemClick(0);
    }
    public void totalPageTopShopTitleClick(){
        // For account types other than "0" this click is ignored with no feedback. Type "0" also
        // passes through the same msvalid check as the time title.
        if(accountType.equals("0")){
            if(!"1".equals(memberTotalP.msvalid)){
                Toast.makeText(WoApplication.getContext(),"会员卡未开通",Toast.LENGTH_LONG).show();return;
            }
            topToolItemClick(1);
        }
    }

    // sift button click
    public void memberTotalTimeSiftResetBtnClick(){
        memberTotalP.memberTotalTimeSiftResetBtnClick();
    }
    public void memberTotalTimeSiftConfirmBtnClick(){
        memberTotalP.memberTotalTimeSiftConfirmBtnClick();
    }

    @Override
    public void trickOptStatus(Boolean b) {ifmsvalid.postValue(b);}

    @Override
    public void trickShopTitleConstraintUpdate() {
        topShopTitle.postValue(memberTotalP.getTopShopTitle());
    }

    @Override
    public void trickTimeTitleUpdate() {
        topSiftTimeTitle.postValue(memberTotalP.topTimeTitle);
    }

    @Override
    public void trickTotalPageShowStatus() {
        totalPageShow.postValue(memberTotalP.totalPageShow);
    }

    @Override
    public void trickTimeSiftPageShowStatus() {
        timeSiftPageShow.postValue(memberTotalP.timeSiftPageShow);
    }

    @Override
    public void trickShopPageShowStatus() {
        shopPageShow.postValue(memberTotalP.shopPageShow);
    }

    @Override
    public void trickTotalPageReload() {
        totalPageReload.postValue(true);
    }

    @Override
    public void trickShoplistReload() {
        shopPageReload.postValue(true);
    }

    /**
     * Goes straight to topToolItemClick(1), skipping both the account-type and msvalid checks that
     * a user click must pass.
     */
    @Override
    public void simulateTopShopClick() {
        topToolItemClick(1);
    }

    @Override
    public void trickTimePageReload() {
        timePageReload.postValue(true);
    }

    /**
     * Hides the keyboard before the presenter switches menus. The presenter receives four
     * one-method callbacks, forward and reverse animations for items 0 and 1, and decides which of
     * them to run.
     */
    private void topToolItemClick(int itemIndex) {
        if(memberTotalViewModelInterface!=null)memberTotalViewModelInterface.viewModelnotifyHideKeyboard();
        memberTotalP.topToolItemClick(itemIndex, new IFLMemberTotalFragP.IFLMemberTotalTopMenuItem0Animate() {
            @Override
            public void executeAnimate() {
                if(memberTotalViewModelInterface!=null)memberTotalViewModelInterface.menuItem0Animate();
            }
        }, new IFLMemberTotalFragP.IFLMemberTotalTopMenuItem0AnimateReverse() {
            @Override
            public void executeAnimate() {
                if(memberTotalViewModelInterface!=null)memberTotalViewModelInterface.menuItem0AnimateReverse();
            }
        }, new IFLMemberTotalFragP.IFLMemberTotalTopMenuItem1Animate() {
            @Override
            public void executeAnimate() {
                if(memberTotalViewModelInterface!=null)memberTotalViewModelInterface.menuItem1Animate();
            }
        }, new IFLMemberTotalFragP.IFLMemberTotalTopMenuItem1AnimateReverse() {
            @Override
            public void executeAnimate() {
                if(memberTotalViewModelInterface!=null)memberTotalViewModelInterface.menuItem1AnimateReverse();
            }
        });
    }


}
