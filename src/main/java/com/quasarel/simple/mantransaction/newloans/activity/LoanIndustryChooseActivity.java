/*
 * A two-level industry picker. On creation it fetches the top-level trade list for the loan id
 * held in LoanRouter and fills the first list. A first-level tap remembers that item, switches to
 * the second panel and fills the second list from a per-id cache or a sub-list request. A
 * second-level tap returns the remembered first-level item and the tapped item as the result and
 * closes the screen. Tapping the level-1 label switches the panels back without clearing anything.
 */
package com.quasarel.simple.mantransaction.newloans.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.newloans.LoanRouter;
import com.quasarel.simple.mantransaction.newloans.adapter.LoanIndustryAdapter;
import com.quasarel.simple.mantransaction.newloans.entity.TradeListRequest;
import com.quasarel.simple.mantransaction.newloans.entity.TradeListResp;
import com.quasarel.simple.mantransaction.newloans.entity.TradeSubListRequest;
import com.quasarel.simple.mantransaction.newloans.entity.TradeSubListResp;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class LoanIndustryChooseActivity extends BaseActivity implements View.OnClickListener {

    private View mBtnBack;
    private View mTvLevel1;
    private View mLevel1;
    private View mLevel2;
    private RecyclerView mRecycleView;
    private RecyclerView mRecycleView2;

    /**
     * Backs the first adapter; it is only appended to, once, when the top-level response arrives.
     */
    private ArrayList<TradeListResp.Data> mList = new ArrayList<>();
    /**
     * Backs the second adapter; it is cleared and refilled in place on every first-level tap, so
     * the adapter keeps seeing the same list object.
     */
    private ArrayList<TradeListResp.Data> mList2 = new ArrayList<>();
    /**
     * Sub-lists already fetched, keyed by trade id, so tapping the same first-level item again
     * skips the network.
     */
    private HashMap<String , ArrayList<TradeListResp.Data>> mSubList = new HashMap<>();
    /**
     * The most recent first-level choice; it is paired with the second-level pick in the result.
     */
    private TradeListResp.Data mChooseFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_industry_choose);

        mBtnBack = findViewById(R.id.btn_back);
        mTvLevel1 = findViewById(R.id.tv_level_1);
        mLevel1 = findViewById(R.id.show_level_1);
        mLevel2 = findViewById(R.id.show_level_2);

        mRecycleView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecycleView2 = (RecyclerView) findViewById(R.id.recycler_view_2);

        mBtnBack.setOnClickListener(this);
        mTvLevel1.setOnClickListener(this);

        ((TextView)findViewById(R.id.title)).setText("行业分类");

        mRecycleView.setLayoutManager(new
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycleView.setAdapter(new LoanIndustryAdapter(mList , true , this));

        mRecycleView2.setLayoutManager(new
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycleView2.setAdapter(new LoanIndustryAdapter(mList2 , false , this));

        getIndustryInfo();
    }

    private void getIndustryInfo() {
        showLoadDialog();
        TradeListRequest tradeListRequest = new TradeListRequest(WoApplication.getContext());
        // The loan id comes from a static field, so it must be set before this screen opens.
        tradeListRequest.setLoanid(LoanRouter.mLoanId);
        RequestManager.getInstance().doRequest(this, tradeListRequest, new ResponseListener<TradeListResp>() {
            @Override
            public void onResponse(TradeListResp response) {
                loadDialogDismiss();
                // On a failed check the dialog is already gone and the first list simply stays
                // empty.
                if (!checkResp(response)) return;
                mList.addAll(response.getBusiness().getDatalist());
                mRecycleView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mTvLevel1) {
            mLevel1.setVisibility(View.VISIBLE);
            mLevel2.setVisibility(View.INVISIBLE);
            // The second list's contents are kept; the next first-level tap replaces them.
            mRecycleView2.setVisibility(View.GONE);
        }
    }


    public void onItemClick(TradeListResp.Data data, boolean subLevel) {
        // 二级
        if (!subLevel) {
            Intent intent = new Intent();
            ArrayList<TradeListResp.Data> array = new ArrayList<>();
            // The result list always holds two entries, first-level then second-level, under the
            // key "industry_info_key".
            array.add(mChooseFirst);
            array.add(data);

            setResult(RESULT_OK, intent.putParcelableArrayListExtra("industry_info_key" , array));
            finish();
            return;
        }

        mLevel1.setVisibility(View.INVISIBLE);
        mLevel2.setVisibility(View.VISIBLE);

        mChooseFirst = data;
        final String id = data.getTradeid();
        // Starts each new sub-list at the top instead of the old scroll offset.
        mRecycleView2.scrollToPosition(0);
        mList2.clear();
        // A cache hit shows the stored list at once and sends no request.
        if (mSubList.get(id) != null){
            mList2.addAll(mSubList.get(id));
            mRecycleView2.setVisibility(View.VISIBLE);
            mRecycleView2.getAdapter().notifyDataSetChanged();
            return;
        }
        // Refreshes with the now-empty list so the previous item's children are not shown while
        // the request is in flight.
        mRecycleView2.getAdapter().notifyDataSetChanged();

        TradeSubListRequest subListRequest = new TradeSubListRequest(this);
        subListRequest.setLoanid(LoanRouter.mLoanId);
        subListRequest.setTradeid(id);

        showLoadDialog();
        RequestManager.getInstance().doRequest(this, subListRequest, new ResponseListener<TradeSubListResp>() {
            @Override
            public void onResponse(TradeSubListResp response) {
                loadDialogDismiss();
                if (!checkResp(response)) return;
                // The final id captured above keys the cache, so the response is stored under the
                // item that was tapped even if mChooseFirst has changed since.
                mSubList.put(id , response.getBusiness().getDatalist());
                mList2.addAll(mSubList.get(id));
                mRecycleView2.setVisibility(View.VISIBLE);
                mRecycleView2.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
