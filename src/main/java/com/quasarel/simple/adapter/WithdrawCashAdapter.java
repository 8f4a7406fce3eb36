/*
 * Backs a pinned-header expandable list of withdrawal amounts, with groupData setting the group
 * count and childrenData giving each group's Withdraw rows. Children of group 0 are a summary row
 * built from the response held by the hosting WithdrawCashActivity: settled, settling and
 * unsettled totals plus a help icon that opens a WebActivity. Children of other groups each show
 * one shop's three amounts. As the list's HeaderAdapter, it reports a header state per position
 * through getHeaderState and keeps a per-group click status that the list writes and reads. The
 * context must be a WithdrawCashActivity whose response and sp fields are set before group 0's
 * children are shown.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetSupplierSettlementListResponse;
import com.quasarel.simple.entity.Withdraw;
import com.quasarel.simple.mantransaction.main.WebActivity;
import com.quasarel.simple.mantransaction.main.WithdrawCashActivity;
import com.quasarel.simple.utils.StringUtils;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.PinnedHeaderExpandableListView;

import java.util.List;

/**
 * @Description: 我要提现数据适配器
 */
public class WithdrawCashAdapter extends BaseExpandableListAdapter
        implements PinnedHeaderExpandableListView.HeaderAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Used only to ask whether a group is expanded when working out the header state.
     */
    private PinnedHeaderExpandableListView listView;
    /**
     * Only its size is read, to count groups and return them by position; the strings are not
     * shown in any view here.
     */
    private List<String> groupData;
    private List<List<Withdraw>> childrenData;
    /**
     * Click status per group position, written through setGroupClickStatus; positions never
     * written read back as 0.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();

    public WithdrawCashAdapter(List<List<Withdraw>> childrenData,
                               List<String> groupData, Context context,
                               PinnedHeaderExpandableListView listView) {
        this.groupData = groupData;
        this.childrenData = childrenData;
        this.context = context;
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // childrenData must hold a list for every group index, since each group's list is read
        // without a null check.
        return childrenData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private class GroupViewHolder {
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // For a recycled view, the new holder is replaced by the one stored in its tag, so the tag
        // set at inflation travels with the view.
        GroupViewHolder holder = new GroupViewHolder();

        if (convertView != null) {
            holder = (GroupViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.pinned_group_withdrawcash, null);
            convertView.setTag(holder);
        }
        View div = convertView.findViewById(R.id.group);
        // The first group shows no divider block, so only later groups are separated from the one
        // above.
        if (groupPosition == 0) {
            div.setVisibility(View.GONE);
        } else {
            div.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public void configureHeader(View header, int groupPosition,
                                int childPosition, int alpha) {
        GroupViewHolder holder = new GroupViewHolder();
        if (header != null) {
            holder = (GroupViewHolder) header.getTag();
        } else {
            header = inflater.inflate(R.layout.pinned_group_head_withdrawcash, null);
            header.setTag(holder);
        }
    }

    private class ChildViewHolder {
        private TextView shopname;// 实体店名称;
        private TextView withdrawcash_ok;// 已结算的提现金额;
        private TextView withdrawcash_go;// 结算中的提现金额;
        private TextView withdrawcash_no;// 待结算的提现金额;

    }

    private class Child1ViewHolder {
        private ImageView shuoming;// 说明;
        private TextView withdrawcash_ok;// 已结算的提现金额;
        private TextView withdrawcash_go;// 结算中的提现金额;
        private TextView withdrawcash_no;// 待结算的提现金额;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Group 0 inflates a new summary view on every call, ignoring convertView.
        if (groupPosition == 0) {
            Child1ViewHolder holder1 = new Child1ViewHolder();
            convertView = inflater.inflate(R.layout.pinned_child1_withdrawcash, null);
            // A null tag marks this view as not a shop row: if the list later offers it as
            // convertView for another group, the tag check below fails and a shop layout is
            // inflated instead of casting a null holder.
            convertView.setTag(null);
            holder1.shuoming = (ImageView) convertView
                    .findViewById(R.id.shuoming);
            holder1.withdrawcash_ok = (TextView) convertView
                    .findViewById(R.id.withdrawcash_ok);
            holder1.withdrawcash_go = (TextView) convertView
                    .findViewById(R.id.withdrawcash_go);
            holder1.withdrawcash_no = (TextView) convertView
                    .findViewById(R.id.withdrawcash_no);

            // Final so the help icon's click listener reads this same response when tapped.
            final GetSupplierSettlementListResponse response = ((WithdrawCashActivity) context).response;
            holder1.withdrawcash_ok.setText("¥"
                    + StringUtils.getNoNullStr(response.getPaidamount()));
            holder1.withdrawcash_go.setText("结算中：¥"
                    + StringUtils.getNoNullStr(response.getPayingamount()));
            holder1.withdrawcash_no.setText("待结算：¥"
                    + StringUtils.getNoNullStr(response.getNopaidamount()));
            holder1.shuoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The help URL is combined by Tools.genUrlWithParam with the parameter name
                    // shsid and the session id stored under prefs_str_sessionid in the activity's
                    // sp preferences, with an empty string as default. The result is passed to
                    // WebActivity as the url extra.
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url",
                            Tools.genUrlWithParam(response.getHelpurl(), "shsid",
                                    ((WithdrawCashActivity) context).sp
                                            .getString(
                                                    "prefs_str_sessionid",
                                                    "")));
                    context.startActivity(intent);
                }
            });
        } else {
            ChildViewHolder holder = new ChildViewHolder();
            // Only shop-row views carry a non-null tag, so a tagged view can be reused and its
            // cached TextViews rebound.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ChildViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.pinned_child_withdrawcash, null);
                holder.shopname = (TextView) convertView
                        .findViewById(R.id.shopname);
                holder.withdrawcash_ok = (TextView) convertView
                        .findViewById(R.id.withdrawcash_ok);
                holder.withdrawcash_go = (TextView) convertView
                        .findViewById(R.id.withdrawcash_go);
                holder.withdrawcash_no = (TextView) convertView
                        .findViewById(R.id.withdrawcash_no);
                convertView.setTag(holder);
            }
            // Each shop row reads the Withdraw at the same group and child position and shows its
            // three amounts after a yuan sign.
            Withdraw withdraw = childrenData.get(groupPosition).get(
                    childPosition);
            holder.shopname.setText(StringUtils.getNoNullStr(withdraw
                    .getShopname()));
            holder.withdrawcash_ok.setText("¥"
                    + StringUtils
                    .getNoNullStr(withdraw.getPaidamount()));
            holder.withdrawcash_go.setText("¥"
                    + StringUtils.getNoNullStr(withdraw
                    .getPayingamount()));
            holder.withdrawcash_no.setText("¥"
                    + StringUtils.getNoNullStr(withdraw
                    .getNopaidamount()));

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 获取Header View的状态(MyHeader有三种状态)
     */

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Group 0 always gives 0. For a later group with 3 children: child 2, the last, gives 2;
        // child 0 or 1 gives 1; childPosition -1 gives 0 when the group is collapsed and 1 when it
        // is expanded. A group with no children makes childCount - 1 equal -1, so childPosition -1
        // then gives 2.
        if (groupPosition < 1) {
            return 0;
        }
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1
                && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {

        // indexOfKey separates a stored status from an absent one, so groups never set report 0.
        if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }


}
