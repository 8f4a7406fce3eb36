/*
 * A paged list of loan products. onCreate loads page 1, and a scroll listener asks for the next
 * page whenever scrolling changes state while the last item is visible. The mRequesting flag stops
 * overlapping requests. mHasMore stops paging once the server's page field or an empty list says
 * there is nothing more. toLoan, called with a product's id, either hands off to LoansPresenter or
 * requests that loan's status and lets LoanRouter pick the next screen.
 */
package com.quasarel.simple.mantransaction.newloans.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.mainpage.presenter.LoansPresenter;
import com.quasarel.simple.mantransaction.newloans.LoanRouter;
import com.quasarel.simple.mantransaction.newloans.adapter.LoanListAdapter;
import com.quasarel.simple.mantransaction.newloans.entity.GtLoanLRequest;
import com.quasarel.simple.mantransaction.newloans.entity.LoanSupplyInfoResp;
import com.quasarel.simple.mantransaction.newloans.entity.MLoanStatuspRequest;
import com.quasarel.simple.mantransaction.newloans.entity.MyLoanStatusResp;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;

/**
 * 金融产品列表
 */
public class LoanListActivity extends BaseActivity implements View.OnClickListener {

    private View mBtnBack;

    private ArrayList<LoanSupplyInfoResp.Data> loanInfo = new ArrayList<>();

    private RecyclerView mRv;
    private LoanListAdapter mAdapter;

    /**
     * Pages are numbered from 1; the load dialog is shown only for this first page.
     */
    public static final int INIT_PAGE = 1;
    /**
     * Advances only after a non-empty page arrives, so a failed or empty response leaves the same
     * page to be asked for again.
     */
    int mCurrentPage = INIT_PAGE;
    boolean mRequesting = false;
    private boolean mHasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_list);

        mBtnBack = findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);

        ((TextView)findViewById(R.id.title)).setText("金融产品");

        mRv = (RecyclerView) findViewById(R.id.recycler_view);
        mRv.setLayoutManager(new
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new LoanListAdapter(loanInfo , this);
        mRv.setAdapter(mAdapter);

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once paging has ended, scrolling never sends another request.
                if (!mHasMore) return;
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRv.getLayoutManager();
                // Fires on any scroll state change, not just at rest, whenever the adapter's last
                // position is on screen; duplicate triggers are absorbed by requestData's
                // mRequesting guard.
                if (layoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        requestData();
    }

    private void requestData() {
        // Cleared in the response callback, so a second trigger while a page is loading is
        // ignored.
        if (mRequesting) return;
        mRequesting = true;
        if (mCurrentPage == INIT_PAGE){
            showLoadDialog();
        }

        GtLoanLRequest request = new GtLoanLRequest(this);
        // The page number is sent as a decimal string, e.g. "1" for the first page.
        request.setP("" + mCurrentPage);
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<LoanSupplyInfoResp>() {
            @Override
            public void onResponse(LoanSupplyInfoResp response) {
                mRequesting = false;
                // In debug mode a missing business payload is replaced by seven references to one
                // sample entry, so the list can be tried without server data.
                if ((response == null || response.getBusiness() == null) && LoanRouter.isDebug){
                    response = new LoanSupplyInfoResp();
                    response.setBusiness(new LoanSupplyInfoResp.Bussiness());
                    ArrayList<LoanSupplyInfoResp.Data> datas = new ArrayList<>();
                    LoanSupplyInfoResp.Data d = new LoanSupplyInfoResp.Data();
                    d.setLoanid("1");
                    d.setLoanname("我来贷-商户贷");
                    d.setLimitrange("5000-30000");
                    d.setLoandate("2天");
                    d.setMonrate("1.49%");
                    d.setTimelimit("3～12月");
                    d.setLoanicon("https://upload-images.jianshu.io/upload_images/11224747-05e3a70e98d2331e.gif?imageMogr2/auto-orient/strip%7CimageView2/2/w/572/format/webp");

                    datas.add(d);
                    datas.add(d);
                    datas.add(d);
                    datas.add(d);
                    datas.add(d);
                    datas.add(d);
                    datas.add(d);
                    response.getBusiness().setDatalist(datas);
                }

                loadDialogDismiss();
                // A failed check returns with mHasMore still true, so a later scroll can retry the
                // same page.
                if (!checkResp(response)) return;
                if (response != null && response.getBusiness() != null
                        && response.getBusiness().getDatalist() != null
                        && response.getBusiness().getDatalist().size() > 0){
                    if (mCurrentPage == INIT_PAGE) {
                        loadDialogDismiss();
                    }
                    // Example: after page 1 loads, mCurrentPage becomes 2; a returned p of "2" or
                    // an empty p ends paging, while any other value such as "3" lets it go on.
                    mCurrentPage ++;
                    // 后台返回的页码决定是否还有下一页
                    if (TextUtils.isEmpty(response.getBusiness().getP()) ||
                            response.getBusiness().getP().equals("" + mCurrentPage)) {
                        mHasMore = false;
                    }

                    loanInfo.addAll(response.getBusiness().getDatalist());
                    mRv.getAdapter().notifyDataSetChanged();
                } else {
                    // A missing or empty data list is treated as the end of the data.
                    mHasMore = false;
                   if (mCurrentPage == INIT_PAGE) {
                       loadDialogDismiss();
                   }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack){
            finish();
        }
    }

    public void toLoan(final String loanId) {
        // This id skips the status request here and is handled by LoansPresenter instead.
        if ("29".equals(loanId)) {
            new LoansPresenter().requestLoanFunctionStatus(this);
            return;
        }
        showLoadDialog();
        MLoanStatuspRequest request = new MLoanStatuspRequest(WoApplication.getContext());
        request.setLoanid(loanId);
        // The status response and the original id go to LoanRouter.pageRouteFromList, which
        // chooses where to go from this list.
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<MyLoanStatusResp>() {
            @Override
            public void onResponse(MyLoanStatusResp response) {
                loadDialogDismiss();
                if (!checkResp(response)) return;
                LoanRouter.pageRouteFromList(LoanListActivity.this ,response , loanId);
            }
        });
    }
}
