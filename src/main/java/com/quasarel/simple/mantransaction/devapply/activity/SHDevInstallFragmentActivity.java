/*
 * Runs a three-page device installation flow inside one container: a confirmation list, an
 * account-selection list and an SMS verification-code page. Callbacks from the fragments and from
 * the presenter both arrive here. Fragment requests for data and paging state are passed to the
 * presenter. Presenter notifications become adapter refreshes, loading indicators and fragment
 * swaps. The three fragments stay in mFragments at fixed indices 0, 1 and 2, and each swap hides
 * one page and shows or adds another rather than replacing it. The navigation title and the
 * right-hand save button are reset on every swap to suit the page now visible.
 */
package com.quasarel.simple.mantransaction.devapply.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.fragment.BaseFragment;
import com.quasarel.simple.mantransaction.devapply.activity.applyfragment.SHDevInstallBindAccountFragment;
import com.quasarel.simple.mantransaction.devapply.activity.applyfragment.SHDevInstallDepthOneFragment;
import com.quasarel.simple.mantransaction.devapply.adapter.SHDevCommListAdapter;
import com.quasarel.simple.mantransaction.devapply.presenter.SHDevInstallPresenter;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.membership.activity.createfragment.SHMSCreateVericodeFragment;
import com.quasarel.simple.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class SHDevInstallFragmentActivity extends SHBaseFragmentActivity
        implements View.OnClickListener,
        SHDevInstallPresenter.SHDevInstallPresenterInterface,
        SHDevInstallDepthOneFragment.SHDevInstallDepthOneFragmentInterface,
        SHDevInstallBindAccountFragment.SHDevInstallBindAccountFragmentInterface,
        SHMSCreateVericodeFragment.SHMSCreateVericodeFragmentInterface {
    public static final String tag = "devInstallFragActi: ";
    public static int REQUEST_CODE = 10006;

    private ImageView naviBack;
    private TextView naviRightBtn;
    private TextView naviTitle;

    private SHDevInstallPresenter installPresenter;
    private SHDevInstallDepthOneFragment installDepthOneFragment;
    private SHDevInstallBindAccountFragment installBindAccountFragment;
    private SHMSCreateVericodeFragment installVericodeFragment;

    /**
     * Order is fixed by initFragments: 0 is the confirmation page, 1 the account page, 2 the
     * verification-code page, and every switchContent call indexes into this list by those
     * positions.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();

    /**
     * Non-null once onCreate has run, because a missing extra is turned into the empty string
     * before the presenter is built with it.
     */
    private String deviceapplyid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are always rebuilt below with their callbacks, so none are restored here.
        super.onCreate(null);
        deviceapplyid = getIntent().getStringExtra("deviceapplyid");

        if (deviceapplyid == null) {
            deviceapplyid = "";
        }

        // The layout must be set before initView and initFragmentManager look up views and the
        // container id. The presenter is created before any fragment is added, so fragment
        // callbacks that dereference installPresenter find it set.
        setContentView(R.layout.activity_a_dev_install);
        initPresenter();
        initView();
        initFragments();
        initFragmentManager();
        // Registering with the shared manager lets finishCurrActivity and devInstallSuccess close
        // this screen through that manager.
        SHBaseActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code used by nextTransferToSingleEditPage, and the edited text
        // returns under the same cacheMarkStr key it was sent with.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            String cacheMarkStr = data.getStringExtra("cacheMarkStr");
            if (cacheMarkStr != null && !cacheMarkStr.equals("")) {
                // The text goes into the presenter's last text item: with 4 items the index is 3.
                // The page 0 list is redrawn only when updateTextItem returns true.
                if (installPresenter.updateTextItem(cacheMarkStr, installPresenter.getCommListTextItemsCount() - 1)) {
                    installPresenter.getCommListAdapter1().notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of the back key is taken over, and the presenter decides what
        // going back means on the current page. Because super is skipped here, the default back
        // handling does not run for that event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            installPresenter.backTrickAction();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // The back arrow does the same as the hardware back key.
        if (v.getId() == R.id.btn_back) {
            installPresenter.backTrickAction();
        } else if (v.getId() == R.id.btn_right) {
            installPresenter.executeCachAccountBind();
            installPresenter.clearCashListSelectStatus();
            switchContent(mFragments.get(1), mFragments.get(0));
            installPresenter.setCurrPageIndex(SHDevInstallPresenter.SHDEV_INSTALL_PAGE_INDEX.install_page_submit_depth_one);
            naviTitle.setText("确认安装");
            naviRightBtn.setVisibility(View.INVISIBLE);
            installPresenter.getCommListAdapter1().notifyDataSetChanged();
        } else {
            // Any other clicked view must carry a SHDEV_INSTALL_TOUCH_ACTION as its tag, which is
            // cast and handed to the presenter.
            installPresenter.trickAction((SHDevInstallPresenter.SHDEV_INSTALL_TOUCH_ACTION) v.getTag());
        }
    }

    private void initPresenter() {
        // The activity is passed as both of the first two constructor arguments, and the
        // normalised apply id goes with them.
        installPresenter = new SHDevInstallPresenter(this, this, deviceapplyid);
        installPresenter.request_code = 10010;
    }

    private void initView() {
        naviBack = (ImageView) findViewById(R.id.btn_back);
        naviBack.setOnClickListener(this);

        naviTitle = (TextView) findViewById(R.id.title);
        naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
        naviTitle.setText("确认安装");
        naviRightBtn = (TextView) findViewById(R.id.btn_right);
        naviRightBtn.setText("保存");
        // Kept hidden until nextTransferToBindCardSelectPage shows the account page.
        naviRightBtn.setVisibility(View.INVISIBLE);
        naviRightBtn.setOnClickListener(this);
    }

    private void initFragments() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Clearing first guarantees exactly three entries, so indices 0 to 2 always match the
        // pages added below.
        mFragments.clear();

        installDepthOneFragment = new SHDevInstallDepthOneFragment();
        installDepthOneFragment.setDevInstallDepthOneFragmentInterface(this);
        installBindAccountFragment = new SHDevInstallBindAccountFragment();
        installBindAccountFragment.setInstallBindAccountFragmentInterface(this);
        installVericodeFragment = new SHMSCreateVericodeFragment();
        installVericodeFragment.setCreateVericodeFragmentInterface(this);
        mFragments.add(installDepthOneFragment);
        mFragments.add(installBindAccountFragment);
        mFragments.add(installVericodeFragment);
    }

    private void initFragmentManager() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // Only page 0 is attached at start; pages 1 and 2 are added the first time switchContent
        // moves to them.
        beginTransaction.add(R.id.dev_install_activity_container, mFragments.get(0));
        beginTransaction.commit();
    }

    private void switchContent(BaseFragment from, BaseFragment to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment is added on its first visit and only shown after that. Since the outgoing
        // page is hidden rather than removed, each page keeps its state between swaps.
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.dev_install_activity_container, to).commit();
        } else {
            transaction.hide(from).show(to).commit();
        }
    }

    @Override
    public String getBusinessTypeStr() {
        return "20";
    }

    @Override
    public void finishCurrActivity() {
        // Closes by class, whereas devInstallSuccess uses the manager's no-argument
        // finishActivity.
        SHBaseActivityManager.getInstance().finishActivity(this.getClass());
    }

    @Override
    public void devInstallSuccess() {
        SHBaseActivityManager.getInstance().finishActivity();
    }

    @Override
    public void devInstallFailed() {

    }

    @Override
    public void showInstallLoading() {
        showCurrIsLoading();
    }

    @Override
    public void hideInstallLoading() {
        hideCurrIsLoading();
    }

    @Override
    public void ifShowCashAccountDataEmptyView(boolean ifEmpty) {
        // The empty view is toggled only while the presenter's page index is the account page; on
        // other pages the call has no effect.
        if (installPresenter.getCurrPageIndex() == SHDevInstallPresenter.SHDEV_INSTALL_PAGE_INDEX.install_page_bindaccount) {
            installBindAccountFragment.showEmpty(ifEmpty);
        }
    }

    @Override
    public void reloadCachAccountListData() {
        // Adapter 2 backs the account list on page 1, while adapter 1 backs the confirmation list
        // on page 0.
        installPresenter.getCommListAdapter2().notifyDataSetChanged();
    }

    @Override
    public void reloadDevForInstallDeviceBindedInfoListData() {
        installPresenter.getCommListAdapter1().notifyDataSetChanged();
    }

    @Override
    public void refreshCashAccountListDataComplete() {
        installBindAccountFragment.refreshComplete();
    }

    @Override
    public void refreshDevForInstallDeviceBindedInfoListDataComplete() {
        installDepthOneFragment.freshComplete();
    }

    @Override
    public void loadMoreCashAccountListDataComplete() {
        installBindAccountFragment.loadMoreComplete();
    }

    @Override
    public void loadMoreDevForInstallDeviceBindedInfoListDataComplete() {
        installDepthOneFragment.loadMoreComplete();
    }

    @Override
    public void backToSubmitDepOneFromBindAccount() {
        // Every navigation callback pairs a swap between fixed indices with a matching title and
        // save-button state.
        switchContent(mFragments.get(1), mFragments.get(0));
        naviTitle.setText("确认安装");
        naviRightBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void backToSubmitDepOneFromVericode() {
        switchContent(mFragments.get(2), mFragments.get(0));
        naviTitle.setText("确认安装");
        naviRightBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void nextTransferToInstallVericode() {
        switchContent(mFragments.get(0), mFragments.get(2));
        naviTitle.setText("短信验证码");
        naviRightBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void nextTransferToBindCardSelectPage() {
        // This is the only swap that makes the save button visible, because the account choice is
        // confirmed through it in onClick.
        switchContent(mFragments.get(0), mFragments.get(1));
        naviTitle.setText("账户选择");
        naviRightBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void nextTransferToSingleEditPage() {
        Intent intent = new Intent(this, SHDevApplyCommEditActivity.class);
        // The cached mark text is sent only when the presenter reports it configured, so the
        // editor opens pre-filled. The edited value returns through onActivityResult.
        if (installPresenter.isIfMerchantMarkInfoConfiged()) {
            intent.putExtra("cacheMarkStr", installPresenter.getCachedMarkStr());
        }
        startActivityForResult(intent, 10001);
    }

    @Override
    public SHDevCommListAdapter getDevCommListAdapter() {
        return installPresenter.getCommListAdapter1();
    }

    @Override
    public void loadInstallDepthOneData() {
        installPresenter.loadDevBindData();
    }

    @Override
    public void refreshInstallDepthOneData() {
        installPresenter.refreshDevBindData();
    }

    @Override
    public void loadMoreInstallDepthOneData() {
        installPresenter.loadMoreDevBindData();
    }

    /**
     * The paging flags for both lists live in the presenter, so fragments read and write them
     * through these pass-throughs.
     */
    @Override
    public boolean ifHasMoreDataForDepthOne() {
        return installPresenter.isIfHasMoreDevForInstallDeviceListData();
    }

    @Override
    public void setIfHasMoreDataforDepthOne(boolean ifHasMoreData) {
        installPresenter.setIfHasMoreDevForInstallDeviceListData(ifHasMoreData);
    }

    @Override
    public boolean ifNeedRefreshDeviceListDataBecauseOfSelectAccount() {
        return installPresenter.isIfDeviceSelectedBindInfoNeedRefresh();
    }

    @Override
    public void reloadInstallDepthOneData() {
        installPresenter.getCommListAdapter1().notifyDataSetChanged();
    }

    @Override
    public void itemDidSelectForDepthOne(int index) {
        installPresenter.operateItemSelectIndexForDepthOne(index);
    }

    @Override
    public SHDevCommListAdapter getDevCommListAdapterForBindAccount() {
        return installPresenter.getCommListAdapter2();
    }

    @Override
    public void loadBindAccountListData() {
        installPresenter.loadCashListData();
    }

    @Override
    public void loadMoreBindAccountListData() {
        installPresenter.loadMoreCashListData();
    }

    @Override
    public void refreshBindAccountListData() {
        installPresenter.refreshCashListData();
    }

    @Override
    public boolean ifHasMoreCashAccountData() {
        return installPresenter.isIfHasMoreCashAccountData();
    }

    @Override
    public void setIfHasMoreCashAccountData(boolean ifHasMore) {
        installPresenter.setIfHasMoreCashAccountData(ifHasMore);
    }

    @Override
    public void reloadBindAccountData() {
        installPresenter.getCommListAdapter2().notifyDataSetChanged();
    }

    @Override
    public void bindAccountListDidSelect(int position) {
        installPresenter.cashListDidSelect(position);
    }

    @Override
    public void updatePhoneNumInfo(String phoneNum) {
        // The verification page pushes each entered value into the presenter as it changes, and
        // submitRequestWithVericode later submits using those stored values.
        installPresenter.setPhoneNum(phoneNum);
    }

    @Override
    public void updateVericodeInfo(String vericode) {
        installPresenter.setVericode(vericode);
    }

    @Override
    public void updateImageVericodeInfo(String imageVericode) {
        installPresenter.setImageVericode(imageVericode);
    }

    @Override
    public String getPhoneNum() {
        // Returns the presenter's deviceapplyhostermobile, not the value stored through
        // updatePhoneNumInfo.
        return installPresenter.getDeviceapplyhostermobile();
    }

    @Override
    public String getVericodeStr() {
        return installPresenter.getVericode();
    }

    @Override
    public String getImageVericodeStr() {
        return installPresenter.getImageVericode();
    }

    @Override
    public String getVericodeTypeStr() {
        return installPresenter.getVericodeTypeStr();
    }

    @Override
    public void submitRequestWithVericode() {
        installPresenter.requestSubmitInstallRequest();
    }

    /**
     * Both loading interfaces map onto the same base-class indicator.
     */
    @Override
    public void showLoadDialog() {
        showCurrIsLoading();
    }

    @Override
    public void hideLoadingDialog() {
        hideCurrIsLoading();
    }

}
