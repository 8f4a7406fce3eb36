/*
 * Shows a screen of business operating data. It is built in onCreate, which opens a loading
 * dialog, sends a business-params request, wires up two dropdown tabs (query mode and shop) and
 * shows the day fragment. handleBusinessParams applies the response. On failure it shows the error
 * layout. On success it fills queryData and shopData, picks their first entries as defaults, sets
 * shopId and reloads the day fragment. Opening a tab copies the matching master list into
 * queryItems or shopItems, the lists the adapters display. Every fragment that showFragment
 * creates gets the same queryId, shopId and queryName arguments and the same change listener.
 */
package com.quasarel.simple;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.dataservice.request.GetBussinessParamsRequest;
import com.quasarel.simple.dataservice.response.GetBussinessParamsResponse;
import com.quasarel.simple.entity.NameIdPair;
import com.quasarel.simple.utils.AccountInfo;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class OperatingDataActivity extends BaseActivity implements View.OnClickListener {

	private Context context7;
	private ImageView backButton;// 返回按钮
	private TextView titleText;// 标题显示
	LoadingDialog loadingDialog4;
	
	LinearLayout errorLayout;
	ImageView errorImage;
	TextView errorText;
	
	View contentView2;
	private RelativeLayout queryTab;// 选择查询 Tab
	private RelativeLayout shopTab;// 选择店铺 Tab
	TextView queryTabText;
	TextView shopTabText;
	private View queryPanel;
	private View shopPanel;
	private Drawable selectedArrow; // 选中时Tab后面的箭头
	private Drawable normalArrow; // 未选中时Tab后面的箭头
	private LinearLayout listContainer; // 浮动列表框所在的
	private ListView queryList; // 查询模式列表
	private ListView shopList; // 系统数据权限
	private View queryOverlay; // 查询模式列表之外的部分
	private View shopOverlay; // 系统数据权限列表之外的部分
	QueryAdapter queryAdapter; //查询模式
	ShopAdapter shopAdapter; //店铺权限
	/**
	 * These are the lists handed to the two adapters in onCreate. showTab clears both in place and
	 * refills only the opened tab's list from queryData or shopData, then notifies the adapters.
	 */
	List<NameIdPair> queryItems;
	List<NameIdPair> shopItems; 
	int currentTab = 0; // 0 查询模式 1 系统数据权限
	String currentPeriod; //当前所在日月周
	String queryId; //选择的查询模式
	String shopId; //选择的店铺标识
	String queryName; //当前选择查询的名称
	/**
	 * The single listener instance passed to every day, week or month fragment that showFragment
	 * creates.
	 */
	private OnDayDataChangeListener dataChangeListener = new DataChangeListenerImpl(this); 
	 //查询模式列表
	ArrayList<NameIdPair> queryData = new ArrayList<NameIdPair>();
	//店铺权限列表
	ArrayList<NameIdPair> shopData= new ArrayList<NameIdPair>();
	
	//当前选中的标签
	NameIdPair selectedQuery; 
	NameIdPair lastQuery;

	NameIdPair selectedOption;
	NameIdPair selectedShop;
	
	//隐藏左右两个面板
	final void hidePanels(){
		// Only the visuals are reset. currentTab and the item lists are left unchanged, so
		// onClick's isShown check is what decides whether the next tab tap reopens a panel.
		listContainer.setVisibility(View.GONE);
		queryPanel.setVisibility(View.GONE);
		shopPanel.setVisibility(View.GONE);
		queryTabText.setTextColor(0xFF161718);
		shopTabText.setTextColor(0xFF161718);
		queryTabText.setCompoundDrawables(null, null, normalArrow, null);
		shopTabText.setCompoundDrawables(null, null, normalArrow, null);
	}
	
	//展现左右面板
	private void showTab(int tabIndex){
		// Index 0 opens the query panel, and any other value opens the shop panel. The chosen tab
		// gets the highlight color and the selected arrow, and the other tab is reset.
		if(0 == tabIndex){
			queryPanel.setVisibility(View.VISIBLE);
			shopPanel.setVisibility(View.GONE);
			queryTabText.setCompoundDrawables(null, null, selectedArrow, null);
			shopTabText.setCompoundDrawables(null, null, normalArrow, null);
			queryTabText.setTextColor(0xFFFF234E);
			shopTabText.setTextColor(0xFF161718);
			// Both backing lists are emptied first, so the list of the tab that was open before
			// never carries over.
			queryItems.clear();
			shopItems.clear();
			if(queryData.size() > 0){
				queryList.setVisibility(View.VISIBLE);
				shopList.setVisibility(View.GONE);
				queryItems.addAll(queryData);
			} else {
				// With no query data, the panel and container still open, but both lists stay
				// hidden.
				queryList.setVisibility(View.GONE);
				shopList.setVisibility(View.GONE);
			}
			listContainer.setVisibility(View.VISIBLE);
		} else {
			queryPanel.setVisibility(View.GONE);
			shopPanel.setVisibility(View.VISIBLE);
			queryTabText.setCompoundDrawables(null, null, normalArrow, null);
			shopTabText.setCompoundDrawables(null, null, selectedArrow, null);
			queryTabText.setTextColor(0xFF161718);
			shopTabText.setTextColor(0xFFFF234E);
			queryItems.clear();
			shopItems.clear();
			// The query list is hidden unconditionally here, so only the shop list can be visible
			// while the shop tab is open.
			queryList.setVisibility(View.GONE);
			if(shopData.size() > 0){
				shopList.setVisibility(View.VISIBLE);
				shopItems.addAll(shopData);
			} else {
				shopList.setVisibility(View.GONE);
			}
			listContainer.setVisibility(View.VISIBLE);
		}
		// Both adapters are notified because both backing lists were cleared above, even though
		// only one list was refilled.
		queryAdapter.notifyDataSetChanged();
		shopAdapter.notifyDataSetChanged();
	}
	
	//处理经营参数请求结果
	static void handleBusinessParams(OperatingDataActivity activity, GetBussinessParamsResponse response){
		// A null response is shown as a network failure, and a ret other than "0" shows the
		// server's text. In both cases contentView2 stays hidden, so the tabs and content never
		// appear.
		if(response == null){
			activity.errorLayout.setVisibility(View.VISIBLE);
			activity.errorImage.setImageResource(R.drawable.ic_network_error);
			activity.errorText.setText("网络连接失败");
		} else if(!"0".equals(response.getRet())){
			activity.errorLayout.setVisibility(View.VISIBLE);
			activity.errorImage.setImageResource(R.drawable.ic_request_error);
			activity.errorText.setText(response.getTxt());
		} else {
			activity.errorLayout.setVisibility(View.GONE);
			activity.contentView2.setVisibility(View.VISIBLE);
			// Clearing before filling keeps a repeated response from appending duplicates.
			activity.queryData.clear();
			if(response.getBusiness().getQuerydata() != null){
				activity.queryData.addAll(response.getBusiness().getQuerydata());
			}
			activity.shopData.clear();
			// The first entry becomes the default selection. An empty list leaves the previous
			// selection and tab text in place.
			if(activity.queryData.size() > 0){
				activity.selectedQuery = activity.queryData.get(0);
				activity.queryTabText.setText(activity.queryData.get(0).getName());
			}
			// Both branches fill shopData and pick its first entry the same way. They differ only
			// in shopId: admins get "-1", and everyone else gets the stored store-id preference,
			// which defaults to "".
			if(AccountInfo.getInstance(activity).isAdmin()){
				if(response.getBusiness().getShopdata() != null){
					activity.shopData.addAll(response.getBusiness().getShopdata());
				}
				if(activity.shopData.size() > 0){
					activity.selectedShop = activity.shopData.get(0);
					activity.shopTabText.setText(activity.shopData.get(0).getName());
				}
				// 全部店铺
				activity.shopId = "-1";
			} else {
				if(response.getBusiness().getShopdata() != null){
					activity.shopData.addAll(response.getBusiness().getShopdata());
				}
				if(activity.shopData.size() > 0){
					activity.selectedShop = activity.shopData.get(0);
					activity.shopTabText.setText(activity.shopData.get(0).getName());
				}
				activity.shopId = activity.preferences.getString("prefs_str_storeid", "");
			}
			// queryId and queryName change only when query data exists. Otherwise they keep their
			// earlier values, which on the first load are null.
			if(activity.queryData.size() > 0){
				activity.queryId = activity.queryData.get(0).getId();
				activity.queryName = activity.queryData.get(0).getName();
			}
			// The day fragment is reloaded with the new ids, replacing whatever period fragment
			// was shown.
			activity.showFragment("day");
		}
	}
	
	/**
	 * Accepts "day", "week" or "month". Any other value creates nothing and leaves currentPeriod
	 * unchanged. Each fragment type takes the shared listener through its own setter name.
	 */
	final void showFragment(String p){
		if(p.equals("day")){
			DayDataFragment fragment = new DayDataFragment();
			Bundle bun = new Bundle();
			bun.putString("queryid", queryId);
			bun.putString("shopid", shopId);
			bun.putString("queryname", queryName);
			fragment.setArguments(bun);
			fragment.setDayDataListener(dataChangeListener);
			// replace removes whichever fragment is currently in id_tab_content, so only one
			// period fragment exists at a time.
			getSupportFragmentManager().beginTransaction().replace(R.id.id_tab_content, fragment).commit();
			currentPeriod = "day";
		} else if(p.equals("week")){
			WeekDataFragment fragment = new WeekDataFragment();
			Bundle bun = new Bundle();
			bun.putString("queryid", queryId);
			bun.putString("shopid", shopId);
			bun.putString("queryname", queryName);
			fragment.setArguments(bun);
			fragment.setTabListener(dataChangeListener);
			getSupportFragmentManager().beginTransaction().replace(R.id.id_tab_content, fragment).commit();
			currentPeriod = "week";
		} else if(p.equals("month")){
			MonthDataFragment fragment = new MonthDataFragment();
			Bundle bun = new Bundle();
			bun.putString("queryid", queryId);
			bun.putString("shopid", shopId);
			bun.putString("queryname", queryName);
			fragment.setArguments(bun);
			fragment.setTabChangeListener(dataChangeListener);
			getSupportFragmentManager().beginTransaction().replace(R.id.id_tab_content, fragment).commit();
			currentPeriod = "month";
		}
	}

	/**
	 * Clears selectedOption and always returns null.
	 */
	static NameIdPair clearSelectedOption(OperatingDataActivity activity){
		activity.selectedOption = null;
		return null;
	}

	static void dismissLoadingDialog(OperatingDataActivity activity){
		// The dialog is dismissed but the field keeps its reference.
		if(activity.loadingDialog4 != null){
			activity.loadingDialog4.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// A tab tap opens its panel if the container is hidden or the other tab is current.
		// Tapping the tab that is already open falls through to hidePanels. For example, with
		// currentTab 0 and the container shown, tapping queryTab closes it, while tapping shopTab
		// switches to tab 1.
		if(v == queryTab){
			if(!listContainer.isShown() || 0 != currentTab){
				currentTab = 0;
				showTab(currentTab);
				return;
			}
		} else if(v == shopTab){
			if(!listContainer.isShown() || 1 != currentTab){
				currentTab = 1;
				showTab(currentTab);
				return;
			}
		} else if(v != shopOverlay && v != queryOverlay){
			return;
		}
		hidePanels();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operateing_data);
		context7 = this;
		titleText = (TextView)findViewById(R.id.id_app_title);
		titleText.setText("经营数据");
		
		backButton = (ImageView)findViewById(R.id.id_app_titlebar_back); 
		backButton.setOnClickListener(new BackClickListener(this));
		if(loadingDialog4 != null)
		{
			loadingDialog4.dismiss();
			loadingDialog4 = null;
		}
		loadingDialog4 = new LoadingDialog(this);
		// Being cancelable lets the back key dismiss the dialog. Otherwise it stays up until
		// dismissLoadingDialog runs.
		loadingDialog4.setCancelable(true);
		loadingDialog4.show();
		
		GetBussinessParamsRequest bizParamsRequest = new GetBussinessParamsRequest(this);
		RequestManager.getInstance().send(this, bizParamsRequest, new BusinessCallback(this));
		errorLayout = (LinearLayout)findViewById(R.id.id_ll_error);
		errorImage = (ImageView)findViewById(R.id.id_iv_error);
		errorText = (TextView)findViewById(R.id.id_tv_error);
		
		contentView2 = (View)findViewById(R.id.id_fl_content);
		// The content is hidden until handleBusinessParams receives a successful response and
		// shows it.
		contentView2.setVisibility(View.GONE);
		
		queryTab = (RelativeLayout)findViewById(R.id.tab_query);
		shopTab = (RelativeLayout)findViewById(R.id.tab_shop);
		queryTab.setOnClickListener(this);
		shopTab.setOnClickListener(this);
		queryTabText = (TextView)findViewById(R.id.textview_query);
		shopTabText = (TextView)findViewById(R.id.textview_shop);
		queryPanel = findViewById(R.id.view_query);
		shopPanel = findViewById(R.id.view_shop);
		Resources resources = getResources();
		selectedArrow = resources.getDrawable(R.drawable.selectedarrow);
		normalArrow = resources.getDrawable(R.drawable.ic_arrow);
		// setCompoundDrawables draws a drawable at its own bounds, so without setBounds these
		// arrows would have zero size.
		selectedArrow.setBounds(0, 0,
				selectedArrow.getMinimumWidth(), selectedArrow.getMinimumHeight());
		normalArrow.setBounds(0, 0,
				normalArrow.getMinimumWidth(), normalArrow.getMinimumHeight());
		
		listContainer = (LinearLayout)findViewById(R.id.list_container);
        queryOverlay = findViewById(R.id.query_overlay);
        queryOverlay.setOnClickListener(this);
        shopOverlay = findViewById(R.id.shop_overlay);
        shopOverlay.setOnClickListener(this);
        queryList = (ListView)findViewById(R.id.list1);
        shopList = (ListView)findViewById(R.id.list2);
        queryItems = new ArrayList<NameIdPair>();
        shopItems = new ArrayList<NameIdPair>();
        queryAdapter = new QueryAdapter(this, this, queryItems);
        shopAdapter = new ShopAdapter(this, this, shopItems);
        queryList.setAdapter(queryAdapter);
        shopList.setAdapter(shopAdapter);
		queryList.setOnItemClickListener(new QueryItemClickListener(this));
		shopList.setOnItemClickListener(new ShopItemClickListener(this));
		// The day fragment is shown at once with queryId, shopId and queryName still null. A
		// successful response replaces it with one carrying real ids.
		showFragment("day");
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
}
