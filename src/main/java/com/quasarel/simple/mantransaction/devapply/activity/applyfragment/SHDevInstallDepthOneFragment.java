/*
 * Shows the first level of the device install flow: a paged list with pull-to-refresh, load-more
 * at the end, item selection, and a bottom button tagged next_install_vericode. The button's
 * clicks go to the hosting SHDevInstallFragmentActivity. Data and paging state stay with the host
 * behind SHDevInstallDepthOneFragmentInterface, which answers through freshComplete and
 * loadMoreComplete. The host's has-more flag is cleared by the fragment before each page request.
 * onResume asks the host to reload whenever the host reports that an account selection requires
 * fresh data.
 */
package com.quasarel.simple.mantransaction.devapply.activity.applyfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasarel.simple.core.R;
import com.quasarel.simple.fragment.BaseFragment;
import com.quasarel.simple.mantransaction.devapply.activity.SHDevInstallFragmentActivity;
import com.quasarel.simple.mantransaction.devapply.adapter.SHDevCommListAdapter;
import com.quasarel.simple.mantransaction.devapply.presenter.SHDevInstallPresenter;
import com.quasarel.simple.view.CustomListView;

public class SHDevInstallDepthOneFragment extends BaseFragment {

    public static final String tag = "devInstallOneFra: ";

    private CustomListView dev_install_lv ;
    private ImageView activity_a_dev_bottombtn_iv ;
    private LinearLayout activity_a_dev_bottomregion ;

    /**
     * Host callback; it owns the list data, the has-more flag and the decision on whether to
     * reload when the fragment resumes.
     */
    public interface SHDevInstallDepthOneFragmentInterface {
        public boolean ifNeedRefreshDeviceListDataBecauseOfSelectAccount();
        public void reloadInstallDepthOneData();
        public void loadInstallDepthOneData();
        public void refreshInstallDepthOneData();
        public void loadMoreInstallDepthOneData();
        public void itemDidSelectForDepthOne(int position);
        public SHDevCommListAdapter getDevCommListAdapter();
        public boolean ifHasMoreDataForDepthOne();
        public void setIfHasMoreDataforDepthOne(boolean flag);
    }

    private SHDevInstallDepthOneFragmentInterface devInstallDepthOneFragmentInterface ;

    public SHDevInstallDepthOneFragmentInterface getDevInstallDepthOneFragmentInterface() {
        return devInstallDepthOneFragmentInterface;
    }

    public void setDevInstallDepthOneFragmentInterface(SHDevInstallDepthOneFragmentInterface devInstallDepthOneFragmentInterface) {
        this.devInstallDepthOneFragmentInterface = devInstallDepthOneFragmentInterface;
    }

    /**
     * Ends the pull-down refresh and hides the load-more footer; loadMoreComplete only hides the
     * footer.
     */
    public void freshComplete(){
        dev_install_lv.onRefreshComplete();
        updateLoadMoreFootStatus();
    }

    public void loadMoreComplete(){
        updateLoadMoreFootStatus();
    }

    private void updateLoadMoreFootStatus(){
        dev_install_lv.setFootViewVisiable(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View dev_install_depth_one_fragment_view = inflater.inflate(R.layout.activity_a_dev_install_frag_depth_one,container,false);
        initView(dev_install_depth_one_fragment_view);
        // initAdapter needs dev_install_lv from initView. It also starts the first load, so the
        // interface must be set before the view is created.
        initAdapter();
        return dev_install_depth_one_fragment_view ;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 判断是否需要刷新数据
        if (devInstallDepthOneFragmentInterface != null && devInstallDepthOneFragmentInterface.ifNeedRefreshDeviceListDataBecauseOfSelectAccount() == true){
            devInstallDepthOneFragmentInterface.reloadInstallDepthOneData();
        }
    }

    private void initView(View rootView) {

        // 初始化数据源列表
        dev_install_lv = (CustomListView) rootView.findViewById(R.id.dev_install_lv);
        // 初始化底部按钮
        activity_a_dev_bottomregion = (LinearLayout) rootView.findViewById(R.id.activity_a_dev_bottomregion);
        activity_a_dev_bottombtn_iv = (ImageView) rootView.findViewById(R.id.activity_a_dev_bottombtn_iv);
        activity_a_dev_bottombtn_iv.setTag(SHDevInstallPresenter.SHDEV_INSTALL_TOUCH_ACTION.next_install_vericode);
        // The host activity reads the tag to decide the action; the cast requires a
        // SHDevInstallFragmentActivity host.
        activity_a_dev_bottombtn_iv.setOnClickListener((SHDevInstallFragmentActivity)getActivity());
    }

    private void initAdapter() {

        if (devInstallDepthOneFragmentInterface != null ){
            dev_install_lv.setAdapter(devInstallDepthOneFragmentInterface.getDevCommListAdapter());
        }

        //刷新监听
        dev_install_lv.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This listener checks for null, but the scroll listener below does not, so
                // scrolling needs the interface to be set.
                if (devInstallDepthOneFragmentInterface != null){
                    devInstallDepthOneFragmentInterface.refreshInstallDepthOneData();
                }
            }
        });
        //进入详情页面
        dev_install_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positionBeRaw, long id) {
                // Header views shift the raw position. For example, with one header, raw position
                // 1 becomes data row 0.
                int position = positionBeRaw - dev_install_lv.getHeaderViewsCount();
                if (devInstallDepthOneFragmentInterface != null){
                    devInstallDepthOneFragmentInterface.itemDidSelectForDepthOne(position);
                }
            }
        });
        //添加滚动监听
        dev_install_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当滚动到底部并且有更多数据，进行加载更多数据操作
                if (dev_install_lv.getLastVisiblePosition() == (dev_install_lv.getCount() - 1) && devInstallDepthOneFragmentInterface.ifHasMoreDataForDepthOne() == true){
                    // Clearing the flag first prevents duplicate page requests until the host sets
                    // it again.
                    devInstallDepthOneFragmentInterface.setIfHasMoreDataforDepthOne(false);
                    //设置footer为正在加载数据状态
                    dev_install_lv.setFootViewVisiable(View.VISIBLE);
                    devInstallDepthOneFragmentInterface.loadMoreInstallDepthOneData();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //设置下拉刷新的第一项
                dev_install_lv.setFirstItemIndex(firstVisibleItem);
            }
        });
        //加载数据
        if (devInstallDepthOneFragmentInterface != null){
            // Initial load, started once the adapter and listeners are attached.
            devInstallDepthOneFragmentInterface.loadInstallDepthOneData();
        }
    }
}
