/*
 * Connects a member-list screen to its presenter, IFLMemberListFragP, in both directions. init
 * builds the presenter with this object as its callback, fills the top-menu, empty-state and
 * bottom-button LiveData from presenter fields, and then starts the first data request. Afterwards
 * the presenter calls the trick* methods, and each one copies a single presenter field into its
 * LiveData, or posts true to a reload flag. Click handlers go the other way: they check
 * presenter.topToolclickable, then pass a menu index and six animation callbacks to the presenter,
 * which are served by memberListViewModelInterface. init must run before any click or trick
 * method, because those methods use memberListP.
 */
package com.quasarel.simple.mantransaction.ms2.home.memberlist;

import android.arch.lifecycle.MutableLiveData;
import android.widget.Toast;

import com.quasarel.simple.mantransaction.mainpage.model.BaseViewModel;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.WoApplication;

public class IFLMS2MemberListViewModel extends BaseViewModel
        implements IFLMemberListFragP.IFLMemberListFragPInterface{

    public static final String TAG = IFLMS2MemberListViewModel.class.getSimpleName();

    /**
     * Read once when the object is built, with an empty default. "0" makes the shop menu an
     * openable list titled "全部门店" with an arrow. Any other value pins the title to the stored shop
     * name and makes shop clicks do nothing.
     */
    public String accountType = WoApplication.getSp().getString("prefs_str_account_type", "");

    /** 主界面顶部几个菜单的文本  */
    public MutableLiveData<String> searchContentDisplay = new MutableLiveData<>();
    /**
     * Shop menu title. It is posted from memberListP.getTopSohpTitle() whenever the presenter
     * calls trickToolBarConstraintUpdate.
     */
    public MutableLiveData<String> topShopTitle = new MutableLiveData<>();
    public MutableLiveData<String> topGenderTitle = new MutableLiveData<>();
    /**
     * Sift menu title. It is set only once, in init, because no trick callback updates it.
     */
    public MutableLiveData<String> topSiftTitle = new MutableLiveData<>();
    /** 顶部item 门店小箭头图标 */
    public MutableLiveData<Boolean> topShopIndicatorVisible = new MutableLiveData<>();
    /** 搜索框 hint */
    public MutableLiveData<String> currSearchHint = new MutableLiveData<>();
    /** 空数据提示信息 */
    public MutableLiveData<String> emptyHintTitle= new MutableLiveData<>();
    /** 是否显示空界面 */
    public MutableLiveData<Boolean> showEmpty = new MutableLiveData<>();
    /** 顶部menu是否可以点击 */
    public MutableLiveData<Boolean> topToolclickable = new MutableLiveData<>();
    /** menu按钮的遮罩层 */
    public MutableLiveData<Boolean> showMenuMask = new MutableLiveData<>();
    /** 显示shoplistitems的页脚 */
    public MutableLiveData<Boolean> ifShopListShowFooter = new MutableLiveData<>();

    /** 重新加载会员列表数据 */
    public MutableLiveData<Boolean> memberlistReload = new MutableLiveData<>();
    /** 重新加载 门店列表数据 */
    public MutableLiveData<Boolean> shoplistReload = new MutableLiveData<>();
    /** gender 重新加载 */
    public MutableLiveData<Boolean> genderReload = new MutableLiveData<>();
    /**
     * Sift reload trigger. Like the other reload flags it only ever receives true, so observers
     * react to each emission rather than to the value.
     */
    public MutableLiveData<Boolean> siftReload= new MutableLiveData<>();

    /** 底部按钮 + 功能显示出来  */
    public MutableLiveData<Boolean> bottomOpenVisible = new MutableLiveData<>();

    /** 底部会员筛选确定按钮  */
    public MutableLiveData<Boolean> siftConfirmBtnVisible = new MutableLiveData<>();

    /**
     * View-side callback for keyboard, bottom-button and menu animations. It is assigned from
     * outside and may be null; the keyboard and animation paths skip the call when it is null.
     */
    IFLMS2MemberListViewModelInterface memberListViewModelInterface;

    /**
     * Item indexes 0, 1 and 2 match the toolItemIndex values passed to topToolItemClick: shop,
     * gender and sift.
     */
    interface IFLMS2MemberListViewModelInterface{
        void memberlistCommBottomBtnClick();
        void viewModelnotifyHideKeyboard();
        void menuItem0Animate();
        void menuItem0AnimateReverse();
        void menuItem1Animate();
        void menuItem1AnimateReverse();
        void menuItem2Animate();
        void menuItem2AnimateReverse();
    }

    IFLMemberListFragP memberListP;
    /**
     * Everything is published with postValue, so init may run off the main thread. Observers
     * receive the values later on the main thread, and only the last value posted before delivery
     * is seen.
     */
    public void init(){
        // Passing this makes the presenter's trick* callbacks land in the methods below. Any
        // previous presenter is dropped, so calling init again restarts the screen state from
        // scratch.
        memberListP = new IFLMemberListFragP(IFLMS2MemberListViewModel.this);
        // The shop title branch depends only on the stored account type. The 14.0F is passed
        // unchanged to the presenter in both branches.
        if(accountType.equals("0")){
            memberListP.updateTopShopTitle("全部门店", 14.0F);
            topShopIndicatorVisible.postValue(true);
        }else{
            memberListP.updateTopShopTitle(WoApplication.getSp().getString("prefs_str_storename", ""), 14.0F);
            topShopIndicatorVisible.postValue(false);
        }

        // The gender and sift titles, empty flag and bottom-button flag are copied from presenter
        // fields as they stand just after construction, before any data arrives.
        topGenderTitle.postValue(memberListP.topGenderTitle);
        topSiftTitle.postValue(memberListP.topSiftTitle);

        showEmpty.postValue(memberListP.ifShowEmpty);

        bottomOpenVisible.postValue(memberListP.bottomOpenVisible);

        // 开始请求数据
        memberListP.initialRequestData();
    }

    /**
     * Re-requests data only when a presenter exists and it has set ifReConstruct. Clearing the
     * flag before the request means two calls after one reconstruction trigger just one request.
     */
    public void reInitialRequestData() {
        if(memberListP == null) return;

        // ifReConstruct is set by presenter code. Here it is only read and reset.
        if (memberListP.ifReConstruct){
            memberListP.ifReConstruct = false;
            memberListP.initialRequestData();
        }
    }

    /* *************************************************************************************
    * ******************************** IFLMemberListFragPInterface **************************
    * *************************************************************************************
    * */
    @Override
    public void trickSearchContentDisplayUpdate() {
        // Table type 0 shows shopSearchContent; every other type shows normalSearchContent. The
        // search box text therefore follows whichever list is currently shown.
        if(memberListP.currTableType()==0) {
            searchContentDisplay.postValue(memberListP.shopSearchContent);
        }else{
            searchContentDisplay.postValue(memberListP.normalSearchContent);
        }
    }

    @Override
    public void trickToolBarConstraintUpdate() {
        // The title comes from the presenter's getter rather than a field, so any formatting it
        // applies is reflected here.
        topShopTitle.postValue(memberListP.getTopSohpTitle());
    }

    @Override
    public void trickGenderTitleUpdate() {
        topGenderTitle.postValue(memberListP.topGenderTitle);
    }

    @Override
    public void trickMenuMaskShowStatus() {
        // Mask, clickability, empty state, hint text and bottom-button visibility each mirror one
        // presenter field of the same meaning. The presenter decides when to push them.
        showMenuMask.postValue(memberListP.showMenuMask);
    }

    @Override
    public void trickToolBarOptStatus() {
        topToolclickable.postValue(memberListP.topToolclickable);
    }

    @Override
    public void trickEmptyShowStatus() {
        showEmpty.postValue(memberListP.ifShowEmpty);
    }

    @Override
    public void trickEmptyHintStatus() {
        emptyHintTitle.postValue(memberListP.emptyHintTitle);
    }

    @Override
    public void trickBottomOpenOptStatus() {
        bottomOpenVisible.postValue(memberListP.bottomOpenVisible);
    }

    @Override
    public void trickToolSiftConfirmBtnShowStatus() {
        siftConfirmBtnVisible.postValue(memberListP.siftConfirmBtnVisible);
    }

    @Override
    public void trickMsdatalistReload() {
        // Posts true instead of copying data; the observer re-reads the list from the presenter.
        memberlistReload.postValue(true);
    }

    @Override
    public void trickShoplistReload() {
        shoplistReload.postValue(true);
    }

    @Override
    public void trickGenderReload() {
        genderReload.postValue(true);
    }

    @Override
    public void trickSiftReload() {
        siftReload.postValue(true);
    }

    @Override
    public void trickSearchHintUpdate() {
        currSearchHint.postValue(memberListP.currSearchHint);
    }

    /**
     * Lets the presenter collapse the gender menu (index 1) or sift menu (index 2) on its own, for
     * example after a selection. No view callback means no animation.
     */
    @Override
    public void trickGenderAnimateReverse() {
        if(memberListViewModelInterface != null) {
            memberListViewModelInterface.menuItem1AnimateReverse();
        }
    }

    @Override
    public void trickSiftAnimateReverse() {
        if(memberListViewModelInterface != null) {
            memberListViewModelInterface.menuItem2AnimateReverse();
        }
    }

    /* *************************************************************************************
   * ********************************* 界面UI 事件回调 ***************************************
   * *************************************************************************************
   * */

    // ********************************* 模拟门店列表点击******************************
    @Override
    public void simulateTopShopClick() {
        // Simulated clicks skip both the accountType check and the topToolclickable check that
        // memberlistTopShopClick and memberlistTopGenderClick apply.
        topToolItemClick(0);
    }

    // ********************************* 模拟性别点击******************************
    @Override
    public void simulateTopGenderClick() {
        topToolItemClick(1);
    }

    // ********************************* 顶部menu 门店点击******************************
    public void memberlistTopShopClick() {
        // Real shop tap. It does nothing for accounts other than "0", because those accounts have
        // a fixed single shop.
        Config.Log(TAG, " ***************** memberlistTopShopClick, top tool 门店 click...");
        if(accountType.equals("0"))
        {
            // While the presenter reports the toolbar as not clickable, a long toast is shown and
            // the menu is not toggled. The gender and sift handlers do the same.
            if(!memberListP.topToolclickable) {
                Toast.makeText(WoApplication.getContext(), "会员卡未开通", Toast.LENGTH_LONG).show();
                return;
            }

            topToolItemClick(0);
        }
    }
    // ********************************* 顶部menu 性别点击******************************
    public void memberlistTopGenderClick() {
        if(!memberListP.topToolclickable) {
            Toast.makeText(WoApplication.getContext(), "会员卡未开通", Toast.LENGTH_LONG).show();
            return;
        }

        topToolItemClick(1);
    }
    // ********************************* 顶部menu 筛选点击******************************
    public void memberlistTopSiftClick() {
        if(!memberListP.topToolclickable) {
            Toast.makeText(WoApplication.getContext(), "会员卡未开通", Toast.LENGTH_LONG).show();
            return;
        }

        topToolItemClick(2);
    }
    // ********************************* 触发隐藏键盘******************************
    public void emptyPageBgClick() {
        // Tapping the empty-page background only asks the presenter to hide the soft keyboard.
        memberListP.hideKeyboard();
    }
    // ********************************* 底部公共"+"号按钮点击监听 ******************************
    public void memberlistCommBottomBtnClick() {
        // Forwards straight to the view callback, which must already be assigned.
        memberListViewModelInterface.memberlistCommBottomBtnClick();
    }
    // ********************************* 底部会员列表筛选按钮点击监听 ******************************
    public void memberlistSiftConfirmBtnClick() {
        // Confirmation of sift choices is handled entirely by the presenter.
        memberListP.memberlistSiftConfirmBtnClick();
    }


    // ********************************* 主界面TOP 菜单点击监听 ******************************
    // * ****************菜单展开/收起动画回调****************
    private void topToolItemClick(int toolItemIndex){
        // Hides the keyboard first so the menu animation is not covered by it. The presenter then
        // uses toolItemIndex to choose which of the six callbacks to run.
        if(memberListViewModelInterface != null)
            memberListViewModelInterface.viewModelnotifyHideKeyboard();

        memberListP.topToolItemClick(toolItemIndex, new IFLMemberListFragP.IFLTopMenuItem0Animate() {
            @Override
            public void executeAnimate() {
                // Each wrapper checks the view callback when the animation is actually requested,
                // not when the wrapper is created. A view assigned or cleared in between is
                // therefore respected.
                if(memberListViewModelInterface != null)
                    memberListViewModelInterface.menuItem0Animate();
            }
        }, new IFLMemberListFragP.IFLTopMenuItem0AnimateReverse() {
            @Override
            public void executeAnimate() {
                if(memberListViewModelInterface != null)
                    memberListViewModelInterface.menuItem0AnimateReverse();
            }
        }, new IFLMemberListFragP.IFLTopMenuItem1Animate() {
            @Override
            public void executeAnimate() {
                if(memberListViewModelInterface != null)
                    memberListViewModelInterface.menuItem1Animate();
            }
        }, new IFLMemberListFragP.IFLTopMenuItem1AnimateReverse() {
            @Override
            public void executeAnimate() {
                if(memberListViewModelInterface != null)
                    memberListViewModelInterface.menuItem1AnimateReverse();
            }
        }, new IFLMemberListFragP.IFLTopMenuItem2Animate() {
            @Override
            public void executeAnimate() {
                if(memberListViewModelInterface != null)
                    memberListViewModelInterface.menuItem2Animate();
            }
        }, new IFLMemberListFragP.IFLTopMenuItem2AnimateReverse() {
            @Override
            public void executeAnimate() {
                if(memberListViewModelInterface != null)
                    memberListViewModelInterface.menuItem2AnimateReverse();
            }
        });
    }
}
