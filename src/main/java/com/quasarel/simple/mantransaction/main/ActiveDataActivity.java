/*
 * Shows the marketing activity details screen: a title bar, a two-tab switcher and a
 * CustomListView with an inflated header, backed by an ActiveDataListAdapter over orderDatas,
 * which starts empty. onCreate binds every view and routes all clicks to this activity. onClick
 * then finishes on back, or moves the focus bar and the accent text color to whichever tab was
 * tapped. Tab clicks change only these indicators; they do not touch the list or the adapter.
 */
package com.quasarel.simple.mantransaction.main;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.ActiveDataListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetRecentLyOrderResponse.OrderData;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.view.CustomListView;

import java.util.ArrayList;

public class ActiveDataActivity extends BaseActivity implements OnClickListener {

	/** 返回 */
	private ImageView btn_back;
	/** 标题 */
	private TextView title;
	private View leftFocus;
	private TextView leftText;
	private RelativeLayout leftLayout;
	private View rightFocus;
	private RelativeLayout rightLayout;
	private TextView rightText;
	/** 相应按钮 */
	private ImageView btn_right;
	/** List */
	private CustomListView listview;
	/** 数据 list */
	private ArrayList<OrderData> orderDatas;
	private ActiveDataListAdapter adapter;
	/** nolist */
	private LinearLayout noList;
	private TextView noListInfo;
	private ImageView noListImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_active_data);
		title = (TextView) findViewById(R.id.title);
		// Equal 66dp padding on both sides keeps the centered title symmetric and narrows its text
		// area on each side.
		title.setPadding(Config.dip2px(66), 0,
				Config.dip2px(66), 0);
		title.setText("营销活动详情");
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_right = (ImageView) findViewById(R.id.btn_right);
		btn_right.setOnClickListener(this);
		leftLayout = (RelativeLayout) findViewById(R.id.left_item);
		rightLayout = (RelativeLayout) findViewById(R.id.right_item);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		leftText = (TextView) findViewById(R.id.left_item_text);
		rightText = (TextView) findViewById(R.id.right_item_text);
		leftFocus = (View) findViewById(R.id.left_item_focus);
		rightFocus = (View) findViewById(R.id.right_item_focus);

		noList = (LinearLayout) findViewById(R.id.noList);
		noListInfo = (TextView) findViewById(R.id.nolistinfo);
		noListImage = (ImageView) findViewById(R.id.nolistimage);
		listview = (CustomListView) findViewById(R.id.listview);
		listview.diffTop = 20;
		listview.setNolist(noList);
		// The header is added before setAdapter, which older ListView versions require; otherwise
		// adding it would throw.
		listview.addHeaderView(getListHeaderView());
		orderDatas = new ArrayList<OrderData>();
		adapter = new ActiveDataListAdapter(this, orderDatas);
		listview.setAdapter(adapter);

	}
	
	
	private View getListHeaderView() {
		// Inflating with a null parent means the header's root layout params from XML are not
		// applied.
		View view = getLayoutInflater().inflate(R.layout.active_data_head, null);
		return view;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		if (v == btn_back) {
			this.finish();
		} else if (v == btn_right) {

		} else if (v == leftLayout) {
			// Left tab selected: only its focus bar is shown and the two text colors swap; the
			// right-tab branch below mirrors this exactly.
			leftFocus.setVisibility(View.VISIBLE);
			rightFocus.setVisibility(View.GONE);
			leftText.setTextColor(0xffff5900);
			rightText.setTextColor(0xff161718);
		} else if (v == rightLayout) {
			leftFocus.setVisibility(View.GONE);
			rightFocus.setVisibility(View.VISIBLE);
			leftText.setTextColor(0xff161718);
			rightText.setTextColor(0xffff5900);
		}
	}
}
