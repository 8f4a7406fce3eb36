/*
 * Hosts the three-step device application flow: a first-step form, a protocol page and an SMS
 * verification code page, shown as fragments in one container. The activity builds a presenter
 * from the launching intent's extras. The presenter drives navigation by calling back the
 * step-switch methods here, which hide one fragment, add or show the next, and update the title.
 * The fragments reach the presenter only through this activity's interface methods, which forward
 * the phone number, the codes and the submit request. The merchant remark is edited on a separate
 * screen, and its result updates the presenter's last comment-list item.
 */
package com.quasarel.simple.mantransaction.devapply.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.fragment.BaseFragment;
import com.quasarel.simple.mantransaction.devapply.activity.applyfragment.SHDevApplyProtocolFragment;
import com.quasarel.simple.mantransaction.devapply.activity.applyfragment.SHDevApplyStepFirstFragment;
import com.quasarel.simple.mantransaction.devapply.adapter.SHDevCommListAdapter;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevApplyStepFirstEntity;
import com.quasarel.simple.mantransaction.devapply.presenter.SHDevApplyPresenter;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.membership.activity.createfragment.SHMSCreateVericodeFragment;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备申请信息 主界面 fragmentactivity
 *
 */
public class SHDevApplyFragmentActivity extends FragmentActivity implements SHDevApplyPresenter.SHDevApplyPresenterInterface,View.OnClickListener,SHDevApplyStepFirstFragment.SHDevApplyStepFirstFragmentInterface,SHMSCreateVericodeFragment.SHMSCreateVericodeFragmentInterface,SHDevApplyProtocolFragment.SHDevApplyProtocolFragmentInterface{

	public static final String tag = "devApplyFragActivity: ";
	
	private ImageView naviBack;
	private TextView naviTitle;
	private SharedPreferences settings;
	
	/**
	 * Order matters: index 0 is the first step, 1 the protocol and 2 the verification code page,
	 * and every switch method addresses them by these indices.
	 */
	private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();
	SHDevApplyStepFirstFragment applyStepFirstFragment;
	SHDevApplyProtocolFragment devApplyProtocolFragment;
	SHMSCreateVericodeFragment createVericodeFragment;
	
	private LoadingDialog loadingDialog;
	
	/**
	 * 设备申请 presenter
	 */
	private SHDevApplyPresenter devApplyPresenter;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fragments are always rebuilt below with their callbacks, so none are restored here.
		super.onCreate(null);
		setContentView(R.layout.activity_a_dev_apply);
		
		settings = getSharedPreferences("wwtPrefs", MODE_PRIVATE);
		
		// The presenter must exist before initFragments, which sets its current page, and the
		// views must exist before any switch method sets the title. The fragment list must be
		// filled before initFragmentManager adds index 0.
		initPresenter();
		initView();
		initFragments();
		initFragmentManager();
		
		// 添加Activity到堆栈
		SHBaseActivityManager.getInstance().addActivity(this);
		
		
	}


	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onPostResume() {
		super.onPostResume();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the remark screen counts; a cancel leaves the presenter untouched.
		if(requestCode==SHDevApplyCommEditActivity.REQUEST_CODE&&resultCode==RESULT_OK){//设备申请 商家备注录入界面
			String cacheMarkStr = data.getStringExtra("cacheMarkStr");
			if(cacheMarkStr!=null&&!cacheMarkStr.equals("")){
				// The remark is written to the last text item of the comment list; for example,
				// with 4 text items it updates index 3. The adapter is refreshed only when the
				// presenter reports that the update succeeded.
				int index = devApplyPresenter.getCommListTextItemsCount()-1;
				if(devApplyPresenter.updateItem(cacheMarkStr, index)){
					devApplyPresenter.getCommListAdapter().notifyDataSetChanged();
				}
			}
		}
	}
	


	@Override
	protected void onDestroy() {
		SHBaseActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 判定按下的键是否是退回键
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The key-down goes to the presenter, which decides between stepping back a page and
			// finishing. It is not passed to super, so the default back handling does not close
			// the activity.
			devApplyPresenter.backTrickAction();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	
	/**
	 * 初始化 设备申请 presenter
	 */
	private void initPresenter(){
		devApplyPresenter = new SHDevApplyPresenter(this,SHDevApplyFragmentActivity.this);
		// Each step-one field is copied from the string extra of the same name, and an extra
		// missing from the intent leaves that field null.
		SHDevApplyStepFirstEntity applyStepFirstEntity = new SHDevApplyStepFirstEntity();
		applyStepFirstEntity.setDeviceapplypermstatus(getIntent().getStringExtra("deviceapplypermstatus"));
		applyStepFirstEntity.setShopid(getIntent().getStringExtra("shopid"));
		applyStepFirstEntity.setShopname(getIntent().getStringExtra("shopname"));
		applyStepFirstEntity.setDevicetypeid(getIntent().getStringExtra("devicetypeid"));
		applyStepFirstEntity.setDevicetypename(getIntent().getStringExtra("devicetypename"));
		applyStepFirstEntity.setApplycount(getIntent().getStringExtra("applycount"));
		applyStepFirstEntity.setRemark(getIntent().getStringExtra("remark"));
		applyStepFirstEntity.setFeetype(getIntent().getStringExtra("feetype"));
		applyStepFirstEntity.setUniteprice(getIntent().getStringExtra("uniteprice"));
		applyStepFirstEntity.setTotalprices(getIntent().getStringExtra("totalprices"));
		applyStepFirstEntity.setDevicefreep(getIntent().getStringExtra("devicefreep"));
		applyStepFirstEntity.setDevicerentp(getIntent().getStringExtra("devicerentp"));
		applyStepFirstEntity.setSmstype(getIntent().getStringExtra("smstype"));
		devApplyPresenter.setApplyStepFirstEntity(applyStepFirstEntity);
	}
	
	
	@Override
	public void finishCurrActivity() {
		SHBaseActivityManager.getInstance().finishActivity(getClass());
	}

	
	@Override
	public void showApplyLoading() {
		showCurrIsLoading();
	}


	@Override
	public void hideApplyLoading() {
		hideCurrIsLoading();
	}
	
	
	@Override
	public void nextTransferToApplyProtocol() {
		// The protocol page is reached from the first step, and the code page from the protocol
		// page.
		switchContent(mFragments.get(0), mFragments.get(1));
		naviTitle.setText("协议");
	}


	@Override
	public void backToApplyFirst() {
		switchContent(mFragments.get(1), mFragments.get(0));
		naviTitle.setText("申请设备");
	}
	
	
	@Override
	public void backToApplyFirstFromVericode() {
		// The code page can jump straight back to the first step, skipping the protocol page.
		switchContent(mFragments.get(2), mFragments.get(0));
		naviTitle.setText("申请设备");
	}


	@Override
	public void nextTransferToApplyVericode() {
		switchContent(mFragments.get(1), mFragments.get(2));
		naviTitle.setText("短信验证码");
	}


	@Override
	public void backToApplyProtocol() {
		switchContent(mFragments.get(2), mFragments.get(1));
		naviTitle.setText("协议");
	}
	
	
	/**
	 * 商家备注信息 单项目编辑录入
	 */
	@Override
	public void nextTransferToSingleEditPage() {
		Intent intent = new Intent(SHDevApplyFragmentActivity.this, SHDevApplyCommEditActivity.class);
		// The current remark is handed over for pre-fill only if the presenter marks it as
		// configured and it is non-empty. The edited text comes back through onActivityResult
		// under REQUEST_CODE.
		if(devApplyPresenter.isIfMerchantMarkInfoConfiged()&&devApplyPresenter.getMerchantMarkInfoStr()!=null&&!devApplyPresenter.getMerchantMarkInfoStr().equals("")){
			intent.putExtra("cacheMarkStr", devApplyPresenter.getMerchantMarkInfoStr());
		}
		startActivityForResult(intent, SHDevApplyCommEditActivity.REQUEST_CODE);
	}


	@Override
	public void devApplySuccess() {
		
		// This activity is not finished here, so it stays open beneath the result screen.
		Intent intent = new Intent(SHDevApplyFragmentActivity.this, SHDevRequestResultActivity.class);
		intent.putExtra("resultType", "1");//成功
		startActivity(intent);
		
	}
	
	
	@Override
	public void devApplyFailed() {
		Intent intent = new Intent(SHDevApplyFragmentActivity.this, SHDevRequestResultActivity.class);
		intent.putExtra("resultType", "0");//失败
		startActivity(intent);
	}


	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_back){
			devApplyPresenter.backTrickAction();
		}else{
			// Every other view wired to this listener must carry a SHDEV_APPLY_TOUCH_ACTION as its
			// tag. A tag of another type makes the cast throw, and a missing tag passes null to
			// the presenter.
			SHDevApplyPresenter.SHDEV_APPLY_TOUCH_ACTION action = (SHDevApplyPresenter.SHDEV_APPLY_TOUCH_ACTION) v.getTag();
			devApplyPresenter.trickAction(action);
		}
	}
	
	
	
	@Override 
	public SHDevCommListAdapter getDevCommListAdapter() {
		// Callers get the presenter's own adapter, so the list they display is the one
		// onActivityResult updates.
		return devApplyPresenter.getCommListAdapter();
	}


	@Override
	public void updatePhoneNumInfo(String phoneNum){
		devApplyPresenter.setPhoneNum(phoneNum);
	}


	@Override
	public void updateVericodeInfo(String vericode) {
		devApplyPresenter.setVericode(vericode);
	}


	@Override
	public String getPhoneNum() {
		return devApplyPresenter.getDeviceapplyhostermobile();
	}


	@Override
	public void submitRequestWithVericode(){
		// Submission is delegated entirely to the presenter; this activity keeps none of the phone
		// or code values itself.
		devApplyPresenter.requestSubmitApplyRequest();
	}


	@Override
	public void updateImageVericodeInfo(String imageVericode) {
		devApplyPresenter.setImageVericode(imageVericode);
	}


	@Override
	public String getVericodeStr() {
		return devApplyPresenter.getVericode();
	}


	@Override
	public String getImageVericodeStr() {
		return devApplyPresenter.getImageVericode();
	}
	
	
	@Override
	public String getVericodeTypeStr() {
		return devApplyPresenter.getVericodeTypeStr();
	}


	@Override
	public void showLoadDialog() {
		showCurrIsLoading();
	}


	@Override
	public void hideLoadingDialog() {
		hideCurrIsLoading();
	}


	@Override
	public String getCorrectProtocolUrl(SHDevApplyProtocolFragment devApplyProtocolFragment){
		// The fragment argument is not used; the URL comes solely from the presenter.
		return devApplyPresenter.getCorrectProtocolUrl();
	}


	@Override
	public String getBusinessTypeStr() {
		// A fixed business type string handed to the verification code fragment for this flow.
		return "20";
	}
	
	
	
	private void initView() {
		naviBack = (ImageView)findViewById(R.id.btn_back);
		naviBack.setOnClickListener(this);

		naviTitle = (TextView)findViewById(R.id.title);
		naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
		naviTitle.setText("申请设备");
	}
	
	
	
	private void initFragments(){
		// The list is normally already allocated by its initializer, so this clears it. That lets
		// a repeated call rebuild the three fragments without duplicates.
		if(mFragments == null){
			mFragments = new ArrayList<BaseFragment>();
		}else{
			mFragments.clear();
		}
		
		applyStepFirstFragment = new SHDevApplyStepFirstFragment();
		// Each fragment gets this activity as its callback before it is listed.
		applyStepFirstFragment.setApplyStepFirstFragmentInterface(SHDevApplyFragmentActivity.this);
		devApplyProtocolFragment = new SHDevApplyProtocolFragment();
		devApplyProtocolFragment.setDevApplyProtocolFragmentInterface(SHDevApplyFragmentActivity.this);
		createVericodeFragment = new SHMSCreateVericodeFragment();
		createVericodeFragment.setCreateVericodeFragmentInterface(SHDevApplyFragmentActivity.this);
		
		mFragments.add(applyStepFirstFragment);
		mFragments.add(devApplyProtocolFragment);
		mFragments.add(createVericodeFragment);
		
		
		// The presenter starts on the first step, matching the fragment that initFragmentManager
		// shows.
		devApplyPresenter.setCurrPageIndex(SHDevApplyPresenter.SHDEV_APPLY_PAGE_INDEX.apply_page_step_first);
	}
	
	
	private void initFragmentManager(){
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// Only the first step is added here; switchContent adds the other two when they are first
		// shown.
		fragmentTransaction.add(R.id.dev_apply_activity_container, mFragments.get(0));
		fragmentTransaction.commit();
	}
	
	
	
	/**
	 * Hiding rather than replacing keeps every visited fragment and its entered state alive, so
	 * stepping back shows the earlier page as it was. The commit is scheduled, not run
	 * immediately.
	 */
	private void switchContent(BaseFragment from,BaseFragment to){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		 if(!to.isAdded()){    //先判断是否被add过
		     transaction.hide(from).add(R.id.dev_apply_activity_container, to).commit(); //隐藏当前的fragment，add下一个到Activity中
		 }else{
		     transaction.hide(from).show(to).commit(); //隐藏当前的fragment，显示下一个
		 }
	}
	
	
	

	
	
	
	/**
	 * Replaces any existing dialog, so the presenter's and the code fragment's show calls share
	 * one non-cancelable dialog.
	 */
	private void showCurrIsLoading(){
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}
	
	
	private void hideCurrIsLoading(){
		// The dialog is dismissed but the reference is kept; the next show call discards it.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}
	
	
	
	
	
	
}
