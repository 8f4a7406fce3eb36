/*
 * Shows a read-only preview of a voucher campaign held in the Business passed under the "business"
 * extra, and publishes it on confirm. initViews fills every label from that object and caps the
 * shop list at three rows. onClick either toggles the list between three rows and all rows, or
 * starts publishing. publishCampaign sends the whole Business in an UpdateActivityInfoRequest
 * through RequestManager and covers the wait with a cancelable loading dialog. A ret of "0"
 * reports success, sets RESULT_OK and calls WoApplication.exitActivity; any other reply shows a
 * toast and keeps the screen open.
 */
package com.quasarel.simple.mantransaction.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.CampaignShopAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.UpdateActivityInfoRequest;
import com.quasarel.simple.dataservice.response.UpdateActivityInfoResponse;
import com.quasarel.simple.entity.Business;
import com.quasarel.simple.entity.ShopInfo;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.NoScroolListView;

import java.util.ArrayList;
import java.util.List;

//发布活动
public class PublishActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private Business mBusiness;
	private NoScroolListView mShopListView;
	/**
	 * The row count comes from setNum, not from the list size, and that is how the list collapses
	 * to three shops.
	 */
	private CampaignShopAdapter mAdapter;
	/**
	 * initViews replaces this with the Business's own shop list, so the toggle reads the same list
	 * the adapter shows.
	 */
	private List<ShopInfo> mlist = new ArrayList<ShopInfo>();
	private TextView mOtherShops;
	/**
	 * Holds at most one dialog; showLoading dismisses the previous one before it creates another.
	 */
	private LoadingDialog loading;

	/**
	 * Registered with WoApplication.addActivity. The confirm button publishes, and a successful
	 * publish calls WoApplication.exitActivity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		WoApplication.addActivity(this);
		mContext = this;
		initViews();
	}

	private void initViews() {
		// The extra is not checked, so the caller must pass a Business with its shop list, face
		// value, count and the fields read below already set.
		mBusiness = (Business) getIntent().getSerializableExtra("business");
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("创建营销活动");
		ImageView ivback = (ImageView) findViewById(R.id.btn_back);
		ivback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mOtherShops = (TextView) findViewById(R.id.campaign_othershops);
		mShopListView = (NoScroolListView) findViewById(R.id.shop_listview);
		TextView campaign_name = (TextView) findViewById(R.id.campaign_name);
		TextView tv_total_price = (TextView) findViewById(R.id.campaign_total);
		TextView voucher_money = (TextView) findViewById(R.id.voucher_money);
		TextView voucher_number = (TextView) findViewById(R.id.voucher_number);
		TextView tv_time = (TextView) findViewById(R.id.campaign_time);
		TextView tv_weixin_consume = (TextView) findViewById(R.id.text_weixin_consume);
		TextView tv_order_dole = (TextView) findViewById(R.id.text_order_dole);
		TextView tv_effective_voucher = (TextView) findViewById(R.id.text_effective_voucher);
		TextView tv_out_voucher = (TextView) findViewById(R.id.text_outof_voucher);
		TextView tv_weixin_pay = (TextView) findViewById(R.id.text_weixin_pay);
		TextView tv_order_make = (TextView) findViewById(R.id.text_order_make);
		Button btn_sure = (Button) findViewById(R.id.nextbtn);

		mlist = mBusiness.getShopinfo();
		mAdapter = new CampaignShopAdapter(mContext, mlist);
		mShopListView.setAdapter(mAdapter);
		// With more than three shops, only three rows show and the link counts the rest, e.g. 5
		// shops give "还有2个门店". Otherwise every shop shows and the link keeps its layout text.
		if (mlist.size() > 3) {
			mOtherShops.setText("还有" + (mlist.size() - 3) + "个门店");
			mAdapter.setNum(3);
		} else {
			mAdapter.setNum(mlist.size());
		}

		campaign_name.setText(mBusiness.getTitle());
		tv_time.setText(mBusiness.getStarttime() + "至" + mBusiness.getEndtime());

		SpanTextBuilder builder = SpanTextBuilder.newInstance();
		// The total value is face value times voucher count, both parsed as ints, e.g. "10" and
		// "50" give 500. A non-integer string makes Integer.valueOf throw NumberFormatException.
		int all_value = Integer.valueOf(mBusiness.getFacevalue()) * Integer.valueOf(mBusiness.getNum());
		builder.append(String.valueOf(all_value), Color.parseColor("#ff5a00"));
		builder.append("元");
		tv_total_price.setText(builder.create());

		SpanTextBuilder builder2 = SpanTextBuilder.newInstance();
		builder2.append(mBusiness.getFacevalue(), Color.parseColor("#ff5a00"));
		builder2.append("元");
		voucher_money.setText(builder2.create());
		voucher_number.setText(mBusiness.getNum() + "张");
		String isdolemore = mBusiness.getIsdolemore();
		String isusemore = mBusiness.getIsusemore();
		String forcevaliditytype = mBusiness.getForcevaliditytype();// 生效方式
		String forcestarttype = mBusiness.getForcestarttype();// 领取是否当日生效
		String expiresvaliditytype = mBusiness.getExpiresvaliditytype();// 有效期类型
		// Only "0" picks the one-per-order wording with "满". Any other value, null included, picks
		// the "每满" wording that allows several vouchers per order.
		if ("0".equals(isdolemore)) {
			tv_weixin_consume.setText("顾客微信扫描收款码消费满" + mBusiness.getDolemoney() + "元可领1张");
			tv_order_dole.setText("每个订单可领取1张");
		} else {
			tv_weixin_consume.setText("顾客微信扫描收款码消费每满" + mBusiness.getDolemoney() + "元可领1张");
			tv_order_dole.setText("每个订单可领取多张");
		}
		// forcevaliditytype 0绝对日 1领取日
		if ("0".equals(forcevaliditytype)) {
			tv_effective_voucher.setText("代金券生效时间" + mBusiness.getForcestarttime());
		} else {
			if ("0".equals(forcestarttype)) {// forcestarttype 0领取后次日生效
				tv_effective_voucher.setText("代金券领取后次日生效");
			} else {
				// forcestarttype 1领取后立即生效
				tv_effective_voucher.setText("代金券领取后即时生效");
			}
		}
		// expiresvaliditytype 0绝对日 1领取日
		if ("0".equals(expiresvaliditytype)) {
			// An expiry type of "0" shows the fixed end date; any other value shows the number of
			// days after claiming, taken from getExpiresendday.
			tv_out_voucher.setText("代金券有效期至" + mBusiness.getExpiresendtime());
		} else {
			tv_out_voucher.setText("代金券领取后" + mBusiness.getExpiresendday() + "天内有效");
		}
		// Follows the same rule as claiming, this time for spending: "0" means one voucher per
		// order, any other value means several.
		if ("0".equals(isusemore)) {
			tv_weixin_pay.setText("顾客微信扫描收款码支付满" + mBusiness.getUsemoney() + "元可用1张");
			tv_order_make.setText("每个订单可使用1张");
		} else {// 多张
			tv_weixin_pay.setText("顾客微信扫描收款码支付每满" + mBusiness.getUsemoney() + "元可用1张");
			tv_order_make.setText("每个订单可使用多张");
		}
		mOtherShops.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
	}

	private void showLoading() {
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
		loading = new LoadingDialog(this);
		loading.setCancelable(true);
		loading.show();
	}

	/**
	 * The field stays set; the next showLoading dismisses it again before replacing it.
	 */
	private void loadingDismiss() {
		if (loading != null) {
			loading.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.campaign_othershops) {
			if (mlist.size() > 3) {
				// Acts only when there are more than three shops. The link's own text holds the
				// state, "收起" meaning expanded, so a tap collapses the list back to three rows;
				// otherwise it expands to all shops and offers "收起".
				if (mOtherShops.getText().equals("收起")) {
					mOtherShops.setText("还有" + (mlist.size() - 3) + "个门店");
					mAdapter.setNum(3);
					mAdapter.notifyDataSetChanged();
				} else {
					mOtherShops.setText("收起");
					mAdapter.setNum(mlist.size());
					mAdapter.notifyDataSetChanged();
				}
			}
		} else if (id == R.id.nextbtn) {
			publishCampaign();
		}
	}

	private void publishCampaign() {
		showLoading();
		UpdateActivityInfoRequest request = new UpdateActivityInfoRequest(mContext);
		request.setBusiness(mBusiness);
		// Every response path first dismisses the loading dialog. A null response is reported as a
		// network error, and a ret other than "0" shows the server's text.
		RequestManager.getInstance().doRequest(mContext, request, new ResponseListener<UpdateActivityInfoResponse>() {
			@Override
			public void onResponse(UpdateActivityInfoResponse response) {
				loadingDismiss();
				if (response != null) {
					if ("0".equals(response.getRet())) {
						Toast.makeText(mContext, R.string.succcess_save_text, Toast.LENGTH_SHORT).show();
						setResult(Activity.RESULT_OK);
						WoApplication.exitActivity();
					} else {
						Toast.makeText(mContext, response.getTxt(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(mContext, R.string.neterror, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
