package com.quasarel.simple;

import android.graphics.Bitmap;

import com.quasarel.simple.image.AsyncImageView;

/**
 * 验证码图片加载结束（成功或失败）后隐藏加载提示
 */
class VerifyCallback implements AsyncImageView.OnImageViewLoadListener {

	private final MobileBuyOrderDetail detail;

	VerifyCallback(MobileBuyOrderDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onLoadingStarted(AsyncImageView imageView) {
	}

	@Override
	public void onLoadingFailed(AsyncImageView imageView, Throwable error) {
		detail.verifyLayout.setVisibility(android.view.View.GONE);
	}

	@Override
	public void onLoadingEnded(AsyncImageView imageView, Bitmap imageBitmap, String url) {
		detail.verifyLayout.setVisibility(android.view.View.GONE);
	}
}
