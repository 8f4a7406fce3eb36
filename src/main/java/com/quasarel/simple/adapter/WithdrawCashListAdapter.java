/*
 * Feeds a pinned-header expandable list of withdrawals. Groups 0 and 1 show a summary of three
 * amounts and the payee bank, and groups from 2 on are month sections whose rows are single
 * withdrawals. Values come from the WithdrawCashListActivity passed as context, whose response,
 * nomsg, monthdescMap and preferences are read directly, so the context must be that activity.
 * PinnedHeaderExpandableListView2 calls getHeaderState, configureHeader and the click-status
 * methods to drive its pinned month header. Every group and child view is freshly inflated and
 * tagged with a "group,child" string.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.quasarel.simple.dataservice.response.GetShopSettlementListResponse;
import com.quasarel.simple.entity.Withdraw;
import com.quasarel.simple.mantransaction.main.WebActivity;
import com.quasarel.simple.mantransaction.main.WithdrawCashListActivity;
import com.quasarel.simple.utils.StringUtils;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.PinnedHeaderExpandableListView2;

import java.util.List;

public class WithdrawCashListAdapter extends BaseExpandableListAdapter implements
        PinnedHeaderExpandableListView2.HeaderAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Outer index is the group position. The inner list sizes of groups 0 and 1 set how many
	 * summary rows appear, since each child there renders the same summary.
	 */
	private List<List<Withdraw>> childrenData;
	private List<String> groupData;
	private PinnedHeaderExpandableListView2 listView;
	private SparseIntArray groupStatusMap = new SparseIntArray();
	
	public WithdrawCashListAdapter(List<List<Withdraw>> childrenData,
	                               List<String> groupData, Context context,
	                               PinnedHeaderExpandableListView2 listView) {
		this.groupData = groupData;
		this.childrenData = childrenData;
		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childrenData.get(groupPosition).get(childPosition);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		return childrenData.get(groupPosition).size();
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return groupData.get(groupPosition);
	}
	
	@Override
	public int getGroupCount() {
		return groupData.size();
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
	                         View convertView, ViewGroup parent) {
		View view = null;
		// Group 0 keeps its header section hidden.
		if (groupPosition == 0) {
			view = inflater.inflate(R.layout.pinned_group_withdrawcash_list, null);
			view.findViewById(R.id.group).setVisibility(View.GONE);
		} else if (groupPosition == 1) {
			// When the activity's nomsg is empty, group 1 shows the standard header. Otherwise it
			// uses the alternate layout, with nomsg in nolistinfo.
			String nomsg = ((WithdrawCashListActivity) context).nomsg;
			if (TextUtils.isEmpty(nomsg)) {
				view = inflater.inflate(R.layout.pinned_group_withdrawcash_list, null);
				view.findViewById(R.id.group).setVisibility(View.VISIBLE);
			} else {
				view = inflater.inflate(R.layout.pinned_group_withdrawcash_list_null, null);
				View group = view.findViewById(R.id.group);
				TextView title = (TextView) view.findViewById(R.id.nolistinfo);
				title.setText(nomsg);
				group.setVisibility(View.VISIBLE);
			}
		} else {
			view = inflater.inflate(R.layout.pinned_group1_withdrawcash_list, null);
			TextView textView = (TextView) view.findViewById(R.id.month_view);
			// Month groups look up their label in monthdescMap by the group string; a missing key
			// shows an empty label.
			String key = (String) getGroup(groupPosition);
			textView.setText(StringUtils.getNoNullStr(((WithdrawCashListActivity) context).monthdescMap.get(key)));
		}
		// The -1 child part marks a group row, so group 3 is tagged "3,-1".
		view.setTag(groupPosition + "," + -1);
		return view;
	}
	
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	@Override
	public void configureHeader(View header, int groupPosition, int childPosition,
	                            int alpha) {
		// Uses the same key and map as getGroupView, so the pinned header matches the label of the
		// group it covers.
		String key = (String) getGroup(groupPosition);
		String value = ((WithdrawCashListActivity) context).monthdescMap.get(key);
		((TextView) header.findViewById(R.id.month_view)).setText(StringUtils.getNoNullStr(value));
	}
	
	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		// Groups 0 and 1 give 0. Then the last child gives 2, the header row of a collapsed group
		// gives 3, and anything else gives 4. With 4 children, child 3 gives 2 and child 1 gives
		// 4. A group with no children gives 2 for its header row, since childrenCount - 1 is -1.
		if (groupPosition < 2) {
			return 0;
		}
		
		final int childrenCount = getChildrenCount(groupPosition);
		if (childPosition == childrenCount - 1) {
			return 2;
		} else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
			return 3;
		} else {
			return 4;
		}
	}
	
	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		groupStatusMap.put(groupPosition, status);
	}
	
	@Override
	public int getGroupClickStatus(int groupPosition) {
		// A group whose status was never set reads as 0.
		if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
			return groupStatusMap.get(groupPosition);
		} else {
			return 0;
		}
	}
	
	private class Child1ViewHolder {
		
		private TextView withdrawcash_ok;
		private TextView withdrawcash_go;
		private TextView withdrawcash_no;
		private LinearLayout bank_layout;
		private TextView bank_view;
		private ImageView shuoming;
		
	}
	
	private class ChildViewHolder {
		private TextView date;
		private TextView time;
		private TextView money;
		private TextView state;
		
	}
	
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
	                         boolean isLastChild, View convertView, ViewGroup parent) {
		
		View view = null;
		if (groupPosition == 0 || groupPosition == 1) {
			Child1ViewHolder holder = new Child1ViewHolder();
			
			// convertView is ignored, and each summary row is inflated anew.
			view = inflater.inflate(R.layout.pinned_child_withdrawcash_list, null);
			view.setTag(null);
			holder.shuoming = (ImageView) view.findViewById(R.id.shuoming);
			holder.withdrawcash_ok = (TextView) view.findViewById(R.id.withdrawcash_ok);
			holder.withdrawcash_go = (TextView) view.findViewById(R.id.withdrawcash_go);
			holder.withdrawcash_no = (TextView) view.findViewById(R.id.withdrawcash_no);
			holder.bank_layout = (LinearLayout) view.findViewById(R.id.bank_layout);
			holder.bank_view = (TextView) view.findViewById(R.id.bank_view);
			
			// response is final so the click listener can use it; the listener keeps the response
			// read at bind time.
			final GetShopSettlementListResponse response = ((WithdrawCashListActivity)
					context).response;
			
			holder.withdrawcash_ok.setText("¥" + StringUtils.getNoNullStr(response.getPaidamount()));
			holder.withdrawcash_go.setText("结算中：" + "¥" + StringUtils.getNoNullStr(response.getPayingamount()));
			holder.withdrawcash_no.setText("待结算：" + "¥" + StringUtils.getNoNullStr(response.getNopaidamount()));
			
			holder.shuoming.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(context, WebActivity.class);
					// The help URL gets the session id from the activity's preferences as its
					// shsid parameter, with "" when no value is stored.
					intent.putExtra("url", Tools.genUrlWithParam(response.getHelpurl(), "shsid", ((WithdrawCashListActivity) context).sp.getString("prefs_str_sessionid", "")));
					context.startActivity(intent);
				}
			});
			// If either bank or account is empty, the row shows nomsg, or fixed fallback text only
			// when nomsg is null; an empty nomsg leaves the row blank.
			if (TextUtils.isEmpty(response.getPayeebank()) || TextUtils.isEmpty(response.getPayeeaccount())) {
				holder.bank_view.setText(response.getNomsg() == null ? "暂无提现银行/账号，请联系商家为您设置" : response.getNomsg());
			} else {
				holder.bank_view.setText(StringUtils.getNoNullStr(response.getPayeebank()) + "：" + StringUtils.getNoNullStr(response.getPayeeaccount()));
			}
		} else {
			ChildViewHolder holder = new ChildViewHolder();
			view = inflater.inflate(R.layout.pinned_child1_withdrawcash_list, null);
			holder.date = (TextView) view.findViewById(R.id.date);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.money = (TextView) view.findViewById(R.id.money);
			holder.state = (TextView) view.findViewById(R.id.state);
			
			Withdraw withdraw = childrenData.get(groupPosition).get(childPosition);
			String date = "";
			String time = "";
			// paytime is split at the first space into date and time; a paytime without a space,
			// such as a date alone, goes whole to date. An empty paytime leaves both fields blank.
			if (!TextUtils.isEmpty(withdraw.getPaytime())) {
				int separate = withdraw.getPaytime().indexOf(" ");
				if (separate < 0) {
					date = withdraw.getPaytime();
				} else {
					date = withdraw.getPaytime().substring(0, separate);
					time = withdraw.getPaytime().substring(separate + 1, withdraw.getPaytime().length());
				}
			}
			
			holder.date.setText(StringUtils.getNoNullStr(date));
			holder.time.setText(StringUtils.getNoNullStr(time));
			holder.money.setText("¥" + StringUtils.getNoNullStr(withdraw.getAmount()));
			// A null status becomes "" and gets the second color. Only text containing the fixed
			// substring gets 0xffff5a00.
			String state = StringUtils.getNoNullStr(withdraw.getStatus());
			
			holder.state.setText(state);
			if (state.contains("失败")) {
				holder.state.setTextColor(0xffff5a00);
			} else {
				holder.state.setTextColor(0xff161718);
			}
		}
		
		// This replaces any earlier tag, so child 5 of group 2 is tagged "2,5".
		view.setTag(groupPosition + "," + childPosition);
		return view;
	}
}
