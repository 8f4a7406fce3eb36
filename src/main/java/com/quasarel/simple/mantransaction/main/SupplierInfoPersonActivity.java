/*
 * Collects a personal merchant's legal name, document type, document number and document photos,
 * preloads any saved values from the server, and submits them back. onCreate builds the views and
 * then calls getSupplier, whose response fills the form and the str_* image URL fields. Tapping a
 * photo row opens UploadImageActivity, and onActivityResult writes the returned image URL into the
 * matching field. The save button checks those fields against the current document type and hands
 * a SupplierBasicInfo to submitSupplier. A non-empty "type" extra switches the screen into
 * submit-for-review mode and can show a re-entry action that leads to SupplierLocateActivity.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.SupplierLicenceTypeAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.AddAgainSupplierRequest;
import com.quasarel.simple.dataservice.request.GetPersonalSupplierBasicInfoRequest;
import com.quasarel.simple.dataservice.request.SetPersonalSupplierBasicInfoRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.GetPersonalSupplierBasicInfoResponse;
import com.quasarel.simple.dataservice.response.SetPersonalSupplierBasicInfoResponse;
import com.quasarel.simple.entity.Image;
import com.quasarel.simple.entity.SupplierBasicInfo;
import com.quasarel.simple.utils.MyActivityStack;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.ClearEditText;
import com.quasarel.simple.view.ListLayout;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PublicDialog;
import com.quasarel.simple.view.ResourceDialog;

import java.util.ArrayList;
import java.util.List;

public class SupplierInfoPersonActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes passed to startActivityForResult; onActivityResult uses them to decide which
	 * of the four image URL fields receives the uploaded image.
	 */
	private static final int REQUEST_CODE_IDCARD_POSITIVE = 1001;
	private static final int REQUEST_CODE_IDCARD_NEGATIVE = 1002;
	private static final int REQUEST_CODE_LICENCE = 1003;
	private static final int REQUEST_CODE_OTHERLICENCE = 1004;
	private ClearEditText mNameEdit;
	private ClearEditText mCertificateEdit;
	private TextView text_view_audit_remark;
	private TextView mCertificateType;
	private TextView mIdcardPositive;
	private TextView mIdcardNegative;
	private TextView mCertificatePhoto;
	/**
	 * The selected document type; it starts as the ID-card entry. Validation, the photo rows shown
	 * and the type dialog's preselection all branch on whether it equals that first entry. The
	 * server response can overwrite it, possibly with null, which then takes the non-ID-card path.
	 */
	private String mCertificateStr ="身份证";
	private RelativeLayout idcard_positive_layout;
	private RelativeLayout idcard_negative_layout;
	private RelativeLayout other_layout;
	/**
	 * Uploaded image URLs, one per photo row; empty or null means nothing has been uploaded yet,
	 * and the save button checks exactly these fields.
	 */
	private String str_idcard_positive_url;
	private String str_idcard_negative_url;
	private String str_licence_url;
	private TextView mOtherCertificate;
	private String str_other_url;
	private TextView mOtherCertificatePhoto;
	/**
	 * Set only from the getSupplier response and sent unchanged in submitSupplier, so it stays
	 * null until that response arrives.
	 */
	private String supplierid;
	/**
	 * The "type" intent extra; any non-empty value selects the submit-for-review button label and
	 * may enable the re-entry action.
	 */
	private String strType;
	private LoadingDialog loading;
	private Context mContext;

	private String loginname;
	private String strcertificate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplier_info_person);
		mContext = this;
		loginname = settings.getString("account", "");
		Intent data = getIntent();
		strType = data.getStringExtra("type");
		// initViews must run before getSupplier, because the response handler writes into the
		// views that initViews looks up.
		initViews();
		getSupplier();
	}

	private void initViews(){
		((TextView)findViewById(R.id.title)).setText("商户信息");
		((ImageView)findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				handleKeyEventBack();
			}
		});
		
		
		text_view_audit_remark = (TextView)findViewById(R.id.text_view_audit_remark);
		RelativeLayout certificate_type = (RelativeLayout)findViewById(R.id.layout_certificate_type);
		idcard_positive_layout = (RelativeLayout)findViewById(R.id.layout_idcard_positive);
		idcard_negative_layout = (RelativeLayout)findViewById(R.id.layout_idcard_negative);
		
		other_layout = (RelativeLayout)findViewById(R.id.layout_othercertificate_photo);
		RelativeLayout certificate_photo = (RelativeLayout)findViewById(R.id.layout_certificate_photo);
		
		mOtherCertificate = (TextView)findViewById(R.id.othercertificate_text);
		mOtherCertificatePhoto  = (TextView)findViewById(R.id.othercertificate_photo_text);
		
		mNameEdit = (ClearEditText)findViewById(R.id.edit_name);
		mCertificateEdit = (ClearEditText)findViewById(R.id.edit_certificate_number);
		mCertificateType = (TextView)findViewById(R.id.text_certificate_type);
		mIdcardPositive = (TextView)findViewById(R.id.text_idcard_positive);
		mIdcardNegative = (TextView)findViewById(R.id.text_idcard_negative);
		mCertificatePhoto = (TextView)findViewById(R.id.certificate_photo_text);
		
		
		Button button = (Button)findViewById(R.id.savebtn);
		
		// A non-empty type hides the right-hand title button and shows it again only when the
		// stored supplier id is non-empty and the stored deletion flag equals "2".
		if(!TextUtils.isEmpty(strType)){
			TextView btnRight = (TextView)findViewById(R.id.btn_right);
			btnRight.setVisibility(View.GONE);
			btnRight.setVisibility(View.GONE);
			// This local variable reads the stored preference and is unrelated to the supplierid
			// field.
			String supplierid = settings.getString("prefs_str_supplierid","");
			String issupdel = settings.getString("prefs_str_issupdel","");
			if(!TextUtils.isEmpty(supplierid) && "2".equals(issupdel)){
				btnRight.setVisibility(View.VISIBLE);
				btnRight.setText("重新入驻");
				btnRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDialogRelocate();
					}
				});
			}
			button.setText("提交并审核");
		}else{
			button.setText("下一步");
		}
		certificate_type.setOnClickListener(this);
		idcard_positive_layout.setOnClickListener(this);
		idcard_negative_layout.setOnClickListener(this);
		other_layout.setOnClickListener(this);
		certificate_photo.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	/**
	 * show loading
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
	 * dismiss loading
	 */
	private void loadingDismiss() {
		if(loading != null){
			loading.dismiss();
		}
	}
	/**
	 * handle back key event
	 */
	private void handleKeyEventBack(){
		final PublicDialog dialog=new PublicDialog(this);
		dialog.setMessage("离开后，新填写的内容将不做保存");
		dialog.VisibileLine();
		dialog.VisibileLine_center();
		dialog.setRightBtn("确认", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				doBackKeyEventBack();
			}
		});
		dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * do back key event
	 */
	private void doBackKeyEventBack(){
		if(!WoApplication.isOpened){
			Intent intent = new Intent(context, LoginUserActivity.class);
			intent.putExtra("logout", true);
			context.startActivity(intent);
		}
		finish();
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default finish never runs and the
		// confirmation dialog decides instead.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			handleKeyEventBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_certificate_type) {
			showCertificateTypeDialog();
		} else if (id == R.id.layout_idcard_positive) {
			// Each upload screen receives a numeric type code, a title, the current name and the
			// previously uploaded URL, so an existing image can be shown or replaced.
			Intent in = new Intent(this, UploadImageActivity.class);
			in.putExtra("type", "2");
			in.putExtra("title", "身份证正面");
			in.putExtra("name", mNameEdit.getText().toString().trim());
			in.putExtra("url", str_idcard_positive_url);
			startActivityForResult(in, REQUEST_CODE_IDCARD_POSITIVE);
		} else if (id == R.id.layout_idcard_negative) {
			Intent in = new Intent(this, UploadImageActivity.class);
			in.putExtra("type", "3");
			in.putExtra("title", "身份证背面");
			in.putExtra("name", mNameEdit.getText().toString().trim());
			in.putExtra("url", str_idcard_negative_url);
			startActivityForResult(in, REQUEST_CODE_IDCARD_NEGATIVE);
		} else if (id == R.id.layout_othercertificate_photo) {
			// The other-document row uses the same type code as the ID-card front, and its title
			// is the currently chosen document type.
			Intent in = new Intent(this, UploadImageActivity.class);
			in.putExtra("type", "2");
			in.putExtra("title", mCertificateStr);
			in.putExtra("name", mNameEdit.getText().toString().trim());
			in.putExtra("url", str_other_url);
			startActivityForResult(in, REQUEST_CODE_OTHERLICENCE);
		} else if (id == R.id.layout_certificate_photo) {
			// The hand-held document photo is the only upload that is not passed the entered name.
			Intent in = new Intent(this, UploadImageActivity.class);
			in.putExtra("type", "7");
			in.putExtra("title", "手持证件照片");
			in.putExtra("url", str_licence_url);
			startActivityForResult(in, REQUEST_CODE_LICENCE);
		} else if (id == R.id.savebtn) {
			String strLegalname = mNameEdit.getText().toString().trim();
			String strPaperno = mCertificateEdit.getText().toString().trim();
			
			
			// Checks run in a fixed order and stop at the first failure, showing one toast. For
			// example, a name of "A" passes the empty check but fails the minimum length of 2, and
			// nothing is submitted.
			if(TextUtils.isEmpty(strLegalname)){
				Toast.makeText(mContext, "请输入名字", Toast.LENGTH_SHORT).show();
			}else if(strLegalname.length()<2){
				Toast.makeText(mContext, "请输入2-20个字符的名字", Toast.LENGTH_SHORT).show();
			} else if(TextUtils.isEmpty(strPaperno)){
				Toast.makeText(mContext, "请输入证件号码", Toast.LENGTH_SHORT).show();
			} else if("身份证".equals(mCertificateStr)){
				if(TextUtils.isEmpty(str_idcard_positive_url)){
					Toast.makeText(mContext, "请上传" + mCertificateStr + "正面", Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(str_idcard_negative_url)){
					Toast.makeText(mContext, "请上传" + mCertificateStr + "反面", Toast.LENGTH_SHORT).show();
				} else if(TextUtils.isEmpty(str_licence_url)){
					Toast.makeText(mContext, "请上传手持证件照片", Toast.LENGTH_SHORT).show();
				} else {
					
					// For the ID-card type the image list holds exactly two URLs, front then back.
					// getSupplier depends on this order when it decodes a list of two or more
					// entries back into those fields.
					SupplierBasicInfo info = new SupplierBasicInfo();
					info.setSupplierid(supplierid);
					info.setLegalname(strLegalname);
					info.setLegalpapertype(mCertificateStr);
					info.setPaperno(strPaperno);
					ArrayList<String> cardnoimage= new ArrayList<String>();
					cardnoimage.add(str_idcard_positive_url);
					cardnoimage.add(str_idcard_negative_url);
					info.setCardnoimage(cardnoimage);
					info.setLoginname(loginname);
					info.setHandpaperimage(str_licence_url);
					
					submitSupplier(info);
				}
			}else if(!"身份证".equals(mCertificateStr)){
				if(TextUtils.isEmpty(str_other_url)){
					Toast.makeText(mContext, "请上传" + mCertificateStr, Toast.LENGTH_SHORT).show();
				} else if(TextUtils.isEmpty(str_licence_url)){
					Toast.makeText(mContext, "请上传手持证件照片", Toast.LENGTH_SHORT).show();
				} else {
					
					// For any other type the image list holds a single URL, which getSupplier
					// later reads back as the other-document image.
					SupplierBasicInfo info = new SupplierBasicInfo();
					info.setSupplierid(supplierid);
					info.setLegalname(strLegalname);
					info.setLegalpapertype(mCertificateStr);
					info.setPaperno(strPaperno);
					ArrayList<String> cardnoimage= new ArrayList<String>();
					cardnoimage.add(str_other_url);
					info.setCardnoimage(cardnoimage);
					info.setLoginname(loginname);
					info.setHandpaperimage(str_licence_url);
					
					submitSupplier(info);
				}
			}
		}
	}

	/**
	 * Bottom sheet listing the four document types. Choosing one switches the visible photo rows
	 * and clears the document number and every uploaded URL, since those belong to the previous
	 * type.
	 */
	private void showCertificateTypeDialog(){
		final ResourceDialog dialog = ResourceDialog.Builder.from(this)
				.setContentView(R.layout.dialog_licence_type)
				.setGravity(Gravity.BOTTOM)
				.setLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
				.setAnimationResourceId(R.style.MyAnimBottom).create();
		ListLayout listLayout = (ListLayout) dialog.findViewById(R.id.layout_list);
		listLayout.setOnLayoutListener(new ListLayout.OnLayoutListener() {
			@Override
			public void onLayoutEnded(ListLayout listLayout) {
			}
			@Override
			public void onCreateDividerView(ListLayout listLayout) {
				// Divider views are one pixel high and indented 10dp from the left.
				View v1 = new View(context);
				v1.setBackgroundColor(Color.parseColor("#c9c9c9"));
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				lp1.setMargins(Tools.dp2px(context, 10), 0, 0, 0);
				listLayout.addView(v1, lp1);
			}
		});
		final List<String> types = new ArrayList<String>();
		types.add("身份证");
		types.add("港澳通行证");
		types.add("台湾通行证");
		types.add("护照");
		SupplierLicenceTypeAdapter adapter = new SupplierLicenceTypeAdapter(this, types);

		// preselect the current certificate type, defaulting to the first entry
		int selected = 0;
		if (!TextUtils.isEmpty(mCertificateStr)) {
			for (int i = 0; i < types.size(); i++) {
				if (mCertificateStr.equals(types.get(i))) {
					selected = i;
					break;
				}
			}
		}
		adapter.setSelectedPosition(selected);
		listLayout.setAdapter(adapter);
		listLayout.setOnItemClickListener(new ListLayout.OnItemClickListener() {
			@Override
			public void onItemClick(ListLayout listLayout, int position, View v) {
				
				// Position 0 is the ID-card entry, which uses separate front and back rows; every
				// other position shares the single other-document row.
				if(position ==0){
					idcard_positive_layout.setVisibility(View.VISIBLE);
					idcard_negative_layout.setVisibility(View.VISIBLE);
					other_layout.setVisibility(View.GONE);
				} else {
					idcard_positive_layout.setVisibility(View.GONE);
					idcard_negative_layout.setVisibility(View.GONE);
					other_layout.setVisibility(View.VISIBLE);
				}
				mCertificateEdit.setText("");
				mCertificateStr = (String) listLayout.getAdapter().getItem(position);
				mCertificateType.setText(mCertificateStr);
				// For other types, the row label becomes a red asterisk followed by the type name
				// in grey.
				if(position !=0){
					SpanTextBuilder sb = SpanTextBuilder.newInstance();
					sb.append("*", Color.parseColor("#ff234e"));
					sb.append(mCertificateStr, Color.parseColor("#646464"));
					mOtherCertificate.setText(sb.create());
				}
				// All four URLs are cleared together so that validation cannot accept images
				// uploaded under a different document type.
				str_idcard_positive_url = "";
				mIdcardPositive.setText("请上传");
				str_idcard_negative_url = "";
				mIdcardNegative.setText("请上传");
				str_licence_url = "";
				mCertificatePhoto.setText("请上传");
				str_other_url = "";
				mOtherCertificatePhoto.setText("请上传");
				dialog.dismiss();
			}
		});
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Loads the saved merchant info and fills the form. A non-"0" ret shows the server text, and a
	 * null response shows the network error string.
	 */
	private void getSupplier() {
		showLoading();
		GetPersonalSupplierBasicInfoRequest request = new GetPersonalSupplierBasicInfoRequest(mContext);
		RequestManager.getInstance().doRequest(mContext, request, new ResponseListener<GetPersonalSupplierBasicInfoResponse>() {

			@Override
			public void onResponse(GetPersonalSupplierBasicInfoResponse response) {
				loadingDismiss();
				if (response != null) {
					if("0".equals(response.getRet())){
						if(response.getBusiness()!=null){
							List<String> audremark = response.getBusiness().getAudremark();
							// Builds the audit remark as a title line followed by one line per
							// remark. For example, ["a", "", "b"] gives title, "a", an empty line
							// and "b"; empty entries still keep their newline so the line count
							// matches. With no remarks the view is hidden.
							if(audremark!=null&&audremark.size()>0){
								text_view_audit_remark.setVisibility(View.VISIBLE);
								StringBuilder sb = new StringBuilder();
								sb.append(getString(R.string.audit_remark_title));
								sb.append("\n");
								for (int i=0; i < audremark.size(); i++) {
									String tmp = audremark.get(i);
									if (!TextUtils.isEmpty(tmp)) {
										sb.append(tmp);
									}
									if (i < audremark.size() - 1) {
										sb.append("\n");
									}
								}
								text_view_audit_remark.setText(sb.toString());
							}else {
								text_view_audit_remark.setVisibility(View.GONE);
							}
							supplierid = response.getBusiness().getSupplierid();
							mNameEdit.setText(response.getBusiness().getLegalname());
							mCertificateStr = response.getBusiness().getLegalpapertype();
							mCertificateType.setText(mCertificateStr);
							mCertificateEdit.setText(response.getBusiness().getPaperno());
							
							// The list size decides how the images are read: one entry is treated
							// as the other-document image, and two or more as ID-card front and
							// back, following the shape submitted from onClick. An empty list
							// leaves all three fields untouched.
							if(response.getBusiness().getCardnoimage()!=null){
								if(response.getBusiness().getCardnoimage().size()==1){
									str_other_url = response.getBusiness().getCardnoimage().get(0);
								}else if(response.getBusiness().getCardnoimage().size()>1){
									str_idcard_positive_url = response.getBusiness().getCardnoimage().get(0);
									str_idcard_negative_url = response.getBusiness().getCardnoimage().get(1);
								} 
							}
							str_licence_url = response.getBusiness().getHandpaperimage();
							// The visible rows follow the saved type rather than the image count.
							// Here the label is set as plain text with an asterisk, without the
							// colouring used in the type dialog.
							if("身份证".equals(mCertificateStr)){
								idcard_positive_layout.setVisibility(View.VISIBLE);
								idcard_negative_layout.setVisibility(View.VISIBLE);
								other_layout.setVisibility(View.GONE);
							} else {
								idcard_positive_layout.setVisibility(View.GONE);
								idcard_negative_layout.setVisibility(View.GONE);
								other_layout.setVisibility(View.VISIBLE);
								mOtherCertificate.setText("*"+mCertificateStr);
							}
							
							// Row labels change to "uploaded" only for non-empty URLs, so rows
							// without a saved image keep their layout text.
							if(!TextUtils.isEmpty(str_idcard_positive_url)){
								mIdcardPositive.setText("已上传");
							}
							if(!TextUtils.isEmpty(str_idcard_negative_url)){
								mIdcardNegative.setText("已上传");
							}
							if(!TextUtils.isEmpty(str_licence_url)){
								mCertificatePhoto.setText("已上传");
							}
							if(!TextUtils.isEmpty(str_other_url)){
								mOtherCertificatePhoto.setText("已上传");
							}
						}
					}else{
						String txt = response.getTxt();
						Tools.toast(context, txt);
					}
				} else {
					Tools.toast(context, getString(R.string.str_netError));
				}
			}
		});
	}
	
	/**
	 * Sends the form. On success with a shop management URL, it opens that URL in WebActivity with
	 * the stored session id appended as the "shsid" parameter, closes the tracked activity stack
	 * and finishes. A success response without a URL is reported as a network error.
	 */
	private void submitSupplier(SupplierBasicInfo info){
		showLoading();
		SetPersonalSupplierBasicInfoRequest request = new SetPersonalSupplierBasicInfoRequest(mContext);
		request.setBusiness(info);
		RequestManager.getInstance().doRequest(mContext, request, new ResponseListener<SetPersonalSupplierBasicInfoResponse>() {

			@Override
			public void onResponse(SetPersonalSupplierBasicInfoResponse response) {
				loadingDismiss();
				if (response != null) {
					if("0".equals(response.getRet())){
						if(!TextUtils.isEmpty(response.getShopmanageurl())){
							Intent intent = new Intent(context, WebActivity.class);
							String url = response.getShopmanageurl();
							String sessionId = Prefs.from(mContext).sp().getString("prefs_str_sessionid", "");
							intent.putExtra("url", Tools.genUrlWithParam(url,"shsid", sessionId));
							startActivity(intent);
							MyActivityStack.from(SupplierInfoPersonActivity.this).closeAll();
							finish();
						}else {
							Tools.toast(context, getString(R.string.str_netError));
						}
						
					}else{
						String txt = response.getTxt();
						// An empty server message falls back to the network error string, so a
						// toast always has text.
						txt = TextUtils.isEmpty(txt)? getString(R.string.str_netError):txt;
						Tools.toast(context, txt);
					}
				} else {
					Tools.toast(context, getString(R.string.str_netError));
				}
			}
		});
	}
	
	/**
	 * Confirmation before re-entry, because confirming asks the server to delete all previously
	 * submitted merchant and store data.
	 */
	public void showDialogRelocate() {
		final PublicDialog dialog=new PublicDialog(this);
		dialog.setMessage("您确定要重新入驻吗？确定后，原来提交的商户及门店信息将全部删除");
		dialog.VisibileLine();
		dialog.VisibileLine_center();
		dialog.setRightBtn("确认", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				performRequestAddAgainSupplier();
			}
		});
		dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	private void performRequestAddAgainSupplier() {
		AddAgainSupplierRequest request = new AddAgainSupplierRequest(context);
		// Uses the supplier id stored in preferences, not the field filled by getSupplier.
		String supplierid = settings.getString("prefs_str_supplierid","");
		request.setSupplierid(supplierid);
		RequestManager.getInstance().doRequest(this, request, new ResponseListener<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse response) {
				handleResponseAddAgainSupplier(response);
			}
		});
		// This path uses the inherited load dialog rather than showLoading, and
		// handleResponseAddAgainSupplier dismisses it the same way.
		showLoadDialog();
	}
	
	private void handleResponseAddAgainSupplier(BaseResponse response) {
		loadDialogDismiss();
		if (response != null) {
			// On success the user moves to SupplierLocateActivity and this screen finishes; any
			// other ret shows the server text or the network error fallback.
			if ("0".equals(response.getRet())) {
				Intent intent = new Intent(this, SupplierLocateActivity.class);
				startActivity(intent);
				finish();
			} else {
				String txt = response.getTxt();
				txt = TextUtils.isEmpty(txt)? getString(R.string.str_netError):txt;
				Tools.toast(context, txt);
			}
		} else {
			Tools.toast(context, getString(R.string.str_netError));
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and results without data are ignored, so earlier uploads are kept.
		if (RESULT_OK != resultCode || null == data) {
			return;
		}else if(REQUEST_CODE_IDCARD_POSITIVE==requestCode){
			// Every branch reads the "img" parcelable and takes its URL; an empty URL leaves both
			// the stored URL and the row label unchanged.
			Image img = data.getParcelableExtra("img");
			String url = img.getBimg();
			if(!TextUtils.isEmpty(url)){
				str_idcard_positive_url=url;
				mIdcardPositive.setText("已上传");
			}
		}else if(REQUEST_CODE_IDCARD_NEGATIVE==requestCode){
			Image img = data.getParcelableExtra("img");
			String url = img.getBimg();
			if(!TextUtils.isEmpty(url)){
				str_idcard_negative_url = url;
				mIdcardNegative.setText("已上传");
			}
		}else if(REQUEST_CODE_LICENCE==requestCode){
			Image img = data.getParcelableExtra("img");
			String url = img.getBimg();
			if(!TextUtils.isEmpty(url)){
				str_licence_url = url;
				mCertificatePhoto.setText("已上传");
			}
		}else if(REQUEST_CODE_OTHERLICENCE==requestCode){
			Image img = data.getParcelableExtra("img");
			String url = img.getBimg();
			if(!TextUtils.isEmpty(url)){
				str_other_url = url;
				mOtherCertificatePhoto.setText("已上传");
			}
		}
	}

}
