/*
 * Feeds one ListView with three kinds of rows from a single layout: recharge records with a time
 * row and a totals header, membership cards, or members with a totals header. The adapter holds no
 * list data; every count, item and view call asks the callback interface again, starting with
 * getCurrListType, so a change in the reported type or data shows up on the next count and bind.
 * getView inflates or reuses a row, builds a ViewHolder that looks up every child view and shows
 * or hides each region by list type and position, then fills the region that fits the row.
 * Positions are shifted past the leading rows, two for the charge list and one for the member
 * list, before they reach the interface's item getters.
 */
package com.quasarel.simple.mantransaction.membership.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.membership.entity.SHMSCardManagerInfoListItem;
import com.quasarel.simple.mantransaction.membership.entity.SHMSCommListHeaderForMemberOrChargeEntity;
import com.quasarel.simple.mantransaction.membership.entity.SHMSMemberInfoListItem;
import com.quasarel.simple.mantransaction.membership.entity.SHMSRechargeRecordsListItem;
import com.quasarel.simple.mantransaction.membership.utils.SHPicassoCropSquareTransformation;

/**
 * getCount and getView must see the same counts and items from the interface, since the positions
 * getView receives are derived from getCount.
 */
public class SHMSCommListAdapter extends BaseAdapter {

    /**
     * Implemented by the host that owns the data. The three count methods return plain record
     * counts without header rows. The item getters take indexes this adapter has already shifted
     * past those header rows. fetchCommListHeaderForMemberOrChargeEntity and getDisplayTimeStr
     * supply the header rows' content.
     */
    public interface SHMSCommListAdapterInterface {
        int getRechargeRecordsListItemsCount();
        int getMemberInfoListItemsCount();
        int getCardManagerInfoListItemsCount();
        SHMSRechargeRecordsListItem getRechargeRecordsListItem(int pos);
        SHMSMemberInfoListItem getMemberInfoListItem(int pos);
        SHMSCardManagerInfoListItem getCardManagerInfoListItem(int pos);
        /**
         * Must not return null, because every branch in this adapter calls equals on the result;
         * the values handled are "0", "1" and "2".
         */
        String getCurrListType();
        SHMSCommListHeaderForMemberOrChargeEntity fetchCommListHeaderForMemberOrChargeEntity();
        String getDisplayTimeStr();
    }

    public static final String tag = "commListAdapter: ";

    /**
     * Used to inflate rows and to load drawables and colors; getView casts it to Activity, so it
     * must be an Activity instance.
     */
    private Context currContext;
    private SHMSCommListAdapterInterface commListAdapterInterface;

    /**
     * Only stores the two references; nothing is read from the interface until the list first asks
     * for a count.
     */
    public SHMSCommListAdapter(Context currContext, SHMSCommListAdapterInterface commListAdapterInterface) {
        this.currContext = currContext;
        this.commListAdapterInterface = commListAdapterInterface;
    }


    @Override
    public int getCount() {

        // "0": charge list (time row + header row + records), "1": card list, "2": member list (header row + members)
        if(commListAdapterInterface.getCurrListType().equals("0")) {
            // Two leading rows, the time row at 0 and the totals header at 1. Three records give 5
            // rows, and an empty record list still gives 2, so the time and header rows stay
            // visible.
            return commListAdapterInterface.getRechargeRecordsListItemsCount() + 2;
        }
        else if(commListAdapterInterface.getCurrListType().equals("1")) {
            // Cards have no header row, so positions map one to one onto card indexes, and zero
            // cards give an empty list.
            return commListAdapterInterface.getCardManagerInfoListItemsCount();
        }
        else if(commListAdapterInterface.getCurrListType().equals("2")) {
            // One totals header row comes before the members, so four members give 5 rows.
            return commListAdapterInterface.getMemberInfoListItemsCount() + 1;
        }

        // Any other type value shows no rows at all.
        return 0;
    }

    /**
     * Uses the same position mapping as getView and returns what that row displays. The result may
     * be a String, the header entity or a record, so callers must check its type.
     */
    @Override
    public Object getItem(int pos) {

        if(commListAdapterInterface.getCurrListType().equals("0")) {
            if(pos == 0) {
                return commListAdapterInterface.getDisplayTimeStr();
            }
            else if(pos == 1) {
                return commListAdapterInterface.fetchCommListHeaderForMemberOrChargeEntity();
            }
            else {
                // Skips the two leading rows: position 4 reads record 2.
                return  commListAdapterInterface.getRechargeRecordsListItem(pos - 2);
            }
        }

        else if(commListAdapterInterface.getCurrListType().equals("1")) {
            return commListAdapterInterface.getCardManagerInfoListItem(pos);
        }

        else if(commListAdapterInterface.getCurrListType().equals("2")) {
            if (pos == 0) {
                return commListAdapterInterface.fetchCommListHeaderForMemberOrChargeEntity();
            }
            else {
                // Skips the single header row: position 3 reads member 2.
                return commListAdapterInterface.getMemberInfoListItem(pos - 1);
            }
        }

        // Unknown list types give null here, matching their count of zero.
        return null;

    }

    @Override
    public long getItemId(int pos) {
        // Ids equal positions, so they do not follow a record when rows are inserted or the list
        // type changes.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        // Every row kind uses this one layout, so a recycled view from any position can be rebound
        // to any other. Passing a null root means the layout's own root layout parameters are not
        // resolved against the parent.
        if(convertView == null) {
            convertView = ((Activity)currContext).getLayoutInflater().inflate(R.layout.activity_a_ms_comm_list_item_mutiaggregation, null);
        }

        // Each call builds a fresh holder. Its constructor looks up all child views and resets
        // every region's visibility for this position. The reset matters because a recycled view
        // may still show the regions of a different row kind.
        SHMSCommListAdapter.ViewHolder holder = new SHMSCommListAdapter.ViewHolder(convertView, pos);

        if(commListAdapterInterface.getCurrListType().equals("0")) {


            // These labels are set on every charge row, but the header region is visible only at
            // position 1. There setChargeOrMemberListHeaderRegion replaces them with the entity's
            // hint strings when the entity is not null, so these labels remain only when it is
            // null.
            holder.activity_a_ms_comm_list_item_chargeorpeople_topregion_lefthint_tv.setText("充值笔数:");
            holder.activity_a_ms_comm_list_item_chargeorpeople_topregion_righthint_tv.setText("共计:");

            if(pos == 0) {
                // Row 0 shows only the time region, filled from getDisplayTimeStr.
                holder.setChargeHeaderDisplayTime(commListAdapterInterface.getDisplayTimeStr());
            }
            else if(pos == 1) {
                holder.setChargeOrMemberListHeaderRegion(commListAdapterInterface.fetchCommListHeaderForMemberOrChargeEntity());
            }
            else {
                // Records start at position 2; prepareShowStatus shows the top partition for the
                // first record only.
                holder.setChargeItem(commListAdapterInterface.getRechargeRecordsListItem(pos - 2));
            }
        }

        else if(commListAdapterInterface.getCurrListType().equals("1")) {
            // Card rows carry no offset, so pos is the card index.
            holder.setCardItem(commListAdapterInterface.getCardManagerInfoListItem(pos));
        }

        else if(commListAdapterInterface.getCurrListType().equals("2")) {


            // Member list labels for the shared header, replaced by the entity's strings at
            // position 0 when the entity is not null.
            holder.activity_a_ms_comm_list_item_chargeorpeople_topregion_lefthint_tv.setText("会员人数:");
            holder.activity_a_ms_comm_list_item_chargeorpeople_topregion_righthint_tv.setText("预存金额:");

            if(pos == 0) {
                holder.setChargeOrMemberListHeaderRegion(commListAdapterInterface.fetchCommListHeaderForMemberOrChargeEntity());
            }

            else {
                // Members start at position 1, after the header row.
                holder.setMemberItem(commListAdapterInterface.getMemberInfoListItem(pos - 1));
            }
        }

        // For an unknown list type the view comes back as inflated or recycled, with its regions
        // untouched, since prepareShowStatus has no branch for that type either.
        return convertView;
    }

    /**
     * Not static, so it reads the adapter's interface and context directly. Each instance serves
     * one bind pass of one row and is not stored on the view.
     */
    class ViewHolder {

        /**
         * Position in the full row list, header rows included; prepareShowStatus uses it to tell
         * the header rows, the first data row and later data rows apart.
         */
        private int position;


        public ViewHolder(View convertView, int pos) {
            position = pos;

            activity_a_ms_comm_list_item_charge_itemregion_timehint_ll = (LinearLayout) convertView.findViewById(R.id.activity_a_ms_comm_list_item_charge_itemregion_timehint_ll);
            activity_a_ms_comm_list_item_charge_header_enddate_tv = (TextView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_charge_header_enddate_tv);

            activity_a_ms_comm_list_item_chargeorpeople_topregion_ll = (LinearLayout) convertView.findViewById(R.id.activity_a_ms_comm_list_item_chargeorpeople_topregion_ll);
            activity_a_ms_comm_list_item_chargeorpeople_topregion_lefthint_tv = (TextView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_chargeorpeople_topregion_lefthint_tv);
            activity_a_ms_comm_list_item_chargeorpeople_topregion_left_tv = (TextView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_chargeorpeople_topregion_left_tv);
            activity_a_ms_comm_list_item_chargeorpeople_topregion_righthint_tv = (TextView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_chargeorpeople_topregion_righthint_tv);
            activity_a_ms_comm_list_item_chargeorpeople_topregion_right_tv = (TextView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_chargeorpeople_topregion_right_tv);


            activity_a_ms_comm_list_item_charge_itemregion_toppartion_ll = (LinearLayout) convertView.findViewById(R.id.activity_a_ms_comm_list_item_charge_itemregion_toppartion_ll);
            activity_a_ms_comm_list_item_charge_itemregion_bottompartion_ll = (LinearLayout) convertView.findViewById(R.id.activity_a_ms_comm_list_item_charge_itemregion_bottompartion_ll);
            activity_a_ms_comm_list_item_charge_portrait_iv = (ImageView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_charge_portrait_iv);
            activity_a_ms_comm_list_item_charge_time_tv = (TextView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_charge_time_tv);
            activity_a_ms_comm_list_item_charge_mobile_tv = (TextView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_charge_mobile_tv);
            activity_a_ms_comm_list_item_charge_ordreno_tv = (TextView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_charge_ordreno_tv);
            activity_a_ms_comm_list_item_charge_money_tv = (TextView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_charge_money_tv);

            activity_a_ms_comm_list_item_people_itemregion_toppartion_ll = (LinearLayout) convertView.findViewById(R.id.activity_a_ms_comm_list_item_people_itemregion_toppartion_ll);
            activity_a_ms_comm_list_item_people_itemregion_bottompartion_ll = (LinearLayout) convertView.findViewById(R.id.activity_a_ms_comm_list_item_people_itemregion_bottompartion_ll);
            activity_a_ms_comm_list_item_people_portrait_iv = (ImageView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_people_portrait_iv);
            activity_a_ms_comm_list_item_people_gender_iv = (ImageView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_people_gender_iv);
            activity_a_ms_comm_list_item_people_mobile_tv = (TextView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_people_mobile_tv);
            activity_a_ms_comm_list_item_people_cardno_tv = (TextView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_people_cardno_tv);
            activity_a_ms_comm_list_item_people_consumecount_tv = (TextView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_people_consumecount_tv);
            activity_a_ms_comm_list_item_people_balance_tv = (TextView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_people_balance_tv);

            activity_a_ms_comm_list_item_card_ll = (LinearLayout) convertView.findViewById(R.id.activity_a_ms_comm_list_item_card_ll);
            activity_a_ms_comm_list_item_card_bg_iv = (ImageView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_card_bg_iv);
            activity_a_ms_comm_list_item_card_portrait_iv = (ImageView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_card_portrait_iv);
            activity_a_ms_comm_list_item_card_title_tv = (TextView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_card_title_tv);
            activity_a_ms_comm_list_item_card_cardtypedesc_tv = (TextView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_card_cardtypedesc_tv);
            activity_a_ms_comm_list_item_card_mscount_tv = (TextView) convertView.findViewById(R.id.activity_a_ms_comm_list_item_card_mscount_tv);

            // Runs after all lookups, so every region reference is set before visibilities change;
            // the setters getView calls afterwards only fill in content.
            prepareShowStatus();
        }

        /**
         * Sets defaults for the list type and then overrides them by position. For each of the
         * three handled types, all seven region containers are set, so a recycled row never keeps
         * another type's layout.
         */
        private void prepareShowStatus() {

            if(commListAdapterInterface.getCurrListType().equals("0")) {

                activity_a_ms_comm_list_item_charge_itemregion_timehint_ll.setVisibility(View.VISIBLE);
                activity_a_ms_comm_list_item_chargeorpeople_topregion_ll.setVisibility(View.VISIBLE);

                activity_a_ms_comm_list_item_charge_itemregion_toppartion_ll.setVisibility(View.VISIBLE);
                activity_a_ms_comm_list_item_charge_itemregion_bottompartion_ll.setVisibility(View.VISIBLE);

                activity_a_ms_comm_list_item_people_itemregion_toppartion_ll.setVisibility(View.GONE);
                activity_a_ms_comm_list_item_people_itemregion_bottompartion_ll.setVisibility(View.GONE);
                activity_a_ms_comm_list_item_card_ll.setVisibility(View.GONE);

                // Charge rows: 0 is the time row, 1 the totals header, 2 the first record with
                // both partitions, and 3 onward the bottom partition alone. As a result, the top
                // partition appears once, above the first record.
                if(position == 0) {

                    activity_a_ms_comm_list_item_charge_itemregion_timehint_ll.setVisibility(View.VISIBLE);
                    activity_a_ms_comm_list_item_chargeorpeople_topregion_ll.setVisibility(View.GONE);
                    activity_a_ms_comm_list_item_charge_itemregion_toppartion_ll.setVisibility(View.GONE);
                    activity_a_ms_comm_list_item_charge_itemregion_bottompartion_ll.setVisibility(View.GONE);
                }
                else if(position == 1) {

                    activity_a_ms_comm_list_item_charge_itemregion_timehint_ll.setVisibility(View.GONE);
                    activity_a_ms_comm_list_item_chargeorpeople_topregion_ll.setVisibility(View.VISIBLE);
                    activity_a_ms_comm_list_item_charge_itemregion_toppartion_ll.setVisibility(View.GONE);
                    activity_a_ms_comm_list_item_charge_itemregion_bottompartion_ll.setVisibility(View.GONE);
                }
                else if(position == 2) {

                    activity_a_ms_comm_list_item_charge_itemregion_timehint_ll.setVisibility(View.GONE);
                    activity_a_ms_comm_list_item_chargeorpeople_topregion_ll.setVisibility(View.GONE);
                    activity_a_ms_comm_list_item_charge_itemregion_toppartion_ll.setVisibility(View.VISIBLE);
                    activity_a_ms_comm_list_item_charge_itemregion_bottompartion_ll.setVisibility(View.VISIBLE);
                }
                else {

                    // From position 3 on, only the record line itself is shown.
                    activity_a_ms_comm_list_item_charge_itemregion_timehint_ll.setVisibility(View.GONE);
                    activity_a_ms_comm_list_item_chargeorpeople_topregion_ll.setVisibility(View.GONE);
                    activity_a_ms_comm_list_item_charge_itemregion_toppartion_ll.setVisibility(View.GONE);
                    activity_a_ms_comm_list_item_charge_itemregion_bottompartion_ll.setVisibility(View.VISIBLE);
                }
            }

            else if(commListAdapterInterface.getCurrListType().equals("1")) {

                // Card rows show only the card region, at every position, since this list has no
                // header.
                activity_a_ms_comm_list_item_charge_itemregion_timehint_ll.setVisibility(View.GONE);
                activity_a_ms_comm_list_item_chargeorpeople_topregion_ll.setVisibility(View.GONE);
                activity_a_ms_comm_list_item_charge_itemregion_toppartion_ll.setVisibility(View.GONE);
                activity_a_ms_comm_list_item_charge_itemregion_bottompartion_ll.setVisibility(View.GONE);

                activity_a_ms_comm_list_item_people_itemregion_toppartion_ll.setVisibility(View.GONE);
                activity_a_ms_comm_list_item_people_itemregion_bottompartion_ll.setVisibility(View.GONE);
                activity_a_ms_comm_list_item_card_ll.setVisibility(View.VISIBLE);
            }

            else if(commListAdapterInterface.getCurrListType().equals("2")) {

                activity_a_ms_comm_list_item_charge_itemregion_timehint_ll.setVisibility(View.GONE);
                activity_a_ms_comm_list_item_chargeorpeople_topregion_ll.setVisibility(View.VISIBLE);
                activity_a_ms_comm_list_item_charge_itemregion_toppartion_ll.setVisibility(View.GONE);
                activity_a_ms_comm_list_item_charge_itemregion_bottompartion_ll.setVisibility(View.GONE);

                activity_a_ms_comm_list_item_people_itemregion_toppartion_ll.setVisibility(View.VISIBLE);
                activity_a_ms_comm_list_item_people_itemregion_bottompartion_ll.setVisibility(View.VISIBLE);
                activity_a_ms_comm_list_item_card_ll.setVisibility(View.GONE);

                // Member rows: 0 is the totals header, 1 the first member with both partitions,
                // and later members the bottom partition alone.
                if(position == 0) {
                    activity_a_ms_comm_list_item_chargeorpeople_topregion_ll.setVisibility(View.VISIBLE);
                    activity_a_ms_comm_list_item_people_itemregion_toppartion_ll.setVisibility(View.GONE);
                    activity_a_ms_comm_list_item_people_itemregion_bottompartion_ll.setVisibility(View.GONE);
                }
                else if(position == 1) {
                    activity_a_ms_comm_list_item_chargeorpeople_topregion_ll.setVisibility(View.GONE);
                    activity_a_ms_comm_list_item_people_itemregion_toppartion_ll.setVisibility(View.VISIBLE);
                    activity_a_ms_comm_list_item_people_itemregion_bottompartion_ll.setVisibility(View.VISIBLE);
                }
                else {
                    activity_a_ms_comm_list_item_chargeorpeople_topregion_ll.setVisibility(View.GONE);
                    activity_a_ms_comm_list_item_people_itemregion_toppartion_ll.setVisibility(View.GONE);
                    activity_a_ms_comm_list_item_people_itemregion_bottompartion_ll.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Called from getView only for charge row 0; a null string leaves the text view empty.
         */
        public void setChargeHeaderDisplayTime(String display_time_str) {
             activity_a_ms_comm_list_item_charge_header_enddate_tv.setText(display_time_str);
        }

        /**
         * A null entity returns without touching anything, so the hint labels getView just set
         * stay, and the value fields keep whatever the reused view held. The right-hand value gets
         * a yuan-sign prefix, as do the money fields of the record and member rows.
         */
        public void setChargeOrMemberListHeaderRegion(SHMSCommListHeaderForMemberOrChargeEntity comm_list_header_for_member_or_charge_entity) {
            if(comm_list_header_for_member_or_charge_entity != null) {
                activity_a_ms_comm_list_item_chargeorpeople_topregion_lefthint_tv.setText(comm_list_header_for_member_or_charge_entity.getLeftHintStr());
                activity_a_ms_comm_list_item_chargeorpeople_topregion_left_tv.setText(comm_list_header_for_member_or_charge_entity.getLeftValueStr());
                activity_a_ms_comm_list_item_chargeorpeople_topregion_righthint_tv.setText(comm_list_header_for_member_or_charge_entity.getRightHintStr());
                activity_a_ms_comm_list_item_chargeorpeople_topregion_right_tv.setText("￥" + comm_list_header_for_member_or_charge_entity.getRightValueStr());
            }
        }

        /**
         * A null record returns before any field is bound, so the row keeps whatever the reused
         * view last displayed.
         */
        public void setChargeItem(SHMSRechargeRecordsListItem rechargeRecordsListItem) {

            if(rechargeRecordsListItem == null) {
                return;
            }

            // Paytype "2" and "1" choose their icons. A null or any other paytype leaves the
            // image cleared.
            activity_a_ms_comm_list_item_charge_portrait_iv.setImageDrawable(null);
            if(rechargeRecordsListItem.getPaytype() != null) {
                if(rechargeRecordsListItem.getPaytype().equals("2")) {
                    activity_a_ms_comm_list_item_charge_portrait_iv.setImageDrawable(currContext.getResources().getDrawable(R.drawable.zfb_light));
                }
                else if(rechargeRecordsListItem.getPaytype().equals("1")) {
                    activity_a_ms_comm_list_item_charge_portrait_iv.setImageDrawable(currContext.getResources().getDrawable(R.drawable.wx_light));
                }
            }

            // Time, mobile and order number are copied as given; only the amount gets the
            // yuan-sign prefix.
            activity_a_ms_comm_list_item_charge_time_tv.setText(rechargeRecordsListItem.getTime());
            activity_a_ms_comm_list_item_charge_mobile_tv.setText(rechargeRecordsListItem.getMobile());
            activity_a_ms_comm_list_item_charge_ordreno_tv.setText(rechargeRecordsListItem.getOrderno());
            activity_a_ms_comm_list_item_charge_money_tv.setText("￥" + rechargeRecordsListItem.getAmount());
        }

        /**
         * Binds the gender icon and four text fields of a member row; a null member returns early,
         * as in setChargeItem.
         */
        public void setMemberItem(SHMSMemberInfoListItem memberInfoListItem) {

            if(memberInfoListItem == null) {
                return;
            }

            // The constant-first equals handles a null sex. Values other than "0" and "1" leave
            // the gender image cleared.
            activity_a_ms_comm_list_item_people_gender_iv.setImageDrawable(null);
            if("0".equals(memberInfoListItem.getSex())) {
                activity_a_ms_comm_list_item_people_gender_iv.setImageDrawable(currContext.getResources().getDrawable(R.drawable.gender_female));
            }
            else if("1".equals(memberInfoListItem.getSex())) {
                activity_a_ms_comm_list_item_people_gender_iv.setImageDrawable(currContext.getResources().getDrawable(R.drawable.gender_male));
            }

            // Mobile, card number and consume count are shown as given; the balance gets the
            // yuan-sign prefix.
            activity_a_ms_comm_list_item_people_mobile_tv.setText(memberInfoListItem.getMobile());
            activity_a_ms_comm_list_item_people_cardno_tv.setText(memberInfoListItem.getCardno());
            activity_a_ms_comm_list_item_people_consumecount_tv.setText(memberInfoListItem.getConsumecount());
            activity_a_ms_comm_list_item_people_balance_tv.setText("￥" + memberInfoListItem.getBalance());
        }

        /**
         * Binds one card row. The background, logo, description, title and member count each have
         * a fallback when the item's own value is missing.
         */
        public void setCardItem(SHMSCardManagerInfoListItem cardManagerInfoListItem) {

            if(cardManagerInfoListItem == null) {
                return;
            }

            // Cover types "0", "1" and "2" pick their own backgrounds, and a null type falls back
            // to the type-2 background. Any other non-null value leaves whatever background the
            // view already held.
            if(cardManagerInfoListItem.getCardcovertype() != null) {
                if(cardManagerInfoListItem.getCardcovertype().equals("0")) {
                    activity_a_ms_comm_list_item_card_bg_iv.setImageDrawable(currContext.getResources().getDrawable(R.drawable.ms_card_type_0));
                }
                else if(cardManagerInfoListItem.getCardcovertype().equals("1")) {
                    activity_a_ms_comm_list_item_card_bg_iv.setImageDrawable(currContext.getResources().getDrawable(R.drawable.ms_card_type_1));
                }
                else if(cardManagerInfoListItem.getCardcovertype().equals("2")) {
                    activity_a_ms_comm_list_item_card_bg_iv.setImageDrawable(currContext.getResources().getDrawable(R.drawable.ms_card_type_2));
                }
            }
            else {
                activity_a_ms_comm_list_item_card_bg_iv.setImageDrawable(currContext.getResources().getDrawable(R.drawable.ms_card_type_2));
            }

            // A null or blank logo becomes a null path. Picasso then starts no request and shows
            // the placeholder drawable, so a card without a logo still gets an image. The
            // square-crop transformation receives the context, three numeric arguments and a color
            // resource.
            String logo = cardManagerInfoListItem.getLogo();
            Picasso.with(currContext).load((logo == null || logo.trim().length() == 0) ? null : logo).transform(new SHPicassoCropSquareTransformation(currContext, 50, 50, 1, currContext.getResources().getColor(R.color.mscard_border_color))).placeholder(R.drawable.card_set_logo).into(activity_a_ms_comm_list_item_card_portrait_iv);

            // A non-empty type detail wins. Otherwise card type "0" or "1" picks a fixed label
            // (merchant card or store card), and any other type leaves the text unchanged.
            if((cardManagerInfoListItem.getCardtypedetail() != null) && (!cardManagerInfoListItem.getCardtypedetail().equals(""))) {
                activity_a_ms_comm_list_item_card_cardtypedesc_tv.setText(cardManagerInfoListItem.getCardtypedetail());
            }
            else {
                if("0".equals(cardManagerInfoListItem.getCardtype())) {
                    activity_a_ms_comm_list_item_card_cardtypedesc_tv.setText("商户会员卡");
                }
                else if("1".equals(cardManagerInfoListItem.getCardtype())) {
                    activity_a_ms_comm_list_item_card_cardtypedesc_tv.setText("门店会员卡");
                }
            }

            // The title prefers the shop name and falls back to the same type labels as the
            // description. A card with neither a shop name nor a detail therefore shows its type
            // label twice.
            if((cardManagerInfoListItem.getShopname() != null) && (!cardManagerInfoListItem.getShopname().equals(""))) {
                activity_a_ms_comm_list_item_card_title_tv.setText(cardManagerInfoListItem.getShopname());
            }
            else {
                if("0".equals(cardManagerInfoListItem.getCardtype())) {
                    activity_a_ms_comm_list_item_card_title_tv.setText("商户会员卡");
                }
                else if("1".equals(cardManagerInfoListItem.getCardtype())) {
                    activity_a_ms_comm_list_item_card_title_tv.setText("门店会员卡");
                }
            }

            // A count of "12" shows the member-count label followed by 12; a null or empty count
            // shows 0 instead.
            if((cardManagerInfoListItem.getCount() != null) && (!cardManagerInfoListItem.getCount().equals(""))) {
                activity_a_ms_comm_list_item_card_mscount_tv.setText("会员数: " + cardManagerInfoListItem.getCount());
            }
            else {
                activity_a_ms_comm_list_item_card_mscount_tv.setText("会员数: " + "0");
            }
        }

        /**
         * Child views found in the constructor, grouped by region: the time row, the shared totals
         * header, the charge record partitions, the member partitions and the card region.
         */
        private LinearLayout activity_a_ms_comm_list_item_charge_itemregion_timehint_ll;
        private TextView activity_a_ms_comm_list_item_charge_header_enddate_tv;


        /**
         * The top region is shared by the charge and member lists; getView relabels its hint
         * fields for each list before binding.
         */
        private LinearLayout activity_a_ms_comm_list_item_chargeorpeople_topregion_ll;
        private TextView activity_a_ms_comm_list_item_chargeorpeople_topregion_lefthint_tv;
        private TextView activity_a_ms_comm_list_item_chargeorpeople_topregion_left_tv;
        private TextView activity_a_ms_comm_list_item_chargeorpeople_topregion_righthint_tv;
        private TextView activity_a_ms_comm_list_item_chargeorpeople_topregion_right_tv;

        /**
         * The top partition is visible only on the first data row of the charge list, and the
         * bottom partition on every record row.
         */
        private LinearLayout activity_a_ms_comm_list_item_charge_itemregion_toppartion_ll;
        private LinearLayout activity_a_ms_comm_list_item_charge_itemregion_bottompartion_ll;
        private ImageView activity_a_ms_comm_list_item_charge_portrait_iv;
        private TextView activity_a_ms_comm_list_item_charge_time_tv;
        private TextView activity_a_ms_comm_list_item_charge_mobile_tv;
        private TextView activity_a_ms_comm_list_item_charge_ordreno_tv;
        private TextView activity_a_ms_comm_list_item_charge_money_tv;


        /**
         * Member partitions follow the same rule: the top one only on the first member row, the
         * bottom one on every member row.
         */
        private LinearLayout activity_a_ms_comm_list_item_people_itemregion_toppartion_ll;
        private LinearLayout activity_a_ms_comm_list_item_people_itemregion_bottompartion_ll;
        private ImageView activity_a_ms_comm_list_item_people_portrait_iv;
        private ImageView activity_a_ms_comm_list_item_people_gender_iv;
        private TextView activity_a_ms_comm_list_item_people_mobile_tv;
        private TextView activity_a_ms_comm_list_item_people_cardno_tv;
        private TextView activity_a_ms_comm_list_item_people_consumecount_tv;
        private TextView activity_a_ms_comm_list_item_people_balance_tv;

        /**
         * The card container holds every card view and is the only region the card list shows.
         */
        private LinearLayout activity_a_ms_comm_list_item_card_ll;
        private ImageView activity_a_ms_comm_list_item_card_bg_iv;
        private ImageView activity_a_ms_comm_list_item_card_portrait_iv;
        private TextView activity_a_ms_comm_list_item_card_title_tv;
        private TextView activity_a_ms_comm_list_item_card_cardtypedesc_tv;
        private TextView activity_a_ms_comm_list_item_card_mscount_tv;
    }
}
