/*
 * Shows the coupon-enrolment shop list for one search keyword and lets the user pick shops to hand
 * back. The time range and keyword arrive as launch extras, and a missing keyword closes the
 * screen at once. Each request rebuilds listData in place: shops whose issel is not "1" come
 * first, then the rest, each wrapped in a StateItem. Row taps and the select-all button flip
 * isSelected only on rows the adapter reports as selectable. Every such change is followed by
 * notifyDataSetChanged and updateViewForSelectCount, which keeps the count label and the submit
 * button in step. Submitting stores the chosen shops in MyAppCache and finishes.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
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

/**
 * 搜索店家优惠券报名-商家列表界面
 */
public class SearchDjqShopListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    EditText edit_text_search;
    TextView text_view_cancel;
    /**
     * Shop-name filter sent with every request; it starts as the launch extra and is replaced only
     * by a non-empty entry from the search box.
     */
    String keyword;
    LinearLayout layout_content_empty;

    /**
     * Owned here and shared with listAdapter by reference, so it is always cleared and refilled in
     * place, never reassigned; the selection state of each row lives in its StateItem.
     */
    List<StateItem> listData;
    DjqSelectShopListAdapter listAdapter;
    ListView list_view;
    TextView text_view_select_all;
    TextView text_view_selected_count;
    TextView text_view_setting;
    /**
     * Passed unchanged into every request; both stay null when the launch intent carries no such
     * extras.
     */
    String strBegintime;
    String strEndtime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_djq_shop_list);

        // 获取参数
        Intent intent = getIntent();
        if (intent != null) {
            strBegintime = intent.getStringExtra("starttime");
            strEndtime = intent.getStringExtra("endtime");
            keyword = intent.getStringExtra("keyword");
        }
        // Nothing can be searched without a keyword, so the screen closes before any view is
        // wired; the return matters because finish() does not stop the rest of onCreate from
        // running.
        if (TextUtils.isEmpty(keyword)) {
            finish();
            return;
        }

        // 获取控件实例
        edit_text_search = (EditText) findViewById(R.id.edit_text_search);
        text_view_cancel = (TextView) findViewById(R.id.text_view_cancel);
        layout_content_empty = (LinearLayout) findViewById(R.id.layout_content_empty);
        text_view_select_all = (TextView) findViewById(R.id.text_view_select_all);
        text_view_selected_count = (TextView) findViewById(R.id.text_view_selected_count);
        text_view_setting = (TextView) findViewById(R.id.text_view_setting);
        list_view = (ListView) findViewById(R.id.listview);

        // 注册监听器
        text_view_select_all.setOnClickListener(this);
        text_view_setting.setBackgroundDrawable(Tools.getCornerColorDrawable(this,
                Color.parseColor("#ff7300"), 2));
        text_view_setting.setOnClickListener(this);

        // 初始化列表
        listData = new ArrayList<StateItem>();
        listAdapter = new DjqSelectShopListAdapter(this, listData);
        list_view.setAdapter(listAdapter);
        list_view.setOnItemClickListener(this);
        // The list is still empty here, so the count is 0 and this call repaints the submit button
        // grey and disables it, overriding the orange set just above.
        updateViewForSelectCount();

        // 初始化搜索框
        edit_text_search.setText(keyword);
        edit_text_search.setHint("输入门店名称");
        edit_text_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the enter key, and IME_ACTION_SEARCH covers the keyboard's
                // search action; an empty box sends nothing, yet the event is still consumed by
                // returning true.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = edit_text_search.getText().toString();
                    if (!TextUtils.isEmpty(s)) {
                        keyword = s;
                        performRequest();
                    }
                }
                return true;
            }
        });
        edit_text_search.setBackgroundDrawable(Tools.getCornerColorDrawable(this,
                Color.parseColor("#ffffff"), 2));
        text_view_cancel.setOnClickListener(this);

        // 初始化数据
        performRequest();
    }

    /**
     * 执行请求
     */
    private void performRequest() {
        // Every call reloads the whole list through handleResponse, so a new keyword replaces the
        // previous results and their selections; the supplier id comes from preferences and
        // defaults to an empty string.
        GetCouponShopListRequest req = new GetCouponShopListRequest(this);
        req.setStarttime(strBegintime);
        req.setEndtime(strEndtime);
        req.setShopname(keyword);
        req.setSupplierid(settings.getString("prefs_str_supplierid", ""));
        RequestManager.getInstance().doRequest(context, req,
                new ResponseListener<GetCouponShopListResponse>() {
                    @Override
                    public void onResponse(GetCouponShopListResponse response) {
                        handleResponse(response);
                    }
                });
    }

    /**
     * 对门店列表进行重新排序，待选择的显示在前面，已报名的显示在后面。
     * 
     * @param listData
     */
    private List<GetCouponShopListResponse.ActivityShop> resortShopList(
            List<GetCouponShopListResponse.ActivityShop> listData) {
        // A stable split into two groups, so server order is kept within each group; for issel
        // values 1,0,1,0 on shops A,B,C,D the result is B,D,A,C, and a null input gives an empty
        // list.
        List<GetCouponShopListResponse.ActivityShop> listResult = new ArrayList<GetCouponShopListResponse.ActivityShop>();
        List<GetCouponShopListResponse.ActivityShop> listNormal = new ArrayList<GetCouponShopListResponse.ActivityShop>();
        List<GetCouponShopListResponse.ActivityShop> listChecked = new ArrayList<GetCouponShopListResponse.ActivityShop>();
        if (listData != null) {
            for (GetCouponShopListResponse.ActivityShop item : listData) {
                if (!"1".equals(item.getIssel())) {
                    listNormal.add(item);
                } else {
                    listChecked.add(item);
                }
            }
        }
        listResult.addAll(listNormal);
        listResult.addAll(listChecked);
        return listResult;
    }

    private void handleResponse(GetCouponShopListResponse response) {
        loadDialogDismiss();
        // The list is cleared before the response is checked, so a null or failed response leaves
        // an empty list, and the empty layout then shows alongside the toast.
        listData.clear();
        if (response != null) {
            // Only ret "0" counts as success; otherwise the server's txt is shown, falling back to
            // the generic network-error string when txt is empty.
            if ("0".equals(response.getRet())) {
                if (response.getBusiness() != null && response.getBusiness().getData() != null) {
                    // 对数据进行整理
                    List<GetCouponShopListResponse.ActivityShop> listShop = resortShopList(response.getBusiness().getData());
                    // 根据ActivityShop得到所有StateItem
                    for (GetCouponShopListResponse.ActivityShop activityShop : listShop) {
                        listData.add(new StateItem(activityShop));
                    }
                }
            } else {
                String desc = response.getTxt();
                if (TextUtils.isEmpty(desc)) {
                    desc = getString(R.string.str_netError);
                }
                Tools.toast(context, desc);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }
        listAdapter.notifyDataSetChanged();
        updateViewForSelectCount();

        // 显示或隐藏EmptyView
        showEmptyLayoutIfNeeded();
    }

    /**
     * Counts only rows that are both flagged and selectable, so a flag left on a row the adapter
     * refuses is ignored here and in handleSubmit; for example, three flagged rows with one not
     * selectable show 已选择2个.
     */
    public void updateViewForSelectCount() {
        int count = 0;
        for (int i = 0; i < listData.size(); i++) {
            StateItem stateItem = listData.get(i);
            if (stateItem.isSelected && listAdapter.canSelect(i)) {
                count++;
            }
        }
        text_view_selected_count.setText("已选择" + count + "个");

        // Both the listener and the clickable flag are switched, so the grey button neither reacts
        // nor consumes taps, and the orange one routes back to onClick.
        if (count > 0) {
            text_view_setting.setBackgroundDrawable(Tools.getCornerColorDrawable(this,
                    Color.parseColor("#ff7300"), 2));
            text_view_setting.setClickable(true);
            text_view_setting.setOnClickListener(this);
        } else {
            text_view_setting.setBackgroundDrawable(Tools.getCornerColorDrawable(this,
                    Color.parseColor("#e6e6e6"), 2));
            text_view_setting.setOnClickListener(null);
            text_view_setting.setClickable(false);
        }
    }

    public void handleSubmit() {
        ArrayList<GetCouponShopListResponse.ActivityShop> listSelectedShop = new ArrayList<GetCouponShopListResponse.ActivityShop>();
        for (int i = 0; i < listData.size(); i++) {
            StateItem stateItem = listData.get(i);
            // Same filter as the count, so what is submitted always matches the number shown; the
            // cast holds because handleResponse builds every StateItem from an ActivityShop.
            if (stateItem.isSelected && listAdapter.canSelect(i)) {
                listSelectedShop.add((GetCouponShopListResponse.ActivityShop) stateItem.item);
            }
        }
        // With nothing selected, nothing is stored and the screen stays open; the disabled button
        // normally prevents reaching this point.
        if (listSelectedShop.size() <= 0) {
            return;
        }

        // 记录选择的门店列表，并关闭当前页面
        MyAppCache.from(context).setDjqShopsSelected(listSelectedShop);
        finish();
    }

    /**
     * 显示空
     */
    private void showEmptyLayoutIfNeeded() {
        if (listData.size() > 0) {
            list_view.setVisibility(View.VISIBLE);
            layout_content_empty.setVisibility(View.GONE);
        } else {
            list_view.setVisibility(View.GONE);
            layout_content_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions count header views first, so they are subtracted; taps on headers give
        // a negative index and taps past the data give an index past the end, and both are
        // ignored.
        int dataPos = position - list_view.getHeaderViewsCount();
        if (dataPos < 0 || dataPos >= listData.size()) {
            return;
        }

        // 切换选择状态
        if (listAdapter.canSelect(dataPos)) {
            StateItem stateItem = listData.get(dataPos);
            stateItem.isSelected = !stateItem.isSelected;
            listAdapter.notifyDataSetChanged();
            updateViewForSelectCount();
        }
    }

    @Override
    public void onClick(View v) {
        // 取消
        if (text_view_cancel == v) {
            finish();
            return;
        }

        // 全选
        if (text_view_select_all == v) {
            // 执行操作前，判断列表中是否所有的都已选择
            boolean selectedAll = true;
            for (int i = 0; i < listData.size(); i++) {
                StateItem item = listData.get(i);
                if (!item.isSelected && listAdapter.canSelect(i)) {
                    selectedAll = false;
                    break;
                }
            }

            if (selectedAll) {
                // 如果当前列表所有的门店都已选择，则取消所有的选择
                for (int i = 0; i < listData.size(); i++) {
                    StateItem item = listData.get(i);
                    if (listAdapter.canSelect(i)) {
                        item.isSelected = false;
                    }
                }
            } else {
                // 否则，选择所有
                for (int i = 0; i < listData.size(); i++) {
                    StateItem item = listData.get(i);
                    if (listAdapter.canSelect(i)) {
                        item.isSelected = true;
                    }
                }
            }

            // 重置列表
            listAdapter.notifyDataSetChanged();
            updateViewForSelectCount();
        }

        // 完成设置
        if (text_view_setting == v) {
            handleSubmit();
        }
    }
}
