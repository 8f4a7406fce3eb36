/*
 * Feeds a list with one header row followed by one row per shop statistic item, taking all data
 * and navigation from a callback interface that is set after construction. List position 0 maps to
 * the header info and position n maps to item n-1, so the row count is the item count plus one.
 * Each getView reuses or inflates one shared row layout, then builds a new ViewHolder that shows
 * either the header region or the shop region by position, fills the texts and routes section
 * clicks back to the interface. Until the interface is set, the list reports no rows and no row
 * content is filled.
 */
package com.quasarel.simple.mantransaction.membership.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.membership.entity.SHMSStatisticListHeaderInfo;
import com.quasarel.simple.mantransaction.membership.entity.SHMSStatisticListItem;

public class SHMSStatisticListAdapter extends BaseAdapter {
	
	public static final String tag = "statisListAdapter: ";
	
	/**
	 * Must be an Activity: getView casts it to Activity to reach its layout inflater, so any other
	 * Context type throws ClassCastException the first time a row is inflated.
	 */
	private Context context;
	/**
	 * Supplies the data and handles navigation; it stays null until the setter runs, and every use
	 * in this class checks it for null first.
	 */
	private SHMSStatisticListAdapterInterface statisticListAdapterInterface;
	
	public SHMSStatisticListAdapter(Context context) {
        this.context = context;
    }
	
	public SHMSStatisticListAdapterInterface getStatisticListAdapterInterface() {
		return statisticListAdapterInterface;
	}
	
	/**
	 * Setting the interface does not call notifyDataSetChanged here, so a list already on screen
	 * keeps its old count until the caller refreshes it.
	 */
	public void setStatisticListAdapterInterface(SHMSStatisticListAdapterInterface statisticListAdapterInterface) {
		this.statisticListAdapterInterface = statisticListAdapterInterface;
	}
	

	@Override
	public int getCount() {
		if (statisticListAdapterInterface != null) {
			return statisticListAdapterInterface.getStatisticItemsCount() + 1;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (statisticListAdapterInterface != null) {
			if (position == 0) {
				return statisticListAdapterInterface.getStatisticHeaderInfo();
			} else {
				return statisticListAdapterInterface.getStatisticItemByPosition(position - 1);
			}
		}
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (null == view) {
		    LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Inflating with a null parent means the root element's layout_ attributes in the row
            // XML are not applied.
            view = inflater.inflate(R.layout.activity_a_ms_statistic_item, null);
        }
		
		// A new holder is created on every call, so findViewById and listener registration run on
		// each bind. The holder captures the current position, so clicks on a recycled row report
		// the row it now shows.
		ViewHolder viewHolder = new ViewHolder(view, position);
		if (position == 0) {
			if (statisticListAdapterInterface != null) {
				viewHolder.setModelForHeaderRegion(statisticListAdapterInterface.getStatisticHeaderInfo());
				// The date text comes from a separate interface call made after the header amounts
				// are set.
				viewHolder.updateDisplayTime();
			}
		} else {
			if (statisticListAdapterInterface != null) {
				// List positions start one past the header, so list position 1 asks for item 0.
				viewHolder.setModel(statisticListAdapterInterface.getStatisticItemByPosition(position - 1));
			}
		}
		
		return view;
	}
	
	/**
	 * Holds the views of one row and is the click listener for its clickable sections. Its
	 * position decides both which regions are visible and which callbacks a click may fire.
	 */
	class ViewHolder implements OnClickListener {
		/**
		 * 0 means the header row; any other value is the list position of a shop row, not the item
		 * index.
		 */
		int positon; //list view position
		
		RelativeLayout activity_a_ms_statistic_item_headerregion_rl;
		RelativeLayout actiivty_a_ms_statistic_item_toppart_rl;
		LinearLayout actiivty_a_ms_statistic_item_bottompart_ll;
		
		LinearLayout activity_a_ms_statistic_item_header_dateregion_ll;
		TextView activity_a_ms_statistic_item_header_date_tv;
		ImageView activity_a_ms_statistic_item_header_indicator_iv;
		TextView activity_a_ms_statistic_item_header_chargeamount_tv;
		TextView activity_a_ms_statistic_item_header_chargeamount_hint_tv;
		
		ImageView actiivty_a_ms_statistic_item_toppart_shopicon;
		TextView actiivty_a_ms_statistic_item_toppart_shopname_tv;
		ImageView actiivty_a_ms_statistic_item_toppart_indicatoricon;
		TextView actiivty_a_ms_statistic_item_toppart_indicatorlabel_tv;
		
		RelativeLayout actiivty_a_ms_statistic_item_bottomcontainer_part3;
		TextView actiivty_a_ms_statistic_item_bottomcontainer_part3_title_tv;
		TextView actiivty_a_ms_statistic_item_bottomcontainer_part3_content;
		
		RelativeLayout actiivty_a_ms_statistic_item_bottomcontainer_part4;
		TextView actiivty_a_ms_statistic_item_bottomcontainer_part4_title_tv;
		TextView actiivty_a_ms_statistic_item_bottomcontainer_part4_content;
		
		RelativeLayout actiivty_a_ms_statistic_item_bottomcontainer_part5;
		TextView actiivty_a_ms_statistic_item_bottomcontainer_part5_title_tv;
		TextView actiivty_a_ms_statistic_item_bottomcontainer_part5_content;
		
		/**
		 * Looks up every view and registers this holder on the header region, top part, date
		 * region, charge amount, hint, indicator and the three bottom containers. It then calls
		 * prepareDisplay so visibility matches the position before any data is set. If an id is
		 * absent from the layout, findViewById returns null and the setClickable call throws.
		 */
		public ViewHolder(View view, int positon) {
		    this.positon = positon;
		    
		    activity_a_ms_statistic_item_headerregion_rl = (RelativeLayout) view.findViewById(R.id.activity_a_ms_statistic_item_headerregion_rl);
		    activity_a_ms_statistic_item_headerregion_rl.setClickable(true);
		    activity_a_ms_statistic_item_headerregion_rl.setOnClickListener(this);
		    
		    actiivty_a_ms_statistic_item_toppart_rl = (RelativeLayout) view.findViewById(R.id.actiivty_a_ms_statistic_item_toppart_rl);
		    actiivty_a_ms_statistic_item_toppart_rl.setClickable(true);
		    actiivty_a_ms_statistic_item_toppart_rl.setOnClickListener(this);
		    
		    actiivty_a_ms_statistic_item_bottompart_ll = (LinearLayout) view.findViewById(R.id.actiivty_a_ms_statistic_item_bottompart_ll);
		    
            activity_a_ms_statistic_item_header_dateregion_ll = (LinearLayout) view.findViewById(R.id.activity_a_ms_statistic_item_header_dateregion_ll);
            activity_a_ms_statistic_item_header_dateregion_ll.setClickable(true);
            activity_a_ms_statistic_item_header_dateregion_ll.setOnClickListener(this);
            
            activity_a_ms_statistic_item_header_date_tv = (TextView) view.findViewById(R.id.activity_a_ms_statistic_item_header_date_tv);
            activity_a_ms_statistic_item_header_chargeamount_tv = (TextView) view.findViewById(R.id.activity_a_ms_statistic_item_header_chargeamount_tv);
            activity_a_ms_statistic_item_header_chargeamount_tv.setClickable(true);
            activity_a_ms_statistic_item_header_chargeamount_tv.setOnClickListener(this);
            
            activity_a_ms_statistic_item_header_chargeamount_hint_tv = (TextView) view.findViewById(R.id.activity_a_ms_statistic_item_header_chargeamount_hint_tv);
            activity_a_ms_statistic_item_header_chargeamount_hint_tv.setClickable(true);
            activity_a_ms_statistic_item_header_chargeamount_hint_tv.setOnClickListener(this);
            
            activity_a_ms_statistic_item_header_indicator_iv = (ImageView) view.findViewById(R.id.activity_a_ms_statistic_item_header_indicator_iv);
            activity_a_ms_statistic_item_header_indicator_iv.setClickable(true);
            activity_a_ms_statistic_item_header_indicator_iv.setOnClickListener(this);
        
            actiivty_a_ms_statistic_item_toppart_shopicon = (ImageView) view.findViewById(R.id.actiivty_a_ms_statistic_item_toppart_shopicon);
            actiivty_a_ms_statistic_item_toppart_shopname_tv = (TextView) view.findViewById(R.id.actiivty_a_ms_statistic_item_toppart_shopname_tv);
            actiivty_a_ms_statistic_item_toppart_indicatoricon = (ImageView) view.findViewById(R.id.actiivty_a_ms_statistic_item_toppart_indicatoricon);
            actiivty_a_ms_statistic_item_toppart_indicatorlabel_tv = (TextView) view.findViewById(R.id.actiivty_a_ms_statistic_item_toppart_indicatorlabel_tv);

            
            actiivty_a_ms_statistic_item_bottomcontainer_part3 = (RelativeLayout) view.findViewById(R.id.actiivty_a_ms_statistic_item_bottomcontainer_part3);
            actiivty_a_ms_statistic_item_bottomcontainer_part3.setClickable(true);
            actiivty_a_ms_statistic_item_bottomcontainer_part3.setOnClickListener(this);
            actiivty_a_ms_statistic_item_bottomcontainer_part3_title_tv = (TextView) view.findViewById(R.id.actiivty_a_ms_statistic_item_bottomcontainer_part3_title_tv);
            actiivty_a_ms_statistic_item_bottomcontainer_part3_content = (TextView) view.findViewById(R.id.actiivty_a_ms_statistic_item_bottomcontainer_part3_content);
            
            actiivty_a_ms_statistic_item_bottomcontainer_part4 = (RelativeLayout) view.findViewById(R.id.actiivty_a_ms_statistic_item_bottomcontainer_part4);
            actiivty_a_ms_statistic_item_bottomcontainer_part4.setClickable(true);
            actiivty_a_ms_statistic_item_bottomcontainer_part4.setOnClickListener(this);
            actiivty_a_ms_statistic_item_bottomcontainer_part4_title_tv = (TextView) view.findViewById(R.id.actiivty_a_ms_statistic_item_bottomcontainer_part4_title_tv);
            actiivty_a_ms_statistic_item_bottomcontainer_part4_content = (TextView) view.findViewById(R.id.actiivty_a_ms_statistic_item_bottomcontainer_part4_content);
            
            actiivty_a_ms_statistic_item_bottomcontainer_part5 = (RelativeLayout) view.findViewById(R.id.actiivty_a_ms_statistic_item_bottomcontainer_part5);
            actiivty_a_ms_statistic_item_bottomcontainer_part5.setClickable(true);
            actiivty_a_ms_statistic_item_bottomcontainer_part5.setOnClickListener(this);
            actiivty_a_ms_statistic_item_bottomcontainer_part5_title_tv = (TextView) view.findViewById(R.id.actiivty_a_ms_statistic_item_bottomcontainer_part5_title_tv);
            actiivty_a_ms_statistic_item_bottomcontainer_part5_content = (TextView) view.findViewById(R.id.actiivty_a_ms_statistic_item_bottomcontainer_part5_content);
		
            prepareDisplay();
		}
		
		private void prepareDisplay() {
		    if (positon == 0) {
		        displayHeader();
		    } else {
		        displayItem();
		    }
		}
		
		/**
		 * The bottom part with its three cells is shared by both row kinds; the header row hides
		 * only the shop name part.
		 */
		private void displayHeader() {
		    activity_a_ms_statistic_item_headerregion_rl.setVisibility(View.VISIBLE);
		    actiivty_a_ms_statistic_item_toppart_rl.setVisibility(View.GONE);
		    actiivty_a_ms_statistic_item_bottompart_ll.setVisibility(View.VISIBLE);
		}
		
		private void displayItem() {
		    activity_a_ms_statistic_item_headerregion_rl.setVisibility(View.GONE);
            actiivty_a_ms_statistic_item_toppart_rl.setVisibility(View.VISIBLE);
            actiivty_a_ms_statistic_item_bottompart_ll.setVisibility(View.VISIBLE);
		}
		
		/**
		 * Does nothing when the interface is null, so a recycled row keeps whatever date text it
		 * showed before.
		 */
		public void updateDisplayTime() {
		    if (statisticListAdapterInterface != null) {
		        activity_a_ms_statistic_item_header_date_tv.setText(statisticListAdapterInterface.getDisplayTimeStr());
		    }
		}

        /**
         * Fills the header's amount with a ￥ prefix; if getRechargeamount returns 120, the text
         * reads ￥120. The three shared bottom cells get the titles total members, recharge count
         * and total consumed.
         */
        public void setModelForHeaderRegion(SHMSStatisticListHeaderInfo info) {
            activity_a_ms_statistic_item_header_chargeamount_tv.setText("￥" + info.getRechargeamount());
            
            actiivty_a_ms_statistic_item_bottomcontainer_part3_title_tv.setText("会员总数");
			actiivty_a_ms_statistic_item_bottomcontainer_part3_content.setText(info.getMembercount());
				
			actiivty_a_ms_statistic_item_bottomcontainer_part4_title_tv.setText("充值笔数");
			actiivty_a_ms_statistic_item_bottomcontainer_part4_content.setText(info.getRechargecount());
				
			actiivty_a_ms_statistic_item_bottomcontainer_part5_title_tv.setText("共消费");
			actiivty_a_ms_statistic_item_bottomcontainer_part5_content.setText("￥" + info.getConsumeamount());
        }
        
        /**
         * The same three bottom cells get the shop titles receipt count, refund count and prepaid
         * deduction. Every bind rewrites all of them because a recycled view may still carry the
         * header titles.
         */
        public void setModel(SHMSStatisticListItem item) {
            actiivty_a_ms_statistic_item_toppart_shopname_tv.setText(item.getShopname());
            
            actiivty_a_ms_statistic_item_bottomcontainer_part3_title_tv.setText("收款笔数");
			actiivty_a_ms_statistic_item_bottomcontainer_part3_content.setText(item.getShopconsumecount());
			
			actiivty_a_ms_statistic_item_bottomcontainer_part4_title_tv.setText("退款笔数");
			actiivty_a_ms_statistic_item_bottomcontainer_part4_content.setText(item.getShoprefundcount());
			
			actiivty_a_ms_statistic_item_bottomcontainer_part5_title_tv.setText("预存抵扣");
			actiivty_a_ms_statistic_item_bottomcontainer_part5_content.setText("￥" + item.getShopconsumeamount());
        }
        
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.activity_a_ms_statistic_item_headerregion_rl) {
                if (statisticListAdapterInterface != null) {
                    statisticListAdapterInterface.transfertoChargeRecords();
                }
            } else if (v.getId() == R.id.actiivty_a_ms_statistic_item_toppart_rl) {
                if (statisticListAdapterInterface != null) {
                    statisticListAdapterInterface.transferToOrderList(positon);
                }
            } else if (v.getId() == R.id.activity_a_ms_statistic_item_header_dateregion_ll) {
                if (statisticListAdapterInterface != null) {
                    statisticListAdapterInterface.showDateSelector(v);
                }
            } else if (v.getId() == R.id.activity_a_ms_statistic_item_header_chargeamount_tv) {
                if (statisticListAdapterInterface != null) {
                    statisticListAdapterInterface.transfertoChargeRecords();
                }
            } else if (v.getId() == R.id.activity_a_ms_statistic_item_header_chargeamount_hint_tv) {
                if (statisticListAdapterInterface != null) {
                    statisticListAdapterInterface.transfertoChargeRecords();
                }
            } else if (v.getId() == R.id.activity_a_ms_statistic_item_header_indicator_iv) {
                if (statisticListAdapterInterface != null) {
                    statisticListAdapterInterface.transfertoChargeRecords();
                }
            } else if (v.getId() == R.id.actiivty_a_ms_statistic_item_bottomcontainer_part3) {
                // The bottom cells are clickable on every row, but only the header row reacts. On
                // shop rows the click is consumed with no action.
                if (positon == 0 && statisticListAdapterInterface != null) {
                    statisticListAdapterInterface.transferToMemberList();
                }
                
            } else if (v.getId() == R.id.actiivty_a_ms_statistic_item_bottomcontainer_part4) {
                if (positon == 0 && statisticListAdapterInterface != null) {
                    statisticListAdapterInterface.transfertoChargeRecords();
                }
                
            } else if (v.getId() == R.id.actiivty_a_ms_statistic_item_bottomcontainer_part5) {
                if (positon == 0 && statisticListAdapterInterface != null) {
                    // The guard above ensures positon is 0 here, so the header row always requests
                    // the order list with 0.
                    statisticListAdapterInterface.transferToOrderList(positon);
                }
                
            }
        }
    }
	
	
	/**
	 * Implemented by the host. It supplies the item count, items by zero-based index, the header
	 * info and the date text, and carries out the navigation triggered by row clicks.
	 * transferToOrderList receives list positions as described in onClick.
	 */
	public interface SHMSStatisticListAdapterInterface {
		public int getStatisticItemsCount();
		public SHMSStatisticListItem getStatisticItemByPosition(int position);
		public SHMSStatisticListHeaderInfo getStatisticHeaderInfo();
		public String getDisplayTimeStr();
		public void showDateSelector(View view);
		public void transfertoChargeRecords();
		public void transferToOrderList(int shopposition);
		public void transferToMemberList();
	}
}
