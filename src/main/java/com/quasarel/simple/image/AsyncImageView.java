/*
 * An ImageView that shows a bitmap named by a URL string, looking first in the application's image
 * cache, then for a drawable resource matching the file name, then an SD card file when the SD
 * flag is set, and finally starting an asynchronous ImageRequest. While nothing is loaded,
 * setDefaultImage shows a placeholder chosen by usedWhere. Request results arrive through the
 * ImageRequestCallback methods and are drawn only if the view's tag still equals their URL, so a
 * view given a newer URL ignores older results. onDraw re-checks the cache on each draw and starts
 * a reload when the bitmap for mUrl is gone or recycled.
 */
package com.quasarel.simple.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.media.ThumbnailUtils;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.quasarel.simple.utils.FileUtils;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;

public class AsyncImageView extends ImageView implements
		ImageRequest.ImageRequestCallback {

	/**
	 * When true, onDraw skips its cache check and never triggers a reload.
	 */
	public boolean isScaleImage = false;

	private static final String LOG_TAG = AsyncImageView.class.getSimpleName();
	protected String mUrl;
	protected Bitmap mBitmap;
	/**
	 * While paused, setUrl only consults the cache and onDraw does not reload, so no new requests
	 * start.
	 */
	protected boolean mPaused;
	protected ImageRequest mRequest;
	protected OnImageViewLoadListener mOnImageViewLoadListener;
	/**
	 * Set after a failed request so onDraw stops retrying on every draw; cleared by loadUrl,
	 * setUrl's wwsid path and a successful result.
	 */
	protected boolean noReload;
	protected boolean isReadAsset;
	protected boolean isQutu;
	protected boolean isCmt;
	protected boolean isRound;

	/**
	 * 注意同一个内存中的地址图片应该是识别唯一的SD卡图片地址，
	 */
	private boolean isSdcardSuo = false;
	// 宽度、高度
	private int width;
	private int height;

	private static final int MASK_TYPE_NONE = 1000;
	private static final int MASK_TYPE_OVAL = 1001;
	private static final int MASK_TYPE_CORNER = 1002;// 圆角矩形

	private int maskType = MASK_TYPE_NONE;

	private Paint paint;
	private PorterDuffXfermode xmode;
	private Bitmap mSrcB;
	private Bitmap mDstB;

	private int maskColor = -1;
	private int maskCornerRadius = 0;

	/**
	 * scaleTypeHolder is applied only to the case 7 placeholder; scaleTypeResource is restored
	 * whenever a real bitmap is shown.
	 */
	private ScaleType scaleTypeHolder = ImageView.ScaleType.CENTER;
	private ScaleType scaleTypeResource = ImageView.ScaleType.FIT_CENTER;

	/**
	 * 0 未知<br>
	 * 1 动态新鲜事、<br>
	 * 2 动态评论<br>
	 * 3 交易聊天、好评<br>
	 * 4 档期详情<br>
	 * 5 档期内容<br>
	 * 6 app签到<br>
	 * 7 我的档期详情的图片信息 <br>
	 * 8 个人头像
	 */
	private int usedWhere = 0;
	/**
	 * 使用的默认背景id
	 */
	private int usedResId = -1;

	/**
	 * 设置该图片使用场景的类型，非常非常重要
	 * 
	 * @param usedWhere
	 */
	public void setUsedWhere(int usedWhere) {
		this.usedWhere = usedWhere;
	}

	/**
	 * Switches the placeholder to case 6 and keeps the argument as the background resource id
	 * shown while no bitmap is loaded.
	 */
	public void setUsedWhereResId(int usedWhere) {
		this.usedWhere = 6;
		usedResId = usedWhere;
	}

	/**
	 * Switches the placeholder to case 7, where the argument is shown as an image resource with
	 * the CENTER scale type.
	 */
	public void setUsedWhereDefault(int usedWhere) {
		this.usedWhere = 7;
		usedResId = usedWhere;
	}

	public AsyncImageView(Context context) {
		this(context, null);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initializeDefaultValues();
		// Captures the scale type from the layout attributes before any placeholder changes it, so
		// setImageBitmap can put it back.
		scaleTypeResource = this.getScaleType();
	}

	private void initializeDefaultValues() {
		mPaused = false;
	}

	/**
	 * True only while a request is outstanding; every request callback clears mRequest.
	 */
	public boolean isLoading() {
		return mRequest != null;
	}

	public boolean isLoaded() {
		return mRequest == null && mBitmap != null;
	}

	/**
	 * Only flips the flag; unpausing starts nothing directly, but the next onDraw reloads if the
	 * cached bitmap is missing.
	 */
	public void setPaused(boolean paused) {
		if (mPaused != paused) {
			mPaused = paused;

		}
	}

	public void reload() {
		reload(false);
	}

	/**
	 * Does nothing while a request is in flight or no URL is set, so repeated onDraw calls start
	 * at most one request. Sources are tried in order: cache (unless cleanCache), SD file, bundled
	 * drawable, then network.
	 */
	public void reload(boolean cleanCache) {

		if (mRequest != null || mUrl == null) {
			return;
		}

		// Cleared first so setDefaultImage, which acts only on a null bitmap, shows the
		// placeholder if every source fails.
		mBitmap = null;
		if (!cleanCache) {
			mBitmap = ((WoApplication) getContext().getApplicationContext())
					.getImageCache().get(mUrl);
		}

		if (mBitmap != null) {
			setImageBitmap();
			if (mOnImageViewLoadListener != null) {
				mOnImageViewLoadListener
						.onLoadingEnded(this, mBitmap, mUrl);
			}
		} else {

			if (isSdcardSuo) {

				loadSdCardImage(mUrl, width, height);
				return;
			}
			// 图片从资源中加载
			if (isLoadFromDrawable(mUrl)) {
				return;
			}
			// The placeholder goes up before the request so the previous image is not left showing
			// while loading.
			setDefaultImage();
			mRequest = new ImageRequest(mUrl, this);
			mRequest.load(getContext(), isReadAsset,
					isQutu, isCmt, isRound);
		}
	}

	public void stopLoading() {
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
	}

	public void setOnImageViewLoadListener(OnImageViewLoadListener listener) {
		mOnImageViewLoadListener = listener;
	}

	protected void setUrl(String url) {
		// A URL carrying wwsid (as built by loadUrlSkipCache) skips the cache and same-URL checks
		// and always starts a fresh request.
		if (!TextUtils.isEmpty(url) && url.contains("wwsid")) {
			mPaused = false;
			noReload = false;

			stopLoading();
			mUrl = url;
			mRequest = new ImageRequest(url, this);
			mRequest.load(getContext(), isReadAsset,
					isQutu, isCmt, isRound);
			return;
		} else if (mBitmap != null && !mBitmap.isRecycled() && url != null
				&& url.equals(mUrl)) {
			setImageBitmap();

			if (mOnImageViewLoadListener != null) {
				mOnImageViewLoadListener.onLoadingEnded(this, mBitmap, url);
			}
		} else {
			stopLoading();
			mUrl = url;

			if (TextUtils.isEmpty(mUrl)) {
				mBitmap = null;
				setDefaultImage();
			} else if (!mPaused) {
				reload();
			} else {
				mBitmap = ((WoApplication) getContext().getApplicationContext())
						.getImageCache().get(mUrl);
				if (mBitmap != null) {
					setImageBitmap();

					if (mOnImageViewLoadListener != null) {
						mOnImageViewLoadListener.onLoadingEnded(this, mBitmap, url);
					}
				} else {
					setDefaultImage();
				}
			}
		}
	}

	public String getUrlLoaded() {
		return mUrl;
	}

	public void loadUrl(String url) {
		noReload = false;
		isSdcardSuo = false;
		// The tag is set before loading because the callbacks compare it with the result's URL; a
		// later loadUrl changes the tag and so discards earlier results.
		setTag(url);
		this.setUrl(url);
	}

	public void loadUrl(boolean isRead, String url) {
		isReadAsset = isRead;
		this.loadUrl(url);
	}

	public void loadUrlSkipCache(String url, String sessionId) {
		// Passes the session id under the key wwsid, which setUrl looks for to bypass the cache.
		this.loadUrl(Tools.genUrlWithParam(url, "wwsid",
				sessionId));
	}

	public void loadDrawableUrl(String url) {
		// If a drawable matches the file name it is shown and cached, and no request is made.
		if (!isLoadFromDrawable(url)) {
			this.loadUrl(url);
		}
	}

	public void loadSdCardImage(String imageAddr, int width, int height) {
		isSdcardSuo = true;
		this.width = width;
		this.height = height;
		// Addresses starting with addimg are treated as having no image.
		if (TextUtils.isEmpty(imageAddr) || imageAddr.startsWith("addimg")) {
			mBitmap = null;
			setDefaultImage();
		} else {
			imageAddr = imageAddr.replace("**suolue**", "");
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imageAddr, options);
				options.inJustDecodeBounds = false;
				int dessH = options.outHeight;
				int dessW = options.outWidth;
				int h = dessW / width;
				int v = dessH / height;
				// Example: a 2000x1500 file with a 200x200 target gives h=10 and v=7, so the
				// sample size is 7; the smaller ratio keeps both decoded sides at or above the
				// target before cropping.
				int i = h < v ? h : v;// 挑选相对较小的缩放
				// A file smaller than the target gives a ratio of 0, which is raised to 1 so it
				// decodes at full size.
				i = i > 0 ? i : 1;
				options.inSampleSize = i;
				mBitmap = BitmapFactory.decodeFile(imageAddr, options);
				// Crops and scales to exactly width by height and recycles the intermediate
				// decoded bitmap.
				mBitmap = ThumbnailUtils.extractThumbnail(mBitmap, width,
						height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				if (mBitmap != null) {
					((WoApplication) ((Activity) getContext()).getApplication())
							.getImageCache().put(imageAddr + "**suolue**",
									mBitmap);
					setImageBitmap();
					mUrl = imageAddr + "**suolue**";
				}
			} catch (Exception e) {
				mBitmap = null;
				setDefaultImage();
			}
		}
	}

	/**
	 * 尝试从资源中加载，如果加载失败，则返回false
	 */
	private boolean isLoadFromDrawable(String url) {
		if (url == null) {
			return false;
		}
		// The name from FileUtils.getFileName is cut at its first dot, so icon.9.png becomes icon;
		// a name starting with a dot (i == 0) is kept whole.
		String readName = "";
		try {
			readName = FileUtils.getInstance().getFileName(url);
			int i = readName.indexOf(".");
			if (i > 0) {
				readName = readName.substring(0, i);
			}
		} catch (Exception e) {
			readName = "";
		}
		int resID = getContext().getResources().getIdentifier(readName,
				"drawable", getContext().getPackageName());
		if (resID != 0) {
			mBitmap = BitmapFactory.decodeResource(getResources(), resID);
			if (mBitmap != null) {
				((WoApplication) getContext().getApplicationContext())
						.getImageCache().put(url, mBitmap);
				setImageBitmap();
				mUrl = url;
				setTag(mUrl);
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	protected void setImageBitmap() {
		// Restores the layout's scale type, which the case 7 placeholder may have switched to
		// CENTER.
		setScaleType(scaleTypeResource);

		setImageBitmap(mBitmap);
	}

	protected void setDefaultImage() {
		// Only acts when no bitmap is held; usedWhere values with no case here leave the view
		// unchanged.
		if (mBitmap == null) {
			switch (usedWhere) {
			case 0:// 未知
				setBackgroundColor(-460552);
				break;
			case 1:// 动态新鲜事
				setImageDrawable(null);
				break;
			case 2:// 动态评论
				setBackgroundColor(-460552);
				break;
			case 3:// 交易聊天、好评
				setBackgroundColor(0);
				break;
			case 6:// app签到成功与否的背景
				if (-1 != usedResId) {
					setBackgroundResource(usedResId);
				} else {
					setImageDrawable(null);
				}
				break;
			case 7:// 我的档期详情的图片信息
				if (-1 != usedResId) {
					setScaleType(scaleTypeHolder);
					setImageResource(usedResId);
				} else {
					setImageDrawable(null);
				}
				break;
			}
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable parcelable = super.onSaveInstanceState();

		SavedState state = new SavedState(parcelable);
		state.url = mUrl;

		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable parcelable) {
		SavedState state = (SavedState) parcelable;
		super.onRestoreInstanceState(state.getSuperState());
		// The tag is reset so callbacks for the restored URL are accepted.
		setTag(state.url);
		this.setUrl(state.url);
	}

	public interface OnImageViewLoadListener {
		public void onLoadingStarted(AsyncImageView imageView);

		public void onLoadingFailed(AsyncImageView imageView, Throwable error);

		public void onLoadingEnded(AsyncImageView imageView, Bitmap imageBitmap,
				String url);
	}

	@Override
	public void onImageRequestStarted(ImageRequest request) {
		if (mOnImageViewLoadListener != null) {
			mOnImageViewLoadListener.onLoadingStarted(this);
		}
	}

	@Override
	public void onImageRequestFailed(ImageRequest request, Throwable error, String url) {
		// The listener hears of the failure only if the tag still matches, but noReload is set
		// either way so onDraw stops retrying.
		mRequest = null;
		String tag = (String) getTag();
		if (tag != null && tag.equals(url)) {
			if (mOnImageViewLoadListener != null) {
				mOnImageViewLoadListener.onLoadingFailed(this, error);
			}
		}

		noReload = true;
	}

	@Override
	public void onImageRequestEnded(ImageRequest request, Bitmap imageBitmap,
			String url) {
		mBitmap = imageBitmap;

		String tag = (String) getTag();
		// Display and listener run only when no newer loadUrl has replaced the tag.
		if (tag != null && tag.equals(url)) {
			setImageBitmap();
			if (mOnImageViewLoadListener != null) {
				mOnImageViewLoadListener
						.onLoadingEnded(this, imageBitmap, url);
			}
		}

		mRequest = null;
		noReload = false;
	}

	@Override
	public void onImageRequestCancelled(ImageRequest request) {
		// A cancellation is reported to the listener as a failure with a null error.
		mRequest = null;
		if (mOnImageViewLoadListener != null) {
			mOnImageViewLoadListener.onLoadingFailed(this, null);
		}
	}

	static class SavedState extends View.BaseSavedState {
		String url;

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			url = in.readString();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeString(url);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

	/**
	 * Set by loadSdCardImage(Bitmap), whose bitmap is not in the cache, so onDraw must not clear
	 * it; nothing in this class resets it.
	 */
	private boolean boo;

	@Override
	protected void onDraw(Canvas canvas) {
		// The cache may evict or recycle the bitmap for mUrl at any time; when that happens the
		// view drops it, shows the placeholder and reloads unless paused or after a failure.
		if (!isScaleImage && !boo) {
			Bitmap SDImg = null;
			try {
				ImageCache cache = ((WoApplication) ((Activity) getContext())
						.getApplication()).getImageCache();
				if (!TextUtils.isEmpty(mUrl)) {
					SDImg = cache.get(mUrl);
				}
			} catch (ClassCastException e) {
				// 上下文不是 Activity 时按未缓存处理
			}
			if (SDImg == null || SDImg.isRecycled()) {
				mBitmap = null;
				setDefaultImage();

				if (!mPaused && !noReload) {
					reload(false);
				}
			}
		}
		try {
			// Drawing a recycled bitmap throws, so exceptions here are logged instead of crashing
			// the view.
			super.onDraw(canvas);
		} catch (Exception e) {
			Log.i("tag", e.getMessage());
		}
	}

	/**
	 * 这个是背景是颜色或者透明的圆角 用于关注的那个地方
	 * 
	 * @param url
	 */
	public void loadCmtImage(String url) {
		// isCmt is passed to every later ImageRequest.load on this view, since nothing in this
		// class sets it back to false.
		isCmt = true;
		this.loadUrl(url);
	}

	/**
	 * 这个是背景是名字缩写的有圆角的图片
	 * 
	 * @param url
	 * @param color
	 * @param r
	 */
	public void loadMaskCornerImage(String url, int color, int r) {
		// The mask settings are stored and then the image loads as a Cmt image.
		maskType = MASK_TYPE_CORNER;
		maskColor = color;
		maskCornerRadius = r;
		this.loadCmtImage(url);
	}

	/**
	 * 本地SD卡图片
	 * 
	 * @param bm
	 */
	public void loadSdCardImage(Bitmap bm) {
		boo = true;
		mBitmap = bm;
		if (mBitmap != null) {
			setImageBitmap();
		}
		// The marker alone becomes mUrl, so setUrl never treats a later real URL as the same
		// image.
		mUrl = "**suolue**";
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}
}
