/*
 * Lists the shops passed in through the "list" Intent extra and shows how many there are in a
 * summary line with the count colored. It sends no requests, and taps on the rows are ignored. The
 * shops are copied into selectedShops, which backs SelectedShopAdapter, and the count is written
 * once in onCreate.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.adapter.SelectedShopAdapter;
import com.quasarel.simple.entity.SettlementAccountListItem;
import com.quasarel.simple.utils.SpanTextBuilder;

import java.util.ArrayList;
import java.util.List;

public class ShopNameSelectedActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    // UI
    /** 已选门店数量 */
    TextView summaryView;
    /** 已选择门店列表 */
    ListView listView;
    
    // Data
    /** 已选门店数据 */
    List<SettlementAccountListItem> selectedShops;
    /** 已选门店列表Adapter */
    SelectedShopAdapter adapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj_settle_shops_selected);
        
        ImageView backButton = (ImageView) findViewById(R.id.iv_back_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new SelectedShopBackListener(this));
        
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("已选择门店");
        
        summaryView = (TextView) findViewById(R.id.tv_summary);
        listView = (ListView) findViewById(R.id.lv_accounts);
        selectedShops = new ArrayList<SettlementAccountListItem>();
        
        // 补充数据
        Intent data = getIntent();
        @SuppressWarnings("unchecked")
        ArrayList<SettlementAccountListItem> temp = data.getParcelableArrayListExtra("list");
        // A missing extra leaves selectedShops empty instead of failing, so the screen shows an
        // empty list.
        if (null != temp) {
            selectedShops.addAll(temp);
        }
        adapter = new SelectedShopAdapter(this, selectedShops);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        
        SpanTextBuilder stb = SpanTextBuilder.create();
        stb.append("已选择");
        // When the extra is present this equals the list size; for example, 3 shops put the digit
        // 3 in orange between the two text pieces. Without the extra the count is 0, which also
        // matches the empty list.
        int statedArrivalCount = (null != temp) ? selectedShops.size() : 0;
        stb.appendColored(statedArrivalCount + "", Color.parseColor("#ff5a00"));
        stb.append("个门店");
        summaryView.setText(stb.build());
    }
    
    /**
     * Rows are for display only, so a tap changes neither the data nor the selection.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 不响应ListView Item点击事件
    }
}
