/*
 * Shows the current shop's picture, name, address and linked salesperson, plus grids of feature
 * tiles chosen by account type and stored flags. onCreate builds the tile lists and then shows a
 * business cached as JSON in preferences. onResume requests fresh shop info, and
 * onShopBasicInfoResponse passes a successful reply to showBusiness, which also keeps it for the
 * QR-code button. Tile taps reach handleTag as tag strings, and onClick opens the QR code page.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.request.GetShopBasicInfoRequest;
import com.quasarel.simple.dataservice.response.GetShopBasicInfoResponse;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.mantransaction.main.AuthSettingListActivity;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.main.MyCodeActivity;
import com.quasarel.simple.mantransaction.main.ShopCasherAccountList;
import com.quasarel.simple.mantransaction.main.ShopdeviceActivity;
import com.quasarel.simple.mantransaction.main.WebActivity;
import com.quasarel.simple.mantransaction.main.WithdrawCashListActivity;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {

	AsyncImageView shopImage;
	TextView shopNameView;
	TextView addressView;
	TextView salerView;
	TextView qrCodeButton;
	GridView topGrid;
	GridView bottomGrid;
	/**
	 * Holds the last business shown, or null. onClick reads its QR code URL.
	 */
	GetShopBasicInfoResponse.Business business;

	static void onShopBasicInfoResponse(ShopDetailActivity activity,
			GetShopBasicInfoResponse response) {
		if (response != null) {
			// A ret of "0" means success. Otherwise the server text, or the shop_info_load_failed
			// string, is toasted and the current views are kept.
			if ("0".equals(response.getRet())) {
				activity.showBusiness(response.getBusiness());
			} else {
				String txt = response.getTxt();
				String message = TextUtils.isEmpty(txt) ? activity
						.getString(R.string.shop_info_load_failed) : txt;
				Tools.toast(activity.context, message);
			}
		} else {
			Tools.toast(activity.context,
					activity.getString(R.string.shop_info_load_failed));
		}
	}

	/**
	 * A null business empties the views but keeps the fixed prefixes. The salesperson line adds
	 * the phone in parentheses only when a name exists; for example, name A and phone 123 give the
	 * prefix followed by A(123).
	 */
	private void showBusiness(GetShopBasicInfoResponse.Business business) {
		this.business = business;
		if (business != null) {
			shopImage.loadUrl(business.getShopimgurl());
			shopNameView.setText(business.getShopname());
			addressView.setText("地址: " + business.getAddress());
			String salerText = "关联销售: ";
			if (!TextUtils.isEmpty(business.getSalername())) {
				salerText += business.getSalername();
				if (!TextUtils.isEmpty(business.getSalerphone())) {
					salerText += "(" + business.getSalerphone() + ")";
				}
			}
			salerView.setText(salerText);
		} else {
			shopImage.loadUrl("");
			shopNameView.setText("");
			addressView.setText("地址: ");
			salerView.setText("关联销售: ");
		}
	}

	/**
	 * Unknown tags, including the empty padding tile, match no branch and do nothing.
	 */
	protected final void handleTag(String tag) {
		if ("tag_bill".equals(tag)) {
			Intent intent = new Intent(context, WithdrawCashListActivity.class);
			// The bill and cashier screens take the store id from settings, not from the loaded
			// business.
			intent.putExtra("shopid",
					settings.getString("prefs_str_storeid", ""));
			context.startActivity(intent);
		} else if ("tag_detail".equals(tag)) {
			Intent intent = new Intent(context, WebActivity.class);
			// The stored shop detail URL gets the session id added as shsid.
			intent.putExtra(
					"url",
					Tools.genUrlWithParam(Prefs.from(this)
							.sp().getString("prefs_str_shopdetailurl", ""),
							"shsid", Prefs.from(this)
									.sp().getString("prefs_str_sessionid", "")));
			startActivity(intent);
		} else if ("tag_casher_manage".equals(tag)) {
			Intent intent = new Intent(context, ShopCasherAccountList.class);
			intent.putExtra("shopid",
					settings.getString("prefs_str_storeid", ""));
			startActivity(intent);
		} else if ("tag_casher_auth".equals(tag)) {
			Intent intent = new Intent(context, AuthSettingListActivity.class);
			intent.putExtra("auth_for", "auth_for_casher_refund");
			startActivity(intent);
		} else if ("tag_jiju_manage".equals(tag)) {
			Intent intent = new Intent(context, ShopdeviceActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == qrCodeButton) {
			// A tap does nothing until a business with a QR code URL has been shown.
			if (business != null && business.getQrcodeurl() != null) {
				Intent intent = new Intent(context, MyCodeActivity.class);
				String cashierName = "";
				try {
					Uri uri = Uri.parse(business.getQrcodeurl());
					// getQueryParameter returns null when the parameter is absent, so the title
					// extra can be null.
					cashierName = uri.getQueryParameter("cashierName");
				} catch (Exception e) {
					// a malformed url leaves the title empty
				}
				intent.putExtra("title", cashierName);
				intent.putExtra("url", business.getQrcodeurl());
				context.startActivity(intent);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		shopImage = (AsyncImageView) findViewById(R.id.iv_shop_image);
		shopNameView = (TextView) findViewById(R.id.tv_shop_name);
		addressView = (TextView) findViewById(R.id.tv_address);
		salerView = (TextView) findViewById(R.id.tv_saler);
		qrCodeButton = (TextView) findViewById(R.id.tv_qrcode);
		topGrid = (GridView) findViewById(R.id.gv_top);
		bottomGrid = (GridView) findViewById(R.id.gv_bottom);
		// Draws a white 4dp outline with all eight corner radii equal, used as the QR button's
		// border.
		float r = Tools.dp2px(context, 4);
		float[] radii = { r, r, r, r, r, r, r, r };
		ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(
				radii, null, null));
		shapeDrawable.getPaint().setAntiAlias(true);
		shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
		shapeDrawable.getPaint().setColor(Color.WHITE);
		qrCodeButton.setBackgroundDrawable(shapeDrawable);
		// Clicks on these three views also reach onClick, but only qrCodeButton matches a branch
		// there.
		shopNameView.setOnClickListener(this);
		addressView.setOnClickListener(this);
		salerView.setOnClickListener(this);
		qrCodeButton.setOnClickListener(this);
		// isOpen gates both refund-related tiles. The bill tile needs a supplier or shop account,
		// qbill set to "1" and isOpen. The cashier auth tile needs isrefund set to "1" and isOpen.
		boolean isOpen = "1".equals(settings.getString(
				"prefs_str_showrefund", ""));
		List<String> items = new ArrayList<String>();
		if ((Prefs.from(this).accountTypeOfSupplier() || Prefs.from(this).accountTypeOfShop())
				&& "1".equals(settings.getString("prefs_str_qbill", ""))
				&& isOpen)
			items.add("tag_bill");
		// The detail tile is always added. If bill, detail and cashier manage make three tiles,
		// one blank tile pads them to four.
		items.add("tag_detail");
		if (Prefs.from(this).accountTypeOfSupplier() || Prefs.from(this).accountTypeOfShop()) {
			items.add("tag_casher_manage");
			if ("1".equals(settings.getString("prefs_str_isrefund", ""))
					&& isOpen)
				items.add("tag_casher_auth");
		}
		// the grid shows two columns, so pad to an even count
		if (items.size() % 2 != 0)
			items.add("");
		topGrid.setAdapter(new SupplierHomeGridAdapter(this, this::handleTag, items));
		// Only shop accounts get the bottom grid: a single device tile, padded to two.
		if (Prefs.from(this).accountTypeOfShop()) {
			List<String> items2 = new ArrayList<String>();
			items2.add("tag_jiju_manage");
			if (items2.size() % 2 != 0)
				items2.add("");
			bottomGrid.setAdapter(new SupplierHomeGridAdapter(this, this::handleTag, items2));
			bottomGrid.setVisibility(View.VISIBLE);
		} else {
			bottomGrid.setVisibility(View.GONE);
		}

		// The cached JSON is parsed keeping only @Expose fields. An empty string leaves business
		// null, and showBusiness then empties the views.
		String shopBasicGson = Prefs.from(context).sp().getString(
				"prefs_str_shopbasicinfo_business", "");
		GetShopBasicInfoResponse.Business business = null;
		if (!TextUtils.isEmpty(shopBasicGson)) {
			business = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
					.create()
					.fromJson(shopBasicGson, GetShopBasicInfoResponse.Business.class);
		}
		showBusiness(business);
	}

	@Override
	public void onResume() {
		super.onResume();
		GetShopBasicInfoRequest request = new GetShopBasicInfoRequest(this);
		// Each resume sends a new request, and the cached view from onCreate stays until a
		// successful reply is shown.
		RequestManager.getInstance().doRequest(context, request, new ShopBasicInfoCallback(this));
	}

}
