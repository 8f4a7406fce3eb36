/*
 * Lists the shops behind one settlement result, one row per SettlementItem. It uses the same row
 * layout as the sectioned filter result list, but always in its shop form. Each row shows the shop
 * name and value, the received, fee, D0 fee and settlement amounts, and the item's detail lines.
 * Tapping the received amount opens ScreeningActivity. Tapping a detail line opens
 * SettlementDetailActivity, passing the time stored through setTime.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetSettlementFilterResultResponse.SettlementDetail;
import com.quasarel.simple.dataservice.response.GetSettlementFilterResultResponse.SettlementItem;
import com.quasarel.simple.mantransaction.main.ScreeningActivity;
import com.quasarel.simple.mantransaction.main.SettlementDetailActivity;

import java.util.List;

/**
 * 此类用于分账对账--筛选结果，并且以持卡人或银行卡筛选时，返回的商户数 > 1时，的商户列表的Adapter。
 */
public class SettlementShopListAdapter extends ArrayAdapter<SettlementItem> {

	LayoutInflater layoutInflater;
	/**
	 * Passed as the "time" extra to every detail page. It stays null until setTime is called, so
	 * it should be set before rows can be tapped.
	 */
	String strTime;

	public SettlementShopListAdapter(Context context, List<SettlementItem> list) {
		super(context, 0, list);

		this.layoutInflater = LayoutInflater.from(context);
	}

	public void setTime(String time) {
		strTime = time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rootview = null;

		if (convertView == null)
			rootview = layoutInflater.inflate(R.layout.list_item_settlement_filter_result_item, parent, false);
		else
			rootview = convertView;

		// Every row here uses the shop label and value; there is no supplier or card branch as in
		// the sectioned adapter.
		final SettlementItem item = this.getItem(position);

		// 数据
		TextView textLabelChakanduixiang = (TextView) rootview.findViewById(R.id.text_label_chakanduixiang);
		TextView textViewChakanduixiang = (TextView) rootview.findViewById(R.id.text_view_chakanduixiang);

		textLabelChakanduixiang.setText(item.getShopname());
		textViewChakanduixiang.setText(item.getShopvalue());

		TextView textLabelShishoujine = (TextView) rootview.findViewById(R.id.text_label_shishoujine);
		final TextView textViewShishoujine = (TextView) rootview.findViewById(R.id.text_view_shishoujine);
		final ImageView imageViewShishoujineArrow = (ImageView) rootview.findViewById(R.id.image_view_shishoujine_arrow);
		textLabelShishoujine.setText(item.getReceiveamountname());
		textViewShishoujine.setText("\u00a5" + item.getReceiveamountvalue());

		// The arrow and listener are set on every bind, so the received amount can always be
		// tapped in this list.
		imageViewShishoujineArrow.setVisibility(View.VISIBLE);
		textViewShishoujine.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startReveiveDetail(item);
			}
		});

		TextView textLabelShouxufei = (TextView) rootview.findViewById(R.id.text_label_shouxufei);
		TextView textViewShouxufei = (TextView) rootview.findViewById(R.id.text_view_shouxufei);
		textLabelShouxufei.setText(item.getFeename());
		textViewShouxufei.setText("\u00a5" + item.getFeevalue());

		// The D0 fee line is filled in for every item. Unlike the sectioned adapter, nothing here
		// hides it for an empty or "0.00" value.
		TextView textLabelD0Shouxufei = (TextView) rootview.findViewById(R.id.text_label_d0shouxufei);
		TextView textViewD0Shouxufei = (TextView) rootview.findViewById(R.id.text_view_d0shouxufei);
		textLabelD0Shouxufei.setText(item.getD0feename());
		textViewD0Shouxufei.setText("\u00a5" + item.getD0feevalue());

		TextView textLabelJiesuanjine = (TextView) rootview.findViewById(R.id.text_label_jiesuanjine);
		TextView textViewJiesuanjine = (TextView) rootview.findViewById(R.id.text_view_jiesuanjine);
		textLabelJiesuanjine.setText(item.getSettlementamountname());
		textViewJiesuanjine.setText("\u00a5" + item.getSettlementamountvalue());

		LinearLayout layoutDetailWrapper = (LinearLayout) rootview.findViewById(R.id.layout_detail_wrapper);
		LinearLayout layoutDetailList = (LinearLayout) rootview.findViewById(R.id.listlayout_detail);
		// 填充详情
		List<SettlementDetail> accountdetail = item.getAccountdetail();
		// Detail lines are rebuilt on each bind. Old child views from a recycled row are removed,
		// then one sub-view per detail is inflated and appended.
		if (accountdetail != null && accountdetail.size() > 0) {
			layoutDetailWrapper.setVisibility(View.VISIBLE);
			layoutDetailList.removeAllViews();
			for (int i = 0; i < accountdetail.size(); ++i) {
				final SettlementDetail subitem = accountdetail.get(i);

				View view = layoutInflater.inflate(R.layout.list_item_settlement_filter_result_sub_detail, layoutDetailList, false);
				TextView textViewName = (TextView) view.findViewById(R.id.text_view_name);
				ImageView imageViewArrow = (ImageView) view.findViewById(R.id.image_view_arrow);
				// The text is always the four plain fields (account type, amount, number and
				// date), with no payment type and no colouring.
				textViewName.setText(String.format("%s %s %s %s", subitem.getAccounttypedesc(), subitem.getAccountamount(),
					subitem.getAccountno(), subitem.getAccountdate()));

				layoutDetailList.addView(view);
				// Every detail line gets an arrow and a listener; there is no playdetail check
				// here.
				imageViewArrow.setVisibility(View.VISIBLE);
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startNomDetail(item, subitem);
					}
				});
			}
		}
		else {
			layoutDetailWrapper.setVisibility(View.GONE);
			layoutDetailList.removeAllViews();
		}

		return rootview;
	}

	/**
	 * 点击实收金额，打开ScreeningActivity。
	 * 
	 * @param item
	 */
	private void startReveiveDetail(SettlementItem item) {
		Intent intent = new Intent(getContext(), ScreeningActivity.class);
		getContext().startActivity(intent);
	}

	/**
	 * 点击详情中的某一条，进入其明细页。
	 * 
	 * @param subitem
	 */
	private void startNomDetail(SettlementItem item, SettlementDetail subitem) {
		Intent intent = new Intent(getContext(), SettlementDetailActivity.class);
		// Identifiers come from the tapped detail line; only the time comes from this adapter's
		// stored value.
		intent.putExtra("accountid", subitem.getAccountid());
		intent.putExtra("shopid", subitem.getShopid());
		intent.putExtra("paychannel", subitem.getPaychannel());
		intent.putExtra("paymenttype", subitem.getPaymenttype());
		intent.putExtra("jiesuanid", subitem.getAccountjsid());
		intent.putExtra("status", subitem.getStatus());
		intent.putExtra("time", strTime);
		getContext().startActivity(intent);
	}

}
