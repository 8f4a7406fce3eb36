/*
 * Hosts the member detail list and links its view model, its adapter and the hosting activity. On
 * bind it initialises the view model, registers itself as the view model's callback, starts the
 * main request and attaches an adapter that uses this fragment as its data source. Each adapter
 * query is forwarded unchanged to viewModel.detailMainP, and the list is redrawn whenever the view
 * model's reloadList LiveData emits. Parameter lookups and screen changes are forwarded to the
 * activity cast to IFLMS2DetailVC, so the fragment must be attached to an activity of that type.
 * The public member getters return "" rather than null when any link in the chain is missing.
 */
package com.quasarel.simple.mantransaction.ms2.detail.detailmain;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quasarel.simple.core.R;
import com.quasarel.simple.core.databinding.Ms2DetailFragMainBinding;
import com.quasarel.simple.fragment.BaseDataBindingFragment;
import com.quasarel.simple.mantransaction.ms2.detail.IFLMS2DetailVC;
import com.quasarel.simple.mantransaction.ms2.home.membertotal.IFLMS2CommGroupItem;

public class IFLMS2DetailMainFrag extends BaseDataBindingFragment<Ms2DetailFragMainBinding, IFLMS2DetailMainViewModel> implements IFLMS2DetailMainViewModel.IFLMS2DetailMainViewModelInterface, IFLMS2DetailMainAdapter.IFLMS2DetailMainAdapterInterface {
    public static final String TAG = IFLMS2DetailMainFrag.class.getSimpleName();
    RecyclerView mainRecycler;
    IFLMS2DetailMainAdapter detailMainAdapter;
    /**
     * Held so that onDestroyView can remove exactly the observer that observe registered.
     */
    Observer<Boolean> reloadListObserver;

    public IFLMS2DetailMainFrag() {
    }

    /**
     * Walks viewModel, detailMainP, memberInforesponse and the name in turn and returns "" at the
     * first null, so callers can display the result without checks; the mobile and balance getters
     * below follow the same chain.
     */
    public String getMemberName() {
        if(viewModel == null)
            return "";

        if(viewModel.detailMainP == null)
            return "";

        if(viewModel.detailMainP.memberInforesponse == null)
            return "";

        if(viewModel.detailMainP.memberInforesponse.getName() == null)
            return "";

        return viewModel.detailMainP.memberInforesponse.getName();
    }

    public String getMemberMobile() {
        if(viewModel == null)
            return "";

        if(viewModel.detailMainP == null)
            return "";

        if(viewModel.detailMainP.memberInforesponse == null)
            return "";

        if(viewModel.detailMainP.memberInforesponse.getMobile() == null)
            return "";

        return viewModel.detailMainP.memberInforesponse.getMobile();
    }

    public String getBalance() {
        if(viewModel == null)
            return "";

        if(viewModel.detailMainP == null)
            return "";

        if(viewModel.detailMainP.memberInforesponse == null)
            return "";

        if(viewModel.detailMainP.memberInforesponse.getBalance() == null)
            return "";

        return viewModel.detailMainP.memberInforesponse.getBalance();
    }

    /**
     * Unlike the getters above, the card number itself is returned unchecked, so this can still
     * return null when the head model holds no card number.
     */
    public String getCardNum() {
        if(viewModel == null)
            return "";

        if(viewModel.detailMainP == null)
            return "";

        if(viewModel.detailMainP.headModel == null)
            return "";

        return viewModel.detailMainP.headModel.getCardnum();
    }

    /**
     * Re-runs the same main request bind started; before bind has created the view model links it
     * does nothing.
     */
    public void refreshCurrMemberInfo() {
        if(viewModel == null)
            return;

        if(viewModel.detailMainP == null)
            return;
        viewModel.detailMainP.executeMainRequest();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The observer is registered with the activity as lifecycle owner, so it would outlive
        // this view; removing it here stops reloads from reaching an adapter whose list is gone,
        // and clearing the field makes a repeated call do nothing.
        if(viewModel != null && reloadListObserver != null) {
            viewModel.reloadList.removeObserver(reloadListObserver);
            reloadListObserver = null;
        }
        super.onDestroyView();
    }

    /** 当前布局xml */
    @Override
    public int getLayout() {
        return R.layout.ms2_detail_frag_main;
    }

    /** 绑定 */
    @Override
    public void bind() {
        // The interface is set before the request starts, so any callback the view model makes
        // while the request runs finds this fragment.
        viewModel.init();
        viewModel.detailMainViewModelInterface = this;
        binding.setDetailMainViewModel(viewModel);
        viewModel.detailMainP.executeMainRequest();

        mainRecycler = binding.getRoot().findViewById(R.id.ms2_detail_frag_main_recycler);
        // The adapter gets this fragment as its data source, so each row count, type and model it
        // asks for is answered by detailMainP through the forwarding methods below.
        detailMainAdapter = new IFLMS2DetailMainAdapter(this);
        mainRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mainRecycler.setAdapter(detailMainAdapter);
    }

    /** 监听 */
    @Override
    protected void observe() {
        super.observe();
        // Observation is tied to the activity's lifecycle and is removed in onDestroyView.
        reloadListObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The emitted Boolean is ignored: any emission rebinds every row, which also
                // rebuilds each group's grid adapter.
                detailMainAdapter.notifyDataSetChanged();
            }
        };
        viewModel.reloadList.observe(getActivity(), reloadListObserver);
    }

    /**
     * viewModel转向activity并获取参数
     */
    @Override
    public String paramsMemberId() {
        // Throws ClassCastException if the hosting activity is not an IFLMS2DetailVC.
        return ((IFLMS2DetailVC)getActivity()).getParamsMemberid();
    }
    /**
     * viewModel转向activity并获取参数
     */
    @Override
    public String paramsShopId() {
        return ((IFLMS2DetailVC)getActivity()).getParamsMsshopid();
    }

    /**
     * viewModel转向activity并获取上下文
     */
    @Override
    public Context getCurrContext() {
        return getActivity();
    }

    /**
     * viewModel转向activity要求切换fragment
     */
    @Override
    public void transferToDeduct() {
        ((IFLMS2DetailVC)getActivity()).transferToDeduct();
    }
    /**
     * 向sub recycler构建组提供第一个参数
     */
    @Override
    public int getRecyclerItemsCount() {
        // These adapter callbacks reach detailMainP without the null checks the getters use, so
        // they rely on bind having run before the list lays out.
        return viewModel.detailMainP.getRecyclerItemsCount();
    }
    /**
     * 向sub recycler构建组提供第二个参数
     */
    @Override
    public int getRecyclerItemViewType(int position) {
        return viewModel.detailMainP.getRecyclerItemViewType(position);
    }
    /**
     * 获取头部、总体区域：获取总体分组标题
     */
    @Override
    public String getGroupTitle(int groupPosition) {
        return viewModel.detailMainP.getGroupTitle(groupPosition);
    }
    /**
     * 获取头部、总体区域：获取对应分组右侧点击区域标题
     */
    @Override
    public String getGroupActionTitle(int groupPosition) {
        return viewModel.detailMainP.getGroupActionTitle(groupPosition);
    }
    /**
     * 获取头部、总体区域：获取对应分组右侧点击区域是否显示
     */
    @Override
    public Boolean ifShowGroupActionRegion(int groupPosition) {
        return viewModel.detailMainP.ifShowGroupActionRegion(groupPosition);
    }
    /**
     * 获取网格区域：获取grid数量
     */
    @Override
    public int getGridItemsCount(int groupPosition) {
        return viewModel.detailMainP.getGridItemsCount(groupPosition);
    }
    /**
     * 获取具体网格内容
     */
    @Override
    public IFLMS2CommGroupItem getGridItem(int groupPosition, int itemPosition) {
        return viewModel.detailMainP.getGridItem(groupPosition, itemPosition);
    }
    /**
     * 获取指定位置头部model
     */
    @Override
    public IFLMS2DetailMainHeadModel getDetailMainHeadItem(int position) {
        return viewModel.detailMainP.getDetailMainHeadItem(position);
    }
    /**
     * 获取指定位置的开关detail情况
     */
    @Override
    public IFLMS2DetailMainCommItem getDetailMainCommItem(int position) {
        return viewModel.detailMainP.getDetailMainCommItem(position);
    }
    /**
     * 转入子模块
     */
    @Override
    public void transferToSubDetail() {
        ((IFLMS2DetailVC)getActivity()).transferToSubDetail();
    }
    /**
     * 头部区域单击：按卡状态弹出对应的操作菜单
     */
    @Override
    public void headerClick() {
        // Each link down to the status id is checked, so a click before the data has loaded does
        // nothing.
        if(viewModel == null)
            return;

        if(viewModel.detailMainP == null)
            return;

        if(viewModel.detailMainP.headModel == null)
            return;

        if(viewModel.detailMainP.headModel.getStatid() == null)
            return;

        // Only status "1" and "3" open a menu, and any other status, e.g. "2", ignores the click;
        // in both cases the option set is refreshed before the sheet is shown so the sheet opens
        // with the chosen set.
        if(viewModel.detailMainP.headModel.getStatid().equals("1")) {// 状态1：使用第0组菜单
            ((IFLMS2DetailVC)getActivity()).refreshOptDataSet(0);
            ((IFLMS2DetailVC)getActivity()).showOptSheet();
        }

        if(viewModel.detailMainP.headModel.getStatid().equals("3")) {// 状态3：使用第1组菜单
            ((IFLMS2DetailVC)getActivity()).refreshOptDataSet(1);
            ((IFLMS2DetailVC)getActivity()).showOptSheet();
        }
    }
}
