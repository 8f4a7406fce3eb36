/*
 * Shows one payment record fetched from the server. onCreate reads the acid and acpid extras from
 * the starting intent and requests the record with them. The callback keeps a successful response
 * in acpadetailResponse and posts what 0 to mHandler, or posts what 1 with an error text.
 * handleMessage then fills the views or shows a toast. Nothing is sent back, and the back button
 * only closes the screen.
 */
package com.quasarel.simple.mantransaction.payacode.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.payacode.request.AcpadetailRequest;
import com.quasarel.simple.mantransaction.payacode.request.AcpadetailResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.IFLTimeUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

public class AcceptPayDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String tag = "AcceptPayDetailActivity";
	/**
	 * Set by the request callback just before the success message is posted, and read only in
	 * loadDataSuccess.
	 */
	private AcpadetailResponse acpadetailResponse;
	/** 通用导航栏 */
	private ImageView naviBack;
	private TextView naviTitle;
	private TextView naviRight;
	ImageView acceptpay_detail_topicon;
	TextView acceptpay_detail_toptitle;
	TextView acceptpay_detail_topiconhint;
	TextView acceptpay_detail_topmoney;
	TextView acceptpay_detail_item_project;
	TextView acceptpay_detail_item_uname_key;
	TextView acceptpay_detail_item_uname;
	TextView acceptpay_detail_item_phone_key;
	TextView acceptpay_detail_item_phone;
	TextView acceptpay_detail_item_gender_key;
	TextView acceptpay_detail_item_gender;
	TextView acceptpay_detail_item_addres_key;
	TextView acceptpay_detail_item_addres;
	TextView acceptpay_detail_item_remark_key;
	TextView acceptpay_detail_item_remark;
	TextView acceptpay_detail_item_paytime;

	/**
	 * These defaults are replaced in onCreate; getStringExtra gives null when an extra is absent,
	 * so a missing extra reaches the request as null.
	 */
	private String acid = "";
	private String acpid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acceptpay_detail);

		acid = getIntent().getStringExtra("acid");
		acpid = getIntent().getStringExtra("acpid");

		initNaviBar();
		initView();
		loadData();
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
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}


	/** 初始化通用导航栏 */
	private void initNaviBar() {
		naviBack = (ImageView) findViewById(R.id.btn_back);
		naviBack.setOnClickListener(this);

		naviTitle = (TextView) findViewById(R.id.title);
		naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
		naviTitle.setText("收款明细");

		naviRight = (TextView) findViewById(R.id.btn_right);
		naviRight.setVisibility(View.GONE);
	}
	
	private void initView() {
		acceptpay_detail_toptitle = (TextView) findViewById(R.id.acceptpay_detail_toptitle);
		acceptpay_detail_topicon = (ImageView) findViewById(R.id.acceptpay_detail_topicon);
		acceptpay_detail_topiconhint = (TextView) findViewById(R.id.acceptpay_detail_topiconhint);
		acceptpay_detail_topmoney = (TextView) findViewById(R.id.acceptpay_detail_topmoney);
		acceptpay_detail_item_project = (TextView) findViewById(R.id.acceptpay_detail_item_project);
		acceptpay_detail_item_uname_key  = (TextView) findViewById(R.id.acceptpay_detail_item_uname_key);
		acceptpay_detail_item_uname = (TextView) findViewById(R.id.acceptpay_detail_item_uname);
		acceptpay_detail_item_phone_key = (TextView) findViewById(R.id.acceptpay_detail_item_phone_key);
		acceptpay_detail_item_phone = (TextView) findViewById(R.id.acceptpay_detail_item_phone);
		acceptpay_detail_item_gender_key = (TextView) findViewById(R.id.acceptpay_detail_item_gender_key);
		acceptpay_detail_item_gender = (TextView) findViewById(R.id.acceptpay_detail_item_gender);
		acceptpay_detail_item_addres_key = (TextView) findViewById(R.id.acceptpay_detail_item_addres_key);
		acceptpay_detail_item_addres = (TextView) findViewById(R.id.acceptpay_detail_item_addres);
		acceptpay_detail_item_remark_key  = (TextView) findViewById(R.id.acceptpay_detail_item_remark_key);
		acceptpay_detail_item_remark = (TextView) findViewById(R.id.acceptpay_detail_item_remark);
		acceptpay_detail_item_paytime = (TextView) findViewById(R.id.acceptpay_detail_item_paytime);
	}

	private void loadData(){
		// Both the request and doRequest are given the application context rather than this
		// activity.
		AcpadetailRequest request = new AcpadetailRequest(WoApplication.getContext());
		request.setAcid(acid);
		request.setAcpid(acpid);
		RequestManager.getInstance().doRequest(WoApplication.getContext(),request,new ResponseListener<AcpadetailResponse>() {
			@Override
			public void onResponse(AcpadetailResponse response) {
				if (response != null) {
					// Only ret "0" is success; the response is kept before the message is sent so
					// the handler can read it.
					if (response.getRet() != null && response.getRet().equals("0")) {
						acpadetailResponse = response;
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
	 * Built with no Looper argument, so view updates run on the main thread that creates the
	 * activity.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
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

	/**
	 * Runs only for a success message, so acpadetailResponse is set. Fields are compared with
	 * "1".equals, so a null field counts as not "1" instead of throwing.
	 */
	private void loadDataSuccess(){
		// Paytype "1" and "2" pick one of two icons; any other value keeps the icon from the
		// layout.
		if ("1".equals(acpadetailResponse.getPaytype())) {
			acceptpay_detail_topicon.setImageDrawable(getResources().getDrawable(R.drawable.zfb_light));
		}else if ("2".equals(acpadetailResponse.getPaytype())) {
			acceptpay_detail_topicon.setImageDrawable(getResources().getDrawable(R.drawable.wx_light));
		}
		acceptpay_detail_toptitle.setText(acpadetailResponse.getPname());
		// Stat "1" shows the success text; every other value, null included, shows the failure
		// text.
		if ("1".equals(acpadetailResponse.getStat())) {
			acceptpay_detail_topiconhint.setText("支付成功");
		}else{
			acceptpay_detail_topiconhint.setText("支付失败");
		}
		// The amount string is shown as received, with the ¥ sign in front.
		acceptpay_detail_topmoney.setText("\u00a5" + acpadetailResponse.getPmoney());
		acceptpay_detail_item_project.setText(acpadetailResponse.getName());
		acceptpay_detail_item_uname.setText(acpadetailResponse.getUname());
		acceptpay_detail_item_phone.setText(acpadetailResponse.getPhone());
		acceptpay_detail_item_gender.setText(acpadetailResponse.getGender());
		acceptpay_detail_item_addres.setText(acpadetailResponse.getAddress());
		acceptpay_detail_item_remark.setText(acpadetailResponse.getRemark());
		acceptpay_detail_item_paytime.setText(IFLTimeUtil.getDateTimeStr72(acpadetailResponse.getTime()));

		// A flag of "1" marks a field as required by changing its label; otherwise the layout
		// label stays. Example: phoneflag "1" swaps the phone label for its required form.
		if ("1".equals(acpadetailResponse.getUnameflag())){
			acceptpay_detail_item_uname_key.setText("用户姓名（必填）");
		}
		if ("1".equals(acpadetailResponse.getPhoneflag())){
			acceptpay_detail_item_phone_key.setText("联系电话（必填）");
		}
		if ("1".equals(acpadetailResponse.getGenderflag())){
			acceptpay_detail_item_gender_key.setText("性别（必填）");
		}
		if ("1".equals(acpadetailResponse.getAddressflag())){
			acceptpay_detail_item_addres_key.setText("地址（必填）");
		}
		if ("1".equals(acpadetailResponse.getRemarkflag())){
			acceptpay_detail_item_remark_key.setText("备注（必填）");
		}
	}

	private void loadDataFailed(String errorMsg){
		// Only a toast is shown; the views keep their layout content and the screen stays open.
		Toast.makeText(WoApplication.getContext(),errorMsg,Toast.LENGTH_SHORT).show();
		return;
	}

}
