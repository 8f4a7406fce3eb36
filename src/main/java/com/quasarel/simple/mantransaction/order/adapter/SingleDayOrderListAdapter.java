/*
 * Binds each order of a single day to a pinned_child row, reading the items and their count from a
 * SingleDayOrderListAdapterInterface instead of holding a list itself. getView reuses rows through
 * a ChildViewHolder stored as the view's tag and fills in the texts and amounts. It shows the
 * verify buttons according to a stored preference and the item's check flag, and picks text colors
 * and a payment icon from the order status and pay type. The context must be an Activity for
 * inflating and a BaseActivity for the checkout call made from the unverified button.
 */
package com.quasarel.simple.mantransaction.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.order.response.GetsumordsidayResponse;
import com.quasarel.simple.utils.Config;

/**
 * 单天订单列表适配器
 */
public class SingleDayOrderListAdapter extends BaseAdapter {
	public static final String tag = "SingleDayOrderListAdapter";

	private Context currContext;
	private SingleDayOrderListAdapterInterface commListAdapterInterface;
	/**
	 * This preference is read again on every getView, so a change to prefs_str_ischeck takes
	 * effect the next time rows are drawn.
	 */
	private SharedPreferences settings;
	
	public SingleDayOrderListAdapter(Context context,
			SingleDayOrderListAdapterInterface listAdapter) {
		
		currContext = context;
		commListAdapterInterface = listAdapter;

		settings = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
		
	}

	@Override
	public int getCount() {
		// With no interface the list reports zero rows, so getView is not asked for any position.
		if (commListAdapterInterface != null) {
			return commListAdapterInterface.getSingleDayOrderItemsCount();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return commListAdapterInterface.getSingleDayOrderItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they change whenever the item order changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater factory = ((Activity)currContext).getLayoutInflater();
		ChildViewHolder childHolder = new ChildViewHolder();
		// A recycled row already carries its holder in the tag, so the lookups below run only for
		// freshly inflated rows.
		if (convertView != null) {
			childHolder = (ChildViewHolder) convertView.getTag();
		} else {
			// Inflated with a null parent, so the layout root's own layout parameters are not
			// applied by the list.
			convertView = factory.inflate(R.layout.pinned_child,null);
			childHolder.confirmcode = (TextView) convertView.findViewById(R.id.confirmcode);
			childHolder.confirmcodeTag = (TextView) convertView.findViewById(R.id.confirmcode_tag);
			childHolder.isusedrate = (TextView) convertView.findViewById(R.id.isusedrate);
			childHolder.orderstatusdesc = (TextView) convertView.findViewById(R.id.orderstatusdesc);
			childHolder.paytype = (ImageView) convertView.findViewById(R.id.paytype);
			childHolder.opttime = (TextView) convertView.findViewById(R.id.opttime);
			childHolder.orderamount = (TextView) convertView.findViewById(R.id.orderamount);
			childHolder.orderamountTag = (TextView) convertView.findViewById(R.id.orderamount_tag);
			childHolder.receivedamount = (TextView) convertView.findViewById(R.id.receivedamount);
			childHolder.receivedamountTag = (TextView) convertView.findViewById(R.id.receivedamount_tag);
			childHolder.noVerify = (TextView) convertView.findViewById(R.id.bt_no_verify);
			childHolder.yesVerify = (TextView) convertView.findViewById(R.id.bt_yes_verify);

			childHolder.deals = (TextView) convertView.findViewById(R.id.deals);
			childHolder.discount = (TextView) convertView.findViewById(R.id.discount);

			// tag
			convertView.setTag(childHolder);
		}


		// background
		if (position % 2 == 0) {
			convertView.setBackgroundColor(0xffeeeeee);
		} else {
			convertView.setBackgroundColor(0xfff4f4f4);
		}

		final GetsumordsidayResponse.ItemData data = commListAdapterInterface.getSingleDayOrderItem(position);

		childHolder.confirmcode.setText(data.getConfirmcode());
		// isusedrate is shown for every value except "0".
		if(data.getIsusedrate().equals("0")){
			childHolder.isusedrate.setVisibility(View.GONE);
		} else {
			childHolder.isusedrate.setVisibility(View.VISIBLE);
		}
		childHolder.orderstatusdesc.setText(data.getOrderstatusdesc());
		childHolder.opttime.setText(data.getOpttime());
		// Amounts are the raw response strings with a ￥ prefix; deals shows the discount amount
		// and discount shows the prepaid amount.
		childHolder.orderamount.setText("￥"+data.getOrderamount());
		childHolder.receivedamount.setText("￥"+data.getReceivedamount());
		childHolder.deals.setText("￥"+data.getDiscountamount());
		childHolder.discount.setText("￥"+data.getPrepaidamount());


		final TextView  yesBt = childHolder.yesVerify;
		final TextView noBt = childHolder.noVerify;

		String ischeckPref = settings.getString("prefs_str_ischeck","1");

		// Both buttons are hidden when the preference is not "1" (the default when unset) or the
		// item has no check flag. Otherwise a flag of "0" shows the unverified button and "1"
		// shows the verified one.
		if(data.getIscheck()!=null && ischeckPref.equals("1")){
			if("0".equals(data.getIscheck())){
				childHolder.noVerify.setVisibility(View.VISIBLE);
				// The listener is set on each bind so it refers to this row's order; the order id
				// and both of this row's buttons are passed to ordercheckout.
				childHolder.noVerify.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((BaseActivity) currContext).ordercheckout(data.getOrderid(), yesBt, noBt);
					}

				});
				childHolder.yesVerify.setVisibility(View.GONE);
			}else if("1".equals( data.getIscheck())){
				childHolder.noVerify.setVisibility(View.GONE);
				childHolder.yesVerify.setVisibility(View.VISIBLE);
			}
		}else{
			childHolder.noVerify.setVisibility(View.GONE);
			childHolder.yesVerify.setVisibility(View.GONE);
		}


		// Status "14" gets grey text and the light icons, and any other status the darker palette.
		// With status "14", a null pay type falls through to yue_light because the comparisons are
		// made on the literals.
		if(data.getOrderstatus().equals("14")){
			childHolder.confirmcodeTag.setTextColor(0xffacacac);
			childHolder.confirmcode.setTextColor(0xffacacac);
			childHolder.isusedrate.setTextColor(0xffacacac);
			childHolder.orderstatusdesc.setTextColor(0xffacacac);
			if("1".equals(data.getPaytype())){
				childHolder.paytype.setImageResource(R.drawable.wx_light);
			} else if("2".equals(data.getPaytype())){
				childHolder.paytype.setImageResource(R.drawable.zfb_light);
			} else if("4".equals(data.getPaytype())){
				childHolder.paytype.setImageResource(R.drawable.yun_shan_fu_light);
			} else {
				childHolder.paytype.setImageResource(R.drawable.yue_light);
			}
			childHolder.opttime.setTextColor(0xffacacac);
			childHolder.orderamountTag.setTextColor(0xffacacac);
			childHolder.orderamount.setTextColor(0xffacacac);
			childHolder.receivedamountTag.setTextColor(0xffacacac);
			childHolder.receivedamount.setTextColor(0xffacacac);
			childHolder.yesVerify.setTextColor(0xffacacac);
		} else {
			childHolder.confirmcodeTag.setTextColor(0xff646464);
			childHolder.confirmcode.setTextColor(0xff161718);
			childHolder.isusedrate.setTextColor(0xffffffff);
			childHolder.orderstatusdesc.setTextColor(0xff84410a);
			Config.Log(tag, "*******data.getPaytype = " + data.getPaytype());
			// In this branch a null paytype falls back to the dark balance
			// icon.
			if(data.getPaytype()==null) {
				childHolder.paytype.setImageResource(R.drawable.yue_dark);
			} else if(data.getPaytype().equals("1")){// 微信
				childHolder.paytype.setImageResource(R.drawable.wx_light);
			} else if(data.getPaytype().equals("2")){// 支付宝
				childHolder.paytype.setImageResource(R.drawable.zfb_light);
			} else if(data.getPaytype().equals("4")){// 云闪付
				childHolder.paytype.setImageResource(R.drawable.yun_shan_fu_light);
			} else {// 余额
				childHolder.paytype.setImageResource(R.drawable.yue_light);
			}
			childHolder.opttime.setTextColor(0xff646464);
			childHolder.orderamountTag.setTextColor(0xff646464);
			childHolder.orderamount.setTextColor(0xff646464);
			childHolder.receivedamountTag.setTextColor(0xff646464);
			childHolder.receivedamount.setTextColor(0xff646464);
			childHolder.yesVerify.setTextColor(0xff646464);
			childHolder.deals.setTextColor(0xff646464);
			childHolder.discount.setTextColor(0xff646464);
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so a recycled row is rebound without repeated findViewById calls.
	 */
	private class ChildViewHolder {
		private TextView confirmcode;
		private TextView confirmcodeTag;
		private TextView isusedrate;
		private TextView orderstatusdesc;
		private ImageView paytype;
		private TextView opttime;
		private TextView orderamount;
		private TextView orderamountTag;
		private TextView receivedamount;
		private TextView receivedamountTag;
		private TextView noVerify;
		private TextView yesVerify;
		private TextView deals;
		private TextView discount;
	}

	/**
	 * 在此方法指定外层adapter的一些业务接口
	 */
	public interface SingleDayOrderListAdapterInterface {
		GetsumordsidayResponse.ItemData getSingleDayOrderItem(int childPosition);
		int getSingleDayOrderItemsCount();
	}
}
