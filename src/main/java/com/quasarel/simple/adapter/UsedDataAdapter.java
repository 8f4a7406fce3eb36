/*
 * Binds a list of SellInfo records to rows showing an activity name, start and end dates, the
 * total amount and the used amount. getView inflates a row only when no recycled view is given and
 * stores a ViewCache in the row's tag. Later binds of that row reuse the cached TextViews instead
 * of searching the layout again.
 */
package com.quasarel.simple.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.SellInfo;

import java.util.List;

public class UsedDataAdapter extends ArrayAdapter<SellInfo>{

	public UsedDataAdapter(Context context, List<SellInfo> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The adapter's context must be an Activity, because its layout inflater is used; any
		// other Context fails this cast.
		Activity context = (Activity) getContext();
		ViewCache viewCache;
		if(convertView==null){
			LayoutInflater inflater=context.getLayoutInflater();
			convertView=inflater.inflate(R.layout.useddata_item, null);
			viewCache=new ViewCache(convertView);
			convertView.setTag(viewCache);
		}else{
			viewCache=(ViewCache) convertView.getTag();
		}
		SellInfo mSellInfo=this.getItem(position);
		viewCache.getShopping_name().setText(mSellInfo.getActivityName());
		viewCache.getStart_time().setText(mSellInfo.getStartDate());
		viewCache.getEnd_time().setText(mSellInfo.getEndDate());
		// Both amounts are concatenated with an empty string so setText receives a String built
		// from the value.
		viewCache.getAll_num().setText(mSellInfo.getAmount()+"");
		viewCache.getUsed_num().setText(mSellInfo.getUseAmount()+"");
		return convertView;
	}
	
	
	/**
	 * Holds one row's view; each getter looks up its TextView on the first request and then
	 * returns the cached reference for the life of that row view.
	 */
	public class ViewCache{
		private View baseView;
		
		private TextView shopping_name;
		private TextView start_time;
		private TextView end_time;
		private TextView all_num;
		private TextView used_num;
		
		
		public TextView getShopping_name() {
			if(shopping_name==null){
				shopping_name= (TextView) baseView.findViewById(R.id.sellshopping_name);
			}
			return shopping_name;
		}


		public TextView getStart_time() {
			if(start_time==null){
				start_time= (TextView) baseView.findViewById(R.id.start_time);
			}
			return start_time;
		}


		public TextView getEnd_time() {
			if(end_time==null){
				end_time= (TextView) baseView.findViewById(R.id.end_time);
			}
			return end_time;
		}


		public TextView getAll_num() {
			if(all_num==null){
				all_num= (TextView) baseView.findViewById(R.id.all_num);
			}
			return all_num;
		}


		public TextView getUsed_num() {
			if(used_num==null){
				used_num= (TextView) baseView.findViewById(R.id.used_num);
			}
			return used_num;
		}


		public ViewCache(View baseView){
			this.baseView=baseView;
		}
	}

}
