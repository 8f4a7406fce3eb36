/*
 * Collects an individual supplier's identity details: a name, a document type and number, and
 * document photos uploaded through UploadImageActivity. onCreate shows a progress dialog and
 * requests any existing info through PersonalInfoLoadCallback. Each photo row starts the upload
 * screen with its own request code, and onActivityResult stores the returned image URL in the
 * matching field. The next button validates the form, builds a SupplierBasicInfo and sends it;
 * handleSubmitResponse then moves on to SupplierLocateActivity or shows the error. Leaving by the
 * back key or the title icon goes through a confirmation. In "type" mode, an account with a stored
 * supplier id and issupdel "2" is offered re-registration, which sends AddAgainSupplierRequest.
 */
package com.quasarel.simple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.dataservice.request.AddAgainSupplierRequest;
import com.quasarel.simple.dataservice.request.GetPersonalSupplierBasicInfoRequest;
import com.quasarel.simple.dataservice.request.SetPersonalSupplierBasicInfoRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.entity.Image;
import com.quasarel.simple.entity.SupplierBasicInfo;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.res.StyleRes;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.ClearEditText;
import com.quasarel.simple.view.ConfirmDialog;
import com.quasarel.simple.view.CustomDialog;
import com.quasarel.simple.view.CustomDialogBuilder;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.ListLayout;
import com.quasarel.simple.adapter.ChoiceListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SupplierInfoPersonActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this in onCreate. It is used as the context for requests and toasts.
	 */
	Context activityContext;
	// 主体名称
	ClearEditText nameEdit;
	// 证件号码
	ClearEditText idNumberEdit;
	String supplierId;
	// 证件正面
	RelativeLayout frontLayout;
	// 证件反面
	RelativeLayout backLayout;
	RelativeLayout handLayout;
	TextView frontLabelText;
	//证件正面状态
	TextView frontStatusText;
	//证件反面状态
	TextView backStatusText;
	//证件手持状态
	TextView handStatusText;
	TextView paperTypeText;
	//其他证件状态
	TextView otherStatusText;
	//证件选项 选中的证件
	String paperType = "身份证";
	
	/**
	 * These fields hold image URLs (bimg) returned by the upload screen and stay null until an
	 * upload succeeds. Each is also passed back as the "url" extra so the upload screen can show
	 * the current image.
	 */
	String frontImage;
	String backImage;
	String otherImage;
	String handImage;
	
	TextView reRegisterText;

	LoadingDialog progressDialog;

	/**
	 * Read from the "account" preference in onCreate and sent with the submission.
	 */
	private String loginName;

	/**
	 * The "type" intent extra. When non-empty, the button reads "submit and review" and the
	 * re-register action may appear.
	 */
	private String type; 

	/**
	 * 处理提交结果，成功后进入入驻页
	 */
	static void handleSubmitResponse(SupplierInfoPersonActivity activity, BaseResponse response) {
		// Both indicators are closed, because a submission opens progressDialog through
		// showProgress while other flows use the base class's loading view.
		activity.hideLoading();
		dismissProgress(activity);
		if (response != null) {
			// ret "0" means success. The activity finishes after starting the locate screen, so
			// Back does not return to this form. On failure, the server's txt is shown, or the
			// generic failure string when txt is empty.
			if ("0".equals(response.getRet())) {
				activity.startActivity(new Intent(activity, SupplierLocateActivity.class));
				activity.finish();
			} else {
				String txt = response.getTxt();
				String message = TextUtils.isEmpty(txt) ? activity.getString(StringRes.request_failed) : txt;
				NetworkUtils.showToast(activity.context, message);
			}
		} else {
			NetworkUtils.showToast(activity.context, activity.getString(StringRes.request_failed));
		}
	}

	/**
	 * 提交数据转存过程
	 */
	private void submitInfo(SupplierBasicInfo supplierBasicInfo) {
		// The progress dialog stays up until handleSubmitResponse dismisses it.
		showProgress();

		// 提交数据
		SetPersonalSupplierBasicInfoRequest request = new SetPersonalSupplierBasicInfoRequest(activityContext);
		request.setBusiness(supplierBasicInfo);
		RequestManager.getInstance().send(activityContext, request,
				new SubmitPersonalInfoCallback(this));
	}

	/**
	 * 返回登录页并关闭当前页
	 */
	static void returnToLogin(SupplierInfoPersonActivity activity) {
		// The global hasLoggedOut flag makes sure the login screen is started only once, even if
		// several screens react to the same logout. This activity finishes in either case.
		if (!WoApplication.hasLoggedOut) {
			WoApplication.hasLoggedOut = true;
			Intent intent = new Intent(activity.context, LoginUserActivity.class);
			intent.putExtra("logout", true);
			activity.context.startActivity(intent);
		}
		activity.finish();
	}

	private void showProgress() {
		// Any earlier dialog, such as the one from the initial load, is dismissed before the field
		// is replaced, so no dialog is left without a reference.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new LoadingDialog(this);
		// Cancelable, so the user can close it while the request continues in the background.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	final void showLeaveConfirm() {
		// Both listeners receive the alert so they can dismiss it themselves.
		ConfirmDialog alert = new ConfirmDialog(this);
		alert.setMessage("离开后，新填写的内容将不做保存");
		alert.hideTitle();
		alert.showTwoButtons();
		alert.setPositiveButton("确认", new LeaveConfirmClickListener(this, alert));
		alert.setNegativeButton(StringRes.cancel, new LeaveCancelClickListener(this, alert));
		alert.show();
	}

	static void dismissProgress(SupplierInfoPersonActivity activity) {
		// The field is not cleared here; showProgress handles replacing an old dialog.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * 请求重新入驻
	 */
	static void requestAddAgain(SupplierInfoPersonActivity activity) {
		// The supplier id comes from preferences and defaults to "" when absent. The loading view
		// is shown after the request has been handed to RequestManager.
		AddAgainSupplierRequest request = new AddAgainSupplierRequest(activity.context);
		request.setSupplierid(activity.preferences.getString("prefs_str_supplierid", ""));
		RequestManager.getInstance().send(activity, request, new AddAgainSupplierCallback(activity));
		activity.showLoading();
	}

	/**
	 * 重新入驻对话框
	 */
	public final void showReRegisterConfirm() {
		ConfirmDialog alert = new ConfirmDialog(this);
		alert.setMessage("您确定要重新入驻吗？确定后，原来提交的商户及门店信息将全部删除");
		alert.hideTitle();
		alert.showTwoButtons();
		alert.setPositiveButton("确认", new ReRegisterConfirmClickListener(this, alert));
		alert.setNegativeButton(StringRes.cancel, new ReRegisterCancelClickListener(this, alert));
		alert.show();
	}

	/**
	 * 刷新返回参数
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1001 is the front image, 1002 the back, 1003 the hand-held photo and 1004
		// the other document, matching onClick. An empty bimg leaves both the stored URL and the
		// status text unchanged.
		if (resultCode == RESULT_OK) {
			// 刷新数据
			if (null != data) {
				if (1001 == requestCode) {
					// The upload screen must return an Image under "img", because getBimg is
					// called on it directly.
					Image bean = data.getParcelableExtra("img");
					String bimg = bean.getBimg();
					if(!TextUtils.isEmpty(bimg)){
						frontImage = bimg;
						frontStatusText.setText("已上传");
					}
				} else if (1002 == requestCode) {
					Image bean = data.getParcelableExtra("img");
					String bimg = bean.getBimg();
					if(!TextUtils.isEmpty(bimg)){
						backImage = bimg;
						backStatusText.setText("已上传");
					}
				} else if (1003 == requestCode) {
					Image bean = data.getParcelableExtra("img");
					String bimg = bean.getBimg();
					if(!TextUtils.isEmpty(bimg)){
						handImage = bimg;
						handStatusText.setText("已上传");
					}
				} else if (1004 == requestCode) {
					Image bean = data.getParcelableExtra("img");
					String bimg = bean.getBimg();
					if(!TextUtils.isEmpty(bimg)){
						otherImage = bimg;
						otherStatusText.setText("已上传");
					}
				} 
			}
		}

	}

	@Override
	public void onClick(View v) {
		// One listener serves the type row, four photo rows and the next button, so dispatch is by
		// view id.
		if (v.getId() == IdRes.rl_paper_type) {
			// 切换证件
			CustomDialog dialog =  CustomDialogBuilder.with(this)
					.setLayout(LayoutRes.dialog_choice_list).setGravity(Gravity.BOTTOM).setFullWidth()
					.setStyle(StyleRes.bottom_dialog).build();
			ListLayout mlist = (ListLayout) dialog.findViewById(IdRes.ll_choice_list);
			mlist.setListener(new PaperTypeListListener(this));
			List<String> chooses = new ArrayList<String>();
			chooses.add("身份证");
			chooses.add("港澳通行证");
			chooses.add("台湾通行证");
			chooses.add("护照");
			ChoiceListAdapter adapter = new ChoiceListAdapter(this, chooses);
			// Preselects the current type. For example, "护照" (passport) gives index 3. A value not
			// in the list leaves index at 0, the ID card.
			int index = 0;
			if (!TextUtils.isEmpty(paperType)) {
				for (int i = 0; i < chooses.size(); i++) {
					if (paperType.equals(chooses.get(i))) {
						index = i;
						break;
					}
				}
			}
			adapter.setSelectedIndex(index);
			mlist.setAdapter(adapter);
			// The selection listener receives the dialog so it can close it after a pick.
			mlist.setOnItemClickListener(new PaperTypeSelectListener(this,dialog));
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		} else if (v.getId() == IdRes.rl_front_image) {
			// 身份证正面
			Intent intent = new Intent(this,UploadImageActivity.class);
			// The type extra is "2" for the front and other-document uploads, "3" for the back and
			// "7" for the hand-held photo. These values are passed to the upload screen as they
			// are.
			intent.putExtra("type", "2");
			intent.putExtra("title", "身份证正面");
			intent.putExtra("name",nameEdit.getText().toString().trim());
			intent.putExtra("url",frontImage);
			startActivityForResult(intent, 1001);
		} else if (v.getId() == IdRes.rl_back_image) {
			// 身份证反面
			Intent intent = new Intent(this,UploadImageActivity.class);
			intent.putExtra("type", "3");
			intent.putExtra("title", "身份证背面");
			intent.putExtra("name",nameEdit.getText().toString().trim());
			intent.putExtra("url",backImage);
			startActivityForResult(intent, 1002);

		} else if (v.getId() == IdRes.rl_other_image) {
			// 其他证件
			Intent intent = new Intent(this,UploadImageActivity.class);
			intent.putExtra("type", "2");
			// For a non-ID document, the upload screen title is the selected type's name.
			intent.putExtra("title", paperType);
			intent.putExtra("name",nameEdit.getText().toString().trim());
			intent.putExtra("url",otherImage);
			startActivityForResult(intent, 1004);
		} else if (v.getId() == IdRes.rl_hand_image) {
			// 手持证件照片
			Intent intent = new Intent(this,UploadImageActivity.class);
			intent.putExtra("type", "7");
			intent.putExtra("title", "手持证件照片");
			intent.putExtra("url",handImage);
			// The hand-held photo upload is the only one that sends no name extra.
			startActivityForResult(intent, 1003);
		} else if (v.getId() == IdRes.btn_next) {
			// 检查表单并提交;
			String name = nameEdit.getText().toString().trim();
			String paperNo = idNumberEdit.getText().toString().trim();
			if(TextUtils.isEmpty(name)){
				Toast.makeText(activityContext, "请输入名字", Toast.LENGTH_SHORT).show();
				return;
			}
			if(name.length() < 2){
				Toast.makeText(activityContext, "请输入2-20个字符的名字", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(paperNo)){
				Toast.makeText(activityContext, "请输入证件号码", Toast.LENGTH_SHORT).show();
				return;
			}
			// An ID card needs front, back and hand-held photos. cardnoimage is sent as [front,
			// back] in that order.
			if("身份证".equals(paperType)){
				if(TextUtils.isEmpty(frontImage)){
					Toast.makeText(activityContext, "请上传" + paperType + "正面", Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(backImage)){
					Toast.makeText(activityContext, "请上传" + paperType + "反面", Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(handImage)){
					Toast.makeText(activityContext, "请上传手持证件照片", Toast.LENGTH_SHORT).show();
					return;
				}
				SupplierBasicInfo supplierBasicInfo = new SupplierBasicInfo();
				supplierBasicInfo.setSupplierid(supplierId);
				supplierBasicInfo.setLegalname(name);
				supplierBasicInfo.setLegalpapertype(paperType);
				supplierBasicInfo.setPaperno(paperNo);
				List<String> cardnoimages = new ArrayList<String>();
				cardnoimages.add(frontImage);
				cardnoimages.add(backImage);
				supplierBasicInfo.setCardnoimage(cardnoimages);
				supplierBasicInfo.setLoginname(loginName);
				supplierBasicInfo.setHandpaperimage(handImage);
				
				submitInfo(supplierBasicInfo);
			}else {
				if("身份证".equals(paperType)){
					return;
				}
				// Other document types need one document image plus the hand-held photo, so
				// cardnoimage holds a single entry.
				if(TextUtils.isEmpty(otherImage)){
					Toast.makeText(activityContext, "请上传" + paperType, Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(handImage)){
					Toast.makeText(activityContext, "请上传手持证件照片", Toast.LENGTH_SHORT).show();
					return;
				}
				SupplierBasicInfo supplierBasicInfo = new SupplierBasicInfo();
				supplierBasicInfo.setSupplierid(supplierId);
				supplierBasicInfo.setLegalname(name);
				supplierBasicInfo.setLegalpapertype(paperType);
				supplierBasicInfo.setPaperno(paperNo);
				List<String> cardnoimages = new ArrayList<String>();
				cardnoimages.add(otherImage);
				supplierBasicInfo.setCardnoimage(cardnoimages);
				supplierBasicInfo.setLoginname(loginName);
				supplierBasicInfo.setHandpaperimage(handImage);
				
				submitInfo(supplierBasicInfo);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutRes.activity_supplier_info_person);

		activityContext = this;
		loginName = preferences.getString("account", "");
		type = getIntent().getStringExtra("type");
		TextView titlebarTitleText = (TextView) findViewById(IdRes.tv_title);
		titlebarTitleText.setText("商户信息");
		ImageView backIcon = (ImageView) findViewById(IdRes.iv_back);
		backIcon.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLeaveConfirm();
			}
		});
		reRegisterText = (TextView) findViewById(IdRes.tv_re_register);
		RelativeLayout paperLayout = (RelativeLayout) findViewById(IdRes.rl_paper_type);
		frontLayout = (RelativeLayout) findViewById(IdRes.rl_front_image);
		backLayout = (RelativeLayout) findViewById(IdRes.rl_back_image);
		handLayout = (RelativeLayout) findViewById(IdRes.rl_other_image);
		RelativeLayout otherLayout = (RelativeLayout) findViewById(IdRes.rl_hand_image);
		paperTypeText = (TextView) findViewById(IdRes.tv_paper_type);
		otherStatusText = (TextView) findViewById(IdRes.tv_other_image_status);
		nameEdit = (ClearEditText) findViewById(IdRes.et_name);
		idNumberEdit = (ClearEditText) findViewById(IdRes.et_paper_no);
		frontLabelText = (TextView) findViewById(IdRes.tv_front_label);
		frontStatusText = (TextView) findViewById(IdRes.tv_front_image_status);
		backStatusText = (TextView) findViewById(IdRes.tv_back_image_status);
		handStatusText = (TextView) findViewById(IdRes.tv_hand_image_status);
		Button nextbutton = (Button) findViewById(IdRes.btn_next);
		// The re-register action appears only when type is set, a supplier id is stored, and
		// issupdel equals "2". Otherwise it stays hidden.
		if(!TextUtils.isEmpty(type)){
			TextView supplierReRegisterText = (TextView) findViewById(IdRes.tv_title_right);
			supplierReRegisterText.setVisibility(View.GONE);
			supplierReRegisterText.setVisibility(View.GONE);
			boolean isHave = !TextUtils.isEmpty(preferences.getString("prefs_str_supplierid", ""));
			//显示重新入驻按钮
			if(isHave){
				isHave = "2".equals(preferences.getString("prefs_str_issupdel", ""));
				if(isHave){
					supplierReRegisterText.setVisibility(View.VISIBLE);
					supplierReRegisterText.setText("重新入驻");
					supplierReRegisterText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showReRegisterConfirm();
						}
					});
				}
			}
			nextbutton.setText("提交并审核");
		}else {
			nextbutton.setText("下一步");
		}
		
		paperLayout.setOnClickListener(this);
		frontLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		handLayout.setOnClickListener(this);
		otherLayout.setOnClickListener(this);
		nextbutton.setOnClickListener(this);

		// The progress dialog covers the initial load. PersonalInfoLoadCallback receives this
		// activity to handle the response.
		showProgress();

		// 获取信息
		GetPersonalSupplierBasicInfoRequest request = new GetPersonalSupplierBasicInfoRequest(activityContext);
		RequestManager.getInstance().send(activityContext, request,
				new PersonalInfoLoadCallback(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps the activity open until the user confirms leaving in the
		// dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showLeaveConfirm();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	

}
