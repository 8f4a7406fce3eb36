/*
 * Builds the home screen for the logged-in account, shaped by the account type that Prefs reports:
 * supplier, shop, or any other account. onCreate decides which shortcut rows (gathering, withdraw,
 * order) are visible, picks the name to show, and fills the module grid with tag strings. The grid
 * adapter receives openModule as a callback, and openModule maps each tag to the screen it opens.
 * Each time the screen resumes, a notification request is sent; showNotice turns its response into
 * the visible or hidden notice bar.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.dataservice.request.GetNotificationMsgRequest;
import com.quasarel.simple.dataservice.response.GetNotificationMsgResponse;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.main.BusinessAnalyzeActivity;
import com.quasarel.simple.mantransaction.main.HostManageCasherActivity;
import com.quasarel.simple.mantransaction.main.HostManageShopActivity;
import com.quasarel.simple.mantransaction.main.MemberActivity;
import com.quasarel.simple.mantransaction.main.WithdrawCashListActivity;
import com.quasarel.simple.order.activity.OrderMainActivity;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * View fields are looked up once in onCreate. onClick compares clicked views against them by
 * identity.
 */
public class SupplierHomeActivity extends BaseActivity implements View.OnClickListener {
	
	TextView nameText;
	LinearLayout gatheringLayout;
	TextView balanceText;
	LinearLayout withdrawLayout;
	TextView withdrawHintText;
	
	LinearLayout orderLayout;

	TextView gridTitleText;
	GridView moduleGrid;

	LinearLayout noticeLayout;
	TextView noticeText;

	/**
	 * 显示通知消息，无消息时隐藏通知栏
	 */
	static void showNotice(SupplierHomeActivity activity, GetNotificationMsgResponse response) {
		// The bar is shown only when the response is non-null, its ret is "0" and its msg is
		// non-empty. Every other case, including a null or failed response, hides the bar, so a
		// message from an earlier resume does not linger.
		String msg;
		boolean shown = false;
		if (response != null && "0".equals(response.getRet())) {
			msg = response.getMsg();
			if (!TextUtils.isEmpty(msg)) {
				shown = true;
				activity.noticeLayout.setVisibility(View.VISIBLE);
				activity.noticeText.setText(msg);
			}
		}
		if (!shown) {
			activity.noticeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Receives tags from the grid adapter. The empty padding tags added in onCreate, and any
	 * unknown tag, match no branch, so tapping a filler cell does nothing.
	 */
	protected final void openModule(String tag) {

		if ("tag_host_manage_supplier".equals(tag)) {
			Intent it = new Intent(context, HostManageSupplierActivity.class);
			context.startActivity(it);
		}else if ("tag_host_manage_shop".equals(tag)) {
			Intent it = new Intent(context, HostManageShopActivity.class);
			context.startActivity(it);
		}else if ("tag_host_manage_casher".equals(tag)) {
			Intent it = new Intent(context, HostManageCasherActivity.class);
			context.startActivity(it);
		}else if ("tag_business_analyze".equals(tag)) {
			Intent it = new Intent(context, BusinessAnalyzeActivity.class);
			context.startActivity(it);
		}else if ("tag_member_manage".equals(tag)) {
			Intent it = new Intent(context, MemberActivity.class);
			context.startActivity(it);
		}
		
	}

	@Override
	public void onClick(View v) {

		// Only the three rows registered in onCreate reach this method, so the identity checks
		// cover every case.
		if (v == gatheringLayout) {
			Intent it = new Intent(context, GatheringActivity.class);
			context.startActivity(it);
		} else if (v == withdrawLayout) {
			// Supplier accounts open WithdrawHostActivity. Other accounts open the cash list for
			// the stored store id, which falls back to "" when unset. The withdraw row is hidden
			// for accounts that are neither supplier nor shop, so in practice only shops reach the
			// else branch.
			if(Prefs.from(context).accountTypeOfSupplier()){
				Intent it = new Intent(context, WithdrawHostActivity.class);
				context.startActivity(it);
			}else {
				Intent it = new Intent(context, WithdrawCashListActivity.class);
				it.putExtra("shopid", settings.getString("prefs_str_storeid", ""));
				it.putExtra("shopname", "结算");
				context.startActivity(it);
			}
		}else if(v == orderLayout){
			Intent it = new Intent(context, OrderMainActivity.class);
			context.startActivity(it);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutRes.activity_supplier_home);

		nameText = (TextView) findViewById(IdRes.tv_name);
		gatheringLayout = (LinearLayout) findViewById(IdRes.ll_gathering);
		balanceText = (TextView) findViewById(IdRes.tv_balance);
		withdrawLayout = (LinearLayout) findViewById(IdRes.ll_withdraw);
		withdrawHintText = (TextView) findViewById(IdRes.tv_withdraw_hint);
		orderLayout = (LinearLayout) findViewById(IdRes.ll_order);
		gridTitleText = (TextView) findViewById(IdRes.tv_grid_title);
		moduleGrid = (GridView) findViewById(IdRes.gv_module);

		noticeLayout = (LinearLayout) findViewById(IdRes.ll_notice);
		noticeText = (TextView) findViewById(IdRes.tv_notice);

		// The same Prefs instance is consulted twice: once for row visibility and the displayed
		// name, and once for grid content. Suppliers see the supplier name; all others see the
		// store name.
		Prefs ah = Prefs.from(this);
		if (ah.accountTypeOfSupplier()) {
			nameText.setText(settings.getString("prefs_str_suppliername", ""));
			gatheringLayout.setVisibility(View.GONE);
			withdrawLayout.setVisibility(View.VISIBLE);
			orderLayout.setVisibility(View.VISIBLE);
		} else if (ah.accountTypeOfShop()) {
			nameText.setText(settings.getString("prefs_str_storename", ""));
			gatheringLayout.setVisibility(View.VISIBLE);
			withdrawLayout.setVisibility(View.VISIBLE);
			orderLayout.setVisibility(View.VISIBLE);
		} else {
			nameText.setText(settings.getString("prefs_str_storename", ""));
			gatheringLayout.setVisibility(View.VISIBLE);
			withdrawLayout.setVisibility(View.GONE);
			orderLayout.setVisibility(View.VISIBLE);
		}
		gatheringLayout.setOnClickListener(this);
		withdrawLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		
		// Module tags per account type: suppliers get 2, shops get 3, and other accounts get 2.
		List<String> gridDatas = new ArrayList<String>();
		if (ah.accountTypeOfSupplier()) {
			gridDatas.add("tag_host_manage_supplier");
			gridDatas.add("tag_business_analyze");
		} else if (ah.accountTypeOfShop()) {
			gridDatas.add("tag_host_manage_shop");
			gridDatas.add("tag_member_manage");
			gridDatas.add("tag_business_analyze");
		} else {
			gridDatas.add("tag_host_manage_casher");
			gridDatas.add("tag_business_analyze");
		}
		
		// 补齐空格，使每行三个
		if(gridDatas.size() % 3 != 0){
			// Example: with 2 tags, 2 % 3 = 2, so lv = 3 - 2 = 1 and one "" is added, giving 3
			// cells. With 3 tags the remainder is 0 and this block is skipped.
			int lv = 3 - gridDatas.size() % 3;
			for(int i =0; i< lv;i++){
				gridDatas.add("");
			}
		}
		
		// The adapter calls openModule through this method reference when a cell is tapped.
		SupplierHomeGridAdapter adapter = new SupplierHomeGridAdapter(this, this::openModule,gridDatas);
		moduleGrid.setAdapter(adapter);
		// The notice bar starts hidden and only appears once the request sent in onResume returns
		// a message.
		noticeLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// 获取消息
		GetNotificationMsgRequest request = new GetNotificationMsgRequest(this);
		// Because this runs on every resume, the notice refreshes whenever the user comes back
		// from a module screen.
		RequestManager.getInstance().doRequest(this, request,
				new SupplierHomeNoticeCallback(this));
	}

}
