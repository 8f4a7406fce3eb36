/*
 * Shows a paged list of bind accounts with pull-to-refresh, load-more when scrolled to the end,
 * item selection, and an empty view with a reload button. The fragment holds no data: every load,
 * refresh, page request and selection is handed to the host through
 * SHDevInstallBindAccountFragmentInterface. The host reports back by calling refreshComplete,
 * loadMoreComplete and showEmpty. Paging is gated by the host's has-more flag, which the fragment
 * clears before asking for the next page; the host must set it true again if more pages remain.
 * When the fragment is shown again after being hidden, it asks the host to reload.
 */
package com.quasarel.simple.mantransaction.devapply.activity.applyfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.fragment.BaseFragment;
import com.quasarel.simple.mantransaction.devapply.adapter.SHDevCommListAdapter;
import com.quasarel.simple.view.CustomListView;

public class SHDevInstallBindAccountFragment extends BaseFragment implements View.OnClickListener {

    public static final String tag = "installBindFrag: ";

    private CustomListView dev_install_bindaccount_lv ;
    private LinearLayout activity_a_ms_comm_emptyview_ll ;
    private TextView activity_a_ms_comm_emptyview_refreshbtn_tv ;

    /**
     * Every list state lives with the implementer; the has-more flag is read and written by both
     * sides.
     */
    public interface SHDevInstallBindAccountFragmentInterface {
        public SHDevCommListAdapter getDevCommListAdapterForBindAccount();
        public void bindAccountListDidSelect(int position);
        public void loadBindAccountListData();
        public void refreshBindAccountListData();
        public void loadMoreBindAccountListData();
        public boolean ifHasMoreCashAccountData();
        public void setIfHasMoreCashAccountData(boolean flag);
        public void reloadBindAccountData();
    }

    private SHDevInstallBindAccountFragmentInterface installBindAccountFragmentInterface ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_a_dev_install_frag_bindaccount,container,false);
        initView(rootView);
        initAdapter();
        return rootView ;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment turns visible, not when it turns hidden; a plain first
        // add does not call this method.
        if (hidden == false){
            // 重新加载数据
            if (installBindAccountFragmentInterface != null){
                installBindAccountFragmentInterface.reloadBindAccountData();
            }
        }
    }

    // region 1.初始化相关 1

    public void setInstallBindAccountFragmentInterface(SHDevInstallBindAccountFragmentInterface installBindAccountFragmentInterface) {
        this.installBindAccountFragmentInterface = installBindAccountFragmentInterface;
    }

    private void initView(View rootView) {

        dev_install_bindaccount_lv = (CustomListView) rootView.findViewById(R.id.dev_install_bindaccount_lv);
        // 设置空页面
        activity_a_ms_comm_emptyview_ll = (LinearLayout) rootView.findViewById(R.id.activity_a_ms_comm_emptyview_ll);
        activity_a_ms_comm_emptyview_refreshbtn_tv = (TextView) rootView.findViewById(R.id.activity_a_ms_comm_emptyview_refreshbtn_tv);
        activity_a_ms_comm_emptyview_refreshbtn_tv.setClickable(true);
        // The fragment itself is the listener; onClick tells this button apart by its id.
        activity_a_ms_comm_emptyview_refreshbtn_tv.setOnClickListener(this);
    }

    private void initAdapter() {

        // Only the adapter is guarded here. The refresh and scroll listeners below call the
        // interface with no null check, so it must be set before the user can pull or scroll.
        if (installBindAccountFragmentInterface != null) {
            dev_install_bindaccount_lv.setAdapter(installBindAccountFragmentInterface.getDevCommListAdapterForBindAccount());
        }
        //刷新监听
        dev_install_bindaccount_lv.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                installBindAccountFragmentInterface.refreshBindAccountListData();
            }
        });
        //进入详情页面
        dev_install_bindaccount_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positionBeRaw, long id) {
                // The raw position counts header views; subtracting them gives the row index in
                // the host's data. For example, with one header, a tap at raw position 3 selects
                // data row 2.
                int position = positionBeRaw - dev_install_bindaccount_lv.getHeaderViewsCount();
                if (installBindAccountFragmentInterface != null) {
                    installBindAccountFragmentInterface.bindAccountListDidSelect(position);
                }
            }
        });
        //添加滚动监听
        dev_install_bindaccount_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当滚动到底部并且有更多数据，进行加载更多数据操作
                if (dev_install_bindaccount_lv.getLastVisiblePosition()
                        == (dev_install_bindaccount_lv.getCount() - 1)
                        && installBindAccountFragmentInterface.ifHasMoreCashAccountData() == true) {
                    // Clearing the flag before the request stops a later scroll-state change from
                    // starting a second page load while the first is still pending.
                    installBindAccountFragmentInterface.setIfHasMoreCashAccountData(false);
                    //设置footer为正在加载数据状态
                    dev_install_bindaccount_lv.setFootViewVisiable(View.VISIBLE);
                    installBindAccountFragmentInterface.loadMoreBindAccountListData();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //设置下拉刷新的第一项
                dev_install_bindaccount_lv.setFirstItemIndex(firstVisibleItem);
            }
        });

        if (installBindAccountFragmentInterface != null){
            // First data load, made once the view and its listeners are ready.
            installBindAccountFragmentInterface.loadBindAccountListData();
        }
    }
    // endregion

    // region 2.空页面相关 1 ：空页面出现的时候一般会有重新加载按钮

    @Override
    public void onClick(View v) {
        // Only the empty view's reload button is registered with this listener; it repeats the
        // initial load rather than a pull refresh.
        if (v.getId() == R.id.activity_a_ms_comm_emptyview_refreshbtn_tv){
            if (installBindAccountFragmentInterface != null){
                installBindAccountFragmentInterface.loadBindAccountListData();
            }
        }
    }

    // 设置Lv能否显示
    public void showEmpty(boolean flag){
        // The list and the empty view are never shown together: one becomes VISIBLE and the other
        // GONE.
        if (flag){
            activity_a_ms_comm_emptyview_ll.setVisibility(View.VISIBLE);
            dev_install_bindaccount_lv.setVisibility(View.GONE);
        } else {
            activity_a_ms_comm_emptyview_ll.setVisibility(View.GONE);
            dev_install_bindaccount_lv.setVisibility(View.VISIBLE);
        }
    }
    // endregion

    // region 3.更新刷新或加载状态相关 1
    // 下拉刷新完成
    public void refreshComplete(){
        // A pull refresh ends both the pull-down state and any load-more footer; loadMoreComplete
        // only hides the footer.
        dev_install_bindaccount_lv.onRefreshComplete();
        updateLoadMoreFootStatus();
    }
    // 加载更多完成
    public void loadMoreComplete(){
        updateLoadMoreFootStatus();
    }
    //更新加载更多foot状态
    private void updateLoadMoreFootStatus(){
        // Only the footer changes here; the has-more flag is left for the host to set.
        dev_install_bindaccount_lv.setFootViewVisiable(View.GONE);
    }
    // endregion

}
