package com.quasarel.simple;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;

import java.util.List;

/**
 * 首页和门店详情的功能格子：按标签显示图标和名称，点击交给所在页面处理；空标签是补齐用的空格子
 */
class SupplierHomeGridAdapter extends ArrayAdapter<String> {

	/** 格子被点击时，所在页面按标签打开对应模块 */
	interface OnTagClickListener {
		void onTagClick(String tag);
	}

	private final OnTagClickListener listener;
	private final LayoutInflater inflater;

	SupplierHomeGridAdapter(Context context, OnTagClickListener listener, List<String> tags) {
		super(context, 0, tags);
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.grid_item_supplier_home_action, parent, false);
		}
		final String tag = getItem(position);
		ImageView icon = (ImageView) view.findViewById(R.id.image_view_top);
		TextView name = (TextView) view.findViewById(R.id.text_view_name);
		icon.setVisibility(View.VISIBLE);
		if ("tag_host_manage_supplier".equals(tag)) {
			icon.setImageResource(R.drawable.shanghuguanli);
			name.setText("商户管理");
		} else if ("tag_host_manage_shop".equals(tag)) {
			icon.setImageResource(R.drawable.shanghuguanli);
			name.setText("门店管理");
		} else if ("tag_host_manage_casher".equals(tag)) {
			icon.setImageResource(R.drawable.zhanghuguanli);
			name.setText("收银员");
		} else if ("tag_business_analyze".equals(tag)) {
			icon.setImageResource(R.drawable.shujuchaxun);
			name.setText("经营分析");
		} else if ("tag_member_manage".equals(tag)) {
			icon.setImageResource(R.drawable.huiyuan);
			name.setText("会员");
		} else if ("tag_bill".equals(tag)) {
			icon.setImageResource(R.drawable.more_tixian);
			name.setText("账单");
		} else if ("tag_detail".equals(tag)) {
			icon.setImageResource(R.drawable.icon_my_store);
			name.setText("门店详情");
		} else if ("tag_casher_manage".equals(tag)) {
			icon.setImageResource(R.drawable.icon_my_cashier);
			name.setText("收银员管理");
		} else if ("tag_casher_auth".equals(tag)) {
			icon.setImageResource(R.drawable.icon_action_auth_for_casher_tuikuan);
			name.setText("收银员退款权限");
		} else if ("tag_jiju_manage".equals(tag)) {
			icon.setImageResource(R.drawable.shouyinjiju);
			name.setText("机具管理");
		} else {
			icon.setVisibility(View.INVISIBLE);
			name.setText("");
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onTagClick(tag);
			}
		});
		return view;
	}
}
