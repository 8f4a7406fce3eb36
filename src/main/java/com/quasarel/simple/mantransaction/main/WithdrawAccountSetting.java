/*
 * Lets the user set the bank account that withdrawals go to, for one or more shop accounts passed
 * in through the launching intent. initViews turns the passed accounts into id pairs and a
 * shop-name line, and when exactly one account is passed it loads that account's current bank
 * details into the form. Each choice is kept in a String field that later checks and the save
 * read: location from a province/city wheel popup built from a server list fetched on first use,
 * bank and branch from BankListActivity results, and the account type from a bottom dialog. An
 * existing account can also be picked from ShopWithdrawSelectActivity, which overwrites every
 * field. Saving checks the fields in a fixed order, sends them with the id pairs in a
 * SetBankAccountRequest, and finishes with RESULT_OK on success.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.SupplierLicenceTypeAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetBankAccountDetailRequest;
import com.quasarel.simple.dataservice.request.GetProvinceCityListRequest;
import com.quasarel.simple.dataservice.request.SetBankAccountRequest;
import com.quasarel.simple.dataservice.response.GetBankAccountDetailResponse;
import com.quasarel.simple.dataservice.response.GetProvinceCityListResponse;
import com.quasarel.simple.dataservice.response.SetBankAccountResponse;
import com.quasarel.simple.entity.Area;
import com.quasarel.simple.entity.BankListItem;
import com.quasarel.simple.entity.City;
import com.quasarel.simple.entity.SettlementAccountListItem;
import com.quasarel.simple.entity.WithdrawAccountInfo;
import com.quasarel.simple.entity.WithdrawShop;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.CardInputEditText;
import com.quasarel.simple.view.ListLayout;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.ResourceDialog;
import com.quasarel.simple.view.widget.OnWheelChangedListener;
import com.quasarel.simple.view.widget.WheelView;
import com.quasarel.simple.view.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现账户设置界面
 */
public class WithdrawAccountSetting extends BaseActivity implements OnClickListener, OnWheelChangedListener{

    /**
     * Request code for ShopWithdrawSelectActivity; onActivityResult copies every field from the
     * returned account, or clears them all when an OK result carries no data.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Request code for the bank list; a result replaces bankname and bankcode and also clears the
     * branch.
     */
    private static final int REQUEST_CODE_BANK = 2;
    /**
     * Request code for the branch list; a result replaces only subopeningbank and subcode.
     */
    private static final int REQUEST_CODE_SUBBANK = 3;
    private Context mContext;
    private RelativeLayout mWithdrawAccountLayout;
    private RelativeLayout mShopNameLayout;
    private RelativeLayout mBankAddressLayout;
    private RelativeLayout mBankLayout;
    private RelativeLayout mBankbranchLayout;
    private RelativeLayout mBankcharacterLayout;

    private TextView mWithdrawAccount;
    private TextView mShopName;
    private TextView mBankAddress;
    private TextView mBank;
    private TextView mBankBranch;
    private TextView mBankcharacter;
    private EditText mPayee;
    private CardInputEditText mBankAccount;

    /**
     * Built on the first call to showWindow and reused after that, so its province wheel keeps the
     * data it was built with.
     */
    private PopupWindow mAddressPopup;

    /**地址*/
    private List<Area> mList;
    /**省份*/
    private String[] mProvinceDatas;
    /**城市*/
    private String[] cities;
    /**cityid*/
    private String[] cityids;
    /**城市与省份关系Map*/
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**城市与id的关系Map*/
    private Map<String, String[]> mCityidsDatasMap = new HashMap<String, String[]>();
    /**省份城市选择器*/
    private WheelView mProvince;
    /**
     * Both wheels live inside the popup and report each scroll to onChanged, which keeps the
     * pending province, city and city id current.
     */
    private WheelView mCity;

    /**
     * Accounts passed in under "list"; they are also forwarded unchanged to
     * ShopNameSelectedActivity.
     */
    private ArrayList<SettlementAccountListItem> mAccountList;
    /**
     * Holds one accountid/shopid pair per passed account; the whole list is sent on save, so the
     * same bank details are set for every one of them.
     */
    private List<WithdrawShop> mShopList = new ArrayList<WithdrawShop>();

    /**
     * Province and city names currently under the wheels; they only reach provincename and
     * cityname when the popup's confirm button is pressed.
     */
    private String mCurrentProviceName;
    private String mCurrentCityName;
    /**
     * Committed city id, set by the popup confirm, by loaded account details or by a selected
     * account; it is passed as "city_id" to both bank lists.
     */
    private String mCurrentCityId;
    /**滚轮当前所指城市id，确认后才生效*/
    private String mPickedCityId;

    /**
     * Built in the save branch only after every check passes, immediately before
     * setWithdrawAccount reads it.
     */
    private WithdrawAccountInfo mAccountInfo;
    private LoadingDialog loading;

    /**
     * Committed province name; while it is empty or null, the bank row, the branch row and save
     * all stop with a prompt to choose a location.
     */
    private String provincename;

    private String cityname;

    private String bankname;

    private String bankcode;

    private String subopeningbank;

    private String subcode;

    private String account;

    private String accountname;

    /**
     * Account type code: "1" selects 对公 and "2" selects 对私 in the type dialog, and any other value
     * leaves that dialog without a preselected item.
     */
    private String payeetype;

    /**
     * Label shown for the account type; save only checks that it is non-empty, while payeetype is
     * the value actually sent.
     */
    private String bankcharacter;

    /**
     * Last account picked in ShopWithdrawSelectActivity, passed back to it under "selaccount" on
     * the next launch; set to null when that screen returns no data.
     */
    private WithdrawAccountInfo selectedAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_info_input);
        mContext = this;
        initViews();
    }

    private void initViews() {
        // Collects the shop names shown in the shop-name row.
        StringBuilder sb = new StringBuilder("");
        String flag = getIntent().getStringExtra("hasaccount");
        mAccountList = getIntent().getParcelableArrayListExtra("list");
        // Non-empty shop names are joined with "、", which is placed only between names. Every
        // account contributes an accountid/shopid pair to mShopList, even when its shop name is
        // empty.
        for (int i = 0; i < mAccountList.size(); i++) {
            if (!TextUtils.isEmpty(mAccountList.get(i).getShopname())) {
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(mAccountList.get(i).getShopname());
            }
            WithdrawShop withdrawShop = new WithdrawShop();
            withdrawShop.setAccountid(mAccountList.get(i).getAccountid());
            withdrawShop.setShopid(mAccountList.get(i).getShopid());
            mShopList.add(withdrawShop);
        }
        // Only with exactly one account are existing details loaded; with zero or several accounts
        // the form starts empty.
        if (mAccountList.size() == 1) {
            getAccountInfo(mAccountList.get(0).getAccountid());
        }
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("设置提现账户");
        findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWithdrawAccountLayout = (RelativeLayout) findViewById(R.id.layout_withdrawaccount);
        mShopNameLayout = (RelativeLayout) findViewById(R.id.layout_shopname);
        mBankAddressLayout = (RelativeLayout) findViewById(R.id.layout_bank_address);
        mBankLayout = (RelativeLayout) findViewById(R.id.layout_bank);
        mBankbranchLayout = (RelativeLayout) findViewById(R.id.layout_bankbranch);
        mBankcharacterLayout = (RelativeLayout) findViewById(R.id.layout_bankcharacter);

        mWithdrawAccountLayout.setOnClickListener(this);
        mBankAddressLayout.setOnClickListener(this);
        mBankLayout.setOnClickListener(this);
        mBankbranchLayout.setOnClickListener(this);
        mShopNameLayout.setOnClickListener(this);
        mBankcharacterLayout.setOnClickListener(this);

        mWithdrawAccount = (TextView) findViewById(R.id.withdrawaccount_text);
        mShopName = (TextView) findViewById(R.id.text_shopname);
        mBankAddress = (TextView) findViewById(R.id.bankaddress_text);
        mBank = (TextView) findViewById(R.id.text_bank);
        mBankBranch = (TextView) findViewById(R.id.text_bankbranch);
        mBankcharacter = (TextView) findViewById(R.id.bankcharacter_text);

        mBankAccount = (CardInputEditText) findViewById(R.id.edit_bankaccount);
        mPayee = (EditText) findViewById(R.id.edit_payee);

        Button commit = (Button) findViewById(R.id.savebtn);
        commit.setOnClickListener(this);

        // For shop names "A", "" and "B" the row reads "A、B".
        mShopName.setText(sb.toString());
        // Only the extra value "1" shows the row for picking an existing account; any other value,
        // or a missing extra, hides it.
        if ("1".equals(flag)) {
            mWithdrawAccountLayout.setVisibility(View.VISIBLE);
        } else {
            mWithdrawAccountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Any earlier dialog is dismissed first so that at most one is on screen; it is cancelable so
     * the user can back out while waiting.
     */
    private void showLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(this);
        loading.setCancelable(true);
        loading.show();
    }

    /**
     * Leaves the field set; the next showLoading dismisses and replaces it anyway.
     */
    private void loadingDismiss() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Requires mProvinceDatas to be filled, so it is reached only from initDatas after a
     * successful response or from onClick when mList is already non-empty.
     */
    private void showWindow() {
        if (mAddressPopup == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.areapop_layout, null);

            mProvince = (WheelView) contentView.findViewById(R.id.id_province);
            mCity = (WheelView) contentView.findViewById(R.id.id_city);
            TextView dismissTextView = (TextView) contentView.findViewById(R.id.cancelpopText);
            TextView editTextView = (TextView) contentView.findViewById(R.id.okText);

            mProvince.setViewAdapter(new ArrayWheelAdapter<String>(WithdrawAccountSetting.this, mProvinceDatas));

            mProvince.addChangingListener(this);
            mCity.addChangingListener(this);

            mProvince.setVisibleItems(5);
            mCity.setVisibleItems(5);
            // Fills the city wheel for the province at the current index, which is the first one
            // on a fresh wheel, and sets the pending names and id.
            updateCities();
            dismissTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mAddressPopup.dismiss();
                }
            });

            editTextView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Only this confirm copies the wheel state into the committed fields;
                    // cancelling or touching outside keeps the previous choice.
                    mAddressPopup.dismiss();
                    provincename = mCurrentProviceName;
                    cityname = mCurrentCityName;
                    mCurrentCityId = mPickedCityId;
                    // A province and city with the same name are shown once: "X" and "X" display
                    // "X", while "P" and "C" display "PC".
                    if (mCurrentProviceName.equals(mCurrentCityName)) {
                        mBankAddress.setText(mCurrentProviceName);
                    } else {
                        mBankAddress.setText(mCurrentProviceName + mCurrentCityName);
                    }
                }
            });

            mAddressPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // An outside touch dismisses a PopupWindow only when a background drawable is also set, so
        // both are applied before every show.
        mAddressPopup.setOutsideTouchable(true);
        mAddressPopup.setBackgroundDrawable(new BitmapDrawable());

        // Shown at the bottom of the root view R.id.main, full width and as tall as its content.
        mAddressPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reads the province wheel's index, looks up that province's name and id arrays, and resets
     * the city wheel to its first entry. For a province with cities [C1, C2] and ids [10, 20],
     * this leaves city C1 and pending id 10.
     */
    private void updateCities() {

        int pCurrent = mProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        cities = mCitisDatasMap.get(mCurrentProviceName);
        cityids = mCityidsDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            // A province with no city list gets a single empty entry so the wheel is never empty;
            // its name and id then both resolve to "".
            cities = new String[] { "" };
        }
        mCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        mCity.setCurrentItem(0);
        int city = mCity.getCurrentItem();
        // With the one-entry placeholder, index 0 is inside the bounds and yields ""; if the id
        // array is missing, the pending id falls back to "".
        mCurrentCityName = city < cities.length ? cities[city] : "";
        mPickedCityId = cityids != null && city < cityids.length ? cityids[city] : "";
    }

    /**
     * Fetches the province/city list and opens the popup only when it succeeds. Without a network
     * the request is never sent and a toast is shown instead.
     */
    private void initDatas() {

        if (Tools.isNetworkAvailable(mContext)) {
            showLoading();
            GetProvinceCityListRequest mRequest = new GetProvinceCityListRequest(mContext);
            RequestManager.getInstance().doRequest(mContext, mRequest, new ResponseListener<GetProvinceCityListResponse>() {
                @Override
                public void onResponse(GetProvinceCityListResponse response) {
                    loadingDismiss();
                    if (response != null) {
                        if ("0".equals(response.getRet())) {
                            // The server's province order becomes the wheel order; a repeated
                            // province name keeps only its last entry's cities and ids in both
                            // maps.
                            mList = response.getProvincesdata();
                            mProvinceDatas = new String[mList.size()];
                            for (int i = 0; i < mList.size(); i++) {
                                String provice = mList.get(i).getPifname();
                                mProvinceDatas[i] = provice;

                                // Names and ids are written at the same index j, which is what
                                // lets a city wheel index resolve to its id.
                                String[] cityArray = new String[mList.get(i).getCitydata().size()];
                                String[] cityidsArray = new String[mList.get(i).getCitydata().size()];
                                for (int j = 0; j < mList.get(i).getCitydata().size(); j++) {
                                    String city = mList.get(i).getCitydata().get(j).getCityname();
                                    String cityids = mList.get(i).getCitydata().get(j).getCitycode();
                                    cityArray[j] = city;
                                    cityidsArray[j] = cityids;
                                }
                                mCitisDatasMap.put(provice, cityArray);
                                mCityidsDatasMap.put(provice, cityidsArray);
                            }
                            // A failed ret shows the server text and a null response shows
                            // nothing; in both cases the popup stays closed and mList holds
                            // whatever it had before.
                            showWindow();
                        } else {
                            Toast.makeText(mContext, response.getTxt(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else {
            Toast.makeText(mContext, R.string.neterror, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mProvince) {

            updateCities();
        } else if (wheel == mCity) {
            int pCurrent = mCity.getCurrentItem();
            mCurrentCityName = cities[pCurrent];
            mPickedCityId = cityids[pCurrent];
        }
    }

    /**
     * Loads one account's saved bank details into the fields and views; ret "0" means success, and
     * a success without data leaves the form as it was.
     */
    private void getAccountInfo(String accountid) {
        showLoading();
        GetBankAccountDetailRequest mRequest = new GetBankAccountDetailRequest(mContext);
        mRequest.setAccountid(accountid);
        RequestManager.getInstance().doRequest(mContext, mRequest, new ResponseListener<GetBankAccountDetailResponse>() {
            @Override
            public void onResponse(GetBankAccountDetailResponse response) {
                loadingDismiss();
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        if (response.getData() != null) {
                            provincename = response.getData().getProvince();
                            cityname = response.getData().getCity();
                            bankname = response.getData().getOpeningbankname();
                            bankcode = response.getData().getBankcode();
                            subopeningbank = response.getData().getSubopeningbank();
                            subcode = response.getData().getSubcode();
                            account = response.getData().getRealaccount();
                            accountname = response.getData().getAccountname();
                            payeetype = response.getData().getPayeetype();
                            // Storing the city id here lets the bank and branch lists be opened
                            // without using the location popup.
                            mCurrentCityId = response.getData().getCityid();

                            // Spaces are removed first so the grouping always starts from the bare
                            // digits.
                            account = account.replace(" ", "");
                            // 卡号每4位一组，以空格分隔显示
                            StringBuilder sb = new StringBuilder();
                            // For "1234567890123" the loop appends "1234", " 5678", " 9012" and
                            // then the remainder " 3", giving "1234 5678 9012 3".
                            for (int i = 0; i < account.length(); i += 4) {
                                if (i > 0) {
                                    sb.append(" ");
                                }
                                if (i + 4 <= account.length()) {
                                    sb.append(account.substring(i, i + 4));
                                } else {
                                    sb.append(account.substring(i, account.length()));
                                }
                            }
                            // Uses the same rule as the popup confirm: equal province and city
                            // names are shown once.
                            if (provincename.equals(cityname)) {
                                mBankAddress.setText(provincename);
                            } else {
                                mBankAddress.setText(provincename + cityname);
                            }
                            // Only "1" shows 对公; every other value, including null, shows 对私, and
                            // payeetype itself is kept as the server sent it.
                            if ("1".equals(payeetype)) {
                                bankcharacter = "对公";
                            } else {
                                bankcharacter = "对私";
                            }
                            mBankcharacter.setText(bankcharacter);
                            mBank.setText(bankname);
                            mBankBranch.setText(subopeningbank);
                            mBankAccount.setText(sb);
                            mPayee.setText(accountname);
                        }
                    } else {
                        Toast.makeText(mContext, response.getTxt(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.neterror, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Expects mAccountInfo to be set by the save branch; one request applies those details to
     * every pair in mShopList. On success the screen returns RESULT_OK and closes, and on failure
     * it stays open for another try.
     */
    private void setWithdrawAccount() {
        showLoading();
        SetBankAccountRequest mRequest = new SetBankAccountRequest(mContext);
        mRequest.setIdlist(mShopList);
        mRequest.setContentdata(mAccountInfo);
        RequestManager.getInstance().doRequest(mContext, mRequest, new ResponseListener<SetBankAccountResponse>() {

            @Override
            public void onResponse(SetBankAccountResponse response) {
                loadingDismiss();
                if (null != response) {
                    if ("0".equals(response.getRet())) {
                        Toast.makeText(mContext, R.string.succcess_save_text, Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(mContext, response.getTxt(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.neterror, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Offers the two account types in a bottom dialog, preselects the one that matches payeetype,
     * and on a tap sets both the label and the code; a touch outside closes it without a change.
     */
    private void showBankAcountTypeDialog() {
        final ResourceDialog dialog = ResourceDialog.Builder.from(WithdrawAccountSetting.this)
                .setContentView(R.layout.dialog_licence_type)
                .setGravity(Gravity.BOTTOM)
                .setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationResourceId(R.style.MyAnimBottom)
                .create();
        TextView title = (TextView) dialog.findViewById(R.id.text_view_title);
        title.setText("银行帐号性质");
        ListLayout listLayout = (ListLayout) dialog.findViewById(R.id.layout_list);

        listLayout.setOnLayoutListener(new ListLayout.OnLayoutListener() {

            public void onLayoutEnded(ListLayout listLayout) {

            }

            // Each divider is a one-pixel line in #c9c9c9 that spans the width, with a 10dp inset
            // on the left.
            public void onCreateDividerView(ListLayout listLayout) {
                View view = new View(context);
                view.setBackgroundColor(Color.parseColor("#c9c9c9"));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.setMargins(Tools.dp2px(context, 10), 0, 0, 0);
                listLayout.addView(view, params);
            }
        });
        List<String> items = new ArrayList<>();
        items.add("对公");
        items.add("对私");

        final SupplierLicenceTypeAdapter adapter = new SupplierLicenceTypeAdapter(this, items);
        // Maps "1" to position 0 and "2" to position 1; -1 marks no selected item.
        if ("1".equals(payeetype)) {
            adapter.setSelectedPosition(0);
        } else if ("2".equals(payeetype)) {
            adapter.setSelectedPosition(1);
        } else {
            adapter.setSelectedPosition(-1);
        }
        listLayout.setAdapter(adapter);

        listLayout.setOnItemClickListener(new ListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ListLayout listLayout, int position, View view) {
                // Positions follow the items list: 0 is 对公 with code "1", and 1 is 对私 with code
                // "2".
                if (position == 0) {
                    bankcharacter = "对公";
                    payeetype = "1";
                } else if (position == 1) {
                    bankcharacter = "对私";
                    payeetype = "2";
                }
                mBankcharacter.setText(bankcharacter);
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Sends each tapped row to its own action by view id; the bank rows refuse to open until
        // the choices they depend on are made.
        int id = v.getId();
        if (id == R.id.layout_withdrawaccount) {
            // Passes the current pick so that the result handler under REQUEST_CODE can replace
            // it.
            Intent intent2WithdrawSelect = new Intent(mContext, ShopWithdrawSelectActivity.class);
            intent2WithdrawSelect.putExtra("selaccount", selectedAccount);
            startActivityForResult(intent2WithdrawSelect, REQUEST_CODE);
        } else if (id == R.id.layout_shopname) {
            Intent intent2SelectShop = new Intent(mContext, ShopNameSelectedActivity.class);
            intent2SelectShop.putParcelableArrayListExtra("list", mAccountList);
            // Started without a result, so nothing chosen there comes back to this screen.
            startActivity(intent2SelectShop);
        } else if (id == R.id.layout_bank_address) {
            // The location list is fetched only once per activity; later taps reopen the popup
            // with the data already loaded.
            if (mList != null && mList.size() > 0) {
                showWindow();
            } else {
                initDatas();
            }
        } else if (id == R.id.layout_bank) {
            // The bank list receives mCurrentCityId, so a location must be chosen first.
            if (TextUtils.isEmpty(provincename)) {
                Toast.makeText(mContext, "请选择银行所在地",Toast.LENGTH_SHORT).show();
            } else {
                Intent intent2Bank = new Intent(WithdrawAccountSetting.this, BankListActivity.class);
                intent2Bank.putExtra("type", "type_bank");
                intent2Bank.putExtra("city_id", mCurrentCityId);
                startActivityForResult(intent2Bank, REQUEST_CODE_BANK);
            }
        } else if (id == R.id.layout_bankbranch) {
            // The branch list needs both the city id and the bank code, so location and bank are
            // checked in that order.
            if (TextUtils.isEmpty(provincename)) {
                Toast.makeText(mContext, "请选择银行所在地",Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(bankname)) {
                Toast.makeText(mContext, "请选择银行",Toast.LENGTH_SHORT).show();
            } else {
                Intent intent2Branch = new Intent(WithdrawAccountSetting.this, BankListActivity.class);
                intent2Branch.putExtra("type", "type_subbank");
                intent2Branch.putExtra("city_id", mCurrentCityId);
                intent2Branch.putExtra("bank_code", bankcode);
                startActivityForResult(intent2Branch, REQUEST_CODE_SUBBANK);
            }
        } else if (id == R.id.layout_bankcharacter) {
            showBankAcountTypeDialog();
        } else if (id == R.id.savebtn) {
            // The card field shows the digits in groups, so spaces are removed before the check
            // and the send: "1234 5678" becomes "12345678".
            String accountTmp = mBankAccount.getText().toString();
            accountTmp = accountTmp.replace(" ", "");
            account = accountTmp;
            accountname = mPayee.getText().toString();
            // Checks run in this order: location, bank, branch, account number, type, payee. The
            // first one that is empty shows its prompt and stops the save.
            if (TextUtils.isEmpty(provincename)) {
                Toast.makeText(mContext, "请选择银行所在地",Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(bankname)) {
                Toast.makeText(mContext, "请选择银行",Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(subopeningbank)) {
                Toast.makeText(mContext, "请选择开户行支行",Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(account)) {
                Toast.makeText(mContext, "请输入银行账号",Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(bankcharacter)) {
                Toast.makeText(mContext, "请选择银行账号性质",Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(accountname)) {
                Toast.makeText(mContext, "请输入收款人",Toast.LENGTH_SHORT).show();
            } else {
                // The request carries the payeetype code, not the label shown on screen.
                mAccountInfo = new WithdrawAccountInfo(provincename, cityname, bankname, bankcode, subopeningbank, subcode, account, payeetype, accountname);
                setWithdrawAccount();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    // Picking an existing account overwrites every field, and its number is shown
                    // as stored, without being regrouped.
                    selectedAccount = data.getParcelableExtra("item");
                    provincename = selectedAccount.getProvince();
                    cityname = selectedAccount.getCity();
                    mCurrentCityId = selectedAccount.getCityid();
                    bankname = selectedAccount.getOpeningbankname();
                    bankcode = selectedAccount.getBankcode();
                    subopeningbank = selectedAccount.getSubopeningbank();
                    subcode = selectedAccount.getSubcode();
                    account = selectedAccount.getRealaccount();
                    accountname = selectedAccount.getAccountname();
                    payeetype = selectedAccount.getPayeetype();
                    if ("1".equals(payeetype)) {
                        bankcharacter = "对公";
                    } else {
                        bankcharacter = "对私";
                    }
                    mBankcharacter.setText(bankcharacter);
                    mWithdrawAccount.setText("已选择");
                    // Here the city is left out whenever the province name ends with it: "AB" and
                    // "B" show "AB", and equal names show once.
                    if (provincename.endsWith(cityname)) {
                        mBankAddress.setText(provincename);
                    } else {
                        mBankAddress.setText(provincename + cityname);
                    }
                    mBank.setText(bankname);
                    mBankBranch.setText(subopeningbank);
                    mBankAccount.setText(account);
                    mPayee.setText(accountname);
                } else {
                    // An OK result with no data clears the pick: every field is emptied and every
                    // row goes back to its prompt, so save will ask for a location again.
                    selectedAccount = null;
                    provincename = "";
                    cityname = "";
                    bankname = "";
                    bankcode = "";
                    subopeningbank = "";
                    subcode = "";
                    account = "";
                    accountname = "";
                    payeetype = "";
                    bankcharacter = "";
                    mBankcharacter.setText("请选择");
                    mWithdrawAccount.setText("可选择");
                    mBankAddress.setText("请选择");
                    mBank.setText("请选择银行");
                    mBankBranch.setText("请选择开户行支行");
                    mBankAccount.setText(account);
                    mPayee.setText(accountname);
                }
            } else if (requestCode == REQUEST_CODE_BANK) {
                if (data != null) {
                    // A new bank makes the old branch meaningless, so the branch fields are
                    // cleared and its row is reset to the prompt.
                    BankListItem item = data.getParcelableExtra("item");
                    if (item != null) {
                        bankname = item.getBankname();
                        bankcode = item.getBankcode();
                        mBank.setText(bankname);
                        subopeningbank = "";
                        subcode = "";
                        mBankBranch.setText("请选择开户行支行");
                    }
                }
            } else if (requestCode == REQUEST_CODE_SUBBANK) {
                if (data != null) {
                    // A branch result changes only the branch fields; location and bank stay as
                    // they are.
                    BankListItem item = data.getParcelableExtra("item");
                    if (item != null) {
                        subopeningbank = item.getSubname();
                        subcode = item.getSubcode();
                        mBankBranch.setText(subopeningbank);
                    }
                }
            }
        }
    }
}
