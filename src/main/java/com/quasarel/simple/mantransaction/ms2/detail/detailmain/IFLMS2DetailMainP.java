/*
 * Presenter for a member detail screen: it loads a status list, then the member's info, and turns
 * the reply into a header model, a three-cell grid group and five detail rows that a list adapter
 * reads by position. executeMainRequest starts the chain; each network callback posts a `what`
 * code to mHandler, and the handler either starts the member-info request, or dismisses the
 * loading dialog and tells the view through IFLMS2DetailMainPInterface. ifLoadingMaskShow is
 * shared by both requests, so the chained calls show one dialog and dismiss it once. Status names
 * come from the cached status list, so that list must be loaded before member info is processed.
 */
package com.quasarel.simple.mantransaction.ms2.detail.detailmain;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.ms2.detail.request.MsmemberinfoRequest;
import com.quasarel.simple.mantransaction.ms2.detail.request.MsmemberinfoResponse;
import com.quasarel.simple.mantransaction.ms2.home.membertotal.IFLMS2CommGroupItem;
import com.quasarel.simple.mantransaction.ms2.home.request.MsstatlistItem;
import com.quasarel.simple.mantransaction.ms2.home.request.MsstatlistRequest;
import com.quasarel.simple.mantransaction.ms2.home.request.MsstatlistResponse;
import com.quasarel.simple.mantransaction.utils.NumberUtils;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.IFLTimeUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class IFLMS2DetailMainP {
    public static final String TAG = IFLMS2DetailMainP.class.getSimpleName();

    /**
     * True while a loading dialog opened by this presenter is showing. It is set when a request
     * starts with it false, and cleared by either failure handler or by member-info success.
     * Because status-list success leaves it true, the member-info request that follows does not
     * open a second dialog.
     */
    private Boolean ifLoadingMaskShow = false;

    /**
     * Filled only by a successful status-list reply; once non-empty, executeMainRequest skips the
     * status-list request and goes straight to member info.
     */
    private List<MsstatlistItem> statListItemList;
    /**
     * Last member-info reply with ret "0"; processMsmemberinfoResponse reads every displayed value
     * from it.
     */
    MsmemberinfoResponse memberInforesponse;

    /**
     * Header data for adapter position 0, created on the first successful member-info reply; while
     * it is null, bottomBtnClick refuses the deduction.
     */
    IFLMS2DetailMainHeadModel headModel;

    /**
     * Cells of grid group 1, rebuilt with three entries on each successful member-info reply.
     */
    List<IFLMS2CommGroupItem> groupItemsList0;
    /**
     * Detail rows shown from adapter position 2 onward, in the order they are added in
     * processMsmemberinfoResponse.
     */
    private List<IFLMS2DetailMainCommItem> commItemList;

    String bottomTitle = "商户扣款";
    /**
     * Set true only when the member's statid is "1", and false for any other or null statid.
     */
    Boolean bottomVisible = false;

    private IFLMS2DetailMainPInterface detailMainPInterface;

    public IFLMS2DetailMainP(IFLMS2DetailMainPInterface detailMainPInterface){
        this.detailMainPInterface = detailMainPInterface;
    }

    /**
     * Allows the deduction only when the header balance parses to a value above zero; a missing
     * header or balance, or a zero or negative balance, raises the not-allowed alert instead.
     */
    void bottomBtnClick(){
        if(headModel == null || headModel.getBalance() == null){
            detailMainPInterface.alertNotAllowDeduct();
            return;
        }

        // Decimal balances take this branch and are parsed as a double; balances without a point
        // go to the BigInteger check below.
        if(headModel.getBalance().contains(".")){
            // Literal zero spellings are rejected before parsing; this matters for a lone ".",
            // which Double.valueOf would not accept.
            if(headModel.getBalance().equals("0.") || headModel.getBalance().equals("0.0") || headModel.getBalance().equals("0.00") || headModel.getBalance().equals(".00") || headModel.getBalance().equals(".0") || headModel.getBalance().equals(".")){
                detailMainPInterface.alertNotAllowDeduct();
                return;
            }

            // Example: "12.50" parses to 12.5 and goes on to transferToDeduct, while "-3.2" gives
            // the alert.
            if(Double.valueOf(headModel.getBalance()) <= 0d){
                detailMainPInterface.alertNotAllowDeduct();
                return;
            }

            detailMainPInterface.transferToDeduct();
            return;
        }

        // The empty check runs first because new BigInteger("") throws. BigInteger compares digit
        // strings of any length without overflow, for example "100" has signum 1 and is allowed,
        // while "0" has signum 0 and is refused.
        if(headModel.getBalance().isEmpty() || new BigInteger(headModel.getBalance()).signum() <= 0){
            detailMainPInterface.alertNotAllowDeduct();
            return;
        }

        detailMainPInterface.transferToDeduct();
    }

    /**
     * Set in processMsmemberinfoResponse to the same texts that getGroupTitle and
     * getGroupActionTitle return for group 1.
     */
    Boolean ifGroupItems0ShowAction = false;
    String groupItemsTitle0 = "";
    String groupItemsItems0ActionTitle = "";

    /**
     * One row for the header is always counted, one more for the grid group when it has cells,
     * plus one per detail row. Example: after a member-info reply, 1 + 1 + 5 = 7.
     */
    public int getRecyclerItemsCount() {
        int commonItemsCount = 1;

        if(groupItemsList0 != null && groupItemsList0.size() > 0 ){
            commonItemsCount++;
        }

        if(commItemList != null && commItemList.size() > 0){
            commonItemsCount += commItemList.size();
        }

        return commonItemsCount;
    }

    /**
     * Maps a position to 0 for the header, 1 for the grid group and 2 for a detail row; -1 marks a
     * position outside that layout. Detail rows always start at position 2, matching
     * getDetailMainCommItem, so with five rows positions 2 to 6 give 2 and position 7 gives -1.
     */
    public int getRecyclerItemViewType(int position){
        if(position < 0)
            return -1;

        if(position == 0)
            return 0;

        if(position == 1)
            return 1;

        if(commItemList == null || commItemList.size() == 0)
            return -1;

        if(position >= (commItemList.size() + 2))
            return -1;

        return 2;
    }

    /**
     * Only group 1 has an action region, labeled by getGroupActionTitle.
     */
    Boolean ifShowGroupActionRegion(int group){
        if(group == 1)
            return true;

        return false;
    }

    /**
     * Group 1 is backed by groupItemsList0; every other group number reports no cells.
     */
    int getGridItemsCount(int group){
        if(group == 1){
            if(groupItemsList0 == null)
                return 0;

            return groupItemsList0.size();
        }

        return 0;
    }

    /**
     * Out-of-range positions and unknown groups return null instead of throwing.
     */
    IFLMS2CommGroupItem getGridItem(int group, int position){
        if(group == 1){
            if(groupItemsList0 == null)
                return null;

            if(position < 0)
                return null;

            if(position >= groupItemsList0.size())
                return null;

            return  groupItemsList0.get(position);
        }

        return null;
    }

    /**
     * Only position 0 has a header; it is null until member info has been processed.
     */
    IFLMS2DetailMainHeadModel getDetailMainHeadItem(int position){
        if(position == 0) {
            return headModel;
        }

        return null;
    }

    /**
     * Turns an adapter position into a list index by subtracting the two leading rows. Example:
     * position 2 gives index 0 (gender row), position 6 gives index 4 (binding row).
     */
    IFLMS2DetailMainCommItem getDetailMainCommItem(int position){
        if(commItemList == null)
            return null;

        if(position < 2)
            return null;

        if(position >= (commItemList.size() + 2))
            return null;

        int index = position - 2;

        return commItemList.get(index);
    }

    String getGroupTitle(int group){
        if(group == 1)
            return  "数据展示";

        return "";
    }

    String getGroupActionTitle(int group){
        if(group == 1)
            return "查看明细";

        return "";
    }

    /**
     * When the status list is cached, only member info is fetched, so reloading does not repeat
     * the status-list call.
     */
    void executeMainRequest(){
        if(statListItemList == null || statListItemList.size() == 0){
            executeMsstatlist();
        }else{
            executeMsmemberinfo();
        }
    }

    /**
     * Requests the status list; on ret "0" it replaces the cached list and posts code 0, which
     * chains to the member-info request. Any other ret, or a null reply, posts code 1 with a
     * message for the toast.
     */
    void executeMsstatlist() {
        // The dialog is opened only when none is already showing, on the current activity, which
        // is cast to BaseActivity.
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;

            if(SHBaseActivityManager.getInstance().currentActivity() != null) {
                ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).showLoadDialog();
            }
        }

        MsstatlistRequest request = new MsstatlistRequest(WoApplication.getContext());

        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<MsstatlistResponse>() {
            @Override
            public void onResponse(MsstatlistResponse response) {
                if(response != null){
                    if("0".equals(response.getRet())){
                        // The list is cleared rather than appended to, so repeated loads do not
                        // duplicate entries.
                        if(statListItemList == null){
                            statListItemList = new ArrayList<>();
                        }else{
                            statListItemList.clear();
                        }

                        statListItemList.addAll(response.getList());

                        Message message = new Message();
                        message.what = 0;
                        mHandler.sendMessage(message);
                    }else{
                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        // The server's text is shown when it is present and non-empty; otherwise a
                        // generic failure text is used.
                        if(response.getTxt() != null && !response.getTxt().equals("")){
                            bundle.putString("msg", response.getTxt());
                        }else{
                            bundle.putString("msg", "请求失败");
                        }
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                }else{
                    Config.Log(TAG, " *************** MsmemberinfoResponse response == null");

                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "请求失败");
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Requests member info for the member and shop ids supplied by the view.
     */
    void executeMsmemberinfo(){
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;

            if(SHBaseActivityManager.getInstance().currentActivity() != null) {
                ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).showLoadDialog();
            }
        }

        MsmemberinfoRequest request = new MsmemberinfoRequest(WoApplication.getContext());
        request.setMemberid(detailMainPInterface.paramsMemberId());
        request.setMshopid(detailMainPInterface.paramsShopId());

        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<MsmemberinfoResponse>() {
            @Override
            public void onResponse(MsmemberinfoResponse response) {
                if(response != null){
                    if("0".equals(response.getRet())){
                        // The reply is stored and converted into the adapter data before code 2 is
                        // posted, so the data is ready when the handler asks the view to reload.
                        memberInforesponse = response;
                        processMsmemberinfoResponse();

                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    }else{
                        // Error and null replies post code 3 with the server text, or the generic
                        // text, for the toast.
                        Message message = new Message();
                        message.what = 3;
                        Bundle bundle = new Bundle();
                        if(response.getTxt() != null && !response.getTxt().equals("")){
                            bundle.putString("msg", response.getTxt());
                        }else{
                            bundle.putString("msg", "请求失败");
                        }
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                }else{
                    Config.Log(TAG, " *************** MsmemberinfoResponse response == null");

                    Message message = new Message();
                    message.what = 3;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "请求失败");
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Handles the codes posted by the callbacks: 0 and 1 for status-list success and failure, 2
     * and 3 for member-info success and failure. It is created without a Looper argument, so it is
     * bound to the looper of the thread that constructs the presenter.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    msstatlistSuccess();
                    break;
                case 1:
                    msstatlistFailed(msg.getData().getString("msg"));
                    break;
                case 2:
                    msmemberinfoSuccess();
                    break;
                case 3:
                    msmemberinfoFailed(msg.getData().getString("msg"));
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Leaves the dialog open and the flag set, so the member-info request reuses the same dialog.
     */
    private void msstatlistSuccess(){
        executeMsmemberinfo();
    }

    /**
     * Dismisses the dialog and shows the message; the view gets no callback, so the page keeps its
     * previous contents.
     */
    private void msstatlistFailed(String msg){
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;

            if(SHBaseActivityManager.getInstance().currentActivity() != null) {
                ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).loadDialogDismiss();
            }
        }

        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads the page first, then refreshes the bottom area's visibility and title from
     * bottomVisible and bottomTitle.
     */
    private void msmemberinfoSuccess(){
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;

            if(SHBaseActivityManager.getInstance().currentActivity() != null) {
                ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).loadDialogDismiss();
            }
        }

        if(detailMainPInterface != null){
            detailMainPInterface.trickMainPageReload();
            detailMainPInterface.trickBottomShowstatus();
            detailMainPInterface.trickBottomTitleUpdate();
        }
    }

    /**
     * The page is not reloaded, so earlier data stays visible, but the bottom area is refreshed
     * again.
     */
    private void msmemberinfoFailed(String msg){
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;

            if(SHBaseActivityManager.getInstance().currentActivity() != null) {
                ((BaseActivity) SHBaseActivityManager.getInstance().currentActivity()).loadDialogDismiss();
            }
        }

        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();

        if(detailMainPInterface != null) {
            detailMainPInterface.trickBottomShowstatus();
            detailMainPInterface.trickBottomTitleUpdate();
        }
    }

    /**
     * Builds the header, the three grid cells and the five detail rows from memberInforesponse.
     * The existing header and lists are reused, and the lists are cleared first, so each call
     * replaces the previous content.
     */
    private void processMsmemberinfoResponse(){
        if(headModel == null)
            headModel = new IFLMS2DetailMainHeadModel();

        headModel.setName(memberInforesponse.getName());
        headModel.setStatid(memberInforesponse.getStatid());

        // Resolves the status name through the cached status list; it is empty if that list has
        // not been loaded.
        String statName = getStatNameByStatId(memberInforesponse.getStatid());
        Config.Log(TAG, " ************* 根据statId: " + memberInforesponse.getStatid() + " 获取到 statName = " + statName);

        headModel.setStatname(statName);
        headModel.setBalance(memberInforesponse.getBalance());
        headModel.setCardnum(memberInforesponse.getCardnum());

        if(memberInforesponse.getStatid() != null && memberInforesponse.getStatid().equals("1")){
            bottomVisible = true;
        }else{
            bottomVisible = false;
        }

        // These fields are set on every successful reply, whatever the data.
        groupItemsTitle0 = "数据展示";
        ifGroupItems0ShowAction = true;
        groupItemsItems0ActionTitle = "查看明细";

        if(groupItemsList0 == null){
            groupItemsList0 = new ArrayList<>();
        }else{
            groupItemsList0.clear();
        }

        IFLMS2CommGroupItem item1 = new IFLMS2CommGroupItem();
        // The total amount is shown with comma grouping; the counts in the next two cells are
        // shown exactly as received.
        item1.setKey(NumberUtils.getCommaSplitMoney(memberInforesponse.getTotalmoney()));
        item1.setValue("充值总额(元)");
        // The three cells use alignment types 0, 1 and 2 in order, for left, middle and right
        // position in the grid.
        item1.setKeyAlignType(0);
        item1.setValueAlignType(0);
        item1.setKeySize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_20sp));
        item1.setValueSize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_13sp));
        item1.setKeyColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_key2));
        item1.setValueColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_value2));
        groupItemsList0.add(item1);

        IFLMS2CommGroupItem item2 = new IFLMS2CommGroupItem();
        item2.setKey(memberInforesponse.getConsumecount());
        item2.setValue("消费次数");
        item2.setKeyAlignType(1);
        item2.setValueAlignType(1);
        item2.setKeySize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_20sp));
        item2.setValueSize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_13sp));
        item2.setKeyColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_key2));
        item2.setValueColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_value2));
        groupItemsList0.add(item2);

        IFLMS2CommGroupItem item3 = new IFLMS2CommGroupItem();
        item3.setKey(memberInforesponse.getRefundcount());
        item3.setValue("退款次数");
        item3.setKeyAlignType(2);
        item3.setValueAlignType(2);
        item3.setKeySize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_20sp));
        item3.setValueSize(WoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.textsize_13sp));
        item3.setKeyColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_key2));
        item3.setValueColor(ContextCompat.getColor(WoApplication.getContext(), R.color.ms2_comm_group_item_value2));
        groupItemsList0.add(item3);

        if(commItemList == null){
            commItemList = new ArrayList<>();
        }else{
            commItemList.clear();
        }

        // Row type selects the layout: 0 plain key and value, 1 with an ic3 icon, 2 to 4 with one,
        // two or three icons set through ic0, ic1 and ic2.
        IFLMS2DetailMainCommItem item4 = new IFLMS2DetailMainCommItem();
        item4.setType(0);
        item4.setKey("会员性别");
        // Gender "1" and "0" map to the two labels; any other value, or null, shows the unknown
        // label.
        if(memberInforesponse.getGender() != null){
            if(memberInforesponse.getGender().equals("1")){
                item4.setValue("男");
            }else if(memberInforesponse.getGender().equals("0")){
                item4.setValue("女");
            }else{
                item4.setValue("未知");
            }
        }else{
            item4.setValue("未知");
        }
        commItemList.add(item4);

        IFLMS2DetailMainCommItem item5 = new IFLMS2DetailMainCommItem();
        item5.setType(1);
        item5.setKey("会员生日");
        item5.setIc3Resource(R.drawable.comm_birth);
        item5.setValue(memberInforesponse.getBirthday());
        commItemList.add(item5);

        IFLMS2DetailMainCommItem item6 = new IFLMS2DetailMainCommItem();
        item6.setType(0);
        item6.setKey("会员手机");
        item6.setValue(memberInforesponse.getMobile());
        commItemList.add(item6);

        IFLMS2DetailMainCommItem item7 = new IFLMS2DetailMainCommItem();
        item7.setType(0);
        item7.setKey("注册时间");
        // Timestamps of three characters or fewer, or a null value, show an empty value instead of
        // being converted from milliseconds to a date string.
        if(memberInforesponse.getRegisttime() != null
                && memberInforesponse.getRegisttime().length() > 3){
            item7.setValue(IFLTimeUtil.getDateTimeStr6(IFLTimeUtil.getDateByMillSecondsStr(memberInforesponse.getRegisttime())));
        }else{
            item7.setValue("");
        }

        commItemList.add(item7);

        IFLMS2DetailMainCommItem item8 = new IFLMS2DetailMainCommItem();
        item8.setKey("会员绑定");
        // Only bindstatid "1" counts as bound; other values and null show as unbound.
        if(memberInforesponse.getBindstatid() != null){
            if(memberInforesponse.getBindstatid().equals("1")) {
                item8.setValue("已绑定");
            }else{
                item8.setValue("未绑定");
            }
        }else{
            item8.setValue("未绑定");
        }

        // actype picks the icon row. Values 0, 1 and 3 give type 2 with one icon in ic0. Values 2,
        // 4 and 5 give type 3 with icons in ic1 and ic0. Value 6 gives type 4 with all three
        // icons. Anything else, or null, gives type 0 with no icon.
        if(memberInforesponse.getActype() != null){
            if(memberInforesponse.getActype().equals("0")){
                item8.setType(2);
                item8.setIc0Resource(R.drawable.wx_light);
            }else if(memberInforesponse.getActype().equals("1")){
                item8.setType(2);
                item8.setIc0Resource(R.drawable.zfb_light);
            }else if(memberInforesponse.getActype().equals("2")){
                item8.setType(3);
                item8.setIc1Resource(R.drawable.wx_light);
                item8.setIc0Resource(R.drawable.zfb_light);
            }else if(memberInforesponse.getActype().equals("3")){
                item8.setType(2);
                item8.setIc0Resource(R.drawable.yunshanfu_light);
            }else if(memberInforesponse.getActype().equals("4")){
                item8.setType(3);
                item8.setIc1Resource(R.drawable.wx_light);
                item8.setIc0Resource(R.drawable.yunshanfu_light);
            }else if(memberInforesponse.getActype().equals("5")){
                item8.setType(3);
                item8.setIc1Resource(R.drawable.zfb_light);
                item8.setIc0Resource(R.drawable.yunshanfu_light);
            }else if(memberInforesponse.getActype().equals("6")){
                item8.setType(4);
                item8.setIc2Resource(R.drawable.wx_light);
                item8.setIc1Resource(R.drawable.zfb_light);
                item8.setIc0Resource(R.drawable.yunshanfu_light);
            }else{
                item8.setType(0);
            }
        }else{
            item8.setType(0);
        }
        commItemList.add(item8);
    }

    /**
     * Linear search that returns the name of the first cached item whose id equals statId. An
     * empty or null id, an empty cache, or no match all give an empty string. Example: statId "1"
     * with a cached item of id "1" returns that item's name.
     */
    private String getStatNameByStatId(String statId){
        if(statId == null || statId.equals(""))
            return "";

        if(statListItemList == null || statListItemList.size() == 0)
            return "";

        for(int i = 0; i < statListItemList.size(); i++){
            if(statListItemList.get(i).getId().equals(statId)){
                return  statListItemList.get(i).getName();
            }
        }

        return "";
    }

    /**
     * Callbacks the presenter needs from its view: it supplies the request ids, refreshes the page
     * and the bottom area, and handles the two outcomes of the deduct button.
     */
    interface IFLMS2DetailMainPInterface {
        String paramsMemberId(); //memberid字段
        String paramsShopId(); //mshopid字段
        void trickBottomShowstatus();
        void trickBottomTitleUpdate();
        void trickMainPageReload();
        void alertNotAllowDeduct();
        void transferToDeduct();
    }

}
