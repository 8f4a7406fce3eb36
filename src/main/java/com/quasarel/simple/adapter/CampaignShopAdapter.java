package com.quasarel.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.ShopInfo;

import java.util.List;

/**
 * 活动门店列表：每行一个门店名称，只显示前 num 个
 */
public class CampaignShopAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ShopInfo> list;
	private int num;

	public CampaignShopAdapter(Context context, List<ShopInfo> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.num = list == null ? 0 : list.size();
	}

	/**
	 * 显示的门店数
	 */
	public void setNum(int num) {
		this.num = num;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : Math.min(num, list.size());
	}

	@Override
	public ShopInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_djq_shop, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.text_view_title);
		name.setText(getItem(position).getValue());
		return convertView;
	}
}
