/*
 * Shows the details of one item whose id arrives in the "id" argument, loading them on first
 * resume through three chained requests. The chain runs coupon detail, then supplier total, then
 * shop total, and each step starts only after the previous one returns ret "0" with data. The
 * detail result is kept for the re-post action. The supplier total fills the list header and
 * chooses which bottom buttons show. The shop total fills the list rows. Every request sends the
 * supplier id from shared preferences plus strId, and the clicks open other activities or send a
 * close request that finishes the host activity.
 */
package com.quasarel.simple.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.adapter.DjqDetailDataListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.CloseCouponRequest;
import com.quasarel.simple.dataservice.request.GetActiveShopTotalRequest;
import com.quasarel.simple.dataservice.request.GetActiveSupplierTotalRequest;
import com.quasarel.simple.dataservice.request.GetCouponDetailRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.GetActiveShopTotalResponse;
import com.quasarel.simple.dataservice.response.GetActiveShopTotalResponse.ShopInfo;
import com.quasarel.simple.dataservice.response.GetActiveSupplierTotalResponse;
import com.quasarel.simple.dataservice.response.GetCouponDetailResponse;
import com.quasarel.simple.entity.DjqInfo;
import com.quasarel.simple.mantransaction.main.DjqCreateFirstActivity;
import com.quasarel.simple.mantransaction.main.DjqDistributeListActivity;
import com.quasarel.simple.mantransaction.main.DjqOrderListActivity;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.ResourceDialog;

import java.util.ArrayList;
import java.util.List;

public class DjqDetailDataFragment extends BaseFragment implements OnItemClickListener, OnClickListener {
	
	/**
	 * Makes the load chain run once per fragment instance, so returning from an activity this
	 * fragment launched does not reload or reset the screen.
	 */
	boolean hasResumed = false;
	/**
	 * Read from the "id" argument; null when no arguments were given. It is sent as the activity
	 * id in every request and passed as the "id" extra to each launched activity.
	 */
	String strId;
	String strState;
	
	
	/**
	 * Inflated once in initView and added to the list. fillHeaderViewData looks up its child views
	 * on each fill.
	 */
	View list_header_view;
	ListView list_view;
	View layout_loading;
	
	/**
	 * These three dividers and the two action texts below are shown or hidden together by
	 * fillHeaderViewData according to the supplier-total state.
	 */
	View view_coupon_opts_divider_left;
	View view_coupon_opts_divider_middle;
	View view_coupon_opts_divider_right;
	TextView text_view_post_coupon_again;
	TextView text_view_close_coupon;
	

	DjqDetailDataListAdapter listAdapter;
	/**
	 * The adapter holds this same list object, so rows must be changed in place (clear, addAll)
	 * and followed by notifyDataSetChanged. Assigning a new list would leave the adapter showing
	 * the old one.
	 */
	List<ShopInfo> listData;
	
	Handler handler = new Handler();
	
	/**
	 * Stays null until the detail request succeeds; until then the re-post button does nothing.
	 */
	DjqInfo mDjqInfo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_djq_detail_data, container, false);
		initView(rootView);
		return rootView;
	}

	private void initView(View rootView) {
		Bundle bundle = getArguments();
		if(bundle != null){
			strId = bundle.getString("id");
			strState = bundle.getString("state");
		}
		list_view = (ListView) rootView.findViewById(R.id.list_view);
		text_view_post_coupon_again = (TextView) rootView.findViewById(R.id.text_view_post_coupon_again);
		text_view_close_coupon = (TextView) rootView.findViewById(R.id.text_view_close_coupon);
		view_coupon_opts_divider_left = rootView.findViewById(R.id.view_coupon_opts_divider_left);
		view_coupon_opts_divider_middle = rootView.findViewById(R.id.view_coupon_opts_divider_middle);
		view_coupon_opts_divider_right = rootView.findViewById(R.id.view_coupon_opts_divider_right);
		layout_loading = rootView.findViewById(R.id.layout_loading);
		// Inflating with list_view as parent but not attaching gives the header the list's layout
		// params. The header is added before setAdapter, which older ListView versions require.
		list_header_view = LayoutInflater.from(getActivity()).inflate(R.layout.list_header_djq_detail_data, list_view, false);
		list_view.addHeaderView(list_header_view);
		listData = new ArrayList<GetActiveShopTotalResponse.ShopInfo>();
		listAdapter = new DjqDetailDataListAdapter(getActivity(), listData);
		list_view.setAdapter(listAdapter);
		
		list_view.setOnItemClickListener(this);
		text_view_post_coupon_again.setOnClickListener(this);
		text_view_close_coupon.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The list stays hidden behind the loading view until the supplier total arrives.
		if(!hasResumed){
			hasResumed = true;
			
			list_view.setVisibility(View.GONE);
			layout_loading.setVisibility(View.VISIBLE);
			
			performRequestGetDetail();
		}
	}
	
	private void fillHeaderViewData(GetActiveSupplierTotalResponse.Business business){
		TextView text_view_mianzhi = (TextView) list_header_view.findViewById(R.id.text_view_mianzhi);
		TextView text_view_coupon_state_desc = (TextView) list_header_view.findViewById(R.id.text_view_coupon_state_desc);
		ImageView image_view_state_indicator = (ImageView) list_header_view.findViewById(R.id.image_view_state_indicator);
		TextView text_view_title = (TextView) list_header_view.findViewById(R.id.text_view_title);
		TextView text_view_faquan_jilu = (TextView) list_header_view.findViewById(R.id.text_view_faquan_jilu);
		TextView text_view_yongquanxiaofei = (TextView) list_header_view.findViewById(R.id.text_view_yongquanxiaofei);
		TextView text_view_yongquanshishou = (TextView) list_header_view.findViewById(R.id.text_view_yongquanshishou);
		TextView text_view_yongquanyouhui = (TextView) list_header_view.findViewById(R.id.text_view_yongquanyouhui);
		TextView text_view_yiyongquan = (TextView) list_header_view.findViewById(R.id.text_view_yiyongquan);
		TextView text_view_yilingquan = (TextView) list_header_view.findViewById(R.id.text_view_yilingquan);
		TextView text_view_shengyuquan = (TextView) list_header_view.findViewById(R.id.text_view_shengyuquan);
		TextView text_view_chakan_yongyuan_dingdan = (TextView) list_header_view.findViewById(R.id.text_view_chakan_yongyuan_dingdan);
		// The face value is drawn at 32 and the "元" suffix at 15; the true flag makes
		// AbsoluteSizeSpan read these sizes as dip.
		SpanTextBuilder builder = SpanTextBuilder.newInstance();
		builder.append(business.getFacevalue())
			.addSpan(new AbsoluteSizeSpan(32, true));
		builder.append("元")
		.addSpan(new AbsoluteSizeSpan(15, true));
		text_view_mianzhi.setText(builder.create());
		// State "2" picks djq_weikaishi and "3" picks djq_jingxinzhong. Any other value, including
		// null (equals on a constant is null-tolerant), falls to djq_yijieshu.
		if("2".equals(business.getState())){
			image_view_state_indicator.setImageResource(R.drawable.djq_weikaishi);
		}else if("3".equals(business.getState())){
			image_view_state_indicator.setImageResource(R.drawable.djq_jingxinzhong);
		}else{
			image_view_state_indicator.setImageResource(R.drawable.djq_yijieshu);
		}
		text_view_coupon_state_desc.setText(business.getActivitytip());
		text_view_title.setText(business.getSuppliername());
		// Each fill replaces any earlier listener on these header links, so repeated fills do not
		// stack handlers.
		text_view_faquan_jilu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), DjqDistributeListActivity.class);
				intent.putExtra("id", strId);
				startActivity(intent);
			}
		});
		text_view_yongquanxiaofei.setText(business.getUsecouponamt());
		text_view_yongquanshishou.setText(business.getUsereceiptsamt());
		text_view_yongquanyouhui.setText(business.getUsefavourableamt());
		text_view_yiyongquan.setText(business.getDoleuse());
		text_view_yilingquan.setText(business.getUsed());
		text_view_shengyuquan.setText(business.getRemainderuse());
		text_view_chakan_yongyuan_dingdan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), DjqOrderListActivity.class);
				intent.putExtra("id", strId);
				startActivity(intent);
			}
		});
		
		// The bottom bar follows the same state split as the indicator. For "2" only close shows,
		// between the outer dividers. For "3" both actions show, split by the middle divider.
		// Otherwise only re-post shows, between the outer dividers.
		if("2".equals(business.getState())){
			view_coupon_opts_divider_left.setVisibility(View.VISIBLE);
			view_coupon_opts_divider_right.setVisibility(View.VISIBLE);
			view_coupon_opts_divider_middle.setVisibility(View.GONE);
			
			text_view_post_coupon_again.setVisibility(View.GONE);
			text_view_close_coupon.setVisibility(View.VISIBLE);
		}else if("3".equals(business.getState())){
			view_coupon_opts_divider_left.setVisibility(View.GONE);
			view_coupon_opts_divider_right.setVisibility(View.GONE);
			view_coupon_opts_divider_middle.setVisibility(View.VISIBLE);
			
			text_view_post_coupon_again.setVisibility(View.VISIBLE);
			text_view_close_coupon.setVisibility(View.VISIBLE);
		}else{
			view_coupon_opts_divider_left.setVisibility(View.VISIBLE);
			view_coupon_opts_divider_right.setVisibility(View.VISIBLE);
			view_coupon_opts_divider_middle.setVisibility(View.GONE);
			
			text_view_post_coupon_again.setVisibility(View.VISIBLE);
			text_view_close_coupon.setVisibility(View.GONE);
		}
		
	}
	
	
	private void performRequestGetDetail(){
		// A missing supplier id is sent as an empty string rather than skipping the request.
		SharedPreferences prefs = Prefs.from(getActivity()).sp();
		GetCouponDetailRequest request = new GetCouponDetailRequest(getActivity());
		request.setSupplierid(prefs.getString("prefs_str_supplierid", ""));
		request.setActivityid(strId);
		RequestManager.getInstance().doRequest(getActivity(), request, new ResponseListener<GetCouponDetailResponse>() {
			@Override
			public void onResponse(GetCouponDetailResponse response) {
				handleResponseGetDetail(response);
			}

		});
	}
	
	/**
	 * On success the business is stored and the chain continues with the loading view still
	 * visible. On failure the loading view is hidden and a toast shows the server text, or the
	 * network-error string when that text is empty. The list stays hidden, so the screen is left
	 * blank.
	 */
	private void handleResponseGetDetail(GetCouponDetailResponse response){
		if (response != null) {
			if ("0".equals(response.getRet())
					&& response.getBusiness() != null) {
				
				mDjqInfo = response.getBusiness();
				
				performRequestGetActiveSupplierTotal();
			}else{
				layout_loading.setVisibility(View.GONE);
				String txt = response.getTxt();
				if (TextUtils.isEmpty(txt)) {
					txt = getString(R.string.str_netError);
				}
				Tools.toast(getActivity(), txt);
			}
		}else{
			layout_loading.setVisibility(View.GONE);
			Tools.toast(getActivity(), getString(R.string.str_netError));
		}
	}
	
	private void performRequestGetActiveSupplierTotal(){
		SharedPreferences prefs = Prefs.from(getActivity()).sp();
		GetActiveSupplierTotalRequest request = new GetActiveSupplierTotalRequest(getActivity());
		request.setSupplierid(prefs.getString("prefs_str_supplierid", ""));
		request.setActivityid(strId);
		RequestManager.getInstance().doRequest(getActivity(), request, new ResponseListener<GetActiveSupplierTotalResponse>() {
			@Override
			public void onResponse(GetActiveSupplierTotalResponse response) {
				handleResponseGetActiveSupplierTotal(response);
			}

		});
	}
	
	private void handleResponseGetActiveSupplierTotal(GetActiveSupplierTotalResponse response){
		// Hidden before checking the result, so the loading view goes away on success, on server
		// error and on a null response alike.
		layout_loading.setVisibility(View.GONE);
		if (response != null) {
			if ("0".equals(response.getRet())
					&& response.getBusiness() != null) {
				
				// The list and header are revealed only here. The shop rows are requested after
				// the header is filled, so the header never waits on them.
				list_view.setVisibility(View.VISIBLE);
				fillHeaderViewData(response.getBusiness());
				
				performRequestGetActiveShopTotal();
			}else{
				String txt = response.getTxt();
				if (TextUtils.isEmpty(txt)) {
					txt = getString(R.string.str_netError);
				}
				Tools.toast(getActivity(), txt);
			}
		}else{
			Tools.toast(getActivity(), getString(R.string.str_netError));
		}
	}
	
	private void performRequestGetActiveShopTotal(){
		SharedPreferences prefs = Prefs.from(getActivity()).sp();
		GetActiveShopTotalRequest request = new GetActiveShopTotalRequest(getActivity());
		request.setSupplierid(prefs.getString("prefs_str_supplierid", ""));
		request.setActivityid(strId);
		RequestManager.getInstance().doRequest(getActivity(), request, new ResponseListener<GetActiveShopTotalResponse>() {
			@Override
			public void onResponse(GetActiveShopTotalResponse response) {
				handleResponseGetActiveShopTotal(response);
			}

		});
	}
	
	private void handleResponseGetActiveShopTotal(GetActiveShopTotalResponse response){
		// A null response or non-"0" ret shows a toast and leaves any previous rows in place.
		if (response != null) {
			if ("0".equals(response.getRet())) {
				
				// Success replaces all rows; a null business list leaves the list empty, showing
				// just the header.
				listData.clear();
				if(response.getBusiness() != null){
					listData.addAll(response.getBusiness());
				}
				
				listAdapter.notifyDataSetChanged();
				
			}else{
				String txt = response.getTxt();
				if (TextUtils.isEmpty(txt)) {
					txt = getString(R.string.str_netError);
				}
				Tools.toast(getActivity(), txt);
			}
		}else{
			Tools.toast(getActivity(), getString(R.string.str_netError));
		}
	}
	
	/**
	 * Opens a full-width bottom sheet with a slide animation. Each close option dismisses the
	 * sheet before sending its close type ("1" or "2"). Cancel, back or a touch outside only
	 * dismisses it.
	 */
	private void showDialogClosecoupon() {
		final ResourceDialog dialog = ResourceDialog.Builder.from(getActivity())
				.setContentView(R.layout.dialog_djq_close_coupon).setGravity(Gravity.BOTTOM)
				.setLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
				.setAnimationResourceId(R.style.MyAnimBottom)
				.create();
		TextView text_view_cancel = (TextView) dialog.findViewById(R.id.text_view_cancel);
		text_view_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		TextView text_view_close_type_1 = (TextView) dialog.findViewById(R.id.text_view_close_type_1);
		text_view_close_type_1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				performRequestClosecoupon("1");
			}
		});
		
		TextView text_view_close_type_2 = (TextView) dialog.findViewById(R.id.text_view_close_type_2);
		text_view_close_type_2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				performRequestClosecoupon("2");
			}
		});
		
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	/**
	 * The close type is passed through unchanged from the dialog option that was tapped.
	 */
	private void performRequestClosecoupon(String closeType){
		SharedPreferences prefs = Prefs.from(getActivity()).sp();
		CloseCouponRequest request = new CloseCouponRequest(getActivity());
		request.setSupplierid(prefs.getString("prefs_str_supplierid", ""));
		request.setActivityid(strId);
		request.setClosetype(closeType);
		RequestManager.getInstance().doRequest(getActivity(), request, new ResponseListener<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse response) {
				handleResponseClosecoupon(response);
			}

		});
	}
	
	private void handleResponseClosecoupon(BaseResponse response){
		if (response != null) {
			// On success a fixed toast is shown and the host activity is finished, so this screen
			// closes instead of refreshing.
			if ("0".equals(response.getRet())) {
				Tools.toast(getActivity(), "已结束");
				getActivity().finish();
			}else{
				// Any other ret toasts the server text, or the network-error string when it is
				// empty, and keeps the screen open.
				String txt = response.getTxt();
				if (TextUtils.isEmpty(txt)) {
					txt = getString(R.string.str_netError);
				}
				Tools.toast(getActivity(), txt);
			}
		}else{
			Tools.toast(getActivity(), getString(R.string.str_netError));
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// ListView positions count the header view, so the header count is subtracted. With one
		// header, tapping position 3 gives row index 2, and tapping the header gives -1, which the
		// range check ignores.
		int index= position - list_view.getHeaderViewsCount();
		if(index < 0 || index >= listData.size()){
			return;
		}
		
		ShopInfo shopInfo = listData.get(index);
		Intent intent = new Intent(getActivity(), DjqDistributeListActivity.class);
		intent.putExtra("id", strId);
		// The row's shop id narrows the opened distribution list to that shop; the header link
		// opens the same activity without it.
		intent.putExtra("shopId", shopInfo.getShopid());
		startActivity(intent);
		
	}

	@Override
	public void onClick(View v) {
		// Only the two bottom action texts are dispatched here by view id; the header links use
		// their own anonymous listeners.
		int id = v.getId();
		if (id == R.id.text_view_close_coupon) {
			showDialogClosecoupon();
		} else if (id == R.id.text_view_post_coupon_again) {
			// The intent is built every time, but it is started only once the detail data has
			// loaded, carrying it as the "item" extra.
			Intent intent = new Intent(getActivity(), DjqCreateFirstActivity.class);
			if(mDjqInfo != null){
				intent.putExtra("item", mDjqInfo);
				startActivity(intent);
			}
		}
	}
	
}
