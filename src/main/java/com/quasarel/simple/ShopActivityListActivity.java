/*
 * Shows the shop campaign screen, with a title, a back button, a campaign entry row and a campaign
 * list. Tapping the entry row opens CampaignActivity with type "1".
 */
package com.quasarel.simple;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.view.CustomListView;

public class ShopActivityListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	RelativeLayout campaignEntry;
	CustomListView campaignList;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent date) {

	}

	@Override
	public void onClick(View v) {
		// The comparison is by identity, and the entry row is the only view this activity
		// registers with itself as the click listener.
		if (campaignEntry == v) {
			Intent intent = new Intent(context, CampaignActivity.class);
			intent.putExtra("type", "1");
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_activity_list);
		ImageView btnBack = (ImageView) findViewById(R.id.iv_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new ShopActivityListBackListener(this));
		((TextView) findViewById(R.id.tv_title)).setText("门店营销活动");
		campaignEntry = (RelativeLayout) findViewById(R.id.rl_campaign_entry);
		campaignList = (CustomListView) findViewById(R.id.lv_campaign);
		campaignEntry.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracting the list's header rows turns the tapped row into a data index. For example,
		// with one header, a tap at row 3 becomes 2.
		position -= campaignList.getHeaderViewsCount();
	}

}
