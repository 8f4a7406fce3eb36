/*
 * Shows a personal supplier's identity details. onCreate fetches the record for the supplier id
 * kept in the inherited settings, and a successful response goes to fillData. fillData reveals the
 * content and fills the ID type, the ID number, and the front, back and hand-held ID images. The
 * request runs once, at creation; a failure only shows a toast and leaves the content hidden.
 * Tapping an image container opens PhotosActivity with that image's loaded URL.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetSupplierRequest;
import com.quasarel.simple.dataservice.response.GetSupplierResponse;
import com.quasarel.simple.entity.Thumimg;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

import java.util.ArrayList;

public class ShowSupplierInfoPersonalActivity extends BaseActivity implements View.OnClickListener{

	ScrollView layout_content;
	
	
	TextView text_view_legal_type;//证件类型；
	TextView text_view_legal_number;//证件号码；
	LinearLayout layou_image_legal_zheng;
	AsyncImageView image_view_legal_zheng;
	LinearLayout layou_image_legal_fan;//负责人反面；
	AsyncImageView image_view_legal_fan;
	LinearLayout layou_image_legal_shouchi;
	AsyncImageView image_view_legal_shouchi;
	
	GetSupplierResponse.Business business;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_supplier_info_personal);

		initActionBar();
		
		layout_content = (ScrollView) findViewById(R.id.layout_content);
		
		text_view_legal_type = (TextView) findViewById(R.id.text_view_legal_type);
		text_view_legal_number = (TextView) findViewById(R.id.text_view_legal_number);
		layou_image_legal_zheng = (LinearLayout) findViewById(R.id.layou_image_legal_zheng);
		image_view_legal_zheng = (AsyncImageView) findViewById(R.id.image_view_legal_zheng);
		layou_image_legal_fan = (LinearLayout) findViewById(R.id.layou_image_legal_fan);
		image_view_legal_fan = (AsyncImageView) findViewById(R.id.image_view_legal_fan);
		layou_image_legal_shouchi = (LinearLayout) findViewById(R.id.layou_image_legal_shouchi);
		image_view_legal_shouchi = (AsyncImageView) findViewById(R.id.image_view_legal_shouchi);
		
		// Hidden until fillData gets a non-null record, so a failed response leaves only the title
		// bar visible.
		layout_content.setVisibility(View.INVISIBLE);
		
		image_view_legal_zheng.setUsedWhereDefault(R.drawable.default_image);
		image_view_legal_fan.setUsedWhereDefault(R.drawable.default_image);
		image_view_legal_shouchi.setUsedWhereDefault(R.drawable.default_image);
		
		// The containers take the clicks, and onClick matches the clicked view by reference.
		layou_image_legal_zheng.setOnClickListener(this);
		layou_image_legal_fan.setOnClickListener(this);
		layou_image_legal_shouchi.setOnClickListener(this);
		
		performRequestGetSupplier();
	}
	private void initActionBar() {
		ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tvtitle = (TextView) findViewById(R.id.title);
		// Title is the saved supplier name, or empty when none is saved.
		String name = settings.getString("prefs_str_suppliername", "");
		tvtitle.setText(name);
	}
	
	private void fillData(GetSupplierResponse.Business response) {
		// A null business record returns early, leaving the content hidden and the field unset.
		if(response == null) return;
		
		business = response;
		
		layout_content.setVisibility(View.VISIBLE);
		
		text_view_legal_type.setText(response.getLegalcardtpye());
		text_view_legal_number.setText(response.getLegalcardnum());
		image_view_legal_zheng.loadUrl(response.getLegalimga());
		image_view_legal_fan.loadUrl(response.getLegalimgb());
		// The third image is the hand-held ID photo from getLegalhandimg.
		image_view_legal_shouchi.loadUrl(response.getLegalhandimg());
	}
	private void performRequestGetSupplier(){
		GetSupplierRequest request = new GetSupplierRequest(context);
		request.setSupplierid(settings.getString("prefs_str_supplierid", ""));
		RequestManager.getInstance().doRequest(this, request, new ResponseListener<GetSupplierResponse>() {
			@Override
			public void onResponse(GetSupplierResponse response) {
				handleResponseGetSupplier(response);
			}
		});
		// The loading dialog opens after the request is handed off; handleResponseGetSupplier
		// dismisses it on every path before reading the response.
		showLoadDialog();
	}
	private void handleResponseGetSupplier(GetSupplierResponse response){
		loadDialogDismiss();
		if(response != null){
			// Only ret "0" counts as success. Other values toast the server's txt, or the generic
			// network error text when txt is empty.
			if("0".equals(response.getRet())){
				fillData(response.getBusiness());
			}else{
				String err = response.getTxt();
				if(TextUtils.isEmpty(err)){
					err = getString(R.string.str_netError);
				}
				Tools.toast(context, err);
			}
		}else{
			Tools.toast(context, getString(R.string.str_netError));
		}
	}

	private void startImageGalleryActivity(String url){
		// Skips a view whose loaded URL is empty or null, such as an image still loading.
		// Otherwise it sends a one-item list under "imgList" with the URL as the original.
		if(!TextUtils.isEmpty(url)){
			Intent intent = new Intent(context, PhotosActivity.class);
			ArrayList<Thumimg> data = new ArrayList<Thumimg>();
			Thumimg thumimg = new Thumimg();
			thumimg.setOrigurl(url);
			data.add(thumimg);
			intent.putParcelableArrayListExtra("imgList", data);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		if(layou_image_legal_zheng == v){
			startImageGalleryActivity(image_view_legal_zheng.getUrlLoaded());
		}else if(layou_image_legal_fan == v){
			startImageGalleryActivity(image_view_legal_fan.getUrlLoaded());
		}else if(layou_image_legal_shouchi == v){
			startImageGalleryActivity(image_view_legal_shouchi.getUrlLoaded());
		}
	}
}
