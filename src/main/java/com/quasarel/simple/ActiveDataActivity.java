/*
 * Shows the details screen for marketing activities, with an "ongoing" and an "ended" tab above a
 * paged list of orders. The list is backed by an adapter over a shared list of orders that starts
 * out empty. Tapping a tab shows that tab's content view, hides the other one and swaps the
 * highlight colour between the two tab labels.
 */
package com.quasarel.simple;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.ActiveDataAdapter;
import com.quasarel.simple.dataservice.response.GetRecentLyOrderResponse.OrderData;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.view.CustomListView;

import java.util.ArrayList;

public class ActiveDataActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backButton,rightButton;
	private TextView titleView;
	private CustomListView listView;
	private ActiveDataAdapter adapter;
	private ArrayList<OrderData> orders;
	
	private LinearLayout headerLayout;
	private TextView emptyText;
	private ImageView emptyImage;
	
	private RelativeLayout ongoingTab,endedTab;
	private TextView ongoingTabText,endedTabText;
	private View ongoingContent,endedContent;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_data);
        titleView = (TextView) findViewById(R.id.title_text);
        // Equal 66dp padding on both sides keeps the title centred while leaving room at each edge
        // of the title bar.
        titleView.setPadding(DensityUtils.dp2px(66), 0, DensityUtils.dp2px(66), 0);
        titleView.setText("营销活动详情");
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        rightButton = (ImageView) findViewById(R.id.title_right);
        rightButton.setOnClickListener(this);
        
        ongoingTab = (RelativeLayout) findViewById(R.id.ongoing_tab);
        endedTab = (RelativeLayout) findViewById(R.id.ended_tab);
        ongoingTab.setOnClickListener(this);
        endedTab.setOnClickListener(this);
        ongoingTabText = (TextView) findViewById(R.id.ongoing_tab_text);
        endedTabText = (TextView) findViewById(R.id.ended_tab_text);
        ongoingContent = findViewById(R.id.ongoing_content);
        endedContent = findViewById(R.id.ended_content);

        headerLayout = (LinearLayout) findViewById(R.id.header_layout);
        emptyText = (TextView) findViewById(R.id.empty_text);
        emptyImage = (ImageView) findViewById(R.id.empty_image);
        
        listView = (CustomListView) findViewById(R.id.active_list);
        // The page size and header layout are set on the custom list before the adapter is
        // attached.
        listView.pageSize = 20;
        listView.setHeaderLayout(headerLayout);
        // The header view is added before setAdapter, because older Android versions only accept
        // header views that are added before the adapter.
        listView.addHeaderView(getLayoutInflater().inflate(
                R.layout.active_data_header, null));
        // The adapter holds this same list instance, so later changes to orders show up after
        // notifyDataSetChanged on the adapter.
        orders = new ArrayList<OrderData>();
        adapter = new ActiveDataAdapter(this, orders);
        listView.setAdapter(adapter);
        
    }
	
    @Override
    protected void onResume() {
    	// Only forwards to the superclass and loads no data.
    	super.onResume();
    }

	@Override
	public void onClick(View v) {
		// Clicks are routed by comparing the clicked view with the stored view fields, so only
		// these registered views are handled.
		if(v == backButton){
			finish();
		} else if(v == rightButton){
			
		} else if(v == ongoingTab){
			ongoingContent.setVisibility(View.VISIBLE);
			endedContent.setVisibility(View.GONE);
			// Both tab branches swap the same pair of ARGB colours, one for the selected label and
			// one for the unselected label, so exactly one tab looks selected at a time.
			ongoingTabText.setTextColor(0xFFFF5900);
			endedTabText.setTextColor(0xFF161718);
		} else if(v == endedTab){
			ongoingContent.setVisibility(View.GONE);
			endedContent.setVisibility(View.VISIBLE);
			ongoingTabText.setTextColor(0xFF161718);
			endedTabText.setTextColor(0xFFFF5900);
		}
	}
}
