/*
 * Lets the user pick a withdrawal bank account and returns the choice to the caller through
 * setResult. onCreate reads the current choice from the "selaccount" extra, builds the list, and
 * sends GetShopBankAccountListRequest with a callback built around this activity.
 * handleAccountListResponse fills the accounts list that backs the adapter and marks the row
 * matching the current choice. onItemClick then ends the activity with an "item" extra holding the
 * picked account, or with no data for the adapter's leading extra rows.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.adapter.WithdrawAccountAdapter;
import com.quasarel.simple.dataservice.request.GetShopBankAccountListRequest;
import com.quasarel.simple.dataservice.response.GetShopBankAccountListResponse;
import com.quasarel.simple.entity.WithdrawAccountInfo;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class ShopWithdrawSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    
    // UI
    /** 账户列表 */
    ListView listView;
    
    // data
    /** 账户列表 Adapter */
    WithdrawAccountAdapter adapter;
    /** 账户列表List数据 */
    List<WithdrawAccountInfo> accounts;
    /** 已选择账户项 */
    WithdrawAccountInfo selectedAccount;
    
    /**
     * Static handler that takes the activity explicitly. It clears the list before checking the
     * reply, so a failed or null response leaves an empty list with selection position 0.
     */
    static void handleAccountListResponse(ShopWithdrawSelectActivity activity, GetShopBankAccountListResponse response) {
        int selectedPosition = 0;
        activity.hideLoading();
        activity.accounts.clear();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                if (response.getData() != null) {
                    activity.accounts.addAll(response.getData());
                }
            } else {
                String txt = response.getTxt();
                String msg = TextUtils.isEmpty(txt) ? activity.getString(R.string.default_error_msg) : txt;
                NetworkUtils.showToast(activity.context, msg);
            }
        } else {
            NetworkUtils.showToast(activity.context, activity.getString(R.string.default_error_msg));
        }
        // 定位已选择账户在列表中的位置
        if (activity.selectedAccount != null) {
            for (int i = 0; i < activity.accounts.size(); i++) {
                WithdrawAccountInfo info = activity.accounts.get(i);
                // Matching uses the account id only, so a current choice with a null id never
                // matches.
                if (activity.selectedAccount.getAccountid() != null && activity.selectedAccount.getAccountid().equals(info.getAccountid())) {
                    // The adapter places its own header items ahead of the accounts, so the index
                    // is shifted by getHeaderItemCount. With one header item, a match at accounts
                    // index 2 becomes selected position 3.
                    selectedPosition = i + activity.adapter.getHeaderItemCount();
                    break;
                }
            }
        }
        // When nothing matches, position 0 is used, which is the adapter's first row.
        activity.adapter.setSelectedPosition(selectedPosition);
        activity.adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj_shop_withdraw_select);
        
        // May be null when the caller passes no current choice; the handler then skips the search.
        selectedAccount = (WithdrawAccountInfo) getIntent().getParcelableExtra("selaccount");
        
        ImageView backButton = (ImageView) findViewById(R.id.iv_back_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new WithdrawSelectBackListener(this));
        
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("选择提现账户");
        
        listView = (ListView) findViewById(R.id.lv_accounts);
        
        accounts = new ArrayList<WithdrawAccountInfo>();
        adapter = new WithdrawAccountAdapter(this, accounts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        
        showLoading();
        GetShopBankAccountListRequest req = new GetShopBankAccountListRequest(this);
        RequestManager.getInstance().sendRequest(context, req, new WithdrawAccountResponseCallback(this));
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Two offsets apply here. ListView header views are removed first, and then positions
        // below the adapter's getHeaderItemCount are its extra leading rows, not accounts.
        position = position - listView.getHeaderViewsCount();
        if (position >= 0 && position < adapter.getCount()) {
            // 列表头部的附加项
            if (position < adapter.getHeaderItemCount()) {
                // The extra rows return RESULT_OK with no Intent, so the caller can receive an OK
                // result with null data.
                setResult(RESULT_OK);
                finish();
            } else {
                // getItem is called with the adapter position, which still includes the header
                // item offset.
                WithdrawAccountInfo item = (WithdrawAccountInfo) adapter.getItem(position);
                
                // 将选择结果返回上一层
                Intent data = new Intent();
                data.putExtra("item", item);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
