/*
 * Shows a paged list of shops fetched from a remote service and lets the user narrow it by
 * keyword. A tapped shop's id and name are either returned to the caller with setResult or passed
 * to another activity whose class name arrives as a string extra. onCreate reads the intent extras
 * that choose the request kind, list style and return mode, then loads page one or fills the list
 * from a Business object passed in. getShopListData and searchshopData share the page string, the
 * getDataType mode and the isGetData guard, and both hand their responses to initShopList and
 * inflateList. The static openChooseShopActivity methods build the launching intents.
 */
package com.quasarel.simple.mantransaction.mainpage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.BaseRequest;
import com.quasarel.simple.dataservice.request.GtSholRequest;
import com.quasarel.simple.dataservice.request.RtdShoRequest;
import com.quasarel.simple.dataservice.request.SearchShopListRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.GetPayableShopListResponse;
import com.quasarel.simple.entity.KeywordHistory;
import com.quasarel.simple.entity.Shop;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.main.SearchHistoryActivity;
import com.quasarel.simple.mantransaction.mainpage.adapter.ChooseShopAdapter;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择门店
 */
public class ChooseShopActivity extends BaseActivity implements View.OnClickListener {

    //点击门店后要跳转到哪个界面（类名）
    public String toActivityName;
    /**
     * Intent extra keys read in onCreate or searchshopData; the static open methods write them, so
     * callers should launch through those methods to keep keys and types matched.
     */
    public static final String JUMP_TO = "jump_to"; // 跳转到哪个类（字符串形式）
    public static final String CHOOSE_SHOP_ID = "choose_shopId"; // 门店id
    public static final String LIST_STYLE = "list_style";   // 门店列表样式, 默认0
    public static final String SHOP_INFO = "shop_info"; // 门店信息
    public static final String CHOOSE_SHOP_NAME = "choose_shop_name"; // 选择的门店名
    public static final String SHOP_INIT_ID = "shop_init_id"; // 初始门店 ID
    public static final String NEED_ALL = "need_all"; // 显示全部
    public static final String NEW_REQUEST = "new_request"; // beyond to pay, will use this param...
    public static final String SHOP_STATUS = "shop_status"; // 门店状态

    /**
     * When true, tapping a shop first saves it as the default through setDefaultShop, and only on
     * success returns it or jumps on.
     */
    public static final String TO_PAY = "to_pay";       // 区别于支付界面进入的门店列表界面
    /**
     * When true, toTargetActivity returns the choice with setResult instead of starting the class
     * named by JUMP_TO.
     */
    public static final String SET_RESULT = "set_result";       // 从选择门店界面返回是否需要数据

    private TextView title;   //顶部标题
    private ImageView back; //返回按钮
    private TextView btn_right; //右侧的文字按钮（搜索/取消）
    private EditText editSearch; //搜索的输入框
    private ImageView btnClear; //清除按钮
    private View editLayout;    //默认隐藏

    private ImageView emptyImage; // 空的图像
    private TextView emptyText; //空列表提示内容
    private LinearLayout noList; //展示数据加载异常时的图片及提示信息
    private ImageView noListImage; //数据加载异常时的图片
    private TextView noListInfo; //数据加载异常时的提示信息
    private TextView btnRefresh; //刷新按钮

    private CustomListView listView;    //门店列表
    private LinearLayout emptyView; //展示无数据时的图片及提示

    /**
     * LOAD and REFRESH make inflateList clear the list before adding rows, LOADMORE appends, and
     * only LOAD shows the loading dialog.
     */
    private int getDataType;    //获取数据的类型: 1表示最初加载, 2表示下拉刷新, 3表示加载更多
    private static final int GETDATATYPE_LOAD = 1;
    private static final int GETDATATYPE_REFRESH = 2;
    private static final int GETDATATYPE_LOADMORE = 3;

    /**
     * Empty or "0" means there is no further page; the list requests turn "0" into "1" before
     * sending, and inflateList stores the server's next page here after each success.
     */
    private String page = "0";          //下一页
    private LoadingDialog loading;
    /**
     * Set while a list or search request is in flight; both fetch methods return at once while it
     * is true, so scroll and refresh events cannot start overlapping loads.
     */
    private boolean isGetData;
    private List<Shop> shopData;
    private ChooseShopAdapter adapter; // 选择门店适配器
    private boolean isToPay; // 区别支付界面进入的门店列表界面

    /**
     * When set, inflateList marks the shop with this id as default ("1") and every other shop "0".
     */
    private String mInitShopId; // 进入门店选择界面已选中的门店
    private boolean mIsUseNewRequest; // beyond to pay, will use this param...
    private boolean mIsSetResult; // is set result for shop list data
    private boolean mNeedAll; // need all shops item

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header starts in browse mode: the title is visible, the search box is hidden and the
        // right button reads "搜索". onClick uses that exact text to tell browse mode from search
        // mode.
        setContentView(R.layout.choose_shop_activity);

        this.toActivityName = getIntent().getStringExtra(JUMP_TO);
        this.isToPay = getIntent().getBooleanExtra(TO_PAY, false);
        int listStyle = getIntent().getIntExtra(LIST_STYLE, 0);
        this.mNeedAll = getIntent().getBooleanExtra(NEED_ALL, false);
        this.mInitShopId = getIntent().getStringExtra(SHOP_INIT_ID);
        title = (TextView) findViewById(R.id.title);
        btn_right = (TextView) findViewById(R.id.btn_right);
        btn_right.setText("搜索");
        editLayout = findViewById(R.id.edit_layout);
        editLayout.setVisibility(View.GONE);
        title.setText("选择门店");

        back = (ImageView) findViewById(R.id.btn_back);
        back.setOnClickListener(this);

        editSearch = (EditText) findViewById(R.id.edit_search);
        btnClear = (ImageView) findViewById(R.id.btn_key_clear);
        btnClear.setOnClickListener(this);
        btn_right.setOnClickListener(this);

        emptyView = (LinearLayout) findViewById(R.id.emptyview);
        emptyText = (TextView) emptyView.findViewById(R.id.empty);
        emptyImage = (ImageView) emptyView.findViewById(R.id.empty_image);

        noList = (LinearLayout) findViewById(R.id.noList);
        noListInfo = (TextView) findViewById(R.id.nolistinfo);
        noListImage = (ImageView) findViewById(R.id.nolistimage);

        btnRefresh = (TextView) findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);

        listView = (CustomListView) findViewById(R.id.listview);
        shopData = new ArrayList<Shop>();
        // The adapter gets the shared shopData list, so inflateList only has to change that list
        // and call notifyDataSetChanged. Its third argument is true when entered for payment or
        // when LIST_STYLE is 1.
        adapter = new ChooseShopAdapter(this, shopData, isToPay || listStyle == 1);
        listView.setAdapter(adapter);

        // 下拉刷新
        listView.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page "0" and reloads either the current search or
                // the full list, depending on whether the search box holds text.
                getDataType = GETDATATYPE_REFRESH;
                page = "0";

                if (!TextUtils.isEmpty(editSearch.getText().toString())) {
                    searchshopData();
                } else {
                    getShopListData();
                }

            }
        });

        // 选择门店事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (ChooseShopActivity.this.isToPay) {
                    // Adapter positions count the list's header views, so the header count is
                    // subtracted to index shopData. For example, with one header, row 3 maps to
                    // shopData index 2.
                    setDefaultShop(position - listView.getHeaderViewsCount());
                } else {
                    toTargetActivity(position - listView.getHeaderViewsCount());
                }
            }
        });

        // These must be read before the first getShopListData call below, which uses
        // mIsUseNewRequest to choose the request flag.
        this.mIsUseNewRequest = getIntent().getBooleanExtra(NEW_REQUEST, false);
        this.mIsSetResult = getIntent().getBooleanExtra(SET_RESULT, false);
        // 滚动事件：滑动到最后且有下一页可加载时，加载下一页
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Loads the next page only when the last row is on screen, a next page is known
                // (not empty and not "0") and no request is running. The same search-or-list
                // choice as a refresh is then made.
                if (listView.getLastVisiblePosition() == listView.getCount() - 1
                        && !TextUtils.isEmpty(page) && !"0".equals(page) && !isGetData) {
                    getDataType = GETDATATYPE_LOADMORE;

                    if (!TextUtils.isEmpty(editSearch.getText().toString())) {
                        searchshopData();
                    } else {
                        getShopListData();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Passes the first visible index back to the list view on every scroll.
                listView.setFirstItemIndex(firstVisibleItem);
            }
        });

        // A Business passed in SHOP_INFO is wrapped in a response with ret "0" so inflateList
        // treats it as a successful first page and no request is made. getDataType stays at its
        // default 0 here, which neither clears the list nor shows the dialog.
        GetPayableShopListResponse.Business business = getIntent().getParcelableExtra(SHOP_INFO);
        if (business == null) {
            // 初次请求数据
            getDataType = GETDATATYPE_LOAD;
            getShopListData();
        } else {
            // 填充数据
            GetPayableShopListResponse res = new GetPayableShopListResponse();
            res.setRet("0");
            res.setBusiness(business);

            initShopList(res);
        }
    }

    // 设置收银界面默认门店
    private void setDefaultShop(final int position) {
        // The dialog appears only if getDataType is LOAD at this moment. The request sends the
        // supplier id and push token from settings along with the tapped shop's id.
        showLoading();
        RtdShoRequest request = new RtdShoRequest(this);
        request.setSupplierid(settings.getString("prefs_str_supplierid", ""));
        request.setDefaultid(this.shopData.get(position).getShopid());
        request.setDefaulttoken(settings.getString("prefs_str_token_getui", ""));
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response) {
                loadingDismiss();
                // A ret of "0" means the default was saved, so the same position goes on to
                // toTargetActivity. Otherwise a toast shows the server's text, or the
                // network-error string when there is no response or the text is empty.
                if (response != null && "0".equals(response.getRet())) {
                    toTargetActivity(position);
                } else {
                    String msg = getString(R.string.str_netError);
                    if (response != null && !TextUtils.isEmpty(response.getTxt())) {
                        msg = response.getTxt();
                    }
                    Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    // 返回所选门店，或带着所选门店跳转到目标界面
    private void toTargetActivity(int position) {
        Config.Log("ChooseShopActivity", " ******** private void toTargetActivity(int position).. position => " + position);
        try {
            // A bad position, or a JUMP_TO value that does not name a loadable class, throws
            // inside this try. The catch only prints the trace, so the screen stays open.
            String shopId = this.shopData.get(position).getShopid();
            String shopName = this.shopData.get(position).getShopname();

            Intent intent = new Intent();
            intent.putExtra(CHOOSE_SHOP_ID, shopId);
            intent.putExtra(CHOOSE_SHOP_NAME, shopName);
            // Both branches send the same extras, CHOOSE_SHOP_ID and CHOOSE_SHOP_NAME. Only the
            // delivery differs: a result for the caller, or a new activity built from the class
            // name.
            if (mIsSetResult) {
                Config.Log(" ChooseShopActivity", " ******** mIsSetResult: " + mIsSetResult + ", 正常返回...");
                setResult(RESULT_OK, intent);
            } else {
                Config.Log(" ChooseShopActivity", " ******** mIsSetResult: " + mIsSetResult + ", start new activity...");
                intent.setClass(getApplicationContext(), Class.forName(toActivityName));
                startActivity(intent);
            }
            // Finishing in both branches closes the picker once a choice is made; the slide-down
            // animation matches the slide-up used when opening it.
            finish();
            overridePendingTransition(R.anim.activity_bottom_silent, R.anim.slide_out_to_bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter starts a search on any action other than ACTION_UP and consumes that event. A
        // normal press therefore searches once on the down event, and the up event still goes to
        // the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_UP) {
            performSearch();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A non-empty keyword is saved to history and searched from page "0"; an empty box reloads the
     * full list from page "0" instead.
     */
    private void performSearch() {
        String keyword = editSearch.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            saveKeywordHistory(keyword);
            // 搜索门店
            getDataType = GETDATATYPE_LOAD;
            page = "0";
            searchshopData();
        } else {
            getDataType = GETDATATYPE_LOAD;
            page = "0";
            getShopListData();
        }
    }

    private void saveKeywordHistory(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // History is read, changed and written on a background thread, so a quick second search
        // can run at the same time as this one.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The preference holds a KeywordHistory as JSON. With this Gson setting, only
                // fields marked @Expose are read or written.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                String tempstring = settings.getString("prefs_shop_search_keyword", "");
                List<String> keywords = new ArrayList<String>();
                if (!TextUtils.isEmpty(tempstring)) {
                    KeywordHistory history = gson.fromJson(tempstring, KeywordHistory.class);
                    keywords.addAll(history.getKeywords());
                }
                if (!TextUtils.isEmpty(keyword)) {
                    for (int i = 0; i < keywords.size(); i++) {
                        if (keywords.get(i).equals(keyword)) {
                            keywords.remove(i);
                        }
                    }
                    // The keyword goes to the front, so the history runs newest first.
                    keywords.add(0, keyword);
                }

                if (keywords.size() > 0) {
                    int forSize = 4;
                    // Trims entries past index 3. For example, with four saved keywords plus the
                    // new one there are five entries: index 4 is removed, leaving the four newest.
                    for (int i = forSize; keywords.size() > forSize && i < keywords.size(); i++) {
                        keywords.remove(i);
                    }
                    KeywordHistory newHistory = new KeywordHistory();
                    newHistory.setKeywords(keywords);
                    String newStr = gson.toJson(newHistory);
                    // commit writes synchronously, which this background thread can afford.
                    settings.edit().putString("prefs_shop_search_keyword", newStr).commit();
                } else {
                    settings.edit().putString("prefs_shop_search_keyword", "").commit();
                }
            }
        }).start();

    }

    /**
     * 访问网络获取数据
     */
    private void getShopListData() {
        // A request already in flight makes this call a no-op. The flag is cleared in the response
        // callback before initShopList runs.
        if (isGetData) {
            return;
        }
        isGetData = true;

        showLoading();

        GtSholRequest request = new GtSholRequest(this);
        // Page "0" marks a fresh start, and the server is asked for page "1".
        if ("0".equals(page)) {
            page = "1";
        }

        // Flag "1" is sent when entered for payment or when NEW_REQUEST was set, and "0"
        // otherwise.
        if (isToPay || mIsUseNewRequest) {
            request.setFlag("1");
        } else {
            request.setFlag("0");
        }
        request.setP(page);
        request.setSupplierid(settings.getString("prefs_str_supplierid", ""));

        RequestManager.getInstance().doRequest(this, request, new ResponseListener<GetPayableShopListResponse>() {
            @Override
            public void onResponse(GetPayableShopListResponse data) {
                loadingDismiss();
                isGetData = false;
                initShopList(data);
            }

        });
    }

    // 搜索列表
    private void searchshopData() {
        if (isGetData) {
            return;
        }
        isGetData = true;

        showLoading();

        // Payment or NEW_REQUEST entries reuse the list request with a keyword added. Other
        // entries use SearchShopListRequest, which takes the page value as it stands, so a fresh
        // search sends "0".
        BaseRequest request = null;
        if (isToPay || mIsUseNewRequest) {
            GtSholRequest realRequest = new GtSholRequest(this);
            request = realRequest;
            if ("0".equals(page)) {
                page = "1";
            }
            realRequest.setP(page);
            realRequest.setSupplierid(settings.getString("prefs_str_supplierid", ""));
            realRequest.setKeyword(editSearch.getText().toString());
        } else {
            SearchShopListRequest realRequest = new SearchShopListRequest(this);
            request = realRequest;
            realRequest.setP(page);
            realRequest.setSupplierid(settings.getString("prefs_str_supplierid", ""));
            String shopStatus = getIntent().getStringExtra(SHOP_STATUS);
            // A missing SHOP_STATUS extra becomes "-1". The audit status is always sent as "-1".
            realRequest.setShopstatus(TextUtils.isEmpty(shopStatus) ? "-1" : shopStatus);
            realRequest.setAudstatus("-1");
            realRequest.setKw(editSearch.getText().toString());
        }

        RequestManager.getInstance().doRequest(this, request, new ResponseListener<GetPayableShopListResponse>() {
            @Override
            public void onResponse(GetPayableShopListResponse data) {
                loadingDismiss();
                isGetData = false;
                initShopList(data);
            }
        });
    }

    // 加载列表
    private void initShopList(GetPayableShopListResponse response) {
        // A null response swaps the list for the error panel. Its button then becomes a reload,
        // which onClick runs with the current page value.
        if (response == null) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.pic01);
            noListInfo.setText("服务器数据错误");
            btnRefresh.setText("重新加载");
        } else {
            inflateList(response);
        }
    }

    // 处理数据
    private void inflateList(GetPayableShopListResponse response) {
        // Any earlier error panel is hidden before this response is shown.
        noList.setVisibility(View.GONE);
        if ("0".equals(response.getRet())) {
            page = response.getNextpage();
            // The footer stays visible only while a next page exists (not empty and not "0").
            if (TextUtils.isEmpty(page) || "0".equals(page)) {
                listView.setFootViewVisiable(View.GONE);
            } else {
                listView.setFootViewVisiable(View.VISIBLE);
            }
            if (getDataType == GETDATATYPE_LOAD || getDataType == GETDATATYPE_REFRESH) {
                shopData.clear();
            }
            // Taken after any clearing, so it is 0 on a first load or refresh and the current row
            // count on a load-more.
            int oldSize = shopData.size();

            Config.Log("ChooseShopActivity", " *********** oldSize = " + oldSize);

            if (response.getBusiness().getShops() != null && response.getBusiness().getShops().size() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // The "全部门店" entry with id "-1" is added only while the list is empty. That means
                // it appears once, at the top, above the first page of real shops.
                if (mNeedAll && shopData.size() == 0) {
                    Shop shop = new Shop();
                    shop.setShopid(-1 + "");
                    shop.setShopname("全部门店");
                    shopData.add(shop);
                }

                shopData.addAll(response.getBusiness().getShops());
                Config.Log("ChooseShopActivity", " *********** mInitShopId = " + mInitShopId);
                if (!TextUtils.isEmpty(mInitShopId)) {

                    // 初始选中门店
                    for (Shop shop : shopData) {
                        Config.Log("ChooseShopActivity", " *********** item shop.getShopid() = " + shop.getShopid());
                        if (shop.getShopid().equals(mInitShopId)) {
                            shop.setIfdefault("1");
                        } else {
                            shop.setIfdefault("0");
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            } else {
                // No shops on a first page shows the "未找到门店" empty view. No shops on a later page
                // keeps the rows and just hides the footer.
                if (shopData.size() == 0) {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyText.setText("未找到门店");
                    emptyImage.setImageResource(R.drawable.xc_cuowu3);
                } else {
                    listView.setFootViewVisiable(View.GONE);
                }
            }

            // 2: 正在刷新
            if (listView.state == 2) {
                listView.onRefreshComplete();
            }

            // After a first page that had shops and reports a next page, the next page is fetched
            // at once as load-more. For example, a first page with nextpage "2" sets LOADMORE and
            // appends page 2. That response has oldSize above 0, so the chain stops there.
            if (!TextUtils.isEmpty(page) && !"0".equals(page)) {
                if (oldSize == 0 && response.getBusiness().getShops() != null
                        && response.getBusiness().getShops().size() > 0) {
                    getDataType = GETDATATYPE_LOADMORE;
                    if (!TextUtils.isEmpty(editSearch.getText().toString())) {
                        searchshopData();
                    } else {
                        getShopListData();
                    }
                }
            }

        } else {
            // A ret other than "0" hides the list and shows the server's message in the empty
            // view.
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(response.getTxt());
            emptyImage.setImageResource(R.drawable.xc_cuowu3);
        }
    }

    private void showLoading() {
        // Refresh and load-more show no dialog. For a first load, any dialog still open is
        // dismissed before a new one is shown, so dialogs do not stack.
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

    @Override
    public void onClick(View v) {

        // The button's text decides its action: "搜索" opens the history screen for request code 1,
        // and any other text leaves search mode and reloads the full list from page "0".
        if (v == btn_right) {
            if (btn_right.getText().equals("搜索")) {
                Intent intent = new Intent(ChooseShopActivity.this, SearchHistoryActivity.class);
                intent.putExtra("from", "门店");
                startActivityForResult(intent, 1);
            } else {
                btn_right.setText("搜索");
                back.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                editSearch.setText("");

                getDataType = GETDATATYPE_LOAD;
                page = "0";
                getShopListData();

            }

        } else if (v == back) {
            finish();

        } else if (v == btnClear) {
            editSearch.setText("");
        } else if (v == btnRefresh) {
            // A retry keeps the current page value and retries either the search or the full list,
            // depending on the search box.
            getDataType = GETDATATYPE_LOAD;

            if (!TextUtils.isEmpty(editSearch.getText().toString())) {
                searchshopData();
            } else {
                getShopListData();
            }
        }
    }

    /**
     * 打开门店选择界面
     *
     * @param fromActivity           从哪里打开
     * @param activitySimpleToAction （字符串形式）跳转到哪里
     */
    public static void openChooseShopActivity(Activity fromActivity, String activitySimpleToAction) {
        // Defaults the shop status to "1", with payment mode, result return and the new request
        // all off.
        openChooseShopActivity(fromActivity, activitySimpleToAction, "1");
    }

    public static void openChooseShopActivity(Activity fromActivity, String activitySimpleToAction
            , boolean isSetResult, GetPayableShopListResponse.Business shop) {
        // The same isSetResult value is written both as TO_PAY and as NEW_REQUEST.
        openChooseShopActivity(fromActivity, activitySimpleToAction, isSetResult, shop,
                "1", isSetResult);
    }

    public static void openChooseShopActivity(Activity fromActivity, String activitySimpleToAction
            , boolean isSetResult) {
        // TO_PAY is false here, and isSetResult only turns on the new request flag.
        openChooseShopActivity(fromActivity, activitySimpleToAction, false, null, "1",
                isSetResult);
    }

    /**
     * 打开门店选择界面
     *
     * @param fromActivity           从哪里打开
     * @param activitySimpleToAction （字符串形式）跳转到哪里
     * @param shopStatus             门店状态
     */
    public static void openChooseShopActivity(Activity fromActivity, String activitySimpleToAction
            , String shopStatus) {
        openChooseShopActivity(fromActivity, activitySimpleToAction, false, null, shopStatus,
                false);
    }

    /**
     * isSetResult is stored under TO_PAY, not SET_RESULT, so a picker opened this way starts the
     * JUMP_TO class after a tap instead of returning a result. The activity runs in a new task.
     */
    public static void openChooseShopActivity(Activity fromActivity, String activitySimpleToAction
            , boolean isSetResult, GetPayableShopListResponse.Business shop, String shopStatus,
                                              boolean isUseNewReuqest) {
        Intent intent = new Intent(fromActivity, ChooseShopActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(JUMP_TO, activitySimpleToAction);
        intent.putExtra(TO_PAY, isSetResult);
        intent.putExtra(SHOP_STATUS, shopStatus);
        intent.putExtra(SHOP_INFO, shop);
        intent.putExtra(NEW_REQUEST, isUseNewReuqest);
        fromActivity.startActivity(intent);
        fromActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.activity_bottom_silent);
    }

    /**
     * This is the only launcher that sets SET_RESULT. The caller gets CHOOSE_SHOP_ID and
     * CHOOSE_SHOP_NAME back in onActivityResult with request code 1. A style of 1 chooses the
     * adapter's alternate layout.
     */
    public static void openChooseShopActivityForResult(Activity fromActivity, String shopId
            , int style, boolean needAll) {
        Config.Log("ChooseShopActivity", " ************** openChooseShopActivityForResult, shopId = " + shopId
                + "; style =" + style + "; needAll = " + needAll);
        Intent intent = new Intent(fromActivity, ChooseShopActivity.class);
        intent.putExtra(TO_PAY, false);
        intent.putExtra(SET_RESULT, true); // 需要返回数据
        intent.putExtra(LIST_STYLE, style);
        intent.putExtra(SHOP_INIT_ID, shopId);
        intent.putExtra(NEED_ALL, needAll);
        fromActivity.startActivityForResult(intent, 1);
        fromActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.activity_bottom_silent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the keyword screen opened from onClick. Its "keyword" extra switches
        // the header into search mode, and a search from page "0" runs only when the keyword is
        // non-empty.
        if (resultCode == RESULT_OK && 1 == requestCode) {
            String keyword = data.getStringExtra("keyword");

            btn_right.setText("取消");
            back.setVisibility(View.GONE);
            btn_right.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.VISIBLE);
            editSearch.setText(keyword);
            title.setVisibility(View.GONE);

            getDataType = GETDATATYPE_LOAD;
            if (!TextUtils.isEmpty(keyword)) {
                page = "0";
                searchshopData();
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same slide-down exit as a completed choice.
        overridePendingTransition(R.anim.activity_bottom_silent, R.anim.slide_out_to_bottom);
    }
}
