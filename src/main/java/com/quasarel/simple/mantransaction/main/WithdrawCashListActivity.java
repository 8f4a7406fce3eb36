/*
 * Shows a shop's or supplier's withdrawal settlement records as an expandable list grouped by
 * month, with pull-to-refresh and paged loading. getshopsettlement picks the request class from
 * the account kind and blocks overlapping calls with isGetData. It hands each response to
 * setListData, which regroups the records through doFake and doData before the adapter is built or
 * notified. After each successful fill the list begins with two placeholder groups, so real month
 * groups sit at position 2 and above, and both click listeners ignore positions 0 and 1. The page
 * cursor p is shared by refresh, load-more, test data and the resume handler.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.WithdrawCashListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetShopSettlementListRequest;
import com.quasarel.simple.dataservice.request.GetShopSettlementRequest;
import com.quasarel.simple.dataservice.response.GetShopSettlementListResponse;
import com.quasarel.simple.entity.Withdraw;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.CustomExpandableListView;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PinnedHeaderExpandableListView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawCashListActivity extends BaseActivity implements View.OnClickListener{

    private PinnedHeaderExpandableListView2 listview;
    
    /**
     * Request kinds passed to getshopsettlement. LOAD shows the blocking loading dialog, REFRESH
     * comes from pull-to-refresh or resume, and LOADMORE appends to the current groups instead of
     * clearing them.
     */
    private static final int GETDATATYPE_LOAD = 1;

    private static final int GETDATATYPE_REFRESH = 2;

    private static final int GETDATATYPE_LOADMORE = 3;

    /**
     * Page cursor sent with each request. "1" means the first page; after a successful response it
     * holds the server's next-page value, so loadMore acts only when it is non-empty and not "1".
     */
    private String p = "1";

    private WithdrawCashListAdapter adapter;

    private LinearLayout noList;

    private TextView btnRefresh;
    
    private TextView noListInfo;

    private ImageView noListImage;
    
    private View pinnedMoreLayout;

    private LoadingDialog loading;
    
    /**
     * Kind of the request in flight. The response callbacks read this field rather than the
     * argument; it stays unchanged because isGetData blocks new calls until the response arrives.
     */
    private int getDataType;
    
    /**
     * True from the start of a request until its response or the offline check ends it;
     * getshopsettlement returns at once while it is set.
     */
    private boolean isGetData;
    
    /**
     * Position of the month group (2 or above) that the accordion logic last expanded, or -1 when
     * none is open.
     */
    private int expandFlag = -1;
    
    private ImageView btn_back;

    private TextView title,btn_right;

    public SharedPreferences sp;
    
    /**
     * Set in onCreate and cleared by the first onResume, so the resume that follows creation does
     * not send a second request on top of the initial load.
     */
    public boolean first;
    
    //供应商名称或者POS机名称
    public String shopname;
    //供应商或者POS机的ID
    public String shopid;
    
    //请求之后的响应
    public GetShopSettlementListResponse response;
    //无列表数据时的提示信息
    public String nomsg;
    
    
    
    /**
     * Children per group, index-aligned with groupData: childrenData.get(i) holds the records of
     * the group named groupData.get(i).
     */
    private List<List<Withdraw>> childrenData = new ArrayList<List<Withdraw>>();
    
    private List<String> groupData = new ArrayList<String>();
    
    /**
     * Whether the two placeholder groups have been added since the last clear. It keeps doFake
     * from adding them again on load-more pages.
     */
    public boolean fake = false;
     
    /**
     * Page counter used only by testData to generate different months per page; reset to 0 by
     * every request that is not a load-more.
     */
    int k = 0;
    
    /**
     * Maps each month key to the display description of the first record seen for that month.
     */
    public Map<String,String> monthdescMap = new HashMap<String,String>();
    
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawcash_list_activity);
        sp = settings;
        Intent intent = getIntent();
        //获取选择的供应商ID
        shopid = intent.getStringExtra("shopid");
        if(shopid == null){
            shopid = "";
        }
        title = (TextView) findViewById(R.id.title);
        title.setPadding(Config.dip2px(66),0,Config.dip2px(66),0);
        //获取选择的供应商名称
        shopname = intent.getStringExtra("shopname");
        
        // Without a name in the intent, falls back to the stored store name, then to the stored
        // supplier name.
        if(TextUtils.isEmpty(shopname)){
            shopname = settings.getString("prefs_str_storename", "");
        }
        if(TextUtils.isEmpty(shopname)){
            shopname = settings.getString("prefs_str_suppliername", "");
        }
        title.setText(shopname);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        noList = (LinearLayout)findViewById(R.id.noList);//无列表可显示的区域
        noList.setOnClickListener(this);
        noListInfo = (TextView)findViewById(R.id.nolistinfo);
        noListImage = (ImageView)findViewById(R.id.nolistimage);
        btnRefresh = (TextView)findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);
        listview = (PinnedHeaderExpandableListView2)findViewById(R.id.listview);
        listview.diffTop = 20;
        listview.setNolist(noList);
        listview.setonRefreshListener(new CustomExpandableListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh restarts at the first page; getshopsettlement also resets p for any
                // request that is not a load-more.
                p = "1";
                getshopsettlement(GETDATATYPE_REFRESH);
            }

        });
        first = true;
        getshopsettlement(GETDATATYPE_LOAD);

    }
    
    public void setAccount(){
        Intent intent = new Intent(this,UserPhoneVerifyActivity.class);
        intent.putExtra("action", "action_shop_withdraw_setting");
        startActivity(intent);  
    }
    
    @Override
    public void loadMore() {
        // Ignored on the first page, when the cursor is empty (no further page), or while a
        // request is still running.
        if (!TextUtils.isEmpty(p) && !p.equals("1")) {
            if (!isGetData) {
                getshopsettlement(GETDATATYPE_LOADMORE);
            }
        }
    }
    
    /**
     * Builds the pinned header and adapter only once, on the first successful fill; later fills
     * reuse them and just call notifyDataSetChanged. Placeholder groups 0 and 1 are expanded. When
     * a real month exists, group 2 is opened and recorded in expandFlag so the accordion can
     * collapse it later.
     */
    private void addPinnedList(){
        if(adapter == null){
            View pinnedHeaderView = getLayoutInflater().inflate(R.layout.pinned_group_head_withdrawcash_list, listview,false);

            View group_top = (View) pinnedHeaderView.findViewById(R.id.group_top);
            
            View group_bottom = (View) pinnedHeaderView.findViewById(R.id.group_bottom);

            // 设置pinnedHeaderView
            listview.setHeaderView(pinnedHeaderView,group_bottom,group_top);
            adapter = new WithdrawCashListAdapter(childrenData,groupData, this,listview);
            listview.setAdapter(adapter);
            listview.setOnGroupClickListener(new GroupClickListener());
            listview.setOnChildClickListener(new ChildClickListener());
            listview.expandGroup(0);
            listview.expandGroup(1);
            if(groupData.size()>2){
                expandFlag = 2;
                listview.expandGroup(2);
            }
        }
    }

    protected void onResume() {
        super.onResume(); 
        p = "1";
        if(!first){
            getshopsettlement(GETDATATYPE_REFRESH);
        }
        first = false;
    }

    protected void onPause() {
        super.onPause();
    }


    public void onClick(View v) {
        if(v == btn_right){
            Intent i = new Intent(this,ScreeningActivity.class);
            startActivity(i);
        }else if(v==btn_back){
            finish();  
        }else if(v==btnRefresh){
            p = "1";
            getshopsettlement(GETDATATYPE_LOAD);
        }
    }

    /**
     * Shows the empty-state view with the given image and text. It also drops the load-more
     * footer, if one was added, so the footer does not stay under an error.
     */
    private void showNoList(int imageResoureceId,String msg,boolean isNetError){
        noList.setVisibility(View.VISIBLE);
        noListImage.setImageResource(imageResoureceId);
        noListInfo.setText(msg);
        if(pinnedMoreLayout!=null){
            listview.removeFooterView(pinnedMoreLayout);
            pinnedMoreLayout = null;
        }
    }
    
    /**
     * Sends one settlement-list request unless another is pending. Without network it ends the
     * refresh animation and shows the offline state at once. A load-more keeps p and shows the
     * footer; every other kind resets p to "1" and k to 0 before sending. Both callbacks clear
     * isGetData, stop the refresh and the dialog, and then call setListData.
     */
    private void getshopsettlement(int getDataType) {
        if (isGetData) {
            return;
        }
        isGetData = true;
        this.getDataType = getDataType;
        if (!Tools.isNetworkAvailable(context)) {//网络不可用
            isGetData = false;
            listview.onRefreshComplete();
            showNoList(R.drawable.wuwangluo, "请求失败，请检查网络是否连接正常", false);
            return;
        }

        showLoading();
        if (this.getDataType == GETDATATYPE_LOADMORE) {
            listview.setFootViewVisiable(View.VISIBLE);
        } else {
            k = 0;
            p = "1";
        }
        if (Prefs.from(this).accountTypeOfSupplier()) {
            GetShopSettlementRequest request = new GetShopSettlementRequest(
                    this);
            request.setP(p);
            //传入该供应商的ID
            request.setShopid(shopid);
            //发送请求
            RequestManager.getInstance().doRequest(this, request,
                    new ResponseListener<GetShopSettlementListResponse>() {

                        @Override
                        public void onResponse(GetShopSettlementListResponse response) {
                            isGetData = false;
                            listview.onRefreshComplete();
                            loadingDismiss();
                            // When isTestData is set, the server's response object is overwritten
                            // in place with generated records before it is shown.
                            if (isTestData) {
                                testData(response);
                            }
                            setListData(response, WithdrawCashListActivity.this.getDataType);                            
                        }
                    });
        } else if (Prefs.from(this).accountTypeOfShop()) {
            GetShopSettlementListRequest request = new GetShopSettlementListRequest(
                    this);
            request.setP(p);
            request.setShopid(shopid);
            RequestManager.getInstance().doRequest(this, request,
                    new ResponseListener<GetShopSettlementListResponse>() {

                        @Override
                        public void onResponse(GetShopSettlementListResponse response) {
                            isGetData = false;
                            listview.onRefreshComplete();
                            loadingDismiss();
                            if (isTestData) {
                                testData(response);
                            }
                            setListData(response, WithdrawCashListActivity.this.getDataType);
                        }
                    });
        }
    }
    
    /**
     * Fills the response with fixed sample values and 140 generated records per call. With k = 0
     * the months run from 2015-1 to 2015-14 (i from 1 up to but not including 15), ten records
     * each. The next call, with k = 1, gives 2015-16 to 2015-29. Only month 2015-1 gets the
     * description 本月. It also advances p by one and increments k.
     */
    public void testData(GetShopSettlementListResponse response) {
        response.setCmd("getshopsettlement");
        response.setRet("0");
        response.setShopid("shopid");
        response.setShopname("示例测试门店");
        response.setPaidamount("878900.88");
        response.setNopaidamount("878900.88");
        response.setPayingamount("34234.78");
        response.setPayeebank("招商银行");
        response.setPayeeaccount("622********2323");
        response.setAccountid("123");
        response.setHelpurl("http://m.baidu.com");
        response.setAofontime("2016-05-25");        
        if (!TextUtils.isEmpty(p)) {
            p = (Integer.parseInt(p) + 1) + "";
        }
        response.setP(p);
        List<Withdraw> getWithdrawArrayList = new ArrayList<Withdraw>();
        for (int i = k * 15 + 1; i < (k + 1) * 15; i++) {
            for (int m = 0; m < 10; m++) {
                Withdraw getWithdraw = new Withdraw();
                getWithdraw.setSettlementid("111");
                getWithdraw.setMonth("2015-" + i);
                if(i==1){
                    getWithdraw.setMonthdesc("本月");
                }else{
                    getWithdraw.setMonthdesc("2015-" + i);
                }
                getWithdraw.setPaytime("16:13:09");
                getWithdraw.setAmount("888.88");
                getWithdraw.setStatus("付款成功");
                getWithdrawArrayList.add(getWithdraw);
            }
        }
        k++;
        response.setDatalist(getWithdrawArrayList);
    }

    /**
     * Adds the two placeholder groups, the first holding one empty Withdraw and the second empty,
     * so real months land at positions 2 and above. The fake flag makes this a no-op until
     * setListData clears the lists.
     */
    private void doFake(){
        if(!fake){
            groupData.add("group1");
            groupData.add("group2");
            List<Withdraw> list1 = new ArrayList<Withdraw>();
            Withdraw withdraw = new Withdraw();
            list1.add(withdraw);
            childrenData.add(list1);
            List<Withdraw> list2 = new ArrayList<Withdraw>();
            childrenData.add(list2);
            fake = true;
        }
    }
    
    /**
     * Groups records by month in arrival order. A new month appends a group name, its description
     * and a one-item child list. A known month is found with indexOf and the record is appended,
     * unless that list already contains an equal record. For example, records of months A, B, A on
     * top of the placeholders give groups [group1, group2, A, B] with two records under A. A null
     * list leaves the groups unchanged.
     */
    private void doData(List<Withdraw> list){
        if(list == null){
            return;
        }
        for(Withdraw withdraw : list){
            String month = withdraw.getMonth();
            String monthdesc = withdraw.getMonthdesc();
            if(!groupData.contains(month)){
                groupData.add(month);
                monthdescMap.put(month, monthdesc);
                List<Withdraw> list1 = new ArrayList<Withdraw>();
                list1.add(withdraw);
                childrenData.add(list1);
                
            }else{
                int index = groupData.indexOf(month);
                List<Withdraw> list1 = childrenData.get(index);
                if(!list1.contains(withdraw)){
                    list1.add(withdraw);
                }
            }
        }
    }
    
    /**
     * A null response shows the network error. On ret "0" it keeps the response for the
     * child-click handler, moves p to the next page, clears the groups unless loading more, then
     * regroups and notifies. On any other ret a load-more failure is silent and keeps the rows
     * already shown. Other kinds show the server text, or a default message when it is empty.
     */
    private void setListData(GetShopSettlementListResponse response, int getDataType) {
        if (response == null) {
            showNoList(R.drawable.wuwangluo, "请求失败，请检查网络是否连接正常", false);
        } else {
            noList.setVisibility(View.GONE);
            if ("0".equals(response.getRet())) {
                
                this.response = response;
                p = response.getNextpage();
                if (getDataType != GETDATATYPE_LOADMORE) {
                    groupData.clear();
                    childrenData.clear();
                    fake = false;
                }
                
                doFake();
                doData(response.getDatalist());
                nomsg =  response.getNomsg();
                addPinnedList();
                adapter.notifyDataSetChanged();
            } else {//请求不成功，显示提示信息
                if (getDataType != GETDATATYPE_LOADMORE) {  
                    showNoList(R.drawable.xc_cuowu2,TextUtils.isEmpty(response.getTxt()) ? "服务器数据错误" : response.getTxt(), false);
                }
            }
        }
    }
    
    protected void onDestroy() {    
        super.onDestroy();
    }

    

    /**
     * Only the initial load and the retry button show the modal dialog. Any earlier dialog is
     * dismissed first so two are never stacked. Refresh and load-more rely on the list's own
     * indicators.
     */
    private void showLoading() {
        if (getDataType == GETDATATYPE_LOAD) {
            if (loading != null) {
                loading.dismiss();
                loading = null;
            }
            loading = new LoadingDialog(this);
            loading.setCancelable(true);
            loading.show();
        }
    }

    private void loadingDismiss() {
        if (loading != null) {
            loading.dismiss();
        }
    }
      
    /**
     * Accordion for month groups, opening one group at position 2 or above at a time. E.g. with
     * group 2 open, tapping 4 collapses 2, expands 4 and sets expandFlag to 4. Tapping 4 again
     * collapses it and resets the flag to -1. Returning true stops the list's own toggling, so
     * placeholder groups 0 and 1 stay as they are.
     */
    private class GroupClickListener implements ExpandableListView.OnGroupClickListener{

        @Override
        public boolean onGroupClick(ExpandableListView arg0, View arg1,int groupPosition, long arg3) {
            
            if(groupPosition!=0 && groupPosition!=1){
                if(expandFlag == -1){  
                    listview.expandGroup(groupPosition);  
                    expandFlag = groupPosition;  
                }else if(expandFlag == groupPosition){  
                    listview.collapseGroup(expandFlag);  
                    expandFlag = -1;  
                }else {  
                    listview.collapseGroup(expandFlag);  
                    listview.expandGroup(groupPosition);  
                    expandFlag = groupPosition;  
                }  
            }
            return true;
        }
         
    }
    
    /**
     * Opens the detail screen for a record under a real month group. It passes the shop id from
     * the last successful response and the record's settlement id. Taps under the placeholder
     * groups do nothing, and true marks every click as handled.
     */
    private class ChildClickListener implements ExpandableListView.OnChildClickListener{

        @Override
        public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
           if(groupPosition > 1){
               Withdraw item = childrenData.get(groupPosition).get(childPosition);
               Intent intent = new Intent(context,WithdrawCashDetailActivity.class); 
               intent.putExtra("shopid", response.getShopid());
               intent.putExtra("settlementid", item.getSettlementid());
               context.startActivity(intent);
           }
           return true;
        }
        
    }
}
