/*
 * Shows day-grouped orders in a PinnedHeaderExpandableListView. It is fed either by order-list day
 * totals with their orders, or, through the second constructor, by summary days alone with no
 * children. Each constructor sets only one group source, and the getters check for null and range,
 * returning null or 0 instead of reading a missing list. Group rows and the pinned header turn an
 * order-list day into the summary type with daySums, so both sources render through one path.
 * Header state and group click status work as a position lookup plus a sparse map that defaults to
 * 0.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetMonthOptOrderListResponse;
import com.quasarel.simple.mantransaction.order.response.GetsumordlistResponse;
import com.quasarel.simple.view.PinnedHeaderExpandableListView;

import java.util.List;

/**
 * 我的订单适配器
 */
public class OrderMainAdapter1 extends BaseExpandableListAdapter implements
		PinnedHeaderExpandableListView.HeaderAdapter {

	/**
	 * Set only by the first constructor; when non-null, getGroupCount and getGroup use it before
	 * configGroupData.
	 */
	private List<GetMonthOptOrderListResponse.TotalDaydata> groupData;
	/**
	 * Set only by the second constructor, and used for groups when groupData is null.
	 */
	private List<GetsumordlistResponse.TotalDaydata> configGroupData;
	/**
	 * Null after the second constructor, which leaves every group without children.
	 */
	private List<List<GetMonthOptOrderListResponse.Data>> childrenData;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Per-group click status from the list view; unset groups read back as 0.
	 */
	private SparseIntArray groupStatusMap = new SparseIntArray();
	private SharedPreferences settings;
	private PinnedHeaderExpandableListView listView;

	/**
	 * Fills groupData and childrenData and leaves configGroupData null; the group rows then show
	 * groupData's days.
	 */
	public OrderMainAdapter1(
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

	/**
	 * Keeps summary days only: groupData and childrenData stay null, so getGroupCount returns the
	 * summary's size and getChildrenCount returns 0 for every group.
	 */
	public OrderMainAdapter1(
			List<GetsumordlistResponse.TotalDaydata> groupData,
			Context context, PinnedHeaderExpandableListView listView) {
		this.configGroupData = groupData;
		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
		settings = context.getSharedPreferences(
				"wwtPrefs", Context.MODE_PRIVATE);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null for a missing child list or for a position past either list's end, instead
		// of throwing; a negative group position still reaches List.get.
		if (childrenData == null || childrenData.size() <= groupPosition
				|| childrenData.get(groupPosition).size() <= childPosition) {
			return null;
		} else
			return childrenData.get(groupPosition).get(childPosition);// 获取child
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Only null data is guarded; a group position past childrenData's end still throws from
		// List.get.
		if (childrenData != null)
			return childrenData.get(groupPosition).size();// 获取child数量
		else
			return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// groupData wins when both are set, though neither constructor sets both.
		if (groupData != null && groupData.size() > groupPosition) {
			return groupData.get(groupPosition);// 分组名称
		} else if (configGroupData != null
				&& configGroupData.size() > groupPosition) {
			return configGroupData.get(groupPosition);// 分组名称
		} else {
			return null;
		}
	}

	@Override
	public int getGroupCount() {
		// Returns 0 when neither source is set, which leaves the list empty.
		if (groupData != null) {
			return groupData.size();// 组数
		} else if (configGroupData != null) {
			return configGroupData.size();// 组数
		} else {
			return 0;
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The new holder is replaced by the tag's holder when the row is recycled.
		GroupViewHolder holder = new GroupViewHolder();
		if (convertView != null) {
			holder = (GroupViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.pinned_group, null);
			holder.iv = (ImageView) convertView
					.findViewById(R.id.jiantou_image);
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

		// Group rows read configGroupData; the first constructor leaves it null, and its groupData days
		// carry the same totals.
		GetsumordlistResponse.TotalDaydata daydata = configGroupData != null ? configGroupData.get(groupPosition)
				: daySums(groupData.get(groupPosition));// 获取组的数据源
		if (isExpanded) {
			holder.iv.setImageResource(R.drawable.xiala_jt_up);
			holder.splitView.setVisibility(View.GONE);
		} else {
			holder.iv.setImageResource(R.drawable.xiala_jt_down);
			holder.splitView.setVisibility(View.VISIBLE);
		}
		String date = daydata.getDate();
		// Keeps the first 10 characters, so a yyyy-MM-dd HH:mm:ss value shows as yyyy-MM-dd. A
		// shorter date throws StringIndexOutOfBoundsException, and a null date throws
		// NullPointerException.
		holder.date.setText(date.substring(0, 10));
		holder.datedesc.setText(daydata.getDatedesc());
		holder.ordercount.setText(daydata.getOrdercount());
		holder.orderamount.setText("￥" + daydata.getOrderamount());
		holder.receivedamount.setText("￥" + daydata.getReceivedamount());
		// Only the exact description 今天 selects the jt background; null or other text gets ps.
		if (daydata.getDatedesc() != null && daydata.getDatedesc().equals("今天"))
			holder.dateBg.setImageResource(R.drawable.jt);
		else
			holder.dateBg.setImageResource(R.drawable.ps);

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
		// Inflates pinned_child once and caches its views in the tag; a recycled row reuses that
		// holder, and no order fields are bound here.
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
			holder.noVerify = (TextView) convertView.findViewById(R.id.bt_no_verify);
			holder.yesVerify = (TextView) convertView.findViewById(R.id.bt_yes_verify);
			convertView.setTag(holder);
		}
		return convertView;
	}

	@Override
	public void configureHeader(View header, int groupPosition,
			int childPosition, int alpha) {
		// Looks the header's views up again on every call. It points the arrow up but, unlike
		// getGroupView, does not change its visibility or touch the split line.
		GroupViewHolder holder = new GroupViewHolder();
		holder.iv = (ImageView) header.findViewById(R.id.jiantou_image);
		holder.date = (TextView) header.findViewById(R.id.date);
		holder.datedesc = (TextView) header.findViewById(R.id.datedesc);
		holder.ordercount = (TextView) header.findViewById(R.id.ordercount);
		holder.orderamount = (TextView) header.findViewById(R.id.orderamount);
		holder.receivedamount = (TextView) header
				.findViewById(R.id.receivedamount);
		holder.dateBg = (ImageView) header.findViewById(R.id.date_bg);
		GetsumordlistResponse.TotalDaydata daydata = configGroupData != null ? configGroupData.get(groupPosition)
				: daySums(groupData.get(groupPosition));// 获取组的数据源
		holder.iv.setImageResource(R.drawable.xiala_jt_up);
		String date = daydata.getDate();
		// substring(5) drops the first five characters, so a yyyy-MM-dd value becomes MM-dd,
		// unlike the group row's first-10-character form; a date shorter than 5 characters throws.
		date = date.substring(5);
		holder.date.setText(date);
		holder.datedesc.setText(daydata.getDatedesc());
		holder.ordercount.setText(daydata.getOrdercount());
		// Amounts are set as given, without the ￥ prefix the group row adds.
		holder.orderamount.setText(daydata.getOrderamount());
		holder.receivedamount.setText(daydata.getReceivedamount());
		if (daydata.getDatedesc() != null && daydata.getDatedesc().equals("今天"))
			holder.dateBg.setImageResource(R.drawable.jt);
		else
			holder.dateBg.setImageResource(R.drawable.ps);

	}

	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		// Either position negative hides the header (0). On a group's last child it returns 2:
		// with 4 children, childPosition 3 gives 2 and 0 to 2 give 1. A second-constructor group
		// has 0 children, so any childPosition of 0 or more gives 1.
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
		// SparseIntArray.put overwrites any earlier status for this group.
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
	 * A day of the order list as the summary's day, for the group rows and the pinned header.
	 */
	private static GetsumordlistResponse.TotalDaydata daySums(GetMonthOptOrderListResponse.TotalDaydata day) {
		// Copies only the five fields the group row and header display into a new summary object;
		// no other field of it is set here.
		GetsumordlistResponse.TotalDaydata sums = new GetsumordlistResponse.TotalDaydata();
		sums.setDate(day.getDate());
		sums.setDatedesc(day.getDatedesc());
		sums.setOrdercount(day.getOrdercount());
		sums.setOrderamount(day.getOrderamount());
		sums.setReceivedamount(day.getReceivedamount());
		return sums;
	}

	/**
	 * Cached views of pinned_group; splitView is filled only in getGroupView.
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
	 * Cached views of pinned_child, filled when a row is inflated and reused through the tag.
	 */
	private class ChildViewHolder {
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
		private TextView noVerify; // 未核销
		private TextView yesVerify; // 已核销
	}
}
