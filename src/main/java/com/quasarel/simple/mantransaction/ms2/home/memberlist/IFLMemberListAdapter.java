/*
 * A RecyclerView adapter for member rows that holds no data itself. The item count, the items,
 * status labels and click handling all come from IFLMemberListAdapterIntervace. onCreateViewHolder
 * inflates one row layout, and onBindViewHolder fetches the item for a position.
 * ViewHolder.setModel then fills in the name, gender icon, status badge, balance, masked mobile,
 * bind label, up to three payment-type icons and the shop name. Each holder remembers the position
 * it last bound, so its click listener can report that position back through the interface. With a
 * null interface the list has zero rows and binding does nothing.
 */
package com.quasarel.simple.mantransaction.ms2.home.memberlist;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.ms2.home.request.MsdatalistItem;

public class IFLMemberListAdapter extends RecyclerView.Adapter{

    public static final String TAG = IFLMemberListAdapter.class.getSimpleName();

    /**
     * Implemented by the list's owner. getMemberListItemsCount must agree with the positions
     * getMemberListItem accepts, since both are used for the same positions.
     */
    public interface IFLMemberListAdapterIntervace{
        MsdatalistItem getMemberListItem(int position);
        int getMemberListItemsCount();
        void memberListItemClick(int position);
        String getStatTextByStatId(String statId);
    }

    /**
     * Set once in the constructor and never replaced. Null is tolerated throughout, giving an
     * empty list.
     */
    private IFLMemberListAdapterIntervace memberListAdapterIntervace;

    /**
     * Nothing is fetched here. Items are pulled lazily per position during binding.
     */
    public IFLMemberListAdapter(IFLMemberListAdapterIntervace adapterIntervace) {
        memberListAdapterIntervace = adapterIntervace;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        // attachToRoot is false so RecyclerView can add the row itself; the parent is passed only
        // for layout parameters.
        View mItemHolderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms2_frag_memberlist_item,
                    parent, false);
        return new ViewHolder(mItemHolderView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       // A null interface leaves the new row unbound; getItemCount then reports 0 anyway.
       if(memberListAdapterIntervace == null) return;

        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.setModel(memberListAdapterIntervace.getMemberListItem(position), position);
    }

    @Override
    public int getItemCount() {
        // Zero rows when there is no data source.
        if(memberListAdapterIntervace == null) return 0;
        return memberListAdapterIntervace.getMemberListItemsCount();
    }

    /**
     * Returning the position makes every row its own view type. A holder is therefore reused only
     * for the same position, and onCreateViewHolder runs once for each distinct position shown.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * Stays -1 until setModel binds a non-null item. A click before that reports -1 to
         * memberListItemClick.
         */
        int currPosition = -1;

        TextView ms2_frag_memberlist_item_name;
        ImageView ms2_frag_memberlist_item_gender;
        TextView ms2_frag_memberlist_item_stat;
        TextView ms2_frag_memberlist_item_balancevalue;
        TextView ms2_frag_memberlist_item_mobile;
        TextView ms2_frag_memberlist_item_bindstat;
        View ms2_frag_memberlist_item_active_midpadding3;
        ImageView ms2_frag_memberlist_item_activeicon3;
        View ms2_frag_memberlist_item_active_midpadding2;
        ImageView ms2_frag_memberlist_item_activeicon2;
        View ms2_frag_memberlist_item_active_midpadding1;
        ImageView ms2_frag_memberlist_item_activeicon1;
        TextView ms2_frag_memberlist_item_shopvalue;

        public ViewHolder(View view) {
            super(view);
            ms2_frag_memberlist_item_name = view.findViewById(R.id.ms2_frag_memberlist_item_name);
            ms2_frag_memberlist_item_gender = view.findViewById(R.id.ms2_frag_memberlist_item_gender);
            ms2_frag_memberlist_item_stat = view.findViewById(R.id.ms2_frag_memberlist_item_stat);
            ms2_frag_memberlist_item_balancevalue = view.findViewById(R.id.ms2_frag_memberlist_item_balancevalue);
            ms2_frag_memberlist_item_mobile = view.findViewById(R.id.ms2_frag_memberlist_item_mobile);
            ms2_frag_memberlist_item_bindstat = view.findViewById(R.id.ms2_frag_memberlist_item_bindstat);
            ms2_frag_memberlist_item_active_midpadding3 =view.findViewById(R.id.ms2_frag_memberlist_item_active_midpadding3);
            ms2_frag_memberlist_item_activeicon3 = view.findViewById(R.id.ms2_frag_memberlist_item_activeicon3);
            ms2_frag_memberlist_item_active_midpadding2 =  view.findViewById(R.id.ms2_frag_memberlist_item_active_midpadding2);
            ms2_frag_memberlist_item_activeicon2 = view.findViewById(R.id.ms2_frag_memberlist_item_activeicon2);
            ms2_frag_memberlist_item_active_midpadding1 = view.findViewById(R.id.ms2_frag_memberlist_item_active_midpadding1);
            ms2_frag_memberlist_item_activeicon1 = view.findViewById(R.id.ms2_frag_memberlist_item_activeicon1);
            ms2_frag_memberlist_item_shopvalue =  view.findViewById(R.id.ms2_frag_memberlist_item_shopvalue);

            // The listener is created once per holder and reads currPosition at click time, so it
            // always reports the most recent binding.
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(memberListAdapterIntervace != null){
                        memberListAdapterIntervace.memberListItemClick(currPosition);
                    }
                }
            });
        }

        public void setModel(MsdatalistItem memberListItem, int position){
           // A null item returns before currPosition is updated. The views keep whatever content
           // they already had.
           if(memberListItem == null) return;

           // The position is stored before the interface check, so clicks still report the right
           // row even if the fields below are not filled.
           currPosition = position;

           if(memberListAdapterIntervace == null) return;

            ms2_frag_memberlist_item_name.setText(memberListItem.getName());

            // Gender "1" shows the ms2_gender_male drawable and "0" shows ms2_gender_female.
            // Anything else, including null, hides the icon with INVISIBLE so the row layout keeps
            // its space.
            if("1".equals(memberListItem.getGender())) {
                ms2_frag_memberlist_item_gender.setVisibility(View.VISIBLE);
                ms2_frag_memberlist_item_gender.setImageResource(R.drawable.ms2_gender_male);
            }
            else if("0".equals(memberListItem.getGender())) {
                ms2_frag_memberlist_item_gender.setVisibility(View.VISIBLE);
                ms2_frag_memberlist_item_gender.setImageResource(R.drawable.ms2_gender_female);
            }else{
                ms2_frag_memberlist_item_gender.setVisibility(View.INVISIBLE);
            }

            // Status ids "1", "2" and "3" each get their own background and text colour. Any other
            // id leaves the colours from an earlier binding, while the label text below is still
            // replaced.
            if("1".equals(memberListItem.getStatid())) {
                ms2_frag_memberlist_item_stat.setBackgroundResource(R.drawable.comm_ms_stat_bg_0);
                ms2_frag_memberlist_item_stat.setTextColor(Color.parseColor("#f77441"));
            }
            else if("2".equals(memberListItem.getStatid())) {
                ms2_frag_memberlist_item_stat.setBackgroundResource(R.drawable.comm_ms_stat_bg_1);
                ms2_frag_memberlist_item_stat.setTextColor(Color.parseColor("#ffffff"));
            }
            else if("3".equals(memberListItem.getStatid())) {
                ms2_frag_memberlist_item_stat.setBackgroundResource(R.drawable.comm_ms_stat_bg_2);
                ms2_frag_memberlist_item_stat.setTextColor(Color.parseColor("#c0c4cc"));
            }

            // The label text comes from the owner, so status wording is not kept in this adapter.
            ms2_frag_memberlist_item_stat.setText(memberListAdapterIntervace.getStatTextByStatId(memberListItem.getStatid()));
            // The balance string is shown as-is after the ¥ sign; no number formatting is applied
            // here.
            ms2_frag_memberlist_item_balancevalue.setText("¥"+memberListItem.getBalance());

            // 手机号中间部分以 **** 遮挡
            if(memberListItem.getMobile()!= null && memberListItem.getMobile().length() > 6) {
                ms2_frag_memberlist_item_mobile.setVisibility(View.VISIBLE);
                // Keeps the first three and last three characters with **** in between. For
                // example, "13812345678" (length 11) becomes "138****678", and a 7-character value
                // "1234567" becomes "123****567". Null or 6 characters or fewer hides the field
                // with INVISIBLE.
                int mobileNumberLen = memberListItem.getMobile().length();
                ms2_frag_memberlist_item_mobile.setText(
                        memberListItem.getMobile().substring(0, 3) + "****"
                                + memberListItem.getMobile().substring(mobileNumberLen - 3, mobileNumberLen));
            }
            else{
                ms2_frag_memberlist_item_mobile.setVisibility(View.INVISIBLE);
            }

            // Bind "1" only changes the label. Any other value also hides all six payment icon
            // views. The actype block below runs afterwards, though, so a matching actype shows
            // icons again even for an unbound member.
            if(memberListItem.getBind() != null && memberListItem.getBind().equals("1")) {
                ms2_frag_memberlist_item_bindstat.setText("已绑定");
            }
            else {
                ms2_frag_memberlist_item_bindstat.setText("未绑定");
                ms2_frag_memberlist_item_active_midpadding3.setVisibility(View.GONE);
                ms2_frag_memberlist_item_activeicon3.setVisibility(View.GONE);
                ms2_frag_memberlist_item_active_midpadding2.setVisibility(View.GONE);
                ms2_frag_memberlist_item_activeicon2.setVisibility(View.GONE);
                ms2_frag_memberlist_item_active_midpadding1.setVisibility(View.GONE);
                ms2_frag_memberlist_item_activeicon1.setVisibility(View.GONE);
            }

            // Actype picks how many icon slots show, filled from slot 1 upward. "0", "1" and "3"
            // show slot 1 with wx_light, zfb_light or yunshanfu_light respectively. "2", "4" and
            // "5" show slots 2 and 1. "6" shows all three. A non-null value outside these leaves
            // visibility as the bind branch or an earlier binding set it.
            if(memberListItem.getActype() != null) {
                if (memberListItem.getActype().equals("0") || memberListItem.getActype().equals("1") || memberListItem.getActype().equals("3")) {
                    ms2_frag_memberlist_item_active_midpadding3.setVisibility(View.GONE);
                    ms2_frag_memberlist_item_activeicon3.setVisibility(View.GONE);
                    ms2_frag_memberlist_item_active_midpadding2.setVisibility(View.GONE);
                    ms2_frag_memberlist_item_activeicon2.setVisibility(View.GONE);
                    ms2_frag_memberlist_item_active_midpadding1.setVisibility(View.VISIBLE);
                    ms2_frag_memberlist_item_activeicon1.setVisibility(View.VISIBLE);

                    if (memberListItem.getActype().equals("0")) {
                        ms2_frag_memberlist_item_activeicon1.setImageResource(R.drawable.wx_light);
                    } else if (memberListItem.getActype().equals("1")) {
                        ms2_frag_memberlist_item_activeicon1.setImageResource(R.drawable.zfb_light);
                    } else if (memberListItem.getActype().equals("3")) {
                        ms2_frag_memberlist_item_activeicon1.setImageResource(R.drawable.yunshanfu_light);
                    }
                }
                else if (memberListItem.getActype().equals("6")) {
                    // All three slots are used: wx_light in slot 3, zfb_light in slot 2 and
                    // yunshanfu_light in slot 1.
                    ms2_frag_memberlist_item_active_midpadding3.setVisibility(View.VISIBLE);
                    ms2_frag_memberlist_item_activeicon3.setVisibility(View.VISIBLE);
                    ms2_frag_memberlist_item_active_midpadding2.setVisibility(View.VISIBLE);
                    ms2_frag_memberlist_item_activeicon2.setVisibility(View.VISIBLE);
                    ms2_frag_memberlist_item_active_midpadding1.setVisibility(View.VISIBLE);
                    ms2_frag_memberlist_item_activeicon1.setVisibility(View.VISIBLE);

                    ms2_frag_memberlist_item_activeicon3.setImageResource(R.drawable.wx_light);
                    ms2_frag_memberlist_item_activeicon2.setImageResource(R.drawable.zfb_light);
                    ms2_frag_memberlist_item_activeicon1.setImageResource(R.drawable.yunshanfu_light);
                }
                else if (memberListItem.getActype().equals("2") ||
                        memberListItem.getActype().equals("4") || memberListItem.getActype().equals("5")) {
                    // Two slots: "2" pairs wx_light and zfb_light, "4" pairs wx_light and
                    // yunshanfu_light, and "5" pairs zfb_light and yunshanfu_light. In each pair
                    // the first goes in slot 2 and the second in slot 1.
                    ms2_frag_memberlist_item_active_midpadding3.setVisibility(View.GONE);
                    ms2_frag_memberlist_item_activeicon3.setVisibility(View.GONE);
                    ms2_frag_memberlist_item_active_midpadding2.setVisibility(View.VISIBLE);
                    ms2_frag_memberlist_item_activeicon2.setVisibility(View.VISIBLE);
                    ms2_frag_memberlist_item_active_midpadding1.setVisibility(View.VISIBLE);
                    ms2_frag_memberlist_item_activeicon1.setVisibility(View.VISIBLE);

                    if (memberListItem.getActype().equals("2")) {
                        ms2_frag_memberlist_item_activeicon2.setImageResource(R.drawable.wx_light);
                        ms2_frag_memberlist_item_activeicon1.setImageResource(R.drawable.zfb_light);
                    } else if (memberListItem.getActype().equals("4")) {
                        ms2_frag_memberlist_item_activeicon2.setImageResource(R.drawable.wx_light);
                        ms2_frag_memberlist_item_activeicon1.setImageResource(R.drawable.yunshanfu_light);
                    } else if (memberListItem.getActype().equals("5")) {
                        ms2_frag_memberlist_item_activeicon2.setImageResource(R.drawable.zfb_light);
                        ms2_frag_memberlist_item_activeicon1.setImageResource(R.drawable.yunshanfu_light);
                    }
                }
            }
            else{
                // Without an actype every icon and its spacing view is removed with GONE, whatever
                // the bind state.
                ms2_frag_memberlist_item_active_midpadding3.setVisibility(View.GONE);
                ms2_frag_memberlist_item_activeicon3.setVisibility(View.GONE);
                ms2_frag_memberlist_item_active_midpadding2.setVisibility(View.GONE);
                ms2_frag_memberlist_item_activeicon2.setVisibility(View.GONE);
                ms2_frag_memberlist_item_active_midpadding1.setVisibility(View.GONE);
                ms2_frag_memberlist_item_activeicon1.setVisibility(View.GONE);
            }

            // The shop name is set on every non-null bind, regardless of the bind or actype
            // branches above.
            ms2_frag_memberlist_item_shopvalue.setText(memberListItem.getMshopname());
        }
    }
}
