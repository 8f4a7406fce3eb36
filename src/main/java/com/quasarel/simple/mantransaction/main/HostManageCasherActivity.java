/*
 * Builds the cashier management menu and sends each entry to the matching cashier screen. onCreate
 * sets up the list with a spacer footer, and fillData fills it with create and summary entries
 * separated by small dividers. The refund-permission entry is added only when the account type is
 * "0", or when both the refund and show-refund preferences are "1". A tap passes the entry's tag
 * to handleClickAction. Supplier accounts go to a shop chooser first; other accounts open the
 * target screen directly for the stored store id.
 */
package com.quasarel.simple.mantransaction.main;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.adapter.SettingActionListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.SettingAction;
import com.quasarel.simple.mantransaction.mainpage.activity.ChooseShopActivity;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.List;

public class HostManageCasherActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    ImageView image_view_back;
    ListView listview;

    List<SettingAction> listData;
    SettingActionListAdapter listAdapter;
    private TextView mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_manage_supplier);
        mTitle = (TextView) findViewById(R.id.title);
        image_view_back = (ImageView) findViewById(R.id.btn_back);
        listview = (ListView) findViewById(R.id.listview);
        mTitle.setText("收银员");
        image_view_back.setOnClickListener(this);

        // Footer is a grey spacer of full width (-1) and 20dp height, giving blank space below the
        // last entry.
        View foot = new View(this);
        foot.setBackgroundColor(Color.parseColor("#f5f5f5"));
        foot.setLayoutParams(new AbsListView.LayoutParams(-1, Tools.dp2px(this, 20)));
        listview.addFooterView(foot);

        listData = new ArrayList<>();
        listAdapter = new SettingActionListAdapter(this, listData);
        listview.setAdapter(listAdapter);
        listview.setOnItemClickListener(this);

        fillData();
    }

    private void fillData() {
        // Clearing first lets fillData be run again without duplicating entries.
        listData.clear();
        SettingAction create_casher = SettingAction
                .fromSecondAction("action_create_casher")
                .setIconResId(R.drawable.icon_action_create_casher)
                .setName("新增收银员");
        listData.add(create_casher);
        listData.add(SettingAction.fromSmallDivider());

        SettingAction query_casher = SettingAction
                .fromSecondAction("action_query_casher")
                .setIconResId(R.drawable.icon_action_query_casher)
                .setName("收银员汇总");
        listData.add(query_casher);
        // showrefund only matters together with isrefund; both must be exactly "1" for a non-"0"
        // account to see the refund-permission entry.
        boolean showrefund = "1".equals(settings.getString("prefs_str_showrefund", ""));
        // The account type is read from WoApplication's shared preferences, while the refund flags
        // come from settings.
        if("0".equals(WoApplication.getSp().getString("prefs_str_account_type",""))||("1".equals(settings.getString("prefs_str_isrefund", ""))&&showrefund)){
            listData.add(SettingAction.fromSmallDivider());
            SettingAction auth_casher = SettingAction
                    .fromSecondAction("action_auth_for_casher_tuikuan")
                    .setIconResId(R.drawable.icon_action_auth_for_casher_tuikuan)
                    .setName("收银员退款权限");
            listData.add(auth_casher);
        }

        listAdapter.notifyDataSetChanged();
    }


    /**
     * Tags must match the strings used in fillData exactly; an unknown tag does nothing.
     */
    private void handleClickAction(String tag) {
        if ("action_create_casher".equals(tag)) {
            if(Prefs.from(WoApplication.getContext()).accountTypeOfSupplier()){
                // For supplier accounts the target class name is passed to ChooseShopActivity,
                // which receives the screen to open after a shop is picked; other accounts use the
                // store id saved in settings, or an empty string if none is saved.
                ChooseShopActivity.openChooseShopActivity((Activity) context,CasherAccountSetting.class.getName(),true);
            }else {
               CasherAccountSetting.startCashierAccountSettingActivity(settings.getString("prefs_str_storeid",""));
            }
        } else if ("action_query_casher".equals(tag)) {
            if(Prefs.from(WoApplication.getContext()).accountTypeOfSupplier()){
                ChooseShopActivity.openChooseShopActivity((Activity) context,ShopCasherAccountList.class.getName(),true);
            }else {
               ShopCasherAccountList.startCashierListActivity(WoApplication.getContext(),settings.getString("prefs_str_storeid",""));
            }

        } else if ("action_auth_for_casher_tuikuan".equals(tag)) {
            if(Prefs.from(WoApplication.getContext()).accountTypeOfSupplier()){
                ChooseShopActivity.openChooseShopActivity((Activity) context,AuthSettingListActivity.class.getName(),true);
            }else {
                AuthSettingListActivity.startRefundAuthSettingActivityForShop(settings.getString("prefs_str_storeid",""));
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (image_view_back == v) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView counts the footer as position getCount(), so this check also drops taps on the
        // spacer footer.
        if (position < 0 || position >= listAdapter.getCount())
            return;
        SettingAction action = listAdapter.getItem(position);
        if (action != null) {
            // Only entries whose check() returns true are sent on.
            if (action.check()) {
                handleClickAction(action.getTag());
            }
        }

    }
}
