/*
 * Shows the management screen for a supplier account. It has a "merchant info" title link, a list
 * of shop, sub-account and permission actions, and a flow for adding a shop. onCreate fills the
 * header from Prefs and the list through SettingActionListAdapter, and onItemClick dispatches on
 * each row's tag. Adding a shop goes straight to a web page for supplier type "2". A personal
 * supplier with audit state "2" instead sends a CheckPerSupplierUpdateRequest, and
 * handleCheckUpdateResponse turns a CheckPerSupplierUpdateResponse into a dialog, a web page or a
 * toast.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.adapter.SettingActionListAdapter;
import com.quasarel.simple.dataservice.request.CheckPerSupplierUpdateRequest;
import com.quasarel.simple.dataservice.response.CheckPerSupplierUpdateResponse;
import com.quasarel.simple.entity.SettingAction;
import com.quasarel.simple.mantransaction.main.AuthSettingListActivity;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.main.MyShopActivity;
import com.quasarel.simple.mantransaction.main.ShopAccountManageActivity;
import com.quasarel.simple.mantransaction.main.ShowSupplierInfoEnterpriseActivity;
import com.quasarel.simple.mantransaction.main.ShowSupplierInfoPersonalActivity;
import com.quasarel.simple.mantransaction.main.WebActivity;
import com.quasarel.simple.res.DrawableRes;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.PublicDialog;

import java.util.ArrayList;
import java.util.List;

public class HostManageSupplierActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	ImageView backButton;
	TextView titleText;
	ImageView roleIcon;
	TextView roleNameText;

	ListView actionListView;

	List<SettingAction> actions;
	SettingActionListAdapter actionAdapter;

	// handles the result of the personal supplier update check
	static void handleCheckUpdateResponse(HostManageSupplierActivity activity, CheckPerSupplierUpdateResponse response) {
		// The loading dialog shown when the request is sent is dismissed first, whatever the
		// outcome, including a null response.
		activity.loadDialogDismiss();
		if (response != null) {
			// A ret of "0" means success. Any other ret shows the server's txt, or the generic
			// request_failed string when txt is empty.
			if ("0".equals(response.getRet())) {
				String redirecturl = response.getRedirecturl();
				// Update types "2" and "5" each show a single-button notice dialog. Only one
				// branch of this chain runs.
				if ("2".equals(response.getUpdatetype())) {
					PublicDialog dialog = new PublicDialog(activity);
					dialog.setMessage("您提交的企业版信息正在审核，审核通过后，将可新增门店");
					dialog.setLeftBtn("我知道了", new UpdateAuditingNoticeListener(activity, dialog));
					dialog.show();
				} else if ("5".equals(response.getUpdatetype())) {
					PublicDialog dialog = new PublicDialog(activity);
					dialog.setMessage("恭喜您已升级到企业版，现在就登录到企业版");
					dialog.setLeftBtn("我知道了", new UpgradedNoticeListener(activity, dialog));
					dialog.show();
				} else if ("1".equals(response.getUpdatetype())) {
					// Type "1" shows the upgrade prompt.
					PublicDialog dialog = new PublicDialog(activity);
					dialog.setMessage("很抱歉，个人版暂不能新增门店，如需新增，请先升级到企业版");
					dialog.setRightBtn("去升级", new GoUpgradeListener(activity, dialog, response, redirecturl));
					dialog.setLeftBtn("我知道了", new UpgradeNoticeListener(activity, dialog));
					dialog.show();
				} else if (!"3".equals(response.getUpdatetype()) && !"4".equals(response.getUpdatetype())) {
					// Every other type except "3" and "4" opens the redirect URL, or shows the type
					// description if there is no URL. Types "3" and "4" only show the audit-failure dialog.
					if (!TextUtils.isEmpty(redirecturl)) {
						Intent intent = new Intent(activity.context, WebActivity.class);
						intent.putExtra("url", Tools.genUrlWithParam(redirecturl, "shsid",
								Prefs.from(activity).sp().getString("prefs_str_sessionid", "")));
						activity.startActivity(intent);
					} else {
						String updatetypedesc = response.getUpdatetypedesc();
						if (!TextUtils.isEmpty(updatetypedesc)) {
							Tools.toast(activity.context, updatetypedesc);
						}
					}
				} else {
					// Reached only for updatetype "3" or "4". The dialog offers a reason button,
					// built with the response and the redirect URL, plus a dismiss button.
					PublicDialog dialog = new PublicDialog(activity);
					dialog.setMessage("您提交的企业版信息审核失败，暂不能新增门店");
					dialog.setRightBtn("查看原因", new ViewAuditFailReasonListener(activity, dialog, response, redirecturl));
					dialog.setLeftBtn("我知道了", new AuditFailNoticeListener(activity, dialog));
					dialog.show();
				}
			} else {
				String txt = response.getTxt();
				String message = TextUtils.isEmpty(txt) ? activity.getString(StringRes.request_failed) : txt;
				Tools.toast(activity.context, message);
			}
		} else {
			Tools.toast(activity.context, activity.getString(StringRes.request_failed));
		}
	}

	@Override
	public void onClick(View v) {
		if (backButton == v) {
			finish();
		} else if (titleText == v) {
			// Supplier type "2" marks an enterprise merchant; any other value, including a missing
			// one, opens the personal-merchant info screen.
			if ("2".equals(settings.getString("prefs_str_suppliertype", ""))) {// 企业商户
				Intent intent = new Intent(context, ShowSupplierInfoEnterpriseActivity.class);
				startActivity(intent);
			} else {// 个体商户
				Intent intent2 = new Intent(context, ShowSupplierInfoPersonalActivity.class);
				startActivity(intent2);
			}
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

		titleText.setText("商户信息");
		titleText.setOnClickListener(this);

		// Unlike the other role branches, the supplier branch hides the icon and name when the
		// stored supplier name is empty. INVISIBLE keeps their space in the layout, so the rest of
		// the screen does not shift.
		if (Prefs.from(this).accountTypeOfSupplier()) {
			roleIcon.setImageResource(DrawableRes.icon_role_supplier);
			String name = settings.getString("prefs_str_suppliername", "");
			if (!TextUtils.isEmpty(name)) {
				roleNameText.setText(name);
			} else {
				roleIcon.setVisibility(View.INVISIBLE);
				roleNameText.setVisibility(View.INVISIBLE);
			}

		} else if (Prefs.from(this).accountTypeOfShop()) {
			roleIcon.setImageResource(DrawableRes.icon_role_shop);
			roleNameText.setText(settings.getString("prefs_str_storename", ""));
		} else if (Prefs.from(this).accountTypeOfCasher()) {
			roleIcon.setImageResource(DrawableRes.icon_role_casher);
			roleNameText.setText(settings.getString("prefs_str_storename", ""));
		}

		// add footer
		View footer = new View(this);
		footer.setBackgroundColor(Color.parseColor("#f5f5f5"));
		// Tools.dp2px converts the same 20 dp footer height that the other host screens convert
		// with NetworkUtils.
		footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Tools.dp2px(this, 20)));
		actionListView.addFooterView(footer);

		// init list
		actions = new ArrayList<>();
		actionAdapter = new SettingActionListAdapter(this, actions);
		actionListView.setAdapter(actionAdapter);
		actionListView.setOnItemClickListener(this);

		// fill list
		actions.clear();
		actions.add(SettingAction.fromDivider());
		actions.add(SettingAction.fromAction("action_create_shop").setIconResId(DrawableRes.icon_add).setName("新增门店"));
		actions.add(SettingAction.fromAction("action_query_shop").setIconResId(DrawableRes.icon_summary).setName("门店汇总"));
		actions.add(SettingAction.fromAction("action_account_setting").setIconResId(DrawableRes.icon_account_setting).setName("账号设置"));
		actions.add(SettingAction.fromAction("action_auth_for_jiesuan").setIconResId(DrawableRes.icon_settlement_auth).setName("查看结算信息权限"));
		actions.add(SettingAction.fromAction("action_auth_for_tuikuan").setIconResId(DrawableRes.icon_refund_auth).setName("退款权限"));
		// Rows are: divider 0, add shop 1, shop summary 2, account settings 3, settlement
		// permission 4, refund permission 5. The footer lands one past these, at 6.
		actionAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A footer tap gives a position past the adapter rows and stops here; rows whose
		// isTypeOfAction is false are ignored below.
		if (position < 0 || position >= actionAdapter.getCount()) {
			return;
		}

		SettingAction item = this.actionAdapter.getItem(position);

		if (item.isTypeOfAction()) {
			// click on a action item
			String tag = item.getTag();
			if ("action_create_shop".equals(tag)) {// 新增门店
				// Supplier type "2" skips any check and opens the stored add-shop URL, with the
				// session id appended as shsid.
				if ("2".equals(settings.getString("prefs_str_suppliertype", ""))) {
					// 企业商户，直接跳转
					Intent intent2 = new Intent(context, WebActivity.class);
					intent2.putExtra("url", Tools.genUrlWithParam(Prefs.from(this).sp().getString("prefs_str_addshopurl", ""), "shsid",
							Prefs.from(this).sp().getString("prefs_str_sessionid", "")));
					startActivity(intent2);
				} else {
					// 个人商户
					if ("2".equals(settings.getString("prefs_str_audstate", ""))) {
						// 去请求更新接口
						final CheckPerSupplierUpdateRequest updateRequest = new CheckPerSupplierUpdateRequest(context);
						// showLoadDialog runs after the request is handed to RequestManager, and
						// handleCheckUpdateResponse begins by calling loadDialogDismiss, which
						// closes that dialog.
						RequestManager.getInstance().doRequest(this, updateRequest, new CheckSupplierUpdateCallback(this));
						showLoadDialog();
					} else {
						// A personal supplier whose audit state is not "2", including an empty
						// value, gets only the notice that the personal edition cannot add shops,
						// and no request is sent.
						final PublicDialog dialog = new PublicDialog(this);
						dialog.setMessage("很抱歉，个人版暂不能新增门店，如需新增，请先升级到企业版");
						dialog.setLeftBtn("我知道了", new CreateShopNoticeListener(this, dialog));
						dialog.show();
					}
				}

			} else if ("action_auth_for_jiesuan".equals(tag)) {// 查看结算信息权限
				Intent intent = new Intent(context, AuthSettingListActivity.class);
				// Both permission rows open AuthSettingListActivity and differ only in the
				// auth_for extra: auth_for_bill here and auth_for_shop_refund for refunds.
				intent.putExtra("auth_for", "auth_for_bill");
				startActivity(intent);
			} else if ("action_query_shop".equals(tag)) {
				// 转跳门店汇总列表
				Intent intent = new Intent(this, MyShopActivity.class);
				startActivity(intent);
			} else if ("action_account_setting".equals(tag)) {
				// 商户子账号管理
				Intent intent = new Intent(context, ShopAccountManageActivity.class);
				startActivity(intent);
			} else if ("action_auth_for_tuikuan".equals(tag)) {
				Intent intent = new Intent(context, AuthSettingListActivity.class);
				intent.putExtra("auth_for", "auth_for_shop_refund");
				startActivity(intent);
			}
		}

	}
}
