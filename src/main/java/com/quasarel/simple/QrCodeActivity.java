/*
 * Runs a camera barcode scanner built on the ZXing Android capture classes and sends each decoded
 * code to a background request. With intent type "1" it binds a payment code; otherwise it checks
 * the code while showing a price. Three flags control when the camera opens: surfaceReady from the
 * SurfaceHolder callbacks, paused from the lifecycle, and cameraOpening to stop overlapping opens.
 * openCamera and onPause both lock QrCodeActivity.class, so a pause cannot interleave with an
 * open. Once the surface exists and the activity is resumed, a worker thread opens the camera and
 * creates the CaptureActivityHandler.
 */
package com.quasarel.simple;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.google.zxing.client.android.FinishListener;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.ConfirmDialog;
import com.quasarel.simple.view.LoadingDialog;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class QrCodeActivity extends BaseActivity implements
		SurfaceHolder.Callback {

	CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinderView;
	private View resultView;
	private Result lastResult;
	/**
	 * Set when the preview surface exists and cleared when it is destroyed. onResume uses it to
	 * choose between reopening at once and waiting for surfaceCreated.
	 */
	private boolean surfaceReady;
	SurfaceView surfaceView;
	FrameLayout container;
	boolean paused;
	ConfirmDialog contentPopup;
	private LinearLayout tipLayout;
	private LinearLayout bottomLayout;
	private LoadingDialog loadingDialog;
	TextView tipText;
	private TextView priceText;
	private TextView hintText;
	Timer timer;
	TimerTask timerTask;
	boolean cameraOpening;
	String scanTitle;
	String extraValue;
	String price;
	String noRebateMoney;
	String scanType;
	String pendingCode;
	private TextView titleText;
	private ImageView backButton;
	/**
	 * Holds the text of the last code sent for a network request; it starts empty.
	 */
	private String lastText = "";

	Handler handler = new QrHandler(this);

	/**
	 * Dismisses any earlier loading dialog first, so only one is tracked at a time and hideTip can
	 * close it.
	 */
	private void showLoadingDialog(Context context) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}

	// 打开相机并创建解码Handler，出错时提示并退出
	static synchronized void openCamera(QrCodeActivity activity, SurfaceHolder holder) {
		// Checked under the class lock. If onPause has already run, paused is true and no camera
		// is opened; cameraOpening stops a second thread from opening while an open is in
		// progress.
		if (!activity.paused && !activity.cameraOpening) {
			activity.cameraOpening = true;
			try {
				CameraManager.get().openDriver(holder);
			} catch (IOException | RuntimeException ex) {
				// If opening fails, the error dialog is shown and the method returns before
				// creating the handler or clearing cameraOpening.
				activity.showCameraError();
				return;
			}
			// onPause sets the handler back to null, so a new one is created on the next open.
			if (activity.captureHandler == null) {
				activity.captureHandler = new CaptureActivityHandler(activity);
			}
			activity.cameraOpening = false;
		}
	}

	/**
	 * Does nothing when the network is unavailable. Otherwise it shows the loading dialog before
	 * starting CodeRequestRunnable. requestInBackground below starts CodeQueryRunnable with no
	 * dialog.
	 */
	static void requestWithLoading(QrCodeActivity activity, String code) {
		if (((WoApplication) activity.getApplication()).isNetworkAvailable((Context) activity)) {
			activity.showLoadingDialog(activity);
			new Thread(new CodeRequestRunnable(activity, code)).start();
		}
	}

	static void requestInBackground(QrCodeActivity activity, String code) {
		if (((WoApplication) activity.getApplication()).isNetworkAvailable((Context) activity)) {
			new Thread(new CodeQueryRunnable(activity, code)).start();
		}
	}

	// 版本号是否由四段组成
	static boolean isFourPartVersion() {
		String[] parts = "5.7.5".split("\\.");
		return parts != null && parts.length == 4;
	}

	final void showCameraError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.error_title));
		builder.setMessage("很抱歉，相机出现问题。您可能需要重新启动设备。");
		builder.setPositiveButton(R.string.confirm, new FinishListener(this));
		builder.setOnCancelListener(new FinishListener(this));
		builder.show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// keep the screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_qr_code);
		price = getIntent().getStringExtra("price");
		noRebateMoney = getIntent().getStringExtra("norebatemoney");

		titleText = (TextView) findViewById(R.id.title);
		scanType = getIntent().getStringExtra("type");

		hintText = (TextView) findViewById(R.id.hint);
		backButton = (ImageView) findViewById(R.id.backbutton);
		backButton.setOnClickListener(new QrBackListener(this));

		tipLayout = (LinearLayout) findViewById(R.id.tip_layout);
		tipText = (TextView) findViewById(R.id.tip_text);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		priceText = (TextView) findViewById(R.id.price_text);
		// The currency sign gets an 18 dip size span, and the price text is appended after it.
		SpanTextBuilder spanBuilder = SpanTextBuilder.create();
		spanBuilder.append("￥").setSpan(new AbsoluteSizeSpan(18, true));
		spanBuilder.append(price);
		priceText.setText(spanBuilder.build());

		// Type "1" is the binding mode and hides the price. Every other value, including a missing
		// extra, uses scan mode with the price visible.
		if ("1".equals(scanType)) {
			titleText.setText("绑定收款码");
			hintText.setText("请扫描二维码");
			priceText.setVisibility(View.GONE);
		} else {
			titleText.setText("扫码");
			hintText.setText(R.string.scan_hint);
			priceText.setVisibility(View.VISIBLE);
		}

		container = (FrameLayout) findViewById(R.id.container);
		// Initialised here, before any openCamera call uses CameraManager.get().
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		// 计算边距
		int margin = (NetworkUtils.getScreenWidth(this) - NetworkUtils.dpToPx(this, 50)) / 2; 
		// Centres a 50 dp area across the screen width and uses one side gap as top padding. If 50
		// dp is 150 px on a 1080 px-wide screen, the padding is (1080 − 150) / 2 = 465.
		bottomLayout.setPadding(0, margin, 0, 0);

		resultView = findViewById(R.id.result_view);
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);

		// Starts with no handler, no result and no surface, so the first onResume waits for
		// surfaceCreated.
		captureHandler = null;
		lastResult = null;
		surfaceReady = false;
	}

	@Override
	protected void onDestroy() {
		// Any exception from cancelling the timer is swallowed, so super.onDestroy still runs.
		try {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		} catch (Exception ex) {
		}
		super.onDestroy();
	}

	public final void hideTip() {
		tipLayout.setVisibility(View.GONE);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While a result is held, back returns to scanning: it clears the overlay and asks the
			// capture handler to restart instead of leaving.
			if (lastResult != null) {
				resetViewfinder();
				if (captureHandler != null)
					captureHandler.sendEmptyMessage(R.id.restart);
				return true;
			}
			// With no result held, the activity finishes and the key is still passed on to
			// super.onKeyDown.
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_FOCUS
				|| keyCode == KeyEvent.KEYCODE_CAMERA) {
			// Focus and camera keys are consumed here and never reach super.onKeyDown.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		hideTip();
		// Uses the same lock as openCamera, so setting paused and closing the driver happen wholly
		// before or after any open, never during one.
		synchronized (QrCodeActivity.class) {
			paused = true;
			super.onPause();
			if (captureHandler != null) {
				captureHandler.quitSynchronously();
				captureHandler = null;
			}
			CameraManager.get().closeDriver();
		}
	}

	@Override
	protected void onResume() {
		paused = false;
		super.onResume();

		// A hidden container means no preview is wanted, so the camera is not opened.
		if (container.getVisibility() == View.GONE) {
			return;
		}

		// 初始化overlay变量
		resetViewfinder();

		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived the pause, the camera is reopened on a worker thread at once.
		// Otherwise the activity registers for surfaceCreated, which opens it later.
		if (surfaceReady) {
			Thread t = new Thread(new CameraReopenRunnable(this));
			t.start();
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		Thread thread = new Thread(new QrResumeRunnable(this));
		thread.start();
	}

	public final void redrawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * A valid barcode has been found.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 */
	public final void handleResult(Result rawResult) {
		WoApplication application = ((WoApplication) getApplication());
		// While the application's shared dialog is showing, the result is ignored and decoding
		// restarts.
		if (application.dialog != null && application.dialog.isShowing()) {
			if (captureHandler != null) {
				captureHandler.sendEmptyMessage(R.id.restart);
			}
			return;
		}
		lastResult = rawResult;
		resultView.setVisibility(View.VISIBLE);

		final CharSequence rawResultString = rawResult.getText();
		rawResultString.toString();
		final String rawCode = rawResultString.toString();

		boolean isOnline = ((WoApplication) getApplication())
				.isNetworkAvailable((Context) this);
		// When offline, nothing is sent, but lastResult stays set, so back resumes scanning.
		if (isOnline) {

			lastText = rawCode;

			// scanType 1 绑定收款码
			if ("1".equals(scanType)) {
				showLoadingDialog(this);
				// 绑定收款码
				Thread thread = new Thread(new BindCodeRunnable(this,rawCode));
				thread.start();
			} else {
				// In scan mode the tip layout is shown instead of a loading dialog; hideTip hides
				// both.
				tipLayout.setVisibility(View.VISIBLE);
				Thread thread = new Thread(new CheckCodeRunnable(this,rawCode));
				thread.start();
			}
		}
	}

	final void resetViewfinder() {
		resultView.setVisibility(View.GONE);
		viewfinderView.setVisibility(View.VISIBLE);
		lastResult = null;
	}

	public final ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public final Handler getCaptureHandler() {
		return captureHandler;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// 只有surface创建后才能绑定事件

		if (!surfaceReady) {
			// Only the first creation can open the camera. The flag still becomes true when the
			// activity is paused or hidden, so the next onResume reopens through
			// CameraReopenRunnable.
			surfaceReady = true;
			if (container.getVisibility() == View.GONE || paused) {
				return;
			}
			Thread thread = new Thread(new CameraOpenRunnable(this));
			thread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that the next onResume registers the callback again and waits for a new
		// surface.
		surfaceReady = false;
	}
}
