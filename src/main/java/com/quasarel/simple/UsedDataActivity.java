/*
 * Screen listing SellInfo records in a CustomListView that shows sellInfos, with loads run on a
 * worker thread. loadData is the one path for starting a load; its loading flag drops a second
 * request while one is running, and resetLoading clears the flag. The refresh listener, scroll
 * listener and handler all receive this activity, and onCreate shows the loading state and starts
 * the first load.
 */
package com.quasarel.simple;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.adapter.SellInfoAdapter;
import com.quasarel.simple.entity.SellInfo;
import com.quasarel.simple.res.DrawableRes;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class UsedDataActivity extends BaseActivity{
	private ImageView backButton;
	private TextView titleView;
	
	TextView emptyView;
	CustomListView listView;
	SellInfoAdapter adapter;
	/**
	 * Set in loadData and cleared only by resetLoading, so a load that never resets it blocks all
	 * later loads.
	 */
	boolean loading;
	List<SellInfo> sellInfos=new ArrayList<SellInfo>();
	List<SellInfo> pendingInfos=new ArrayList<SellInfo>();
	int pageOffset=0,pageNumber=1;
	Drawable sortUpDrawable;
	Drawable sortDownDrawable;
	
	Handler handler=new UsedDataHandler(this);
	
	/**
	 * Static entry so helper classes can reach the private loadData.
	 */
	static void requestData(UsedDataActivity activity, boolean more){
		activity.loadData(more);
	}
	
	//正在加载时不重复请求
	private void loadData(boolean more){
		if(!loading){
			loading=true;
			new Thread(new UsedDataLoadRunnable(this,more)).start();
		}
	}
	
	static boolean resetLoading(UsedDataActivity activity){
		// Always returns false after clearing the flag.
		activity.loading=false;
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_used_data);
		sortUpDrawable=getResources().getDrawable(DrawableRes.sort_up);
		// The bounds are set to each drawable's minimum size so it can be drawn without further
		// sizing.
		sortUpDrawable.setBounds(0, 0, sortUpDrawable.getMinimumWidth(), sortUpDrawable.getMinimumHeight());
		sortDownDrawable=getResources().getDrawable(DrawableRes.sort_down);
		sortDownDrawable.setBounds(0, 0, sortDownDrawable.getMinimumWidth(), sortDownDrawable.getMinimumHeight());
		
		titleView=(TextView)findViewById(IdRes.title_text);
		titleView.setText(getString(StringRes.title_used_data));
		backButton=(ImageView)findViewById(IdRes.back_button);
		backButton.setOnClickListener(new UsedDataBackListener(this));
		
		
		emptyView=(TextView)findViewById(IdRes.empty_text);
		listView=(CustomListView)findViewById(IdRes.sell_list);
		adapter=new SellInfoAdapter(this,sellInfos);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setListViewListener(new UsedDataRefreshListener(this));
		listView.setOnScrollListener(new UsedDataScrollListener(this));
		showLoading();
		// The first load passes false, meaning it is not a "more" request.
		loadData(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
