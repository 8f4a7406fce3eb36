/*
 * Shows the management screen for a shop account, using the same header and list layout as the
 * cashier screen. Its title text reads "shop info" and opens the shop's detail page in
 * WebActivity. onCreate fills the list with cashier-related actions and adds the refund-permission
 * row only when two stored flags are both "1". onItemClick looks up the tapped row's tag and
 * starts the matching screen, passing the stored store id where the target takes one.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.adapter.SettingActionAdapter;
import com.quasarel.simple.entity.SettingAction;
import com.quasarel.simple.res.DrawableRes;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.AccountHelper;
import com.quasarel.simple.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class HostManageShopActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	ImageView backButton;
	TextView titleText;
	ImageView roleIcon;
	TextView roleNameText;

	ListView actionListView;

	List<SettingAction> actions;
	SettingActionAdapter actionAdapter;

	@Override
	public void onClick(View v) {
		if (backButton == v) {
			finish();
		} else if (titleText == v) {
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("url", NetworkUtils.appendUrlParam(AccountHelper.getInstance(this).getPreferences().getString("prefs_str_shopdetailurl", ""), "shsid",
					AccountHelper.getInstance(this).getPreferences().getString("prefs_str_sessionid", "")));
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_host_manage);
		backButton = (ImageView) findViewById(IdRes.title_back);
		titleText = (TextView) findViewById(IdRes.title_right_text);
		roleIcon = (ImageView) findViewById(IdRes.role_icon);
		roleNameText = (TextView) findViewById(IdRes.role_name);
		actionListView = (ListView) findViewById(IdRes.action_list);

		backButton.setOnClickListener(this);

		titleText.setText("门店信息");
		titleText.setOnClickListener(this);

		if (AccountHelper.getInstance(this).isSupplier()) {
			roleIcon.setImageResource(DrawableRes.icon_role_supplier);
			roleNameText.setText(preferences.getString("prefs_str_suppliername", ""));
		} else if (AccountHelper.getInstance(this).isShop()) {
			roleIcon.setImageResource(DrawableRes.icon_role_shop);
			roleNameText.setText(preferences.getString("prefs_str_storename", ""));
		} else if (AccountHelper.getInstance(this).isCasher()) {
			roleIcon.setImageResource(DrawableRes.icon_role_casher);
			roleNameText.setText(preferences.getString("prefs_str_storename", ""));
		}

		// add footer
		View footer = new View(this);
		footer.setBackgroundColor(Color.parseColor("#f5f5f5"));
		footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, NetworkUtils.dipToPx(this, 20)));
		actionListView.addFooterView(footer);

		// init list
		actions = new ArrayList<>();
		actionAdapter = new SettingActionAdapter(this, actions);
		actionListView.setAdapter(actionAdapter);
		actionListView.setOnItemClickListener(this);

		// fill list
		actions.clear();
		actions.add(SettingAction.fromDivider());
		actions.add(SettingAction.fromAction("action_create_casher").setIconResId(DrawableRes.icon_add).setName("新增收银员"));
		actions.add(SettingAction.fromAction("action_query_casher").setIconResId(DrawableRes.icon_summary).setName("收银员汇总"));
		// Both preferences must be exactly "1": prefs_str_showrefund acts as the switch and
		// prefs_str_isrefund as the ability. A missing value (default "") or any other value
		// leaves the refund row out.
		boolean detect = "1".equals(preferences.getString("prefs_str_showrefund", ""));
		String ability = preferences.getString("prefs_str_isrefund", "");
		if ("1".equals(ability) && detect) {// 开关和能力位
			actions.add(SettingAction.fromAction("action_auth_for_tuikuan").setIconResId(DrawableRes.icon_refund_auth).setName("收银员退款权限"));
		}
		actions.add(SettingAction.fromAction("action_bind_qrcode").setIconResId(DrawableRes.icon_bind_qrcode).setName("绑定收银码"));
		actions.add(SettingAction.fromAction("action_jiju_manage").setIconResId(DrawableRes.icon_device_manage).setName("收银机具管理"));
		// Resulting positions are: divider 0, add cashier 1, cashier summary 2. With the refund
		// row, the QR code row is at 4 and devices at 5; without it, the QR code row is at 3 and
		// devices at 4. The footer sits one past the last row.
		actionAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are resolved by tag rather than by index, so the optional refund row shifting later
		// rows does not break dispatch. The footer's position equals the adapter count and is
		// rejected here.
		if (position < 0 || position >= actionAdapter.getCount()) {
			return;
		}

		SettingAction item = this.actionAdapter.getItem(position);

		if (item.isTypeOfAction()) {
			// click on a action item
			String tag = item.getTag();
			if ("action_create_casher".equals(tag)) {// 新增收银员
				Intent intent = new Intent(context, CasherAccountSetting.class);
				intent.putExtra("shopid", preferences.getString("prefs_str_storeid", ""));
				// When adding a new cashier, accountid "0" is sent along with the stored store id;
				// the summary action sends the same shopid but no accountid.
				intent.putExtra("accountid", "0");
				startActivity(intent);
			} else if ("action_query_casher".equals(tag)) {// 收银员汇总
				Intent intent = new Intent(context, ShopCasherAccountList.class);
				intent.putExtra("shopid", preferences.getString("prefs_str_storeid", ""));
				startActivity(intent);
			} else if ("action_auth_for_tuikuan".equals(tag)) {
				// 收银员退款权限
				Intent intent = new Intent(context, AuthSettingListActivity.class);
				intent.putExtra("auth_for", "auth_for_casher_refund");
				startActivity(intent);
			} else if ("action_bind_qrcode".equals(tag)) {// 绑定收银码
				Intent intent = new Intent(context, QrCodeActivity.class);
				intent.putExtra("type", "1");
				context.startActivity(intent);
			} else if ("action_jiju_manage".equals(tag)) {// 收银机具管理
				// For the same tag, this screen opens ShopDeviceEditionActivity, while the cashier
				// screen opens ShopDeviceV2Activity.
				Intent intent = new Intent(context, ShopDeviceEditionActivity.class);
				startActivity(intent);
			}
		}
	}
}
