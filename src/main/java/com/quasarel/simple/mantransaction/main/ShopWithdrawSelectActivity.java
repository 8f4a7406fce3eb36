/*
 * Loads the bank accounts available for withdrawal, marks the account the caller passed in as
 * "selaccount", and returns the tapped account to the caller. onCreate starts the request,
 * handleResponse refills the list and computes the highlighted position, and onItemClick finishes
 * with RESULT_OK. The result carries the account in an "item" extra, or carries no data when a
 * header row is tapped.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.adapter.ShopWithdrawSelectAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetShopBankAccountListRequest;
import com.quasarel.simple.dataservice.response.GetShopBankAccountListResponse;
import com.quasarel.simple.entity.WithdrawAccountInfo;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ShopWithdrawSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    ListView list_view;
    List<WithdrawAccountInfo> listData;
    ShopWithdrawSelectAdapter listAdapter;

    /**
     * May be null; used only to find the matching account by id when the list arrives.
     */
    WithdrawAccountInfo itemSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_withdraw_select);
        itemSelected = getIntent().getParcelableExtra("selaccount");

        initActionBar();

        list_view = (ListView) findViewById(R.id.listview);
        listData = new ArrayList<>();
        listAdapter = new ShopWithdrawSelectAdapter(this, listData);
        list_view.setAdapter(listAdapter);
        list_view.setOnItemClickListener(this);

        // handleResponse dismisses this dialog on every path.
        showLoadDialog();
        performRequest();
    }

    private void initActionBar() {
        ImageView btnLeft = (ImageView) findViewById(R.id.btn_back);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("选择提现账户");
    }

    private void performRequest() {
        GetShopBankAccountListRequest request = new GetShopBankAccountListRequest(this);
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetShopBankAccountListResponse>() {
            @Override
            public void onResponse(GetShopBankAccountListResponse response) {
                handleResponse(response);
            }
        });
    }

    private void handleResponse(GetShopBankAccountListResponse response) {
        loadDialogDismiss();
        // Cleared before the response is checked, so a failed or null response leaves the list
        // empty.
        listData.clear();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                if (response.getData() != null) {
                    listData.addAll(response.getData());
                }
            } else {
                String txt = response.getTxt();
                if (TextUtils.isEmpty(txt)) {
                    txt = getString(R.string.str_netError);
                }
                Tools.toast(context, txt);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }
        // Positions count the adapter's own header rows, so a match found at data index 2 with a
        // header size of 1 yields 3; with no match, or no passed account, position 0 is selected.
        int selectPosition = 0;
        if(itemSelected != null){
            for(int i=0; i<listData.size(); i++){
                WithdrawAccountInfo item = listData.get(i);
                // Accounts match by id only; a passed account with a null id never matches.
                if(itemSelected.getAccountid() != null && itemSelected.getAccountid().equals(item.getAccountid())){
                    selectPosition = i + listAdapter.getHeaderSize();
                    break;
                }
            }
        }
        listAdapter.setSelectPosition(selectPosition);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView header views are removed first, but the adapter's own header rows remain inside
        // dataIndex and are handled below.
        int dataIndex = position - list_view.getHeaderViewsCount();
        if (dataIndex >= 0 && dataIndex < listAdapter.getCount()) {
            // Header rows carry no account data; return without an item
            if(dataIndex<listAdapter.getHeaderSize()){
                setResult(RESULT_OK);
                finish();
            }else {
                // getItem takes the adapter position, which includes header rows, so dataIndex is
                // passed without adjustment and the result is cast from the adapter's item type.
                WithdrawAccountInfo item = (WithdrawAccountInfo) listAdapter.getItem(dataIndex);
                Intent intent = new Intent();
                intent.putExtra("item", item);
                // The caller reads the chosen account from the "item" extra.
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

}
