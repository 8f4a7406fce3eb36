/*
 * Renders settlement filter results as a sectioned list. Each SettlementSection gets a header
 * showing its date, and under it one row per SettlementItem taken from one of three lists in that
 * section. The filter type string set through setFilterTypeSel decides which list is used, how the
 * first line of each row is labelled and which parts can be tapped. getCountForSection, getItem
 * and getItemView must all choose the same list so that counts and rows match. Taps on the
 * received amount or on a detail line start other activities from the stored context, and
 * startNomDetail chooses between the per-detail page and the shop list.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetSettlementFilterResultResponse;
import com.quasarel.simple.dataservice.response.GetSettlementFilterResultResponse.SettlementDetail;
import com.quasarel.simple.dataservice.response.GetSettlementFilterResultResponse.SettlementItem;
import com.quasarel.simple.dataservice.response.GetSettlementFilterResultResponse.SettlementSection;
import com.quasarel.simple.mantransaction.main.ScreeningActivity;
import com.quasarel.simple.mantransaction.main.SettlementDetailActivity;
import com.quasarel.simple.mantransaction.main.SettlementShopActivity;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.StringUtils;

import java.util.List;

/**
 * 此类用于分账对账--筛选结果的Adapter。
 */
public class SettlementFilterResultSectionListAdapter extends SectionedBaseAdapter {

	/**
	 * Used both to inflate rows and to start the activities opened by row clicks.
	 */
	Context context;
	LayoutInflater layoutInflater;
	/**
	 * Sections in display order. The list is kept by reference, so its size is read again on every
	 * call.
	 */
	List<GetSettlementFilterResultResponse.SettlementSection> data;
	/**
	 * Counts, items and row contents all read this value. Null or any string other than the three
	 * checked below falls through to the shop-based branch everywhere.
	 */
	String filterTypeSel;

	public SettlementFilterResultSectionListAdapter(Context context, List<GetSettlementFilterResultResponse.SettlementSection> data) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.data = data;
	}

	public void setFilterTypeSel(String filterTypeSel) {
		this.filterTypeSel = filterTypeSel;
	}

	/**
	 * The constant is the receiver of equals, so a null selection yields false here and in the two
	 * checks below.
	 */
	public boolean isFilterBySupplier() {
		if ("filter_by_supplier".equals(filterTypeSel))
			return true;

		return false;
	}

	public boolean isFilterByCard() {
		if ("filter_by_card".equals(filterTypeSel))
			return true;

		return false;
	}

	public boolean isFilterByShop() {
		if ("filter_by_shop".equals(filterTypeSel))
			return true;

		return false;
	}

	@Override
	public Object getItem(int section, int position) {
		// An out-of-range section gives null rather than throwing, in line with
		// getCountForSection, which gives 0 for it.
		if (section < 0 || section >= data.size())
			return null;

		List<SettlementItem> accountarray = null;
		// Supplier mode reads getAccountarray and card mode reads getCarddata. Every other value,
		// null included, reads getAccountdata, and getCountForSection repeats this same choice.
		if (isFilterBySupplier())
			accountarray = data.get(section).getAccountarray();
		else if (isFilterByCard())
			accountarray = data.get(section).getCarddata();
		else
			accountarray = data.get(section).getAccountdata();

		// A null list or an out-of-range position likewise gives null.
		if (accountarray == null || position < 0 || position >= accountarray.size())
			return null;

		return accountarray.get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// Row ids are not distinct: every row reports 0.
		return 0;
	}

	@Override
	public int getSectionCount() {

		return data.size();
	}

	@Override
	public int getCountForSection(int section) {
		if (section < 0 || section >= data.size())
			return 0;

		// A null list in the chosen branch drops through to the final return 0, so such a section
		// shows only its header.
		if (isFilterBySupplier()) {
			if (data.get(section).getAccountarray() != null)
				return data.get(section).getAccountarray().size();
		}
		else if (isFilterByCard()) {
			if (data.get(section).getCarddata() != null)
				return data.get(section).getCarddata().size();
		}
		else {
			if (data.get(section).getAccountdata() != null)
				return data.get(section).getAccountdata().size();
		}

		return 0;
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		View rootview = null;

		// A recycled row keeps everything set for its previous item, which is why each part below
		// sets its text and its visibility or listener in every branch.
		if (convertView == null)
			rootview = layoutInflater.inflate(R.layout.list_item_settlement_filter_result_item, parent, false);
		else
			rootview = convertView;
		final SettlementSection itemSection = data.get(section);
		final SettlementItem item = (SettlementItem) getItem(section, position);

		// 数据
		TextView textLabelChakanduixiang = (TextView) rootview.findViewById(R.id.text_label_chakanduixiang);
		TextView textViewChakanduixiang = (TextView) rootview.findViewById(R.id.text_view_chakanduixiang);
		// The first line shows the supplier name and value, or the card name with account name,
		// then account number and owner on a second line, or the shop name and value.
		if (isFilterBySupplier()) {
			textLabelChakanduixiang.setText(item.getSuppliername());
			textViewChakanduixiang.setText(item.getSuppliervalue());
		}
		else if (isFilterByCard()) {
			textLabelChakanduixiang.setText(item.getCardname());
			textViewChakanduixiang.setText(item.getAccountname() + "\n" + item.getAccountno()
				+ "  " + item.getAccountownervalue());
		}
		else {
			textLabelChakanduixiang.setText(item.getShopname());
			textViewChakanduixiang.setText(item.getShopvalue());
		}

		TextView textLabelShishoujine = (TextView) rootview.findViewById(R.id.text_label_shishoujine);
		final TextView textViewShishoujine = (TextView) rootview.findViewById(R.id.text_view_shishoujine);
		final ImageView imageViewShishoujineArrow = (ImageView) rootview.findViewById(R.id.image_view_shishoujine_arrow);
		textLabelShishoujine.setText(item.getReceiveamountname());
		textViewShishoujine.setText("\u00a5" + item.getReceiveamountvalue());
		// In supplier mode the received amount is plain text with no arrow; otherwise tapping it
		// opens ScreeningActivity. The listener is cleared explicitly because the row may be
		// recycled from a clickable one.
		if (isFilterBySupplier()) {
			imageViewShishoujineArrow.setVisibility(View.GONE);
			textViewShishoujine.setOnClickListener(null);
		}
		else {
			imageViewShishoujineArrow.setVisibility(View.VISIBLE);
			textViewShishoujine.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startReveiveDetail(itemSection, item);
				}
			});
		}

		TextView textLabelShouxufei = (TextView) rootview.findViewById(R.id.text_label_shouxufei);
		TextView textViewShouxufei = (TextView) rootview.findViewById(R.id.text_view_shouxufei);
		textLabelShouxufei.setText(item.getFeename());
		textViewShouxufei.setText("\u00a5" + item.getFeevalue());

		// 如果为0.00，则直接隐藏
		TextView textLabelD0Shouxufei = (TextView) rootview.findViewById(R.id.text_label_d0shouxufei);
		TextView textViewD0Shouxufei = (TextView) rootview.findViewById(R.id.text_view_d0shouxufei);
		// The D0 fee line is hidden when its value is empty or, after trimming, exactly "0.00".
		// For example, " 0.00 " hides it, while "0" or "0.0" still shows it.
		if (StringUtils.isEmpty(item.getD0feevalue()) || item.getD0feevalue().trim().equals("0.00")) {
			// 调整高度
			LayoutParams params = textLabelD0Shouxufei.getLayoutParams();
			// Height is forced to 0 as well as the views being set to GONE, and the wrapping
			// layout also loses its top margin, so the collapsed line leaves no gap in the row.
			params.height = 0;
			textLabelD0Shouxufei.setLayoutParams(params);

			params = textViewD0Shouxufei.getLayoutParams();
			params.height = 0;
			textViewD0Shouxufei.setLayoutParams(params);

			textLabelD0Shouxufei.setVisibility(View.GONE);
			textViewD0Shouxufei.setVisibility(View.GONE);

			// 调整线性布局的margin
			LinearLayout ll_d0fei = (LinearLayout) rootview.findViewById(R.id.linear_layout_d0shouxufei);
			LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) ll_d0fei.getLayoutParams();
			llParams.height = 0;
			llParams.topMargin = 0;
			ll_d0fei.setLayoutParams(llParams);

			ll_d0fei.setVisibility(View.GONE);
		}
		else {
			// A recycled row may arrive collapsed from the branch above, so heights go back to
			// WRAP_CONTENT and the views are made visible before the text is set.
			LayoutParams params = textLabelD0Shouxufei.getLayoutParams();
			params.height = LayoutParams.WRAP_CONTENT;
			textLabelD0Shouxufei.setLayoutParams(params);

			params = textViewD0Shouxufei.getLayoutParams();
			params.height = LayoutParams.WRAP_CONTENT;
			textViewD0Shouxufei.setLayoutParams(params);

			textLabelD0Shouxufei.setVisibility(View.VISIBLE);
			textViewD0Shouxufei.setVisibility(View.VISIBLE);

			LinearLayout ll_d0fei = (LinearLayout) rootview.findViewById(R.id.linear_layout_d0shouxufei);
			LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) ll_d0fei.getLayoutParams();
			llParams.height = LayoutParams.WRAP_CONTENT;
			ll_d0fei.setLayoutParams(llParams);

			ll_d0fei.setVisibility(View.VISIBLE);

			textLabelD0Shouxufei.setText(item.getD0feename());
			textViewD0Shouxufei.setText("\u00a5" + item.getD0feevalue());
		}

		// The raw-fee and perks lines are handled only when this build flag is on, and each shows
		// only when its own flag field is exactly "1". When the build flag is off, neither line is
		// touched here.
		if (Config.SETTLEMENT_FILTER_RESULT) {
			LinearLayout ll_yingshoushouxufei = (LinearLayout) rootview.findViewById(R.id.ll_yingshoushouxufei);
			if (!TextUtils.isEmpty(item.getShowrawfeek()) && "1".equals(item.getShowrawfeek())) {
				ll_yingshoushouxufei.setVisibility(View.VISIBLE);

				TextView tv_yingshoushouxufei = (TextView) rootview.findViewById(R.id.text_label_yingshoushouxufei);
				TextView tv_yingshoushouxufeiv = (TextView) rootview.findViewById(R.id.text_view_yingshoushouxufei);
				tv_yingshoushouxufei.setText(item.getRawfeek());
				tv_yingshoushouxufeiv.setText(item.getRawfeev());
			}
			else
				ll_yingshoushouxufei.setVisibility(View.GONE);

			LinearLayout ll_huodongjianglijine = (LinearLayout) rootview.findViewById(R.id.ll_huodongjianglijine);
			if (!TextUtils.isEmpty(item.getShowperks()) && "1".equals(item.getShowperks())) {
				ll_huodongjianglijine.setVisibility(View.VISIBLE);

				TextView tv_huodongjianglijine = (TextView) rootview.findViewById(R.id.text_label_huodongjianglijine);
				TextView tv_huodongjianglijineval = (TextView) rootview.findViewById(R.id.text_view_huodongjianglijine);
				tv_huodongjianglijine.setText(item.getPerksk());
				tv_huodongjianglijineval.setText(item.getPerksv());
			}
			else
				ll_huodongjianglijine.setVisibility(View.GONE);
		}

		TextView textLabelJiesuanjine = (TextView) rootview.findViewById(R.id.text_label_jiesuanjine);
		TextView textViewJiesuanjine = (TextView) rootview.findViewById(R.id.text_view_jiesuanjine);
		textLabelJiesuanjine.setText(item.getSettlementamountname());
		textViewJiesuanjine.setText("\u00a5" + item.getSettlementamountvalue());

		LinearLayout layoutDetailWrapper = (LinearLayout) rootview.findViewById(R.id.layout_detail_wrapper);
		LinearLayout layoutDetailList = (LinearLayout) rootview.findViewById(R.id.listlayout_detail);
		// 填充详情
		List<SettlementDetail> accountdetail = item.getAccountdetail();
		// Detail lines are rebuilt on every bind. removeAllViews drops child views left by a
		// recycled row, then one sub-view per SettlementDetail is inflated and appended.
		if (accountdetail != null && accountdetail.size() > 0) {
			layoutDetailWrapper.setVisibility(View.VISIBLE);
			layoutDetailList.removeAllViews();
			for (int i = 0; i < accountdetail.size(); ++i) {
				final SettlementDetail subitem = accountdetail.get(i);

				View view = layoutInflater.inflate(R.layout.list_item_settlement_filter_result_sub_detail, layoutDetailList, false);
				TextView textViewName = (TextView) view.findViewById(R.id.text_view_name);
				ImageView imageViewArrow = (ImageView) view.findViewById(R.id.image_view_arrow);
				// Without a payment type, the line is four space-separated fields. With one, the
				// payment type is added in brackets right after the account type.
				if (StringUtils.isEmpty(subitem.getPaymenttypedesc()))
					textViewName.setText(String.format("%s %s %s %s", subitem.getAccounttypedesc(), subitem.getAccountamount(),
						subitem.getAccountno(), subitem.getAccountdate()));
				else {
					String strResult = String.format("%s(%s) %s %s %s", subitem.getAccounttypedesc(), subitem.getPaymenttypedesc(),
						subitem.getAccountamount(), subitem.getAccountno(), subitem.getAccountdate());
					SpannableString spanString = new SpannableString(strResult);
					// The coloured span covers the brackets and the payment type. With an account
					// type of length 2 and a payment type of length 3, it runs from index 2 to 7,
					// which is the five characters "(xxx)".
					spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3332")), subitem.getAccounttypedesc().length(),
						subitem.getAccounttypedesc().length() + subitem.getPaymenttypedesc().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textViewName.setText(spanString);
				}

				layoutDetailList.addView(view);
				// A detail line opens a detail page only outside supplier mode and when the item's
				// playdetail is exactly "1". The arrow is visible exactly when a listener is set.
				if (isFilterBySupplier()) {
					// 如果是以供应商为筛选条件，点击详情，不再跳入明细页
					imageViewArrow.setVisibility(View.GONE);
					view.setOnClickListener(null);
				}
				else if (!TextUtils.isEmpty(item.getPlaydetail()) && "1".equals(item.getPlaydetail())) {
					imageViewArrow.setVisibility(View.VISIBLE);
					view.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							startNomDetail(itemSection, item, subitem);
						}
					});
				}
				else {
					imageViewArrow.setVisibility(View.GONE);
					view.setOnClickListener(null);
				}
			}
		}
		else {
			// An item with no details hides the wrapper and still clears child views left over
			// from a recycled row.
			layoutDetailWrapper.setVisibility(View.GONE);
			layoutDetailList.removeAllViews();
		}

		return rootview;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		View rootview = null;

		if (convertView == null)
			rootview = layoutInflater.inflate(R.layout.list_item_settlement_filter_result_section, parent, false);
		else
			rootview = convertView;

		// Headers show the section's date. The section's time is what the click handlers pass on
		// as the "time" extra.
		SettlementSection item = data.get(section);

		TextView textViewName = (TextView) rootview.findViewById(R.id.text_view_name);
		textViewName.setText(item.getDate());

		return rootview;
	}

	/**
	 * 点击实收金额，打开ScreeningActivity。
	 * 
	 * @param item
	 */
	private void startReveiveDetail(SettlementSection section, SettlementItem item) {
		Intent intent = new Intent(context, ScreeningActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 点击详情中的某一条，进入其明细页。
	 * 
	 * @param subitem
	 */
	private void startNomDetail(SettlementSection section, SettlementItem item, SettlementDetail subitem) {
		// 如果以“持卡人或银行卡”筛选，并且返回的商户数量 > 1则直接跳入门店列表；
		if (isFilterByCard()) {
			// Only card mode can lead to the shop list. These handlers are attached only outside
			// supplier mode, so shop mode, and card mode with one shop or fewer, fall through to
			// the detail page.
			boolean beShop = false;
			try {
				// The shop count is compared as text with "1", not parsed as a number. "2" or "5"
				// sort higher and open the shop list, while "0", "1" or an empty string do not.
				// Any exception is swallowed and leaves beShop false.
				if (subitem.getShopcount() != null && subitem.getShopcount().compareTo("1") > 0)
					beShop = true;
			} catch (Exception e) {
			}
			if (beShop) {
				startShopDetail(section, item);
				return;
			}
		}

		// 如果门店数量<= 1 包括按门店的
		Intent intent = new Intent(context, SettlementDetailActivity.class);
		// Identifiers come from the tapped detail line, not from its item, while the time comes
		// from the enclosing section.
		intent.putExtra("accountid", subitem.getAccountid());
		intent.putExtra("shopid", subitem.getShopid());
		intent.putExtra("paychannel", subitem.getPaychannel());
		intent.putExtra("paymenttype", subitem.getPaymenttype());
		intent.putExtra("jiesuanid", subitem.getAccountjsid());
		intent.putExtra("status", subitem.getStatus());
		intent.putExtra("time", section.getTime());
		context.startActivity(intent);
	}

	/**
	 * 点击详情中的某一条，跳入门店列表。
	 * 
	 * @param item
	 */
	private void startShopDetail(SettlementSection section, SettlementItem item) {
		Intent intent = new Intent(context, SettlementShopActivity.class);
		// The shop list receives the item's account id, not the detail line's, together with the
		// section's time.
		intent.putExtra("accountid", item.getAccountid());
		intent.putExtra("time", section.getTime());
		context.startActivity(intent);
	}

}
