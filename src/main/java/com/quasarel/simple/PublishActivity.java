/*
 * Shows a read-only summary of a voucher campaign passed in the intent, and closes the flow when
 * the user publishes it. onCreate reads the Business extra, fills the shop list and the text
 * fields from its getters, and registers this activity as the click handler for the expand link
 * and the publish button. onClick then toggles how many shops the adapter shows. The activity is
 * added to WoApplication's activity list, so publishing can close it together with the others
 * registered there.
 */
package com.quasarel.simple;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.adapter.ShopInfoAdapter;
import com.quasarel.simple.entity.Business;
import com.quasarel.simple.entity.ShopInfo;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.NoScroolListView;

import java.util.ArrayList;
import java.util.List;

public class PublishActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private Business business;
	private NoScroolListView listView;
	private ShopInfoAdapter shopAdapter;
	/**
	 * Replaced in onCreate by the business's shop list. onClick uses the list's size to decide
	 * whether the expand link does anything.
	 */
	private List<ShopInfo> shopInfos = new ArrayList<ShopInfo>();
	private TextView expandText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.expandtext:
			if (shopInfos.size() > 3) {
				// The current label holds the toggle state. If it reads 收起, the full list is
				// showing and it collapses back to three; any other text expands to all shops.
				// With 5 shops, the collapsed label reads 还有2个门店.
				if (expandText.getText().equals("收起")) {
					expandText.setText("还有"+(shopInfos.size() - 3)+"个门店");
					shopAdapter.setShowCount(3);
					shopAdapter.notifyDataSetChanged();
				} else {
					expandText.setText("收起");
					shopAdapter.setShowCount(shopInfos.size());
					shopAdapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.publish:
			// Ends the flow through WoApplication rather than calling finish. The addActivity call
			// in onCreate puts this screen on that list too.
			WoApplication.finishAllActivities();
			break;
		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		WoApplication.addActivity(this);
		context = this;
		// The caller must put a Business under "business". It is dereferenced below without a null
		// check.
		business = (Business) getIntent().getSerializableExtra("business");
		((TextView)findViewById(R.id.title)).setText("创建营销活动");
		((ImageView)findViewById(R.id.backbutton)).setOnClickListener(new PublishBackListener(this));
		
		expandText = (TextView) findViewById(R.id.expandtext);
		listView = (NoScroolListView) findViewById(R.id.shop_info_list);
		
		TextView busiTitle = (TextView) findViewById(R.id.businesstitle); 
		TextView totalMoney = (TextView) findViewById(R.id.total_money);
		TextView faceValue = (TextView) findViewById(R.id.face_value);
		TextView num = (TextView) findViewById(R.id.number);
		TextView validTime = (TextView) findViewById(R.id.validtime);
		TextView ticketDesc = (TextView) findViewById(R.id.ticket_desc);
		TextView ticketLimit = (TextView) findViewById(R.id.ticket_limit);
		TextView forceStart = (TextView) findViewById(R.id.force_start);
		TextView expires = (TextView) findViewById(R.id.expires);
		TextView getDesc = (TextView) findViewById(R.id.get_desc);
		TextView getLimit = (TextView) findViewById(R.id.get_limit);
		Button publish = (Button) findViewById(R.id.publish);

		shopInfos = business.getShopinfo();

		shopAdapter = new ShopInfoAdapter(context, shopInfos);
		listView.setAdapter(shopAdapter);
		// Only lists longer than three start collapsed. With three or fewer, every shop is shown
		// and the expand label keeps its layout text.
		if(shopInfos.size()>3)
		{
			expandText.setText("还有"+(shopInfos.size() - 3)+"个门店");
			shopAdapter.setShowCount(3);
		}else
		{
			shopAdapter.setShowCount(shopInfos.size());
		}
	
		busiTitle.setText(business.getTitle());
		validTime.setText(business.getStarttime() + "至" + business.getEndtime());

		SpanTextBuilder spanBuilder = SpanTextBuilder.create();
		// Both strings must parse as integers, or Integer.valueOf throws NumberFormatException.
		// For example, face value "10" and count "20" give a total of 200, drawn in orange and
		// followed by 元.
		int total = Integer.valueOf(business.getFacevalue())
				* Integer.valueOf(business.getNum());
		spanBuilder.appendColored(String.valueOf(total), Color.parseColor("#ff5a00"));
		spanBuilder.append("元");
		totalMoney.setText(spanBuilder.build());

		SpanTextBuilder spanBuilder2 = SpanTextBuilder.create();
		spanBuilder2.appendColored(business.getFacevalue(), Color.parseColor("#ff5a00"));
		spanBuilder2.append("元");
		faceValue.setText(spanBuilder2.build());
		num.setText(business.getNum() + "张");

		String isdolemore = business.getIsdolemore();
		String isusemore = business.getIsusemore();
		String forcevaliditytype = business.getForcevaliditytype();
		String forcestarttype = business.getForcestarttype();
		String expiresvaliditytype = business.getExpiresvaliditytype();

		// "0".equals is null-safe, so a missing flag falls into the else branch and shows the
		// every-multiple, several-per-order rule.
		if ("0".equals(isdolemore)) {
			ticketDesc.setText("顾客微信扫描收款码消费满" + business.getDolemoney() + "元可领1张");
			ticketLimit.setText("每个订单可领取1张");
		} else {
			ticketDesc.setText("顾客微信扫描收款码消费每满" + business.getDolemoney() + "元可领1张");
			ticketLimit.setText("每个订单可领取多张");
		}

		// 生效时间类型，0：指定生效时间，1：根据领券时间
		if ("0".equals(forcevaliditytype)) {
			forceStart.setText("代金券生效时间" + business.getForcestarttime());
		} else {
			// 生效方式 0：次日生效 1：即时生效
			if ("0".equals(forcestarttype)) {
				forceStart.setText("代金券领取后次日生效");
			} else {
				forceStart.setText("代金券领取后即时生效");
			}
		}

		// 有效期类型，0：指定到期时间，1：根据领券时间
		if ("0".equals(expiresvaliditytype)) {
			expires.setText("代金券有效期至" + business.getExpiresendtime());
		} else {
			// With relative expiry, a day count after receipt is shown instead of an end date.
			expires.setText("代金券领取后" + business.getExpiresendday()+"天内有效");
		}

		
		// Follows the same pattern as the receiving rule: only "0" gives the one-per-order text.
		if ("0".equals(isusemore)) {
			getDesc.setText("顾客微信扫描收款码支付满" + business.getUsemoney()
					+ "元可用1张");
			getLimit.setText("每个订单可使用1张");
		} else {
			getDesc.setText("顾客微信扫描收款码支付每满" + business.getUsemoney()
					+ "元可用1张");
			getLimit.setText("每个订单可使用多张");
		}
		
		expandText.setOnClickListener(this);
		publish.setOnClickListener(this);
	}
}
