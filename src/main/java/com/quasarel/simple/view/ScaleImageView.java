package com.quasarel.simple.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ProgressBar;

import com.quasarel.simple.image.AsyncImageView;

/**
 * 看大图用的图片：网络加载，适应屏幕显示；双指缩放、双击放大或还原，放大后可拖动。
 * onLeftSide / onRightSide 表示图片左、右边缘是否已到屏幕边，PhotosViewPager 据此决定是否翻页。
 */
public class ScaleImageView extends AsyncImageView {

	private static final float MAX_SCALE = 4f;

	public boolean onLeftSide = true;
	public boolean onRightSide = true;

	/** 适应屏幕的变换 */
	private final Matrix baseMatrix = new Matrix();
	/** 用户的缩放和拖动 */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public ScaleImageView(Context context) {
		this(context, null);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		isScaleImage = true;
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = detector.getScaleFactor();
				if (scale * factor > MAX_SCALE) {
					factor = MAX_SCALE / scale;
				} else if (scale * factor < 1f) {
					factor = 1f / scale;
				}
				suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (!pagerCanScroll()) {
					suppMatrix.postTranslate(-distanceX, -distanceY);
					applyMatrix();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (pagerCanScroll()) {
					suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
					applyMatrix();
				} else {
					resetScale();
				}
				return true;
			}
		});
	}

	/** 图片始终按矩阵绘制 */
	@Override
	public void setScaleType(ScaleType scaleType) {
		super.setScaleType(ScaleType.MATRIX);
	}

	/**
	 * 加载图片，加载期间显示 loading
	 *
	 * @param isCmt 按圆角/透明背景的评论图片方式加载
	 */
	public void loadUrl(final ProgressBar loading, String url, boolean isCmt) {
		if (loading != null) {
			loading.setVisibility(View.VISIBLE);
		}
		setOnImageViewLoadListener(new OnImageViewLoadListener() {
			@Override
			public void onLoadingStarted(AsyncImageView imageView) {
			}

			@Override
			public void onLoadingFailed(AsyncImageView imageView, Throwable error) {
				if (loading != null) {
					loading.setVisibility(View.GONE);
				}
			}

			@Override
			public void onLoadingEnded(AsyncImageView imageView, Bitmap imageBitmap, String url) {
				if (loading != null) {
					loading.setVisibility(View.GONE);
				}
			}
		});
		if (isCmt) {
			loadCmtImage(url);
		} else {
			loadUrl(url);
		}
	}

	/** 还原为适应屏幕的大小 */
	public void resetScale() {
		suppMatrix.reset();
		updateBaseMatrix();
		applyMatrix();
	}

	/** 未放大时由 ViewPager 处理滑动（翻页） */
	public boolean pagerCanScroll() {
		return getScale() <= 1.01f;
	}

	private float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetScale();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetScale();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	private void updateBaseMatrix() {
		baseMatrix.reset();
		Drawable d = getDrawable();
		int w = getWidth();
		int h = getHeight();
		if (d == null || w <= 0 || h <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
	}

	/** 把图片限制在屏幕内（比屏幕小的方向居中），更新左右边缘的状态，并显示 */
	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		Drawable d = getDrawable();
		if (d != null) {
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			float dx = 0;
			float dy = 0;
			int w = getWidth();
			int h = getHeight();
			if (rect.width() <= w) {
				dx = (w - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < w) {
				dx = w - rect.right;
			}
			if (rect.height() <= h) {
				dy = (h - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < h) {
				dy = h - rect.bottom;
			}
			suppMatrix.postTranslate(dx, dy);
			drawMatrix.postTranslate(dx, dy);
			onLeftSide = rect.left + dx >= -1;
			onRightSide = rect.right + dx <= w + 1;
		} else {
			onLeftSide = true;
			onRightSide = true;
		}
		setImageMatrix(drawMatrix);
	}
}
