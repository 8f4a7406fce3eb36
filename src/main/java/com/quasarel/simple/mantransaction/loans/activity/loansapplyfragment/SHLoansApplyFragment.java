/*
 * Shows a list of loan items with a bottom button and an empty view that has a refresh button.
 * User actions go out to the host through SHLoansApplyFragmentInterface. List data and paging
 * state come from the presenter of the hosting SHLoansApplyFragmentActivity. In onCreateView the
 * views are bound first, then the host's title setup runs, and last the adapter and listeners are
 * attached before the first load starts. The presenter's has-more flag is shared state: the scroll
 * listener clears it before loading more, and the footer visibility is derived from it.
 */
package com.quasarel.simple.mantransaction.loans.activity.loansapplyfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.fragment.BaseFragment;
import com.quasarel.simple.mantransaction.loans.activity.SHLoansApplyFragmentActivity;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.view.CustomListView;

/**
 * Must be attached to SHLoansApplyFragmentActivity, because several methods cast getActivity() to
 * it and any other host throws ClassCastException.
 */
public class SHLoansApplyFragment extends BaseFragment implements View.OnClickListener {
    public static final String tag = "SHLoansApplyFragment";
    /**
     * Host callback, possibly null; every use is null-checked. It must be set before onCreateView
     * so that the title setup in initNaviTitleAndBottomTitle reaches the host.
     */
    private SHLoansApplyFragmentInterface loansApplyFragmentInterface;
    private TextView loans_apply_empty_padding_lv;
    private CustomListView loans_apply_custom_lv;
    private TextView loans_comm_botton_tv;
    private RelativeLayout activity_a_loans_comm_emptyview_ll;
    private TextView activity_a_loans_comm_emptyview_refreshbtn_tv;
    public void setLoansApplyFragmentInterface(SHLoansApplyFragmentInterface loansApplyFragmentInterface) {
        this.loansApplyFragmentInterface = loansApplyFragmentInterface;
    }
    /**
     * Implemented by the host. ifAllowPullRefresh's Boolean is unboxed in onRefresh, so it must
     * not return null.
     */
    public interface SHLoansApplyFragmentInterface {
        void bottomBtnTrick();
        void blockPullRefresh();
        void openPullRefresh();
        Boolean ifAllowPullRefresh();
        void loadSelectShopData();
        void initConfigNaviTitleAndBottomTitle();
    }
    public SHLoansApplyFragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_a_loans_frag_apply,container,false);
        // initView must run before initAdapter, which uses the list field it assigns; initAdapter
        // also starts the first load.
        initView(view);
        initNaviTitleAndBottomTitle();
        initAdapter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        Config.Log("loansApplyFragment", "onClick(View v) ....");
        if (v.getId() == R.id.loans_comm_botton_tv) {
            // With this flag on, taps on the bottom button are ignored while the empty view is
            // showing, matching the grey background set in showEmptyViewHideCommList.
            if (Config.LOAN_VERSION_CHNAGE_TEST) {
                if (activity_a_loans_comm_emptyview_ll.getVisibility() == View.VISIBLE) {
                    return ;
                }
            }
            if (loansApplyFragmentInterface != null) {
                Config.Log("loansApplyFragment", "onClick(View v) .... loansApplyFragmentInterface != null");
                loansApplyFragmentInterface.bottomBtnTrick();
            }
        }
        else if (v.getId() == R.id.activity_a_loans_comm_emptyview_refreshbtn_tv) {
            Config.Log("loansApplyFragment", "*** emptyView refreshBtn clicked ...");
            if (loansApplyFragmentInterface != null) {
                loansApplyFragmentInterface.loadSelectShopData();
            }
        }
    }
    /**
     * Swaps the list with the padding text view; the empty view's visibility is left as it is.
     */
    public void showTable() {
        loans_apply_custom_lv.setVisibility(View.VISIBLE);
        loans_apply_empty_padding_lv.setVisibility(View.GONE);
    }
    public void hideTable() {
        loans_apply_custom_lv.setVisibility(View.GONE);
        loans_apply_empty_padding_lv.setVisibility(View.VISIBLE);
    }
    //设置底部说明文字
    public void setBottomTitle(String bottomTitle) {
        loans_comm_botton_tv.setText(bottomTitle);
    }
    /**
     * Turns off pull-to-refresh through the host and hides both the list header and the load-more
     * footer.
     */
    public void hideCommListHeaderAndFooter() {
        if (loansApplyFragmentInterface != null) {
            loansApplyFragmentInterface.blockPullRefresh();
        }
        loans_apply_custom_lv.setFootViewVisiable(View.GONE);
        loans_apply_custom_lv.hideHeader();
    }
    /**
     * Re-enables pull refresh; the footer shows only if the presenter exists and reports more
     * data, otherwise it stays hidden.
     */
    public void showCommListHeaderAndFooter() {
        if (loansApplyFragmentInterface != null) {
            loansApplyFragmentInterface.openPullRefresh();
        }
        if (((SHLoansApplyFragmentActivity) getActivity()).getLoansApplyPresent() != null) {
            if (((SHLoansApplyFragmentActivity) getActivity()).getLoansApplyPresent().getShopListDataHasMore()) {
                loans_apply_custom_lv.setFootViewVisiable(View.VISIBLE);
            }
            else {
                loans_apply_custom_lv.setFootViewVisiable(View.GONE);
            }
        }
        else {
            loans_apply_custom_lv.setFootViewVisiable(View.GONE);
        }
        loans_apply_custom_lv.showHeader();
    }
    //相应下拉刷新或者加载更多
    public void commListRefreshComplete() {
        loans_apply_custom_lv.onRefreshComplete();
        if (((SHLoansApplyFragmentActivity) getActivity()).getLoansApplyPresent().getShopListDataHasMore()) {
            loans_apply_custom_lv.setFootViewVisiable(View.VISIBLE);
        }
        else {
            loans_apply_custom_lv.setFootViewVisiable(View.GONE);
        }
    }
    /**
     * The footer follows the given flag rather than the presenter's; hasMore is unboxed, so null
     * throws.
     */
    public void commListLoadMoreComplete(Boolean hasMore) {
        if (hasMore) {
            loans_apply_custom_lv.setFootViewVisiable(View.VISIBLE);
        }
        else {
            loans_apply_custom_lv.setFootViewVisiable(View.GONE);
        }
    }
    //显示商品列表隐藏其他
    public void showCommListHideEmptyView() {
        loans_apply_custom_lv.setVisibility(View.VISIBLE);
        activity_a_loans_comm_emptyview_ll.setVisibility(View.GONE);
        if (Config.LOAN_VERSION_CHNAGE_TEST) {
            loans_comm_botton_tv.setBackgroundResource(R.drawable.activity_a_loans_bottom_background_gradient);
        }
    }
    //只显示空白页面隐藏其他
    public void showEmptyViewHideCommList() {
        loans_apply_custom_lv.setVisibility(View.GONE);
        activity_a_loans_comm_emptyview_ll.setVisibility(View.VISIBLE);
        if (Config.LOAN_VERSION_CHNAGE_TEST) {
            loans_comm_botton_tv.setBackgroundColor(Color.parseColor("#E5E5E5"));
        }
    }
    //实例化 View 控件
    private void initView(View view) {
        loans_apply_empty_padding_lv = (TextView) view.findViewById(R.id.loans_apply_empty_padding_lv);
        // Starting state: the padding view is hidden, the list is visible and the empty view is
        // hidden.
        loans_apply_empty_padding_lv.setVisibility(View.GONE);
        loans_apply_custom_lv = (CustomListView) view.findViewById(R.id.loans_apply_custom_lv);
        //empty view
        activity_a_loans_comm_emptyview_ll = (RelativeLayout) view.findViewById(R.id.activity_a_loans_comm_emptyview_ll);
        activity_a_loans_comm_emptyview_refreshbtn_tv = (TextView) view.findViewById(R.id.activity_a_loans_comm_emptyview_refreshbtn_tv);
        activity_a_loans_comm_emptyview_refreshbtn_tv.setClickable(true);
        activity_a_loans_comm_emptyview_refreshbtn_tv.setOnClickListener(this);
        loans_apply_custom_lv.setVisibility(View.VISIBLE);
        activity_a_loans_comm_emptyview_ll.setVisibility(View.GONE);
        loans_comm_botton_tv = (TextView) view.findViewById(R.id.loans_comm_botton_tv);
        loans_comm_botton_tv.setClickable(true);
        loans_comm_botton_tv.setOnClickListener(this);
    }
    //配置 adapter 以及事件等
    private void initAdapter() {
        loans_apply_custom_lv.setAdapter(((SHLoansApplyFragmentActivity) getActivity()).getLoansApplyPresent().getLonasCommListAdapter());
        loans_apply_custom_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes the header rows from the adapter position, e.g. one header and a click
                // at position 3 gives data index 2.
                int curPos = position - loans_apply_custom_lv.getHeaderViewsCount();
                Config.Log(tag, "loans_apply_custom_lv item clicked ... (position - 1)修正过的 position = " + curPos);
                if (((SHLoansApplyFragmentActivity) getActivity()).getLoansApplyPresent() != null) {
                    ((SHLoansApplyFragmentActivity) getActivity()).getLoansApplyPresent().creditShopListItemDidSelect(curPos);
                }
            }
        });
        loans_apply_custom_lv.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When there is no host, or the host forbids refreshing, the refresh is ended at
                // once so the header does not stay in its refreshing state.
                if (loansApplyFragmentInterface != null) {
                    if (loansApplyFragmentInterface.ifAllowPullRefresh()) {
                        ((SHLoansApplyFragmentActivity) getActivity()).getLoansApplyPresent().refreshListData();
                    }
                    else {
                        commListRefreshComplete();
                    }
                }
                else {
                    commListRefreshComplete();
                }
            }
        });
        //滚动事件处理
        loans_apply_custom_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Config.Log(tag, "**** AbsListView.OnScrollListener() **** onScrollStateChanged(**)....");
                // True when the last row, headers and footer included in getCount, is visible,
                // i.e. the user has scrolled to the bottom.
                if (loans_apply_custom_lv.getLastVisiblePosition() == (loans_apply_custom_lv.getCount() - 1)) {
                    // The flag is cleared before loading, so further scroll-state changes at the
                    // bottom do not start duplicate loads until something sets it true again.
                    if (((SHLoansApplyFragmentActivity) getActivity()).getLoansApplyPresent().getShopListDataHasMore()) {
                        ((SHLoansApplyFragmentActivity) getActivity()).getLoansApplyPresent().setShopListDataHasMore(false);
                        Config.Log(tag, "加载更多...");
                        ((SHLoansApplyFragmentActivity) getActivity()).getLoansApplyPresent().loadMoreListData();
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Config.Log(tag, "**** AbsListView.OnScrollListener() **** onScroll(**)....firstVisibleItem = " + firstVisibleItem + "; totalItemCount = " + totalItemCount);
                // Passes the first visible index to the list on every scroll.
                loans_apply_custom_lv.setFirstItemIndex(firstVisibleItem);
            }
        });
        ((SHLoansApplyFragmentActivity) getActivity()).getLoansApplyPresent().loadListData();
    }

    public void listScrollToTop() {
    }
    //导航栏及底部标题
    private void initNaviTitleAndBottomTitle() {
        if (loansApplyFragmentInterface != null) {
            loansApplyFragmentInterface.initConfigNaviTitleAndBottomTitle();
        }
    }
}
