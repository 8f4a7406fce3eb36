/*
 * Lets the user pick one credit shop for the current loan. On creation it requests the shop list
 * for LoanRouter.mLoanId, appends the entries to mList, and shows them through an adapter that
 * holds the same list. The adapter's click callback marks the tapped entry as chosen. Commit finds
 * a chosen entry, sends the shop selection, and opens the URL from the reply through PageRoute. A
 * loading dialog covers each request.
 */
package com.quasarel.simple.mantransaction.newloans.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.newloans.LoanRouter;
import com.quasarel.simple.mantransaction.newloans.adapter.LoanChooseShopAdapter;
import com.quasarel.simple.mantransaction.newloans.entity.CreditShopEnterResp;
import com.quasarel.simple.mantransaction.newloans.entity.CreditShopListResp;
import com.quasarel.simple.mantransaction.newloans.entity.MCreditShopListRequest;
import com.quasarel.simple.mantransaction.newloans.entity.MCreditShopSelRequest;
import com.quasarel.simple.utils.PageRoute;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;

/**
 * 选择门店
 */
public class LoanChooseShopActivity extends BaseActivity implements View.OnClickListener, LoanChooseShopAdapter.OnClick {
    private View mBtnBack;
    private RecyclerView mRecycleView;
    private TextView mCommit;
    /**
     * Shared with the adapter by reference. Every change is followed by notifyDataSetChanged so
     * the rows stay in step.
     */
    private ArrayList<CreditShopListResp.Data> mList = new ArrayList<>();
    /**
     * Made visible only after a list response passes checkResp.
     */
    private View mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_choose_shop);
        mBtnBack = findViewById(R.id.btn_back);
        mRecycleView = (RecyclerView) findViewById(R.id.recycler_view);
        mCommit = (TextView) findViewById(R.id.tv_commit);
        mContentView = findViewById(R.id.content_view);

        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The activity is the adapter's row-click callback, which routes taps to
        // onClick(CreditShopListResp.Data).
        mRecycleView.setAdapter(new LoanChooseShopAdapter(mList, this));

        mBtnBack.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        ((TextView) (findViewById(R.id.title))).setText("选择门店");
        getCreditShopList();
    }

    private void getCreditShopList() {
        showLoadDialog();
        MCreditShopListRequest request = new MCreditShopListRequest(WoApplication.getContext());
        request.setLoanid(LoanRouter.mLoanId);
        // Only the first page is requested. No later pages are loaded.
        request.setP("1");
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<CreditShopListResp>() {
            @Override
            public void onResponse(CreditShopListResp resp) {
                // Dismissed before the check, so the dialog closes even when the response is
                // rejected.
                loadDialogDismiss();
                if(!checkResp(resp))
                    return;
                mContentView.setVisibility(View.VISIBLE);
                // Appends to any existing entries instead of replacing them.
                mList.addAll(resp.getBusiness().getDatalist());
                // Debug mode adds a placeholder shop so the list is never empty during testing.
                if (LoanRouter.isDebug){
                    CreditShopListResp.Data data = new CreditShopListResp.Data();
                    data.setShopname("xxx");
                    data.setReceivername("__x");
                    mList.add(data);
                }
                mRecycleView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mCommit) {
            CreditShopListResp.Data data = null;
            // Scans the whole list. If several entries were chosen, the last one wins.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isChoose()) {
                    data = mList.get(i);
                }
            }
            if (data != null) {
                getCreditShopEnter(data);
            } else {
                Toast.makeText(this, "请先选择门店", Toast.LENGTH_SHORT).show();
            }

        }
    }

    public void getCreditShopEnter(CreditShopListResp.Data data) {
        showLoadDialog();
        MCreditShopSelRequest request = new MCreditShopSelRequest(WoApplication.getContext());
        request.setLoanid(LoanRouter.mLoanId);
        // The chosen entry's shopid becomes the request's mshopid.
        request.setMshopid(data.getShopid());
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<CreditShopEnterResp>() {
            @Override
            public void onResponse(CreditShopEnterResp resp) {
                loadDialogDismiss();
                if(!checkResp(resp))
                    return;
                // In debug mode a reply with no URL gets a fixed URL so navigation can be
                // exercised.
                if ((resp.getBusiness()==null||resp.getBusiness().getData()==null||TextUtils.isEmpty(resp.getBusiness().getData().getUrl())) && LoanRouter.isDebug) {
                    resp.setBusiness(new CreditShopEnterResp.Bussiness());
                    resp.getBusiness().setData(new CreditShopEnterResp.Data());
                    resp.getBusiness().getData().setUrl("http://www.baidu.com");
                }

                // With no URL in the reply, the activity stays on this page.
                if (resp.getBusiness()!=null&&resp.getBusiness().getData()!=null&&!TextUtils.isEmpty(resp.getBusiness().getData().getUrl())) {
                    PageRoute.pageRoute(LoanChooseShopActivity.this, resp.getBusiness().getData().getUrl());
                }
            }
        });
    }

    @Override
    public void onClick(CreditShopListResp.Data data) {
        // Entries that equal the tapped one are marked chosen and all others are cleared, so
        // earlier selections do not linger.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).equals(data))
                mList.get(i).setChoose(true);
            else
                mList.get(i).setChoose(false);
        }
        mRecycleView.getAdapter().notifyDataSetChanged();
    }
}
