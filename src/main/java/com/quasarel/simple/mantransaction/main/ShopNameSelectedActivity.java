/*
 * Shows a read-only list of shops passed in through the parcelable "list" extra, with a header
 * line giving how many were selected. The data comes only from the intent, and nothing is loaded
 * over the network.
 */
package com.quasarel.simple.mantransaction.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.adapter.ShopNameSelectedAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.SettlementAccountListItem;
import com.quasarel.simple.utils.SpanTextBuilder;

import java.util.ArrayList;
import java.util.List;

public class ShopNameSelectedActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    TextView text_view_count;
    ListView list_view;
    List<SettlementAccountListItem> listData;
    ShopNameSelectedAdapter listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_name_selected);

        initActionBar();

        text_view_count = (TextView) findViewById(R.id.text_view_count);
        list_view = (ListView) findViewById(R.id.listview);
        listData = new ArrayList<>();
        // The extra may be missing, in which case the screen shows an empty list.
        ArrayList<SettlementAccountListItem> listSelected = getIntent().getParcelableArrayListExtra("list");
        if(listSelected != null){
            listData.addAll(listSelected);
        }

        listAdapter = new ShopNameSelectedAdapter(this, listData);
        list_view.setAdapter(listAdapter);
        list_view.setOnItemClickListener(this);

        SpanTextBuilder spanText = SpanTextBuilder.newInstance();
        spanText.append("已选择");
        // Only the number is orange; with three shops the header reads "已选择3个门店", and with no
        // extra it shows 0.
        spanText.append(listSelected!=null?""+listData.size():"0", Color.parseColor("#ff5a00"));
        spanText.append("个门店");
        text_view_count.setText(spanText.create());
    }

    private void initActionBar() {
        ImageView btnLeft = (ImageView) findViewById(R.id.btn_back);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("已选择门店");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
