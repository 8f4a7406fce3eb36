package com.quasarel.simple.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.quasarel.simple.utils.WoApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;

/**
 * 在应用的图片线程池里加载一张图片（网络地址，或 readAsset 时为 assets 中的路径），放入 ImageCache，
 * 然后在主线程回调。cmt 把图片裁成圆角，round 裁成圆形；qutu 不改变图片。
 */
public class ImageRequest {

	public interface ImageRequestCallback {
		void onImageRequestStarted(ImageRequest request);

		void onImageRequestFailed(ImageRequest request, Throwable error, String url);

		void onImageRequestEnded(ImageRequest request, Bitmap imageBitmap, String url);

		void onImageRequestCancelled(ImageRequest request);
	}

	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

	private final String mUrl;
	private final ImageRequestCallback mCallback;
	private Future<?> mFuture;
	private volatile boolean mCancelled;

	public ImageRequest(String url, ImageRequestCallback callback) {
		mUrl = url;
		mCallback = callback;
	}

	public void load(final Context context, final boolean readAsset, boolean qutu,
			final boolean cmt, final boolean round) {
		final WoApplication app = (WoApplication) context.getApplicationContext();
		mCallback.onImageRequestStarted(this);
		mFuture = app.getExecutor().submit(new Runnable() {
			@Override
			public void run() {
				try {
					Bitmap bitmap = readAsset ? readAsset(context) : download();
					if (bitmap == null) {
						throw new IOException("image could not be decoded: " + mUrl);
					}
					if (round) {
						bitmap = clip(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f);
					} else if (cmt) {
						bitmap = clip(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f);
					}
					app.getImageCache().put(mUrl, bitmap);
					final Bitmap result = bitmap;
					post(new Runnable() {
						@Override
						public void run() {
							mCallback.onImageRequestEnded(ImageRequest.this, result, mUrl);
						}
					});
				} catch (final Throwable e) {
					post(new Runnable() {
						@Override
						public void run() {
							mCallback.onImageRequestFailed(ImageRequest.this, e, mUrl);
						}
					});
				}
			}
		});
	}

	public void cancel() {
		mCancelled = true;
		if (mFuture != null) {
			mFuture.cancel(true);
		}
		mCallback.onImageRequestCancelled(this);
	}

	private void post(final Runnable r) {
		sMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!mCancelled) {
					r.run();
				}
			}
		});
	}

	private Bitmap readAsset(Context context) throws IOException {
		InputStream in = context.getAssets().open(mUrl);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	private Bitmap download() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + ": " + mUrl);
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	/** 按 radius 裁出圆角（radius 为短边一半时即圆形） */
	private static Bitmap clip(Bitmap source, float radius) {
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 0, 0, paint);
		return output;
	}
}
