/*
 * Lets the user turn six settings on or off as switches and saves the choices to the server.
 * onCreate finds the views and requests the stored settings. On success the item list is kept in
 * the application-wide acceptPaySetItemEntityList and copied onto the switches by item ids "1" to
 * "6". Request callbacks only post messages to mHandler, and handleMessage does the view work.
 * Leaving by back key or back button calls updateData, which writes the switch states into that
 * same shared list and posts it as JSON, but only after a load has succeeded on this visit.
 */
package com.quasarel.simple.mantransaction.payacode.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.payacode.request.AcitslistRequest;
import com.quasarel.simple.mantransaction.payacode.request.AcitslistResponse;
import com.quasarel.simple.mantransaction.payacode.request.AcitsupdateRequest;
import com.quasarel.simple.mantransaction.payacode.request.AcitsupdateResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.SwitchButton;

public class AcceptCreateSiwitchSettingActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String tag = "AcceptCreateSiwitchSettingActivity";


	/** 通用导航栏 */
	private ImageView naviBack;
	private TextView naviTitle;
	private TextView naviRight;
	/** 通用导航栏 */


	SwitchButton acceptcreate_switch_uname;
	/**
	 * Together with the uname switch above, these map to fixed item ids in refreshSwithStatus and
	 * updateData: uname "1", phone "2", product "3", gender "4", address "5", remark "6".
	 */
	SwitchButton acceptcreate_switch_phone;
	SwitchButton acceptcreate_switch_product;
	SwitchButton acceptcreate_switch_gender;
	SwitchButton acceptcreate_switch_address;
	SwitchButton acceptcreate_switch_remark;
	/** Whether the list loaded on this visit, so the switches show the stored settings. */
	private boolean loaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acceptcreate_switch_setting);

		initNaviBar();
		initView();
		loadData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key and back button both save (once the list has loaded) before closing. The update
		// request is sent without waiting, so finish() runs at once and its response is ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			updateData();
			finish();
		// Returning true marks the back key as handled, so the base class does not also close the
		// screen; every other key is passed on.
		return true;} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// The back button takes the same save-then-close path as the back key.
		if (v.getId() == R.id.btn_back) {
			updateData();
			finish();
		}
	}


	/** 初始化通用导航栏 */
	private void initNaviBar() {
		naviBack = (ImageView) findViewById(R.id.btn_back);
		naviBack.setOnClickListener(this);

		naviTitle = (TextView) findViewById(R.id.title);
		// Equal left and right padding of 66 dp, converted to pixels, keeps the title text clear
		// of both ends of the bar.
		naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
		naviTitle.setText("创建收款单");

		naviRight = (TextView) findViewById(R.id.btn_right);

        // The right-hand bar button has no use on this screen.
        naviRight.setVisibility(View.GONE);
	}
	
	private void initView() {

		acceptcreate_switch_uname = (SwitchButton) findViewById(R.id.acceptcreate_switch_uname);
		acceptcreate_switch_phone = (SwitchButton) findViewById(R.id.acceptcreate_switch_phone);
		acceptcreate_switch_product = (SwitchButton) findViewById(R.id.acceptcreate_switch_product);
		acceptcreate_switch_gender  = (SwitchButton) findViewById(R.id.acceptcreate_switch_gender);
		acceptcreate_switch_address  = (SwitchButton) findViewById(R.id.acceptcreate_switch_address);
		acceptcreate_switch_remark  = (SwitchButton) findViewById(R.id.acceptcreate_switch_remark);

		// Each switch is made to accept touches, so the user can change it before leaving.
		acceptcreate_switch_uname.setEnabled(true);
		acceptcreate_switch_phone.setEnabled(true);
		acceptcreate_switch_product.setEnabled(true);
		acceptcreate_switch_gender.setEnabled(true);
		acceptcreate_switch_address.setEnabled(true);
		acceptcreate_switch_remark.setEnabled(true);

	}

	/**
	 * Fetches the stored settings and turns each outcome into a Message for mHandler: what 0 once
	 * the list has been stored, or what 1 with the text to show under the key "msg".
	 */
	private void loadData(){
		AcitslistRequest request = new AcitslistRequest(AcceptCreateSiwitchSettingActivity.this);
		RequestManager.getInstance().doRequest(AcceptCreateSiwitchSettingActivity.this,request,new ResponseListener<AcitslistResponse>() {
			@Override
			public void onResponse(AcitslistResponse response) {
				if (response != null) {
					// Only ret "0" counts as success; any other or missing ret takes the failure
					// path.
					if (response.getRet() != null && response.getRet().equals("0")) {
						// The list is stored before the message is sent, so loadDataSuccess reads
						// the new list when it runs, replacing any list kept from an earlier
						// visit.
						WoApplication.getWoApplication().acceptPaySetItemEntityList = response.getList();
						Message msg = new Message();
						msg.what = 0;
						mHandler.sendMessage(msg);
					}else{
						String errorMsg = response.getTxt();
						// An empty or missing server text falls back to a fixed error message.
						if (errorMsg == null || errorMsg.equals("")) {
							errorMsg = "数据异常";
						}
						Message msg = new Message();
						msg.what = 1;
						Bundle data = new Bundle();
						data.putString("msg", errorMsg);
						msg.setData(data);
						mHandler.sendMessage(msg);
					}
				} else {
					// A null response is reported with a separate fixed message.
					Message msg = new Message();
					msg.what = 1;
					Bundle data = new Bundle();
					data.putString("msg", "请求出错");
					msg.setData(data);
					mHandler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Built with no Looper argument, so it handles messages on the thread that creates the
	 * activity, the main thread, where views may be changed.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any other what value is ignored.
			switch (msg.what) {
				case 0: {
					loadDataSuccess();
				}
				break;
				case 1: {
					String message = msg.getData().getString("msg");
					loadDataFailed(message);
				}
				break;
			}
		}
	};

	private void loadDataSuccess(){
		// Set before the switches are filled; from here on, leaving the screen sends the switch
		// states.
		loaded = true;
        refreshSwithStatus();
	}

	private void loadDataFailed(String errorMsg){
		// A failed load leaves loaded false, so the switches keep their layout state and leaving
		// sends nothing.
		Toast.makeText(WoApplication.getContext(),errorMsg,Toast.LENGTH_SHORT).show();
		return;
	}

	/**
	 * Writes each switch into its matching item, then posts the whole list as JSON. Items with
	 * other ids are sent unchanged. If the list did not load on this visit, nothing is edited or
	 * sent, since the switches do not show the stored settings.
	 */
	private void updateData(){
		if (!loaded) {
			return;
		}

		// If the list is null the loop is skipped, and Gson turns the null list into the JSON text
		// null.
		if (WoApplication.getWoApplication().acceptPaySetItemEntityList != null) {
		for (AcitslistResponse.AcitslistItem entity : WoApplication.getWoApplication().acceptPaySetItemEntityList) {
			// Example: with the uname switch checked, the item with id "1" gets value "1";
			// unchecked gives "0". If an id appears twice, every such item gets the same value.
			if (entity.getId().equals("1")) {
				if (acceptcreate_switch_uname.isChecked()) {
					entity.setValue("1");
				}else{
					entity.setValue("0");
				}
			}
			if (entity.getId().equals("2")) {
				if (acceptcreate_switch_phone.isChecked()) {
					entity.setValue("1");
				}else{
					entity.setValue("0");
				}
			}
			if (entity.getId().equals("3")) {
				if (acceptcreate_switch_product.isChecked()) {
					entity.setValue("1");
				}else{
					entity.setValue("0");
				}
			}
			if (entity.getId().equals("4")) {
				if (acceptcreate_switch_gender.isChecked()) {
					entity.setValue("1");
				}else{
					entity.setValue("0");
				}
			}
			if (entity.getId().equals("5")) {
				if (acceptcreate_switch_address.isChecked()) {
					entity.setValue("1");
				}else{
					entity.setValue("0");
				}
			}
			if (entity.getId().equals("6")) {
				if (acceptcreate_switch_remark.isChecked()) {
					entity.setValue("1");
				}else{
					entity.setValue("0");
				}
			}
		}
		}

		AcitsupdateRequest request = new AcitsupdateRequest(AcceptCreateSiwitchSettingActivity.this);
		Gson gson = new Gson();
		// The list is serialized after the loop, so the JSON carries the values just written.
		request.setMjson(gson.toJson(WoApplication.getWoApplication().acceptPaySetItemEntityList));
		RequestManager.getInstance().doRequest(AcceptCreateSiwitchSettingActivity.this,request,new ResponseListener<AcitsupdateResponse>() {
			@Override
			public void onResponse(AcitsupdateResponse response) {

			}
		});
	}

	/**
	 * Sets each switch from the item with its id: value "1" checks it, while "0", null or any
	 * other value unchecks it. Example: an item with id "5" and value "1" checks the address
	 * switch. A null or empty list leaves every switch as it was, a switch with no matching item
	 * keeps its state, and if an id appears twice the later item wins.
	 */
	private void refreshSwithStatus(){
		if (WoApplication.getWoApplication().acceptPaySetItemEntityList != null && WoApplication.getWoApplication().acceptPaySetItemEntityList.size() > 0) {
			for (AcitslistResponse.AcitslistItem entity : WoApplication.getWoApplication().acceptPaySetItemEntityList) {
				if (entity.getId().equals("1")) {
					if (entity.getValue() != null && entity.getValue().equals("1")) {
						acceptcreate_switch_uname.setChecked(true);
					} else {
						acceptcreate_switch_uname.setChecked(false);
					}
				}
				if (entity.getId().equals("2")) {
					if (entity.getValue() != null && entity.getValue().equals("1")) {
						acceptcreate_switch_phone.setChecked(true);
					} else {
						acceptcreate_switch_phone.setChecked(false);
					}
				}
				if (entity.getId().equals("3")) {
					if (entity.getValue() != null && entity.getValue().equals("1")) {
						acceptcreate_switch_product.setChecked(true);
					} else {
						acceptcreate_switch_product.setChecked(false);
					}
				}
				if (entity.getId().equals("4")) {
					if (entity.getValue() != null && entity.getValue().equals("1")) {
						acceptcreate_switch_gender.setChecked(true);
					} else {
						acceptcreate_switch_gender.setChecked(false);
					}
				}
				if (entity.getId().equals("5")) {
					if (entity.getValue() != null && entity.getValue().equals("1")) {
						acceptcreate_switch_address.setChecked(true);
					} else {
						acceptcreate_switch_address.setChecked(false);
					}
				}
				if (entity.getId().equals("6")) {
					if (entity.getValue() != null && entity.getValue().equals("1")) {
						acceptcreate_switch_remark.setChecked(true);
					} else {
						acceptcreate_switch_remark.setChecked(false);
					}
				}
			}
		}
	}


}
