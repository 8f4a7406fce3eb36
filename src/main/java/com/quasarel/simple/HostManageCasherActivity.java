/*
 * Shows a management screen for the signed-in account. The header shows a role icon and a stored
 * name, chosen by AccountHelper's role checks, and below it is a list with a divider and two
 * action rows: binding a cashier QR code and managing cashier devices. onCreate builds that list
 * once through SettingActionAdapter. onItemClick maps a tapped row's tag to the screen it starts,
 * and onClick handles only the back button.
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

public class HostManageCasherActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	ImageView backButton;
	TextView titleText;
	ImageView roleIcon;
	TextView roleNameText;

	ListView actionListView;

	List<SettingAction> actions;
	SettingActionAdapter actionAdapter;

	@Override
	public void onClick(View v) {
		// The right-hand title text is hidden and never given this listener, so the back button is
		// the only view that reaches this method.
		if (backButton == v) {
			finish();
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
		titleText.setVisibility(View.GONE);

		// The checks run in the order supplier, shop, cashier, and the first true one wins; if
		// none holds, the icon and name keep whatever the layout sets.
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
		// The footer is a blank strip 20 dp tall, converted to pixels, in the light grey
		// background colour. It is added before setAdapter because older platform versions reject
		// footers added after the adapter is set.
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
		actions.add(SettingAction.fromAction("action_bind_qrcode").setIconResId(DrawableRes.icon_bind_qrcode).setName("绑定收银码"));
		actions.add(SettingAction.fromAction("action_jiju_manage").setIconResId(DrawableRes.icon_device_manage).setName("收银机具管理"));
		// The adapter was built over this same list object, so the rows added above appear only
		// after this notify call. The result is the divider at 0, the QR code row at 1 and devices
		// at 2.
		actionAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no header views, the footer's position equals the adapter count (3 here), so this
		// check drops footer taps before getItem is called.
		if (position < 0 || position >= actionAdapter.getCount()) {
			return;
		}

		SettingAction item = this.actionAdapter.getItem(position);

		if (item.isTypeOfAction()) {
			// click on a action item
			String tag = item.getTag();
			if ("action_bind_qrcode".equals(tag)) {// 绑定收银码
				Intent intent = new Intent(context, QrCodeActivity.class);
				// The type extra is the string "1", the same value the shop screen sends for this
				// action.
				intent.putExtra("type", "1");
				context.startActivity(intent);
			} else if ("action_jiju_manage".equals(tag)) {// 收银机具管理
				Intent intent = new Intent(context, ShopDeviceV2Activity.class);
				startActivity(intent);
			}
		}
	}
}
