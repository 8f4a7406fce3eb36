/*
 * Shows the order search results for the filter criteria passed in through Intent extras. It joins
 * the optional parcelable filter lists into comma-separated id and name strings and shows them as
 * summary labels. Each time the screen resumes it requests page 1 of a per-day order summary, then
 * fills a pinned-header expandable list and the totals row. Paging is driven by the server's
 * nextpage value and a footer "more" row. Each caller sets getDataType before calling
 * gettimeoptorderlist, and the response handlers read it to decide whether to clear or append. On
 * channels named in the app meta-data, a print button prints the latest summary totals. On the
 * "pos" channel, an extra per-order list request is also sent.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.OrderMainAdapter1;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GettimeopttypeorderlistRequest;
import com.quasarel.simple.dataservice.request.OrdercheckoutRequest;
import com.quasarel.simple.dataservice.response.GetMonthOptOrderListResponse;
import com.quasarel.simple.dataservice.response.GetMoptOrderParamResponse;
import com.quasarel.simple.dataservice.response.MsgResponse;
import com.quasarel.simple.entity.NameIdPair;
import com.quasarel.simple.entity.OrderScreenResult;
import com.quasarel.simple.entity.Payway;
import com.quasarel.simple.mantransaction.order.activity.SingleDayOrderListActivity;
import com.quasarel.simple.mantransaction.order.request.GetsumordlistRequest;
import com.quasarel.simple.mantransaction.order.response.GetsumordlistResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.PosPrinterHelper;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.CustomExpandableListView;
import com.quasarel.simple.view.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功   能：筛选之后的结果页面
 */
public class ScreeningResultActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private ImageView btn_back;
    private TextView btn_right;

    private TextView orderTime;
    private TextView orderAccount;
    private TextView orderState;
    private TextView orderShop;

    private TextView btnRefresh;
    private LinearLayout noList;
    private ImageView noListImage;
    private TextView noListInfo;

    private PinnedHeaderExpandableListView listview;

    private View moreLayout;
    private ProgressBar moreProgress;
    private TextView moreText;
    private TextView checkText; // 核实

    private View pinnedMoreLayout;

    private String begintime;				//开始时间
    private String endtime;					//结束时间
    private String state;					//订单状态
    private ArrayList<NameIdPair> shopparam;		//相关门店
    private ArrayList<NameIdPair> optparam;		//相关账号
    private ArrayList<Payway> jiesuan;		//结算方式
    private ArrayList<GetMoptOrderParamResponse.ThirdPayParam> paytypeparam;	//收款方式

    private String directway;				//订单来源

    /**
     * Page number sent as the request's p parameter. After each successful response it is replaced
     * with the server's nextpage value. Load and refresh reset it to "1", while load-more sends
     * whatever value the previous response left here.
     */
    private String page = "1"; 	// 当前页数
    private int expandFlag = -1;// 控制列表的展开

    /**
     * groupData and childrenData are parallel lists: childrenData.get(i) is the order list of the
     * day at groupData.get(i). addTotaldayToList keeps the two lists aligned. configGroupData
     * holds summary days only, with no child orders.
     */
    private List<GetMonthOptOrderListResponse.TotalDaydata> groupData;
    private List<GetsumordlistResponse.TotalDaydata> configGroupData;
    private List<List<GetMonthOptOrderListResponse.Data>> childrenData;
    private OrderMainAdapter1 adapter;
    /**
     * Set once the adapter is built from configGroupData. GroupClickListener opens the day detail
     * screen only when this is true; otherwise it lets the list expand or collapse normally.
     */
    private boolean schemaAdapter; // 列表是否按汇总数据建立

    /**
     * The id and name strings below are built once in onCreate from the Intent lists and reused
     * unchanged for every request, for the day detail Intent and for printing.
     */
    private String shopids = "";			//门店id
    private String optids = "";			    //账号id
    private String shopnames = "";			//门店name
    private String optnames = "";			//账号name

    private String jiesuanIds = "";			//结算方式ids
    private String jiesuanNames = "";		//结算方式names
    private String paytypeIds = "";			//收款方式ids
    private String paytypeNames = "";		//收款方式names


    private TextView dingdanshuView;
    private TextView xiaofeijinerView;
    private TextView shishoujinerView;
    private View hejiLayout;

    /**
     * getDataType is set just before gettimeoptorderlist runs and is read later in the response
     * callbacks. Its value at callback time therefore decides whether the old data is cleared
     * (LOAD or REFRESH) or kept and appended to (LOADMORE).
     */
    private static final int GETDATATYPE_LOAD = 1;
    private static final int GETDATATYPE_REFRESH = 2;
    private static final int GETDATATYPE_LOADMORE = 3;
    private int getDataType; // 获取数据类型
    /**
     * True from the start of a fetch until a response callback runs. While it is true,
     * gettimeoptorderlist returns at once, so a second tap or pull cannot start overlapping
     * requests.
     */
    private boolean isGetData; // 是否正在获取数据

    PosPrinterHelper printerHelper;
    /**
     * response holds the last successful per-order response. response2 holds whatever the summary
     * request last returned, including null or error responses, and printing reads it.
     * sumordlistResponse holds the last successful summary response.
     */
    GetMonthOptOrderListResponse response;
    GetsumordlistResponse response2;
    GetsumordlistResponse sumordlistResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screening_result_activity);


        // A missing extra becomes an empty string, so neither the labels nor the ":00"-suffixed
        // query times contain "null".
        begintime = getIntent().getStringExtra("begintime");
        if (begintime == null) {
            begintime = "";
        }

        endtime = getIntent().getStringExtra("endtime");
        if (endtime == null) {
            endtime = "";
        }

        // With names A,B and ids 5,7 the loop builds "A,B," and "5,7,", and the trim gives "A,B"
        // and "5,7". A missing list gives the label "全部" with id "-1". An empty list skips the
        // loop and leaves both strings empty.
        optparam = getIntent().getParcelableArrayListExtra("optparam");
        if (optparam == null) {
            optnames = "全部";
            optids = "-1";
        } else {
            for (NameIdPair np : optparam) {
                optnames = optnames + np.getName() + ",";
                optids = optids + np.getId() + ",";
            }
            if (optnames.endsWith(",")) {
                optnames = optnames.substring(0, optnames.length() - 1);
            }
            if (optids.endsWith(",")) {
                optids = optids.substring(0, optids.length() - 1);
            }
        }

        // Shops are joined the same way as accounts, but a missing list leaves shopids empty
        // rather than "-1".
        shopparam = getIntent().getParcelableArrayListExtra("shopparam");
        if (shopparam == null) {
            shopnames = "全部";
            shopids = "";
        } else {
            for (NameIdPair np : shopparam) {
                shopnames = shopnames + np.getName() + ",";
                shopids = shopids + np.getId() + ",";

                Config.Log("ScreeningResultActivity", "*********** after shopids = shopids + np.getId() ...... shopids = " + shopids);
            }
            if (shopnames.endsWith(",")) {
                shopnames = shopnames.substring(0, shopnames.length() - 1);
            }
            if (shopids.endsWith(",")) {
                shopids = shopids.substring(0, shopids.length() - 1);
            }

            Config.Log("ScreeningResultActivity", "*********** after if (shopids.endsWith(,)) ...... shopids = " + shopids);
        }

        // Only "13" and "14" get a status label. Any other value is still sent in requests as it
        // is, but the label stays blank.
        state = getIntent().getStringExtra("state");
        String statestr = "";
        if (state == null) {
            state = "";
        } else if (state.equals("13")) {
            statestr = "交易成功";
        } else if (state.equals("14")) {
            statestr = "已退款";
        }

        directway = getIntent().getStringExtra("directway");


        groupData = new ArrayList<>();
        configGroupData = new ArrayList<>();
        childrenData = new ArrayList<>();

        title = (TextView) findViewById(R.id.title);
        title.setPadding(Config.dip2px(66f), 0, Config.dip2px(66f), 0);
        title.setText("筛选结果");

        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);

        btn_right = (TextView) findViewById(R.id.btn_right);
        btn_right.setOnClickListener(this);

        // The print button and the printer helper exist only when the meta-data channel is one of
        // these four values. printScreenResult checks the same values again and also requires
        // printerHelper to be non-null.
        try {
            String channel = WoApplication.getWoApplication().getPackageManager().getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("SPECIFY_CHANNEL");
            if (channel.equals("shangmi") || channel.equals("hisense") || channel.equals("wang") || channel.equals("pos")) {
                printerHelper = new PosPrinterHelper(ScreeningResultActivity.this);
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText("打印");
            } else {
                btn_right.setVisibility(View.GONE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Config.Log("*ScreeningResultActivity.java ---- onCreate ****", "读取配置渠道号异常, e => " + e.getMessage());
            btn_right.setVisibility(View.GONE);
        }

        // Settlement options use the key as the id and the value as the display name, joined the
        // same way as shops.
        jiesuan = getIntent().getParcelableArrayListExtra("settlparam");
        TextView jiesuanTextView = (TextView) findViewById(R.id.jiesuan);
        if (jiesuan == null) {
            jiesuanNames = "全部";
            jiesuanIds = "";
        } else {
            for (Payway pyw : jiesuan) {
                jiesuanIds = jiesuanIds + pyw.getKey() + ",";
                jiesuanNames = jiesuanNames + pyw.getValue() + ",";
            }
            if (jiesuanIds.endsWith(",")) {
                jiesuanIds = jiesuanIds.substring(0, jiesuanIds.length() - 1);
            }
            if (jiesuanNames.endsWith(",")) {
                jiesuanNames = jiesuanNames.substring(0, jiesuanNames.length() - 1);
            }
        }
        jiesuanTextView.setText("结算方式：" + jiesuanNames);

        paytypeparam = getIntent().getParcelableArrayListExtra("paytypeparam");
        Config.Log("ScreeningResultActivity", "************paytypeparam = " + paytypeparam);
        TextView paytypeTextView = (TextView) findViewById(R.id.paytype);
        // A missing list, or two or more selections, both send id "0", though the names still list
        // every selection. With X(id 3) and Y(id 4) selected, the ids are "0" and the names "X,Y";
        // with only X selected, the ids are "3". An empty list reaches the last branch and leaves
        // the ids empty.
        if (paytypeparam == null) {
            paytypeNames = "全部";
            paytypeIds = "0";
        } else if (paytypeparam.size() >= 2) {	//全部
            paytypeIds = "0";
            for (GetMoptOrderParamResponse.ThirdPayParam param : paytypeparam) {
                paytypeNames = paytypeNames + param.getName() + ",";
            }
            if (paytypeNames.endsWith(",")) {
                paytypeNames = paytypeNames.substring(0, paytypeNames.length() - 1);
            }
        } else {
            for (GetMoptOrderParamResponse.ThirdPayParam param : paytypeparam) {
                paytypeIds = paytypeIds + param.getId() + ",";
                paytypeNames = paytypeNames + param.getName() + ",";
            }
            if (paytypeIds.endsWith(",")) {
                paytypeIds = paytypeIds.substring(0, paytypeIds.length() - 1);
            }
            if (paytypeNames.endsWith(",")) {
                paytypeNames = paytypeNames.substring(0, paytypeNames.length() - 1);
            }
        }
        Config.Log("ScreeningResultActivity", "******************paytypeIds = " + paytypeIds);
        paytypeTextView.setText("收款方式：" + paytypeNames);

        orderTime = (TextView) findViewById(R.id.order_time);
        orderAccount = (TextView) findViewById(R.id.order_account);
        orderTime.setText("订单时间：" + begintime + "至" + endtime);
        orderAccount.setText("操作账号：" + optnames);

        orderState = (TextView) findViewById(R.id.order_state);
        orderShop = (TextView) findViewById(R.id.order_shop);
        orderState.setText("订单状态：" + statestr);
        orderShop.setText("门        店：" + shopnames);

        dingdanshuView = (TextView) findViewById(R.id.dingdanshu_view);
        xiaofeijinerView = (TextView) findViewById(R.id.xiaofeijiner_view);
        shishoujinerView = (TextView) findViewById(R.id.shishoujiner_view);

        hejiLayout = findViewById(R.id.heji_layout);

        noList = (LinearLayout) findViewById(R.id.noList);
        noListInfo = (TextView) findViewById(R.id.nolistinfo);
        noListImage = (ImageView) findViewById(R.id.nolistimage);

        btnRefresh = (TextView) findViewById(R.id.btn_refresh);
        // The refresh button and pull-to-refresh both restart at page 1 as REFRESH, so the handler
        // clears the old days before merging the new ones.
        btnRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                page = "1";
                getDataType = GETDATATYPE_REFRESH;
                gettimeoptorderlist();
            }
        });

        listview = (PinnedHeaderExpandableListView) findViewById(R.id.listview);
        listview.diffTop = 20;
        // Links the empty-state view to the list so the custom list view can manage it together
        // with its own content.
        listview.setNolist(noList);
        listview.setonRefreshListener(new CustomExpandableListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = "1";
                getDataType = GETDATATYPE_REFRESH;
                gettimeoptorderlist();
            }
        });

        // 显示订单门店控件
        if (Prefs.from(ScreeningResultActivity.this).accountTypeOfSupplier()) {
            orderShop.setVisibility(View.VISIBLE);
        } else {
            orderShop.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the adapter over groupData and childrenData only once; later calls do nothing because
     * adapter is already set. After that, data changes reach the list only through
     * notifyDataSetChanged, because the adapter keeps these same list objects.
     */
    private void addPinnedList() {
        if (adapter == null) {
            View v = getLayoutInflater().inflate(R.layout.pinned_group_head, listview, false);
            listview.setHeaderView(v);
            adapter = new OrderMainAdapter1(childrenData, groupData,
                    ScreeningResultActivity.this, listview);
            listview.setAdapter(adapter);
            listview.setOnGroupClickListener(new GroupClickListener());

            listview.setOnChildClickListener(new ChildClickListener());

        }
    }

    /**
     * Builds the adapter from configGroupData alone, with no child click listener. Because both
     * builders share the single adapter field, whichever response is handled first decides which
     * data the list shows.
     */
    private void addPinnedListForSchema() {
        if (adapter == null) {
            View v = getLayoutInflater().inflate(R.layout.pinned_group_head, listview, false);
            listview.setHeaderView(v);
            adapter = new OrderMainAdapter1(configGroupData,
                    ScreeningResultActivity.this, listview);
            schemaAdapter = true;
            listview.setAdapter(adapter);
            listview.setOnGroupClickListener(new GroupClickListener());
        }
    }

    /**
     * The footer is inflated and attached only once. A non-null pinnedMoreLayout means it is
     * currently attached. showNoList removes it and sets the field to null, so the next successful
     * load can attach it again.
     */
    private void addMoreLayout() {
        if (pinnedMoreLayout != null) {
            return;
        }

        pinnedMoreLayout = LayoutInflater.from(this).inflate(
                R.layout.pinned_more_item, null);
        listview.addFooterView(pinnedMoreLayout);
        moreLayout = pinnedMoreLayout.findViewById(R.id.more_layout);
        moreProgress = (ProgressBar) pinnedMoreLayout.findViewById(R.id.more_progress);
        moreText = (TextView) pinnedMoreLayout.findViewById(R.id.more_text);
        checkText = (TextView) pinnedMoreLayout.findViewById(R.id.check_text);

        // Load-more sends the current page, which already holds the nextpage value from the
        // previous response.
        moreLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getDataType = GETDATATYPE_LOADMORE;
                gettimeoptorderlist();
            }
        });

    }

    /**
     * A null response is treated as a network failure. Ret "0" with no days means the filters
     * matched nothing. Any other ret shows the server text or a fallback message. In all three
     * cases the totals row is hidden.
     */
    private void setPinnedListData(GetMonthOptOrderListResponse response, int loadData) {
        if (response == null) {
            hejiLayout.setVisibility(View.GONE);
            showNoList(R.drawable.wuwangluo, "请求失败，请检查网络是否连接正常", false);
            return;
        }

        noList.setVisibility(View.GONE);

        if ("0".equals(response.getRet())) {

            if (response.getBusiness() == null || response.getBusiness().getTotaldaydata() == null || response.getBusiness().getTotaldaydata().size() <= 0) {
                hejiLayout.setVisibility(View.GONE);
                showNoList(R.drawable.xc_cuowu2, "无查询条件，换个筛选条件试试吧", false);
                return;
            }

            this.response = response;

            // Stored before merging, so the next load-more asks for the page the server named.
            page = response.getNextpage();
            // Only load-more keeps the earlier days. Load and refresh clear both parallel lists so
            // the merge starts fresh.
            if (loadData != GETDATATYPE_LOADMORE) {
                groupData.clear();
                childrenData.clear();
            }
            addTotaldayToList(response.getBusiness().getTotaldaydata());

            addPinnedList();

            // The footer holding moreLayout is attached here before the page check below reads
            // moreLayout.
            if (groupData != null && groupData.size() > 0) {
                addMoreLayout();
            }

            // An empty nextpage, or a nextpage of "1", means there is no further page, so the more
            // row is hidden.
            if (TextUtils.isEmpty(page) || page.equals("1")) {
                moreLayout.setVisibility(View.GONE);
            } else {
                moreLayout.setVisibility(View.VISIBLE);
                if (pinnedMoreLayout != null) {
                    moreProgress.setVisibility(View.GONE);
                    moreText.setVisibility(View.VISIBLE);
                }
            }
            // Whether the verify label shows comes from the "prefs_str_ischeck" setting; when the
            // setting is absent, the default "1" shows it.
            if (checkText != null) {
                String ishs = settings.getString("prefs_str_ischeck", "1");
                if (ishs.equals("1")) {
                    checkText.setVisibility(View.VISIBLE);
                } else {
                    checkText.setVisibility(View.GONE);
                }
            }

            adapter.notifyDataSetChanged();

            hejiLayout.setVisibility(View.VISIBLE);
            // Totals come straight from the response; the two amounts are prefixed with the yen
            // sign.
            dingdanshuView.setText(response.getOrdercount());
            xiaofeijinerView
                    .setText("￥" + response.getOrderamount());
            shishoujinerView.setText("￥"
                    + response.getReceivedamount());


        } else {
            hejiLayout.setVisibility(View.GONE);
            showNoList(R.drawable.xc_cuowu2, TextUtils.isEmpty(response.getTxt()) ? "服务器数据错误" : response.getTxt(), false);
        }


    }

    /**
     * Summary counterpart of setPinnedListData with the same failure and empty handling. It fills
     * configGroupData and reads the page number as an integer.
     */
    private void setPinnedListDataForSchema(GetsumordlistResponse response, int loadData) {
        if(response == null) {
            Config.Log("ScreeningResultActivity", "*****response == null");
            hejiLayout.setVisibility(View.GONE);
            showNoList(R.drawable.wuwangluo, "请求失败，请检查网络是否连接正常", false);
            return;
        }

        noList.setVisibility(View.GONE);

        if ("0".equals(response.getRet())) {

            Config.Log("ScreeningResultActivity", "*****response.getRet() == 0");

            if (response.getBusiness() == null
                    || response.getBusiness().getTotaldaydata() == null
                    || response.getBusiness().getTotaldaydata().size() <= 0) {
                hejiLayout.setVisibility(View.GONE);
                showNoList(R.drawable.xc_cuowu2, "无查询条件，换个筛选条件试试吧", false);
                return;
            }

            this.sumordlistResponse = response;

            page = response.getNextpage();
            // Only load-more appends to configGroupData; load and refresh clear it first.
            if (loadData != GETDATATYPE_LOADMORE) {
                Config.Log("ScreeningResultActivity", "*********loaddata 为非 更多, 清空数据源集合...");
                configGroupData.clear();
            } else {
                Config.Log("ScreeningResultActivity", "*********loaddata 为 更多, append数据...");
            }
            addTotaldayToListForSchema(sumordlistResponse.getBusiness().getTotaldaydata());

            addPinnedListForSchema();

            if (configGroupData != null && configGroupData.size() > 0) {
                addMoreLayout();
            }

            // The page value is parsed as an integer: "3" shows the more row, while "1", "0" or an
            // empty value hides it.
            if (page == null || page.equals("") || Integer.valueOf(page) <= 1) {
                moreLayout.setVisibility(View.GONE);
            } else {
                moreLayout.setVisibility(View.VISIBLE);
                moreProgress.setVisibility(View.GONE);
                moreText.setVisibility(View.VISIBLE);
            }
            if (checkText != null) {
                String ishs = settings.getString("prefs_str_ischeck", "1");
                if (ishs.equals("1")) {
                    checkText.setVisibility(View.VISIBLE);
                } else {
                    checkText.setVisibility(View.GONE);
                }
            }

            adapter.notifyDataSetChanged();

            hejiLayout.setVisibility(View.VISIBLE);
            dingdanshuView.setText(sumordlistResponse.getOrdercount());
            xiaofeijinerView.setText("￥" + sumordlistResponse.getOrderamount());
            shishoujinerView.setText("￥" + sumordlistResponse.getReceivedamount());
        } else {
            hejiLayout.setVisibility(View.GONE);
            showNoList(R.drawable.xc_cuowu2, TextUtils.isEmpty(response.getTxt()) ? "服务器数据错误" : response.getTxt(), false);
        }
    }

    /**
     * Merges each day in server order. Both call sites in this class pass append as true.
     */
    private void addTotaldayToList(List<GetMonthOptOrderListResponse.TotalDaydata> data) {
        if (data != null) {
            for (GetMonthOptOrderListResponse.TotalDaydata td : data) {
                addTotaldayToList(td, true);
            }
        }

    }

    private void addTotaldayToListForSchema(List<GetsumordlistResponse.TotalDaydata> data) {
        if(data != null) {
            for(GetsumordlistResponse.TotalDaydata td : data) {
                addTotaldayToListForSchema(td, true);
            }
        }
    }

    /**
     * When a day with an equal date already exists, its summary fields are overwritten and its
     * orders are merged by orderid: a matching order is replaced in place and an unmatched one is
     * appended. Example: an existing day D holds A,B and the new page brings D with B',C, so D
     * ends up holding A,B',C. A day with no match is added to both lists at the same position,
     * keeping the indices aligned.
     */
    private void addTotaldayToList(GetMonthOptOrderListResponse.TotalDaydata newTd, boolean append) {
        if (newTd == null) {
            return;
        }
        List<GetMonthOptOrderListResponse.Data> newData = newTd.getData();

        boolean change = false;

        for (int i = 0; i < groupData.size(); i++) {
            GetMonthOptOrderListResponse.TotalDaydata oldTdTotaldaydata = groupData.get(i);
            List<GetMonthOptOrderListResponse.Data> oldDataList = oldTdTotaldaydata.getData();
            if (oldTdTotaldaydata.getDate().equals(newTd.getDate())) {
                oldTdTotaldaydata.setDate(newTd.getDate());
                oldTdTotaldaydata.setDatedesc(newTd.getDatedesc());
                oldTdTotaldaydata.setOrdercount(newTd.getOrdercount());
                oldTdTotaldaydata.setOrderamount(newTd.getOrderamount());
                oldTdTotaldaydata.setReceivedamount(newTd.getReceivedamount());

                for (int j = 0; newData != null && j < newData.size(); j++) {
                    GetMonthOptOrderListResponse.Data newNtdData = newData.get(j);
                    boolean changeData = false;
                    for (int k = 0; oldDataList != null && k < oldDataList.size(); k++) {
                        GetMonthOptOrderListResponse.Data oldNtdData = oldDataList.get(k);
                        if (newNtdData.getOrderid().equals(oldNtdData.getOrderid())) {
                            oldDataList.set(k, newNtdData);
                            changeData = true;
                            break;
                        }
                    }
                    if (!changeData) {
                        if (append) {
                            oldDataList.add(newNtdData);
                        } else {
                            oldDataList.add(0, newNtdData);
                        }
                    }
                }
                oldTdTotaldaydata.setData(oldDataList);

                groupData.set(i, oldTdTotaldaydata);
                // Keeps childrenData pointing at the same merged list as the group, so child
                // clicks index into the current orders.
                childrenData.set(i, oldTdTotaldaydata.getData());
                change = true;
                break;
            }

        }

        if (!change) {
            if (append) {
                groupData.add(newTd);
                childrenData.add(newTd.getData());
            } else {
                // With append false, new days go to the front of both lists together, keeping the
                // indices aligned.
                groupData.add(0, newTd);
                childrenData.add(0, newTd.getData());
            }
        }
    }

    /**
     * Same date-keyed merge as addTotaldayToList, but summary days have no child orders, so only
     * the five summary fields are copied onto an existing day.
     */
    private void addTotaldayToListForSchema(GetsumordlistResponse.TotalDaydata newTd, boolean append) {
        if(newTd == null) {
            return;
        }

        boolean change = false;

        for(int i = 0; i < configGroupData.size(); i++) {
            GetsumordlistResponse.TotalDaydata oldTdTotaldaydata = configGroupData.get(i);
            if(oldTdTotaldaydata.getDate().equals(newTd.getDate())) {
                oldTdTotaldaydata.setDate(newTd.getDate());
                oldTdTotaldaydata.setDatedesc(newTd.getDatedesc());
                oldTdTotaldaydata.setOrdercount(newTd.getOrdercount());
                oldTdTotaldaydata.setOrderamount(newTd.getOrderamount());
                oldTdTotaldaydata.setReceivedamount(newTd.getReceivedamount());

                configGroupData.set(i, oldTdTotaldaydata);
                change = true;
                break;
            }
        }

        if(!change) {
            if (append) {
                configGroupData.add(newTd);
            } else {
                configGroupData.add(0, newTd);
            }
        }
    }

    /**
     * Every return to this screen reloads page 1 as LOAD, which clears the lists in the handlers.
     * The request starts before super.onResume is called.
     */
    @Override
    protected void onResume() {

        getDataType = GETDATATYPE_LOAD;
        page = "1";
        gettimeoptorderlist();

        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    /**
     * The print button is visible only on the supported channels; printScreenResult checks them
     * again.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_back) {
            finish();
        } else if (v == btn_right) {
            printScreenResult();
        }

    }

    /**
     * Removing the footer and setting the field to null lets addMoreLayout attach a new footer
     * after a later successful load.
     */
    private void showNoList(int resId, String content, boolean hideListView) {
        noList.setVisibility(View.VISIBLE);
        noListImage.setImageResource(resId);
        noListInfo.setText(content);
        if (pinnedMoreLayout != null) {
            listview.removeFooterView(pinnedMoreLayout);
            pinnedMoreLayout = null;
        }

    }

    /**
     * Verifies one order. On ret "0" it shows the "yes" view, hides the "no" view, and toasts the
     * server message or "核实成功". On any other ret, or a null response, it toasts the server text or
     * "核实失败". Without a network connection it only shows a toast.
     */
    @Override
    public void ordercheckout(String orderid, final TextView yesbt, final TextView nobt) {
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(ScreeningResultActivity.this, "请求失败，请检查网络是否连接正常", Toast.LENGTH_LONG).show();
            return;
        }

        OrdercheckoutRequest request = new OrdercheckoutRequest(this);
        request.setOrderid(orderid);
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<MsgResponse>() {
            @Override
            public void onResponse(MsgResponse response) {
                String errMsg = "核实失败";
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getRet()) && response.getRet().equals("0")) {
                        Toast.makeText(ScreeningResultActivity.this, TextUtils.isEmpty(response.getMsg()) ? "核实成功" : response.getMsg(), Toast.LENGTH_LONG).show();
                        yesbt.setVisibility(View.VISIBLE);
                        nobt.setVisibility(View.GONE);
                    } else {
                        errMsg = !TextUtils.isEmpty(response.getTxt()) ? response.getTxt() : errMsg;
                        Toast.makeText(ScreeningResultActivity.this, errMsg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ScreeningResultActivity.this, errMsg, Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    private void gettimeoptorderlist() {
        // Guard against overlapping fetches. Every path that continues leaves the flag true until
        // a response callback clears it.
        if (isGetData) {
            Config.Log("ScreeningResultActivity", "******isGetData == true, 返回不获取");
            return;
        }

        Config.Log("ScreeningResultActivity", "******isGetData == false, 恢复为true， 继续获取");
        isGetData = true;

        if (!Tools.isNetworkAvailable(context)) {
            // The flag is cleared here because no request will be sent, so no callback would ever
            // reset it.
            isGetData = false;
            showNoList(R.drawable.wuwangluo, "请求失败，请检查网络是否连接正常", false);
            return;
        }

        // Load-more is started only from the footer's click listener, so the footer views used
        // here already exist at that point.
        if (getDataType == GETDATATYPE_LOADMORE) {
            moreProgress.setVisibility(View.VISIBLE);
            moreText.setVisibility(View.GONE);
        }


        try {
            String suppChannel = WoApplication.getWoApplication().getPackageManager().getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("SPECIFY_CHANNEL");
            // On the "pos" channel a per-order request is also sent with the same page and
            // filters. Its callback clears isGetData and fills groupData, while the summary
            // request below is still sent in every case.
            if (suppChannel.equals("pos")) {
                GettimeopttypeorderlistRequest request = new GettimeopttypeorderlistRequest(this);
                request.setP(page);
                // The stored begin and end times get ":00" appended before being sent.
                request.setBegintime(begintime + ":00");
                request.setEndtime(endtime + ":00");
                request.setOptid(optids);
                request.setShopid(shopids);
                request.setState(state);
                Config.Log("ScreeningResultActivity", "*****jiesuanIds = " + jiesuanIds);
                request.setSettltype(jiesuanIds);
                request.setThirdpaytype(paytypeIds);

                RequestManager.getInstance().doRequest(this, request, new ResponseListener<GetMonthOptOrderListResponse>() {
                    @Override
                    public void onResponse(GetMonthOptOrderListResponse response) {
                        isGetData = false;
                        listview.onRefreshComplete();
                        setPinnedListData(response, getDataType);
                    }
                });
            }
        } catch (PackageManager.NameNotFoundException e) {
            Config.Log("*ScreeningResultActivity.java ---- private void gettimeoptorderlist()****", "读取配置渠道号异常, e => " + e.getMessage());
        }

        // The summary request always runs. Its response is the one that drives configGroupData,
        // the day detail screen and printing.
        GetsumordlistRequest sumOrderListRequest = new GetsumordlistRequest(this);
        sumOrderListRequest.setP(page);
        sumOrderListRequest.setBegintime(begintime + ":00");
        sumOrderListRequest.setEndtime(endtime + ":00");
        String queryType = "0";
        sumOrderListRequest.setQuerytype(queryType);
        sumOrderListRequest.setDay("");
        sumOrderListRequest.setOptid(optids);
        sumOrderListRequest.setShopid(shopids);
        sumOrderListRequest.setState(state);
        sumOrderListRequest.setThirdpaytype(paytypeIds);
        sumOrderListRequest.setSettltype(jiesuanIds);

        Config.Log("ScreeningResultActivity", "********订单汇总查询参数 。。。。。。。");
        Config.Log("ScreeningResultActivity", "********p = " + sumOrderListRequest.getP());
        Config.Log("ScreeningResultActivity", "********begintime = " + sumOrderListRequest.getBegintime());
        Config.Log("ScreeningResultActivity", "********endtime = " + sumOrderListRequest.getEndtime());
        Config.Log("ScreeningResultActivity", "********querytype = " + sumOrderListRequest.getQuerytype());
        Config.Log("ScreeningResultActivity", "********day = " + sumOrderListRequest.getDay());
        Config.Log("ScreeningResultActivity", "********optid = " + sumOrderListRequest.getOptid());
        Config.Log("ScreeningResultActivity", "********shopid = " + sumOrderListRequest.getShopid());
        Config.Log("ScreeningResultActivity", "********state = " + sumOrderListRequest.getState());
        Config.Log("ScreeningResultActivity", "********thirdpaytype = " + sumOrderListRequest.getThirdpaytype());

        RequestManager.getInstance().doRequest(this, sumOrderListRequest, new ResponseListener<GetsumordlistResponse>() {
            @Override
            public void onResponse(GetsumordlistResponse response) {
                isGetData = false;
                listview.onRefreshComplete();
                response2 = response; // 保存原始数据，打印时用， 不必重新去拿打印数据
                setPinnedListDataForSchema(response, getDataType);
            }
        });

    }

    /**
     * When the list is built from summary data, a tap opens the single-day list for that date. It
     * passes the date from 00:00:00 to 23:59:00, the same filter strings, and the server's own
     * range bounds. Returning true consumes the click so the group does not expand; returning
     * false leaves the expand behavior to the list.
     */
    private class GroupClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
            Config.Log("ScreeningResultActivity", "点击了 group item....");
            if (!schemaAdapter) {
                return false;
            }
            GetsumordlistResponse.TotalDaydata td = configGroupData.get(i);
            Intent intent = new Intent();
            intent.setClass(ScreeningResultActivity.this, SingleDayOrderListActivity.class);
            intent.putExtra("begintime", td.getDate() + " 00:00:00");
            intent.putExtra("endtime", td.getDate() + " 23:59:00");
            intent.putExtra("day", td.getDate());
            intent.putExtra("datedescStr", td.getDatedesc());

            intent.putExtra("optid", optids);
            intent.putExtra("shopid", shopids);
            intent.putExtra("state", state);
            intent.putExtra("thirdpaytype", paytypeIds);
            intent.putExtra("settltype", jiesuanIds);

            intent.putExtra("begintimeForQuery", td.getBegintime()); // 统计时间范围的起始时间
            intent.putExtra("endtimeForQuery", td.getEndtime()); // 统计时间范围的截止时间

            Config.Log("ScreeningResultActivity", "*********** request param paytypeIds = " + paytypeIds);

            startActivity(intent);
            return true;
        }
    }

    /**
     * The group index and child index point into childrenData, which stays aligned with groupData.
     * The tap opens the order detail screen for that orderid. Returning false leaves any further
     * handling to the list view.
     */
    private class ChildClickListener implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
            GetMonthOptOrderListResponse.Data data = childrenData.get(i).get(i1);
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("orderid", data.getOrderid());
            context.startActivity(intent);
            return false;
        }
    }

    /**
     * Prints only on the supported channels, and only after a summary response and a printer
     * helper exist; otherwise it does nothing. With no store filter, a supplier account prints
     * "全部", while shop and cashier accounts print the store name saved in settings. Account names
     * are "全部" when there is no account filter, and the totals come from response2.
     */
    private void printScreenResult() {
        try {
            String suppChannel = WoApplication.getWoApplication().getPackageManager().getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("SPECIFY_CHANNEL");
            if ((suppChannel.equals("shangmi") || suppChannel.equals("hisense") || suppChannel.equals("wang") || suppChannel.equals("pos")) && response2 != null && printerHelper != null) {
                OrderScreenResult printData = new OrderScreenResult();
                printData.setStartTime(begintime);
                printData.setEndTime(endtime);
                String orderStatus = "";
                if (state != null) {
                    if (state.equals("13")) {
                        orderStatus = "交易成功";
                    } else if (state.equals("14")) {
                        orderStatus = "已退款";
                    }
                }
                printData.setOrderStatus(orderStatus);

                if (shopparam == null) {
                    if (Prefs.from(ScreeningResultActivity.this).accountTypeOfSupplier()) {
                        printData.addStoreName("全部");
                    } else if (Prefs.from(ScreeningResultActivity.this).accountTypeOfShop()) {
                        printData.addStoreName(settings.getString("prefs_str_storename", ""));
                    } else if (Prefs.from(ScreeningResultActivity.this).accountTypeOfCasher()) {
                        printData.addStoreName(settings.getString("prefs_str_storename", ""));
                    }
                } else {
                    for (NameIdPair np : shopparam) {
                        printData.addStoreName(np.getName());
                    }
                }

                if (optparam == null) {
                    printData.addAccountName("全部");
                } else {
                    for (NameIdPair np : optparam) {
                        printData.addAccountName(np.getName());
                    }
                }

                printData.setOrderCount(response2.getOrdercount());
                printData.setConsumeAmount(response2.getOrderamount());
                printData.setPayAmount(response2.getReceivedamount());

                printerHelper.printOrderScreenResult(printData);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Config.Log("*ScreeningResultActivity.java ---- printScreenResult() ****", "读取配置渠道号异常, e => " + e.getMessage());
        }

    }
}
