/*
 * Activity showing business figures: a bar with two dropdowns (a period on the left, a shop on the
 * right) sits above a container holding a day, week or month fragment. onCreate wires the views,
 * asks the server for the selectable periods and shops, builds the dropdown bar and shows the day
 * fragment. A successful response fills monthparam and optparam, picks the first entries as
 * defaults and shows the day fragment again with those ids. Picking a dropdown row updates
 * mQueryId, mQueryName or mShopId and rebuilds whichever fragment mContent names. The fragments
 * switch tabs by calling back with 0, 1 or 2. mySelectIndex is shared state: it decides which
 * dropdown list is open and which selection each adapter highlights.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetBussinessParamsRequest;
import com.quasarel.simple.dataservice.response.GetBussinessParamsResponse;
import com.quasarel.simple.entity.NameIdPair;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class OperatingDataActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView title;
	private ImageView btn_back;
	
	private View selectLayout;
	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private TextView leftText;
	private TextView rightText;
	private View leftFocus;
	private View rightFocus;
	private Drawable upArrow;
	private Drawable downArrow;
	
	private LinearLayout mySelectLayout;
	private View mySelectEmpty;
	private ListView mySelectListLeft;
	private ListView mySelectListRight;
	private List<NameIdPair> leftParam;
	private List<NameIdPair> rightParam;
	private MySelectLeftAdapter mySelectAdapterLeft;
	private MySelectRightAdapter mySelectAdapterRight;
	/**
	 * 0 while the period dropdown is the active one, 1 for the shop dropdown; set only in onClick
	 * before openMySelectLayout.
	 */
	private int mySelectIndex = 0;
	private Context mContext;
	
	/**
	 * Cached server lists; openMySelectLayout copies them into leftParam and rightParam each time
	 * a dropdown opens.
	 */
	private ArrayList<NameIdPair> monthparam = new ArrayList<>();
	private ArrayList<NameIdPair> optparam = new ArrayList<>();
	private NameIdPair currentMonthp;//当前选择月
	private NameIdPair currentMonthv;//当前选择时间
	private NameIdPair currentOpt;//当前选择机构
	/**
	 * Read by the right-row click handler and the left adapter but never assigned here, so those
	 * branches only run if it is set elsewhere.
	 */
	private NameIdPair currentAccount;

	/**loading对话框*/
	private LoadingDialog loading;
	/**出错信息显示*/
	private LinearLayout noList;
	/**出错信息显示的textView*/
	private TextView noListInfo;
	/**出错信息显示的imageview*/
	private ImageView noListImage;
	/**出错信息显示的重新加载按钮*/
	private TextView btnRefresh;
	private String mQueryId;
	private String mShopId;

	private String mQueryName;
	/**
	 * Name of the tab currently shown ("day", "week" or "month"), so a new selection can rebuild
	 * the same tab.
	 */
	private String mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operating_data);
		mContext = this;
		title = (TextView) findViewById(R.id.title);
		title.setText("经营数据");
		
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OperatingDataActivity.this.finish();
			}
		});
		noList = (LinearLayout) findViewById(R.id.noList);
		noListInfo = (TextView) findViewById(R.id.nolistinfo);
		noListImage = (ImageView) findViewById(R.id.nolistimage);
		btnRefresh = (TextView) findViewById(R.id.btn_refresh);
		//获取分账期信息
		getBussinessParams();
		//下拉选择栏
		initSelectBar();
		// This runs before any selection exists, so the fragment gets whatever the three id fields
		// hold now, null at first. A successful response later replaces it with a day fragment
		// carrying the loaded ids.
		switchFragment("day");
	}

	/**
	 * Each branch passes the same three arguments and the tab listener, then replaces the
	 * container contents. A string outside the three names does nothing and leaves mContent
	 * unchanged.
	 */
	private void switchFragment(String content ){
		if (content.equals("day")){
			DayDataFragment fragment = new DayDataFragment();
			Bundle bundle = new Bundle();
			bundle.putString("queryid",mQueryId);
			bundle.putString("shopid",mShopId);
			bundle.putString("queryname",mQueryName);
			fragment.setArguments(bundle);
			fragment.setOnChangeTabListener(changeTabListener);
			getSupportFragmentManager().beginTransaction().replace(R.id.home_container,fragment).commit();
			mContent = "day";
		}else if (content.equals("week")){
			WeekDataFragment fragment = new WeekDataFragment();
			Bundle bundle = new Bundle();
			bundle.putString("queryid",mQueryId);
			bundle.putString("shopid",mShopId);
			bundle.putString("queryname",mQueryName);
			fragment.setArguments(bundle);
			fragment.setOnChangeTabListener(changeTabListener);
			getSupportFragmentManager().beginTransaction().replace(R.id.home_container,fragment).commit();
			mContent = "week";
		}else if (content.equals("month")){
			MonthDataFragment fragment = new MonthDataFragment();
			Bundle bundle = new Bundle();
			bundle.putString("queryid",mQueryId);
			bundle.putString("shopid",mShopId);
			bundle.putString("queryname",mQueryName);
			fragment.setArguments(bundle);
			fragment.setOnChangeTabListener(changeTabListener);
			getSupportFragmentManager().beginTransaction().replace(R.id.home_container,fragment).commit();
			mContent = "month";
		}
	}

	/**
	 * Maps the fragment's tab index to a name: 1 gives "week". Any other value than 0, 1 or 2
	 * leaves content empty, and no switch happens.
	 */
	private OnChangeTabListener changeTabListener = new OnChangeTabListener() {
		@Override
		public void onTagChanged(int tag) {
			String content = "";
			if (tag == 0){
				content = "day";
			}else if (1 == tag){
				content = "week";
			}else if (2 == tag){
				content= "month";
			}
			if (!TextUtils.isEmpty(content)) {
				switchFragment(content);
			}
		}
	};

	/**
	 * Implemented here and handed to every fragment, which reports tab taps through it.
	 */
	public interface OnChangeTabListener {
		public void onTagChanged(int tag);
	}

	/**
	 * An existing dialog is dismissed first, so repeated reloads never leave two spinners on
	 * screen.
	 */
	private void showLoading(){
		if (loading != null){
			loading.dismiss();
			loading = null;
		}
		loading = new LoadingDialog(this);
		loading.setCancelable(true);
		loading.show();
	}

	/**
	 * The reference is kept after dismissing, and the null check covers the case where no request
	 * was ever started.
	 */
	private void loadingDismiss(){
		if (null != loading){
			loading.dismiss();
		}
	}

	/* 分账期设置下拉选择 */
	private void initSelectBar(){
		btnRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//重新加载
				noList.setVisibility(View.GONE);
				getBussinessParams();
			}
		});
		// The bar stays hidden until a successful response makes it visible in setSelectData.
		selectLayout = findViewById(R.id.select_view);
		selectLayout.setVisibility(View.GONE);
		leftLayout = (RelativeLayout) findViewById(R.id.left_item);
		rightLayout = (RelativeLayout) findViewById(R.id.right_item);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		leftText = (TextView) findViewById(R.id.left_item_text);
		rightText = (TextView) findViewById(R.id.right_item_text);
		leftFocus = findViewById(R.id.left_item_focus);
		rightFocus = findViewById(R.id.right_item_focus);
		upArrow = getResources().getDrawable(R.drawable.arrow_up);
		downArrow = getResources().getDrawable(R.drawable.arrow_down);
		// setCompoundDrawables draws a drawable using its own bounds, so both arrows need bounds
		// before they are used on the labels.
		upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
		downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
		mySelectLayout = (LinearLayout) findViewById(R.id.myselect);
		mySelectEmpty = findViewById(R.id.myselect_empty);
		mySelectEmpty.setOnClickListener(this);
		mySelectListLeft = (ListView) findViewById(R.id.myselect_list_left);
		mySelectListRight = (ListView) findViewById(R.id.myselect_list_right);
		// These are the lists the adapters display; the adapters use them directly, so clearing or
		// refilling them followed by notifyDataSetChanged changes the rows.
		leftParam = new ArrayList<NameIdPair>();
		rightParam = new ArrayList<>();
		mySelectAdapterLeft = new MySelectLeftAdapter(this, leftParam);
		mySelectAdapterRight = new MySelectRightAdapter(this,rightParam);
		mySelectListLeft.setAdapter(mySelectAdapterLeft);
		mySelectListRight.setAdapter(mySelectAdapterRight);
		mySelectListLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Acts only for the period dropdown; the shop selection held in rightParam and
				// currentMonthv is discarded along with it.
				if (mySelectIndex == 0) {
					currentMonthp = leftParam.get(position);

					rightParam.clear();
					currentMonthv = null;
					closeMySelectLayout();
				}
				mySelectAdapterLeft.notifyDataSetChanged();
				mySelectAdapterRight.notifyDataSetChanged();
				// Example: tapping the third period while the week tab is shown sets mQueryId and
				// mQueryName from that row and rebuilds a week fragment with them.
				if (mySelectIndex == 0 &&  currentMonthp != null) {
					leftText.setText( currentMonthp.getName());
					closeMySelectLayout();
					mQueryId = leftParam.get(position).getId();
					mQueryName = leftParam.get(position).getName();
					switchFragment(mContent);
				}

			}
		});
		mySelectListRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentOpt = rightParam.get(position);
				// For a row whose name contains "全部", the label shows currentAccount's id rather
				// than the row name, when currentAccount is set.
				if (currentAccount != null && currentOpt.getName().contains("全部")){
					rightText.setText(currentAccount.getId());
				}else {
					rightText.setText(currentOpt.getName());
				}
				closeMySelectLayout();
				// The shop id replaces the default chosen in setSelectData, and the current tab is
				// rebuilt with it.
				mShopId = rightParam.get(position).getId();
				switchFragment(mContent);
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Tapping the header of the open dropdown closes it; tapping either header otherwise opens
		// that dropdown, switching directly if the other one was open.
		if (v == leftLayout){
			if (mySelectLayout.isShown() && mySelectIndex == 0){
				closeMySelectLayout();
			}else{
				mySelectIndex = 0;
				openMySelectLayout(0);
			}
		}else if (v == rightLayout){
			if (mySelectLayout.isShown() && mySelectIndex == 1){
				closeMySelectLayout();
			}else {
				mySelectIndex = 1;
				openMySelectLayout(1);
			}
		}else if (v == mySelectEmpty){
			closeMySelectLayout();
		}
	}

	/**
	 * 获取帐期
	 */
	private void getBussinessParams() {
		// Without a network the error panel with a reload button is shown and no request is made,
		// so no loading dialog appears.
		if (!Tools.isNetworkAvailable(context)) {
			noList.setVisibility(View.VISIBLE);
			noListImage.setImageResource(R.drawable.pic01);
			noListInfo.setText(getResources().getString(R.string.no_wifi));
			btnRefresh.setText("重新加载");
			return;
		}
		showLoading();
		GetBussinessParamsRequest request = new GetBussinessParamsRequest(this);
		// The dialog is dismissed before the response is handled, whatever the outcome.
		RequestManager.getInstance().doRequest(this, request,
				new ResponseListener<GetBussinessParamsResponse>() {
					@Override
					public void onResponse(GetBussinessParamsResponse response) {
						loadingDismiss();
						setSelectData(response);
					}
				});
	}

	/**
	 * Three outcomes: no response shows the network message, a ret other than "0" shows the
	 * server's txt, and only "0" fills the dropdowns. Both failure branches hide the reload
	 * button.
	 */
	private void setSelectData(GetBussinessParamsResponse response){
		if (response == null){
			noList.setVisibility(View.VISIBLE);
			noListImage.setImageResource(R.drawable.pic01);
			noListInfo.setText(getResources().getString(R.string.no_wifi));
			btnRefresh.setText("重新加载");
			btnRefresh.setVisibility(View.GONE);
		}else if (!"0".equals(response.getRet())){
			noList.setVisibility(View.VISIBLE);
			noListImage.setImageResource(R.drawable.xc_cuowu2);
			noListInfo.setText(response.getTxt());
			btnRefresh.setText("重新加载");
			btnRefresh.setVisibility(View.GONE);
		}else {
			noList.setVisibility(View.GONE);
			selectLayout.setVisibility(View.VISIBLE);
			monthparam.clear();
			// A null list leaves monthparam empty; then currentMonthp and the left label keep
			// their earlier values.
			if (response.getBusiness().getQuerydata() != null){
				monthparam.addAll(response.getBusiness().getQuerydata());
			}
			optparam.clear();
			if (monthparam.size() > 0) {
				currentMonthp = monthparam.get(0);
				leftText.setText(monthparam.get(0).getName());
			}
			//判断是否为供应商
			if(Prefs.from(this).accountTypeOfSupplier()){//供应商
				if (response.getBusiness().getShopdata() != null){
					optparam.addAll(response.getBusiness().getShopdata());
				}
				if (optparam.size() > 0){
					currentOpt = optparam.get(0);
					rightText.setText(optparam.get(0).getName());
				}
				mShopId = "-1";

			}else {

				if (response.getBusiness().getShopdata() != null){
					optparam.addAll(response.getBusiness().getShopdata());
				}
				if (optparam.size() > 0){
					currentOpt = optparam.get(0);
					rightText.setText(optparam.get(0).getName());
				}
				mShopId = settings.getString("prefs_str_storeid", "");

			}
			// Querydata is known to be non-null here because monthparam could only gain entries
			// from it.
			if (monthparam.size() > 0) {
				mQueryId = response.getBusiness().getQuerydata().get(0).getId();
				mQueryName = response.getBusiness().getQuerydata().get(0).getName();
			}
			// A successful load always resets the view to the day tab with the new defaults.
			switchFragment("day");
		}
	}


	/**
	 * Index 0 opens the period list, any other value the shop list. Both backing lists are cleared
	 * and only the active one is refilled from the cache. An empty cache hides that list, but the
	 * panel still opens.
	 */
	private void openMySelectLayout(int index) {
		if (index == 0) {
			leftFocus.setVisibility(View.VISIBLE);
			rightFocus.setVisibility(View.GONE);
			leftText.setCompoundDrawables(null, null, upArrow, null);
			rightText.setCompoundDrawables(null, null, downArrow, null);
			leftText.setTextColor(getResources().getColor(R.color.shloans_orange));
			rightText.setTextColor(getResources().getColor(R.color.shloans_gray));
			leftParam.clear();
			rightParam.clear();
			if (monthparam.size() > 0) {
				mySelectListLeft.setVisibility(View.VISIBLE);
				mySelectListRight.setVisibility(View.GONE);
				leftParam.addAll(monthparam);
			} else {
				mySelectListLeft.setVisibility(View.GONE);
				mySelectListRight.setVisibility(View.GONE);
			}
			mySelectLayout.setVisibility(View.VISIBLE);
		}else{
			leftFocus.setVisibility(View.GONE);
			rightFocus.setVisibility(View.VISIBLE);
			leftText.setCompoundDrawables(null, null, downArrow, null);
			rightText.setCompoundDrawables(null, null, upArrow, null);
			leftText.setTextColor(getResources().getColor(R.color.shloans_gray));
			rightText.setTextColor(getResources().getColor(R.color.shloans_orange));
			leftParam.clear();
			rightParam.clear();
			mySelectListLeft.setVisibility(View.GONE);
			if (optparam.size() > 0){
				mySelectListRight.setVisibility(View.VISIBLE);
				rightParam.addAll(optparam);
			}else {
				mySelectListRight.setVisibility(View.GONE);
			}
			mySelectLayout.setVisibility(View.VISIBLE);
		}
		// Both adapters are notified because both backing lists were just cleared.
		mySelectAdapterLeft.notifyDataSetChanged();
		mySelectAdapterRight.notifyDataSetChanged();
	}

	/**
	 * Returns both headers to gray with down arrows; the backing lists are left as they are until
	 * the next open.
	 */
	private void closeMySelectLayout(){
		mySelectLayout.setVisibility(View.GONE);
		leftFocus.setVisibility(View.GONE);
		rightFocus.setVisibility(View.GONE);
		leftText.setTextColor(getResources().getColor(R.color.shloans_gray));
		rightText.setTextColor(getResources().getColor(R.color.shloans_gray));
		leftText.setCompoundDrawables(null, null, downArrow, null);
		rightText.setCompoundDrawables(null, null, downArrow, null);
	}

	/**
	 * Rows are recycled, so every branch sets the background explicitly; otherwise a reused row
	 * would keep an old highlight. The matching row gets 0xffe5e5e5, the others white.
	 */
	private class MySelectLeftAdapter extends ArrayAdapter<NameIdPair> {

		public MySelectLeftAdapter(Context context, List<NameIdPair> list) {
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.select_order_left_item, null);
			}
			NameIdPair pair = this.getItem(position);
			TextView text = (TextView) convertView.findViewById(R.id.sort_name);
			text.setText(pair.getName());
			View layout = convertView.findViewById(R.id.sort_layout);
			NameIdPair data;
			if (mySelectIndex == 0) {
				data = currentMonthp;
			} else {
				data = currentAccount;
			}
			// With no current selection, no row is highlighted.
			if (data == null) {
				layout.setBackgroundColor(0xffffffff);
			} else {
				if (data.getId().equals(pair.getId())) {
					layout.setBackgroundColor(0xffe5e5e5);
				} else {
					layout.setBackgroundColor(0xffffffff);
				}
			}
			return convertView;
		}
	}

	/**
	 * Marks the selected row by text colour, red 0xffff0000 against gray 0xff646464. The list is
	 * visible only when mySelectIndex is 1, so currentOpt is the selection compared in practice.
	 */
	private class MySelectRightAdapter extends ArrayAdapter<NameIdPair> {

		public MySelectRightAdapter(Context context, List<NameIdPair> list) {
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.select_order_right_item, null);
			}
			NameIdPair pair = this.getItem(position);
			TextView text = (TextView) convertView.findViewById(R.id.sort_name);
			text.setText(pair.getName());
			NameIdPair data;
			if (mySelectIndex == 0){
				data = currentMonthv;
			}else {
				data = currentOpt;
			}
			if (data == null) {
				text.setTextColor(0xff646464);
			} else {
				if (data.getId().equals(pair.getId())) {
					text.setTextColor(0xffff0000);
				} else {
					text.setTextColor(0xff646464);
				}
			}
			return convertView;

		}
	}

	/**
	 * The dialog is dismissed before the activity is torn down, so it does not outlive its window.
	 */
	@Override
	public void onDestroy() {
		loadingDismiss();
		super.onDestroy();
	}
}
