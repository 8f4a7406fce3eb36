/*
 * Shows one member's detail screen: a navigation bar and a vertical list with a summary row
 * followed by transaction records. It reads memberid and msshopid from the launching intent,
 * builds the views and adapter, then creates the presenter and starts the summary request. The
 * adapter's count, type and item queries are forwarded to the presenter. The presenter calls back
 * for the loading dialog, the request parameters and list reloads. A scroll listener requests
 * further pages when the last row is visible.
 */
package com.quasarel.simple.mantransaction.ms2.subdetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.ms2.home.membertotal.IFLMS2CommGroupItem;
import com.quasarel.simple.utils.Config;

/**
 * 会员明细
 */
public class IFLMS2SubDetailVC extends BaseActivity implements View.OnClickListener,
        IFLMS2SubDetailMainAdapter.IFLMS2SubDetailMainAdapterInterface, IFLMS2SubDetailP.IFLMS2SubDetailPInterface {
    public static final String TAG = IFLMS2SubDetailVC.class.getSimpleName();

    public static final int requestCode = 1913;

    private String paramsMemberid = "";
    private String paramsMsshopid = "";

    private ImageView naviBack;
    private TextView naviRight;
    private TextView naviTitle;

    RecyclerView mRecycler;

    IFLMS2SubDetailMainAdapter mainAdapter;
    IFLMS2SubDetailP subDetailP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Config.Log(TAG, " ******  onCreate ***** ");

        // getStringExtra returns null for a missing extra, which replaces the empty defaults, and
        // that null is passed into the requests unchanged.
        paramsMemberid = this.getIntent().getStringExtra("memberid");
        paramsMsshopid = this.getIntent().getStringExtra("msshopid");
        Config.Log(TAG, " ****** params:  memberid = " + paramsMemberid
                + ", msshopid = " + paramsMsshopid + ";");

        setContentView(R.layout.ms2_subdetail_main);

        initNaviBar();
        initView();

        subDetailP = new IFLMS2SubDetailP(this);
        // Only the summary is requested here. Its success starts loading the first page of
        // records.
        subDetailP.executeMschargeconsumesum();

        // The activity registers with the manager, and the back button closes it through that same
        // manager.
        SHBaseActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Config.Log(TAG, " ******  onDestroy ***** ");

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            SHBaseActivityManager.getInstance().finishActivity();
        }
    }

    private void initNaviBar() {
        naviBack = (ImageView) findViewById(R.id.btn_back);
        naviBack.setOnClickListener(this);
        naviTitle = (TextView) findViewById(R.id.title);
        naviTitle.setPadding(Config.dip2px((float) 66), 0, Config.dip2px((float) 66), 0);
        naviTitle.setText("会员明细");
        naviRight = (TextView) findViewById(R.id.btn_right);
        naviRight.setVisibility(View.GONE);
    }

    private void initView() {
        mRecycler = (RecyclerView) findViewById(R.id.ms2_subdetail_main_recycler);
        mainAdapter = new IFLMS2SubDetailMainAdapter(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(mainAdapter);
        // The listener runs on scroll state changes. It requests a page only when load-more is
        // allowed, the last adapter position is visible and the presenter reports another page.
        // For example, with a summary and 20 records the count is 21, so the trigger is position
        // 20. The flag is cleared before the request so that further state changes cannot send
        // duplicates. The presenter sets it again on success or failure.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!subDetailP.subDetailRecyclerEnableLoadMoreRequest) return;
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                if (layoutManager.findLastVisibleItemPosition() == mainAdapter.getItemCount() - 1) {
                    if (subDetailP.detailItem1ListHasNext) {
                        subDetailP.subDetailRecyclerEnableLoadMoreRequest = false;
                        subDetailP.executeMschargeconsumeinfo();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Each adapter query below is answered from the presenter's stored lists.
     */
    @Override
    public int getRecyclerItemViewType(int _position) {
        return subDetailP.getRecyclerItemViewType(_position);
    }

    @Override
    public int getRecyclerItemsCount() {
        return subDetailP.getRecyclerItemsCount();
    }

    @Override
    public int getGridItemsCount(int _section) {
        return subDetailP.getGridItemsCount(_section);
    }

    @Override
    public IFLMS2CommGroupItem getGridItem(int _section, int _position) {
        return subDetailP.getGridItem(_section, _position);
    }

    @Override
    public IFLMS2SubDetailItem1 getSubDetailItem(int _section) {
        return subDetailP.getSubDetailItem(_section);
    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        loadDialogDismiss();
    }

    @Override
    public String getParamMemberid() {
        return paramsMemberid;
    }

    @Override
    public String getParamMsshopid() {
        return paramsMsshopid;
    }

    /**
     * A full refresh is used because each page appends records and changes header flags without
     * tracking which positions were inserted.
     */
    @Override
    public void mainListReload() {
        mainAdapter.notifyDataSetChanged();
    }
}
