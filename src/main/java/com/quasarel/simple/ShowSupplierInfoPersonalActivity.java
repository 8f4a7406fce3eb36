/*
 * Shows a personal merchant's ID type and number with front, back and hand-held photos. onCreate
 * hides the scroll area, sends a GetSupplierRequest for the supplier id stored in preferences and
 * shows loading, and SupplierPersonalResponseHandler receives the reply. onSupplierLoaded fills
 * the views and reveals them only when ret is "0" and a business record is present; otherwise it
 * shows a toast. Tapping one of the three thumbnail containers opens PhotosActivity with that
 * image alone.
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
import com.quasarel.simple.res.DrawableRes;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;

import java.util.ArrayList;

/**
 * 显示商户的个人的基本信息页面，有缩略图预览，点击缩略图可放大显示.
 * 
 */
public class ShowSupplierInfoPersonalActivity extends BaseActivity implements OnClickListener {

	//商户资料对象
	Business business;
	
	//商户资料的显示区
	ScrollView detailScroll;
	
	//法人证件类型文本框
	TextView legalCardTypeText;

	//法人证件号文本框
	TextView legalCardNumText;

	//正面照缩略图的容器
	LinearLayout frontContainer;
	
	//正面照图片的缩略图
	AsyncImageView frontImage;
	
	//反面照缩略图的容器
	LinearLayout backContainer;

	//反面照图片的缩略图
	AsyncImageView backImage;

	//手持照缩略图的容器
	LinearLayout handContainer;
	
	//手持照图片的缩略图
	AsyncImageView handImage;

	/**
	 * 商户资料返回后填充页面.
	 */
	static void onSupplierLoaded(ShowSupplierInfoPersonalActivity activity, GetSupplierResponse response) {
		// Loading is hidden before any branch, so it closes whatever the outcome.
		activity.hideLoading();
		if (response != null) {
			if ("0".equals(response.getRet())) {
				Business business = response.getBusiness();
				// A successful reply without a business record leaves the details invisible and
				// shows no message.
				if (business != null) {
					activity.business = business;
					activity.detailScroll.setVisibility(View.VISIBLE);
					activity.legalCardTypeText.setText(business.getLegalcardtpye());
					activity.legalCardNumText.setText(business.getLegalcardnum());
					// The front and back photos use the same legal ID image fields as the
					// enterprise page; the hand-held photo is specific to this page.
					activity.frontImage.setImageUrl(business.getLegalimga());
					activity.backImage.setImageUrl(business.getLegalimgb());
					activity.handImage.setImageUrl(business.getLegalhandimg());
				}
			} else {
				String txt = response.getTxt();
				// The server's txt is preferred, with request_error as the fallback when txt is
				// null or empty.
				String message = TextUtils.isEmpty(txt) ? activity.getString(StringRes.request_error) : txt;
				NetworkUtils.showToast(activity.context, message);
			}
		} else {
			// A null response shows the generic error and keeps the details hidden.
			NetworkUtils.showToast(activity.context, activity.getString(StringRes.request_error));
		}
	}

	/**
	 * 打开图片预览页面.
	 * @param url
	 */
	private void openPhotoPreview(String url) {
		// A null or empty URL opens nothing.
		if (!TextUtils.isEmpty(url)) {
			Intent i = new Intent(context, PhotosActivity.class);
			ArrayList<Thumimg> imgs = new ArrayList<Thumimg>();
			Thumimg img = new Thumimg();
			img.setOrigurl(url);
			imgs.add(img);
			// The preview gets a one-element "imgList" whose only field set is the original URL.
			i.putParcelableArrayListExtra("imgList", imgs);
			this.startActivity(i);
		}
	}

	/**
	 * 处理”查看“按钮的单击事件
	 */
	@Override
	public void onClick(View v) {
		// Matches the clicked container by reference and reads the URL back from its thumbnail
		// view.
		if (frontContainer == v) {
			openPhotoPreview(frontImage.getImageUrl());
		} else if (backContainer == v) {
			openPhotoPreview(backImage.getImageUrl());
		} else if (handContainer == v) {
			openPhotoPreview(handImage.getImageUrl());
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
		setContentView(LayoutRes.activity_show_supplier_info_personal);
		ImageView backView = (ImageView) findViewById(IdRes.back_button);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new SupplierPersonalBackClickListener(this));
		TextView titleView = (TextView) findViewById(IdRes.title_text);

		// The title is the stored supplier name, blank when absent.
		titleView.setText(super.preferences.getString(
				"prefs_str_suppliername", ""));
		detailScroll = (ScrollView) findViewById(IdRes.detail_scroll);

		legalCardTypeText = (TextView) findViewById(res.IdRes.legal_card_type_text);
		legalCardNumText = (TextView) findViewById(res.IdRes.legal_card_num_text);

		frontContainer = (LinearLayout) findViewById(IdRes.legal_front_container);
		frontImage = (AsyncImageView) findViewById(IdRes.legal_front_image);

		backContainer = (LinearLayout) findViewById(IdRes.legal_back_container);
		backImage = (AsyncImageView) findViewById(IdRes.legal_back_image);

		handContainer = (LinearLayout) findViewById(IdRes.legal_hand_container);
		handImage = (AsyncImageView) findViewById(IdRes.legal_hand_image);
		// The details stay INVISIBLE, keeping their layout space, until a successful reply reveals
		// them.
		detailScroll.setVisibility(View.INVISIBLE);

		frontImage.setDefaultImage(DrawableRes.default_image);
		backImage.setDefaultImage(DrawableRes.default_image);
		handImage.setDefaultImage(DrawableRes.default_image);

		frontContainer.setOnClickListener(this);
		backContainer.setOnClickListener(this);
		handContainer.setOnClickListener(this);

		GetSupplierRequest r = new GetSupplierRequest(context);
		// The supplier id is read from preferences and is "" if none was stored.
		r.setSupplierid(super.preferences.getString(
				"prefs_str_supplierid",
				""));
		RequestManager.getInstance().sendRequest(this, r, new SupplierPersonalResponseHandler(this));

		// The loading indicator shown here is closed by onSupplierLoaded.
		showLoading();
	}
}
