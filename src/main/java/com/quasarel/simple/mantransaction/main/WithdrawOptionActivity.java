/*
 * Manual withdrawal screen for a supplier: it requests the supplier's cash list and, when the list
 * has entries, shows them as one WithdrawManualCashFragment tab in a ViewPager with an indicator.
 * With no entries it shows an empty view that opens the withdrawal settings. onResume asks again
 * while that view is visible, so the page updates on return. A missing network shows a retry view,
 * and failed responses only raise a toast and keep the current screen. The retry button and the
 * fragment's reload callback send the same request.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetSuppliersCashListRequest;
import com.quasarel.simple.dataservice.response.GetSuppliersCashListResponse;
import com.quasarel.simple.fragment.WithdrawManualCashFragment;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.RVPIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Description: 手动提现 Activity
 *
 */
public class WithdrawOptionActivity extends BaseActivity {

    RVPIndicator pager_indicator;
    ViewPager view_pager;

    LinearLayout layout_content_container;
    LinearLayout layout_empty;

    private LinearLayout noList;
    private TextView noListInfo;
    private ImageView noListImage;
    private TextView btnRefresh;

    /**
     * Tabs built by fillData. The adapter copies them into its own list, so clearing this one on
     * the next fill does not touch the pages being shown.
     */
    List<Fragment> fragmentList;
    NoCacheFragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_option);
        initActionBar();

        pager_indicator = (RVPIndicator) findViewById(R.id.pager_indicator);
        view_pager = (ViewPager) findViewById(R.id.view_pager);

        layout_content_container = (LinearLayout) findViewById(R.id.layout_content_container);
        layout_empty = (LinearLayout) findViewById(R.id.layout_empty);

        noList = (LinearLayout) findViewById(R.id.noList);//无列表可显示的区域
        noListInfo = (TextView) findViewById(R.id.nolistinfo);
        noListImage = (ImageView) findViewById(R.id.nolistimage);
        btnRefresh = (TextView) findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performRequestGetList();
            }
        });

        fragmentList = new ArrayList<Fragment>();
        pagerAdapter = new NoCacheFragmentPagerAdapter(getSupportFragmentManager());

        layout_content_container.setVisibility(View.GONE);
        layout_empty.setVisibility(View.GONE);
        layout_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, ShopWithdrawSettingActivity.class));
            }
        });
        performRequestGetList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (layout_empty.getVisibility() == View.VISIBLE) {
            performRequestGetList();
        }
    }

    /**
     * 定义一个 FragmentPagerAdapter.
     * 设置新列表时移除之前的 Fragment 实例
     *
     */
    public static class NoCacheFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Kept alongside the superclass so setFragmentList can remove the old fragments itself.
         */
        FragmentManager fm;
        List<Fragment> mFragmentList;

        public NoCacheFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
            mFragmentList = new ArrayList<Fragment>();
        }

        /**
         * Replaces the pages. FragmentPagerAdapter finds fragments it already added by a
         * position-based tag and reuses them instead of calling getItem. So the old fragments are
         * removed in one transaction, executed immediately, before the new list is taken;
         * otherwise the pager could keep showing the previous tab content. A failed removal is
         * ignored and the list is cleared anyway. A null argument leaves the adapter empty.
         */
        public void setFragmentList(List<Fragment> fragmentList) {
            if (mFragmentList.size() > 0) {
                try {
                    FragmentTransaction ft = fm.beginTransaction();
                    for (Fragment fragment : mFragmentList) {
                        ft.remove(fragment);
                    }
                    ft.commitAllowingStateLoss();
                    fm.executePendingTransactions();
                } catch (Exception e) {
                }
                mFragmentList.clear();
            }
            if (fragmentList != null)
                for (Fragment fragment : fragmentList) {
                    mFragmentList.add(fragment);
                }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
    }

    /**
     * 填充页面数据
     *
     * @param response
     */
    private void fillData(GetSuppliersCashListResponse response) {
        // A tab is created only when business and its cash list exist and the list is non-empty,
        // and titles stays index-aligned with fragmentList. The indicator then gets the tab count
        // and titles, and the adapter is set on the pager again, starting at the first tab.
        List<String> titles = new ArrayList<String>();
        fragmentList.clear();
        if (response.getBusiness() != null && response.getBusiness().getCash() != null) {
            List<GetSuppliersCashListResponse.CashItem> cash = response.getBusiness().getCash();
            if (cash.size() > 0) {
                WithdrawManualCashFragment fragment = new WithdrawManualCashFragment();
                fragment.presetListData(cash);
                fragment.setOnReloadListener(new WithdrawManualCashFragment.OnReloadListener() {
                    @Override
                    public void onReload() {
                        performRequestGetList();
                    }
                });
                fragmentList.add(fragment);
                titles.add("手动提现");
            }
        }
        // The content area is shown only when there are tabs; otherwise the empty view is shown.
        layout_content_container.setVisibility(fragmentList.size() > 0 ? View.VISIBLE : View.GONE);
        layout_empty.setVisibility(fragmentList.size() > 0 ? View.GONE : View.VISIBLE);
        pager_indicator.setTabVisibleCount(fragmentList.size());
        pager_indicator.setTabItemTitles(titles);
        pagerAdapter.setFragmentList(fragmentList);
        view_pager.setAdapter(pagerAdapter);
        pager_indicator.setViewPager(view_pager, 0);
    }

    /**
     * 请求 手动提现数据列表
     */
    private void performRequestGetList() {
        // Offline: show the retry view and send nothing. Online: hide it before requesting.
        if (!Tools.isNetworkAvailable(context)) {
            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.pic01);
            noListInfo.setText(getResources().getString(R.string.no_wifi));
            btnRefresh.setText("重新加载");
            return;
        } else {
            noList.setVisibility(View.GONE);
        }
        showLoadDialog();

        GetSuppliersCashListRequest request = new GetSuppliersCashListRequest(this);
        // Requests type "1" for the supplier id saved in settings, or for an empty id when none is
        // saved.
        request.setType("1");
        request.setId(settings.getString("prefs_str_supplierid", ""));

        RequestManager.getInstance().doRequest(context, request,
                new ResponseListener<GetSuppliersCashListResponse>() {
                    @Override
                    public void onResponse(GetSuppliersCashListResponse response) {
                        handleResponseGetList(response);
                    }
                });
    }

    /**
     * Closes the loading dialog first in every case. Only ret "0" changes the screen. Any other
     * result or a null response shows a toast, using the server text when present and otherwise a
     * generic network-error string.
     */
    private void handleResponseGetList(GetSuppliersCashListResponse response) {
        loadDialogDismiss();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                fillData(response);
            } else {
                String toast = response.getTxt();
                if (TextUtils.isEmpty(toast)) {
                    toast = getString(R.string.str_netError);
                }
                Tools.toast(context, toast);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }
    }

    /**
     * 初始化 ActionBar
     */
    private void initActionBar() {
        //back
        ImageView iv_back = (ImageView) findViewById(R.id.btn_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //title
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText("手动提现");
    }

}
