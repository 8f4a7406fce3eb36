/*
 * Screen for choosing one picture from the gallery or the camera, previewing it and sending it for
 * the shop and session named in the launching intent. onCreate reads the intent extras and picks a
 * hint and a sample picture from the image type and the licence or title string. It then either
 * loads the given url or, for a download type, asks the server for the stored image. Picker and
 * camera results come back through onActivityResult into setImage, which shows the picture, swaps
 * the buttons and keeps the picture as one encoded string in imagePaths. uploadImage sends that
 * list, and the back key uses uploadStatus and imagePaths to decide whether to confirm before
 * closing.
 */
package com.quasarel.simple;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.dataservice.request.DownloadImageRequest;
import com.quasarel.simple.dataservice.request.UploadImageRequest;
import com.quasarel.simple.entity.Image;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.res.DrawableRes;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.ImageFileHelper;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.ConfirmDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片
 */
public class UploadImageActivity extends BaseActivity {
	
	/**
	 * Licence name from the "lic_type" extra; it picks the sample picture for types 1 and 4.
	 */
	private String licType;
	/**
	 * Type code from the "type" extra; it drives the title, hint, sample, download check and
	 * upload type.
	 */
	String imageType;
	private String title;
	/**
	 * When non-empty, onCreate shows this image instead of asking the server for one.
	 */
	String url;
	private ImageView backButton;
	private TextView titleView;
	private TextView descView;
	private String name;
	
	Context context;
	LinearLayout contentLayout;
	AsyncImageView imageView;
	ImageView previewView;
	Bitmap bitmap;
	Button selectButton;
	Button reselectButton;
	Button uploadButton;
	String delegateModelUrl;
	String delegateSimpleUrl;
	String shopId;
	String wapSessionId;
	/**
	 * Only onKeyDown reads this here: -1 gives the failed-upload warning, 0 with a chosen picture
	 * gives the discard warning, and any other value closes at once. The field starts at 0.
	 */
	int uploadStatus;
	//如果是下载图片，下载成功后，传回
	Image image;
	
	
	/**
	 * Holds at most one entry, the bitmap encoded by NetworkUtils.bitmapToString rather than a
	 * file path; it is sent as the img parameter.
	 */
	List<String> imagePaths=new ArrayList<String>();
	ImageFileHelper fileHelper;
	
	Handler handler=new UploadImageHandler(this);
	
	/**
	 * The picture argument is overwritten by the loaded bitmap. If the file is missing, the stack
	 * trace is printed and picture keeps the passed value, which callers give as null, so the
	 * screen stays unchanged.
	 */
	private void setImage(String fileName,Bitmap picture){
		try{
			picture=ImageFileHelper.loadBitmap(fileName);
		}catch(FileNotFoundException e){
			 e.printStackTrace();
		}
		if(picture!=null){
			previewView.setVisibility(View.GONE);
			imageView.showBitmap(picture);
			selectButton.setVisibility(View.GONE);
			reselectButton.setVisibility(View.VISIBLE);
			uploadButton.setVisibility(View.VISIBLE);
			String bpicture=NetworkUtils.bitmapToString(picture);
			// Clearing first makes a reselect replace the earlier picture instead of adding a
			// second one.
			imagePaths.clear();
			imagePaths.add(bpicture);
		}
	}
	
	/**
	 * Matches "5", "9", "10" and "1" only; calling equals on the literals makes a null type give
	 * false, and so does "2".
	 */
	static boolean isDownloadType(String imageType){
		return "5".equals(imageType)||"9".equals(imageType)||"10".equals(imageType)||"1".equals(imageType);
	}
	
	//提交已选择的图片
	static void uploadImage(UploadImageActivity activity){
		UploadImageRequest request=new UploadImageRequest(activity.context);
		request.setType(activity.imageType);
		request.setShopid(activity.shopId);
		request.setWapsessionid(activity.wapSessionId);
		request.setImg(activity.imagePaths);
		RequestManager.getInstance().sendRequest(activity.context, request, new UploadImageUploadCallback(activity));
	}
	
	static void takePhoto(UploadImageActivity activity){
		// The camera photo comes back under request code 202 and is read from
		// fileHelper.getPhotoFile(), so the same helper instance must serve both steps.
		activity.fileHelper.openCamera();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 201 carries a content URI in data; code 202 carries nothing and reads the helper's
		// photo file instead.
		switch (requestCode) {
		case 201:
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
    				// The URI is turned into a file path because setImage loads by file name.
    				String filePath=NetworkUtils.getPathFromUri(this,uri);
    				setImage(filePath,null);
				}
			}
			break;
		case 202:
			File fileTemp = fileHelper.getPhotoFile();
			setImage(fileTemp.getPath(),null);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_upload_image);
		context=this;
		
		// Both keys fall back to an empty string when unset.
		delegateModelUrl=preferences.getString("prefs_str_delegatemodelurl", "");
		delegateSimpleUrl=preferences.getString("prefs_str_delegatesimpleurl", "");
		fileHelper=new ImageFileHelper(context);
		licType=getIntent().getStringExtra("lic_type");
		imageType=getIntent().getStringExtra("type");
		title=getIntent().getStringExtra("title");
		url=getIntent().getStringExtra("url");
		name=getIntent().getStringExtra("name");
		shopId=getIntent().getStringExtra("shopid");
		wapSessionId=getIntent().getStringExtra("wapsessionid");
		
		titleView=(TextView)findViewById(IdRes.title_text);
		// Type 5 uses a fixed title string; every other type shows the "title" extra.
		if("5".equals(imageType)){
			titleView.setText(StringRes.title_type5);
		}else{
			titleView.setText(title);
		}
	
		backButton=(ImageView)findViewById(IdRes.back_button);
		backButton.setOnClickListener(new UploadImageBackListener(this));
		LinearLayout bottomInfo=(LinearLayout)findViewById(IdRes.bottom_info_layout);
		Button delegateButton=(Button)findViewById(IdRes.delegate_button);
		delegateButton.setOnClickListener(new UploadImageDelegateListener(this));
		Button explainButton=(Button)findViewById(IdRes.explain_button);
		explainButton.setOnClickListener(new UploadImageExplainListener(this));
		 descView=(TextView)findViewById(IdRes.hint_text);
		contentLayout=(LinearLayout)findViewById(IdRes.loading_layout);
		imageView=(AsyncImageView)findViewById(IdRes.image_view);
		previewView=(ImageView)findViewById(IdRes.preview_image);
		// Sets the hint and sample per type. Types not listed here, for example "6", keep whatever
		// the layout already shows.
		if("1".equals(imageType)){
			descView.setText(StringRes.hint_license);
			// Any unmatched licence name falls back to the business-licence sample, the same as
			// the first branch.
			if("营业执照".equals(licType))
				imageView.showResource(DrawableRes.sample_business_license);
			else if("社会力量办学许可证".equals(licType)){
				imageView.showResource(DrawableRes.sample_school_license);
			}else if("医疗机构执业许可证".equals(licType)){
				imageView.showResource(DrawableRes.sample_medical_license);
			}else{
				imageView.showResource(DrawableRes.sample_business_license);
			}
		}else if("2".equals(imageType)){
			descView.setText("请上传身份证信息页照片，需与法定代表人/经营者姓名一致，确保信息展示完整、清晰、真实有效。");
			// For type 2 the title string, not licType, chooses the sample; any other title shows
			// the ID-card sample.
			if("港澳通行证".equals(title)){
				imageView.showResource(DrawableRes.sample_hk_macau_pass);
			}else if("护照".equals(title)){
				imageView.showResource(DrawableRes.sample_passport);
			}else if("台湾通行证".equals(title)){
				imageView.showResource(DrawableRes.sample_taiwan_pass);
			}else{
				imageView.showResource(DrawableRes.sample_id_card);
			}
		}else if ("3".equals(imageType)) {
			descView.setText(getString(StringRes.hint_type3_prefix)+getString(StringRes.hint_type3_suffix));
			imageView.showResource(DrawableRes.sample_type3);
		}else if("5".equals(imageType)){
			descView.setText(StringRes.hint_type5);
			imageView.showResource(DrawableRes.sample_type5);
		}else if ("4".equals(imageType)) {
			descView.setText(StringRes.hint_permit);
			// Unlike type 1, type 4 has no fallback, so an unmatched licence name shows no sample.
			if("卫生许可证".equals(licType))
				imageView.showResource(DrawableRes.sample_hygiene_permit);
			else if("餐饮服务许可证".equals(licType)){
				imageView.showResource(DrawableRes.sample_catering_permit);
			}else if("食品生产许可证".equals(licType)){
				imageView.showResource(DrawableRes.sample_food_production_permit);
			}else if("全国工业生产许可证".equals(licType)){
				imageView.showResource(DrawableRes.sample_industrial_permit);
			}else if("ICP证".equals(licType)){
				imageView.showResource(DrawableRes.sample_icp_license);
			}else if("网络销售许可证".equals(licType)){
				imageView.showResource(DrawableRes.sample_online_sales_permit);
			}else if("旅行社业务许可证".equals(licType)){
				imageView.showResource(DrawableRes.sample_travel_agency_permit);
			}
		}else if ("7".equals(imageType)) {
			descView.setText(StringRes.hint_type7);
			imageView.showResource(DrawableRes.sample_type7);
		}else if ("8".equals(imageType)) {
			// Type 8 reveals the bottom info panel and sets no hint text.
			bottomInfo.setVisibility(View.VISIBLE);
			imageView.showResource(DrawableRes.sample_type8);
		}else if ("9".equals(imageType)) {
			descView.setText(StringRes.hint_license);
			imageView.showResource(DrawableRes.sample_type9);
		}else if("10".equals(imageType)){
			descView.setText(StringRes.hint_license);
			imageView.showResource(DrawableRes.sample_type10);
		}
		imageView.setImageListener(new UploadImageViewListener(this));
		
		selectButton=(Button)findViewById(IdRes.action_button);
		reselectButton=(Button)findViewById(IdRes.reselect_button);
		uploadButton=(Button)findViewById(IdRes.upload_button);
		selectButton.setOnClickListener(new UploadImageSelectListener(this));
		reselectButton.setOnClickListener(new UploadImageReselectListener(this));
		uploadButton.setOnClickListener(new UploadImageUploadListener(this));
		// A given url is shown with the reselect and upload buttons, as after a selection;
		// imagePaths stays empty until a new picture is chosen.
		if(!TextUtils.isEmpty(url)){
			imageView.loadImage(url);
			selectButton.setVisibility(View.GONE);
			reselectButton.setVisibility(View.VISIBLE);
			uploadButton.setVisibility(View.VISIBLE);
		}else if(isDownloadType(imageType)){
			//从服务器上获取图片
			DownloadImageRequest request=new DownloadImageRequest(context);
			request.setType(imageType);
			request.setStoreid(shopId);
			request.setWapsessionid(wapSessionId);
			RequestManager.getInstance().sendRequest(context, request, new UploadImageDownloadCallback(this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode!=KeyEvent.KEYCODE_BACK){
			return super.onKeyDown(keyCode, event);
		}
		// The result is set before any dialog, so it is already in place however the screen closes.
		if(isDownloadType(imageType)&&image!=null){
			// The caller gets the image under "img" and the type under "type"; while image is null
			// no result is set.
			Intent intent=new Intent();
			intent.putExtra("img", image);
			intent.putExtra("type",imageType);
			setResult(RESULT_OK, intent);
		}
		final ConfirmDialog dialog=new ConfirmDialog(context);
		// -1 takes priority: the failed-upload warning shows even when no picture is selected.
		if(uploadStatus==-1){
			dialog.setMessageText("离开后，上传失败的图片将不做保存");
			dialog.prepareMessage();
			dialog.prepareButtons();
			dialog.setConfirmButton(StringRes.dialog_leave, new DiscardFailedConfirmListener(this,dialog));
			dialog.setCancelButton(StringRes.dialog_cancel, new DiscardFailedCancelListener(this,dialog));
			dialog.show();
		}else{
			// The discard warning needs both a chosen picture and status 0; for example, status 1
			// with a picture closes directly.
			if(imagePaths.size()>0&&uploadStatus==0){
				dialog.setMessageText("离开后，已选择照片将不做保存");
				dialog.prepareMessage();
				dialog.prepareButtons();
				dialog.setConfirmButton(StringRes.dialog_leave, new DiscardSelectedConfirmListener(this,dialog));
				dialog.setCancelButton(StringRes.dialog_cancel, new DiscardSelectedCancelListener(this,dialog));
				dialog.show();
			}else{
				finish();
			}
		}
		// Returning true consumes the key, so the screen closes only through finish here or
		// through the dialog listeners.
		return true;
	}
}
