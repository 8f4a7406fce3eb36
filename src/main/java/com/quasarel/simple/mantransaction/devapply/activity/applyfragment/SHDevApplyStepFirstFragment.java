/*
 * Shows the first step of the apply flow: a list whose adapter the host supplies and a next button
 * tagged next_apply_protocol. The button's clicks go to the hosting SHDevApplyFragmentActivity.
 * setApplyStepFirstFragmentInterface must be called before onCreateView; otherwise initAdapter
 * returns early and the list gets neither an adapter nor a refresh listener. Pull-to-refresh loads
 * nothing and only ends the refresh state.
 */
package com.quasarel.simple.mantransaction.devapply.activity.applyfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.fragment.BaseFragment;
import com.quasarel.simple.mantransaction.devapply.activity.SHDevApplyFragmentActivity;
import com.quasarel.simple.mantransaction.devapply.adapter.SHDevCommListAdapter;
import com.quasarel.simple.mantransaction.devapply.presenter.SHDevApplyPresenter;
import com.quasarel.simple.view.CustomListView;

public class SHDevApplyStepFirstFragment extends BaseFragment{

    public static final String tag = "applystepfirstF: ";

    private TextView activity_a_dev_frag_stepfirst_bottonbtn ;
    private CustomListView dev_apply_custom_lv ;

    /**
     * Host callback; its only job is to hand over the adapter that holds the list rows.
     */
    public interface SHDevApplyStepFirstFragmentInterface{
        public SHDevCommListAdapter getDevCommListAdapter() ;
    }

    private SHDevApplyStepFirstFragmentInterface applyStepFirstFragmentInterface ;

    public void setApplyStepFirstFragmentInterface(SHDevApplyStepFirstFragmentInterface applyStepFirstFragmentInterface) {
        this.applyStepFirstFragmentInterface = applyStepFirstFragmentInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_a_dev_apply_frag_stepfirst,container,false);
        initView(rootView);
        // initAdapter runs after initView because it uses dev_apply_custom_lv, which initView
        // looks up.
        initAdapter();
        return rootView ;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View rootView) {

        // 初始化列表
        dev_apply_custom_lv = (CustomListView) rootView.findViewById(R.id.dev_apply_custom_lv);
        //下一步按钮与监听
        activity_a_dev_frag_stepfirst_bottonbtn = (TextView) rootView.findViewById(R.id.activity_a_dev_frag_stepfirst_bottonbtn);
        activity_a_dev_frag_stepfirst_bottonbtn.setTag(SHDevApplyPresenter.SHDEV_APPLY_TOUCH_ACTION.next_apply_protocol);
        // Clicks are handled by the host activity, which reads the tag; the cast fails unless the
        // host is a SHDevApplyFragmentActivity.
        activity_a_dev_frag_stepfirst_bottonbtn.setOnClickListener((SHDevApplyFragmentActivity)getActivity());

    }

    private void initAdapter() {

        // 初始化Adapter
        if (applyStepFirstFragmentInterface == null ){
            // With no interface the list stays empty, and pull-to-refresh has no listener attached
            // either.
            return ;
        }
        dev_apply_custom_lv.setAdapter(applyStepFirstFragmentInterface.getDevCommListAdapter());
        // The listener ends the refresh at once, so the pull-down indicator resets without any
        // data being fetched.
        dev_apply_custom_lv.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 暂不进行刷新加载操作
                dev_apply_custom_lv.onRefreshComplete();
            }
        });
    }
}
