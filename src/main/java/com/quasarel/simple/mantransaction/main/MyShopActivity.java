/*
 * Shows the current supplier's shops as a paged list that can be filtered by shop status and audit
 * status, searched by keyword, and acted on (go online, cancel audit, edit, change bank details,
 * open detail pages). In supply mode, onCreate first loads the filter options through
 * getShopChoiceParamData; initSelectLayout then starts getShopListData, and initShopList turns
 * each response into list, empty or retry views. Pull-to-refresh, reaching the list bottom, filter
 * picks, search and finished actions all reset page and getDataType and then call getShopListData
 * or searchshopData. The list, search and action requests share the isGetData flag, so only one of
 * them runs at a time. In FROM_OTHER mode the search and filter controls are hidden, and
 * requestSingleShopInfo loads one shop with no paging.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quasarel.simple.adapter.MySelectAdapter;
import com.quasarel.simple.adapter.MyShopAdapterV2;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.CancelShopExamineRequest;
import com.quasarel.simple.dataservice.request.GetShopChoiceParamRequest;
import com.quasarel.simple.dataservice.request.GetShopListRequest;
import com.quasarel.simple.dataservice.request.GtShopInfoRequest;
import com.quasarel.simple.dataservice.request.SearchShopListRequest;
import com.quasarel.simple.dataservice.request.ShopStatusUpdateRequest;
import com.quasarel.simple.dataservice.response.GetShopChoiceParamResponse;
import com.quasarel.simple.dataservice.response.GetShopListResponse;
import com.quasarel.simple.dataservice.response.GetSingleShopInfoResponse;
import com.quasarel.simple.dataservice.response.MsgResponse;
import com.quasarel.simple.entity.KeywordHistory;
import com.quasarel.simple.entity.Shop;
import com.quasarel.simple.entity.ShopSumState;
import com.quasarel.simple.entity.Status;
import com.quasarel.simple.mantransaction.mainpage.activity.SimplyWebActivity;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PublicDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的门店
 */
public class MyShopActivity extends BaseActivity implements View.OnClickListener,MyShopAdapterV2.ShopClick {
    private TextView title;
    private ImageView back;
    private TextView btn_right;
    private View editLayout;
    private EditText editSearch;
    private ImageView btnClear;
    private View selectLayout;
    private RelativeLayout shopLayout;
    private RelativeLayout auditLayout;
    private TextView shopText;//门店状态
    private TextView auditText;//审核状态
    private View shopFocus;
    private View auditFocus;

    /**
     * Both arrows are drawn at the right of the two filter labels; the up arrow marks the filter
     * whose dropdown is open.
     */
    private Drawable upArrow;
    private Drawable downArrow;

    /**
     * One dropdown panel serves both filters; openMySelectLayout refills mySelectData from the
     * matching option list each time it opens.
     */
    private LinearLayout mySelectLayout;
    private ListView mySelectList;
    private View mySelectEmpty;
    private LoadingDialog loading;
    /**
     * The chosen filters are sent as request ids; while one is null, the list and search requests
     * send "-1" for it instead.
     */
    public Status mySelectShopstatus;
    public Status mySelectAudstatus;
    private List<Status> mySelectData;
    private MySelectAdapter mySelectAdapter;


    /**
     * Request modes held in getDataType: LOAD shows the loading dialog and replaces the list,
     * REFRESH replaces it without a dialog, and LOADMORE appends to it.
     */
    private static final int GETDATATYPE_LOAD = 1;
    private static final int GETDATATYPE_REFRESH = 2;
    private static final int GETDATATYPE_LOADMORE = 3;
    private int getDataType;
    private CustomListView listView;// 门店列表
    private ArrayList<Shop> shopData;// 门店
    /**
     * Holds the next-page token. It is reset to "0" to ask for the first page, then replaced by
     * the response's next page, so an empty or "0" value after a response means there are no more
     * pages to load.
     */
    private String page = "0";
    /**
     * Set while a list, search, choice-parameter or action request is in flight; those methods
     * return at once when it is set, so a call made meanwhile is dropped rather than queued.
     */
    private boolean isGetData;
    /**
     * 0 means the shop-status dropdown, 1 the audit-status dropdown. The field is static, so every
     * instance of this activity shares it.
     */
    public static  int mySelectIndex;
    private MyShopAdapterV2 adapter;

    private LinearLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyText;

    private LinearLayout noList;
    private TextView noListInfo;
    private ImageView noListImage;
    private TextView btnRefresh;
    /**
     * Filter options from the server; openMySelectLayout and the dropdown item click read its two
     * lists, so they depend on this having loaded.
     */
    private GetShopChoiceParamResponse param;
    public static final int FROM_SUPPLY = 0;
    public static final int FROM_OTHER = 1;
    public static final String FROM = "from";
    /**
     * FROM_SUPPLY enables search, filters and paging; FROM_OTHER shows a single shop only.
     */
    private int mFrom;
    /**
     * Stops onResume from reloading on the first resume after onCreate, which has already started
     * the initial load.
     */
    public boolean first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myshop_activity);

        // A missing extra falls back to the full supply mode.
        mFrom = getIntent().getIntExtra(FROM, FROM_SUPPLY);
        // Optional filter values passed in by the caller; they are applied as the initial
        // selections below.
        ShopSumState auditState = getIntent().getParcelableExtra("aud_state");
        ShopSumState onLineState = getIntent().getParcelableExtra("online_state");
        title = (TextView) findViewById(R.id.title);
        title.setText("我的门店");

        back = (ImageView) findViewById(R.id.btn_back);
        back.setOnClickListener(this);

        btn_right = (TextView) findViewById(R.id.btn_right);
        btn_right.setText("搜索");
        btn_right.setOnClickListener(this);

        editLayout = findViewById(R.id.edit_layout);
        // The search bar stays hidden until a keyword comes back from the search page in
        // onActivityResult.
        editLayout.setVisibility(View.GONE);
        editSearch = (EditText) findViewById(R.id.edit_search);
        btnClear = (ImageView) findViewById(R.id.btn_key_clear);
        btnClear.setOnClickListener(this);
        selectLayout = findViewById(R.id.select_view);
        shopLayout = (RelativeLayout) findViewById(R.id.left_item);
        auditLayout = (RelativeLayout) findViewById(R.id.right_item);
        shopLayout.setOnClickListener(this);
        auditLayout.setOnClickListener(this);
        shopText = (TextView) findViewById(R.id.left_item_text);
        shopText.setText("门店状态");
        auditText = (TextView) findViewById(R.id.right_item_text);
        auditText.setText("审核状态");
        shopFocus = findViewById(R.id.left_item_focus);
        auditFocus = findViewById(R.id.right_item_focus);

        upArrow = getResources().getDrawable(R.drawable.arrow_up);
        downArrow = getResources().getDrawable(R.drawable.arrow_down);
        // setCompoundDrawables draws a drawable only after its bounds are set, so both arrows get
        // their natural size here once.
        upArrow.setBounds(0, 0, upArrow.getMinimumWidth(),
                upArrow.getMinimumHeight());
        downArrow.setBounds(0, 0, downArrow.getMinimumWidth(),
                downArrow.getMinimumHeight());

        mySelectLayout = (LinearLayout) findViewById(R.id.myselect);
        mySelectList = (ListView) findViewById(R.id.myselect_list);
        mySelectEmpty = findViewById(R.id.myselect_empty);
        mySelectEmpty.setOnClickListener(this);
        mySelectData = new ArrayList<>();
        mySelectAdapter = new MySelectAdapter(this, mySelectData);
        mySelectList.setAdapter(mySelectAdapter);

        mySelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list that openMySelectLayout copied into mySelectData
                // for the open filter, so the matching option is read straight from param.
                if (mySelectIndex == 0) {// 门店状态
                    mySelectShopstatus = param.getShopstatus().get(position);
                    // Picking the "全部" (all) option puts the placeholder title back instead of
                    // showing the option name.
                    if (mySelectShopstatus.getName().equals("全部")) {// 门店状态显示“门店状态”
                        shopText.setText("门店状态");
                    } else {
                        shopText.setText(mySelectShopstatus.getName());
                    }
                } else {// 审核状态
                    mySelectAudstatus = param.getAudstatus().get(position);
                    if (mySelectAudstatus.getName().equals("全部")) {// 审核状态显示“审核状态”
                        auditText.setText("审核状态");
                    } else {
                        auditText.setText(mySelectAudstatus.getName());
                    }
                }

                mySelectLayout.setVisibility(View.GONE);
                shopFocus.setVisibility(View.GONE);
                auditFocus.setVisibility(View.GONE);
                shopText.setTextColor(0xFF161718);
                auditText.setTextColor(0xFF161718);
                shopText.setCompoundDrawables(null, null, downArrow, null);
                auditText.setCompoundDrawables(null, null, downArrow, null);

                // A new filter always restarts at page 0 in LOAD mode. The keyword search is used
                // only while the search bar is shown and holds text; otherwise the plain list is
                // reloaded.
                page = "0";
                getDataType = GETDATATYPE_LOAD;
                String keyword = editSearch.getText().toString();
                if (editLayout.isShown() && !TextUtils.isEmpty(keyword)) {
                    searchshopData();
                } else {
                    getShopListData();
                }
            }
        });


        emptyView = (LinearLayout) findViewById(R.id.emptyview);
        emptyText = (TextView) emptyView.findViewById(R.id.empty);
        emptyImage = (ImageView) emptyView.findViewById(R.id.empty_image);

        noList = (LinearLayout) findViewById(R.id.noList);

        noListInfo = (TextView) findViewById(R.id.nolistinfo);
        noListImage = (ImageView) findViewById(R.id.nolistimage);
        btnRefresh = (TextView) findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);

        // listview
        listView = (CustomListView) findViewById(R.id.listview);
        shopData = new ArrayList<Shop>();

        // The adapter's boolean is true only in supply mode, and this activity receives its item
        // clicks through the ShopClick callbacks.
        adapter = new MyShopAdapterV2(this, shopData,mFrom == FROM_SUPPLY? true:false,this);
        listView.setAdapter(adapter);
        if (mFrom ==FROM_OTHER){
            findViewById(R.id.top_divider).setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            btn_right.setVisibility(View.GONE);
            mySelectLayout.setVisibility(View.GONE);
            selectLayout.setVisibility(View.GONE);
            // This branch loads one shop and never calls getShopChoiceParamData, so the filter
            // options stay unloaded in this mode.
            requestSingleShopInfo();
            //不加载更多
            listView.pause();
        }else {
            listView.setonRefreshListener(new CustomListView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh reloads page 0 and clears the list when the result arrives, but
                    // shows no loading dialog.
                    getDataType = GETDATATYPE_REFRESH;
                    page = "0";

                    String keyword = editSearch.getText().toString();
                    if (editLayout.isShown() && !TextUtils.isEmpty(keyword)) {
                        searchshopData();
                    } else {
                        getShopListData();
                    }


                }
            });
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Loads more only when the last row is visible, a next page token other than
                    // "0" exists and no request is running. Example: after a first page whose
                    // response carried nextpage "2", scrolling to the end sends page "2" in
                    // LOADMORE mode and the result is appended.
                    if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                        if (!TextUtils.isEmpty(page) && !page.equals("0") && !isGetData) {
                            getDataType = GETDATATYPE_LOADMORE;

                            String keyword = editSearch.getText().toString();
                            if (editLayout.isShown() && !TextUtils.isEmpty(keyword)) {
                                searchshopData();
                            } else {
                                getShopListData();
                            }
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    listView.setFirstItemIndex(firstVisibleItem);
                }
            });

            // The passed key becomes the filter id sent to the server. The label changes only for
            // a value other than "全部", so the placeholder title stays for "all".
            if (auditState != null) {
                mySelectAudstatus = new Status();
                mySelectAudstatus.setId(auditState.getKey());
                mySelectAudstatus.setName(auditState.getValue());
                if (!auditState.getValue().equals("全部")) {// 审核状态显示“审核状态”
                    auditText.setText(auditState.getValue());
                }
            }
            if (onLineState != null) {
                mySelectShopstatus = new Status();
                mySelectShopstatus.setId(onLineState.getKey());
                mySelectShopstatus.setName(onLineState.getValue());
                if (!onLineState.getValue().equals("全部")) {// 门店状态显示“门店状态”
                    shopText.setText(onLineState.getValue());
                }
            }
            // first is set before the first onResume runs, so that onResume skips its reload while
            // the choice parameters and then the list are fetched.
            getDataType = GETDATATYPE_LOAD;
            first = true;
            getShopChoiceParamData();

        }

    }

    /**
     * Requests one shop without the isGetData guard or a loading dialog and appends it to
     * shopData. On failure it shows the server text, or "暂无数据" when there is no response at all.
     */
    private void requestSingleShopInfo() {
        GtShopInfoRequest request = new GtShopInfoRequest(this);
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<GetSingleShopInfoResponse>() {
            @Override
            public void onResponse(GetSingleShopInfoResponse response) {
                loadingDismiss();
                noList.setVisibility(View.GONE);
                if (response != null && response.getBusiness() != null && "0".equals(response.getRet())) {
                    // The footer is hidden because this mode never pages.
                    listView.setFootViewVisiable(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    shopData.add(response.getBusiness().getData());
                    adapter.notifyDataSetChanged();
                } else {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyText.setText(response == null?"暂无数据":response.getTxt());
                    emptyImage.setImageResource(R.drawable.xc_cuowu3);
                }
            }
        });
    }

    /**
     * In supply mode every resume except the first reloads page 0 in REFRESH mode. This brings the
     * list up to date after returning from a web page opened from a row, without showing the
     * dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mFrom == FROM_SUPPLY){
            if (!first){
                page = "0";
                getDataType = GETDATATYPE_REFRESH;
                String keyword = editSearch.getText().toString();
                if (editLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(keyword)) {
                    searchshopData();
                } else {
                    getShopListData();
                }
            }
            first =false;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode 1 matches the search page started from btn_right. The activity switches to
        // search mode: the button becomes "取消", the title is hidden and the search bar is shown.
        if (resultCode == RESULT_OK && requestCode == 1) {//从搜索页面返回
            String keyword = data.getStringExtra("keyword");
            btn_right.setText("取消");
            back.setVisibility(View.VISIBLE);
            btn_right.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.VISIBLE);
            editSearch.setText(keyword);
            title.setVisibility(View.GONE);
            getDataType = GETDATATYPE_LOAD;
            // With an empty keyword the search bar is still shown, but the list already displayed
            // is kept and not replaced.
            if (!TextUtils.isEmpty(keyword)) {
                page = "0";
                searchshopData();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any Enter event other than key-up starts a search. Enter is consumed even when the box
        // is empty, so it never reaches the views.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() != KeyEvent.ACTION_UP) {
            String keyword = editSearch.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                // The keyword is saved to history before the search starts; the save runs on its
                // own thread.
                saveKeywordHistory(keyword);
                getDataType = GETDATATYPE_LOAD;
                page = "0";
                searchshopData();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // 保存搜索关键词历史记录json
    private void saveKeywordHistory(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The history is read, changed and written off the main thread, with a blocking commit()
        // to the settings inherited from BaseActivity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gson serializes only fields marked @Expose, so KeywordHistory must keep that
                // annotation on its keyword list.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                String keywordJson = settings.getString("prefs_shop_search_keyword", "");

                List<String> oldKeywords = new ArrayList<String>();
                if (!TextUtils.isEmpty(keywordJson)) {
                    KeywordHistory searchKeyword = gson.fromJson(keywordJson, KeywordHistory.class);
                    oldKeywords.addAll(searchKeyword.getKeywords());
                }

                // 插入之前先删除重复的
                if (!TextUtils.isEmpty(keyword)) {
                    for (int i = 0; i < oldKeywords.size(); i++) {
                        if (oldKeywords.get(i).equals(keyword)) {
                            oldKeywords.remove(i);
                        }
                    }
                    // The newest keyword goes to index 0, so the history is ordered newest first.
                    oldKeywords.add(0, keyword);
                }

                if (oldKeywords.size() > 0) {
                    // 判断是否超过4个
                    for (int i = 4; oldKeywords.size() > 4 && i < oldKeywords.size(); i++) {
                        oldKeywords.remove(i);
                    }
                    KeywordHistory history = new KeywordHistory();
                    history.setKeywords(oldKeywords);
                    keywordJson = gson.toJson(history);
                    settings.edit().putString("prefs_shop_search_keyword", keywordJson).commit();
                } else {
                    settings.edit().putString("prefs_shop_search_keyword", "").commit();
                }
            }
        }).start();
    }

    /**
     * 获取门店状态和审核状态列表
     */
    private void getShopChoiceParamData() {
        // When offline, the filter bar is hidden and the retry panel shown. Because selectLayout
        // is then hidden, btnRefresh calls this method again rather than loading the list.
        if (!Tools.isNetworkAvailable(context)) {
            selectLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.pic01);
            noListInfo.setText(getResources().getString(R.string.no_wifi));
            btnRefresh.setText("重新加载");
            emptyView.setVisibility(View.GONE);
            return;
        }
        noList.setVisibility(View.GONE);
        if (isGetData) {
            return;
        }
        isGetData = true;
        showLoading();
        GetShopChoiceParamRequest request = new GetShopChoiceParamRequest(this);
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<GetShopChoiceParamResponse>() {
            @Override
            public void onResponse(GetShopChoiceParamResponse response) {
                loadingDismiss();
                isGetData = false;
                // A null response is stored as well; initSelectLayout turns it into the
                // server-error panel.
                param = response;
                initSelectLayout();

            }
        });
    }

    /**
     * 获取门店列表
     */
    private void getShopListData() {
        // Dropped silently while another request is running.
        if (isGetData) {
            return;
        }
        isGetData = true;
        showLoading();

        GetShopListRequest request = new GetShopListRequest(this);
        request.setP(page);
        // The supplier id comes from settings; an empty string is sent when none is stored.
        request.setSupplierid(settings.getString("prefs_str_supplierid", ""));
        request.setShopstatus(mySelectShopstatus != null ? mySelectShopstatus.getId() : "-1");
        request.setAudstatus(mySelectAudstatus != null ? mySelectAudstatus.getId() : "-1");
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<GetShopListResponse>() {
            @Override
            public void onResponse(GetShopListResponse response) {
                loadingDismiss();
                isGetData = false;
                initShopList(response);

            }
        });
    }


    /**
     * 搜索门店
     */
    private void searchshopData() {
        if (isGetData) {
            return;
        }
        isGetData = true;
        showLoading();

        SearchShopListRequest request = new SearchShopListRequest(this);
        request.setP(page);
        request.setSupplierid(settings.getString("prefs_str_supplierid", ""));
        request.setShopstatus(mySelectShopstatus != null ? mySelectShopstatus.getId() : "-1");
        request.setAudstatus(mySelectAudstatus != null ? mySelectAudstatus.getId() : "-1");
        // Only this request sends the keyword; otherwise it matches getShopListData and shares
        // initShopList for the result.
        request.setKw(editSearch.getText().toString());
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<GetShopListResponse>() {
            @Override
            public void onResponse(GetShopListResponse response) {
                loadingDismiss();
                isGetData = false;
                initShopList(response);
            }
        });
    }


    /**
     * 撤销审核
     */
    private void cancelshopexamine(String shopIds) {
        // Sends the chosen shop id and the stored account name. On success it shows the server
        // message and reloads page 0 with getShopListData.
        if (isGetData) {
            return;
        }
        isGetData = true;
        showLoading();

        CancelShopExamineRequest request = new CancelShopExamineRequest(this);
        request.setShopids(shopIds);
        request.setUsername(settings.getString("account", ""));
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<MsgResponse>() {
            @Override
            public void onResponse(MsgResponse response) {
                loadingDismiss();
                // isGetData is cleared before the reload below; otherwise getShopListData would
                // see the flag and return without loading.
                isGetData = false;
                if (response == null) {
                    Toast.makeText(MyShopActivity.this, "服务器数据错误", Toast.LENGTH_SHORT).show();
                } else if ("0".equals(response.getRet())) {
                    Toast.makeText(MyShopActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    getDataType = GETDATATYPE_LOAD;
                    page = "0";
                    getShopListData();
                } else {
                    Toast.makeText(MyShopActivity.this, response.getTxt(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 提交激活 门店上线
     */
    private void shopstatusupdate(String shopIds) {
        // Marks the shop as online. A response with ret "0" shows the server message and reloads
        // page 0; any other response shows the server text.
        if (isGetData) {
            return;
        }
        isGetData = true;
        showLoading();

        ShopStatusUpdateRequest request = new ShopStatusUpdateRequest(this);
        request.setShopids(shopIds);
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<MsgResponse>() {
            @Override
            public void onResponse(MsgResponse response) {
                loadingDismiss();
                isGetData = false;
                if (response == null) {
                    Toast.makeText(MyShopActivity.this, "服务器数据错误", Toast.LENGTH_SHORT).show();
                } else if ("0".equals(response.getRet())) {
                    Toast.makeText(MyShopActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    getDataType = GETDATATYPE_LOAD;
                    page = "0";
                    getShopListData();
                } else {
                    Toast.makeText(MyShopActivity.this, response.getTxt(), Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    private void updateShop(String url) {
        // Edit pages open in WebActivity with the session id added to the URL as the shsid
        // parameter.
        Intent intent = new Intent(context, WebActivity.class);
        String sessionid = Prefs.from(this).sp().getString("prefs_str_sessionid", "");
        intent.putExtra("url", Tools.genUrlWithParam(url, "shsid", sessionid));
        startActivity(intent);
    }

    /**
     * Adapter action ids: "update" opens the edit page at once; "online" and "cancelexamine" first
     * ask for confirmation and send their request only after the right button is pressed. Any
     * other id does nothing.
     */
    public void responseAdapter(String id, final Shop shop) {
        if (id.equals("update")) {// 修改
            updateShop(shop.getShopediturl());
        } else if (id.equals("online")) {// 激活
            final PublicDialog mQueryDialog = new PublicDialog(MyShopActivity.this);
            mQueryDialog.setMessage("您确定要门店上线吗？确定后，门店将变为已上线状态");
            mQueryDialog.VisibileLine();
            mQueryDialog.VisibileLine_center();
            mQueryDialog.setRightBtn(getString(R.string.confirm),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mQueryDialog.dismiss();
                            shopstatusupdate(shop.getShopid());
                        }
                    });
            mQueryDialog.setLeftBtn(getString(R.string.cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mQueryDialog.dismiss();
                        }
                    });
            mQueryDialog.show();
        } else if (id.equals("cancelexamine")) {// 撤销审核
            final PublicDialog mQueryDialog = new PublicDialog(MyShopActivity.this);
            mQueryDialog.setMessage("您确定要撤销审核吗？确定后，门店将变为未提交状态");
            mQueryDialog.VisibileLine();
            mQueryDialog.VisibileLine_center();
            mQueryDialog.setRightBtn(getString(R.string.confirm),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            cancelshopexamine(shop.getShopid());
                            mQueryDialog.dismiss();
                        }
                    });
            mQueryDialog.setLeftBtn(getString(R.string.cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mQueryDialog.dismiss();
                        }
                    });
            mQueryDialog.show();
        }
    }

    public void responseAdapterForModifyBank(Shop shop) {
        // Does nothing when the shop has no bank-edit URL.
        if(!TextUtils.isEmpty(shop.getShopbankurl())){
            Intent intent = new Intent(context, WebActivity.class);
            String sessionid = Prefs.from(this).sp().getString("prefs_str_sessionid", "");
            intent.putExtra("url", Tools.genUrlWithParam(shop.getShopbankurl(), "shsid", sessionid));
            startActivity(intent);
        }
    }

    /**
     * 初始化选择view
     */
    private void initSelectLayout() {
        // Three outcomes. A null response or a response failing the checks shows the retry panel,
        // with the server text when there is any. A response with ret "0" and both option lists
        // present shows the filter bar and starts the first list load.
        if (param == null) {
            selectLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.pic01);
            noListInfo.setText("服务器数据错误");
            btnRefresh.setText("重新加载");
        } else if ("0".equals(param.getRet()) && param.getAudstatus() != null && param.getShopstatus() != null) {
            selectLayout.setVisibility(View.VISIBLE);
            getDataType = GETDATATYPE_LOAD;
            page = "0";
            getShopListData();
        } else {
            selectLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.pic01);
            noListInfo.setText(!TextUtils.isEmpty(param.getTxt()) ? param.getTxt() : "服务器数据错误");
            btnRefresh.setText("重新加载");
        }
    }

    /**
     * 初始化列表
     */
    private void initShopList(GetShopListResponse response) {
        // A null response shows the retry panel. A response with ret "0" updates paging and the
        // rows, and any other ret shows the server text in the empty view.
        if (response == null) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.pic01);
            noListInfo.setText("服务器数据错误");
            btnRefresh.setText("重新加载");
        } else {
            noList.setVisibility(View.GONE);
            if ("0".equals(response.getRet())) {
                // Stores the token for the next load-more call; the footer is shown only while
                // another page exists.
                page = response.getNextpage();
                if (!TextUtils.isEmpty(page) && !"0".equals(page)) {
                    listView.setFootViewVisiable(View.VISIBLE);
                } else {
                    listView.setFootViewVisiable(View.GONE);
                }

                // LOAD and REFRESH replace the rows and LOADMORE appends them. Example: 10 rows
                // with nextpage "2", then a load-more returning 5 rows with nextpage "0", gives 15
                // rows, hides the footer and stops further loading.
                if (getDataType == GETDATATYPE_LOAD || getDataType == GETDATATYPE_REFRESH) {
                    shopData.clear();
                }
                if (response.getBusiness().getShops() != null && response.getBusiness().getShops().size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    shopData.addAll(response.getBusiness().getShops());
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page shows "未找到门店" only when no rows are held. After earlier pages
                    // the rows stay and only the footer is hidden.
                    if (shopData.size() == 0) {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyText.setText("未找到门店");
                        emptyImage.setImageResource(R.drawable.xc_cuowu3);
                    } else {
                        listView.setFootViewVisiable(View.GONE);
                    }
                }
            } else {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setText(response.getTxt());
                emptyImage.setImageResource(R.drawable.xc_cuowu3);
            }
        }
        // The pull-to-refresh header is finished only when the list's state field equals 2. This
        // check runs after every outcome above, including a null response.
        if (listView.state == 2) {
            listView.onRefreshComplete();
        }
    }

    /**
     * A dialog appears only in LOAD mode. An earlier dialog is dismissed and replaced, so loading
     * holds at most one. It can be cancelled by the user, but isGetData stays set until the
     * response arrives.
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

    /**
     * Keeps the reference; showLoading replaces it on the next LOAD.
     */
    private void loadingDismiss() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Resets both filter tabs to the closed look: no underline, gray text and down arrow.
     */
    private void closeMySelectLayout() {
        mySelectLayout.setVisibility(View.GONE);
        shopFocus.setVisibility(View.GONE);
        auditFocus.setVisibility(View.GONE);
        shopText.setTextColor(getResources().getColor(R.color.shloans_gray));
        auditText.setTextColor(getResources().getColor(R.color.shloans_gray));
        shopText.setCompoundDrawables(null, null, downArrow, null);
        auditText.setCompoundDrawables(null, null, downArrow, null);
    }

    /**
     * 0 highlights the shop-status tab and lists shop statuses; any other value does the same for
     * audit statuses. It reads param, so it needs the choice parameters to have loaded.
     */
    private void openMySelectLayout(int what) {
        if (what == 0) {
            shopFocus.setVisibility(View.VISIBLE);
            auditFocus.setVisibility(View.GONE);

            shopText.setCompoundDrawables(null, null, upArrow, null);
            auditText.setCompoundDrawables(null, null, downArrow, null);
            shopText.setTextColor(getResources().getColor(R.color.shloans_orange));
            auditText.setTextColor(getResources().getColor(R.color.shloans_gray));

            mySelectLayout.setVisibility(View.VISIBLE);
            mySelectData.clear();
            mySelectData.addAll(param.getShopstatus());
            mySelectAdapter.notifyDataSetChanged();
        } else {
            shopFocus.setVisibility(View.GONE);
            auditFocus.setVisibility(View.VISIBLE);

            shopText.setCompoundDrawables(null, null, downArrow, null);
            auditText.setCompoundDrawables(null, null, upArrow, null);
            shopText.setTextColor(getResources().getColor(R.color.shloans_gray));
            auditText.setTextColor(getResources().getColor(R.color.shloans_orange));

            mySelectLayout.setVisibility(View.VISIBLE);
            mySelectData.clear();
            mySelectData.addAll(param.getAudstatus());
            mySelectAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        // Tapping the tab whose dropdown is already open closes it. Tapping the other tab switches
        // the panel's contents. Example: with shop status open, a tap on audit status sets
        // mySelectIndex to 1 and refills the list.
        if (v == shopLayout) {// 门店状态
            if (mySelectLayout.getVisibility() == View.VISIBLE && mySelectIndex == 0) {
                closeMySelectLayout();
            } else {
                mySelectIndex = 0;
                openMySelectLayout(mySelectIndex);
            }
        } else if (v == auditLayout) {// 审核状态
            if (mySelectLayout.getVisibility() == View.VISIBLE && mySelectIndex == 1) {
                closeMySelectLayout();
            } else {
                mySelectIndex = 1;
                openMySelectLayout(mySelectIndex);
            }
        } else if (v == mySelectEmpty) {
            closeMySelectLayout();
        } else if (v == btn_right) {// 点击“搜索”按钮
            closeMySelectLayout();
            // The button text doubles as the mode flag: "搜索" opens the search page, and anything
            // else leaves search mode and reloads the unsearched list from page 0.
            if (btn_right.getText().equals("搜索")) {
                Intent intent = new Intent(this, SearchHistoryActivity.class);
                intent.putExtra("from", "门店");
                startActivityForResult(intent, 1);
            } else {// “取消”按钮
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
            // When the filter bar is visible the options are already loaded, so only the list is
            // reloaded. Otherwise the options are fetched first, and initSelectLayout then loads
            // the list.
            getDataType = GETDATATYPE_LOAD;
            if (selectLayout.isShown()) {
                getDataType = GETDATATYPE_LOAD;
                page = "0";
                getShopListData();
            } else {
                getShopChoiceParamData();
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this activity from a context that is not an
     * activity.
     */
    public static void startMyShop(Context context,int from){
        Intent intent = new Intent(context,MyShopActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(FROM,from);
        context.startActivity(intent);
    }

    @Override
    public void onTopClick(Shop shop) {
        //门店详情
        Intent intent = new Intent(this, WebActivity.class);
        String sessionid = Prefs.from(this).sp().getString("prefs_str_sessionid", "");
        // The session id is added as shsid, as on the edit pages.
        intent.putExtra("url", Tools.genUrlWithParam(shop.getShopdetailurl(),"shsid", sessionid));
        startActivity(intent);
    }

    @Override
    public void onBottomClick(Shop shop) {
        //审核详情
        if(shop.getItemMerchantResult() != null && !TextUtils.isEmpty(shop.getItemMerchantResult().getCheckdetailpage())){
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url",shop.getItemMerchantResult().getCheckdetailpage());
            startActivity(intent);
        }
    }

    @Override
    public void onAuthClick(Shop shop) {
        // The session id from the application-wide preferences is added to the URL as token, then
        // the shop id is added, and the page opens in SimplyWebActivity in a new task.
        String url = "https://shop-portal.example/authInfo.html?shopid=" + shop.getShopid();
        if (url.contains("?")) {
            url += "&token=" + Prefs.from(WoApplication.getContext()).sp().getString("prefs_str_sessionid", "");
        } else {
            url += "?token=" + Prefs.from(WoApplication.getContext()).sp().getString("prefs_str_sessionid", "");
        }
        url += "&shopid=" + shop.getShopid();
        Intent intent = new Intent(context, SimplyWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

}
