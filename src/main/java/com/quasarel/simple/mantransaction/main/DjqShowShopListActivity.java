/*
 * Shows a read-only list of activity shop names passed in as a string list under "list", with the
 * total count above it. onCreate copies the names into listData, which backs the inner
 * ArrayAdapter. The adapter inflates one row layout per item and writes the name into its title
 * view. A missing extra gives an empty list and a count of 0.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.core.R;

import java.util.ArrayList;
import java.util.List;

public class DjqShowShopListActivity extends BaseActivity {
    TextView text_view_select_count;
    ListView list_view;


    List<String> listData;
    DjqShopListAdapter listAdapter;

    ArrayList<String> listShopNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_djq_shop_list);
        Intent intent = getIntent();
        if (intent != null) {
            listShopNames = intent.getStringArrayListExtra("list");
        }
        initActionBar();
        text_view_select_count = (TextView) findViewById(R.id.text_view_select_count);
        list_view = (ListView) findViewById(R.id.listview);
        listData = new ArrayList<>();
        if (listShopNames != null) {
            // Copies into a separate list so the adapter never holds the intent's list itself.
            listData.addAll(listShopNames);
        }
        listAdapter = new DjqShopListAdapter(this, listData);
        list_view.setAdapter(listAdapter);
        // The count is set once from the copied list, so it shows 0 when no names were passed.
        text_view_select_count.setText("活动门店数: " + listData.size());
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
        title.setText("活动门店");
    }


    public class DjqShopListAdapter extends ArrayAdapter<String> {
        Context context;
        LayoutInflater layoutInflater;


        public DjqShopListAdapter(Context context, List<String> listData) {
            // Resource id 0 is passed because getView below inflates its own layout and never uses
            // ArrayAdapter's default view.
            super(context, 0, listData);
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView supplies one and inflates a new one only
            // otherwise; the title is rewritten each time, so reused rows show the right name.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.list_item_djq_shop, parent, false);
            }
            String shopName = getItem(position);
            TextView text_view_title = (TextView) convertView.findViewById(R.id.text_view_title);
            text_view_title.setText(shopName);
            return convertView;
        }
    }
}
