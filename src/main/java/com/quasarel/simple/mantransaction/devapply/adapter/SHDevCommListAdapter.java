/*
 * Backs a list view whose rows all come from one layout holding four regions: key/value text,
 * device-with-bound-account, cash-account choice, and apply status. A string code from the
 * supplied interface picks the row kind: "0" text, "1" device, "2" cash account, "3" status, and
 * "4" a mixed list with all text items first and device items after them. Counts, items and
 * business settings are all read from that interface on every call, so the adapter keeps no copy
 * of the data. For each row, getView builds a ViewHolder that shows the region for the current
 * code and fills it from the matching entity.
 */
package com.quasarel.simple.mantransaction.devapply.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevApplyStatusListItemEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevCashAccountListItemEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevCommListTextItemEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevForInstallDeviceListItemEntity;
import com.quasarel.simple.utils.WoApplication;

/**
 * Adapter that turns the interface's type code into row count, row item and row view; every method
 * re-reads the code, so changing what getListItemType returns changes the whole list on its next
 * refresh.
 */
public class SHDevCommListAdapter extends BaseAdapter{

    public static final String tag = "devcommadapter: ";

    /**
     * Must be an Activity, because getView casts it to inflate rows; it also supplies the
     * selection icons for cash-account rows.
     */
    private Context currContext ;
    /**
     * Source of the type code, counts, entities and callbacks; it may be null only as far as
     * getCount is concerned.
     */
    private SHDevCommListAdapterInterface commListAdapterInterface;

    /**
     * Consulted only for status rows (code "3"), where false hides the trailing triangle icon.
     */
    private boolean mModifiable;

    /**
     * Defaults to a modifiable list, so status rows keep their triangle icon.
     */
    public SHDevCommListAdapter(Context currContext ,
                                SHDevCommListAdapterInterface commListAdapterInterface){
        this(currContext, commListAdapterInterface, true);
    }

    public SHDevCommListAdapter(Context currContext ,
                                SHDevCommListAdapterInterface commListAdapterInterface, boolean isModifiable){
        this.currContext = currContext ;
        this.commListAdapterInterface = commListAdapterInterface;
        this.mModifiable = isModifiable;
    }

    /**
     * how much items in the list
     * @return  the count of items in the list
     */
    @Override
    public int getCount() {
        int itemcount = 0 ;
        // With no interface the count is 0, so the list shows no rows.
        if (commListAdapterInterface == null){
            return itemcount ;
        }else{
            // Codes are compared as strings with equals, so a null code would throw
            // NullPointerException here; any code other than "0" to "4" leaves the count at 0.
            if ( commListAdapterInterface.getListItemType().equals("0")){
                itemcount = commListAdapterInterface.getCommListTextItemsCount() ;
            }else if ( commListAdapterInterface.getListItemType().equals("1")){
                itemcount = commListAdapterInterface.getDevForInstallDeviceListItemsCount();
            }else if ( commListAdapterInterface.getListItemType().equals("2")){
                itemcount = commListAdapterInterface.getCashAccountListItemsCount();
            }else if ( commListAdapterInterface.getListItemType().equals("3")){
                itemcount = commListAdapterInterface.getStatusListItemsCount();
            }else if ( commListAdapterInterface.getListItemType().equals("4")){
                // For the mixed code, getItem and getView treat positions below the text count as
                // text items and the rest as device items, so this count is expected to equal the
                // text count plus the device count.
                itemcount = commListAdapterInterface.getItemsCountForMixTexttypeAndDeviceType();
            }
        }

        return itemcount;
    }

    /**
     * every item in the list
     * @param position   the position of the item
     * @return   the exact item of the list
     */
    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for a null interface; it follows the same
        // code-to-entity mapping that getView uses.
        if ( commListAdapterInterface.getListItemType().equals("0")){
            return commListAdapterInterface.getCommTextItemEntity(position);
        }else if ( commListAdapterInterface.getListItemType().equals("1")){
            return commListAdapterInterface.getDevForInstallDeviceListItemEntity(position);
        }else if ( commListAdapterInterface.getListItemType().equals("2")) {
            return commListAdapterInterface.getCashAccountListItemEntity(position);
        }else if ( commListAdapterInterface.getListItemType().equals("3")) {
            return commListAdapterInterface.getStatusListItemEntity(position);
        }else if ( commListAdapterInterface.getListItemType().equals("4")) {
            // Mixed list split: with 3 text items, position 2 returns text item 2, while position
            // 5 returns device item 5 - 3 = 2.
            if (commListAdapterInterface.getCommListTextItemsCount() > position){
                return commListAdapterInterface.getCommTextItemEntity(position);
            }else{
                return commListAdapterInterface.getDevForInstallDeviceListItemEntity(position - commListAdapterInterface.getCommListTextItemsCount());
            }
        }

        // Reached only for an unknown type code.
        return null ;
    }

    /**
     * get the item id of the item in the position of list
     * @param position  position of the item in the list
     * @return  the position used as the id of the item
     */
    @Override
    public long getItemId(int position) {
        // The id is just the row slot, so it names a position, not an entity; if the data is
        // reordered, the same id refers to another entity.
        return position;
    }

    @Override
    public View getView(int position_, View convert_view_, ViewGroup parent_view_) {

        // A recycled row keeps whatever texts and visibilities the previous item set, so every
        // region the ViewHolder fills must be set for both branches.
        if (convert_view_ == null){
            // Inflates with no parent, so the layout's root layout parameters are not applied from
            // the list.
            convert_view_ = ((Activity) currContext).getLayoutInflater().inflate(R.layout.activity_a_dev_comm_list_item, null) ;
        }

        // A new holder is made on every call and is not attached to the view, so all views are
        // looked up again and the click listener is registered again for each bind.
        ViewHolder holder = new ViewHolder(convert_view_, position_);
        if ( commListAdapterInterface.getListItemType().equals("0")){
            holder.setDevCommListTextItemEntity(commListAdapterInterface.getCommTextItemEntity(position_));
        }else if ( commListAdapterInterface.getListItemType().equals("1")){
            holder.setDevForInstallDeviceListItemEntity(commListAdapterInterface.getDevForInstallDeviceListItemEntity(position_));
        }else if ( commListAdapterInterface.getListItemType().equals("2")) {
            holder.setDevCashAccountListItemEntity(commListAdapterInterface.getCashAccountListItemEntity(position_));
        }else if ( commListAdapterInterface.getListItemType().equals("3")) {
            holder.setDevApplyStatusListItemEntity(commListAdapterInterface.getStatusListItemEntity(position_));
            // The triangle is only hidden here and never made visible again; this works because
            // mModifiable is fixed for the adapter's whole life.
            if (!mModifiable) {
                holder.dev_common_list_item_more_triangle_iv.setVisibility(View.GONE);
            }
        }else if ( commListAdapterInterface.getListItemType().equals("4")) {
            // Same text-then-device split as getItem; the device index is shifted back by the text
            // count.
            if (commListAdapterInterface.getCommListTextItemsCount() > position_){
                holder.setDevCommListTextItemEntity(commListAdapterInterface.getCommTextItemEntity(position_));
            }else{
                holder.setDevForInstallDeviceListItemEntity(commListAdapterInterface.getDevForInstallDeviceListItemEntity(position_ - commListAdapterInterface.getCommListTextItemsCount()));
            }
        }
        return convert_view_;
    }

    /**
     * Binds one row: it looks up the views of every region, shows only the region for the current
     * code, and fills it through one of the setters that getView calls right after construction.
     */
    class ViewHolder implements View.OnClickListener {

        LinearLayout dev_common_list_item_text_region_ll ;
        TextView dev_common_list_item_text_key_tv ;
        TextView dev_common_list_item_text_value_tv ;

        LinearLayout dev_common_list_item_bind_region_ll ;
        TextView dev_common_list_item_dev_value_tv ;
        TextView dev_common_list_item_account_value_tv ;
        View dev_common_list_item_bind_toppadding_v ;
        View dev_comm_list_item_split_between_devandaccount ;
        LinearLayout dev_comm_list_item_account_reginline_ll ;

        LinearLayout dev_common_list_item_cashaccount_region_ll ;
        ImageView dev_common_list_item_cashaccount_region_selecticon_iv;
        TextView dev_common_list_item_cashaccount_region_name_value_tv;
        TextView dev_common_list_item_cashaccount_region_account_value_tv;

        LinearLayout dev_common_list_item_applystatus_region_ll ;
        TextView dev_common_list_item_applystatus_devicename_tv ;
        TextView dev_common_list_item_applystatus_statusname_tv ;

        /**
         * Trailing arrow icon shared by all row kinds; only status rows may hide it.
         */
        ImageView dev_common_list_item_more_triangle_iv;
        //标记当前item的位置
        int position;

        /**
         * The position is stored first because prepareDisplayStatus and the device setter both
         * compare it with the text count.
         */
        public ViewHolder(View parent_view_ , int position){
            this.position = position ;
            dev_common_list_item_text_region_ll = (LinearLayout)parent_view_.findViewById(R.id.dev_common_list_item_text_region_ll);
            dev_common_list_item_text_key_tv = (TextView)parent_view_.findViewById(R.id.dev_common_list_item_text_key_tv) ;
            dev_common_list_item_text_value_tv = (TextView)parent_view_.findViewById(R.id.dev_common_list_item_text_value_tv) ;
            // Registering a click listener makes the view clickable, so
            // setDevCommListTextItemEntity must run after this to apply the item's editable flag.
            dev_common_list_item_text_value_tv.setOnClickListener(this);

            dev_common_list_item_bind_region_ll = (LinearLayout)parent_view_.findViewById(R.id.dev_common_list_item_bind_region_ll);
            dev_common_list_item_dev_value_tv = (TextView)parent_view_.findViewById(R.id.dev_common_list_item_dev_value_tv) ;
            dev_common_list_item_account_value_tv = (TextView)parent_view_.findViewById(R.id.dev_common_list_item_account_value_tv) ;
            dev_common_list_item_bind_toppadding_v = parent_view_.findViewById(R.id.dev_common_list_item_bind_toppadding_v);
            dev_comm_list_item_split_between_devandaccount = parent_view_.findViewById(R.id.dev_comm_list_item_split_between_devandaccount) ;
            dev_comm_list_item_account_reginline_ll = (LinearLayout)parent_view_.findViewById(R.id.dev_comm_list_item_account_reginline_ll) ;

            dev_common_list_item_cashaccount_region_ll = (LinearLayout)parent_view_.findViewById(R.id.dev_common_list_item_cashaccount_region_ll);
            dev_common_list_item_cashaccount_region_selecticon_iv = (ImageView)parent_view_.findViewById(R.id.dev_common_list_item_cashaccount_region_selecticon_iv);
            dev_common_list_item_cashaccount_region_name_value_tv = (TextView)parent_view_.findViewById(R.id.dev_common_list_item_cashaccount_region_name_value_tv);
            dev_common_list_item_cashaccount_region_account_value_tv = (TextView)parent_view_.findViewById(R.id.dev_common_list_item_cashaccount_region_account_value_tv);

            dev_common_list_item_applystatus_region_ll = (LinearLayout)parent_view_.findViewById(R.id.dev_common_list_item_applystatus_region_ll);
            dev_common_list_item_applystatus_devicename_tv = (TextView)parent_view_.findViewById(R.id.dev_common_list_item_applystatus_devicename_tv);
            dev_common_list_item_applystatus_statusname_tv = (TextView)parent_view_.findViewById(R.id.dev_common_list_item_applystatus_statusname_tv);

            dev_common_list_item_more_triangle_iv = (ImageView)parent_view_.findViewById(R.id.more_triangle_iv);

            // Runs on every bind so that a recycled row has the regions of a previous kind hidden
            // again.
            prepareDisplayStatus();
        }

        /**
         * Leaves exactly one of the four regions visible for the codes "0" to "4"; for any other
         * code the visibilities stay as the layout or an earlier bind left them.
         */
        private void prepareDisplayStatus(){
            if ( commListAdapterInterface.getListItemType().equals("0")){
                dev_common_list_item_text_region_ll.setVisibility(View.VISIBLE);
                dev_common_list_item_bind_region_ll.setVisibility(View.GONE);
                dev_common_list_item_cashaccount_region_ll.setVisibility(View.GONE);
                dev_common_list_item_applystatus_region_ll.setVisibility(View.GONE);
            }else if ( commListAdapterInterface.getListItemType().equals("1")){
                dev_common_list_item_text_region_ll.setVisibility(View.GONE);
                dev_common_list_item_bind_region_ll.setVisibility(View.VISIBLE);
                dev_common_list_item_cashaccount_region_ll.setVisibility(View.GONE);
                dev_common_list_item_applystatus_region_ll.setVisibility(View.GONE);
            }else if ( commListAdapterInterface.getListItemType().equals("2")) {
                dev_common_list_item_text_region_ll.setVisibility(View.GONE);
                dev_common_list_item_bind_region_ll.setVisibility(View.GONE);
                dev_common_list_item_cashaccount_region_ll.setVisibility(View.VISIBLE);
                dev_common_list_item_applystatus_region_ll.setVisibility(View.GONE);
            }else if ( commListAdapterInterface.getListItemType().equals("3")) {
                dev_common_list_item_text_region_ll.setVisibility(View.GONE);
                dev_common_list_item_bind_region_ll.setVisibility(View.GONE);
                dev_common_list_item_cashaccount_region_ll.setVisibility(View.GONE);
                dev_common_list_item_applystatus_region_ll.setVisibility(View.VISIBLE);
            }else if ( commListAdapterInterface.getListItemType().equals("4")) {
                // Uses the same boundary as getView: a position below the text count is a text
                // row, any other position is a device row.
                if (commListAdapterInterface.getCommListTextItemsCount() > position) {
                    dev_common_list_item_text_region_ll.setVisibility(View.VISIBLE);
                    dev_common_list_item_bind_region_ll.setVisibility(View.GONE);
                    dev_common_list_item_cashaccount_region_ll.setVisibility(View.GONE);
                    dev_common_list_item_applystatus_region_ll.setVisibility(View.GONE);
                }else{
                    dev_common_list_item_text_region_ll.setVisibility(View.GONE);
                    dev_common_list_item_bind_region_ll.setVisibility(View.VISIBLE);
                    dev_common_list_item_cashaccount_region_ll.setVisibility(View.GONE);
                    dev_common_list_item_applystatus_region_ll.setVisibility(View.GONE);
                }
            }
        }

        public void setDevCommListTextItemEntity(SHDevCommListTextItemEntity dev_comm_textitem_){
            // Only editable values accept clicks; a click then reaches onClick, which opens the
            // edit page.
            if ( dev_comm_textitem_.isIfValueEditable()){
                dev_common_list_item_text_value_tv.setClickable(true);
            }else {
                dev_common_list_item_text_value_tv.setClickable(false);
            }

            dev_common_list_item_text_key_tv.setText(dev_comm_textitem_.getKey());
            dev_common_list_item_text_value_tv.setText(dev_comm_textitem_.getValue());
        }

        public void setDevForInstallDeviceListItemEntity(SHDevForInstallDeviceListItemEntity sh_devforinstall_deviceitem_item_){
            dev_common_list_item_dev_value_tv.setText(sh_devforinstall_deviceitem_item_.getDevserinum());
            // Shows the account's display name and the account number separated by four spaces.
            dev_common_list_item_account_value_tv.setText(sh_devforinstall_deviceitem_item_.getBindaccountdisplayname()+"    "+sh_devforinstall_deviceitem_item_.getBindaccount());

            // Business 10010 shows the divider and account line only when an account must be
            // bound; 10009 always shows them; any other value leaves both as they were.
            if ( commListAdapterInterface.getBusinessType() == 10010){
                if (commListAdapterInterface.ifNeedBindAccount()) {
                    dev_comm_list_item_split_between_devandaccount.setVisibility(View.VISIBLE);
                    dev_comm_list_item_account_reginline_ll.setVisibility(View.VISIBLE);
                }else{
                    dev_comm_list_item_split_between_devandaccount.setVisibility(View.GONE);
                    dev_comm_list_item_account_reginline_ll.setVisibility(View.GONE);
                }
            }
            else if ( commListAdapterInterface.getBusinessType() == 10009){
                dev_comm_list_item_split_between_devandaccount.setVisibility(View.VISIBLE);
                dev_comm_list_item_account_reginline_ll.setVisibility(View.VISIBLE);
            }

            // Padding appears only on the row whose position equals the text count, which is the
            // first device row of a mixed list: with 3 text items, position 3 gets it and position
            // 4 does not. In a device-only list it is position 0 if the interface reports no text
            // items.
            if ( commListAdapterInterface.getCommListTextItemsCount() == position){
                dev_common_list_item_bind_toppadding_v.setVisibility(View.VISIBLE);
            }else{
                dev_common_list_item_bind_toppadding_v.setVisibility(View.GONE);
            }
        }

        /**
         * The icon is reset from the entity's selected flag on every bind, so a recycled row never
         * keeps an old selection mark.
         */
        public void setDevCashAccountListItemEntity(SHDevCashAccountListItemEntity sh_devcashier_account_list_item_item_){

            if ( sh_devcashier_account_list_item_item_.isIfSelected()){
                dev_common_list_item_cashaccount_region_selecticon_iv.setImageDrawable(currContext.getResources().getDrawable(R.drawable.xz_3));
            }else{
                dev_common_list_item_cashaccount_region_selecticon_iv.setImageDrawable(currContext.getResources().getDrawable(R.drawable.xz_2));
            }

            dev_common_list_item_cashaccount_region_name_value_tv.setText(sh_devcashier_account_list_item_item_.getCasherdisplayname());
            dev_common_list_item_cashaccount_region_account_value_tv.setText(sh_devcashier_account_list_item_item_.getCasheraccount());

        }

        public void setDevApplyStatusListItemEntity(SHDevApplyStatusListItemEntity sh_dev_apply_status_list_item_item_){
            dev_common_list_item_applystatus_devicename_tv.setText(sh_dev_apply_status_list_item_item_.getDevicetypename());

            // Status codes map to labels: "1" in approval, "2" awaiting installation, "3"
            // rejected, "4" completed. Any other code leaves the label's text and color as they
            // were.
            if ( sh_dev_apply_status_list_item_item_.getApplystatuscode().equals("1")){
                dev_common_list_item_applystatus_statusname_tv.setTextColor(WoApplication.getContext().getResources().getColor(R.color.main_style_color));
                dev_common_list_item_applystatus_statusname_tv.setText("审批中");
            }else if ( sh_dev_apply_status_list_item_item_.getApplystatuscode().equals("2")){
                dev_common_list_item_applystatus_statusname_tv.setTextColor(WoApplication.getContext().getResources().getColor(R.color.main_style_color));
                dev_common_list_item_applystatus_statusname_tv.setText("待安装");
            }else if ( sh_dev_apply_status_list_item_item_.getApplystatuscode().equals("3")){
                dev_common_list_item_applystatus_statusname_tv.setTextColor(WoApplication.getContext().getResources().getColor(R.color.main_style_color));
                dev_common_list_item_applystatus_statusname_tv.setText("已驳回");
            }else if ( sh_dev_apply_status_list_item_item_.getApplystatuscode().equals("4")){
                // Only completed applications use the gray color; the other three states use the
                // main style color.
                dev_common_list_item_applystatus_statusname_tv.setTextColor(WoApplication.getContext().getResources().getColor(R.color.shloans_gray));
                dev_common_list_item_applystatus_statusname_tv.setText("已完成");
            }
        }

        /**
         * Only the value text of text rows registers this holder as a listener; it is fired only
         * when setDevCommListTextItemEntity left it clickable.
         */
        @Override
        public void onClick(View view_) {
             // The callback receives no position, so the interface alone decides which item to
             // edit.
             if ( view_.getId() == R.id.dev_common_list_item_text_value_tv ){
                 commListAdapterInterface.transferToEditPage();
             }
        }
    }

    /**
     * Contract the hosting screen implements: it supplies the type code, the counts and entities
     * for each list kind, the business settings and the edit callback.
     */
    public static interface SHDevCommListAdapterInterface {

        /**
         * @return  business type id, 10009 or 10010
         */
        int getBusinessType();

        /**
         * One of "0" to "4"; it must not be null, because every adapter method calls equals on it.
         */
        String getListItemType() ;

        SHDevCommListTextItemEntity getCommTextItemEntity(int position_);
        SHDevForInstallDeviceListItemEntity getDevForInstallDeviceListItemEntity(int position_);
        SHDevCashAccountListItemEntity getCashAccountListItemEntity(int position_);
        SHDevApplyStatusListItemEntity getStatusListItemEntity(int position_);

        boolean ifDisplayTextType(int position_);

        /**
         * Besides counting text rows, this value is the boundary for mixed lists and the position
         * that gets top padding in device rows.
         */
        int getCommListTextItemsCount() ;
        int getDevForInstallDeviceListItemsCount();
        int getCashAccountListItemsCount();
        int getStatusListItemsCount();
        int getItemsCountForMixTexttypeAndDeviceType();

        /**
         * Called when an editable value text is clicked.
         */
        void transferToEditPage();

        /**
         * @return   if need bind account
         */
        boolean ifNeedBindAccount();

    }

}
