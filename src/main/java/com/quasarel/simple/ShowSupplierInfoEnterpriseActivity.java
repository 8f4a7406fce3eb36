/*
 * Shows an enterprise merchant's profile: the ID number and photo, an optional trade licence
 * section, and the legal representative's ID details with front and back photos. onCreate hides
 * the scroll area, sends a GetSupplierRequest for the supplier id stored in preferences and shows
 * loading. The reply goes to SupplierEnterpriseResponseHandler. onSupplierLoaded fills the views
 * and reveals the area only when ret is "0" and a business record is present; otherwise it shows a
 * toast. Tapping any of the four thumbnail containers opens PhotosActivity with that single image.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quasarel.simple.dataservice.request.GetSupplierRequest;
import com.quasarel.simple.dataservice.response.GetSupplierResponse;
import com.quasarel.simple.dataservice.response.GetSupplierResponse.Business;
import com.quasarel.simple.entity.Thumimg;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;

import java.util.ArrayList;

/**
 * 显示商户的企业的基本信息页面，有缩略图预览，点击缩略图可放大显示.
 * 
 */
public class ShowSupplierInfoEnterpriseActivity extends BaseActivity implements
		OnClickListener {

	//商户资料对象
	Business business;
	
	//商户资料的显示区
	ScrollView detailScroll;
	
	//证件号码文本框
	TextView cardNumText;
	
	//证件缩略图的容器
	LinearLayout cardImageContainer;

	//证件图片的缩略图
	AsyncImageView cardImage;

	//营业执照的容器
	LinearLayout licenseContainer;
	
	//营业执照证件类型文本框
	TextView licenseTypeText;
	
	//营业执照名称文本框
	TextView licenseNameText;
	
	//营业执照号码文本框
	TextView licenseNumText;

	//营业执照图片缩略图的容器
	LinearLayout licenseImageContainer;
	
	//营业执照图片的缩略图
	AsyncImageView licenseImage;

	//法人姓名文本框
	TextView legalNameText;

	//法人证件类型文本框
	TextView legalCardTypeText;

	//法人证件号文本框
	TextView legalCardNumText;

	//法人证件正面照缩略图的容器
	LinearLayout legalFrontContainer;

	//法人证件正面照的缩略图
	AsyncImageView legalFrontImage;

	//法人证件反面照缩略图的容器
	LinearLayout legalBackContainer;

	//法人证件反面照的缩略图
	AsyncImageView legalBackImage;

	/**
	 * 商户资料返回后填充页面.
	 */
	static void onSupplierLoaded(ShowSupplierInfoEnterpriseActivity activity, GetSupplierResponse response) {
		// Loading is hidden first, so it closes on success, on error and on a null response alike.
		activity.hideLoading();
		if (response != null) {
			if ("0".equals(response.getRet())) {
				Business business = response.getBusiness();
				// A successful reply without a business record leaves the area invisible and shows
				// no message.
				if (business != null) {
					activity.business = business;
					activity.detailScroll.setVisibility(View.VISIBLE);
					activity.cardNumText.setText(business.getCardnum());
					activity.cardImage.setImageUrl(business.getCardimg());
					// The licence section appears only when a licence type is present. Its name,
					// number and image are then set as given, even when they are empty.
					if (!TextUtils.isEmpty(business.getTradelicensetype())) {
						activity.licenseContainer.setVisibility(View.VISIBLE);
						activity.licenseTypeText.setText(business.getTradelicensetype());
						activity.licenseNameText.setText(business.getTradelicensename());
						activity.licenseNumText.setText(business.getTradelicensenum());
						activity.licenseImage.setImageUrl(business.getTradelicenseimg());
					} else {
						activity.licenseContainer.setVisibility(View.GONE);
					}
					activity.legalNameText.setText(business.getLegalname());
					activity.legalCardTypeText.setText(business.getLegalcardtpye());
					activity.legalCardNumText.setText(business.getLegalcardnum());
					activity.legalFrontImage.setImageUrl(business.getLegalimga());
					activity.legalBackImage.setImageUrl(business.getLegalimgb());
				}
			} else {
				String txt = response.getTxt();
				// The server's txt is preferred, with request_error as the fallback when txt is
				// null or empty.
				String message = TextUtils.isEmpty(txt) ? activity.getString(res.StringRes.request_error) : txt;
				NetworkUtils.showToast(activity.context, message);
			}
		} else {
			// A null response gets the generic error toast and the details stay invisible.
			NetworkUtils.showToast(activity.context, activity.getString(res.StringRes.request_error));
		}
	}

	/**
	 * 打开图片预览页面.
	 * @param url
	 */
	private void openPhotoPreview(String url) {
		// A null or empty URL, for example from a thumbnail that was never filled, does nothing.
		if (!TextUtils.isEmpty(url)) {
			Intent i = new Intent(context, PhotosActivity.class);
			// PhotosActivity receives a one-element list under "imgList" in which only the
			// original URL is set.
			ArrayList<Thumimg> imgs = new ArrayList<Thumimg>();
			Thumimg img = new Thumimg();
			img.setOrigurl(url);
			imgs.add(img);
			i.putParcelableArrayListExtra("imgList", imgs);
			this.startActivity(i);
		}
	}

	/**
	 * 处理”查看“按钮的单击事件
	 */
	@Override
	public void onClick(View v) {
		// The clicked view is matched by reference against each container. The URL is read back
		// from that container's thumbnail view.
		if (cardImageContainer == v) {
			openPhotoPreview(cardImage.getImageUrl());
		} else if (licenseImageContainer == v) {
			openPhotoPreview(licenseImage.getImageUrl());
		} else if (legalFrontContainer == v) {
			openPhotoPreview(legalFrontImage.getImageUrl());
		} else if (legalBackContainer == v) {
			openPhotoPreview(legalBackImage.getImageUrl());
		}
	}

	/**
	 * 生命周期与功能管理
	 * 
	 * @param savedInstanceState
	 *            - if the activity is reconstituted from a previously frozen
	 *            state, this is the state.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(res.LayoutRes.activity_show_supplier_info_enterprise);
		ImageView backView = (ImageView) findViewById(res.IdRes.back_button);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new SupplierEnterpriseBackClickListener(this));
		TextView titleView = (TextView) findViewById(res.IdRes.title_text);
		// The title comes from the stored supplier name and is blank if none was saved.
		titleView.setText(preferences
				.getString("prefs_str_suppliername", ""));
		detailScroll = (ScrollView) findViewById(res.IdRes.detail_scroll);

		cardNumText = (TextView) findViewById(res.IdRes.card_num_text);

		cardImageContainer = (LinearLayout) findViewById(res.IdRes.card_image_container);
		cardImage = (AsyncImageView) findViewById(res.IdRes.card_image);

		licenseContainer = (LinearLayout) findViewById(res.IdRes.license_container);
		licenseTypeText = (TextView) findViewById(res.IdRes.license_type_text);
		licenseNameText = (TextView) findViewById(res.IdRes.license_name_text);
		licenseNumText = (TextView) findViewById(res.IdRes.license_num_text);

		licenseImageContainer = (LinearLayout) findViewById(res.IdRes.license_image_container);
		licenseImage = (AsyncImageView) findViewById(res.IdRes.license_image);

		legalNameText = (TextView) findViewById(res.IdRes.legal_name_text);
		legalCardTypeText = (TextView) findViewById(res.IdRes.legal_card_type_text);
		legalCardNumText = (TextView) findViewById(res.IdRes.legal_card_num_text);

		legalFrontContainer = (LinearLayout) findViewById(res.IdRes.legal_front_container);
		legalFrontImage = (AsyncImageView) findViewById(res.IdRes.legal_front_image);

		legalBackContainer = (LinearLayout) findViewById(res.IdRes.legal_back_container);
		legalBackImage = (AsyncImageView) findViewById(res.IdRes.legal_back_image);
		// INVISIBLE hides the details while keeping their layout space until onSupplierLoaded
		// reveals them.
		detailScroll.setVisibility(View.INVISIBLE);

		// Every thumbnail gets the same default drawable.
		cardImage.setDefaultImage(res.DrawableRes.default_image);
		licenseImage.setDefaultImage(res.DrawableRes.default_image);
		legalFrontImage.setDefaultImage(res.DrawableRes.default_image);
		legalBackImage.setDefaultImage(res.DrawableRes.default_image);

		cardImageContainer.setOnClickListener(this);
		licenseImageContainer.setOnClickListener(this);
		legalFrontContainer.setOnClickListener(this);
		legalBackContainer.setOnClickListener(this);

		
		GetSupplierRequest r = new GetSupplierRequest(context);
		
		// The supplier id comes from preferences and is "" when none is stored.
		r.setSupplierid(preferences.getString("prefs_str_supplierid",
				""));
		RequestManager.getInstance().sendRequest(this, r, new SupplierEnterpriseResponseHandler(this));

		// Loading is shown after the request is sent; onSupplierLoaded hides it.
		showLoading();
	}
}
