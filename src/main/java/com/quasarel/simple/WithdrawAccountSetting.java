/*
 * Lets the user fill in and submit the bank account that withdrawals for one or more shops are
 * paid into. onCreate reads the shop list from the launching intent, builds the joined shop-name
 * line and the id list sent on submit, and, for exactly one shop, requests that shop's current
 * account. Choices for the existing account, bank and branch come back through onActivityResult,
 * and province/city come from the wheel picker. Each choice is kept in the String fields, which
 * the submit branch of onClick checks in a fixed order before sending. showLoadingDialog opens the
 * loading dialog, and the static dismissLoadingDialog closes it.
 */
package com.quasarel.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.ChoiceListAdapter;
import com.quasarel.simple.dataservice.request.GetBankAccountDetailRequest;
import com.quasarel.simple.dataservice.request.GetProvinceCityListRequest;
import com.quasarel.simple.dataservice.request.SetBankAccountRequest;
import com.quasarel.simple.entity.Area;
import com.quasarel.simple.entity.BankListItem;
import com.quasarel.simple.entity.SettlementAccountListItem;
import com.quasarel.simple.entity.WithdrawAccountInfo;
import com.quasarel.simple.entity.WithdrawShop;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.CardInputEditText;
import com.quasarel.simple.view.CustomDialog;
import com.quasarel.simple.view.CustomDialogBuilder;
import com.quasarel.simple.view.ListLayout;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.widget.OnWheelChangedListener;
import com.quasarel.simple.view.widget.WheelView;
import com.quasarel.simple.view.widget.adapters.WheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置提现银行账号信息 Activity
 * */
public class WithdrawAccountSetting extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {
	/**
	 * Tappable form rows; all of them share this activity as click listener, so onClick tells them
	 * apart by view id.
	 */
	private RelativeLayout accountLayout, shopLayout, provinceLayout, bankLayout, subBankLayout, 
		accountTypeLayout;
	private TextView statusText, shopNamesText;
	TextView provinceCityText, bankNameText, subBankText, payeeTypeText;
	CardInputEditText accountNumberInput;
	EditText payeeNameInput;
	
	/**
	 * Shop entries from the intent extra "list"; also handed on as-is to ShopNameSelectedActivity
	 * when the shop-name row is tapped.
	 */
	private ArrayList<SettlementAccountListItem> shopAccounts;
	/**
	 * One entry per shop, carrying only account id and shop id; sent as the id list on submit, so
	 * every shop passed in gets the same account.
	 */
	private List<WithdrawShop> withdrawShops = new ArrayList<WithdrawShop>();
	
	/**
	 * selectedAccountInfo is the existing account picked on the request-1 screen, or null after
	 * the user chose manual entry; it is passed back to that screen as "selaccount". submitInfo is
	 * built only when submit passes all checks.
	 */
	private WithdrawAccountInfo selectedAccountInfo, submitInfo;
	
	/**
	 * Current form values; TextUtils.isEmpty treats null and "" alike, so both mean "not chosen
	 * yet" for the checks in onClick. payeeType "1" maps to the first dialog entry and "2" to the
	 * second.
	 */
	String province, city, bankName, bankCode, subBankName, subBankCode, accountNumber, payeeType,
		payeeTypeLabel, payeeName;
	
	LoadingDialog loadingDialog;
	
	PopupWindow areaPopup;
	Context activityContext;
	
	/**
	 * The area picker opens at once only when this list has entries; otherwise the province/city
	 * list is requested first.
	 */
	List<Area> areas;
	String cityId;
	private WheelView provinceWheel, cityWheel;
	
	String provinceName, cityName;
	/**
	 * Items shown on the province wheel; also the keys used to look up cities.
	 */
	String[] provinceNames;
	private String[] cityNames, cityIds;
	
	/**
	 * Both maps are keyed by province name, and the two arrays for one province are parallel: the
	 * name and id at the same index describe the same city, which updateCityWheel and
	 * onWheelChanged rely on.
	 */
	Map<String, String[]> cityNamesByProvince = new HashMap<String, String[]>(),
			cityIdsByProvince = new HashMap<String, String[]>();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_account_setting);
        activityContext = this;
        
        // Joins the non-empty shop names with "、": names "A", "", "B" give "A、B". A shop with an
        // empty name is left out of the text but still gets a WithdrawShop entry below.
        StringBuilder nameBuilder = new StringBuilder("");
        // Only the value "1" shows the existing-account row at the end of onCreate; any other
        // value, or no extra, hides it.
        String hasAccount = this.getIntent().getStringExtra("hasaccount");
        shopAccounts = this.getIntent().getParcelableArrayListExtra("list");
        
        for (int i = 0; i < shopAccounts.size(); i ++) {
        	if (!TextUtils.isEmpty(shopAccounts.get(i).getShopname())) {
				if (nameBuilder.length() > 0) {
					nameBuilder.append("、");
				}
				nameBuilder.append(shopAccounts.get(i).getShopname());
			}
        	
        	WithdrawShop withdrawShop = new WithdrawShop();
        	withdrawShop.setAccountid(shopAccounts.get(i).getAccountid());
        	withdrawShop.setShopid(shopAccounts.get(i).getShopid());
        	withdrawShops.add(withdrawShop);
        }
        
        // 如果只选择了一个门店，就读取该门店的账户
        // 如果选择了多个门店，不用读取账户
        if (shopAccounts.size() == 1) {
        	// The lookup needs one concrete account id, so it runs only in the single-shop case.
        	// The dialog is shown before the request goes out, and BankAccountDetailCallback
        	// receives this activity to handle the reply.
        	String accountId = shopAccounts.get(0).getAccountid();
        	
        	showLoadingDialog();
        	GetBankAccountDetailRequest bankRequest = new GetBankAccountDetailRequest(activityContext);
            bankRequest.setAccountid(accountId);
            RequestManager.getInstance().sendRequest(activityContext, bankRequest, new BankAccountDetailCallback(this));
        }
        
        ((TextView) this.findViewById(R.id.title)).setText("设置提现账户");
        ((ImageView) this.findViewById(R.id.btn_back)).setOnClickListener(new AccountSettingBackClickListener(this));
        
        accountLayout = (RelativeLayout) findViewById(R.id.rl_withdraw_shop);
        shopLayout = (RelativeLayout) findViewById(R.id.rl_shopname);
        provinceLayout = (RelativeLayout) findViewById(R.id.rl_departmentbank_area);
        bankLayout = (RelativeLayout) findViewById(R.id.rl_openingbank);
        subBankLayout = (RelativeLayout) findViewById(R.id.rl_openingbank_branch);
        accountTypeLayout = (RelativeLayout) findViewById(R.id.rl_bankcard_type);
        
        accountLayout.setOnClickListener(this);
        provinceLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        subBankLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        accountTypeLayout.setOnClickListener(this);
        
        statusText = (TextView) this.findViewById(R.id.status);
        shopNamesText = (TextView) this.findViewById(R.id.shopname);
        provinceCityText = (TextView) this.findViewById(R.id.departmentbank_area);
        bankNameText = (TextView) this.findViewById(R.id.openingbank);
        subBankText = (TextView) this.findViewById(R.id.openingbank_branch);
        payeeTypeText = (TextView) this.findViewById(R.id.bankcard_type);
        accountNumberInput = (CardInputEditText) this.findViewById(R.id.account_id);
        payeeNameInput = (EditText) this.findViewById(R.id.payee_name);
        
        ((Button) this.findViewById(R.id.rl_submit)).setOnClickListener(this);
        shopNamesText.setText(nameBuilder.toString());
        
        if ("1".equals(hasAccount)) {
        	accountLayout.setVisibility(View.VISIBLE);
        }
        else {
        	accountLayout.setVisibility(View.GONE);
        }
    }

    /**
	 * 显示地点选择器
	 * */
	final void showAreaPicker() {
		// The popup and both wheels are built on the first call only and reused afterwards, so the
		// wheels keep their last position. provinceNames must already be filled by then, because
		// the province adapter is created from it here.
		if (areaPopup == null) {
			LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View outerView = inflater.inflate(R.layout.area_picker, null);
			provinceWheel = (WheelView) outerView.findViewById(R.id.provinceWheelView);
			cityWheel = (WheelView) outerView.findViewById(R.id.cityWheelView);
			
			TextView cancelButton = (TextView) outerView.findViewById(R.id.cancel_image_view);
			TextView confirmBtn = (TextView) outerView.findViewById(R.id.rl_area_confirm_toptitle);
			
			provinceWheel.setViewAdapter(new WheelAdapter(this, provinceNames));
			provinceWheel.addChangingListener(this);
			cityWheel.addChangingListener(this);
			
			provinceWheel.prepare();
			cityWheel.prepare();
			
			// Fills the city wheel for the province that is selected first and sets
			// cityName/cityId, so confirming without scrolling still yields a city.
			updateCityWheel();
			
			cancelButton.setOnClickListener(new AreaCancelClickListener(this));
			confirmBtn.setOnClickListener(new AreaConfirmClickListener(this));
			
			areaPopup = new PopupWindow(outerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		
		areaPopup.setOutsideTouchable(true);
		// 设置非PopupWindow区域可触摸
		areaPopup.setBackgroundDrawable(new BitmapDrawable());
		// Anchored to the bottom of the R.id.itemkind_list view.
		areaPopup.showAtLocation(this.findViewById(R.id.itemkind_list), Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Loads the cities of the currently selected province into the city wheel and points
	 * cityName/cityId at its first entry.
	 */
	private void updateCityWheel () {
		int pIndex = provinceWheel.getCurrentItem();
		
		provinceName = provinceNames[pIndex];
		cityNames = cityNamesByProvince.get(provinceName);
		cityIds = cityIdsByProvince.get(provinceName);
		
		// A province with no entry in the maps gets a single empty city. This keeps the wheel from
		// being empty and keeps index 0 valid below; cityName and cityId then become "".
		if (cityNames == null) {
			cityNames = new String[] {""};
		}
		if (cityIds == null) {
			cityIds = new String[] {""};
		}
		
		cityWheel.setViewAdapter(new WheelAdapter(this, cityNames));
		// Reset to the first city because the old index may be past the end of the new province's
		// list: index 7 is out of range for a province with 3 cities.
		cityWheel.setCurrentItem(0);
		
		int cIndex = cityWheel.getCurrentItem();
		cityName = cityNames[cIndex];
		cityId = cityIds[cIndex];
	}
	
	@Override
	public final void onWheelChanged(WheelView wheel, int newValue) {
		// A province change rebuilds the whole city wheel. A city change only reads the name and
		// id at the wheel's current index from the parallel arrays. Both use getCurrentItem, not
		// newValue.
		if (wheel == provinceWheel) {
			updateCityWheel();
		}
		else if (wheel == cityWheel) {
			int cIndex = cityWheel.getCurrentItem();
			
			cityName = cityNames[cIndex];
			cityId = cityIds[cIndex];
		}
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// Only RESULT_OK is handled, so a picker left by back or cancel leaves the form unchanged.
    	// The request codes match onClick: 1 is the existing-account screen, 2 is the bank list
    	// and 3 is the branch list.
    	if (resultCode == Activity.RESULT_OK) {
    		if (requestCode == 1) {
    			// 返回账户成功
    			if (data != null) {
    				selectedAccountInfo = (WithdrawAccountInfo) data.getParcelableExtra("item");
    				
    				province = selectedAccountInfo.getProvince();
    				city = selectedAccountInfo.getCity();
    				cityId = selectedAccountInfo.getCityid();
    				bankName = selectedAccountInfo.getOpeningbankname();
    				bankCode = selectedAccountInfo.getBankcode();
    				subBankName = selectedAccountInfo.getSubopeningbank();
    				subBankCode = selectedAccountInfo.getSubcode();
    				accountNumber = selectedAccountInfo.getRealaccount();
    				payeeName = selectedAccountInfo.getAccountname();
    				payeeType = selectedAccountInfo.getPayeetype();
    				
    				// Any value other than "1", null included, is labelled 对私.
    				if ("1".equals(payeeType)) {
    					payeeTypeLabel = "对公";
    				}
    				else {
    					payeeTypeLabel = "对私";
    				}
    				
    				payeeTypeText.setText(payeeTypeLabel);
    				
    				statusText.setText("已选择");
    				
    				// When the province name already ends with the city name, only the province is
    				// shown. For example, province "北京市" with city "北京市" displays once rather than
    				// as "北京市北京市".
    				if (province.endsWith(city)) {
    					provinceCityText.setText(province);
    				}
    				else {
    					provinceCityText.setText(province + city);
    				}
    				
    				bankNameText.setText(bankName);
    				subBankText.setText(subBankName);
    				
    				accountNumberInput.setText(accountNumber);
    				payeeNameInput.setText(payeeName);
    			}
    			// 手动输入账户信息
    			else {
    				selectedAccountInfo = null;
    				
    				province = "";
    				city = "";
    				bankName = "";
    				bankCode = "";
    				subBankName = "";
    				subBankCode = "";
    				accountNumber = "";
    				payeeName = "";
    				payeeType = "";
    				payeeTypeLabel = "";
    				
    				// Rows go back to their prompt texts, and the cleared fields make the next
    				// submit stop at its first check.
    				payeeTypeText.setText("请选择");
    				statusText.setText("可选择");
    				provinceCityText.setText("请选择");
    				bankNameText.setText("请选择银行");
    				subBankText.setText("请选择开户行支行");
    				
    				accountNumberInput.setText(accountNumber);
    				payeeNameInput.setText(payeeName);
    			}
    		}
    		else if (requestCode == 2) {
    			if (data != null) {
    				BankListItem bankItem = (BankListItem) data.getParcelableExtra("item");
    				if (bankItem != null) {
    					bankName = bankItem.getBankname();
        				bankCode = bankItem.getBankcode();
        				bankNameText.setText(bankName);
        				
        				// A branch belongs to one bank, so picking a new bank clears the branch,
        				// and submit then asks for it again.
        				subBankName = "";
        				subBankCode = "";
        				subBankText.setText("请选择开户行支行");
    				}
    			}
    		}
    		else if (requestCode == 3) {
    			if (data != null) {
    				BankListItem bankItem = (BankListItem) data.getParcelableExtra("item");
    				if (bankItem != null) {
    					subBankName = bankItem.getSubname();
        				subBankCode = bankItem.getSubcode();
        				subBankText.setText(subBankName);
    				}
    			}
    		}
    	}
    }
    
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		
		if (viewId == R.id.rl_withdraw_shop) {
			Intent accountIntent = new Intent(activityContext, ShopWithdrawSelectActivity.class);
			// The current selection, possibly null, lets that screen show what is already chosen.
			accountIntent.putExtra("selaccount", selectedAccountInfo);
			
			startActivityForResult(accountIntent, 1);
		}
		else if (viewId == R.id.rl_shopname) {
			Intent shopNameIntent = new Intent(activityContext, ShopNameSelectedActivity.class);
			shopNameIntent.putParcelableArrayListExtra("list", shopAccounts);
			startActivity(shopNameIntent);
		}
		else if (viewId == R.id.rl_departmentbank_area) {
			// Cached area data opens the picker directly. Otherwise the list is fetched, but only
			// with a network, and ProvinceCityRequestCallback handles the reply.
			if (areas != null && areas.size() > 0) {
				showAreaPicker();
			}
			else {
				// 取地理位置
				boolean hasNetwork = NetworkUtils.isNetworkAvailable(activityContext);
				if (hasNetwork) {
					showLoadingDialog();
					
					// 读取银行地区信息
					GetProvinceCityListRequest haibaoRequest = new GetProvinceCityListRequest(activityContext);
		            RequestManager.getInstance().sendRequest(activityContext, haibaoRequest, new ProvinceCityRequestCallback(this));
				}
				else {
					Toast.makeText(activityContext, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
				}
			}
		}
		else if (viewId == R.id.rl_openingbank) {
			// 选择银行
			if (TextUtils.isEmpty(province)) {
				Toast.makeText(activityContext, "请选择银行所在地", Toast.LENGTH_SHORT).show();
			}
			else {
				Intent bankIntent = new Intent(this, BankListActivity.class);
				bankIntent.putExtra("type", "type_bank");
				bankIntent.putExtra("city_id", cityId);
				
				startActivityForResult(bankIntent, 2);
			}
		}
		else if (viewId == R.id.rl_openingbank_branch) {
			// 选择支行
			if (TextUtils.isEmpty(province)) {
				Toast.makeText(activityContext, "请选择银行所在地", Toast.LENGTH_SHORT).show();
			}
			else if (TextUtils.isEmpty(bankName)) {
				Toast.makeText(activityContext, "请选择银行", Toast.LENGTH_SHORT).show();
			}
			else {
				Intent bankIntent = new Intent(this, BankListActivity.class);
				bankIntent.putExtra("type", "type_subbank");
				bankIntent.putExtra("city_id", cityId);
				bankIntent.putExtra("bank_code", bankCode);
				
				startActivityForResult(bankIntent, 3);
			}
		}
		else if (viewId == R.id.rl_bankcard_type) {
			// 银行账号性质
			final CustomDialog customDialog = CustomDialogBuilder.with(this)
							.setContentLayout(R.layout.content_listview)
							.setGravity(Gravity.BOTTOM)
							.fillWidth()
							.setAnimationStyle(R.style.popup_animation)
							.build();

			TextView titleTextView = (TextView) customDialog
					.findViewById(R.id.toptitle);
			titleTextView.setText("银行帐号性质");

			final ListLayout listLayout = (ListLayout) customDialog
					.findViewById(R.id.listLayout);
			
			listLayout.setItemViewListener(new PayeeTypeItemListener(this));
			
			// The item order must match the preselection below and the "1"/"2" mapping used
			// elsewhere: position 0 is 对公 ("1") and position 1 is 对私 ("2").
			List<String> items = new ArrayList<String>();
			items.add("对公");
			items.add("对私");

			ChoiceListAdapter choiceListAdapter = new ChoiceListAdapter(this, items);
			
			// Marks the current payee type. Position -1 is passed when none is set, for example
			// after manual entry cleared payeeType to "".
			if ("1".equals(payeeType)) {
				choiceListAdapter.setSelectedPosition(0);
			}
			else if ("2".equals(payeeType)) {
				choiceListAdapter.setSelectedPosition(1);
			}
			else {
				choiceListAdapter.setSelectedPosition(-1);
			}
			
			listLayout.setAdapter(choiceListAdapter);
			
			listLayout.setOnItemClickListener(new PayeeTypeDialogListener(this, customDialog));
			
			customDialog.setCancelable(true);
			customDialog.setCanceledOnTouchOutside(true);
			customDialog.show();
		}
		else if (viewId == R.id.rl_submit) {
			// 提交
			accountNumber = accountNumberInput.getText().toString();
			accountNumber = accountNumber.replace(" ", "");
			payeeName = payeeNameInput.getText().toString();
			
			// Fields are checked in screen order. The first missing one gets a toast and nothing
			// is sent. Payee type is checked through its label, which is set whenever a type is
			// chosen.
			if (TextUtils.isEmpty(province)) {
				Toast.makeText(activityContext, "请选择银行所在地", Toast.LENGTH_SHORT).show();
			}
			else if (TextUtils.isEmpty(bankName)) {
				Toast.makeText(activityContext, "请选择银行", Toast.LENGTH_SHORT).show();
			}
			else if (TextUtils.isEmpty(subBankName)) {
				Toast.makeText(activityContext, "请选择开户行支行", Toast.LENGTH_SHORT).show();
			}
			else if (TextUtils.isEmpty(accountNumber)) {
				Toast.makeText(activityContext, "请输入银行账号", Toast.LENGTH_SHORT).show();
			}
			else if (TextUtils.isEmpty(payeeTypeLabel)) {
				Toast.makeText(activityContext, "请选择银行账号性质", Toast.LENGTH_SHORT).show();
			}
			else if (TextUtils.isEmpty(payeeName)) {
				Toast.makeText(activityContext, "请输入收款人", Toast.LENGTH_SHORT).show();
			}
			else {
				// The form values go out with withdrawShops as the id list, and
				// SetBankAccountCallback receives this activity to handle the reply.
				submitInfo = new WithdrawAccountInfo(province, city, bankName, bankCode, subBankName,
						subBankCode, accountNumber, payeeType, payeeName);
				
				showLoadingDialog();
				
				SetBankAccountRequest request = new SetBankAccountRequest(activityContext);
	            request.setIdlist(withdrawShops);
	            request.setContentdata(submitInfo);
	            
	            RequestManager.getInstance().sendRequest(activityContext, request, new SetBankAccountCallback(this));
			}
		}
	}
	
	/**
	 * Any dialog still held is dismissed and replaced, so repeated requests from here never stack
	 * dialogs. It is cancelable, so back closes it while a request runs.
	 */
	private void showLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}
	
	/**
	 * Static so code holding the activity can close the dialog. The reference is kept; the next
	 * showLoadingDialog dismisses it again and replaces it.
	 */
	static void dismissLoadingDialog(WithdrawAccountSetting setting) {
		if (setting.loadingDialog != null) {
			setting.loadingDialog.dismiss();
		}
	}
}
