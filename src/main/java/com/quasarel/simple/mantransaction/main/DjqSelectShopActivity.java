/*
 * Lets the user pick shops for a coupon activity in a given time window and returns the chosen
 * shops to the caller. onCreate reads the time range and any earlier selection ids from the
 * intent, then asks the server for the shop list. handleResponse turns the reply into selectable
 * rows and re-checks the rows from those ids. The row list, the adapter's canSelect(index) and
 * each row's isSelected flag are shared by every handler: taps, select-all, the search round trip
 * through MyAppCache and the submit button. The activity finishes with RESULT_OK and a "list"
 * extra only when at least one selectable row is checked.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.adapter.DjqSelectShopListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetCouponShopListRequest;
import com.quasarel.simple.dataservice.response.GetCouponShopListResponse;
import com.quasarel.simple.entity.StateItem;
import com.quasarel.simple.utils.MyAppCache;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class DjqSelectShopActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    TextView btn_right;
    TextView text_view_select_all;
    TextView text_view_setting;
    TextView text_view_selected_count;
    ListView list_view;

    String strBegintime;
    String strEndtime;
    /**
     * Shop ids passed in as "ids"; they may be null when nothing was chosen before.
     */
    List<String> strIdsSel;

    /**
     * Rows backing the adapter; each StateItem wraps one ActivityShop in item and carries the
     * check state in isSelected.
     */
    List<StateItem> listData;
    DjqSelectShopListAdapter listAdapter;


    /**
     * Set just before opening the search screen so the next onResume knows to merge the search
     * result into the list.
     */
    boolean startToHistory = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_djq_select_shop);
        Intent intent = getIntent();
        if (intent != null) {
            strBegintime = intent.getStringExtra("starttime");
            strEndtime = intent.getStringExtra("endtime");
            strIdsSel = intent.getStringArrayListExtra("ids");
        }
        initActionBar();
        text_view_select_all = (TextView) findViewById(R.id.text_view_select_all);
        text_view_selected_count = (TextView) findViewById(R.id.text_view_selected_count);
        text_view_setting = (TextView) findViewById(R.id.text_view_setting);
        list_view = (ListView) findViewById(R.id.listview);
        text_view_select_all.setOnClickListener(this);
        // The orange enabled look set here lasts only until updateViewForSelectCount below, which
        // turns the button grey and unclickable while the list is still empty.
        text_view_setting.setBackgroundDrawable(Tools.getCornerColorDrawable(this, Color.parseColor("#ff7300"), 2));
        text_view_setting.setOnClickListener(this);

        listData = new ArrayList<>();
        listAdapter = new DjqSelectShopListAdapter(this, listData);
        list_view.setAdapter(listAdapter);
        list_view.setOnItemClickListener(this);

        // Runs before the data arrives, so the count shows 0 and submit starts disabled.
        updateViewForSelectCount();
        showLoadDialog();
        performRequest();

    }

    private void initActionBar() {
        ImageView back_btn = (ImageView) findViewById(R.id.btn_back);
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("选择门店");

        TextView btn_right = (TextView) findViewById(R.id.btn_right);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("搜索");
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToHistory = true;
                // Clears the shared cache before leaving, so onResume only sees shops chosen
                // during this search visit.
                MyAppCache.from(context).setDjqShopsSelected(null);
                Intent intent = new Intent(context, SearchDjqShopHistoryActivity.class);
                intent.putExtra("starttime", strBegintime);
                intent.putExtra("endtime", strEndtime);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs on first start and after other screens, so the flag makes the merge
        // happen only on return from search.
        if (startToHistory) {
            startToHistory = false;
            //从搜索页面选择搜索后, 选中该门店数据
            List<GetCouponShopListResponse.ActivityShop> listShopHistory = MyAppCache.from(context).getDjqShopsSelected();
            if (listShopHistory != null) {
                // Selection is only added, never removed. For each searched shop, only the first
                // selectable row with the same non-null shopid is checked; rows already checked
                // stay checked.
                for (GetCouponShopListResponse.ActivityShop shopSearchSel : listShopHistory) {
                    if (shopSearchSel != null) {
                        for (int index = 0; index < listData.size(); index++) {
                            StateItem item = listData.get(index);
                            if (listAdapter.canSelect(index)) {
                                GetCouponShopListResponse.ActivityShop shop = (GetCouponShopListResponse.ActivityShop) item.item;
                                if (shopSearchSel.getShopid() != null && shopSearchSel.getShopid().equals(shop.getShopid())) {
                                    item.isSelected = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                listAdapter.notifyDataSetChanged();
                updateViewForSelectCount();
            }
        }
    }

    private void performRequest() {
        GetCouponShopListRequest req = new GetCouponShopListRequest(this);
        req.setStarttime(strBegintime);
        req.setEndtime(strEndtime);
        // Supplier id comes from the stored preferences, or an empty string if none is stored.
        req.setSupplierid(settings.getString("prefs_str_supplierid", ""));
        RequestManager.getInstance().doRequest(context, req, new ResponseListener<GetCouponShopListResponse>() {
            @Override
            public void onResponse(GetCouponShopListResponse response) {
                handleResponse(response);
            }
        });
    }

    /**
     * Stable two-way split: shops whose issel is not exactly "1" (including null) come first,
     * those with "1" go last, and order within each group is kept. For example, A("1"), B("0"),
     * C("1"), D(null) becomes B, D, A, C. A null source gives an empty list.
     */
    private List<GetCouponShopListResponse.ActivityShop> resortShopList(List<GetCouponShopListResponse.ActivityShop> srcList) {
        List<GetCouponShopListResponse.ActivityShop> selectShopPositonList = new ArrayList<>();
        List<GetCouponShopListResponse.ActivityShop> unSelectShopPositonList = new ArrayList<>();
        List<GetCouponShopListResponse.ActivityShop> listRet = new ArrayList<>();
        if (srcList != null) {
            for (GetCouponShopListResponse.ActivityShop shop : srcList) {
                if (!"1".equals(shop.getIssel())) {
                    unSelectShopPositonList.add(shop);
                } else {
                    selectShopPositonList.add(shop);
                }
            }
        }
        listRet.addAll(unSelectShopPositonList);
        listRet.addAll(selectShopPositonList);
        return listRet;
    }

    private void handleResponse(GetCouponShopListResponse response) {
        // The list is cleared before the result is checked, so after an error or a null response
        // the screen shows no rows.
        loadDialogDismiss();
        listData.clear();
        if (response != null) {
            // Only ret "0" is treated as success; any other code shows the server's txt, or the
            // generic network error text when txt is empty.
            if ("0".equals(response.getRet())) {
                if (response.getBusiness() != null && response.getBusiness().getData() != null) {
                    List<GetCouponShopListResponse.ActivityShop> listRetSrc = response.getBusiness().getData();
                    List<GetCouponShopListResponse.ActivityShop> temp = resortShopList(listRetSrc);
                    for (GetCouponShopListResponse.ActivityShop shop : temp) {
                        StateItem state = new StateItem(shop);
                        listData.add(state);
                    }
                }
            } else {
                String errMsg = response.getTxt();
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = getString(R.string.str_netError);
                }
                Tools.toast(context, errMsg);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }

        // Runs even after a failed load, but then listData is empty and nothing is matched. Each
        // id checks at most the first selectable row whose shopid equals it.
        if (strIdsSel != null) {//打开这个页面的时候, 如果之前勾选了, 记着要把之前的勾选恢复
            for (String id : strIdsSel) {
                if (id != null) {
                    for (int index = 0; index < listData.size(); index++) {
                        StateItem item = listData.get(index);
                        if (listAdapter.canSelect(index)) {
                            GetCouponShopListResponse.ActivityShop shop = (GetCouponShopListResponse.ActivityShop) item.item;
                            if (id.equals(shop.getShopid())) {
                                item.isSelected = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        listAdapter.notifyDataSetChanged();
        updateViewForSelectCount();
    }

    /**
     * Counts only rows that are both checked and selectable, so a row flagged isSelected that
     * canSelect rejects is left out. For example, three checked rows with one not selectable shows
     * 2 and keeps submit enabled.
     */
    public void updateViewForSelectCount() {
        int nCount = 0;
        for (int index = 0; index < listData.size(); index++) {
            StateItem stateItem = listData.get(index);
            if (stateItem.isSelected) {
                if (listAdapter.canSelect(index)) {
                    nCount++;
                }
            }
        }
        text_view_selected_count.setText("已选择" + nCount + "个");

        // Submit is enabled with the orange background and listener only when the count is
        // positive. At zero its listener is removed and it is made unclickable, so handleSubmit
        // cannot run from it.
        if (nCount > 0) {
            text_view_setting.setBackgroundDrawable(Tools.getCornerColorDrawable(this, Color.parseColor("#ff7300"), 2));
            text_view_setting.setClickable(true);
            text_view_setting.setOnClickListener(this);
        } else {
            text_view_setting.setBackgroundDrawable(Tools.getCornerColorDrawable(this, Color.parseColor("#e6e6e6"), 2));
            text_view_setting.setOnClickListener(null);
            text_view_setting.setClickable(false);
        }
    }

    /**
     * Collects the same rows that updateViewForSelectCount counts, in list order. Returns without
     * a result when none qualify, leaving the activity open.
     */
    public void handleSubmit() {
        ArrayList<GetCouponShopListResponse.ActivityShop> listShopRet = new ArrayList<>();
        for (int index = 0; index < listData.size(); index++) {
            StateItem stateItem = listData.get(index);
            if (stateItem.isSelected) {
                if (listAdapter.canSelect(index)) {
                    GetCouponShopListResponse.ActivityShop shop = (GetCouponShopListResponse.ActivityShop) stateItem.item;
                    listShopRet.add(shop);
                }
            }
        }
        if (listShopRet.size() <= 0) {
            return;
        }
        Intent intent = new Intent();
        // putParcelableArrayListExtra requires ActivityShop to be Parcelable; the caller reads the
        // shops back under the key "list".
        intent.putParcelableArrayListExtra("list", listShopRet);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Converts the ListView position to a listData index by removing header rows. The range
        // check drops taps on headers or footers.
        int index = position - list_view.getHeaderViewsCount();
        if (index >= 0 && index < listData.size()) {
            if (listAdapter.canSelect(index)) {
                StateItem stateItem = listData.get(index);
                boolean isSelected = stateItem.isSelected;
                stateItem.isSelected = !isSelected;
                listAdapter.notifyDataSetChanged();
                updateViewForSelectCount();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Toggle rule: if every selectable row is already checked, all selectable rows are
        // cleared; otherwise all of them are checked. An empty list, or one with no selectable
        // rows, counts as all selected, so the clearing loop runs and changes nothing.
        if (text_view_select_all == v) {
            boolean isAllSelected = true;
            for (int i = 0; i < listData.size(); i++) {
                StateItem item = listData.get(i);
                if (!item.isSelected) {
                    if (listAdapter.canSelect(i)) {
                        isAllSelected = false;
                        break;
                    }
                }
            }
            if (isAllSelected) {
                for (int i = 0; i < listData.size(); i++) {
                    StateItem item = listData.get(i);
                    if (listAdapter.canSelect(i)) {
                        item.isSelected = false;
                    }
                }
            } else {
                for (int i = 0; i < listData.size(); i++) {
                    StateItem item = listData.get(i);
                    if (listAdapter.canSelect(i)) {
                        item.isSelected = true;
                    }
                }
            }
            listAdapter.notifyDataSetChanged();
            updateViewForSelectCount();
        } else if (text_view_setting == v) {
            handleSubmit();
        }
    }
}
