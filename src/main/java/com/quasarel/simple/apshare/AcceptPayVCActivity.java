/*
 * Shows one collection order, identified by the "paycoid" intent extra. The screen has a header
 * (amount, deadline, status, payer count and paid total) and a paged list of payments, plus
 * actions to close the order, export its payments and share it through the Alipay share SDK. Every
 * network call goes through RequestManager with a ResponseListener that turns the outcome into a
 * numbered message on mHandler. The handler then calls a success or failure method that updates
 * the views. Loading is chained: onCreate calls loadData, both of whose outcomes then call
 * loadList, while page, listnext and isLoading hold the paging state shared by the scroll listener
 * and loadList's callback.
 */
package com.quasarel.simple.apshare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.payacode.activity.AcceptPayDetailActivity;
import com.quasarel.simple.mantransaction.payacode.adapter.AcceptPayVCAdapter;
import com.quasarel.simple.mantransaction.payacode.request.AcpacloseRequest;
import com.quasarel.simple.mantransaction.payacode.request.AcpacloseResponse;
import com.quasarel.simple.mantransaction.payacode.request.AcpaexportRequest;
import com.quasarel.simple.mantransaction.payacode.request.AcpaexportResponse;
import com.quasarel.simple.mantransaction.payacode.request.PaycomoinfoRequest;
import com.quasarel.simple.mantransaction.payacode.request.PaycomoinfoResponse;
import com.quasarel.simple.mantransaction.payacode.request.PaycoplistRequest;
import com.quasarel.simple.mantransaction.payacode.request.PaycoplistResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.IFLTimeUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.List;

public class AcceptPayVCActivity extends BaseActivity implements View.OnClickListener , AcceptPayVCAdapter.AcceptPayVCAdapterIntervace, IAPAPIEventHandler {
    private static final String tag = "AcceptPayVCActivity";

    /**
     * Order id read from the intent. It is sent as paycoid for the header and list requests, as
     * acid for close and export, and passed to the detail screen under "acid".
     */
    private String paycoid = "";
    /**
     * Header from the last request that returned ret "0". It is null until then, so the send
     * button does nothing before the first successful load. closeAcceptCard marks it closed
     * locally.
     */
    private PaycomoinfoResponse paycomoinfoResponse;
    /**
     * Payment rows accumulated across pages; each successful page is appended. The adapter reads
     * it only through getListItemsCount and getListItem.
     */
    private List<PaycoplistResponse.PaycoplistItem> list = new ArrayList<PaycoplistResponse.PaycoplistItem>();
    private ShareEntryView shareEntryView;
    /**
     * True when the last list response reported a page number larger than the one requested, which
     * lets a scroll to the bottom issue another loadList.
     */
    private Boolean listnext = false;
    /**
     * Page number string sent with the next list request. It starts at "1" and is replaced by the
     * server's P value only when that value is larger.
     */
    private String page ="1";
    /**
     * Set by the scroll listener before it may start a load and cleared only in loadListSuccess
     * and loadListFailed, so repeated scroll-state events at the bottom are ignored meanwhile.
     */
    private Boolean isLoading = false;
    private AcceptPayVCAdapter mAdapter;

    // navibar
    private ImageView naviBack;
    private TextView naviTitle;
    private TextView naviRight;

    TextView acceptpay_vc_money;
    TextView acceptpay_vc_endtime;
    LinearLayout acceptpay_vc_empty_ll;
    TextView acceptpay_vc_empty_refresh;
    LinearLayout acceptpay_vc_content_ll;
    TextView acceptpay_vc_pcount;
    TextView acceptpay_vc_export;
    TextView acceptpay_vc_pmoney;
    TextView acceptpay_vc_tag;
    TextView acceptpay_vc_close_tv;
    TextView acceptpay_vc_send_tv;
    RecyclerView acceptpay_vc_recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptpay_vc);
        // 获取数据
        paycoid = getIntent().getStringExtra("paycoid");
        // view
        initNaviBar();
        // initView must run before loadData, because the response handlers write straight into
        // these views and the adapter. shareEntryView is also created before loadData, since
        // loadDataSuccess fills its fields.
        initView();
        // 初始化参数
        shareEntryView = new ShareEntryView(this,1);
        // 请求数据
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the navigation back button registers this activity as its click listener; every
        // other button gets its own anonymous listener in initView.
        if(v.getId() == R.id.btn_back){
            finish();
        }
    }

    /***************************************************************************/
    // 回调
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Result callback of the Alipay share SDK. errCode 0 maps to sent, -2 to cancelled, -3 to
        // failed and -4 to permission check failed. Any other code falls to the unknown-error
        // text, which is shown as a toast.
        Log.d(tag," **** onResp - Result Code: " + resp.errCode);
        String result = "";
        switch (resp.errCode){
            case 0:
                result = "发送成功";
                break;
            case -2:
                result = "发送取消";
                break;
            case -3:
                result = "发送失败";
                break;
            case -4:
                result = "权限验证失败";
                break;
            default:
                result = "未知错误";
                break;
        }
        Toast.makeText(WoApplication.getContext(), result, Toast.LENGTH_SHORT).show();
    }

    /***************************************************************************/
    @Override
    public int getListItemsCount() {
        // The adapter asks the activity for its size and rows, so list is its only data source,
        // and any change to list needs notifyDataSetChanged, which the list handlers call.
        return list.size();
    }

    @Override
    public PaycoplistResponse.PaycoplistItem getListItem(int position) {
        return list.get(position);
    }

    @Override
    public void onListItemclick(final int position) {
        // The null check covers a null entry stored in the list; the position itself comes from
        // the adapter.
        PaycoplistResponse.PaycoplistItem item = list.get(position);
        if(null == item)
            return;

        Intent intent = new Intent(AcceptPayVCActivity.this, AcceptPayDetailActivity.class);
        // The detail screen receives the order id under "acid" and the tapped payment's id under
        // "acpid".
        intent.putExtra("acid",paycoid);
        intent.putExtra("acpid",item.getId());
        startActivity(intent);
    }

    /***************************************************************************/
    private void initNaviBar() {
        naviBack = (ImageView)findViewById(R.id.btn_back);
        naviBack.setOnClickListener(this);
        naviTitle = (TextView)findViewById(R.id.title);
        naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
        naviTitle.setText("收款单收款");
        naviRight = (TextView)findViewById(R.id.btn_right);
        // This screen has no right-hand navigation action, so that button is removed from the
        // layout.
        naviRight.setVisibility(View.GONE);
    }

    private void initView(){
        acceptpay_vc_money = (TextView)findViewById(R.id.acceptpay_vc_money);
        acceptpay_vc_endtime = (TextView)findViewById(R.id.acceptpay_vc_endtime);
        acceptpay_vc_empty_ll = (LinearLayout)findViewById(R.id.acceptpay_vc_empty_ll);
        acceptpay_vc_empty_refresh = (TextView)findViewById(R.id.acceptpay_vc_empty_refresh);
        acceptpay_vc_empty_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole chain, loadData followed by loadList. The loading dialog
                // shown here is dismissed by loadDialogDismiss at the end of loadListSuccess or
                // loadListFailed.
                showLoadingDialog(false);
                loadData();
            }
        });
        // The screen starts in the empty state with the retry link. Only the list handlers switch
        // to the content area, and they do so when list holds rows.
        acceptpay_vc_empty_ll.setVisibility(View.VISIBLE);
        acceptpay_vc_content_ll = (LinearLayout)findViewById(R.id.acceptpay_vc_content_ll);
        acceptpay_vc_content_ll.setVisibility(View.GONE);
        // 已付款次数 导出付款按钮
        acceptpay_vc_pcount = (TextView)findViewById(R.id.acceptpay_vc_pcount);
        acceptpay_vc_export = (TextView)findViewById(R.id.acceptpay_vc_export);
        acceptpay_vc_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acpaexport();
            }
        });
        // 已付款金额 关闭收款卡
        acceptpay_vc_pmoney = (TextView)findViewById(R.id.acceptpay_vc_pmoney);
        acceptpay_vc_tag = (TextView)findViewById(R.id.acceptpay_vc_tag);
        acceptpay_vc_close_tv = (TextView)findViewById(R.id.acceptpay_vc_close_tv);
        acceptpay_vc_close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAcceptCard();
            }
        });
        acceptpay_vc_send_tv = (TextView)findViewById(R.id.acceptpay_vc_send_tv);
        acceptpay_vc_send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share fields are copied from the cached header just before the sheet opens,
                // so it reflects the latest header. A null name becomes "", and mmoney takes
                // getPmoney here, replacing the paid total that loadDataSuccess put there.
                if(paycomoinfoResponse != null){
                    shareEntryView.mprojectname = paycomoinfoResponse.getName() == null ? "" : paycomoinfoResponse.getName();
                    shareEntryView.mshopname = paycomoinfoResponse.getMshopname();
                    shareEntryView.mmoney = paycomoinfoResponse.getPmoney();
                    shareEntryView.qrurl = paycomoinfoResponse.getMurl();
                    shareEntryView.deadtime = IFLTimeUtil.getDateTimeStr70(paycomoinfoResponse.getPend());
                    shareEntryView.showShareEntry();
                }
            }
        });
        // recyclerview
        acceptpay_vc_recyclerview = (RecyclerView)findViewById(R.id.acceptpay_vc_recyclerview);
        mAdapter = new AcceptPayVCAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        acceptpay_vc_recyclerview.setLayoutManager(layoutManager);
        acceptpay_vc_recyclerview.setAdapter(mAdapter);
        acceptpay_vc_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Reacts to each scroll-state change. When the last visible position equals the
                // adapter's final index (for example 19 with 20 items), the guard is checked and
                // set, and the next page loads only if listnext is true.
                LinearLayoutManager layoutManager = (LinearLayoutManager)acceptpay_vc_recyclerview.getLayoutManager();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                if(lastItem == mAdapter.getItemCount()-1){
                    if(isLoading){
                        return;
                    }
                    isLoading = true;

                    if(listnext){
                        loadList();
                    }
                }
            }
        });
    }

    /**
     * Response listeners may run off the UI thread, so results travel as messages. The no-argument
     * Handler binds to the looper of the thread that constructs the activity, so the handler
     * methods update views on that thread. Codes pair up as 0/1 header, 2/3 list, 4/5 close and
     * 6/7 export; failures carry their text under "msg".
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// loadData_success
                    loadDataSuccess();
                    break;
                case 1:// loadData_failed
                    String loadDataErrorMsg = msg.getData().getString("msg");
                    loadDataFailed(loadDataErrorMsg);
                    break;
                case 2:// loadList_success
                    loadListSuccess();
                    break;
                case 3:// loadList_failed
                    String loadListErrorMsg = msg.getData().getString("msg");
                    loadListFailed(loadListErrorMsg);
                    break;
                case 4:// acpaclose_success
                    acpacloseSuccess();
                    break;
                case 5:// acpaclose_failed
                    String acpacloseErrorMsg = msg.getData().getString("msg");
                    acpacloseFailed(acpacloseErrorMsg);
                    break;
                case 6:// acpaexport_success
                    acpaexportSuccess();
                    break;
                case 7:// acpaexport_failed
                    String acpaexportErrorMsg = msg.getData().getString("msg");
                    acpaexportFailed(acpaexportErrorMsg);
                    break;
                default:
                    break;
            }
        }
    };

    private void loadData(){
        PaycomoinfoRequest request = new PaycomoinfoRequest(WoApplication.getContext());
        request.setPaycoid(paycoid);
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<PaycomoinfoResponse>() {
            @Override
            public void onResponse(PaycomoinfoResponse response) {
                // Three outcomes. A null response reports "请求出错" (request error). ret "0" caches
                // the header and signals success. Any other ret reports the server's txt, or
                // "数据异常" (data error) when txt is null or empty.
                if(response != null){
                    if(response.getRet() != null && response.getRet().equals("0")){
                        // Cached before the message is sent, because loadDataSuccess reads this
                        // field instead of the message.
                        paycomoinfoResponse = response;
                        Message msg = new Message();
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    }else{
                        String ret = response.getTxt();
                        if(ret == null || ret.equals("")){
                            ret = "数据异常";
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("msg", ret);
                        msg.setData(bundle1);
                        mHandler.sendMessage(msg);
                    }
                }else{
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("msg", "请求出错");
                    msg.setData(bundle1);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    private void loadList(){
        PaycoplistRequest request = new PaycoplistRequest(WoApplication.getContext());
        request.setPaycoid(paycoid);
        request.setP(page);
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<PaycoplistResponse>() {
            @Override
            public void onResponse(PaycoplistResponse response) {
                if(response != null){
                    if(response.getRet() != null && response.getRet().equals("0")){
                        // The new page is appended to the rows already held, and the adapter is
                        // refreshed later in loadListSuccess.
                        list.addAll(response.getList());
                        // Trace: with page "1" and P "3", listnext becomes true and page becomes
                        // "3"; with page "3" and P "3", 3 < 3 is false, so listnext is false and
                        // page stays the same. A null or empty P also ends paging.
                        if(response.getP() != null && !response.getP().equals("") && Integer.valueOf(page).intValue() < Integer.valueOf(response.getP()).intValue()){
                            listnext = true;
                            page = response.getP();
                        }else{
                            listnext = false;
                        }
                        Message msg = new Message();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }else{
                        String ret = response.getTxt();
                        if(ret == null || ret.equals("")){
                            ret = "数据异常";
                        }
                        Message msg = new Message();
                        msg.what = 3;
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("msg", ret);
                        msg.setData(bundle1);
                        mHandler.sendMessage(msg);
                    }
                }else{
                    Message msg = new Message();
                    msg.what = 3;
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("msg", "请求出错");
                    msg.setData(bundle1);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    // 关闭收款卡
    private void closeAcceptCard(){
        AcpacloseRequest request = new AcpacloseRequest(WoApplication.getContext());
        request.setAcid(paycoid);
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<AcpacloseResponse>() {
            @Override
            public void onResponse(AcpacloseResponse response) {
                if(response != null){
                    // Same ret "0" test and fallback texts as the other requests, reported through
                    // codes 4 and 5.
                    if(response.getRet() != null && response.getRet().equals("0")){
                        if(paycomoinfoResponse != null){
                            // Sets the cached header to "2", the value loadDataSuccess shows as
                            // closed, so the cache matches the tag set by acpacloseSuccess.
                            paycomoinfoResponse.setPstart("2");
                        }
                        Message msg = new Message();
                        msg.what = 4;
                        mHandler.sendMessage(msg);
                    }else{
                        String ret = response.getTxt();
                        if(ret == null || ret.equals("")){
                            ret = "数据异常";
                        }
                        Message msg = new Message();
                        msg.what = 5;
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("msg", ret);
                        msg.setData(bundle1);
                        mHandler.sendMessage(msg);
                    }
                }else{
                    Message msg = new Message();
                    msg.what = 5;
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("msg", "请求出错");
                    msg.setData(bundle1);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    // 导出付款
    private void acpaexport(){
        AcpaexportRequest request = new AcpaexportRequest(WoApplication.getContext());
        request.setAcid(paycoid);
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<AcpaexportResponse>() {
            @Override
            public void onResponse(AcpaexportResponse response) {
                if(response != null){
                    // Success reads nothing from the response and only triggers a confirmation
                    // toast through code 6.
                    if(response.getRet() != null && response.getRet().equals("0")){
                        Message msg = new Message();
                        msg.what = 6;
                        mHandler.sendMessage(msg);
                    }else{
                        String ret = response.getTxt();
                        if(ret == null || ret.equals("")){
                            ret = "数据异常";
                        }
                        Message msg = new Message();
                        msg.what = 7;
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("msg", ret);
                        msg.setData(bundle1);
                        mHandler.sendMessage(msg);
                    }
                }else{
                    Message msg = new Message();
                    msg.what = 7;
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("msg", "请求出错");
                    msg.setData(bundle1);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /***************************************************************************/
    // loadData_success 数据获取成功
    private void loadDataSuccess(){
        // The expected amount is shown only when ptype is "1"; any other type leaves the field
        // blank.
        if(paycomoinfoResponse.getPtype().equals("1")){
            acceptpay_vc_money.setText("¥"+paycomoinfoResponse.getPmoney());
        }else{
            acceptpay_vc_money.setText("");
        }
        acceptpay_vc_endtime.setText("收款截止日期"+IFLTimeUtil.getDateTimeStr70(paycomoinfoResponse.getPend()));
        // pstart "1" shows collecting and "2" shows closed; any other value leaves the tag text
        // unchanged.
        if(paycomoinfoResponse.getPstart().equals("1")){
            acceptpay_vc_tag.setText("收款中");
        }
        if(paycomoinfoResponse.getPstart().equals("2")){
            acceptpay_vc_tag.setText("已关闭");
        }
        acceptpay_vc_pcount.setText(paycomoinfoResponse.getPcount()+"人已付款");
        // The paid total is shown with a currency sign only when present. It also goes to the
        // share view, which the send button later overwrites with getPmoney.
        if(paycomoinfoResponse.getMoney() != null && !paycomoinfoResponse.getMoney().equals("")){
            acceptpay_vc_pmoney.setText("¥"+paycomoinfoResponse.getMoney());
            shareEntryView.mmoney = paycomoinfoResponse.getMoney();
        }else{
            acceptpay_vc_pmoney.setText("");
            shareEntryView.mmoney = "";
        }

        // The share view gets the shop name, QR link and the deadline, formatted the same way as
        // the displayed end date. Only after the header is applied is the list requested, so the
        // two requests never run at once from this chain.
        shareEntryView.mshopname = paycomoinfoResponse.getMshopname();
        shareEntryView.qrurl = paycomoinfoResponse.getMurl();
        shareEntryView.deadtime = IFLTimeUtil.getDateTimeStr70(paycomoinfoResponse.getPend());

        // 请求list
        loadList();
    }
    // loadData_failed 数据获取失败
    private void loadDataFailed(String msg){
        // A header failure still loads the payment list, so payments can show even without header
        // data.
        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        loadList();
    }
    // loadList_success 列表加载成功
    private void loadListSuccess(){
        // The guard is cleared first, so a later scroll to the bottom can request the next page.
        isLoading = false;
        // An empty result keeps the placeholder with its retry link; the adapter is refreshed only
        // when the content area is shown.
        if(list.size() == 0){
            acceptpay_vc_empty_ll.setVisibility(View.VISIBLE);
            acceptpay_vc_content_ll.setVisibility(View.GONE);
        }else{
            acceptpay_vc_content_ll.setVisibility(View.VISIBLE);
            acceptpay_vc_empty_ll.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }
        loadDialogDismiss();
    }
    // loadList_failed 列表加载失败
    private void loadListFailed(String msg){
        // Applies the same visibility rule as a successful load, so rows from earlier pages stay
        // visible after a later page fails.
        isLoading = false;
        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        if(list.size() == 0){
            acceptpay_vc_empty_ll.setVisibility(View.VISIBLE);
            acceptpay_vc_content_ll.setVisibility(View.GONE);
        }else{
            acceptpay_vc_empty_ll.setVisibility(View.GONE);
            acceptpay_vc_content_ll.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
        loadDialogDismiss();
    }
    // acpaclose_success 关闭成功
    private void acpacloseSuccess(){
        // Only the tag changes here; the cached header was already marked closed in the response
        // callback.
        acceptpay_vc_tag.setText("已关闭");
    }
    // acpaclose_failed 关闭失败
    private void acpacloseFailed(String msg){
        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
    // acpaexport_success 导出付款成功
    private void acpaexportSuccess(){
        // A fixed confirmation, since the export response carries nothing that is displayed.
        Toast.makeText(WoApplication.getContext(), "导出记录成功", Toast.LENGTH_SHORT).show();
    }
    // acpaexport_failed 导出付款失败
    private void acpaexportFailed(String msg){
        // Shows the server text or the fallback chosen in acpaexport's callback.
        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
