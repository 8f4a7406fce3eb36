/*
 * Builds the order filter screen as a RecyclerView list and turns the user's picks back into
 * request parameters. inflate() fills mListInflateData with a header row, a time-range row and one
 * option grid per server filter group, and each row's type field chooses its view holder. The
 * holders change the same Business and FilterInfo objects in place, so reset() and getChooseData()
 * see what the user picked. When the shop group (special 1) has exactly one concrete shop checked,
 * a paged cashier request chain runs and adds a cashier group (special 2); any other choice
 * removes that group. mCashierGeneration lets newer lookups cancel older ones. The time row
 * registers itself with the adapter, so checkTime() and getShowDayTime() can pass their work to
 * it.
 */
package com.quasarel.simple.order.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.entity.DatePair;
import com.quasarel.simple.entity.ShopBusiness;
import com.quasarel.simple.mantransaction.main.AllShopActivity;
import com.quasarel.simple.mantransaction.utils.UiUtils;
import com.quasarel.simple.order.activity.OrderFilterActivity;
import com.quasarel.simple.order.request.GorderfcashierlRequest;
import com.quasarel.simple.order.response.FilterServiceInfoResponse;
import com.quasarel.simple.order.view.ShowItemsView;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.IFLTimeUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.DateTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Rows are addressed by adapter position, which is their index in mListInflateData. Holders read
 * and write the row objects directly instead of keeping copies.
 */
public class OrderFilterAdapter extends RecyclerView.Adapter {
    /**
     * Sentinel value for the "all" entry. It is compared against shop ids in updateCashier and
     * against option values in the multi-select grid, and it is the value of the entry prepended
     * to the cashier group.
     */
    public static final String allString = "-1";
    /**
     * Backing rows in display order: header, time row, server groups in the order given, then the
     * cashier group appended last when one exists.
     */
    ArrayList<FilterServiceInfoResponse.Business> mListInflateData = new ArrayList<>();
    /**
     * Assigned by inflate(). The time popups call it to dim and undim the screen behind them, and
     * they skip it while it is null.
     */
    public BackgroundCallBack mBackgroundCallBack;
    public final OrderFilterActivity mAct;
    /**
     * Latest maxdate among the date pairs, found by getServerTime(). It is passed to both pickers
     * when they are first built, and it stays null if no date parses.
     */
    private Date mTimeDate;
    /**
     * Pattern that every date string in this adapter is expected to match. It is used here to
     * parse the maxdate values.
     */
    public SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Last ChooseTimeViewHolder created. Its constructor sets this field through setCheckTime().
     */
    private ChooseTimeViewHolder mChooseTime;
    /**
     * Collects cashier entries from every non-final page of the current lookup. It is cleared when
     * a new lookup starts and after the pages are merged in onUpdateCashierResultEnd.
     */
    ArrayList<FilterServiceInfoResponse.FilterInfo> mTempFilterInfo = new ArrayList<>();
    /**
     * Raised on every updateCashier call. Each request captures the value at send time and drops
     * its response if the counter has moved on, so a slow reply from an earlier shop choice cannot
     * add its cashiers.
     */
    private int mCashierGeneration;
    /**
     * The ChooseOptionViewHolderMore bound most recently. It is replaced on every bind of that
     * holder type.
     */
    private GetShopsListener mGetShopsListener;
    /**
     * Applies a shop list chosen elsewhere: the shop grid syncs its checks to it, the cashier
     * group is updated, and the whole list is redrawn.
     */
    public void showShops(List<ShopBusiness> businesses){
        if(mGetShopsListener!=null){
            // An empty list becomes a single checked "all" shop. The grid then checks its "all"
            // entry, and updateCashier sees id "-1" and removes the cashier group. The list passed
            // in is modified.
            if(businesses.size() == 0){
                ShopBusiness shopBusiness = new ShopBusiness();
                shopBusiness.setShopid(allString);
                shopBusiness.setShopname("全部");
                shopBusiness.setCheck(true);
                businesses.add(shopBusiness);
            }
            mGetShopsListener.showShops(businesses);
        }
        // Runs even with no listener registered. In that case an empty list reaches updateCashier
        // with size 0 and just removes the cashier group.
        updateCashier(businesses);
        notifyDataSetChanged();
    }
    /**
     * Starts or cancels the cashier lookup for the current shop selection. The generation bump and
     * the clearing of mTempFilterInfo come first so that pending requests and partial pages from
     * the last lookup cannot mix in.
     */
    public void updateCashier(List<ShopBusiness> businesses){
        mCashierGeneration++;
        mTempFilterInfo.clear();
        // Continues only for exactly one shop whose id is non-empty and not "-1". Example: [A]
        // fetches cashiers; [A, B], [] or ["-1"] take the removal branch.
        if(!(businesses.size()==1&&!TextUtils.isEmpty(businesses.get(0).getShopid())&&!allString.equals(businesses.get(0).getShopid()))){
            // Removes the first special-2 group and breaks straight away, so the index is never
            // used after the list shrinks.
            for (int i=0;i<mListInflateData.size();i++){
                if(mListInflateData.get(i).getSpecial()==2){
                    mListInflateData.remove(mListInflateData.get(i));
                    break;
                }
            }
            return;
        }
        // First request of the chain asks for page "1".
        GorderfcashierlRequest request = new GorderfcashierlRequest(mAct);
        request.setP("1");
        request.setShopids(businesses.get(0).getShopid());
        final int generation = mCashierGeneration;
        RequestManager.getInstance().doRequest(mAct, request, new ResponseListener<FilterServiceInfoResponse>() {

            @Override
            public void onResponse(FilterServiceInfoResponse response) {
                // A newer selection has started its own lookup, so this reply is dropped.
                if(generation!=mCashierGeneration){
                    return;
                }
                // A missing response or body ends the chain here without touching the list.
                if(response==null||response.getBusiness()==null){
                    return;
                }
                // An empty page marker or an empty or null data list marks the last page. This
                // page, together with the pages collected so far, goes to
                // onUpdateCashierResultEnd.
                if(TextUtils.isEmpty(response.getBusiness().getP())||response.getBusiness().getDatalist()==null||response.getBusiness().getDatalist().size() == 0){
                    onUpdateCashierResultEnd(response);
                }else {
                    mTempFilterInfo.addAll(response.getBusiness().getDatalist());
                    // Passing "1" makes onUpdateCashierResult request page 2.
                    onUpdateCashierResult(businesses.get(0).getShopid(),"1");
                }
            }
        });
    }
    /**
     * Requests page p+1 for the shop. On a non-empty reply it stores the entries and calls itself
     * with p+1. Example: p "1" asks for 2; if page 2 has data, the next call gets "2" and asks for
     * 3, and so on until an empty page.
     */
    private void onUpdateCashierResult(String shopid,String p){

        GorderfcashierlRequest request = new GorderfcashierlRequest(mAct);
        // Integer.parseInt needs p to be a decimal string; every call here passes one.
        request.setP(""+(Integer.parseInt(p)+1));
        request.setShopids(shopid);
        final int generation = mCashierGeneration;
        RequestManager.getInstance().doRequest(mAct, request, new ResponseListener<FilterServiceInfoResponse>() {

            @Override
            public void onResponse(FilterServiceInfoResponse response) {
                // Same stale-reply guard as the first page, using the generation captured for this
                // request.
                if(generation!=mCashierGeneration){
                    return;
                }
                if(response==null||response.getBusiness()==null){
                    return;
                }
                // Same last-page test as the first request, so the chain ends on the first empty
                // page.
                if(TextUtils.isEmpty(response.getBusiness().getP())||response.getBusiness().getDatalist()==null||response.getBusiness().getDatalist().size() == 0){
                    onUpdateCashierResultEnd(response);
                }else {
                    mTempFilterInfo.addAll(response.getBusiness().getDatalist());
                    onUpdateCashierResult(shopid,String.valueOf(Integer.parseInt(p)+1));
                }
            }
        });
    }
    /**
     * Turns the final page's Business object into the cashier group row, holding every entry
     * collected across the pages.
     */
    private void onUpdateCashierResultEnd(FilterServiceInfoResponse response){
        // Clears any earlier cashier group first, so the new one replaces it instead of adding a
        // second.
        for (int i=0;i<mListInflateData.size();i++){
            if(mListInflateData.get(i).getSpecial()==2){
                mListInflateData.remove(mListInflateData.get(i));
                break;
            }
        }
        // The final page often has no list; an empty one lets the merge and size test below run.
        if(response.getBusiness().getDatalist()==null){
            response.getBusiness().setDatalist(new ArrayList<>());
        }
        // Puts the earlier pages before the final page's own entries, keeping page order. Example:
        // pages of 20 and 5 entries, then an empty page, give a list of 25.
        if(mTempFilterInfo.size()!=0){
            ArrayList<FilterServiceInfoResponse.FilterInfo> temp = response.getBusiness().getDatalist();
            response.getBusiness().setDatalist(new ArrayList<>());
            response.getBusiness().getDatalist().addAll(mTempFilterInfo);
            response.getBusiness().getDatalist().addAll(temp);
            mTempFilterInfo.clear();
        }
        // With no cashier entries at all, no group is added, and the old one is already gone.
        if(response.getBusiness().getDatalist().size()!=0){
            response.getBusiness().setSortIndex(2);
            // Special 2 is the marker that updateCashier and this method look for when removing
            // the group.
            response.getBusiness().setSpecial(2);
            // Prepends an "all" option marked as default, so modifyContentByUi checks it and the
            // group starts with "all" selected.
            FilterServiceInfoResponse.FilterInfo filterInfo = new FilterServiceInfoResponse.FilterInfo();
            filterInfo.setLabel("全部");
            filterInfo.setIsdefault(1);
            filterInfo.setValue(allString);
            response.getBusiness().getDatalist().add(0,filterInfo);
            // Adds the single- or multi-choice label suffix, checks default entries, and sets the
            // type to plain CHOOSE_OPTION because special is 2.
            modifyContentByUi(response.getBusiness());
            mListInflateData.add(response.getBusiness());
        }
        // Redraws even when no group was added, so a removed group disappears.
        notifyDataSetChanged();
    }
    /**
     * The activity is used as the Context for cashier requests and as the launcher for the shop
     * picker.
     */
    public OrderFilterAdapter(OrderFilterActivity act){
        this.mAct = act;
    }
    /**
     * Ordinals are stored in each row's type and returned as view types, so reordering these
     * constants changes which layout every row gets.
     */
    public enum VHType{
        HEAD,CHOOSE_TIME,CHOOSE_OPTION, CHOOSE_OPTION_MORE;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==VHType.HEAD.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_title, parent, false);
            return new EmptyViewHolder(view);
        }else if(viewType==VHType.CHOOSE_TIME.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_choose_time, parent, false);
            // This holder registers itself in the adapter's mChooseTime from its constructor.
            return new ChooseTimeViewHolder(view,this);
        }else if(viewType==VHType.CHOOSE_OPTION.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_option, parent, false);
            return new ChooseOptionViewHolder(view);
        }else if(viewType==VHType.CHOOSE_OPTION_MORE.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_option_more, parent, false);
            return new ChooseOptionViewHolderMore(view,this);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_normal_divider, parent, false);
            return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // EmptyViewHolder does not implement the bind interface, so header and divider rows are
        // left as inflated.
        if(holder instanceof CommonViewHolderInterface){
            ((CommonViewHolderInterface) holder).bindView(mListInflateData.get(position));
        }
    }
    @Override
    public int getItemViewType(int position) {
        // The type stored on each row by inflate() or modifyContentByUi() is what picks its view
        // holder.
        return mListInflateData.get(position).getType();
    }
    @Override
    public int getItemCount() {
        return mListInflateData.size();
    }

    /**
     * Rebuilds all rows from server groups and date pairs. dps must be non-empty, because the
     * first pair sets the initial range, and every group needs a non-null datalist for
     * modifyContentByUi. Clearing first drops any cashier group from an earlier lookup.
     */
    public void inflate(ArrayList<FilterServiceInfoResponse.Business> values, List<DatePair> dps, BackgroundCallBack backgroundCallBack) {
        mListInflateData.clear();
        FilterServiceInfoResponse.Business head = new FilterServiceInfoResponse.Business();
        head.setType(VHType.HEAD.ordinal());
        mListInflateData.add(head);

        FilterServiceInfoResponse.Business chooseTime = new FilterServiceInfoResponse.Business();
        chooseTime.setType(VHType.CHOOSE_TIME.ordinal());
        chooseTime.setLabel("交易时间");
        chooseTime.setDp(dps);
        // mTimeDate has to be set before any picker popup is created, because the pickers read it
        // once when they are first built.
        getServerTime(dps);
        chooseTime.setStartTime(dps.get(0).getMindate());
        chooseTime.setEndTime(dps.get(0).getMaxdate());
        mListInflateData.add(chooseTime);

        // Labels are changed in place on the caller's objects before they are added.
        for(FilterServiceInfoResponse.Business business:values){
            modifyContentByUi(business);
        }
        mListInflateData.addAll(values);

        notifyDataSetChanged();
        // The callback is assigned only after the redraw. A popup opened before the first inflate
        // finds it null and skips the dimming.
        mBackgroundCallBack = backgroundCallBack;
    }

    /**
     * Adds a single-choice or multi-choice suffix to the label based on beradio, checks every
     * default entry without unchecking the others, and picks the grid type: the capped "more" grid
     * for special 1 and the plain grid otherwise.
     */
    private void modifyContentByUi(FilterServiceInfoResponse.Business business) {
        if(business.getBeradio() ==1 ){
            business.setLabel(business.getLabel()+" (单选)");
        }else{
            business.setLabel(business.getLabel()+" (多选)");
        }
        for (FilterServiceInfoResponse.FilterInfo info:business.getDatalist()){
            if(info.getIsdefault()==1){
                info.setCheck(true);
            }
        }

        if(business.getSpecial()==1){
            business.setType(VHType.CHOOSE_OPTION_MORE.ordinal());
        }else {
            business.setType(VHType.CHOOSE_OPTION.ordinal());
        }
    }

    /**
     * Keeps the latest maxdate in mTimeDate. Example: maxdates ending at 10:00 and 23:59 on the
     * same day leave the 23:59 one. A value that fails to parse is skipped after its stack trace
     * is printed.
     */
    private void getServerTime(List<DatePair> dps) {
        for(DatePair dp:dps){
            String date = dp.getMaxdate();
            try {
                if (mTimeDate == null || mTimeDate.before(mSimpleDateFormat.parse(date))) {
                    mTimeDate = mSimpleDateFormat.parse(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Restores the state set at inflate: the time row returns to the first date pair, and each
     * option is checked if and only if its isdefault is 1. Rows without options are left alone.
     */
    public void reset(){
        for (FilterServiceInfoResponse.Business business: mListInflateData){
            if(business.getType()== VHType.CHOOSE_TIME.ordinal()){
                // The time row's preset dp list survives, so the first pair is still there to
                // restore.
                business.setStartTime(business.getDp().get(0).getMindate());
                business.setEndTime(business.getDp().get(0).getMaxdate());
            }else if(business.getDatalist()!=null&&business.getDatalist().size()>0){
                for (FilterServiceInfoResponse.FilterInfo info:business.getDatalist()){
                    if(info.getIsdefault()==1){
                        info.setCheck(true);
                    }else {
                        info.setCheck(false);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Collects the current selections into request parameters. Times go under begintime and
     * endtime as epoch-millisecond strings, the shop group goes under shopids, and every other
     * group with options goes under its own name as a comma-joined list of checked values. The
     * header has no datalist and adds nothing.
     */
    public HashMap<String,String> getChooseData(){
        HashMap<String,String> hashMap = new HashMap<>();
        for (FilterServiceInfoResponse.Business business: mListInflateData) {
            if (business.getType() == VHType.CHOOSE_TIME.ordinal()) {
                try {
                    // If either time fails to parse, the exception is caught and no endtime is
                    // written; begintime is also missing when the start is the one that fails.
                    hashMap.put("begintime", "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(business.getStartTime()).getTime());
                    hashMap.put("endtime", "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(business.getEndTime()).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else if(business.getType() == VHType.CHOOSE_OPTION_MORE.ordinal()){
                // Matched by type, so the shop group's own name is never used as a key.
                hashMap.put("shopids",getValuesFromArray(business));
            }else if(business.getDatalist()!=null&&business.getDatalist().size()>0){
                // A group whose checked set is empty still adds its key, with an empty string as
                // the value.
                hashMap.put(business.getName(), getValuesFromArray(business));
            }
        }
        return hashMap;
    }
    /**
     * Joins the checked values with commas and removes the trailing one. Example: checked "3" and
     * "7" build "3,7," and return "3,7". With nothing checked the result is an empty string.
     */
    private String getValuesFromArray(FilterServiceInfoResponse.Business business){
        StringBuilder stringBuilder = new StringBuilder();
        for(FilterServiceInfoResponse.FilterInfo info:business.getDatalist()){
            if(info.isCheck()){
                stringBuilder.append(info.getValue()).append(",");
            }
        }
        String values = stringBuilder.toString();
        return values.length()>0?values.substring(0,values.length()-1):"";
    }
    /**
     * Time-range row. It shows up to four preset range tags taken from the row's date pairs, plus
     * start and end fields that open picker popups. Every choice is written into mData, and the
     * adapter is then asked to redraw.
     */
    public static class ChooseTimeViewHolder extends RecyclerView.ViewHolder implements CommonViewHolderInterface {
        TextView mTvTitle;
        TextView mTvStartTime;
        TextView mTvEndTime;
        private FilterServiceInfoResponse.Business mData;
        private final View mTagToday;
        TextView mTvToday;
        ImageView mIvToday;
        private final View mTagYesterday;
        TextView mTvYesterday;
        ImageView mIvYesterday;
        private final View mTagWeek;
        TextView mTvWeek;
        ImageView mIvWeek;
        private final View mTagMonth;
        TextView mTvMonth;
        ImageView mIvMonth;
        private OrderFilterAdapter mOrderFilterAdapter;
        private PopupWindow mStartTimePopup;
        private PopupWindow mEndTimePopup;
        private DateTimePicker mDpicker;
        private DateTimePicker mEndpicker;
        /**
         * Each tag container reuses the child ids tv_title and iv_check, so the lookups are made
         * inside the container and not on itemView.
         */
        public ChooseTimeViewHolder(View itemView,OrderFilterAdapter adapter) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            mTvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);

            mTagToday = itemView.findViewById(R.id.tag_today);
            mTvToday = (TextView) mTagToday.findViewById(R.id.tv_title);
            mIvToday = (ImageView) mTagToday.findViewById(R.id.iv_check);

            mTagYesterday = itemView.findViewById(R.id.tag_yesterday);
            mTvYesterday = (TextView) mTagYesterday.findViewById(R.id.tv_title);
            mIvYesterday = (ImageView) mTagYesterday.findViewById(R.id.iv_check);

            mTagWeek = itemView.findViewById(R.id.tag_week);
            mTvWeek = (TextView) mTagWeek.findViewById(R.id.tv_title);
            mIvWeek = (ImageView) mTagWeek.findViewById(R.id.iv_check);

            mTagMonth = itemView.findViewById(R.id.tag_month);
            mTvMonth = (TextView) mTagMonth.findViewById(R.id.tv_title);
            mIvMonth = (ImageView) mTagMonth.findViewById(R.id.iv_check);
            mOrderFilterAdapter = adapter;
            // Registering here means the adapter always talks to the most recently created time
            // holder.
            adapter.setCheckTime(this);
        }

        @Override
        public void bindView(FilterServiceInfoResponse.Business listInflateData) {
            // The row is kept so that tag clicks and popup OK buttons write the new range back
            // into it.
            mData = listInflateData;
            mTvTitle.setText(listInflateData.getLabel());

            // All tags start hidden; initTimeView then shows only those with a matching date pair.
            mTagToday.setVisibility(View.GONE);
            mTagYesterday.setVisibility(View.GONE);
            mTagWeek.setVisibility(View.GONE);
            mTagMonth.setVisibility(View.GONE);

            // A tag click sets both ends of the range from its pair and highlights that tag. It
            // does not redraw the adapter, because inflateBystatus updates the fields directly.
            mTagToday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mData.setStartTime(listInflateData.getDp().get(0).getMindate());
                    mData.setEndTime(listInflateData.getDp().get(0).getMaxdate());
                    inflateBystatus(0, listInflateData.getDp().get(0).getMindate(), listInflateData.getDp().get(0).getMaxdate());
                }
            });
            mTagYesterday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mData.setStartTime(listInflateData.getDp().get(1).getMindate());
                    mData.setEndTime(listInflateData.getDp().get(1).getMaxdate());
                    inflateBystatus(1, listInflateData.getDp().get(1).getMindate(), listInflateData.getDp().get(1).getMaxdate());
                }
            });
            mTagWeek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mData.setStartTime(listInflateData.getDp().get(2).getMindate());
                    mData.setEndTime(listInflateData.getDp().get(2).getMaxdate());
                    inflateBystatus(2, listInflateData.getDp().get(2).getMindate(), listInflateData.getDp().get(2).getMaxdate());
                }
            });
            mTagMonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mData.setStartTime(listInflateData.getDp().get(3).getMindate());
                    mData.setEndTime(listInflateData.getDp().get(3).getMaxdate());
                    inflateBystatus(3, listInflateData.getDp().get(3).getMindate(), listInflateData.getDp().get(3).getMaxdate());
                }
            });
            // The tags are shown before highlighting so their titles are set when inflateBystatus
            // styles them.
            initTimeView(listInflateData);
            // Highlights the preset that matches the stored range exactly, or none when the range
            // was edited by hand.
            inflateBystatus(getClickIndex(listInflateData), listInflateData.getStartTime(), listInflateData.getEndTime());

            // The start and end fields each open their own picker popup.
            mTvStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStartTimeWindow();
                }
            });
            mTvEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEndTimeWindow();
                }
            });
        }

        /**
         * Compares the stored range with the first four date pairs. The last full match wins, and
         * -1 means no preset matches.
         */
        private int getClickIndex(FilterServiceInfoResponse.Business business) {
            int clickPosition = -1;
            for (int i = 0;i<4;i++){
                if(business.getStartTime().equals(business.getDp().get(i).getMindate()) &&
                        business.getEndTime().equals(business.getDp().get(i).getMaxdate())){
                    clickPosition = i;
                }
            }
            return clickPosition;
        }

        /**
         * Dims the background and opens the end picker. The popup is built only on the first call
         * for this holder and reused afterwards. OK validates against the start text shown on
         * screen and, if the check passes, stores the new end and redraws the whole list.
         */
        private void showEndTimeWindow() {
            if (mOrderFilterAdapter.mBackgroundCallBack != null) {
                mOrderFilterAdapter.mBackgroundCallBack.showBackground();
            }
            if (mEndTimePopup == null) {
                LayoutInflater inflater = (LayoutInflater) WoApplication.instance
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.order_filter_time_pop_layout, null);
                mEndTimePopup = new PopupWindow(layout,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mEndpicker = (DateTimePicker) layout.findViewById(R.id.timepicker_layout);
                // mTimeDate is read only here, so later inflates do not change an existing picker.
                mEndpicker.initTime(1,mOrderFilterAdapter.mTimeDate);
                TextView cancel = (TextView) layout.findViewById(R.id.tv_cancel);
                TextView ok = (TextView) layout.findViewById(R.id.tv_ok);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEndTimePopup.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // checkTime1 shows its own message on failure, and the popup then stays
                        // open so the user can try again.
                        if (checkTime1(mTvStartTime.getText().toString(), mEndpicker.getTimeWith59Seconds())) {
                            mEndTimePopup.dismiss();
                            mData.setEndTime(mEndpicker.getTimeWith59Seconds());
                            // Redrawing rebinds this holder, which copies mData into the text
                            // fields and updates the tag highlight.
                            mOrderFilterAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            // Loads the range currently shown into the picker every time it opens, including when
            // the popup is reused.
            mEndpicker.setTime(mTvStartTime.getText().toString(), mTvEndTime.getText().toString());
            mEndTimePopup.setOutsideTouchable(true);
            mEndTimePopup.setFocusable(true);
            mEndTimePopup.showAtLocation((View) mTvEndTime.getParent(),
                    Gravity.BOTTOM, 0, 0);
            // The listener is set on each opening and undims the background however the popup
            // closes: OK, cancel or a touch outside.
            mEndTimePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mOrderFilterAdapter.mBackgroundCallBack != null) {
                        mOrderFilterAdapter.mBackgroundCallBack.dismissBackground();
                    }
                }
            });
        }
        /**
         * Validates the range shown on screen with the strict rules of checkTime11. The adapter's
         * public checkTime() calls this.
         */
        private boolean checkTime() {
            return checkTime11(mTvStartTime.getText().toString(), mTvEndTime.getText().toString());
        }
        /**
         * Builds "start~" plus a newline plus end from the displayed texts, with every "-"
         * replaced by "/".
         */
        private String getShowDayTime() {
            return (mTvStartTime.getText().toString()+"~\n"+mTvEndTime.getText().toString()).replaceAll("-","/");
        }
        /**
         * @return true 正常，false error
         */
        private boolean checkTime11(String start, String end) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            boolean toastFlag = false;
            try {
                Date sDate = df.parse(start);
                Config.Log("OrderFilterAdapter", " ***** private boolean checkTime(String start, String end), sDate = " + start);
                Date eDate = df.parse(end);
                Config.Log("OrderFilterAdapter", " ***** private boolean checkTime(String start, String end), eDate = " + end);
                SimpleDateFormat ssdf = new SimpleDateFormat("dd");
                long sDateMillSeconds = sDate.getTime();
                long currMillSeconds = new Date().getTime();
                Config.Log("OrderFilterAdapter", " ***** private boolean checkTime(String start, String end), currDate = " + new Date());
                long eDateMillSeconds = eDate.getTime();
                // The test is strict, so a start equal to the end passes.
                if (sDate.after(eDate)) {
                    toastFlag = false;
                    Toast.makeText(WoApplication.getContext(), "开始时间需小于结束时间",
                            Toast.LENGTH_SHORT).show();
                }else if (sDateMillSeconds > currMillSeconds) {
                    toastFlag = false;
                    Toast.makeText(WoApplication.getContext(), "开始时间需小于当前时间",
                            Toast.LENGTH_SHORT).show();
                }else if (((eDateMillSeconds - sDateMillSeconds) > (long) 31 * 24 * 60 * 60 * 1000)) {
                    toastFlag = false;
                    Toast.makeText(WoApplication.getContext(), "时间间隔不能超过一个月",
                            Toast.LENGTH_SHORT).show();
                } else {
                    toastFlag = true;
                }
            } catch (ParseException e) {
                Toast.makeText(WoApplication.getContext(), "时间格式不正确",
                        Toast.LENGTH_SHORT).show();
                toastFlag = false;
                e.printStackTrace();
            }
            return toastFlag;
        }
        /**
         * @return
         * 1 正常
         * -1 开始时间大于结束时间
         * -2 开始时间大于 当前时间
         * -3 时间不能超过3个月
         * -4 时间间隔不能超过一个月
         * -99 时间格式不对
         */
        private int checkTime(String start, String end) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Every branch below sets this, so the starting -1 is never what gets returned.
            int toastFlag = -1;
            try {
                Date sDate = df.parse(start);
                Config.Log("OrderFilterAdapter", " ***** private boolean checkTime(String start, String end), sDate = " + start);
                Date eDate = df.parse(end);
                Config.Log("OrderFilterAdapter", " ***** private boolean checkTime(String start, String end), eDate = " + end);
                SimpleDateFormat ssdf = new SimpleDateFormat("dd");
                long sDateMillSeconds = sDate.getTime();
                long currMillSeconds = new Date().getTime();
                Config.Log("OrderFilterAdapter", " ***** private boolean checkTime(String start, String end), currDate = " + new Date());
                long eDateMillSeconds = eDate.getTime();


                // Order matters: a start that is both in the future and after the end reports -1,
                // not -2.
                if (sDate.after(eDate)) {
                    toastFlag = -1;
                }else if (sDateMillSeconds > currMillSeconds) {
                    toastFlag = -2;
                    Toast.makeText(WoApplication.getContext(), "开始时间需小于当前时间",
                            Toast.LENGTH_SHORT).show();
                } else if ((currMillSeconds - sDateMillSeconds) > (long) 3 * 31 * 24 * 60 * 60 * 1000) {
                    //判断开始时间是否早于3个月之前
                    toastFlag = -3;
                    Config.Log("OrderFilterAdapter ", " ***** private boolean checkTime(String start, String end), currMillSeconds = " + currMillSeconds);
                    Config.Log("OrderFilterAdapter ", " ***** private boolean checkTime(String start, String end), sDateMillSeconds = " + sDateMillSeconds);
                    Config.Log("OrderFilterAdapter ", " ***** private boolean checkTime(String start, String end), currMillSeconds - sDateMillSeconds = " + (currMillSeconds - sDateMillSeconds));
                    // Dividing the gap by 1000, 3600, 24 and 31 logs it in whole 31-day months.
                    Config.Log("OrderFilterAdapter", " ***** private boolean checkTime(String start, String end), (currMillSeconds - sDateMillSeconds) / 1000 / 3600 / 24 / 31 = " + (currMillSeconds - sDateMillSeconds) / 1000 / 3600 / 24 / 31);

                    Toast.makeText(WoApplication.getContext(), "起始时间不能早于3个月之前", Toast.LENGTH_SHORT).show();
                } else if (((eDateMillSeconds - sDateMillSeconds) > (long) 31 * 24 * 60 * 60 * 1000)) {
                    toastFlag = -4;
                } else {
                    toastFlag = 1;
                }
            } catch (ParseException e) {
                Toast.makeText(WoApplication.getContext(), "时间格式不正确",
                        Toast.LENGTH_SHORT).show();
                toastFlag = -99;
                e.printStackTrace();
            }
            return toastFlag;
        }
        /**
         * @return true 合法 false 不合法
         */
        private boolean checkTime1(String start, String end) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            boolean toastFlag;
            try {
                Date sDate = df.parse(start);
                Config.Log("OrderFilterAdapter", " ***** private boolean checkTime1(String start, String end), sDate = " + start);
                Date eDate = df.parse(end);
                Config.Log("OrderFilterAdapter", " ***** private boolean checkTime1(String start, String end), eDate = " + end);
                SimpleDateFormat ssdf = new SimpleDateFormat("dd");
                long sDateMillSeconds = sDate.getTime();
                long currMillSeconds = new Date().getTime();
                Config.Log("OrderFilterAdapter", " ***** private boolean checkTime1(String start, String end), currDate = " + new Date());
                long eDateMillSeconds = eDate.getTime();
                if (sDate.after(eDate)) {
                    toastFlag = false;
                    Toast.makeText(WoApplication.getContext(), "结束时间需大于开始时间",
                            Toast.LENGTH_SHORT).show();
                } else if (((eDateMillSeconds - sDateMillSeconds) > (long) 31 * 24 * 60 * 60 * 1000)) {
                    toastFlag = false;
                    Toast.makeText(WoApplication.getContext(), "时间间隔不能超过一个月",
                            Toast.LENGTH_SHORT).show();
                }else {
                    toastFlag = true;
                }
            } catch (ParseException e) {
                Toast.makeText(WoApplication.getContext(), "时间格式不正确",
                        Toast.LENGTH_SHORT).show();
                toastFlag = false;
                e.printStackTrace();
            }
            return toastFlag;
        }

        /**
         * Dims the background and opens the start picker, which is built on first use. OK accepts
         * code 1 as is. For -1 it replaces the end with IFLTimeUtil.getOneDayEndDateStr of the new
         * start, and for -4 with getOneMonthEndDateStr of it. Codes -2, -3 and -99 keep the popup
         * open.
         */
        private void showStartTimeWindow() {
            if (mOrderFilterAdapter.mBackgroundCallBack != null) {
                mOrderFilterAdapter.mBackgroundCallBack.showBackground();
            }
            if (mStartTimePopup == null) {
                LayoutInflater inflater = (LayoutInflater) WoApplication.instance
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.order_filter_time_pop_layout, null);
                mStartTimePopup = new PopupWindow(layout,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mDpicker = (DateTimePicker) layout.findViewById(R.id.timepicker_layout);
                // The picker gets mode 0 here and mode 1 in the end popup; both are seeded with
                // mTimeDate.
                mDpicker.initTime(0, mOrderFilterAdapter.mTimeDate);
                TextView cancel = (TextView) layout.findViewById(R.id.tv_cancel);
                TextView ok = (TextView) layout.findViewById(R.id.tv_ok);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStartTimePopup.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Config.Log(" OrderFilterAdapter", "private void showStartTimeWindow(), mDpicker.getTime() = " + mDpicker.getTime());
                        int flag = checkTime(mDpicker.getTime(), mTvEndTime.getText()
                                .toString());
                        // A start after the end or a span that is too long is still accepted,
                        // because the end is rewritten below to fit the new start.
                        if (flag == 1 || flag == -1 || flag == -4) {
                            mStartTimePopup.dismiss();
                            mData.setStartTime( mDpicker.getTime());
                            if(flag==-1){
                                mData.setEndTime(IFLTimeUtil.getOneDayEndDateStr(mDpicker.getTime()));
                            }
                            if(flag==-4){
                                mData.setEndTime(IFLTimeUtil.getOneMonthEndDateStr(mDpicker.getTime()));
                            }
                            mOrderFilterAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            // Loads the displayed range into the picker on every opening.
            mDpicker.setTime(mTvStartTime.getText().toString(), mTvEndTime.getText().toString());
            mStartTimePopup.setOutsideTouchable(true);
            mStartTimePopup.setFocusable(true);
            mStartTimePopup.showAtLocation((View) mTvStartTime.getParent(),
                    Gravity.BOTTOM, 0, 0);
            // The dismiss listener is set again on each opening, so the background is undimmed on
            // every kind of close.
            mStartTimePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mOrderFilterAdapter.mBackgroundCallBack != null) {
                        mOrderFilterAdapter.mBackgroundCallBack.dismissBackground();
                    }
                }
            });
        }

        /**
         * Shows one tag for each of the first four date pairs and uses each pair's desc as its
         * title. Extra pairs are ignored.
         */
        private void initTimeView(FilterServiceInfoResponse.Business business) {
            if (business.getDp().size() > 0) {
                mTagToday.setVisibility(View.VISIBLE);
                mTvToday.setText(business.getDp().get(0).getDesc());
            }
            if (business.getDp().size() > 1) {
                mTagYesterday.setVisibility(View.VISIBLE);
                mTvYesterday.setText(business.getDp().get(1).getDesc());
            }
            if (business.getDp().size() > 2) {
                mTagWeek.setVisibility(View.VISIBLE);
                mTvWeek.setText(business.getDp().get(2).getDesc());
            }
            if (business.getDp().size() > 3) {
                mTagMonth.setVisibility(View.VISIBLE);
                mTvMonth.setText(business.getDp().get(3).getDesc());
            }
        }

        /**
         * Highlights only the tag at pos (-1 highlights none) and shows the given range. These
         * texts are what the validators and pickers read later.
         */
        private void inflateBystatus(int pos, String startTime, String endTime) {
            inflateButton(WoApplication.getContext(), mTvToday, mIvToday, pos == 0);
            inflateButton(WoApplication.getContext(), mTvYesterday, mIvYesterday, pos == 1);
            inflateButton(WoApplication.getContext(), mTvWeek, mIvWeek, pos == 2);
            inflateButton(WoApplication.getContext(), mTvMonth, mIvMonth, pos == 3);
            mTvStartTime.setText(startTime);
            mTvEndTime.setText(endTime);
        }

    }

    /**
     * Option group row: a title and a grid of checkable options. The grid height is set for three
     * items per row and capped by limitRow. Clicks change the FilterInfo checks in place and then
     * call the onDataChanged hook.
     */
    public static class ChooseOptionViewHolder extends RecyclerView.ViewHolder implements CommonViewHolderInterface {
        TextView mTvTitle;
        GridView mGridView;
        /**
         * -1 means no cap on rows; ChooseOptionViewHolderMore sets it to 2.
         */
        int limitRow = -1;
        public ChooseOptionViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mGridView = (GridView) itemView.findViewById(R.id.gird_view);
        }
        @Override
        public void bindView(FilterServiceInfoResponse.Business listInflateData) {
            mTvTitle.setText(listInflateData.getLabel());
            // Row count rounds up to whole rows of three. Example: 7 options give 2 + 1 = 3 rows,
            // so the height is 3 × 42 dp = 126 dp, or 84 dp when limitRow is 2.
            int row = listInflateData.getDatalist().size() / 3 + (listInflateData.getDatalist().size() % 3 == 0 ? 0 : 1);
            ViewGroup.LayoutParams layoutParams = mGridView.getLayoutParams();
            layoutParams.height = UiUtils.dp2px((limitRow != -1 && row > limitRow ? limitRow : row) * 42);
            // A new grid adapter is attached on every bind, holding the current row, so clicks
            // always change the row bound last.
            mGridView.setAdapter(new BaseAdapter() {

                @Override
                public int getCount() {
                    int count = listInflateData.getDatalist().size();
                    // With limitRow 2, at most 6 options are shown. The subclass shows its "more"
                    // link when there are more than that.
                    if (limitRow != -1 && count > limitRow * 3) {
                        count = limitRow * 3;
                    }
                    return count;
                }

                @Override
                public Object getItem(int position) {
                    return listInflateData.getDatalist().get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    OptionViewHolder mOptionViewHolder;
                    // Cell views are reused by storing their OptionViewHolder as the view's tag.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_option_grid_item, parent, false);
                        mOptionViewHolder = new OptionViewHolder(convertView);
                        convertView.setTag(mOptionViewHolder);
                    } else {
                        mOptionViewHolder = (OptionViewHolder) convertView.getTag();
                    }
                    final FilterServiceInfoResponse.FilterInfo chooseItem = listInflateData.getDatalist().get(position);
                    mOptionViewHolder.mTvTitle.setText(chooseItem.getLabel());
                    inflateButton(parent.getContext(), mOptionViewHolder.mTvTitle, mOptionViewHolder.mIvCheck, chooseItem.isCheck());
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Single choice: only the clicked option stays checked. Matching
                            // relies on FilterInfo.equals.
                            if (listInflateData.getBeradio() == 1) {
                                for (FilterServiceInfoResponse.FilterInfo choose : listInflateData.getDatalist()) {
                                    if (choose.equals(chooseItem)) {
                                        choose.setCheck(true);
                                    } else {
                                        choose.setCheck(false);
                                    }
                                }
                            } else {//多选逻辑
                                // Multi choice: clicking "all" leaves only "all" checked. Clicking
                                // another option toggles it and unchecks "all". needSelect stays
                                // true only if nothing ends up checked, and oldState records
                                // whether the clicked option was checked before.
                                boolean oldState = false;
                                boolean needSelect = true;
                                for (FilterServiceInfoResponse.FilterInfo choose : listInflateData.getDatalist()) {
                                    if(allString.equals(chooseItem.getValue())){//点击全选
                                        // Values are compared with equals on the option's value,
                                        // so every option in a multi-choice group needs a non-null
                                        // value.
                                        if(choose.getValue().equals(chooseItem.getValue())){
                                            choose.setCheck(true);
                                        }else {
                                            choose.setCheck(false);
                                        }
                                    }else{
                                        if(choose.getValue().equals(chooseItem.getValue())){
                                            oldState = choose.isCheck();//记录原来的是否check
                                            choose.setCheck(!choose.isCheck());
                                        }else if(allString.equals(choose.getValue())){
                                            choose.setCheck(false);
                                        }
                                    }
                                    if(choose.isCheck()){
                                        needSelect = false;
                                    }
                                }
                                // Unchecking the last checked option selects "all" again. Example:
                                // only B is checked and B is clicked, so B turns off, nothing is
                                // checked, oldState is true, and the "-1" entry is checked. A
                                // group without a "-1" entry is left with nothing checked.
                                if(oldState&&needSelect){//如果原状态为选中，并且所有状态都为0，则选中全部状态
                                    for (FilterServiceInfoResponse.FilterInfo choose : listInflateData.getDatalist()) {
                                        if(allString.equals(choose.getValue())){
                                            choose.setCheck(true);
                                            break;
                                        }
                                    }
                                }
                            }
                            // The hook runs before the grid redraw; in the shop grid it starts the
                            // cashier update.
                            onDataChanged(listInflateData);
                            // This is the grid's own adapter, so only this row's cells redraw
                            // here.
                            notifyDataSetChanged();
                        }
                    });
                    return convertView;
                }
            });
            // Runs after the grid is set up; the shop subclass uses it to fill its summary of
            // chosen shops.
            initTopUi(listInflateData);
        }

        /**
         * Empty in the base class; ChooseOptionViewHolderMore overrides it to react to shop check
         * changes.
         */
        protected void onDataChanged(FilterServiceInfoResponse.Business listInflateData) {

        }

        /**
         * Empty in the base class; ChooseOptionViewHolderMore overrides it to show the chosen shop
         * names.
         */
        protected void initTopUi(FilterServiceInfoResponse.Business listInflateData) {

        }

    }
    /**
     * Cached views of one grid cell, kept as the cell view's tag so recycled cells skip the
     * lookups.
     */
    public static class OptionViewHolder{
        TextView mTvTitle;
        ImageView mIvCheck;
        View mItemView;
        public OptionViewHolder(View itemView){
            mItemView = itemView;
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mIvCheck = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }
    /**
     * Shop group row. It shows at most two grid rows, with a "more" link that opens the full shop
     * picker. It lists the chosen shop names and, as the adapter's GetShopsListener, applies the
     * shops returned from the picker.
     */
    public static class ChooseOptionViewHolderMore extends ChooseOptionViewHolder implements GetShopsListener{
        ShowItemsView mShowItemsView;
        private final OrderFilterAdapter mAdapter;
        TextView mTvMore;
        ImageView mIvRight;
        private FilterServiceInfoResponse.Business mData;
        public ChooseOptionViewHolderMore(View itemView,OrderFilterAdapter adapter) {
            super(itemView);
            // Set before any bind, so the first bindView already caps the grid at 6 options.
            limitRow = 2;
            mTvMore = (TextView) itemView.findViewById(R.id.tv_more);
            mIvRight = (ImageView) itemView.findViewById(R.id.iv_to_choose);
            mShowItemsView = (ShowItemsView) itemView.findViewById(R.id.show_items_view);
            mAdapter = adapter;
         }

        @Override
        public void bindView(final FilterServiceInfoResponse.Business listInflateData) {
            // Kept so that showShops, which is called from outside any bind, knows which row to
            // update.
            mData = listInflateData;
            super.bindView(listInflateData);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only special-1 groups open the picker. It is seeded with every checked
                    // option, including the "all" entry when that one is checked.
                    if(listInflateData.getSpecial() == 1) {
                        ArrayList<ShopBusiness> businesses = new ArrayList<>();
                        for (FilterServiceInfoResponse.FilterInfo info : mData.getDatalist()) {
                            if (info.isCheck()) {
                                ShopBusiness shopBusiness = new ShopBusiness();
                                shopBusiness.setShopid(info.getValue());
                                shopBusiness.setShopname(info.getLabel());
                                shopBusiness.setCheck(true);
                                businesses.add(shopBusiness);
                            }
                        }
                        AllShopActivity.startActivityForResult(mAdapter.mAct,businesses);
                    }
                }
            };
            mTvMore.setOnClickListener(listener);
            mIvRight.setOnClickListener(listener);
            // The link is shown only when options exist beyond the six the two-row grid can
            // display.
            if(listInflateData.getDatalist().size()>6){
                mTvMore.setVisibility(View.VISIBLE);
                mIvRight.setVisibility(View.VISIBLE);
            }else {
                mTvMore.setVisibility(View.GONE);
                mIvRight.setVisibility(View.GONE);
            }
            // Each bind takes over the adapter's listener slot, so picker results go to the most
            // recently bound shop row.
            mAdapter.setGetShopsListener(this);
        }

        @Override
        public void showShops(List<ShopBusiness> businesses) {
            if(mData==null){
                return;
            }
            for (int i=0;i<mData.getDatalist().size();i++){
                FilterServiceInfoResponse.FilterInfo info = mData.getDatalist().get(i);
                info.setCheck(false);
                for(ShopBusiness business:businesses){
                    // Every returned shop needs a non-null id for this comparison.
                    if(business.getShopid().equals(info.getValue())){
                        info.setCheck(true);
                        break;
                    }
                }
            }
            inflateChooseData(businesses);
        }

        /**
         * For each returned shop, checks its matching option or, if none exists, appends a new
         * checked option with the shop's id and name. Example: options [all, A, B] and shops [C]
         * give [all, A, B, C] with only C checked.
         */
        private void inflateChooseData(List<ShopBusiness> businesses) {
            for(ShopBusiness business:businesses){//所有选中的状态
                boolean isInFilters = false;
                for (FilterServiceInfoResponse.FilterInfo info:mData.getDatalist()){
                    if(info.getValue().equals(business.getShopid())){
                        info.setCheck(true);
                        isInFilters = true;
                        break;
                    }
                }
                if(!isInFilters){
                    FilterServiceInfoResponse.FilterInfo filterInfo = new FilterServiceInfoResponse.FilterInfo();
                    filterInfo.setCheck(true);
                    filterInfo.setValue(business.getShopid());
                    filterInfo.setLabel(business.getShopname());
                    mData.getDatalist().add(filterInfo);
                }
            }
        }

        @Override
        public void onDataChanged(FilterServiceInfoResponse.Business listInflateData) {
            ArrayList<ShopBusiness> temp = getShopBusinesses(listInflateData);
            mAdapter.updateCashier(temp);
            initTopUi(temp);
        }

        @Override
        public void initTopUi(FilterServiceInfoResponse.Business listInflateData) {
            initTopUi(getShopBusinesses(listInflateData));
        }

        /**
         * Passes the names in selection order to ShowItemsView.
         */
        public void initTopUi(ArrayList<ShopBusiness> temp){
            ArrayList<String> items = new ArrayList<>();
            for(ShopBusiness business:temp){
                items.add(business.getShopname());
            }
            mShowItemsView.setItems(items);
        }

        /**
         * Builds a ShopBusiness for every option but returns only the checked ones, in option
         * order.
         */
        private ArrayList<ShopBusiness> getShopBusinesses(FilterServiceInfoResponse.Business listInflateData) {
            ArrayList<ShopBusiness> temp = new ArrayList<>();
            for (FilterServiceInfoResponse.FilterInfo info: listInflateData.getDatalist()){
                ShopBusiness business = new ShopBusiness();
                business.setShopid(info.getValue());
                business.setShopname(info.getLabel());
                if(info.isCheck()){
                    temp.add(business);
                }
            }
            return temp;
        }
    }
    /**
     * Shared styling for both the time tags and the grid cells. A checked item shows its check
     * icon and one text colour, and an unchecked item hides the icon and uses another. The
     * background changes only on API 21 and above, where Context.getDrawable(int) exists.
     */
    private static void inflateButton(Context context, TextView tvTitle, ImageView iv_check, boolean check) {
        if (check) {
            iv_check.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tvTitle.setBackground(context.getDrawable(R.drawable.bg_order_filter_grid_item_check));
            }
            tvTitle.setTextColor(0xfff77441);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tvTitle.setBackground(context.getDrawable(R.drawable.button_cancel_order));
            }
            iv_check.setVisibility(View.GONE);
            tvTitle.setTextColor(0xff474747);
        }
    }
    /**
     * Called from the ChooseTimeViewHolder constructor. It keeps the latest time holder for the
     * checks below.
     */
    private void setCheckTime(ChooseTimeViewHolder holder) {
        mChooseTime = holder;
    }
    /**
     * Returns true when no time row has been created yet, so there is nothing to check.
     */
    public boolean checkTime(){
        if(mChooseTime!=null){
            return mChooseTime.checkTime();
        }
        return true;
    }
    /**
     * Returns an empty string when no time row exists yet.
     */
    public String getShowDayTime(){
        if(mChooseTime!=null){
            return mChooseTime.getShowDayTime();
        }
        return "";
    }

    /**
     * Holder for the header and divider rows; it has no bind step.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder{

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Implemented by the screen hosting the list. The time popups call showBackground when they
     * open and dismissBackground when they close.
     */
    public interface BackgroundCallBack{
        void showBackground();
        void dismissBackground();
    }
    /**
     * Holders that implement this are bound by onBindViewHolder to their row object.
     */
    public interface CommonViewHolderInterface{
        void bindView(FilterServiceInfoResponse.Business listInflateData);
    }
    /**
     * Called only from ChooseOptionViewHolderMore.bindView.
     */
    private void setGetShopsListener(GetShopsListener listener) {
        mGetShopsListener = listener;
    }
    /**
     * Receives a shop list through OrderFilterAdapter.showShops when a listener is registered.
     */
    public interface GetShopsListener{
        void showShops(List<ShopBusiness> businesses);
    }
}
