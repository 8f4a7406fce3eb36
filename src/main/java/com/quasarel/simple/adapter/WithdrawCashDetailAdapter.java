/*
 * Feeds a pinned-header expandable list that shows the details of one settlement. Group 0 holds a
 * summary block, and later groups hold rows of order entries. The summary reads the response held
 * by the WithdrawCashDetailActivity passed as context, so the context must be that activity. Order
 * rows come from the nested childrenData list, indexed first by group and then by child.
 * PinnedHeaderExpandableListView reads getHeaderState and the group click status map to drive its
 * pinned header, while groupData only supplies the group count and the getGroup values, since the
 * group views show no text from it.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetShopSettlementDetailResponse;
import com.quasarel.simple.entity.Orderlist;
import com.quasarel.simple.entity.Statedesc;
import com.quasarel.simple.mantransaction.main.WithdrawCashDetailActivity;
import com.quasarel.simple.utils.StringUtils;
import com.quasarel.simple.view.PinnedHeaderExpandableListView;

import java.util.List;

public class WithdrawCashDetailAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Outer index is the group position and inner index the child. getChildrenCount and
	 * getChildView index it directly, so it needs one inner list for every group in groupData,
	 * including group 0. The size of group 0's list sets how many summary rows appear, since each
	 * of them renders the same block.
	 */
	private List<List<Orderlist>> childrenData;
	private List<String> groupData;
	/**
	 * Used only by getHeaderState, to ask whether a group is currently expanded.
	 */
	private PinnedHeaderExpandableListView listView;
	/**
	 * Holds the click status stored per group by setGroupClickStatus; getGroupClickStatus reads it
	 * back.
	 */
	private SparseIntArray groupStatusMap = new SparseIntArray();

	public WithdrawCashDetailAdapter(List<List<Orderlist>> childrenData, List<String> groupData, Context context, PinnedHeaderExpandableListView listView) {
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
		// Every child id is 0, and hasStableIds returns false, so the list does not treat these
		// ids as stable identities.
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

	/**
	 * Has no fields and only marks inflated group views through their tag.
	 */
	private class GroupViewHolder {
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = new GroupViewHolder();
		if (convertView != null) {
			holder = (GroupViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.pinned_group_withdrawcash_detail, null);
			convertView.setTag(holder);
		}

		View group = convertView.findViewById(R.id.group);
		// Group 0 hides its header section so the summary block appears without a group header;
		// every other group shows it.
		if (groupPosition == 0) {
			group.setVisibility(View.GONE);
		} else {
			group.setVisibility(View.VISIBLE);
		}
		return convertView;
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
	public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
	}

	/**
	 * Checks run in order. Group 0 or a negative group gives 0, the last child gives 2, and the
	 * header row (childPosition -1) of a collapsed group gives 0; anything else gives 1. With 3
	 * children, child 2 gives 2 and child 0 gives 1. For a group with no children, childrenCount -
	 * 1 is -1, so its header row gives 2 before the collapsed check is reached.
	 */
	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		if (groupPosition == 0 || groupPosition < 0) {
			return 0;
		}
		final int childrenCount = getChildrenCount(groupPosition);
		if (childPosition == childrenCount - 1) {
			return 2;
		} else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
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
		// A group whose status was never set reads as 0.
		if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
			return groupStatusMap.get(groupPosition);
		} else {
			return 0;
		}
	}

	private class ChildViewHolder {
		private TextView date;
		private TextView time;
		private TextView money1;
		private TextView money2;
		private TextView money3;
		private View split;
	}

	private class Child1ViewHolder {

		private TextView bank;
		private TextView money;
		private TextView order_count;
		private TextView order_date;
		private View failmsg_layout;
		private TextView failmsg;
		private View state_layout;
		private View state_2_image;
		private View state_2_text;
		private TextView state_1;
		private TextView state_2;
		private TextView state_3;
		private TextView state_time_1;
		private TextView state_time_2;
		private TextView state_time_3;
		private ImageView image_1;
		private ImageView image_2;
		private ImageView image_3;
		private View line_1;
		private View line_2;
		private View line_3;
		private View line_4;

	}

	/**
	 * Maps null to the empty string and returns any other value unchanged.
	 */
	public static String getNoNullStr(String s) {
		s = s == null ? "" : s;
		return s;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
        // Every child of group 0 gets a freshly inflated summary view, whatever its childPosition;
        // convertView is not reused in this branch.
        if(groupPosition ==0) {
            Child1ViewHolder holder = new Child1ViewHolder();
            view = inflater.inflate(R.layout.pinned_child1_withdrawcash_detail, null);
            // The null tag marks this as the summary layout. The order-row branch reuses a
            // convertView only when its tag is non-null, so it inflates its own layout instead of
            // casting this view to ChildViewHolder.
            view.setTag(null);
            holder.state_layout = view.findViewById(R.id.state_layout);
            holder.state_2_image = view.findViewById(R.id.state_2_image);
            holder.state_2_text = view.findViewById(R.id.state_2_text);
            holder.state_1 = (TextView) view.findViewById(R.id.state_1);
            holder.state_2 = (TextView) view.findViewById(R.id.state_2);
            holder.state_3 = (TextView) view.findViewById(R.id.state_3);
            holder.state_time_1 = (TextView) view.findViewById(R.id.state_time_1);
            holder.state_time_2 = (TextView) view.findViewById(R.id.state_time_2);
            holder.state_time_3 = (TextView) view.findViewById(R.id.state_time_3);

            holder.bank = (TextView) view.findViewById(R.id.bank);
            holder.money = (TextView) view.findViewById(R.id.money);
            holder.order_count = (TextView) view.findViewById(R.id.order_count);
            holder.order_date = (TextView) view.findViewById(R.id.order_date);
            holder.failmsg_layout = view.findViewById(R.id.failmsg_layout);
            holder.failmsg = (TextView) view.findViewById(R.id.failmsg);
            holder.image_1 = (ImageView) view.findViewById(R.id.image_1);
            holder.image_2 = (ImageView) view.findViewById(R.id.image_2);
            holder.image_3 = (ImageView) view.findViewById(R.id.image_3);
            holder.line_1 = view.findViewById(R.id.line_1);
            holder.line_2 = view.findViewById(R.id.line_2);
            holder.line_3 = view.findViewById(R.id.line_3);
            holder.line_4 = view.findViewById(R.id.line_4);

            // The cast needs context to be a WithdrawCashDetailActivity, or it throws
            // ClassCastException. Its response must already be set, since its getters are called
            // directly, and it is read again on every bind.
            GetShopSettlementDetailResponse detailResponse = ((WithdrawCashDetailActivity) context).response;

            List<Statedesc> statedesc = detailResponse.getStatedesc();
            // The step block is shown first and hidden again only for a null list or a size other
            // than 2 or 3.
            holder.state_layout.setVisibility(View.VISIBLE);
            if (statedesc == null) {
                holder.state_layout.setVisibility(View.GONE);
            } else if (statedesc.size() == 2) {

                // Two entries fill the first and last step, and the middle step's text, time,
                // image and label are hidden below.
                Statedesc statedesc_1 = statedesc.get(0);
                Statedesc statedesc_2 = statedesc.get(1);

                holder.state_1.setText(StringUtils.getNoNullStr(statedesc_1.getDesc()));
                holder.state_3.setText(StringUtils.getNoNullStr(statedesc_2.getDesc()));

                // A step's time row appears only when its desctime is non-empty.
                if (TextUtils.isEmpty(statedesc_1.getDesctime())) {
                    holder.state_time_1.setVisibility(View.GONE);
                } else {
                    holder.state_time_1.setVisibility(View.VISIBLE);
                    holder.state_time_1.setText(statedesc_1.getDesctime());
                }
                if (TextUtils.isEmpty(statedesc_2.getDesctime())) {
                    holder.state_time_3.setVisibility(View.GONE);
                } else {
                    holder.state_time_3.setVisibility(View.VISIBLE);
                    holder.state_time_3.setText(statedesc_2.getDesctime());
                }

                holder.state_2.setVisibility(View.GONE);
                holder.state_time_2.setVisibility(View.GONE);
                holder.state_2_image.setVisibility(View.GONE);
                holder.state_2_text.setVisibility(View.GONE);

                // Colors are applied only for the first entry whose ischeck is "1"; the break
                // stops later entries from overriding it. If no entry is marked, text colors,
                // images and line colors keep the layout's own values.
                String color_yes = "#FF5A00";
                String color_no = "#646464";
                String color_yes2 = "#CDCDCD";
                for (int i = 0; i < statedesc.size(); i++) {
                    Statedesc statedesc2 = statedesc.get(i);
                    if ("1".equals(statedesc2.getIscheck())) {
                        // Marked index 0 puts step 1 in color_yes, step 3 in color_no, both lines
                        // in color_yes2 and leaves image_3 on chenggong. Marked index 1 puts both
                        // steps in color_yes, both lines in #FB9B05 and switches image_3 to
                        // chenggong_in.
                        if (i == 0) {

                            holder.state_1.setTextColor(Color.parseColor(color_yes));
                            holder.state_3.setTextColor(Color.parseColor(color_no));
                            holder.state_time_1.setTextColor(Color.parseColor(color_yes));
                            holder.state_time_3.setTextColor(Color.parseColor(color_no));


                            holder.image_1.setImageResource(R.drawable.jxz_in);
                            holder.line_1.setBackgroundColor(Color.parseColor(color_yes2));
                            holder.line_4.setBackgroundColor(Color.parseColor(color_yes2));
                            holder.image_3.setImageResource(R.drawable.chenggong);

                        } else if (i == 1) {
                            holder.state_1.setTextColor(Color.parseColor(color_yes));
                            holder.state_3.setTextColor(Color.parseColor(color_yes));
                            holder.state_time_1.setTextColor(Color.parseColor(color_yes));
                            holder.state_time_3.setTextColor(Color.parseColor(color_yes));

                            holder.image_1.setImageResource(R.drawable.jxz_in);
                            holder.line_1.setBackgroundColor(Color.parseColor("#FB9B05"));
                            holder.line_4.setBackgroundColor(Color.parseColor("#FB9B05"));
                            holder.image_3.setImageResource(R.drawable.chenggong_in);
                        }
                        break;
                    }
                }

            } else if (statedesc.size() == 3) {

                // Three entries map in order to steps 1, 2 and 3.
                Statedesc statedesc_1 = statedesc.get(0);
                Statedesc statedesc_2 = statedesc.get(1);
                Statedesc statedesc_3 = statedesc.get(2);


                holder.state_1.setText(StringUtils.getNoNullStr(statedesc_1.getDesc()));
                holder.state_2.setText(StringUtils.getNoNullStr(statedesc_2.getDesc()));
                holder.state_3.setText(StringUtils.getNoNullStr(statedesc_3.getDesc()));

                if (TextUtils.isEmpty(statedesc_1.getDesctime())) {
                    holder.state_time_1.setVisibility(View.GONE);
                } else {
                    holder.state_time_1.setVisibility(View.VISIBLE);
                    holder.state_time_1.setText(statedesc_1.getDesctime());
                }
                if (TextUtils.isEmpty(statedesc_2.getDesctime())) {
                    holder.state_time_2.setVisibility(View.GONE);
                } else {
                    holder.state_time_2.setVisibility(View.VISIBLE);
                    holder.state_time_2.setText(statedesc_2.getDesctime());
                }
                if (TextUtils.isEmpty(statedesc_3.getDesctime())) {
                    holder.state_time_3.setVisibility(View.GONE);
                } else {
                    holder.state_time_3.setVisibility(View.VISIBLE);
                    holder.state_time_3.setText(statedesc_3.getDesctime());
                }

                // Only this branch shows the middle image and label. state_2 and state_time_2 keep
                // the layout's visibility, apart from the desctime check above.
                holder.state_2_image.setVisibility(View.VISIBLE);
                holder.state_2_text.setVisibility(View.VISIBLE);
                String color_yes = "#FF5A00";
                String color_no = "#646464";
                String color_yes2 = "#CDCDCD";

                // With ischeck "1" at index 1, steps 1 and 2 and their times take color_yes, while
                // step 3 takes color_no. line_1 and line_2 take #FB9B05, line_3 and line_4 take
                // color_yes2, and image_3 stays chenggong. Index 0 marks only step 1, and index 2
                // marks all three and switches image_3 to chenggong_in.
                for (int i = 0; i < statedesc.size(); i++) {
                    Statedesc statedesc2 = statedesc.get(i);
                    if ("1".equals(statedesc2.getIscheck())) {
                        if (i == 0) {

                            holder.state_1.setTextColor(Color.parseColor(color_yes));
                            holder.state_2.setTextColor(Color.parseColor(color_no));
                            holder.state_3.setTextColor(Color.parseColor(color_no));
                            holder.state_time_1.setTextColor(Color.parseColor(color_yes));
                            holder.state_time_2.setTextColor(Color.parseColor(color_no));
                            holder.state_time_3.setTextColor(Color.parseColor(color_no));


                            holder.image_1.setImageResource(R.drawable.jxz_in);
                            holder.image_2.setImageResource(R.drawable.jxz);
                            holder.image_3.setImageResource(R.drawable.chenggong);
                            holder.line_1.setBackgroundColor(Color.parseColor(color_yes2));
                            holder.line_2.setBackgroundColor(Color.parseColor(color_yes2));
                            holder.line_3.setBackgroundColor(Color.parseColor(color_yes2));
                            holder.line_4.setBackgroundColor(Color.parseColor(color_yes2));

                        } else if (i == 1) {
                            holder.state_1.setTextColor(Color.parseColor(color_yes));
                            holder.state_2.setTextColor(Color.parseColor(color_yes));
                            holder.state_3.setTextColor(Color.parseColor(color_no));
                            holder.state_time_1.setTextColor(Color.parseColor(color_yes));
                            holder.state_time_2.setTextColor(Color.parseColor(color_yes));
                            holder.state_time_3.setTextColor(Color.parseColor(color_no));

                            holder.image_1.setImageResource(R.drawable.jxz_in);
                            holder.image_2.setImageResource(R.drawable.jxz_in);
                            holder.image_3.setImageResource(R.drawable.chenggong);
                            holder.line_1.setBackgroundColor(Color.parseColor("#FB9B05"));
                            holder.line_2.setBackgroundColor(Color.parseColor("#FB9B05"));
                            holder.line_3.setBackgroundColor(Color.parseColor(color_yes2));
                            holder.line_4.setBackgroundColor(Color.parseColor(color_yes2));
                        } else if (i == 2) {
                            holder.state_1.setTextColor(Color.parseColor(color_yes));
                            holder.state_2.setTextColor(Color.parseColor(color_yes));
                            holder.state_3.setTextColor(Color.parseColor(color_yes));
                            holder.state_time_1.setTextColor(Color.parseColor(color_yes));
                            holder.state_time_2.setTextColor(Color.parseColor(color_yes));
                            holder.state_time_3.setTextColor(Color.parseColor(color_yes));


                            holder.image_1.setImageResource(R.drawable.jxz_in);
                            holder.image_2.setImageResource(R.drawable.jxz_in);
                            holder.image_3.setImageResource(R.drawable.chenggong_in);
                            holder.line_1.setBackgroundColor(Color.parseColor("#FB9B05"));
                            holder.line_2.setBackgroundColor(Color.parseColor("#FB9B05"));
                            holder.line_3.setBackgroundColor(Color.parseColor("#FB9B05"));
                            holder.line_4.setBackgroundColor(Color.parseColor("#FB9B05"));
                        }
                        break;
                    }
                }
            } else {
                // Any other size, such as an empty list or a single entry, hides the whole step
                // block.
                holder.state_layout.setVisibility(View.GONE);
            }
            // Bank and account are joined with a space, and a null part becomes empty. With only
            // the account present, the line starts with that space.
            holder.bank.setText(StringUtils.getNoNullStr(detailResponse.getPayeebank()) + " " + StringUtils.getNoNullStr(detailResponse.getPayeeaccount()));
            holder.money.setText("¥" + StringUtils.getNoNullStr(detailResponse.getSettlementamount()));
            holder.order_count.setText("订单数量：" + StringUtils.getNoNullStr(detailResponse.getOrdertotal()));
            // The date range joins begintime and endtime around a fixed connector; either side may
            // be empty.
            holder.order_date.setText("订单日期：" + StringUtils.getNoNullStr(detailResponse.getBegintime()) + "至" + StringUtils.getNoNullStr(detailResponse.getEndtime()));
            // The failure block appears only when getFailmsg is non-empty.
            if (TextUtils.isEmpty(detailResponse.getFailmsg())) {
                holder.failmsg_layout.setVisibility(View.GONE);
            } else {
                holder.failmsg_layout.setVisibility(View.VISIBLE);
                holder.failmsg.setText(detailResponse.getFailmsg());
            }
        }else{
            ChildViewHolder holder = new ChildViewHolder();
            // Reuse requires a ChildViewHolder tag; a recycled summary view carries a null tag and
            // falls through to fresh inflation.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ChildViewHolder) convertView.getTag();
                view = convertView;
            } else {
                view = inflater.inflate(R.layout.pinned_child_withdrawcash_detail, null);
                holder.date = ((TextView) view.findViewById(R.id.date));
                holder.time = ((TextView) view.findViewById(R.id.time));
                holder.money1 = ((TextView) view.findViewById(R.id.money1));
                holder.money2 = ((TextView) view.findViewById(R.id.money2));
                holder.money3 = ((TextView) view.findViewById(R.id.money3));
                holder.split = view.findViewById(R.id.split);
                view.setTag(holder);
            }
            // childPosition must lie within this group's inner list, or get throws
            // IndexOutOfBoundsException.
            Orderlist item = childrenData.get(groupPosition).get(childPosition);
            String time = item.getCreatetime();
            // The first child of each group shows createtime whole in the date field, with time
            // hidden and the split line shown. Later children split createtime at the first space,
            // so "A B" puts "A" in date and "B" in time. A value without a space, such as a date
            // alone, goes whole to date.
            if (childPosition != 0) {
                if (!TextUtils.isEmpty(time) && time.indexOf(" ") >= 0) {
                    int separate = time.indexOf(" ");
                    holder.date.setText(time.substring(0, separate));
                    holder.time.setText(time.substring(separate + 1, time.length()));
                } else {
                    holder.date.setText(StringUtils.getNoNullStr(time));
                    holder.time.setText("");
                }
                holder.time.setVisibility(View.VISIBLE);
                holder.split.setVisibility(View.GONE);
            } else {
                holder.date.setText(time);
                holder.time.setVisibility(View.GONE);
                holder.split.setVisibility(View.VISIBLE);
            }
            // Each amount is prefixed with ¥; a null amount shows the sign alone.
            holder.money1.setText("¥" + StringUtils.getNoNullStr(item.getConsumeamount()));
            holder.money2.setText("¥" + StringUtils.getNoNullStr(item.getPaidamount()));
            holder.money3.setText("¥" + StringUtils.getNoNullStr(item.getPayfee()));
        }

		return view;
	}
}
