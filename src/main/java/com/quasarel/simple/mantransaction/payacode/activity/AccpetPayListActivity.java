/*
 * Shows a store's payment collection records in three tabs, each with its own page counter, item
 * list, has-more flag and date-header map, keyed by the type string "0", "1" or "2". Switching
 * tabs, pulling to refresh, scrolling to the last row and returning from the create screen all
 * lead to loadData, which requests one page for the selected tab. Its callback drops outdated
 * responses, merges the new items through processPaycolistResponse, then posts a message to
 * mHandler. loadDataSuccess or loadDataFailed then updates the views, and the adapter reads rows
 * back through getListItemsCount and getListItem.
 */
package com.quasarel.simple.mantransaction.payacode.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.apshare.AcceptPayVCActivity;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.payacode.adapter.AcceptPayListAdapter;
import com.quasarel.simple.mantransaction.payacode.request.PaycolistRequest;
import com.quasarel.simple.mantransaction.payacode.request.PaycolistResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter is given this activity as its data source, so every count and row it reads depends
 * on the current value of listtype.
 */
public class AccpetPayListActivity extends BaseActivity implements View.OnClickListener, AcceptPayListAdapter.AcceptPayListAdapterIntervace {

    private static final String tag = "AccpetPayListActivity";

    /**
     * 标题栏
     */
    private ImageView naviBack;
    private TextView naviTitle;
    private TextView naviRight;

    /**
     * The left, middle and right tab views belong to list types "0", "1" and "2". Each tab has a
     * label whose colour marks the selection and a split line that is shown only under the
     * selected tab.
     */
    RelativeLayout acceptpay_topbar_left_rl;
    TextView acceptpay_topbar_left_tv;
    TextView acceptpay_topbar_left_splitline;

    RelativeLayout acceptpay_topbar_mid_rl;
    TextView acceptpay_topbar_mid_tv;
    TextView acceptpay_topbar_mid_splitline;

    RelativeLayout acceptpay_topbar_right_rl;
    TextView acceptpay_topbar_right_tv;
    TextView acceptpay_topbar_right_splitline;

    TextView acceptpay_bottom_btn;
    LinearLayout acceptpay_list_empty;

    SwipeRefreshLayout acceptpay_list_swiperefresh; //刷新条
    RecyclerView acceptpay_list_recyclerview;

    private AcceptPayListAdapter mAdapter;

    private String mshopid = "";

    /**
     * Names the selected tab and is also sent as the request type. Only "0", "1" and "2" are
     * handled, so any other value gives zero rows and no request page.
     */
    String listtype = "0";

    /**
     * Holds the page number for each tab's next request, kept as text. Each starts at "1" and is
     * reset to "1" on refresh. processPaycolistResponse moves it forward to the page value in the
     * response.
     */
    String page0 = "1";
    String page1 = "1";
    String page2 = "1";

    /**
     * Each tab's rows build up across pages. They are cleared only by pull-to-refresh on that tab
     * or by refreshList.
     */
    List<PaycolistResponse.PaycolistItem> items0 = new ArrayList<>();
    List<PaycolistResponse.PaycolistItem> items1 = new ArrayList<>();
    List<PaycolistResponse.PaycolistItem> items2 = new ArrayList<>();

    /**
     * These flags are true only when the last response reported a higher page than the one already
     * held. The scroll listener checks them before loading more.
     */
    Boolean hasMore0 = false;
    Boolean hasMore1 = false;
    Boolean hasMore2 = false;

    /**
     * Each map links a gtime value to the position, as text, of the first row with that gtime in
     * the tab's list. Only the presence of a key is checked, and it decides which rows show a
     * group header.
     */
    Map<String, String> headerDic0 = new HashMap<>();
    Map<String, String> headerDic1 = new HashMap<>();
    Map<String, String> headerDic2 = new HashMap<>();

    /**
     * Keeps a scroll-triggered load and a pull-to-refresh from running at once. The end handlers
     * clear it, while refreshState and refreshList call loadData without setting it.
     */
    private Boolean isLoading = false;

    /**
     * Counts loadData calls; only the response to the latest one is applied.
     */
    private volatile int requestSerial = 0;

    /**
     * Reads the store id saved under "prefs_str_storeid" and passes it as the "mshopid" extra. An
     * empty string is passed when nothing is saved.
     */
    public static void startAcceptPayListActivity(Context context) {
        Intent intent = new Intent(context, AccpetPayListActivity.class);
        SharedPreferences sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        intent.putExtra("mshopid", sp.getString("prefs_str_storeid", ""));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptpay_list);

        // getStringExtra returns null when the extra is missing, which replaces the "" default.
        // That value is then sent as the shop id.
        mshopid = getIntent().getStringExtra("mshopid");

        // The views and mAdapter must exist before loadData, because its result ends in
        // loadDataSuccess, which touches them. The first load uses the default tab "0".
        initNaviBar();
        initView();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1310 is the request code used by the bottom button that opens the create screen. A list
        // reload happens only when that screen returns RESULT_OK with "refresh" set to "1".
        if (requestCode == 1310 && resultCode == RESULT_OK) {
            String refresh = data.getStringExtra("refresh");
            if (refresh != null && refresh.equals("1")) {
                refreshList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    /**
     * Message 0 means success and message 1 means failure, with the text stored under "msg".
     * loadData's callback sends both, so view updates run on the thread that owns this Handler and
     * not on the callback's thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    loadDataSuccess();
                    break;
                }
                case 1: {
                    Bundle data = msg.getData();
                    loadDataFailed(data.getString("msg"));
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    /**
     * Returns the size of the selected tab's list, and 0 for an unknown listtype.
     */
    @Override
    public int getListItemsCount() {
        if (listtype.equals("0")) {
            return items0.size();
        } else if (listtype.equals("1")) {
            return items1.size();
        } else if (listtype.equals("2")) {
            return items2.size();
        }
        return 0;
    }

    @Override
    public PaycolistResponse.PaycolistItem getListItem(int position) {
        if (listtype.equals("0")) {
            if (items0.size() <= position) {
                return null;
            }
            return items0.get(position);
        }
        if (listtype.equals("1")) {
            if (items1.size() <= position) {
                return null;
            }
            return items1.get(position);
        }
        if (listtype.equals("2")) {
            if (items2.size() <= position) {
                return null;
            }
            return items2.get(position);
        }
        return null;
    }

    @Override
    public void onListItemclick(int position) {
        PaycolistResponse.PaycolistItem item = null;
        if (listtype.equals("0")) {
            if (items0.size() > position) {
                item = items0.get(position);
            }
        }
        if (listtype.equals("1")) {
            if (items1.size() > position) {
                item = items1.get(position);
            }
        }
        if (listtype.equals("2")) {
            if (items2.size() > position) {
                item = items2.get(position);
            }
        }
        if (item == null) {
            return;
        }
        Intent intent = new Intent(AccpetPayListActivity.this, AcceptPayVCActivity.class);
        intent.putExtra("paycoid", item.getId());
        startActivity(intent);
    }

    private void initNaviBar() {

        naviBack = (ImageView) findViewById(R.id.btn_back);
        naviBack.setOnClickListener(this);

        naviTitle = (TextView) findViewById(R.id.title);
        // The padding is equal on both sides (66 dp each), so the title text stays centred.
        naviTitle.setPadding(Config.dip2px(44 + 22), 0, Config.dip2px(44 + 22), 0);
        naviTitle.setText("收款单");

        naviRight = (TextView) findViewById(R.id.btn_right);
        naviRight.setVisibility(View.GONE);
    }

    private void initView() {

        acceptpay_topbar_left_rl = (RelativeLayout) findViewById(R.id.acceptpay_topbar_left_rl);
        // Tapping the tab that is already selected does nothing. Otherwise the tab is switched,
        // and refreshState shows the cached rows or loads the first page if that tab is empty.
        acceptpay_topbar_left_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listtype.equals("0")) {
                    return;
                }
                listtype = "0";
                refreshState();
            }
        });

        acceptpay_topbar_left_tv = (TextView) findViewById(R.id.acceptpay_topbar_left_tv);

        acceptpay_topbar_left_splitline = (TextView) findViewById(R.id.acceptpay_topbar_left_splitline);

        acceptpay_topbar_mid_rl = (RelativeLayout) findViewById(R.id.acceptpay_topbar_mid_rl);
        acceptpay_topbar_mid_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listtype.equals("1")) {
                    return;
                }
                listtype = "1";
                refreshState();
            }
        });

        acceptpay_topbar_mid_tv = (TextView) findViewById(R.id.acceptpay_topbar_mid_tv);

        acceptpay_topbar_mid_splitline = (TextView) findViewById(R.id.acceptpay_topbar_mid_splitline);

        acceptpay_topbar_right_rl = (RelativeLayout) findViewById(R.id.acceptpay_topbar_right_rl);
        acceptpay_topbar_right_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listtype.equals("2")) {
                    return;
                }
                listtype = "2";
                refreshState();
            }
        });

        acceptpay_topbar_right_tv = (TextView) findViewById(R.id.acceptpay_topbar_right_tv);

        acceptpay_topbar_right_splitline = (TextView) findViewById(R.id.acceptpay_topbar_right_splitline);

        acceptpay_bottom_btn = (TextView) findViewById(R.id.acceptpay_bottom_btn);
        acceptpay_bottom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the create screen with request code 1310 so that onActivityResult can
                // reload the lists when it finishes.
                Intent intent = new Intent(AccpetPayListActivity.this, AcceptPayCreateActivity.class);
                intent.putExtra("mshopid", mshopid);
                startActivityForResult(intent, 1310);
            }
        });

        acceptpay_list_empty = (LinearLayout) findViewById(R.id.acceptpay_list_empty);

        acceptpay_list_swiperefresh = (SwipeRefreshLayout) findViewById(R.id.acceptpay_list_swiperefresh);

        acceptpay_list_recyclerview = (RecyclerView) findViewById(R.id.acceptpay_list_recyclerview);

        mAdapter = new AcceptPayListAdapter(AccpetPayListActivity.this);

        //创建并设置Adapter
        acceptpay_list_recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        acceptpay_list_recyclerview.setAdapter(mAdapter);
        // 滑动监听
        acceptpay_list_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Runs on every scroll-state change. A load is triggered only when the last
                // visible row is the adapter's last row. For example, with 20 rows, last visible
                // position 19 equals 20 - 1, so the next page is requested if the tab has more.
                LinearLayoutManager manager = (LinearLayoutManager) acceptpay_list_recyclerview.getLayoutManager();

                int lastPosition = manager.findLastVisibleItemPosition();
                if (lastPosition == mAdapter.getItemCount() - 1) {
                    //如果是最后的位置，那么执行加载更多
                    if (isLoading) {
                        return;
                    }
                    // isLoading is set before the has-more check and cleared again right away when
                    // there is nothing to fetch, so a later scroll can retry.
                    isLoading = true;

                    if (listtype.equals("0")) {
                        if (hasMore0) {
                            loadData();
                        } else {
                            isLoading = false;
                        }
                    }
                    if (listtype.equals("1")) {
                        if (hasMore1) {
                            loadData();
                        } else {
                            isLoading = false;
                        }
                    }
                    if (listtype.equals("2")) {
                        if (hasMore2) {
                            loadData();
                        } else {
                            isLoading = false;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Resets only the selected tab (page "1", no rows, empty header map) and reloads it. If a
        // load is already running, the refresh is skipped and the running load's end handler stops
        // the spinner.
        acceptpay_list_swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新数据

                if (isLoading) {
                    return;
                }
                isLoading = true;

                if (listtype.equals("0")) {
                    hasMore0 = false;
                    page0 = "1";
                    items0.clear();
                    headerDic0.clear();
                    loadData();
                }
                if (listtype.equals("1")) {
                    hasMore1 = false;
                    page1 = "1";
                    items1.clear();
                    headerDic1.clear();
                    loadData();
                }
                if (listtype.equals("2")) {
                    hasMore2 = false;
                    page2 = "1";
                    items2.clear();
                    headerDic2.clear();
                    loadData();
                }

            }
        });

    }

    /**
     * Marks the selected tab in orange (#f77441) and the others in grey (#474747), and shows only
     * its split line. An empty tab shows the empty view and fetches its first page. A tab with
     * rows shows its cached list without a request.
     */
    private void refreshState() {
        if (listtype.equals("0")) {
            acceptpay_topbar_left_tv.setTextColor(Color.parseColor("#f77441"));
            acceptpay_topbar_mid_tv.setTextColor(Color.parseColor("#474747"));
            acceptpay_topbar_right_tv.setTextColor(Color.parseColor("#474747"));

            acceptpay_topbar_left_splitline.setVisibility(View.VISIBLE);
            acceptpay_topbar_mid_splitline.setVisibility(View.GONE);
            acceptpay_topbar_right_splitline.setVisibility(View.GONE);

            if (items0.size() == 0) {
                acceptpay_list_empty.setVisibility(View.VISIBLE);
                acceptpay_list_swiperefresh.setVisibility(View.GONE);

                loadData();
            } else {
                acceptpay_list_empty.setVisibility(View.GONE);
                acceptpay_list_swiperefresh.setVisibility(View.VISIBLE);

                mAdapter.notifyDataSetChanged();
            }
        }
        if (listtype.equals("1")) {
            acceptpay_topbar_left_tv.setTextColor(Color.parseColor("#474747"));
            acceptpay_topbar_mid_tv.setTextColor(Color.parseColor("#f77441"));
            acceptpay_topbar_right_tv.setTextColor(Color.parseColor("#474747"));

            acceptpay_topbar_left_splitline.setVisibility(View.GONE);
            acceptpay_topbar_mid_splitline.setVisibility(View.VISIBLE);
            acceptpay_topbar_right_splitline.setVisibility(View.GONE);

            if (items1.size() == 0) {
                acceptpay_list_empty.setVisibility(View.VISIBLE);
                acceptpay_list_swiperefresh.setVisibility(View.GONE);

                loadData();
            } else {
                acceptpay_list_empty.setVisibility(View.GONE);
                acceptpay_list_swiperefresh.setVisibility(View.VISIBLE);

                mAdapter.notifyDataSetChanged();
            }
        }
        if (listtype.equals("2")) {
            acceptpay_topbar_left_tv.setTextColor(Color.parseColor("#474747"));
            acceptpay_topbar_mid_tv.setTextColor(Color.parseColor("#474747"));
            acceptpay_topbar_right_tv.setTextColor(Color.parseColor("#f77441"));

            acceptpay_topbar_left_splitline.setVisibility(View.GONE);
            acceptpay_topbar_mid_splitline.setVisibility(View.GONE);
            acceptpay_topbar_right_splitline.setVisibility(View.VISIBLE);

            if (items2.size() == 0) {
                acceptpay_list_empty.setVisibility(View.VISIBLE);
                acceptpay_list_swiperefresh.setVisibility(View.GONE);

                loadData();
            } else {
                acceptpay_list_empty.setVisibility(View.GONE);
                acceptpay_list_swiperefresh.setVisibility(View.VISIBLE);

                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stops the refresh spinner and chooses between the empty view and the list for whichever tab
     * is selected now. The result is not tied to the tab that was loaded.
     */
    private void loadDataSuccess() {
        acceptpay_list_swiperefresh.setRefreshing(false);
        if (listtype.equals("0")) {
            if (items0.size() == 0) {
                acceptpay_list_empty.setVisibility(View.VISIBLE);
                acceptpay_list_swiperefresh.setVisibility(View.GONE);
            } else {
                acceptpay_list_empty.setVisibility(View.GONE);
                acceptpay_list_swiperefresh.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        }
        if (listtype.equals("1")) {
            if (items1.size() == 0) {
                acceptpay_list_empty.setVisibility(View.VISIBLE);
                acceptpay_list_swiperefresh.setVisibility(View.GONE);
            } else {
                acceptpay_list_empty.setVisibility(View.GONE);
                acceptpay_list_swiperefresh.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        }
        if (listtype.equals("2")) {
            if (items2.size() == 0) {
                acceptpay_list_empty.setVisibility(View.VISIBLE);
                acceptpay_list_swiperefresh.setVisibility(View.GONE);
            } else {
                acceptpay_list_empty.setVisibility(View.GONE);
                acceptpay_list_swiperefresh.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        }

        isLoading = false;
    }

    /**
     * Keeps the rows already loaded and only reports the message, so a failed page can be retried
     * by scrolling or refreshing.
     */
    private void loadDataFailed(String msg) {
        acceptpay_list_swiperefresh.setRefreshing(false);
        isLoading = false;
        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears all three tabs but reloads only the selected one. The other tabs are now empty, so
     * refreshState fetches them when they are next selected.
     */
    private void refreshList() {
        page0 = "1";
        page1 = "1";
        page2 = "1";
        hasMore0 = false;
        hasMore1 = false;
        hasMore2 = false;
        items0.clear();
        items1.clear();
        items2.clear();
        headerDic0.clear();
        headerDic1.clear();
        headerDic2.clear();

        loadData();
    }

    /**
     * Sends one page request for the selected tab, with the shop id, the type and that tab's
     * current page number.
     */
    private void loadData() {
        PaycolistRequest request = new PaycolistRequest(WoApplication.getContext());

        request.setMshopid(mshopid);
        request.setType(listtype);
        if (listtype.equals("0")) {
            request.setP(page0);
        }
        if (listtype.equals("1")) {
            request.setP(page1);
        }
        if (listtype.equals("2")) {
            request.setP(page2);
        }

        // Every call takes a new serial and keeps a copy of it and of the tab. The callback later
        // compares both with the current values to decide whether the response still applies.
        final int serial = ++requestSerial;
        final String type = listtype;
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<PaycolistResponse>() {
            @Override
            public void onResponse(PaycolistResponse res) {

                // A newer request has started, so this response is dropped without sending a
                // message. The newer request's result stops the spinner and clears isLoading.
                if (serial != requestSerial) {
                    return;
                }
                // The user switched tabs after this request was sent with no newer load. The rows
                // are thrown away, but a success message is still sent so that the spinner stops,
                // isLoading clears and the current tab is redrawn.
                if (!type.equals(listtype)) {
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                    return;
                }

                if (res != null) {
                    // Success needs ret equal to "0" and a non-null list. Otherwise the server's
                    // txt is shown, or a default message when txt is empty.
                    if (res.getRet() != null && res.getRet().equals("0") && res.getList() != null) {
                        // Runs before the success message, so the rows are already merged when
                        // loadDataSuccess calls notifyDataSetChanged. processPaycolistResponse
                        // reads listtype, which the check above has just matched to this request's
                        // tab.
                        processPaycolistResponse(res);

                        Message msg = new Message();
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    } else {
                        String msgstr = res.getTxt();
                        if (msgstr == null || msgstr.equals("")) {
                            msgstr = "数据异常";
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle data = new Bundle();
                        data.putString("msg", msgstr);
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                } else {
                    // A null response is reported as a failure with a fixed message, and no
                    // existing rows are changed.
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle data = new Bundle();
                    data.putString("msg", "请求出错");
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }
            }
        });


    }

    /**
     * Marks the first row of each gtime group so it shows a header. Positions are counted from the
     * end of the existing list. Example: with 10 rows held and new rows whose gtime is A, A, B (A
     * not yet seen), A is stored at 10 and shown as a header, the second A is not a header, and B
     * is stored at 12 as a header. A gtime seen on an earlier page gets no new header.
     */
    private void processPaycolistResponse(PaycolistResponse res) {
        for (int i = 0; i < res.getList().size(); i++) {
            PaycolistResponse.PaycolistItem item = res.getList().get(i);
            if (listtype.equals("0")) {
                if (headerDic0.get(item.getGtime()) != null) {
                    item.setHeadershow(false);
                } else {
                    headerDic0.put(item.getGtime(), "" + (items0.size() + i));
                    item.setHeadershow(true);
                }
            }
            if (listtype.equals("1")) {
                if (headerDic1.get(item.getGtime()) != null) {
                    item.setHeadershow(false);
                } else {
                    headerDic1.put(item.getGtime(), "" + (items1.size() + i));
                    item.setHeadershow(true);
                }
            }
            if (listtype.equals("2")) {
                if (headerDic2.get(item.getGtime()) != null) {
                    item.setHeadershow(false);
                } else {
                    headerDic2.put(item.getGtime(), "" + (items2.size() + i));
                    item.setHeadershow(true);
                }
            }
        }
        // The tab stays open for more only when the response page is greater than the held one.
        // Example: the held page is "1" and the response page is "2", so hasMore becomes true and
        // the held page becomes "2". If the response then again says "2", 2 < 2 is false and
        // loading stops. Integer.valueOf throws on a page value that is not a number.
        if (listtype.equals("0")) {
            items0.addAll(res.getList());
            if (res.getP() != null && !res.getP().equals("") && Integer.valueOf(page0) < Integer.valueOf(res.getP())) {
                hasMore0 = true;
                page0 = res.getP();
            } else {
                hasMore0 = false;
            }
        }
        if (listtype.equals("1")) {
            items1.addAll(res.getList());
            if (res.getP() != null && !res.getP().equals("") && Integer.valueOf(page1) < Integer.valueOf(res.getP())) {
                hasMore1 = true;
                page1 = res.getP();
            } else {
                hasMore1 = false;
            }
        }
        if (listtype.equals("2")) {
            items2.addAll(res.getList());
            if (res.getP() != null && !res.getP().equals("") && Integer.valueOf(page2) < Integer.valueOf(res.getP())) {
                hasMore2 = true;
                page2 = res.getP();
            } else {
                hasMore2 = false;
            }
        }
    }

}
