/*
 * Shows a shop's devices from a server list, lets the user filter them by state, add a device,
 * rebind a device to a cashier account, or disable one. onResume requests both the filter options
 * (into paramlist) and the device list. The list response is kept whole in param and copied into
 * devicelist, which backs the row adapter; picking a filter rebuilds devicelist from param without
 * another request. Adding and rebinding both first fetch cashier accounts, then let the user pick
 * one in showAccount before sending the change. Each successful change reloads the list, which
 * also resets the filter to show everything.
 */
package com.quasarel.simple.mantransaction.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.AddshopdeviceRequest;
import com.quasarel.simple.dataservice.request.DisableshopdeviceRequest;
import com.quasarel.simple.dataservice.request.GetshopcashieraccountRequest;
import com.quasarel.simple.dataservice.request.GetshopdevicelistRequest;
import com.quasarel.simple.dataservice.request.GetshopdeviceparamRequest;
import com.quasarel.simple.dataservice.request.UpdateshopdeviceaccountRequest;
import com.quasarel.simple.dataservice.response.AddshopdeviceResponse;
import com.quasarel.simple.dataservice.response.DisableshopdeviceResponse;
import com.quasarel.simple.dataservice.response.GetshopcashieraccountResponse;
import com.quasarel.simple.dataservice.response.GetshopdevicelistResponse;
import com.quasarel.simple.dataservice.response.GetshopdeviceparamResponse;
import com.quasarel.simple.dataservice.response.UpdateshopdeviceaccountResponse;
import com.quasarel.simple.entity.AccountPair;
import com.quasarel.simple.entity.KeyValuePair;
import com.quasarel.simple.entity.ShopDevice;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PublicDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 机具管理页面
 */
public class ShopdeviceActivity extends BaseActivity implements OnClickListener {

	private TextView title;
	private ImageView btn_back;
	private TextView btn_right;
	private LinearLayout mySelectLayout;
    private View mySelectEmpty;
    private ListView mySelectListView;	
    private LinearLayout noList;
	private ImageView noListImage;
	private TextView noListInfo;
	private LoadingDialog loading;	
    private Drawable downArrow;
    private Drawable upArrow;
    
    /**
     * Pull-to-refresh list; its header row holds the add-device control and its rows come from
     * devicelist.
     */
    private CustomListView listView;
    private ListViewAdapter adapter;    
    /**
     * Backing list shared with the row adapter. It is only cleared and refilled, never reassigned,
     * so the adapter keeps seeing the same instance.
     */
    private List<ShopDevice> devicelist;
    private boolean isGetData;

    private MySelectListViewAdapter mySelectAdapter;
    /**
     * Filter options backing the dropdown, also shared by reference with its adapter; a key of
     * "-1" means show all devices.
     */
    private List<KeyValuePair> paramlist;
    /**
     * Currently chosen filter. Null means none has been picked since the last list load, and the
     * dropdown then highlights its first row.
     */
    private KeyValuePair kvp;
    
    /**
     * Last device-list response, kept whole so a filter can be rebuilt from the full list and the
     * add and disable actions can read the client id. It may be null after a failed request.
     */
    private GetshopdevicelistResponse param;
    /**
     * Copied from each successful list response.
     */
    private String clinetid;
    
    /**
     * Scratch value holding the state of the row being drawn in the device adapter.
     */
    private String devicestate;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	

		setContentView(R.layout.activity_shopdevice);
		title = (TextView) findViewById(R.id.title);
		title.setText("机具管理");
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_right = (TextView) findViewById(R.id.btn_right);
		// Default label, matching the unfiltered list shown after each load.
		btn_right.setText("全部");
		btn_right.setOnClickListener(this);

		mySelectLayout = (LinearLayout) findViewById(R.id.myselect);
		mySelectEmpty = findViewById(R.id.myselect_empty);
		mySelectEmpty.setOnClickListener(this);
		mySelectListView = (ListView) findViewById(R.id.myselect_listview);
		paramlist = new ArrayList<KeyValuePair>();
		mySelectAdapter = new MySelectListViewAdapter(this, paramlist);
		mySelectListView.setAdapter(mySelectAdapter);
		mySelectListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Records the choice, closes the dropdown and shows the option's text on the
            	// right-hand button.
            	kvp = paramlist.get(position);
            	mySelectLayout.setVisibility(View.GONE);
            	btn_right.setText(kvp.getValue());
            	
            	if(devicelist != null){
            		devicelist.clear();
            		// Key "-1" restores the full server list; any other key keeps only devices
            		// whose state string equals it. For example, key "1" keeps devices with state
            		// "1", and devices with a null state are always dropped.
            		if(kvp.getKey()!=null && kvp.getKey().equals("-1")){
            			if(param!=null && param.getDevicelist()!=null){
            				devicelist.addAll(param.getDevicelist());
            			}
            		}else{
            			if(param!=null && param.getDevicelist()!=null){
            				for (ShopDevice sd : param.getDevicelist()) {
                				if(sd.getDevicestate()!=null && kvp.getKey()!=null &&
                						sd.getDevicestate().equals(kvp.getKey())){
                					devicelist.add(sd);
                				}
            				}
            			}
            		}
            		// The list is changed in place, so the adapter must be told to redraw.
            		adapter.notifyDataSetChanged();
            	}
            }
        });
		
		noList = (LinearLayout) findViewById(R.id.noList);
		noListInfo = (TextView) findViewById(R.id.nolistinfo);
		noListImage = (ImageView) findViewById(R.id.nolistimage);
		noList.setVisibility(View.GONE);
		// Created before the adapter below, which holds this instance.
		devicelist = new ArrayList<ShopDevice>();

		
		listView = (CustomListView) findViewById(R.id.listview);		
		addHeadView();
		adapter = new ListViewAdapter(this, devicelist);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getshopdevicelist();
			}
		});
		
		// Starts cleared so the first request from onResume is not skipped.
		isGetData = false;
		
		upArrow = getResources().getDrawable(R.drawable.arrow_up);
		downArrow = getResources().getDrawable(R.drawable.arrow_down);
	}
	

	/**
	 * Adds the header row whose tap asks for confirmation and then fetches cashier accounts with
	 * action 1 and the client id from the last list response. Nothing is sent if no list response
	 * has arrived yet.
	 */
	private void addHeadView() {
		View headView = getLayoutInflater().inflate(R.layout.shopdevice_item_add, null);
		View addView = headView.findViewById(R.id.add_view);
		addView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final PublicDialog dialog = new PublicDialog(ShopdeviceActivity.this);
				dialog.setMessage("确认要添加一个机具吗？");
				dialog.VisibileLine();
				dialog.VisibileLine_center();
				dialog.setLeftBtn("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setRightBtn("确认", new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if(param!=null){
							getshopcashieraccount(1, param.getClientid());
						}
					}
				});				
				dialog.show();
			}
		});
		listView.addHeaderView(headView);
	}
	
	
	/**
	 * Returns without a dialog if the list is null. Names and ids are copied into parallel arrays
	 * so the tapped index picks both.
	 */
	private void showAccount(List<AccountPair> accountlist, final int from, final String targetId) {
		if(accountlist==null){
			return;
		}
		
		final String names[] = new String[accountlist.size()];
		final String ids[] = new String[accountlist.size()];
		for(int i=0;i<accountlist.size();i++){
			AccountPair ap = accountlist.get(i);
			names[i] = ap.getAccountname();
			ids[i] = ap.getAccountid();
		}
				
		new AlertDialog.Builder(ShopdeviceActivity.this)  
	  	    .setTitle("请选择机具要绑定的账号")  
	  	    .setItems(names, new DialogInterface.OnClickListener() {  
	  	        public void onClick(DialogInterface dialog, final int which) {  
	  	        	// Action 1 treats targetId as the client id and adds a device; action 2 treats
	  	        	// it as a device id and rebinds that device. Any other action does nothing
	  	        	// after a pick.
	  	        	if(from==1){
						addshopdevice(targetId, ids[which], names[which]);	  	        		
	  	        	}else if(from==2){
	  	        		updateshopdeviceaccount(targetId, ids[which], names[which]);
	  	        	}
	  	        }  
	  	    })  
	  	    .setNegativeButton("取消", new DialogInterface.OnClickListener() {  
	            @Override  
	            public void onClick(DialogInterface dialog, int which) {  
	                dialog.dismiss();  
	            }  
	        }).create().show();  
		
	}

	/**
	 * Runs on every return to the page, so both the filter options and the list are refetched each
	 * time. The options request has no guard against overlap.
	 */
	@Override
	protected void onResume() {
		getshopdeviceparam();
		getshopdevicelist();
		super.onResume();
	}
	
	private void getshopdeviceparam() {

		GetshopdeviceparamRequest request = new GetshopdeviceparamRequest(this);
		RequestManager.getInstance().doRequest(this, request, new ResponseListener<GetshopdeviceparamResponse>() {

			@Override
			public void onResponse(GetshopdeviceparamResponse response) {
				// Options are cleared before the response is checked, so a failed or non-"0" reply
				// leaves the dropdown empty.
				paramlist.clear();
				if(response!=null && "0".equals(response.getRet())){
					if(response.getParamlist()!=null && response.getParamlist().size()>0){
						paramlist.addAll(response.getParamlist());
					}
				}
				mySelectAdapter.notifyDataSetChanged();
            }

		});
	}
	
	/**
	 * Fills the dropdown with four sample pairs, key0/value0 through key3/value3, and refreshes
	 * it.
	 */
	void testDataShopdeviceparam(){
		for (int j = 0; j < 4; j++) {
			KeyValuePair kvp = new KeyValuePair();
			kvp.setKey("key" + j);
			kvp.setValue("value" + j);
			paramlist.add(kvp);
		}
		mySelectAdapter.notifyDataSetChanged();
	}
	
	private void getshopdevicelist() {
		// Guards against overlapping list requests, since onResume and pull-to-refresh can both
		// call this. The flag is set before the network check and cleared in the response
		// callback or when the network is unavailable.
		if(isGetData){
			return;
		}
		isGetData = true;
		// Without a network connection the refresh spinner is stopped and the empty state is
		// shown, and no request is made.
		if (!Tools.isNetworkAvailable(context)) {
			isGetData = false;
			listView.onRefreshComplete();
			showNoList(R.drawable.wuwangluo, "请求失败，请检查网络是否连接正常", false);
			return;
		}
		GetshopdevicelistRequest request = new GetshopdevicelistRequest(this);
		RequestManager.getInstance().doRequest(this, request, new ResponseListener<GetshopdevicelistResponse>() {

			@Override
			public void onResponse(GetshopdevicelistResponse response) {
				isGetData = false;
				// Stored even when null; setListViewData handles that case.
				param = response;
				setListViewData();
            }

		});
		// Shown after the request is issued; setListViewData dismisses it when the reply arrives.
		showLoadDialog();
	}
	
	/**
	 * Appends ten sample devices straight into devicelist without notifying the adapter.
	 */
	void testDataShopdevicelist(){
		for (int i = 0; i < 10; i++) {
			ShopDevice sd = new ShopDevice();
			sd.setDeviceid(i + ".Deviceid");
			sd.setSecretkey("Secretkey" + i);
			sd.setDeviceaccount("Deviceaccount" + i);
			sd.setDevicestate("Devicestate" + i);
			sd.setStatedesc("Statedesc" + i);		
			devicelist.add(sd);
		}
	}

	/**
	 * Ends the loading and refresh indicators, then handles three outcomes. A null response shows
	 * the network message, ret "0" refills the list, and anything else shows the server's txt or a
	 * default error.
	 */
	private void setListViewData() {
		loadDialogDismiss();
		listView.onRefreshComplete();
		// Clears the filter so the label and highlight match the full list copied in below.
		kvp = null;
		btn_right.setText("全部");
		
		if(param== null){
    		String txt ="请求失败，请检查网络是否连接正常";
    		showNoList(R.drawable.wuwangluo, txt, true);			
		}else if("0".equals(param.getRet())){
			devicelist.clear();
			clinetid = param.getClientid();
			List<ShopDevice> list = param.getDevicelist();
			if(list != null){
				devicelist.addAll(list);
			}
			// For an empty list, the server's txt replaces the default "no devices" text when it
			// is present.
			if(devicelist==null || devicelist.size()==0){
           		String txt = "暂无机具";
           		if(!TextUtils.isEmpty(param.getTxt())){
           			txt = param.getTxt();
           		}
           		showNoList(R.drawable.xc_cuowu2, txt, true);				
			}else{
				// The only place the empty-state view is hidden again.
				noList.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
		}else{
    		String txt ="服务器数据错误";
    		if(!TextUtils.isEmpty(param.getTxt())){
    			txt = param.getTxt();
    		}
    		showNoList(R.drawable.wuwangluo, txt, true);			
		}
	}

	@Override
	public void onClick(View v) {
		// The right-hand button toggles the filter dropdown. Tapping the empty area beside it only
		// closes it.
		if(v==btn_right){
        	if(mySelectLayout.isShown()){
        		mySelectLayout.setVisibility(View.GONE);
        	}else{
        		mySelectLayout.setVisibility(View.VISIBLE);
        	}
        	
        	// Redraws the options so the highlight reflects the current kvp.
        	mySelectAdapter.notifyDataSetChanged();
		}else if(v==mySelectEmpty){
    		mySelectLayout.setVisibility(View.GONE);
		}
	}

	
    /**
     * Draws filter options from paramlist. The selected option is red, or the first option when
     * none is selected, and all others are grey.
     */
    private class MySelectListViewAdapter extends ArrayAdapter<KeyValuePair> {

        
        public MySelectListViewAdapter(Context context, List<KeyValuePair> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {          
            // Reuses a recycled row view when one is given.
            if (convertView == null)
              convertView = getLayoutInflater().inflate(R.layout.select_order_left_item, null);
                 
            final KeyValuePair kvp = paramlist.get(position);
            
            TextView text = (TextView) convertView.findViewById(R.id.sort_name);
	        	text.setText(kvp.getValue());
	        // 未选择筛选项时高亮第一项
	        if(ShopdeviceActivity.this.kvp==null){
	        	if(position==0){
		        	text.setTextColor(0XFFFF0000);
	        	}else{
		        	text.setTextColor(0XFF646464);
	        	}
	        }else if(TextUtils.equals(ShopdeviceActivity.this.kvp.getKey(), kvp.getKey())){ 
	        	text.setTextColor(0XFFFF0000);
	        }else{
	        	text.setTextColor(0XFF646464);
	        }
		        	
            return convertView;
        }

    }

    /**
     * Draws one device row per call from devicelist. It inflates a fresh view each time instead of
     * reusing convertView, and wires the account and disable taps for that row.
     */
    private class ListViewAdapter extends ArrayAdapter<ShopDevice> {

        public ListViewAdapter(Context context, List<ShopDevice> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = getLayoutInflater().inflate(R.layout.shopdevice_item, null);
            TextView bianhao = (TextView) convertView.findViewById(R.id.bianhao);
            TextView zhanghao = (TextView) convertView.findViewById(R.id.zhanghao);
            TextView miyao = (TextView) convertView.findViewById(R.id.miyao);
            TextView zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai);
            TextView disable = (TextView) convertView.findViewById(R.id.btn_state);

            final ShopDevice device = devicelist.get(position);
            bianhao.setText(device.getDeviceid());
            zhanghao.setText(device.getDeviceaccount());
            miyao.setText(device.getSecretkey());
            zhuangtai.setText(device.getStatedesc());

            devicestate = device.getDevicestate();
            // The disable button appears only for state "1".
            if(!TextUtils.isEmpty(devicestate) && devicestate.equals("1")){
	            disable.setVisibility(View.VISIBLE);
            }else{
	            disable.setVisibility(View.GONE);
            }
            // Status colour by state: "0" is red, "2" is grey, and any other value, null included,
            // is green.
            if("0".equals(device.getDevicestate())){
            	zhuangtai.setTextColor(Color.parseColor("#fd0005"));
            }else if("2".equals(device.getDevicestate())){
            	zhuangtai.setTextColor(Color.parseColor("#646464"));
            }else{
            	zhuangtai.setTextColor(Color.parseColor("#00b432"));
            }
            
            zhanghao.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the account starts a rebind, passing this device's id as the target
					// for action 2.
					getshopcashieraccount(2, device.getDeviceid());
				}
            	
            });
            
            disable.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					final PublicDialog dialog = new PublicDialog(context);
					dialog.setTitle("提示");
					dialog.setMessage("确认要停用此机具吗？停用后将不能再启用");
					dialog.VisibileLine();
					dialog.VisibileLine_center();
					dialog.setRightBtn(R.string.confirm, new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Reads the client id from the last list response at the time of the
							// tap.
							disableshopdevice(param.getClientid(), device.getDeviceid());
						}
					});
					dialog.setLeftBtn(R.string.cancel, new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
            	
            });
            
            return convertView;
        }
    }    
    
	/**
     * @param clinetid
     * @param deviceid
     */
	private void disableshopdevice(String clinetid, String deviceid) {
    	// Shows the loading dialog, then sends the disable request. Success toasts and reloads the
    	// list; failure toasts the server's txt or a default message.
    	showLoading();
    	DisableshopdeviceRequest request = new DisableshopdeviceRequest(this);
    	request.setDeviceid(deviceid);
    	request.setClientid(clinetid);
    	
    	RequestManager.getInstance().doRequest(this, request, new ResponseListener<DisableshopdeviceResponse>() {
			@Override
			public void onResponse(DisableshopdeviceResponse response) {
    			loadingDismiss();
    			if(response!=null && "0".equals(response.getRet())){
					Toast.makeText(ShopdeviceActivity.this, "已经停用了", Toast.LENGTH_LONG).show();
					getshopdevicelist();
				} else {
    				String txt = "停用失败";
    				if(response!=null && !TextUtils.isEmpty(response.getTxt())){
    					txt = response.getTxt();
    				}
    				Toast.makeText(ShopdeviceActivity.this, txt, Toast.LENGTH_LONG).show();
				}
    		}
    	});
	}

	/**
	 * Follows the same request pattern as disabling: show loading, send, dismiss. Success reloads
	 * the list so the new device appears.
	 */
	private void addshopdevice(String clientid, String accountid, String accountname) {
    	showLoading();
    	AddshopdeviceRequest request = new AddshopdeviceRequest(this);
    	request.setClientid(clientid);
    	request.setAccountid(accountid);
    	request.setAccountname(accountname);
    	
    	RequestManager.getInstance().doRequest(this, request, new ResponseListener<AddshopdeviceResponse>() {
			@Override
			public void onResponse(AddshopdeviceResponse response) {
    			loadingDismiss();
    			if(response!=null && "0".equals(response.getRet())){
					Toast.makeText(ShopdeviceActivity.this, "添加成功了", Toast.LENGTH_LONG).show();
					getshopdevicelist();
				} else {
    				String txt = "添加失败";
    				if(response!=null && !TextUtils.isEmpty(response.getTxt())){
    					txt = response.getTxt();
    				}
    				Toast.makeText(ShopdeviceActivity.this, txt, Toast.LENGTH_LONG).show();
				}
    		}
    	});
	}

	/**
	 * Rebinds a device to the chosen account, with the same loading, toast and reload handling as
	 * add and disable.
	 */
	private void updateshopdeviceaccount(String deviceid, String accountid,String accountname) {
    	showLoading();
    	UpdateshopdeviceaccountRequest request = new UpdateshopdeviceaccountRequest(this);
    	request.setDeviceid(deviceid);
    	request.setAccountid(accountid);
    	request.setAccountname(accountname);
    	
    	RequestManager.getInstance().doRequest(this, request, new ResponseListener<UpdateshopdeviceaccountResponse>() {
			@Override
			public void onResponse(UpdateshopdeviceaccountResponse response) {
    			loadingDismiss();
    			if(response!=null && "0".equals(response.getRet())){
					Toast.makeText(ShopdeviceActivity.this, "更改成功了", Toast.LENGTH_LONG).show();
					getshopdevicelist();
				} else {
    				String txt = "更改失败";
    				if(response!=null && !TextUtils.isEmpty(response.getTxt())){
    					txt = response.getTxt();
    				}
    				Toast.makeText(ShopdeviceActivity.this, txt, Toast.LENGTH_LONG).show();
				}
    		}
    	});
	}
	
    /**
     * Only makes the empty-state container visible.
     */
    private void showNoList(int imageId, String info, boolean isretry) {
    	noList.setVisibility(View.VISIBLE);
	}
        
	/**
     * @param action
     * @param targetId
     */
    private void getshopcashieraccount(final int action, final String targetId) {
    	// Fetches the selectable cashier accounts and passes action and targetId through unchanged
    	// to showAccount. A non-empty list opens the chooser; an empty list or a non-"0" reply
    	// shows the server's txt in a toast instead.
    	showLoading();
    	GetshopcashieraccountRequest request = new GetshopcashieraccountRequest(this);
    	RequestManager.getInstance().doRequest(this, request, new ResponseListener<GetshopcashieraccountResponse>() {
			@Override
			public void onResponse(GetshopcashieraccountResponse response) {
    			loadingDismiss();
    			if(response!=null && "0".equals(response.getRet())){
    				if(response.getAccountlist()!=null && response.getAccountlist().size()>0){
    					showAccount(response.getAccountlist(), action, targetId);
    				}else{
        				String txt = "";
        				if(response!=null && !TextUtils.isEmpty(response.getTxt())){
        					txt = response.getTxt();
        				}
        				Toast.makeText(ShopdeviceActivity.this, txt, Toast.LENGTH_LONG).show();    					
    				}
				}else {
    				String txt = "";
    				if(response!=null && !TextUtils.isEmpty(response.getTxt())){
    					txt = response.getTxt();
    				}
    				Toast.makeText(ShopdeviceActivity.this, txt, Toast.LENGTH_LONG).show();
				}
    		}
    	});
	}	
    
    /**
     * Dismisses any dialog still tracked before creating a new one, so only one loading dialog is
     * kept. It is cancelable, so the user can back out while a request is pending.
     */
    private void showLoading() {
    	if(loading!=null){
    		loading.dismiss();
    		loading = null;
    	}
    	loading = new LoadingDialog(this);
        loading.setCancelable(true);
        loading.show();
	}
    
    /**
     * Keeps the reference after dismissing; the next showLoading replaces it.
     */
    private void loadingDismiss() {
    	if(loading!=null){
    		loading.dismiss();
    	}
	}
    

}
