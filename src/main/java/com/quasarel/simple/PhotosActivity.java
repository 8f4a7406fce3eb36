/*
 * Shows shop images in a paging view. When the "from" extra is "from_web", the image list is
 * requested from the server using the shop id, type and image extras while a progress bar shows.
 * Otherwise message 1 is sent to PhotosHandler, which works from the imgList extra. The back key,
 * and a touch release when there is no thumbnail list, both close the screen with a fade.
 * onDestroy clears DensityUtils.photoCache before the activity goes.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quasarel.simple.adapter.PhotosAdapter;
import com.quasarel.simple.dataservice.request.GetShopImgsRequest;
import com.quasarel.simple.entity.Thumimg;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.PhotosViewPager;

import java.util.List;

/**
 * 查看商家图片
 * 
 *
 */
public class PhotosActivity extends BaseActivity{
	/**浏览图片滚动视图**/
	ScrollView scrollView;
	TextView nameText;
	TextView titleText;
	TextView infoText;
	PhotosViewPager viewPager;
	ProgressBar loadingBar;
	PhotosAdapter photosAdapter;
	List<Thumimg> thumbs;
	
	String imageUrl;
	private String source;
	private String shopId;
	private String imageType;
	private String shopImage;
	
	/**
	 * Bound to this activity when the field is created; onCreate sends it message 1 when no server
	 * request is made.
	 */
	Handler handler = new PhotosHandler(PhotosActivity.this);
	
	   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.photos);
		Intent intent = getIntent();
		imageUrl = intent.getStringExtra("imgurl");
		thumbs = intent.getParcelableArrayListExtra("imgList");
		
		source = intent.getStringExtra("from");
		shopId = intent.getStringExtra("shopid");
		imageType = intent.getStringExtra("type");
		shopImage = intent.getStringExtra("shopimg");
		
		scrollView = (ScrollView)findViewById(IdRes.scroll_view);
		nameText = (TextView)findViewById(IdRes.name_text);
		titleText = (TextView)findViewById(IdRes.title);
		infoText = (TextView)findViewById(IdRes.info_text);
		viewPager = (PhotosViewPager)findViewById(IdRes.view_pager);
		// Keeps one page on each side of the current image alive in the pager.
		viewPager.setOffscreenPageLimit(1);
		
		loadingBar = (ProgressBar)findViewById(IdRes.progress_bar);
		if("from_web".equals(source)){
			loadingBar.setVisibility(View.VISIBLE);
			
			GetShopImgsRequest request = new GetShopImgsRequest(
					PhotosActivity.this);
			request.setShopid(shopId);
			request.setType(imageType);
			request.setShopimg(shopImage);
			RequestManager.getInstance().sendRequest(PhotosActivity.this, request, new ShopImgsRequestCallback(
					PhotosActivity.this));
		}else{
			// This path starts no server request and leaves the progress bar in its layout state.
			handler.sendEmptyMessage(1);
		}
	}
	@Override
	protected void onDestroy() {
		//释放静态引用
		DensityUtils.photoCache = null;
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			// Calling overridePendingTransition right after finish applies the fade to this exit
			// in place of the default animation.
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			return isConsumed;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// A release closes the screen only when the thumbnail list is null or empty; other
			// actions, and releases with thumbnails, go to the default handling.
			if (thumbs == null || thumbs.size() == 0) {
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

}
