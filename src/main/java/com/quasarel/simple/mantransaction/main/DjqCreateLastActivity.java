/*
 * Shows a read-only preview of the coupon built in the earlier steps and submits it. The DjqInfo
 * arrives under the "item" extra. It fills the shop list, the total value, the face value, the
 * count, the campaign period and a coloured rules summary. Submitting sets the supplier id from
 * settings, sends the DjqInfo through SaveCouponRequest and RequestManager, and on ret "0" opens
 * DjqDisplayListActivity and finishes; otherwise it shows a toast.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.CampaignShopAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.SaveCouponRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.entity.DjqInfo;
import com.quasarel.simple.entity.ShopInfo;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.NoScroolListView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 代金券发布流程 -> 预览
 */
public class DjqCreateLastActivity extends DjqCreateStepActivity implements View.OnClickListener {
	/**
	 * Limits how many shops are listed inline. With five shops, three rows are given to the
	 * adapter and the label reads "还有2个门店".
	 */
	private static final int MAX_SHOP_SHOW_COUNT = 3;
	TextView mOtherShops;
	NoScroolListView mShopListView;
	List<ShopInfo> mlist = new ArrayList<ShopInfo>();
	CampaignShopAdapter mAdapter;
	DjqInfo djqInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_djq_create_last);
		initViews();
	}

	private void initViews() {
		// Precondition: the launching intent carries a DjqInfo under "item". Every field shown
		// below is read from this object.
		djqInfo = getIntent().getParcelableExtra("item");

		((TextView) findViewById(R.id.title)).setText("发布预览");
		((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mShopListView = (NoScroolListView) findViewById(R.id.shop_listview);
		mOtherShops = (TextView) findViewById(R.id.campaign_othershops);
		TextView campaign_name = (TextView) findViewById(R.id.campaign_name);
		TextView campaign_total = (TextView) findViewById(R.id.campaign_total);
		TextView voucher_money = (TextView) findViewById(R.id.voucher_money);
		TextView voucher_number = (TextView) findViewById(R.id.voucher_number);
		TextView campaign_time = (TextView) findViewById(R.id.campaign_time);
		TextView text_view_djq_rule = (TextView) findViewById(R.id.text_view_djq_rule);
		TextView text_view_submit = (TextView) findViewById(R.id.text_view_submit);

		// Clearing first means the list holds only this DjqInfo's shops. Each activity shop
		// becomes a ShopInfo whose value is the shop name.
		mlist.clear();
		if (djqInfo.getActivityshops() != null) {
			// 添加门店
			for (DjqInfo.ShopInfo item : djqInfo.getActivityshops()) {
				ShopInfo shopInfo = new ShopInfo();
				shopInfo.setValue(item.getShopname());
				mlist.add(shopInfo);
			}
		}

		mAdapter = new CampaignShopAdapter(context, mlist);
		// When more shops exist than the cap, the adapter gets the cap and the "more shops" label
		// shows the remainder. Otherwise the adapter gets the full size and the label is hidden.
		if (mlist.size() > MAX_SHOP_SHOW_COUNT) {
			mAdapter.setNum(MAX_SHOP_SHOW_COUNT);
			mOtherShops.setVisibility(View.VISIBLE);
			mOtherShops.setText(String.format("还有%s个门店", (mlist.size() - MAX_SHOP_SHOW_COUNT) + ""));
		} else {
			mAdapter.setNum(mlist.size());
			mOtherShops.setVisibility(View.GONE);
		}
		mShopListView.setAdapter(mAdapter);

		campaign_name.setText(djqInfo.getTitle());
		// Send type "0" uses the fixed count from getNum. Any other type uses the per-shop count
		// times the number of shops. For example, face value "5", shopnum "10" and 3 shops give 5
		// * 30 = 150, shown in orange followed by 元. Any exception is swallowed, so campaign_total
		// keeps its layout text.
		try {
			// 代金券总金额 = 面值*张数
			float faceValue = Tools.parseFloat(djqInfo.getFacevalue(), 0);
			int voucherNumber = 0;// 代金券张数
			if ("0".equals(djqInfo.getSendcouponstype())) {
				voucherNumber = Tools.parseInt(djqInfo.getNum(), 0);
			} else {
				voucherNumber = Tools.parseInt(djqInfo.getShopnum(), 0) * mlist.size();
			}
			SpanTextBuilder builder = SpanTextBuilder.newInstance();
			builder.append(Tools.formatFloat(faceValue * voucherNumber), Color.parseColor("#ff5a00"));
			builder.append("元");
			campaign_total.setText(builder.create());
		} catch (Exception e) {
		}
		SpanTextBuilder builder2 = SpanTextBuilder.newInstance();
		builder2.append(djqInfo.getFacevalue(), Color.parseColor("#ff5a00"));
		builder2.append("元");
		voucher_money.setText(builder2.create());
		// Uses the same count rule as the total above, so the displayed count and the total agree.
		if ("0".equals(djqInfo.getSendcouponstype())) {
			voucher_number.setText(djqInfo.getNum() + "张");
		} else {
			voucher_number.setText((Tools.parseInt(djqInfo.getShopnum(), 0) * mlist.size()) + "张");
		}
		campaign_time.setText(djqInfo.getStarttime() + "至" + djqInfo.getEndtime());
		// Each rule line is appended only when its fields are non-empty. The per-order line needs
		// both usemoney and isusemore; isusemore "0" renders as 1 and any other value as 多.
		try {
			// 给动态描述变色
			SpanTextBuilder builder3 = SpanTextBuilder.newInstance();

			if (!TextUtils.isEmpty(djqInfo.getDolemoney())) {
				builder3.append("窝窝扫码付金额满");
				builder3.append(djqInfo.getDolemoney(), Color.parseColor("#ff5a00"));
				builder3.append("元起送;\n");
			}
			if (!TextUtils.isEmpty(djqInfo.getUsemoney()) && !TextUtils.isEmpty(djqInfo.getIsusemore())) {
				builder3.append("单笔消费满");
				builder3.append(djqInfo.getUsemoney(), Color.parseColor("#ff5a00"));
				builder3.append("元可用，每个订单可用");
				if ("0".equals(djqInfo.getIsusemore())) {
					builder3.append("1", Color.parseColor("#ff5a00"));
				} else {
					builder3.append("多", Color.parseColor("#ff5a00"));
				}
				builder3.append("张;\n");
			}
			String summary = "";
			// Expiry type "0" prints the fixed start and end times. Any other type prints the
			// start mode ("0" is next day, otherwise immediate) followed by the day count.
			if ("0".equals(djqInfo.getExpiresvaliditytype())) {
				// 固定时间类型
				summary = String.format("%s至%s有效,",
						djqInfo.getForcestarttime(), djqInfo.getExpiresendtime());
			} else {
				// 有效天数类型
				// "0" | 其他 => 次日生效, 立即生效
				summary = String.format("%s,发券%s有效,",
						("0".equals(djqInfo.getForcestarttype()) ? "次日生效" : "立即生效"), djqInfo.getExpiresendday());
			}
			// "1" => 限发券店使用;
			// 其他 => 参加活动店通用
			if ("1".equals(djqInfo.getUsescope())) {
				summary += "限发券店使用" + ";\n";
			} else {
				summary += "参加活动店通用" + ";\n";
			}
			builder3.append(summary);
			if (!TextUtils.isEmpty(djqInfo.getRemark())) {// 备注
				builder3.append(djqInfo.getRemark() + ";\n");
			}

			// 设置行间距
			text_view_djq_rule.setLineSpacing(0, 1.8f);

			text_view_djq_rule.setText(builder3.create());
		} catch (Exception e) {
		}

		// 注册事件
		mOtherShops.setOnClickListener(this);
		// The same listener serves both views; onClick tells them apart by view id.
		text_view_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.campaign_othershops) {
			// The full list opens only when some shops were hidden. DjqShowShopListActivity
			// receives every shop name, not just the hidden ones, under "list".
			if (mlist.size() > MAX_SHOP_SHOW_COUNT) {
				Intent intent = new Intent(context, DjqShowShopListActivity.class);
				ArrayList<String> arrayList = new ArrayList<String>();
				for (ShopInfo info : mlist) {
					arrayList.add(info.getValue());
				}
				intent.putStringArrayListExtra("list", arrayList);
				startActivity(intent);
			}
		} else if (id == R.id.text_view_submit) {
			publishCampaign();// 最后提交
		}

	}

	// 发布代金券
	private void publishCampaign() {
		showLoadDialog();

		// The supplier id comes from shared settings, with an empty string when it is not stored,
		// and is written onto djqInfo just before sending.
		djqInfo.setSupplierid(settings.getString("prefs_str_supplierid", ""));

		SaveCouponRequest request = new SaveCouponRequest(context);
		request.setBusiness(djqInfo);
		RequestManager.getInstance().doRequest(context, request, new ResponseListener<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse response) {
				loadDialogDismiss();
				// A null response is reported as a network error. A non-"0" ret shows the server's
				// text instead.
				if (response != null) {
					if ("0".equals(response.getRet())) {
						Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();

						Intent intent = new Intent(context, DjqDisplayListActivity.class);
						startActivity(intent);

						finish();
					} else {
						Toast.makeText(context, response.getTxt(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, R.string.neterror, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
