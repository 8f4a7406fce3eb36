/*
 * Shows a supplier's enterprise qualification details. performRequestGetSupplier fetches the
 * record for the supplier id kept in the inherited settings, and handleResponseGetSupplier passes
 * a successful record to fillData. fillData reveals the hidden content and fills the business
 * license, the optional trade license, and the legal representative's fields and images. With no
 * network, the error panel appears instead, and its reload button repeats the request. Tapping one
 * of the four image containers opens PhotosActivity with that image's loaded URL.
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

public class ShowSupplierInfoEnterpriseActivity extends BaseActivity implements View.OnClickListener{

	ScrollView layout_content;
	
	TextView text_view_zhizhao_number;
	LinearLayout layou_image_zhizhao;
	AsyncImageView image_view_zhizhao;
	
	/**
	 * Whole trade-license block, hidden by fillData when the record has no license type.
	 */
	LinearLayout layout_xukezheng_container;//行业许可证
	TextView text_view_xukezheng_type;
	TextView text_view_xukezheng_title;
	TextView text_view_xukezheng_number;
	LinearLayout layou_image_xukezheng;
	AsyncImageView image_view_xukezheng;
	
	TextView text_view_legal_name;//负责人名称；
	TextView text_view_legal_type;//证件类型；
	TextView text_view_legal_number;//证件号码；
	LinearLayout layou_image_legal_zheng;
	AsyncImageView image_view_legal_zheng;
	LinearLayout layou_image_legal_fan;//负责人反面；
	AsyncImageView image_view_legal_fan;
	
	GetSupplierResponse.Business business;
	
	private LinearLayout noList;//错误处理
   	private ImageView noListImage;//错误处理
   	private TextView noListInfo;//错误处理
   	private TextView btnRefresh; //重载按钮
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_supplier_info_enterprise);

		initActionBar();
		
		layout_content = (ScrollView) findViewById(R.id.layout_content);
		
		text_view_zhizhao_number = (TextView) findViewById(R.id.text_view_zhizhao_number);
		layou_image_zhizhao = (LinearLayout) findViewById(R.id.layou_image_zhizhao);
		image_view_zhizhao = (AsyncImageView) findViewById(R.id.image_view_zhizhao);
		
		layout_xukezheng_container = (LinearLayout) findViewById(R.id.layout_xukezheng_container);
		text_view_xukezheng_type = (TextView) findViewById(R.id.text_view_xukezheng_type);
		text_view_xukezheng_title = (TextView) findViewById(R.id.text_view_xukezheng_title);
		text_view_xukezheng_number = (TextView) findViewById(R.id.text_view_xukezheng_number);
		layou_image_xukezheng = (LinearLayout) findViewById(R.id.layou_image_xukezheng);
		image_view_xukezheng = (AsyncImageView) findViewById(R.id.image_view_xukezheng);
		
		text_view_legal_name = (TextView) findViewById(R.id.text_view_legal_name);
		text_view_legal_type = (TextView) findViewById(R.id.text_view_legal_type);
		text_view_legal_number = (TextView) findViewById(R.id.text_view_legal_number);
		layou_image_legal_zheng = (LinearLayout) findViewById(R.id.layou_image_legal_zheng);
		image_view_legal_zheng = (AsyncImageView) findViewById(R.id.image_view_legal_zheng);
		layou_image_legal_fan = (LinearLayout) findViewById(R.id.layou_image_legal_fan);
		image_view_legal_fan = (AsyncImageView) findViewById(R.id.image_view_legal_fan);
		
		// Content stays invisible until fillData gets a non-null record, so a failed response
		// leaves only the title and any error panel.
		layout_content.setVisibility(View.INVISIBLE);
		
		image_view_zhizhao.setUsedWhereDefault(R.drawable.default_image);
		image_view_xukezheng.setUsedWhereDefault(R.drawable.default_image);
		image_view_legal_zheng.setUsedWhereDefault(R.drawable.default_image);
		image_view_legal_fan.setUsedWhereDefault(R.drawable.default_image);
		
		// The containers, not the image views, take the clicks; onClick tells them apart by
		// reference.
		layou_image_zhizhao.setOnClickListener(this);
		layou_image_xukezheng.setOnClickListener(this);
		layou_image_legal_zheng.setOnClickListener(this);
		layou_image_legal_fan.setOnClickListener(this);
		
		//错误处理txt
		noList = (LinearLayout) findViewById(R.id.noList);
		noListInfo = (TextView) findViewById(R.id.nolistinfo);
		noListImage = (ImageView) findViewById(R.id.nolistimage);
		btnRefresh = (TextView) findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				performRequestGetSupplier();
			}
		});
		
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
		// Title is the supplier name saved in settings, or empty when none is saved.
		String name = settings.getString("prefs_str_suppliername", "");
		tvtitle.setText(name);
	}
	
	private void fillData(GetSupplierResponse.Business response) {
		if(response == null) return;
		
		business = response;
		
		layout_content.setVisibility(View.VISIBLE);
		
		text_view_zhizhao_number.setText(response.getCardnum());
		image_view_zhizhao.loadUrl(response.getCardimg());
		
		// An empty or null license type hides the whole block, and its name, number and image are
		// then left unset.
		if(!TextUtils.isEmpty(response.getTradelicensetype())){
			layout_xukezheng_container.setVisibility(View.VISIBLE);
			text_view_xukezheng_type.setText(response.getTradelicensetype());
			text_view_xukezheng_title.setText(response.getTradelicensename());
			text_view_xukezheng_number.setText(response.getTradelicensenum());
			image_view_xukezheng.loadUrl(response.getTradelicenseimg());
		}else{
			layout_xukezheng_container.setVisibility(View.GONE);
		}
		
		text_view_legal_name.setText(response.getLegalname());
		text_view_legal_type.setText(response.getLegalcardtpye());
		text_view_legal_number.setText(response.getLegalcardnum());
		image_view_legal_zheng.loadUrl(response.getLegalimga());
		image_view_legal_fan.loadUrl(response.getLegalimgb());
	}
	private void performRequestGetSupplier(){
		// Offline, the error panel shows the no-network picture and text with a reload label. The
		// method returns before any request or loading dialog, so nothing needs dismissing later.
		if (!Tools.isNetworkAvailable(context)) {
			noList.setVisibility(View.VISIBLE);
			noListImage.setImageResource(R.drawable.pic01);
			noListInfo.setText(getResources().getString(R.string.no_wifi));
			btnRefresh.setText("重新加载");
			return;
		}
		// Hides a panel left from an earlier offline attempt before the retry.
		noList.setVisibility(View.GONE);
		GetSupplierRequest request = new GetSupplierRequest(context);
		request.setSupplierid(settings.getString("prefs_str_supplierid", ""));
		RequestManager.getInstance().doRequest(this, request, new ResponseListener<GetSupplierResponse>() {
			@Override
			public void onResponse(GetSupplierResponse response) {
				handleResponseGetSupplier(response);
			}
		});
		// The loading dialog opens after the request is handed off; handleResponseGetSupplier
		// dismisses it first on every path.
		showLoadDialog();
	}
	private void handleResponseGetSupplier(GetSupplierResponse response){
		loadDialogDismiss();
		if(response != null){
			// Only ret "0" is success. Any other value toasts the server's txt, or the generic
			// network error when txt is empty.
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
			// A null response gets the generic network error toast and leaves the content's
			// visibility as it was.
			Tools.toast(context, getString(R.string.str_netError));
		}
	}

	private void startImageGalleryActivity(String url){
		// A view whose URL has not loaded yields an empty or null string, and the tap does
		// nothing. Otherwise PhotosActivity receives a one-item list under "imgList" with the URL
		// as the original.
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
		// Compared by reference against the four containers; any other view is ignored.
		if(layou_image_zhizhao == v){//营业执照
			startImageGalleryActivity(image_view_zhizhao.getUrlLoaded());
		}else if(layou_image_xukezheng == v){
			startImageGalleryActivity(image_view_xukezheng.getUrlLoaded());
		}else if(layou_image_legal_zheng == v){
			startImageGalleryActivity(image_view_legal_zheng.getUrlLoaded());
		}else if(layou_image_legal_fan == v){
			startImageGalleryActivity(image_view_legal_fan.getUrlLoaded());
		}
	}
}
