/*
 * Feeds a PinnedHeaderExpandableListView with orders grouped by day. Each group is one day's
 * totals from groupData, and its children are that day's orders from the list at the same index in
 * childrenData, so the two lists must match in length and order. getGroupView and getChildView
 * build rows through view holders kept in each view's tag. configureHeader fills the pinned header
 * with the same day fields as the group row. getHeaderState and the group click status calls
 * answer the list view's questions about the pinned header, and the stored flag prefs_str_ischeck
 * decides whether order rows may show verify buttons.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetMonthOptOrderListResponse;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.PinnedHeaderExpandableListView;

import java.util.List;

/**
 * 我的订单适配器
 */
public class OrderMainAdapter extends BaseExpandableListAdapter implements
		PinnedHeaderExpandableListView.HeaderAdapter {

	/**
	 * Day totals, one per group; index i pairs with childrenData.get(i).
	 */
	private List<GetMonthOptOrderListResponse.TotalDaydata> groupData;
	/**
	 * Orders per day: the outer list is indexed by group position and each inner list by child
	 * position, and the getters below do no bounds checks.
	 */
	private List<List<GetMonthOptOrderListResponse.Data>> childrenData;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Click status per group position as set by the list view; positions never set read back as 0.
	 */
	private SparseIntArray groupStatusMap = new SparseIntArray();
	/**
	 * Opened once in the constructor from the private wwtPrefs file, then read on every child bind
	 * for the prefs_str_ischeck flag.
	 */
	private SharedPreferences settings;
	/**
	 * Used only by getHeaderState to ask whether a group is expanded.
	 */
	private PinnedHeaderExpandableListView listView;
	/**
	 * Stores the given lists as they are. The context must be a BaseActivity whenever an order row
	 * offers the unverified button, because that button's click casts it.
	 */
	public OrderMainAdapter(
			List<List<GetMonthOptOrderListResponse.Data>> childrenData,
			List<GetMonthOptOrderListResponse.TotalDaydata> groupData,
			Context context, PinnedHeaderExpandableListView listView) {
		this.groupData = groupData;
		this.childrenData = childrenData;
		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
		settings = context.getSharedPreferences(
				"wwtPrefs", Context.MODE_PRIVATE);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childrenData.get(groupPosition).get(childPosition);// 获取child
	}

	/**
	 * Every group and child gets id 0 and hasStableIds returns false, so the list cannot tell rows
	 * apart by id.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childrenData.get(groupPosition).size();// 获取child数量
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupData.get(groupPosition);// 分组名称
	}

	@Override
	public int getGroupCount() {
		return groupData.size();// 组数
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new holder is made on each call but is replaced by the tag's holder when a row is
		// recycled, so a recycled view must come from this method or the tag cast fails.
		GroupViewHolder holder = new GroupViewHolder();
		if (convertView != null) {
			holder = (GroupViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.pinned_group, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.jiantou_image);
			holder.splitView = convertView.findViewById(R.id.split_view);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.datedesc = (TextView) convertView
					.findViewById(R.id.datedesc);
			holder.ordercount = (TextView) convertView
					.findViewById(R.id.ordercount);
			holder.orderamount = (TextView) convertView
					.findViewById(R.id.orderamount);
			holder.receivedamount = (TextView) convertView
					.findViewById(R.id.receivedamount);
			holder.dateBg = (ImageView) convertView.findViewById(R.id.date_bg);
			convertView.setTag(holder);
		}

		GetMonthOptOrderListResponse.TotalDaydata daydata = (GetMonthOptOrderListResponse.TotalDaydata) getGroup(groupPosition);// 获取组的数据源
		// Expanded groups hide the split line so the group joins its first child; collapsed groups
		// show it.
		if(isExpanded){
			holder.iv.setImageResource(R.drawable.xiala_jt_up);
			holder.splitView.setVisibility(View.GONE);
		}else{
			holder.iv.setImageResource(R.drawable.xiala_jt_down);
			holder.splitView.setVisibility(View.VISIBLE);
		}
		holder.date.setText(daydata.getDate());
		holder.datedesc.setText(daydata.getDatedesc());
		holder.ordercount.setText(daydata.getOrdercount());
		// Amounts get the ￥ prefix by string concatenation, so a null amount prints as ￥null.
		holder.orderamount.setText("￥" + daydata.getOrderamount());
		holder.receivedamount.setText("￥" + daydata.getReceivedamount());
		// Only the exact description 今天 picks the jt background; null or any other text gets ps.
		if (daydata.getDatedesc() != null && daydata.getDatedesc().equals("今天"))
			holder.dateBg.setImageResource(R.drawable.jt);
		else
			holder.dateBg.setImageResource(R.drawable.ps);
		
		// The arrow image is set above but then always hidden, so only the split line reflects the
		// expanded state.
		holder.iv.setVisibility(View.GONE);
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;// 子条目是否可以选中
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Reuses the holder the same way getGroupView does: a recycled row's tag replaces the new
		// holder.
		ChildViewHolder holder = new ChildViewHolder();
		if (convertView != null) {
			holder = (ChildViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.pinned_child, null);
			holder.confirmcode = (TextView) convertView
					.findViewById(R.id.confirmcode);
			holder.confirmcodeTag = (TextView) convertView
					.findViewById(R.id.confirmcode_tag);
			holder.isusedrate = (TextView) convertView
					.findViewById(R.id.isusedrate);
			holder.orderstatusdesc = (TextView) convertView
					.findViewById(R.id.orderstatusdesc);
			holder.paytype = (ImageView) convertView
					.findViewById(R.id.paytype);
			holder.opttime = (TextView) convertView
					.findViewById(R.id.opttime);
			holder.orderamount = (TextView) convertView
					.findViewById(R.id.orderamount);
			holder.orderamountTag = (TextView) convertView
					.findViewById(R.id.orderamount_tag);
			holder.receivedamount = (TextView) convertView
					.findViewById(R.id.receivedamount);
			holder.receivedamountTag = (TextView) convertView
					.findViewById(R.id.receivedamount_tag);
			holder.deals = (TextView) convertView
					.findViewById(R.id.deals);
			holder.discount = (TextView) convertView
					.findViewById(R.id.discount);
			holder.check_layout = (LinearLayout) convertView.findViewById(R.id.check_layout);
			holder.noVerify = (TextView) convertView.findViewById(R.id.bt_no_verify);
			holder.yesVerify = (TextView) convertView.findViewById(R.id.bt_yes_verify);
			convertView.setTag(holder);
		}
		
		// Stripes restart in every group because childPosition counts from 0 inside each group:
		// positions 0, 2 and 4 get 0xffeeeeee, while 1 and 3 get 0xfff4f4f4.
		if (childPosition % 2 ==0) {
			convertView.setBackgroundColor(0xffeeeeee); 
		} else {
			convertView.setBackgroundColor(0xfff4f4f4);
		}
		
		final GetMonthOptOrderListResponse.Data data = childrenData.get(
				groupPosition).get(childPosition);// 获取子的数据
		holder.confirmcode.setText(data.getConfirmcode());

		// The used-rate badge shows for any non-empty value other than the text "0"; null, "" and
		// "0" hide it. Both branches set visibility because a recycled row keeps whatever the
		// previous order set.
		if (!TextUtils.isEmpty(data.getIsusedrate())
				&& !"0".equals(data.getIsusedrate())) {
			holder.isusedrate.setVisibility(View.VISIBLE);
		} else
			holder.isusedrate.setVisibility(View.GONE);

		holder.orderstatusdesc.setText(data.getOrderstatusdesc());
		holder.opttime.setText(data.getOpttime());
		holder.orderamount.setText("￥" + data.getOrderamount());
		holder.receivedamount.setText("￥" + data.getReceivedamount());
		
		// Null or empty amounts fall back to ￥0.00 instead of printing ￥null.
		if (!TextUtils.isEmpty(data.getFavourableamt())){
			holder.deals.setText("￥" + data.getFavourableamt());
		}else {
			holder.deals.setText("￥0.00");
		}
		if (!TextUtils.isEmpty(data.getPrepaidamt())){
			holder.discount.setText("￥" + data.getPrepaidamt());
		}else {
			holder.discount.setText("￥0.00");
		}
		
		// Final copies so the click listener can pass both buttons, along with the order id, to
		// ordercheckout.
		final TextView yesBt = holder.yesVerify;
		final TextView noBt = holder.noVerify;
		
		// Hidden on every bind, whatever the flags below say.
		holder.check_layout.setVisibility(View.GONE);
		
		//根据isCheck设置，来判断是否显示或隐藏核销按钮
		if(!"1".equals(settings.getString("prefs_str_ischeck", "1"))) {
			// A missing prefs_str_ischeck counts as "1"; any other stored value hides both buttons
			// for every order. With the flag on, ischeck "0" shows only the unverified button, "1"
			// shows only the verified one, and anything else shows neither.
			holder.noVerify.setVisibility(View.GONE);
			holder.yesVerify.setVisibility(View.GONE);
		} else if("0".equals(data.getIscheck())){
			holder.noVerify.setVisibility(View.VISIBLE);
			// The listener is replaced on each bind, so a recycled row always acts on its current
			// order.
			holder.noVerify.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((BaseActivity) context).ordercheckout(data.getOrderid(),
							yesBt, noBt);
				}
			});
			holder.yesVerify.setVisibility(View.GONE);
		}else if("1".equals(data.getIscheck())){
			holder.noVerify.setVisibility(View.GONE);
			holder.yesVerify.setVisibility(View.VISIBLE);
		}else{
			holder.noVerify.setVisibility(View.GONE);
			holder.yesVerify.setVisibility(View.GONE);
		}
		
		//判断订单状态
		if("14".equals(data.getOrderstatus())) {
			// Order status "14" draws every label, value and the verified button in 0xffacacac.
			// Any other status uses the darker colours and the theme's main style colour for the
			// status text. Both branches set every colour because rows are recycled.
			holder.confirmcodeTag.setTextColor(0xffacacac);
			holder.confirmcode.setTextColor(0xffacacac);
			holder.isusedrate.setTextColor(0xffacacac);
			holder.orderstatusdesc.setTextColor(0xffacacac);
			// Pay types "1", "2" and "4" each get their own icon, and any other value, null
			// included, falls to the balance icon; both status branches use the same light icons.
			if ("1".equals(data.getPaytype())) { // 支付宝
				holder.paytype.setImageResource(R.drawable.zfb_light);
			} else if ("2".equals(data.getPaytype())) { // 微信
				holder.paytype.setImageResource(R.drawable.wx_light);
			} else if ("4".equals(data.getPaytype())) { // 云闪付
				holder.paytype.setImageResource(R.drawable.yun_shan_fu_light);
			} else { // 余额
				holder.paytype.setImageResource(R.drawable.yue_light);
			}
			holder.opttime.setTextColor(0xffacacac);
			holder.orderamountTag.setTextColor(0xffacacac);
			holder.orderamount.setTextColor(0xffacacac);
			holder.receivedamountTag.setTextColor(0xffacacac);
			holder.receivedamount.setTextColor(0xffacacac);
			holder.yesVerify.setTextColor(0xffacacac);
		} else {
			holder.confirmcodeTag.setTextColor(0xff646464);
			holder.confirmcode.setTextColor(0xff161718);
			holder.isusedrate.setTextColor(0xffffffff);
			// The colour is read through WoApplication's context, not the adapter's context.
			holder.orderstatusdesc.setTextColor(WoApplication.getContext().getResources()
					.getColor(R.color.main_style_color));
			if ("1".equals(data.getPaytype())) { // 支付宝
				holder.paytype.setImageResource(R.drawable.zfb_light);
			} else if ("2".equals(data.getPaytype())) { // 微信
				holder.paytype.setImageResource(R.drawable.wx_light);
			} else if ("4".equals(data.getPaytype())) { // 云闪付
				holder.paytype.setImageResource(R.drawable.yun_shan_fu_light);
			} else { // 余额 
				holder.paytype.setImageResource(R.drawable.yue_light);
			}
			holder.opttime.setTextColor(0xff646464);
			holder.orderamountTag.setTextColor(0xff646464);
			holder.orderamount.setTextColor(0xff646464);
			holder.receivedamountTag.setTextColor(0xff646464);
			holder.receivedamount.setTextColor(0xff646464);
			holder.yesVerify.setTextColor(0xff646464);
		}
		return convertView;
	}
	@Override
	public void configureHeader(View header, int groupPosition,
			int childPosition, int alpha) {
		// Looks the header's views up again on every call instead of caching a holder, and hides
		// the whole arrow layout. It repeats the group row's text and the 今天 background rule for
		// the given group, and ignores childPosition and alpha.
		GroupViewHolder holder = new GroupViewHolder();
		holder.iv = (ImageView) header.findViewById(R.id.jiantou_image);
		holder.date = (TextView) header.findViewById(R.id.date);
		holder.datedesc = (TextView) header
				.findViewById(R.id.datedesc);
		holder.ordercount = (TextView) header
				.findViewById(R.id.ordercount);
		holder.orderamount = (TextView) header
				.findViewById(R.id.orderamount);
		holder.receivedamount = (TextView) header
				.findViewById(R.id.receivedamount);
		holder.dateBg = (ImageView) header.findViewById(R.id.date_bg);
		
		header.findViewById(R.id.jiantou_layout).setVisibility(View.GONE);
		
		GetMonthOptOrderListResponse.TotalDaydata daydata = (GetMonthOptOrderListResponse.TotalDaydata) getGroup(groupPosition);// 获取组的数据源
		
		holder.iv.setImageResource(R.drawable.xiala_jt_up);
		
		holder.date.setText(daydata.getDate());
		holder.datedesc.setText(daydata.getDatedesc());
		holder.ordercount.setText(daydata.getOrdercount());
		holder.orderamount.setText("￥" + daydata.getOrderamount());
		holder.receivedamount.setText("￥" + daydata.getReceivedamount());
		if (daydata.getDatedesc() != null && daydata.getDatedesc().equals("今天"))
			holder.dateBg.setImageResource(R.drawable.jt);
		else
			holder.dateBg.setImageResource(R.drawable.ps);

	}
	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		// Either position negative hides the header (0). Otherwise the last child gives 2: for a
		// group with 3 children, childPosition 2 returns 2, while 0 or 1 return 1.
		if (groupPosition >= 0 && childPosition >= 0) {
			final int childCount = getChildrenCount(groupPosition);
			if (childPosition == childCount - 1) {
				return 2; // 被顶上去
			} else if (childPosition == -1
					&& !listView.isGroupExpanded(groupPosition)) {
				return 0; // 隐藏
			} else {
				return 1; // 显示
			}
		} else {
			return 0;
		}
	}
	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		// SparseIntArray.put overwrites any earlier status for the same group.
		groupStatusMap.put(groupPosition, status);
	}
	@Override
	public int getGroupClickStatus(int groupPosition) {
		// indexOfKey tells an unset group from one stored as 0, though both return 0.
		if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
			return groupStatusMap.get(groupPosition);
		} else {
			return 0;
		}
	}

	/**
	 * Cached views of pinned_group; splitView is filled only in getGroupView, never in
	 * configureHeader.
	 */
	private class GroupViewHolder {
		private ImageView iv; // 箭头
		private TextView date;// 日期
		private TextView datedesc;// 日期描述
		private TextView ordercount;// 订单数量
		private TextView orderamount;// 订单总额
		private TextView receivedamount;// 实际总额
		private ImageView dateBg;// 时间背景
		private View splitView;
	}

	/**
	 * Cached views of pinned_child, looked up once when a row is inflated and reused through the
	 * view tag.
	 */
	private class ChildViewHolder {
		private LinearLayout check_layout; // 核销按钮布局
		private TextView confirmcodeTag; // 订单号标签
		private TextView confirmcode; // 订单号
		private TextView isusedrate; // 已消费百分比
		private TextView orderstatusdesc; // 订单状态描述
		private ImageView paytype; // 支付类型
		private TextView opttime; // 支付时间
		private TextView orderamountTag; // 订单金额标签
		private TextView orderamount; // 订单金额
		private TextView receivedamountTag; // 实收金额标签
		private TextView receivedamount; // 实收金额
		private TextView deals; // 优惠
		private TextView discount; // 折扣
		private TextView noVerify; //未核销
		private TextView yesVerify; //已核销
	}
}
