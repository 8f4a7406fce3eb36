/*
 * Shows the detail list of one device application in one of three states, chosen by the
 * "requestCode" extra: 10007 (applying), 10008 (rejected) or 10009 (completed). onCreate reads the
 * extras, initView sets the title and bottom region for that state, and prepareData builds the
 * presenter, binds its adapter to the list and starts the load. The presenter then calls back
 * through the interface methods to show or hide loading, redraw the adapter, finish the page or
 * open the remark editor. Only the completed state has working pull-to-refresh and scroll paging.
 * Only the applying state shows the bottom region, whose button asks to cancel the application.
 */
package com.quasarel.simple.mantransaction.devapply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.devapply.presenter.SHDevApplyStatusDetailCommPresenter;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.PublicDialog;

public class SHDevApplyStatusDetailCommActivity extends BaseActivity implements View.OnClickListener, SHDevApplyStatusDetailCommPresenter.SHDevApplyStatusDetailCommPresenterInterface {
    public static final String tag = "devStatusCommActi: ";
    private ImageView naviBack;
    private TextView naviTitle;

    private CustomListView dev_common_lv;
    private LinearLayout activity_a_dev_bottomregion;    // 底部区域
    private ImageView activity_a_dev_bottombtn_iv;


    private SHDevApplyStatusDetailCommPresenter applyStatusDetailCommPresenter;
    /**
     * Never null after onCreate; it becomes an empty string when the extra is missing.
     */
    private String deviceapplyid;
    /**
     * Stays 0 when the extra is absent or empty, so none of the state branches in initView or
     * prepareData match.
     */
    private int request_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取外部传入参数
        deviceapplyid = getIntent().getStringExtra("deviceapplyid");
        // The null check means the presenter always receives a non-null id.
        if (deviceapplyid == null) {
            deviceapplyid = "";
        }

        String request_code_str = getIntent().getStringExtra("requestCode");
        // The code arrives as a string, and Integer.valueOf throws NumberFormatException on
        // non-numeric text.
        if (request_code_str != null && !request_code_str.equals("")) {
            request_code = Integer.valueOf(request_code_str);
        }

        // request_code must already be set here because initView and prepareData both branch on
        // it, and prepareData needs the list view that initView finds.
        setContentView(R.layout.activity_a_dev_comm_list_activity);
        initView();
        prepareData();
        // Registers with the shared manager, which the back button and currFinish use to finish
        // this activity by its class.
        SHBaseActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code that transferToCommEditPage uses to open the remark editor.
        if (requestCode == 10001) {
            // 编辑备注页面的回调
            if (resultCode == RESULT_OK) {
                String cacheMarkStr = data.getStringExtra("cacheMarkStr");
                // A returned remark is applied only in the applying state. It goes into the last
                // text item, so with 5 text items it goes to index 4. The adapter is redrawn only
                // when the presenter reports the update worked.
                if (cacheMarkStr != null && !cacheMarkStr.equals("") && request_code == 10007) {
                    // 查看处于申请中的申请时候
                    int markIndex = applyStatusDetailCommPresenter.getCommListTextItemsCount() - 1;
                    if (applyStatusDetailCommPresenter.updateApplyingStatusDetailItem(cacheMarkStr, markIndex)) {
                        applyStatusDetailCommPresenter.getCommListAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // 返回上一页
            SHBaseActivityManager.getInstance().finishActivity(getClass());
        } else if (v.getId() == R.id.activity_a_dev_bottombtn_iv) {
            // 底部图片按钮的点击事件 ---- 申请撤回
            showAlertForCancelApply();
        }
    }

    // SHDevApplyStatusDetailCommPresenterInterface 协议
    @Override
    public void finishCurrActivity(boolean ifHasData) {
        // The presenter decides whether the outcome counts as success, and currFinish turns that
        // into the result code.
        currFinish(ifHasData);
    }

    @Override
    public void showMSLoading() {
        showLoadDialog();
    }

    @Override
    public void hideMSLoading() {
        loadDialogDismiss();
    }

    @Override
    public void transferToCommEditPage() {
        Intent i_edit = new Intent(this, SHDevApplyCommEditActivity.class);
        // 处于申请中状态 ，一进入查看的时候，将备注信息传入
        if (request_code == 10007
                && applyStatusDetailCommPresenter.isIfMerchantMarkInfoForApplyingStatusConfiged()
                && applyStatusDetailCommPresenter.getApplyingStatusMerchantMarkInfoStr() != null
                && !applyStatusDetailCommPresenter.getApplyingStatusMerchantMarkInfoStr().equals("")) {
            // The cached remark is sent only when the state is applying, the presenter reports the
            // remark as configured, and the stored text is non-empty; otherwise the editor opens
            // without it.
            i_edit.putExtra("cacheMarkStr", applyStatusDetailCommPresenter.getApplyingStatusMerchantMarkInfoStr());
        }
        // The editor's result returns to onActivityResult under 10001.
        startActivityForResult(i_edit, 10001);
    }

    @Override
    public void reloadData() {
        applyStatusDetailCommPresenter.getCommListAdapter().notifyDataSetChanged();
    }

    /**
     * 刷新数据完成
     */
    @Override
    public void refreshDataComplete() {
        // Stops the pull-to-refresh indicator before the footer is recomputed.
        dev_common_lv.onRefreshComplete();
        updateLoadMoreFootStatus();
    }

    /**
     * 加载更多数据完成
     */
    @Override
    public void loadMoreDataComplete() {
        updateLoadMoreFootStatus();
    }

    /**
     * 更新加载更多的 footStatus
     */
    private void updateLoadMoreFootStatus() {
        // 利用 ifHasMoreData 控制底部加载更多的显示
        if (applyStatusDetailCommPresenter.isIfHasMoreData()) {
            // 0 and 8 are the values of View.VISIBLE and View.GONE, so the footer shows only while
            // the presenter reports more pages.
            dev_common_lv.setFootViewVisiable(0);
        } else {
            dev_common_lv.setFootViewVisiable(8);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 初始化导航栏
        naviBack = (ImageView) findViewById(R.id.btn_back);
        naviBack.setClickable(true);
        naviBack.setOnClickListener(this);
        naviTitle = (TextView) findViewById(R.id.title);
        // 66dp of padding on each side keeps the centred title clear of the navigation buttons.
        naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);

        dev_common_lv = (CustomListView) findViewById(R.id.dev_common_lv);

        activity_a_dev_bottomregion = (LinearLayout)findViewById(R.id.activity_a_dev_bottomregion);
        activity_a_dev_bottombtn_iv = (ImageView)findViewById(R.id.activity_a_dev_bottombtn_iv);
        activity_a_dev_bottombtn_iv.setClickable(true);
        activity_a_dev_bottombtn_iv.setOnClickListener(this);
        if (!Config.DEVAPPLY_CANCELOPTION_ALLOW) {
            // INVISIBLE, not GONE, so the hidden button still keeps its space in the bottom
            // region.
            activity_a_dev_bottombtn_iv.setVisibility(View.INVISIBLE);
        }

        // The applying title depends on whether cancelling is allowed, and only this state shows
        // the bottom region; rejected and completed hide it with GONE.
        if (request_code == 10007) {
            /* 申请中的状态 */
            naviTitle.setText("退回申请");
            if (!Config.DEVAPPLY_CANCELOPTION_ALLOW) {
                naviTitle.setText("审批中");
            }

            activity_a_dev_bottomregion.setVisibility(View.VISIBLE);
        } else if (request_code == 10008) {
            /* 被拒绝的状态 */
            naviTitle.setText("设备状态");

            activity_a_dev_bottomregion.setVisibility(View.GONE);
        } else if (request_code == 10009) {
            /* 申请已经完成的状态 */
            naviTitle.setText("设备详情");

            activity_a_dev_bottomregion.setVisibility(View.GONE);
        }
    }

    /**
     * 加载初始化数据
     */
    private void prepareData() {
        // Built after initView. The list shows the presenter's own adapter, so redrawing that
        // adapter is enough to show new data.
        applyStatusDetailCommPresenter = new SHDevApplyStatusDetailCommPresenter(this, this, deviceapplyid, request_code);
        dev_common_lv.setAdapter(applyStatusDetailCommPresenter.getCommListAdapter());

        dev_common_lv.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // In the applying and rejected states the refresh is ended at once and nothing is
                // reloaded.
                if (request_code == 10007
                        || request_code == 10008) {
                    // 申请中、被拒绝状态：不支持刷新
                    dev_common_lv.onRefreshComplete();
                } else if (request_code == 10009) {
                    // 申请已经完成的状态
                    applyStatusDetailCommPresenter.refreshData();
                }
            }
        });

        // The paging listener is attached only in the completed state.
        if (request_code == 10009) {
            dev_common_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // When the last row is visible and more data is flagged, the flag is cleared
                    // before loadMoreData. Further scroll-state changes then start no second load
                    // until the presenter sets the flag again.
                    if (dev_common_lv.getLastVisiblePosition() == dev_common_lv.getCount() - 1 && applyStatusDetailCommPresenter.isIfHasMoreData()) {
                        applyStatusDetailCommPresenter.setIfHasMoreData(false);
                        applyStatusDetailCommPresenter.loadMoreData();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Passes the first visible index on to the custom list on every scroll.
                    dev_common_lv.setFirstItemIndex(firstVisibleItem);
                }
            });
        }

        // The initial load runs only after the adapter and listeners are in place.
        applyStatusDetailCommPresenter.loadData();
    }

    /**
     * 返回数据给上一页
     * @param ifSuccessAtEnd true 返回 RESULT_OK，上一页刷新数据；false 返回 -100
     */
    private void currFinish(boolean ifSuccessAtEnd) {
        // The intent carries no data; the caller only reads the result code. true gives RESULT_OK,
        // which makes the status list refresh, and false gives -100.
        Intent intent = new Intent();
        if (ifSuccessAtEnd) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(-100, intent);
        }
        SHBaseActivityManager.getInstance().finishActivity(getClass());
    }

    private void showAlertForCancelApply() {
        // final so the button listeners below can dismiss the same dialog.
        final PublicDialog dialog = new PublicDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("您确定退回吗?");
        dialog.VisibileLine();
        dialog.VisibileLine_center();
        dialog.setRightBtn(R.string.confirm, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes before the cancel request is sent to the presenter.
                applyStatusDetailCommPresenter.requestCancelApply();
            }
        });

        dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
