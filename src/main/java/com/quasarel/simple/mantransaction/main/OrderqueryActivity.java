/*
 * Shows a summary of orders matching filters passed in the Intent: a time range, operators, shops,
 * payment types and an order state. onCreate joins each filter list into comma-separated id and
 * name strings for the header and the request. onResume calls getsumorderquery, whose response
 * setListViewData draws in one of two layouts chosen by the type of the last returned row. The
 * query* fields hold the shop currently being queried; tapping a row in layout 1 narrows the query
 * to that shop. In layout 2, the Back button returns to the full query, and the rows and header
 * open ScreeningResultActivity. The type field, set by each response, decides how clicks, Back and
 * onResume behave.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetsumorderqueryRequest;
import com.quasarel.simple.dataservice.response.GetMoptOrderParamResponse;
import com.quasarel.simple.dataservice.response.GetsumorderqueryResponse;
import com.quasarel.simple.entity.NameIdPair;
import com.quasarel.simple.entity.Order;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇总查询列表
 */
public class OrderqueryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the Intent and set to "" when absent; shown in the header and sent with ":00"
     * appended.
     */
    private String begintime;
    private String endtime;

    /**
     * Kept as received (possibly null) so the layout-2 header click can forward the original
     * operator selection.
     */
    private ArrayList<NameIdPair> optparam;
    private ArrayList<NameIdPair> shopparam;
    private ArrayList<GetMoptOrderParamResponse.ThirdPayParam> paytypeparam;

    private TextView title;
    private ImageView btn_back;
    private TextView btn_right;

    private TextView orderTime;
    private TextView orderAccount;
    private TextView orderState;
    private TextView orderShop;
    private TextView payType;

    private TextView dingdanshuView;
    private TextView xiaofeijinerView;
    private TextView shishoujinerView;

    private View hejiLayout;
    private TextView heji_text;
    private View hejiHead;
    private View hejiArrow;

    private LinearLayout noList;
    private TextView noListInfo;
    private ImageView noListImage;
    private ListView listview;
    private List<Order> orderdata;
    private ListViewAdapter adapter;

    /**
     * Latest server response; setListViewData reads it, and null means the request produced no
     * response object.
     */
    private GetsumorderqueryResponse param;
    private String state;   //订单状态
    /**
     * Comma-joined ids built in onCreate; these are the base filters that onResume and Back
     * restore into the query* fields.
     */
    private String shopids = "", optids = "";
    private String shopnames = "", optnames = "";
    /**
     * Payment filter: "0" is sent when no list is given or when two or more types are chosen, so
     * only a single choice narrows the query.
     */
    private String paytypeIds = "", paytypeNames = "";
    private String directway; //跳转方式
    /**
     * Set while a request is in flight so that getsumorderquery ignores repeat calls; cleared on
     * no network or on response.
     */
    private boolean isGetData; //是否向服务端发送请求

    /**
     * Each response overwrites this value from its last row, and the item click, Back and onResume
     * branches all read it.
     */
    private String type = "-1"; //请求的类型，-1表示无法确定，1或2，表示请求何种类型的数据，区别在于块体内容的填充的方式

    //跳转至汇总查询结果页面会采用不同的请求参数
    private String queryShopids;
    /**
     * Replaced by the tapped row's id and name when drilling into one shop, and restored to
     * shopids and shopnames otherwise.
     */
    private String queryShopnames;
    private String queryOptids;
    private String queryOptNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Config.Log("OrderqueryActivity", "****************************onCreate invoked .................");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_query_activity);

        begintime = getIntent().getStringExtra("begintime");
        if (begintime == null) begintime = "";

        endtime = getIntent().getStringExtra("endtime");
        if (endtime == null) endtime = "";

        // Two operators A (id 3) and B (id 7) give optnames "A,B" and optids "3,7"; a missing list
        // gives "全部" and "-1".
        ArrayList<NameIdPair> al = null;
        al = getIntent().getParcelableArrayListExtra("optparam");
        optparam = al;
        if (optparam == null) {
            optnames = "全部";
            optids = "-1";
        } else {
            for (NameIdPair ti : optparam) {
                optnames += ti.getName() + ",";
                optids += ti.getId() + ",";
            }
            if (optnames.endsWith(",")) {
                optnames = optnames.substring(0, optnames.length() - 1);
            }
            if (optids.endsWith(",")) {
                optids = optids.substring(0, optids.length() - 1);
            }
        }

        // With no shop list the id string stays empty rather than "-1", while the displayed name
        // is still "全部".
        al = getIntent().getParcelableArrayListExtra("shopparam");
        shopparam = al;
        if (shopparam == null) {
            shopnames = "全部";
            shopids = "";
        } else {
            for (NameIdPair ti : shopparam) {
                shopnames += ti.getName() + ",";
                shopids += ti.getId() + ",";
            }
            if (shopnames.endsWith(",")) {
                shopnames = shopnames.substring(0, shopnames.length() - 1);
            }
            if (shopids.endsWith(",")) {
                shopids = shopids.substring(0, shopids.length() - 1);
            }
        }

        paytypeparam = getIntent().getParcelableArrayListExtra("paytypeparam");

        // A single type with id 5 gives paytypeIds "5". An empty list leaves both strings empty,
        // because the loop never runs.
        if (paytypeparam == null) {
            paytypeNames = "全部";
            paytypeIds = "0";
        } else if (paytypeparam.size() >= 2) {
            paytypeIds = "0";
            for (GetMoptOrderParamResponse.ThirdPayParam ti : paytypeparam) {
                paytypeNames += ti.getName() + ",";
            }
            if (paytypeNames.endsWith(",")) {
                paytypeNames = paytypeNames.substring(0, paytypeNames.length() - 1);
            }
        } else {
            for (GetMoptOrderParamResponse.ThirdPayParam ti : paytypeparam) {
                paytypeIds += ti.getId() + ",";
                paytypeNames += ti.getName() + ",";
            }
            if (paytypeIds.endsWith(",")) {

                paytypeIds = paytypeIds.substring(0, paytypeIds.length() - 1);
            }
            if (paytypeNames.endsWith(",")) {

                paytypeNames = paytypeNames.substring(0, paytypeNames.length() - 1);
            }
        }

        // Only "13" and "14" get a display name; any other state is still sent to the server but
        // shows a blank label.
        state = getIntent().getStringExtra("state");
        String stateName = "";
        if (state == null) {
            state = "";
        } else {
            if (state.equals("13")) {
                stateName = "交易成功";
            } else if (state.equals("14")) {
                stateName = "已退款";
            }
        }

        directway = getIntent().getStringExtra("directway");

        title = (TextView) findViewById(R.id.title);
        title.setPadding(Config.dip2px(66.0F), 0, Config.dip2px(66.0F), 0);
        title.setText("汇总查询结果");
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);
        btn_right = (TextView) findViewById(R.id.btn_right);
        btn_right.setVisibility(View.GONE);

        orderTime = (TextView) findViewById(R.id.order_time);
        orderAccount = (TextView) findViewById(R.id.order_account);
        orderTime.setText("订单时间：" + begintime + "至" + endtime);
        orderAccount.setText("操作账号：" + optnames);

        orderState = (TextView) findViewById(R.id.order_state);
        orderShop = (TextView) findViewById(R.id.order_shop);
        orderState.setText("订单状态：" + stateName);
        orderShop.setText("门        店：" + shopnames);

        payType = (TextView) findViewById(R.id.paytype);
        payType.setText("收款方式：" + paytypeNames);

        dingdanshuView = (TextView) findViewById(R.id.dingdanshu_view);
        xiaofeijinerView = (TextView) findViewById(R.id.xiaofeijiner_view);
        shishoujinerView = (TextView) findViewById(R.id.shishoujiner_view);
        hejiLayout = findViewById(R.id.heji_layout);
        heji_text = (TextView) findViewById(R.id.heji_text);
        hejiHead = findViewById(R.id.heji_head);
        hejiArrow = findViewById(R.id.heji_arrow);

        noList = (LinearLayout) findViewById(R.id.noList);
        noListInfo = (TextView) findViewById(R.id.nolistinfo);
        noListImage = (ImageView) findViewById(R.id.nolistimage);
        listview = (ListView) findViewById(R.id.listview);

        // The adapter is backed by this same list, so setListViewData clears and refills it and
        // then calls notifyDataSetChanged.
        orderdata = new ArrayList<Order>();
        adapter = new ListViewAdapter(this, orderdata);
        listview.setAdapter(adapter);

        // The tap response depends on the current layout: in layout 1 it narrows to a shop, in
        // layout 2 it opens the detailed result screen.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Config.Log("QrderqueryActivity", "**************onItemClick>>>> type == " + type);

                if (type.equals("1")) { //块体1内容需要重新请求子列表数据
                    // In layout 1 each row stands for a shop, so its id becomes the shop filter
                    // and the re-query returns that shop's breakdown.
                    queryShopids = orderdata.get(i).getId();
                    queryShopnames = orderdata.get(i).getName();
                    queryOptids = optids;
                    queryOptNames = optnames;
                    orderShop.setText("门        店：" + queryShopnames);
                    getsumorderquery();
                } else if (type.equals("2")) { //块体二内容可以直接调用ScreeningResultActivity
                    // Forwards the currently queried shop together with the tapped row as the
                    // single operator, plus the original payment and state filters.
                    Intent it = new Intent(OrderqueryActivity.this, ScreeningResultActivity.class);
                    it.putExtra("begintime", begintime);
                    it.putExtra("endtime", endtime);
                    //商户信息
                    NameIdPair shopItem = new NameIdPair();
                    shopItem.setId(queryShopids);
                    shopItem.setName(queryShopnames);
                    ArrayList<NameIdPair> shops = new ArrayList<NameIdPair>();
                    shops.add(shopItem);
                    //操作员信息
                    Order item = orderdata.get(i);
                    NameIdPair opt = new NameIdPair();
                    opt.setName(item.getName());
                    opt.setId(item.getId());
                    ArrayList<NameIdPair> opts = new ArrayList<NameIdPair>();
                    opts.add(opt);
                    //bundle传递参数
                    it.putParcelableArrayListExtra("shopparam", shops);
                    it.putParcelableArrayListExtra("optparam", opts);
                    //其它参数
                    it.putParcelableArrayListExtra("paytypeparam", paytypeparam);
                    it.putExtra("state", state);
                    startActivity(it);
                }
            }
        });

        // The first query runs from onResume, so the query fields must hold the base filters
        // before then.
        queryShopids = shopids;
        queryShopnames = shopnames;
        queryOptids = optids;
        queryOptNames = optnames;

        // The shop line is shown only when Prefs reports a supplier account type.
        if (Prefs.from(this).accountTypeOfSupplier()) {
            orderShop.setVisibility(View.VISIBLE);
        } else {
            orderShop.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {

        // When in layout 2 the drilled-down shop is kept, so returning from
        // ScreeningResultActivity re-queries the same shop instead of resetting.
        if (!type.equals("2")) {
            queryShopids = shopids;
            queryShopnames = shopnames;
            queryOptids = optids;
            queryOptNames = optnames;
        }
        // Runs on every resume, so the data refreshes after coming back from the detail screen.
        getsumorderquery();

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v == btn_back) {
            boolean isTongji = Prefs.from(context).accountTypeOfSupplier();
            // Back leaves the drill-down and re-queries the base filters only in layout 2, with
            // shopids exactly "-1", for a supplier account; otherwise it closes the screen.
            if (type.equals("2") && shopids.equals("-1") && isTongji) {
                queryShopids = shopids;
                queryShopnames = shopnames;
                queryOptids = optids;
                queryOptNames = optnames;
                orderShop.setText("门        店：" + shopnames);
                getsumorderquery();
            } else {
                finish();
            }
        }
    }

    /**
     * Shows the empty or error panel with the given image and text; the list and totals are not
     * hidden here.
     */
    private void showNoList(int resource, String str, boolean tryAgain) {
        noList.setVisibility(View.VISIBLE);
        noListImage.setImageResource(resource);
        noListInfo.setText(str);
    }

    /**
     * Builds the summary request from the stored filters and sends it through RequestManager; the
     * response is rendered by setListViewData.
     */
    private void getsumorderquery() {
        if (isGetData) return;
        isGetData = true;

        if (!Tools.isNetworkAvailable(context)) {
            isGetData = false;
            showNoList(R.drawable.wuwangluo, "请求失败，请检查网络是否连接正常", false);
            return;
        }
        GetsumorderqueryRequest request = new GetsumorderqueryRequest(this);
        // The server receives each Intent time string with ":00" appended.
        request.setBegintime(begintime + ":00");
        request.setEndtime(endtime + ":00");
        request.setOptids(optids);
        // Uses the query shop rather than shopids, so a drill-down narrows only the shop filter;
        // the operator filter still comes from optids.
        request.setShopids(queryShopids);

        request.setThirdpaytype(paytypeIds);
        request.setState(state);
        RequestManager.getInstance().doRequest(this, request,
                new ResponseListener<GetsumorderqueryResponse>() {

                    @Override
                    public void onResponse(GetsumorderqueryResponse response) {
                        // The flag is cleared before rendering, so later resumes or taps can
                        // request again.
                        isGetData = false;

                        param = response;
                        setListViewData();
                    }
                });
    }

    /**
     * Renders param: null shows the network message, and a ret other than "0" shows the server
     * text. Otherwise the rows are drawn in the layout named by the last row's type.
     */
    private void setListViewData() {
        if (param == null) {
            showNoList(R.drawable.wuwangluo, "请求失败，请检查网络是否连接正常", false);
            return;
        }
        if ("0".equals(param.getRet())) {
            // An empty or missing row list returns early, leaving the previous type and orderdata
            // untouched.
            if (param.getBusiness().getOrderdata() == null || param.getBusiness().getOrderdata().size() <= 0) {
                showNoList(R.drawable.xc_cuowu2, "暂无查询结果", false);
                return;
            } else {
                noList.setVisibility(View.GONE);
                hejiLayout.setVisibility(View.VISIBLE);
            }
            /**
             * 最后一条数据表明了该块体数据的数据类型
             */
            List<Order> list = param.getBusiness().getOrderdata();
            // Only the last row's type is read; a value other than "1" or "2" leaves orderdata
            // empty after the clear.
            type = list.get(list.size() - 1).getType();

            int startIndex = 0;

            orderdata.clear();
            // Layout 1: the totals come from the business-level fields, every row is listed, and
            // the header is not clickable.
            if (type.equals("1")) { //全商户汇总信息
                heji_text.setText("合计：");
                hejiArrow.setVisibility(View.GONE);
                hejiHead.setClickable(false);

                dingdanshuView.setText(param.getBusiness().getTotalordercount());
                xiaofeijinerView.setText(param.getBusiness().getTotalorderamount());
                shishoujinerView.setText(param.getBusiness().getTotalreceivedamount());
                orderdata.addAll(param.getBusiness().getOrderdata());
            } else if (type.equals("2")) { //单商户汇总信息
                Order headItem = param.getBusiness().getOrderdata().get(0);
                heji_text.setText(headItem.getName() + ":");
                hejiArrow.setVisibility(View.VISIBLE);
                hejiHead.setClickable(true);
                // Tapping the layout-2 header opens the detail screen for the queried shop with
                // the original operator list.
                hejiHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(OrderqueryActivity.this, ScreeningResultActivity.class);
                        //时间
                        it.putExtra("begintime", begintime);
                        it.putExtra("endtime", endtime);
                        //商户信息
                        NameIdPair shopItem = new NameIdPair();
                        shopItem.setId(queryShopids);
                        shopItem.setName(queryShopnames);
                        ArrayList<NameIdPair> shops = new ArrayList<NameIdPair>();
                        shops.add(shopItem);
                        //bundle传递参数
                        it.putParcelableArrayListExtra("shopparam", shops);
                        it.putParcelableArrayListExtra("optparam", optparam);
                        //其它参数
                        it.putParcelableArrayListExtra("paytypeparam", paytypeparam);
                        it.putExtra("state", state);
                        startActivity(it);
                    }
                });

                dingdanshuView.setText(headItem.getOrdercount());
                xiaofeijinerView.setText(headItem.getOrderamount());
                shishoujinerView.setText(headItem.getReceivedamount());

                //块体二的内容从1开始
                startIndex = 1;

                for (int i = startIndex; i < param.getBusiness().getOrderdata().size(); i++) {
                    orderdata.add(param.getBusiness().getOrderdata().get(i));
                }
            }
            // Called for both layouts, so the list redraws from the refilled orderdata.
            adapter.notifyDataSetChanged();
        } else {
            // Falls back to a fixed message when the server text is empty.
            showNoList(R.drawable.xc_cuowu2,
                    TextUtils.isEmpty(param.getTxt()) ? "服务器数据错误" : param.getTxt(), false);
        }
    }

    /**
     * Builds list rows from orderdata, passing 0 as the layout resource because getView inflates
     * its own row.
     */
    private class ListViewAdapter extends ArrayAdapter<Order> {

        public ListViewAdapter(Context context, List<Order> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row for every position instead of reusing convertView.
            View view = getLayoutInflater().inflate(R.layout.order_query_item, null);

            TextView name = (TextView) view.findViewById(R.id.name);
            TextView dingdan = (TextView) view.findViewById(R.id.dingdan);
            TextView xiaofei = (TextView) view.findViewById(R.id.xiaofei);
            TextView shishou = (TextView) view.findViewById(R.id.shishou);

            Order item = orderdata.get(position);

            name.setText(item.getName());
            dingdan.setText(item.getOrdercount());
            // Amounts are shown as the server's strings with a "¥" prefix and no formatting.
            xiaofei.setText("¥" + item.getOrderamount());
            shishou.setText("¥" + item.getReceivedamount());
            return view;
        }
    }

}
