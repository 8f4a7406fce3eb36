/*
 * Runs a camera scanner and sends each decoded text down one of several flows chosen by the "type"
 * extra. Type "1" binds a receipt code, "2" binds a table card through the ISV request, "3",
 * "111", "112" and "115" hand the text back to the caller, and "201" opens a self-take page. Any
 * other type creates a payment order for the "price" extra and polls its status on a Timer.
 * Background threads and response callbacks report through myHandler's message codes, which touch
 * the views. The camera opens only once hasSurface, hasPermission and a not-paused state line up,
 * after a 500 ms delay.
 */
package com.quasarel.simple.mantransaction.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.google.zxing.client.android.FinishListener;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.AppbPayRequest;
import com.quasarel.simple.dataservice.request.B2cchecktimeoutRequest;
import com.quasarel.simple.dataservice.request.IsvScanBingRequest;
import com.quasarel.simple.dataservice.request.JSetReceiptNumberInfoRequest;
import com.quasarel.simple.dataservice.response.B2cchecktimeoutResponse;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.Createb2corderResponse;
import com.quasarel.simple.dataservice.response.SetReceiptNumberInfoResponse;
import com.quasarel.simple.mantransaction.mainpage.activity.SimplyWebActivity;
import com.quasarel.simple.mantransaction.payacode.activity.AcceptPayQrcodeActivity;
import com.quasarel.simple.mantransaction.payacode.activity.AccpetPayListActivity;
import com.quasarel.simple.mantransaction.payacode.activity.PaytypeSiwitchSettingActivity;
import com.quasarel.simple.mantransaction.utils.NumberUtils;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PublicDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements SurfaceHolder.Callback so the camera is opened only after the preview surface exists,
 * and the flag for that surface is kept in step with its lifetime.
 */
public class QrCodeActivity extends BaseActivity implements SurfaceHolder.Callback{
    private ImageView btn_back;
    private ViewfinderView viewfinderView;
    /**
     * The capture handler is null whenever the camera is closed, both before the first initCamera
     * and after onPause, so every restart request checks it for null first.
     */
    private CaptureActivityHandler handler;

    private LinearLayout consumeLayout;
    private TextView consumer_price;
    private TextView bindtext;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; checkSurfaceAndInitCamera uses it to
     * choose between opening the camera after a delay and waiting for the surface callback.
     */
    private boolean hasSurface;
    private PublicDialog dialog;
    private LoadingDialog loading;
    /**
     * orderid and orderamount come from the order response. The amount is in cents and is divided
     * by 100 only when the success screen is started.
     */
    private String orderid;
    /**
     * Polling timer for the order status. A new one is created for each order response after the
     * old one is cancelled, and it is cancelled on a final status and in onDestroy.
     */
    private Timer timer;
    private TimerTask task;
    private String ordercastdesc;
    private String orderamount;
    private TextView state_text;
    private LinearLayout mloadLayout;
    private TextView title;
    /**
     * Non-null from a decode until resetStatusView runs; onKeyDown uses it to tell "result on
     * screen" from "scanning".
     */
    private Result lastResult;
    private android.view.View resultView;

    private TextView paycode_btn_qrcode;
    private TextView paycode_btn_paycode;
    /**
     * Amount in yuan as given by the caller, for example "12.5". It is shown after a currency sign
     * and converted to cents for the payment request.
     */
    private String price;
    /**
     * Flow selector read from the "type" extra. A null or unknown value falls into the payment
     * flow in both onCreate and doCheck.
     */
    String strType;
    /**
     * Shop chosen for payment; when empty, the payment request falls back to the stored store id.
     * strShopid is used only by the two binding requests.
     */
    private String payChooseShopId;
    String strShopid;
    String strShopname;
    private SurfaceView surfaceView;
    private FrameLayout qr_view;
    private LinearLayout paycode_bottom_ll;
    private TextView paycode_bottom_ll_link;

    /**
     * Starts true so devices below Android M, where no runtime request is made, start the camera
     * without waiting for a permission result.
     */
    private boolean hasPermission = true;

    /**
     * Dismisses and drops any earlier loading dialog before showing a new cancelable one, so the
     * field only ever refers to the dialog on screen.
     */
    public void showLoading(Context context){
        if(loading != null){
            loading.dismiss() ;
            loading = null ;
        }
        loading = new LoadingDialog(context) ;
        loading.setCancelable(true) ;
        loading.show() ;
    }

    /**
     * Hides the inline upload layout as well as the dialog, because the payment flow shows that
     * layout rather than the dialog.
     */
    public void loadingDismiss(){
        mloadLayout.setVisibility(View.GONE);
        if(loading != null){
            loading.dismiss();
        }
    }
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while the camera is closed.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Message codes for myHandler only; the capture handler is driven with R.id message ids
     * instead.
     */
    private static final int CHECKCODE_SUCCESS = 3;
    private static final int CHECKCODE_FAIL = 2;
    private static final int CONNECT_ERR = 4;
    private static final int INITCAMERA = 5;

    private static final int CHECKCODE_BINSUCCESS = 101;
    private static final int CHECKCODE_BINDFIAL = 102;
    private static final int CHECKCODE_CANCEL = 103;

    /**
     * Created with the no-argument Handler constructor while the activity is built on the main
     * thread, so it delivers on the main looper. This lets worker threads, timer tasks and
     * response callbacks post here to change views and start activities.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // A successful binding leaves the screen; no result is set for the caller.
                case CHECKCODE_BINSUCCESS:
                    loadingDismiss();
                    Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case CHECKCODE_BINDFIAL:
                    loadingDismiss();
                    // The "err" text may be absent, in which case the dialog keeps whatever
                    // message PublicDialog shows by default.
                    String dd = msg.getData().getString("err");
                    dialog = new PublicDialog(QrCodeActivity.this);

                    if(!TextUtils.isEmpty(dd)){
                        dialog.setMessage(dd);
                    }

                    dialog.VisibileLine();
                    dialog.setLeftBtn(getString(R.string.confirm), new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();

                        }
                    });
                    // Dismissing the dialog by any means returns to scanning: the result overlay
                    // is hidden and the preview is restarted.
                    dialog.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            resetStatusView();
                            if (handler != null) {
                                handler.sendEmptyMessage(R.id.restart_preview);
                            }
                        }
                    });
                    dialog.show();
                    break;
                case CHECKCODE_CANCEL:
                    loadingDismiss();
                    resetStatusView();
                    if (handler != null) {
                        handler.sendEmptyMessage(R.id.restart_preview);
                    }
                    break;

                // Worked example: orderamount "1250" becomes 1250 / 100 = 12.5, which is passed
                // through NumberUtils.getNormalMoney as the "amount" extra. If orderamount is null
                // or not numeric, the exception is caught and the screen stays open.
                case CHECKCODE_SUCCESS:
                    try {
                        Config.Log("wowo", "start CollectSuccessActivity");
                        Intent collect_intent = new Intent(QrCodeActivity.this, CollectSuccessSimpleActivity.class);
                        collect_intent.putExtra("orderid", orderid);
                        collect_intent.putExtra("ordercastdesc", ordercastdesc);
                        String a = orderamount;
                        String amount = NumberUtils.getNormalMoney(new BigDecimal(a).divide(new BigDecimal(100)));
                        collect_intent.putExtra("amount", amount);
                        startActivity(collect_intent);
                        finish();
                    } catch (Exception e) {
                        e.toString();
                    }
                    break;
                case CHECKCODE_FAIL:
                    loadingDismiss() ;
                    // Same dialog-then-rescan handling as a failed binding, used for orders that
                    // end in failure.
                    String dd_f = msg.getData().getString("err");
                    dialog = new PublicDialog(QrCodeActivity.this);
                    if(!TextUtils.isEmpty(dd_f)){
                        dialog.setMessage(dd_f);
                    }
                    dialog.VisibileLine();
                    dialog.setLeftBtn(getString(R.string.confirm), new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();

                        }
                    });
                    dialog.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            resetStatusView();
                            if (handler != null) {
                                handler.sendEmptyMessage(R.id.restart_preview);
                            }
                        }
                    });

                    dialog.show();

                    break;
                // Posted when there is no connection or a null order response; it falls back to
                // the generic network error text when no "err" is supplied.
                case CONNECT_ERR:
                    loadingDismiss() ;

                    String dd_req = msg.getData().getString("err") ;
                    dialog = new PublicDialog(QrCodeActivity.this) ;
                    dialog.setTitle(getString(R.string.info)) ;
                    if(!TextUtils.isEmpty(dd_req))
                        dialog.setMessage(dd_req) ;
                    else
                        dialog.setMessage(getString(R.string.str_netError)) ;

                    dialog.VisibileLine();
                    dialog.setLeftBtn(getString(R.string.confirm), new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();

                        }
                    });
                    dialog.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            resetStatusView();
                            if (handler != null) {
                                handler.sendEmptyMessage(R.id.restart_preview);
                            }
                        }
                    });

                    dialog.show();
                    break;

                // Posted from delayed worker threads and from the permission result, so openDriver
                // always runs on the main thread.
                case INITCAMERA:
                    initCamera(surfaceView.getHolder());
                    break;

            }
        }
    };

    /**
     * Guards initCamera against a second entry while one open is in progress, since both the
     * surface path and the permission path can post INITCAMERA.
     */
    private boolean isInitingCamera;
    /**
     * Holds the most recent scanned text, which performRequestIsvScanBing reads because it takes
     * no parameter.
     */
    private String code = "";
    /**
     * Set in onPause before the camera closes, so delayed threads that wake afterwards see it and
     * do not reopen the camera.
     */
    private boolean isPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Android M and above the camera permission is requested at runtime; the answer arrives
        // in onRequestPermissionsResult, which starts the camera when it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 1. 检查摄像头的权限,拒绝了就重新申请，同意了就开始执行操作
            if (checkSelfPermission(Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQ_PERMISSION_CAMERA);
            } else {
                hasPermission = true;
            }
        }
        // Makes the status and navigation bars translucent and the window fullscreen so the
        // preview fills the screen; KEEP_SCREEN_ON stops the display from sleeping while the user
        // aims.
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.qrcode_layout);

        // 自定义白色的标题
        findViewById(R.id.layout_layout_top_navibar).setBackgroundColor(0xffffff);
        ((TextView)findViewById(R.id.title)).setTextColor(0xffffffff);
        ((ImageView)findViewById(R.id.btn_back)).setImageResource(R.drawable.btn_back_white);

        // All flow inputs come from intent extras and may be null; a null price is appended to the
        // price label as it is.
        price = getIntent().getStringExtra("price");
        title = (TextView) findViewById(R.id.title);
        strType = getIntent().getStringExtra("type");
        payChooseShopId = getIntent().getStringExtra("choose_shopId");
        strShopid = getIntent().getStringExtra("shopid");
        strShopname = getIntent().getStringExtra("shopname");
        bindtext = (TextView) findViewById(R.id.bind_text);
        // 返回
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                QrCodeActivity.this.finish();
            }
        });
        mloadLayout = (LinearLayout) findViewById(R.id.uploadlayout);
        state_text = (TextView) findViewById(R.id.state_text);
        consumeLayout = (LinearLayout) findViewById(R.id.consume_content);
        consumer_price = (TextView) findViewById(R.id.consume_price);

        paycode_btn_qrcode = (TextView) findViewById(R.id.paycode_btn_qrcode);
        // cureceivemoneystacktype 0 opens the receive-code screen with the same shop and price, 1
        // just closes this screen, and any other value does nothing.
        paycode_btn_qrcode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(WoApplication.getWoApplication().cureceivemoneystacktype == 0 ){
                    Intent paycode_intent = new Intent(QrCodeActivity.this, AcceptPayQrcodeActivity.class);
                    paycode_intent.putExtra("choose_shopId", payChooseShopId);
                    paycode_intent.putExtra("price", price);
                    paycode_intent.putExtra("norebatemoney","");
                    startActivity(paycode_intent);
                }
                if(WoApplication.getWoApplication().cureceivemoneystacktype == 1 ){
                    finish();
                }

            }
        });
        paycode_btn_paycode = (TextView) findViewById(R.id.paycode_btn_paycode);
        paycode_btn_paycode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent paycode_intent=new Intent(QrCodeActivity.this, AccpetPayListActivity.class);
                paycode_intent.putExtra("mshopid",(payChooseShopId));
                startActivity(paycode_intent);
            }
        });
        paycode_bottom_ll = (LinearLayout) findViewById(R.id.paycode_bottom_ll);
        paycode_bottom_ll_link = (TextView) findViewById(R.id.paycode_bottom_ll_link);
        paycode_bottom_ll_link.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent paycode_intent = new Intent(QrCodeActivity.this, PaytypeSiwitchSettingActivity.class);
                startActivity(paycode_intent);
            }
        });

        // Builds the price label as "￥" in 18 dp type (AbsoluteSizeSpan with dip set to true)
        // followed by the price string in the view's own size.
        SpanTextBuilder spanTextBuilder = SpanTextBuilder.newInstance();
        spanTextBuilder.append("￥").addSpan(new AbsoluteSizeSpan(18, true));
        spanTextBuilder.append(price);
        consumer_price.setText(spanTextBuilder.create());

        // Every explicit type hides the price and the payment buttons and only changes the title
        // and hint; only the default payment branch shows them.
        if("1".equals(strType)) {
            title.setText("绑定收款码");
            bindtext.setText("请扫描二维码");
            consumer_price.setVisibility(View.GONE);
            paycode_btn_qrcode.setVisibility(View.GONE);
            paycode_btn_paycode.setVisibility(View.GONE);
            paycode_bottom_ll.setVisibility(View.GONE);
        }else if("2".equals(strType)) {
            title.setText("扫描口碑台卡");
            bindtext.setText("将二维码放入框内，即可自动扫描");
            consumer_price.setVisibility(View.GONE);
            paycode_btn_qrcode.setVisibility(View.GONE);
            paycode_btn_paycode.setVisibility(View.GONE);
            paycode_bottom_ll.setVisibility(View.GONE);

        }else if("3".equals(strType)) {
            title.setText("扫码");
            bindtext.setText("");
            consumer_price.setVisibility(View.GONE);
            paycode_btn_qrcode.setVisibility(View.GONE);
            paycode_btn_paycode.setVisibility(View.GONE);
            paycode_bottom_ll.setVisibility(View.GONE);
        }else if("111".equals(strType) || "112".equals(strType)) {
            title.setText("扫码");
            bindtext.setText("请扫二维码或条形码");
            consumer_price.setVisibility(View.GONE);
            paycode_btn_qrcode.setVisibility(View.GONE);
            paycode_btn_paycode.setVisibility(View.GONE);
            paycode_bottom_ll.setVisibility(View.GONE);
        }else if("115".equals(strType)) {
            title.setText("扫码");
            bindtext.setText("请扫二维码");
            consumer_price.setVisibility(View.GONE);
            paycode_btn_qrcode.setVisibility(View.GONE);
            paycode_btn_paycode.setVisibility(View.GONE);
            paycode_bottom_ll.setVisibility(View.GONE);
        }else if("201".equals(strType)) {
            title.setText("扫码自提核销");
            bindtext.setText(R.string.scan_sleftake_qrcode);
            consumer_price.setVisibility(View.GONE);
            paycode_btn_qrcode.setVisibility(View.GONE);
            paycode_btn_paycode.setVisibility(View.GONE);
            paycode_bottom_ll.setVisibility(View.GONE);
        }else{
            title.setText("扫码收款");
           bindtext.setText(R.string.scan_hint_consumer);
            consumer_price.setVisibility(View.VISIBLE);
            paycode_btn_qrcode.setVisibility(View.VISIBLE);
            paycode_btn_paycode.setVisibility(View.VISIBLE);
            paycode_bottom_ll.setVisibility(View.VISIBLE);
        }

        qr_view = (FrameLayout) findViewById(R.id.qr_view);
        // CameraManager.init must run before any CameraManager.get() call in initCamera or
        // onPause.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        resultView = findViewById(R.id.result_view);
        // Top padding is half of the screen width minus 50 dp. For example, a 1080 px wide screen
        // at 3x density gives (1080 - 150) / 2 = 465 px.
        int height = (Tools.getScreenWidth(this) - Tools.dp2px(this, 50))/2;
        consumeLayout.setPadding(0, height, 0, 0);

        surfaceView = (SurfaceView) findViewById(R.id.preview_view);

        // The camera is not opened here; onResume does that through checkSurfaceAndInitCamera once
        // the surface and the permission are ready.
        handler = null;
        lastResult = null;

        hasSurface = false;

    }

    @Override
    protected void onResume() {

        // Cleared before super.onResume so delayed camera threads started from here are not
        // blocked by a leftover pause flag.
        isPause = false;
        super.onResume();

        // When the scan frame is hidden, the camera and the status views are left untouched.
        if(qr_view.getVisibility() == View.GONE){
            return ;
        }

        resetStatusView();

        checkSurfaceAndInitCamera();
    }

    /**
     * If the surface already exists, a worker thread sleeps 500 ms and then posts INITCAMERA,
     * unless the frame was hidden, the activity paused or permission is missing by then. Otherwise
     * the activity registers as the surface callback so surfaceCreated can start the camera.
     * PUSH_BUFFERS is the surface type older Android versions need for camera preview.
     */
    private void checkSurfaceAndInitCamera() {
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if(qr_view.getVisibility() == View.GONE || isPause || !hasPermission){
                        return ;
                    }
                    myHandler.sendEmptyMessage(INITCAMERA);
                }
            }).start();
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    private static final int REQ_PERMISSION_CAMERA = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant sets the flag and posts INITCAMERA straight away; a denial only shows a toast,
        // so the screen stays open without a camera.
        if (requestCode == REQ_PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
                myHandler.sendEmptyMessage(INITCAMERA);
            } else {
                // Permission Denied
                Tools.toast(this, "获取摄像头权限失败");
            }
        }
    }

    private boolean isVersionOfPosPrint() {
        String[] split = WoApplication.instance.VERSION.split("\\.");
        if (split != null && split.length == 4) {
            return true;
        }
        return false;
    }

    /**
     * isPause is set before the camera shuts down so pending delayed threads give up.
     * quitSynchronously stops the capture handler, and nulling it makes the next initCamera build
     * a new one; closeDriver then releases the camera.
     */
    @Override
    public void onPause() {
        loadingDismiss();
        isPause = true;
        super.onPause();

        // 关闭扫码
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();

    }

    /**
     * Stops order polling so timer tasks no longer fire checks after the screen is gone.
     */
    @Override
    protected void onDestroy() {

        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

        } catch (Exception e) {

        }

        super.onDestroy();
    }

    /**
     * Back with a result on screen returns to scanning and consumes the key. Back with no result
     * finishes the activity and still passes the key to super. The focus and camera keys are
     * consumed so nothing else reacts to them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            if (lastResult != null) {
                resetStatusView();
                if (handler != null) {
                    handler.sendEmptyMessage(R.id.restart_preview);
                }
                return true;

            }
            // 没有扫码结果时，返回键直接结束页面
            this.finish();
        } else if (keyCode==KeyEvent.KEYCODE_FOCUS||keyCode==KeyEvent.KEYCODE_CAMERA) {
            // 处理拍照键和对焦键
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Only the first creation after a destroy counts. The camera starts after a 500 ms delay on a
     * worker thread, which checks visibility and the pause flag again because either may change
     * while it sleeps.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;

            if (qr_view.getVisibility() != View.GONE && !isPause && hasPermission) {
                //延时拉起摄像头
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if(qr_view.getVisibility() == View.GONE || isPause){
                            return ;
                        }
                        myHandler.sendEmptyMessage(INITCAMERA);
                    }
                }).start();
            }
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register the surface callback instead of
        // opening the camera on a surface that no longer exists.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }


    /**
     * While the application-wide dialog is showing, the decoded result is dropped and the preview
     * is restarted, so no second flow starts on top of it.
     */
    public void handleDecode(final Result obj) {
        // 已有弹窗显示时不处理扫码结果，重新开始预览
        WoApplication woApplication = (WoApplication) getApplication();
        if (woApplication.dialog != null && woApplication.dialog.isShowing()) {
            if (handler != null) {
                handler.sendEmptyMessage(R.id.restart_preview);
            }
            return;
        }

        lastResult = obj;

        handleDecodeInternally(obj);
    }

    /**
     * Shows the result overlay over the preview, then passes the decoded text on to doCheck.
     */
    private void handleDecodeInternally(Result obj) {
        resultView.setVisibility(View.VISIBLE);
        CharSequence content = obj.getText();
        String msg = content.toString();

        doCheck(msg);
    }

    /**
     * Returns early when paused or already opening. If openDriver throws IOException or
     * RuntimeException, an error dialog is shown that finishes the activity. The capture handler
     * is created only if none exists, so reopening after onPause builds a fresh one.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (isPause) {
            return;
        }
        if (isInitingCamera) {
            return;
        }
        isInitingCamera = true;
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            displayFrameworkBugMessageAndExit();
            return;
        } catch (RuntimeException e) {
            displayFrameworkBugMessageAndExit();
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this);
        }
        isInitingCamera = false;
    }

    /**
     * 联网验证Code
     *
     * @param code
     */
    private void doCheck(String code) {
        Config.Log("QrCodeActivity", " ********** doCheck, 扫描 code = " + code);

        WoApplication woApplication = (WoApplication) getApplication();
        // The connection is checked before anything else; with no connection every flow ends in
        // the CONNECT_ERR dialog, and this.code is not updated.
        if (!woApplication.isHaveConnection(this)) {
            myHandler.sendEmptyMessage(CONNECT_ERR);
            return;
        }

        this.code = code;
        if("1".equals(strType)){
            showBindDialog(code);
        }else if("2".equals(strType)){
            performRequestIsvScanBing();
        }else if("3".equals(strType)||"111".equals(strType)|| "112".equals(strType)|| "115".equals(strType)){
            returnScanResult(code);
        }else if ("201".equals(strType)) {
            // 自提核销二维码：把 ".../api/order/selftakeqrcode/<id>" 转成 ".../selftake/<id>"
            returnSelfTakeQRCodeResult(code) ;
        } else {
            // Payment branch: the inline upload layout is shown and the order request runs on a
            // worker thread with the stored token under "prefs_str_token_getui".
            mloadLayout.setVisibility(View.VISIBLE);

            String uuid = settings.getString("prefs_str_token_getui" , "") ;

           new Thread(new Runnable() {
                @Override
                public void run() {
                    AppbPayRequest appbPayRequest = new AppbPayRequest(QrCodeActivity.this) ;
                    // 金额以分为单位
                    appbPayRequest.setPrice("" + new BigDecimal(price).multiply(new BigDecimal(100)).intValue());
                    appbPayRequest.setNorebatemoney("0");
                    appbPayRequest.setAuthcode(code );
                    appbPayRequest.setMdtoken(uuid);
                    // Uses the chosen shop if the caller passed one; otherwise the store id stored
                    // under "prefs_str_storeid".
                    appbPayRequest.setMshopId(TextUtils.isEmpty(payChooseShopId) ? settings.getString("prefs_str_storeid", "") : payChooseShopId);

                    RequestManager.getInstance().doRequest(QrCodeActivity.this , appbPayRequest , new ResponseListener<Createb2corderResponse>() {
                        @Override
                        public void onResponse(Createb2corderResponse createb2corderResponse) {
                            if(createb2corderResponse == null){
                                myHandler.sendEmptyMessage(CONNECT_ERR);
                            }else{
                                // Any timer from an earlier order is cancelled and a new one
                                // created, so only one polling schedule runs at a time.
                                if (timer != null) {
                                    timer.cancel();
                                }
                                timer = new Timer();
                                // With ret "0", order status "3" is already paid and goes straight
                                // to success. "1" polls every checktimeout seconds, "2" shows the
                                // failure text, and "4" shows the status text and polls every
                                // second; any other status does nothing further.
                                if("0".equals(createb2corderResponse.getRet())){
                                    orderid = createb2corderResponse.getOrderid();
                                    orderamount = createb2corderResponse.getPrice();
                                    if("3".equals(createb2corderResponse.getOrderstatus())){
                                        ordercastdesc = createb2corderResponse.getOrdercastdesc();
                                        myHandler.sendEmptyMessage(CHECKCODE_SUCCESS);
                                    }else if("1".equals(createb2corderResponse.getOrderstatus())){
                                        // Defaults to 1 second when checktimeout is missing or not
                                        // a number. For example, "5" gives a first check after
                                        // 5000 ms and then one every 5000 ms.
                                        long checktimoueVal = 1;
                                        try {
                                            checktimoueVal = Long.valueOf(createb2corderResponse.getChecktimeout());
                                        }catch (Exception ex) {
                                        }

                                        task = new TimerTask() {
                                            @Override
                                            public void run() {
                                                doCheckOrder(orderid);
                                            }
                                        };
                                        // 查询间隔以秒为单位
                                        timer.schedule(task, checktimoueVal * 1000, checktimoueVal * 1000);
                                    }else if("2".equals(createb2corderResponse.getOrderstatus())){
                                        Message msg = new Message();
                                        msg.what = CHECKCODE_FAIL;
                                        msg.getData().putString("err", createb2corderResponse.getOrderstatusdesc());
                                        myHandler.sendMessage(msg);
                                    }else if("4".equals(createb2corderResponse.getOrderstatus())){
                                        state_text.setText(createb2corderResponse.getOrderstatusdesc());
                                        task = new TimerTask() {
                                            @Override
                                            public void run() {
                                                doCheckOrder(orderid);
                                            }
                                        };
                                        timer.schedule(task, 1 * 1000, 1 * 1000);
                                    }
                                }else{
                                    // A non-zero ret shows the server's txt and returns to
                                    // scanning when the dialog is dismissed.
                                    loadingDismiss();

                                    dialog = new PublicDialog(QrCodeActivity.this);
                                    dialog.setMessage(createb2corderResponse.getTxt());
                                    dialog.VisibileLine();
                                    dialog.setLeftBtn(getString(R.string.confirm), new OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            dialog.dismiss();

                                        }
                                    });
                                    dialog.setOnDismissListener(new OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            resetStatusView();
                                            if (handler != null) {
                                                handler.sendEmptyMessage(R.id.restart_preview);
                                            }
                                        }
                                    });

                                    dialog.show();

                                }
                            }

                        }
                    });

                }
            }).start();
        }

    }

    /**
     * Confirming calls bindPaymentCode with the scanned text; cancelling posts CHECKCODE_CANCEL,
     * which resets the views and restarts the preview.
     */
    private void showBindDialog(final String code) {
        dialog = new PublicDialog(this);
        dialog.setMessage("是否要绑定此二维码？");
        dialog.VisibileLine();

        dialog.VisibileLine_center();
        dialog.setLeftBtn(getString(R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(View arg0) {
               myHandler.sendEmptyMessage(CHECKCODE_CANCEL);
               dialog.dismiss();


            }
        });

        dialog.setRightBtn(getString(R.string.confirm), new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                bindPaymentCode(code);
            }
        });
        dialog.show();
    }

    /**
     * Sends the text stored in this.code together with strShopid; the reply is handled in
     * handleResponseIsvScanBing.
     */
    public void performRequestIsvScanBing() {

        showLoadDialog();
        IsvScanBingRequest isvScanBingRequest = new IsvScanBingRequest(this);
        isvScanBingRequest.setShopid(strShopid);
        isvScanBingRequest.setQrcode(code);
        RequestManager.getInstance().doRequest(context, isvScanBingRequest, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                handleResponseIsvScanBing(response);
            }
        });

    }

    /**
     * A null response counts as a failure with an empty reason, and a non-zero ret as a failure
     * with the server's txt.
     */
    private void handleResponseIsvScanBing(BaseResponse response) {
        loadDialogDismiss();
        String des = "";
        boolean isSucc = false;
        if (null != response) {
            //绑定成功
            if ("0".equals(response.getRet())) {
                isSucc = true;
            } else {
                //绑定失败
                des = response.getTxt();
            }
        }

        // On success the dialog cannot be cancelled; "完成" returns RESULT_OK to the caller and
        // closes the screen.
        if(isSucc){
            final PublicDialog dialog = new PublicDialog(this);
            dialog.setCancelable(false);
            dialog.setNewTitle("成功绑定口碑支付!");
            dialog.setMessage(strShopname + "\n您将使用口碑商户跳转支付并结算", Gravity.CENTER);
            dialog.VisibileLine();
            dialog.setLeftBtn("完成", new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            });
            dialog.show();

        } else {
            // 弹出一个dialog显示绑定失败原因
            final PublicDialog dialog = new PublicDialog(this);
            dialog.setCancelable(false);
            dialog.setNewTitle("绑定失败");
            dialog.setMessage(des, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            dialog.VisibileLine();
            dialog.setLeftBtn("确定", new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    resetStatusView();
                    handler.sendEmptyMessage(R.id.restart_preview);
                }
            });
            dialog.show();
        }

    }

    /**
     * Runs only when connected and posts nothing otherwise. ret "0" posts success, and "-1" or
     * "-2" post failure with the server text; a null response or any other ret posts no message.
     */
    private void bindPaymentCode(final String qrcode) {

            WoApplication woApplication = (WoApplication) getApplication();
            if (woApplication.isHaveConnection(this)) {
                showLoading(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSetReceiptNumberInfoRequest jSetReceiptNumberInfoRequest = new JSetReceiptNumberInfoRequest(QrCodeActivity.this);
                    jSetReceiptNumberInfoRequest.setCodestr(qrcode);
                    jSetReceiptNumberInfoRequest.setShopid(strShopid);
                    RequestManager.getInstance().doRequest(QrCodeActivity.this, jSetReceiptNumberInfoRequest, new ResponseListener<SetReceiptNumberInfoResponse>() {
                        @Override
                        public void onResponse(SetReceiptNumberInfoResponse response) {
                            if(null == response ){
                                return;
                            }
                            if("0".equals(response.getRet())){
                                //绑定成功
                                myHandler.sendEmptyMessage(CHECKCODE_BINSUCCESS);
                            }else if("-1".equals(response.getRet())) {
                                //绑定失败
                                Message msg = new Message();
                                msg.what = CHECKCODE_BINDFIAL;
                                msg.getData().putString("err", response.getTxt());
                                myHandler.sendMessage(msg);
                            }else if("-2".equals(response.getRet())) {
                                //绑定失败
                                Message msg = new Message();
                                msg.what = CHECKCODE_BINDFIAL;
                                msg.getData().putString("err", response.getTxt());
                                myHandler.sendMessage(msg);
                            }
                        }
                    });

                }
            }).start();

        }
    }


    /**
     * 联网查询订单是否成功
     *
     * @param orderid
     */
    private void doCheckOrder(final String orderid) {
        WoApplication woApplication = (WoApplication) getApplication();
        if (woApplication.isHaveConnection(this)) {

            new Thread(new Runnable() {
                @Override
                public void run() {

                    B2cchecktimeoutRequest b2cchecktimeoutRequest = new B2cchecktimeoutRequest(QrCodeActivity.this);
                    b2cchecktimeoutRequest.setOrderid(orderid);

                    RequestManager.getInstance().doRequest(QrCodeActivity.this, b2cchecktimeoutRequest, new ResponseListener<B2cchecktimeoutResponse>() {
                        @Override
                        public void onResponse(B2cchecktimeoutResponse b2cchecktimeoutResponse) {
                           // A null response is ignored, so the timer keeps polling.
                           if(b2cchecktimeoutResponse == null){
                                ;
                            }else if ("0".equals(b2cchecktimeoutResponse.getRet())) {
                                // Status "3" stops polling and shows success, "2" stops polling
                                // and shows the failure text, and "4" updates the status text
                                // while polling goes on.
                                if ("3".equals(b2cchecktimeoutResponse.getOrderstatus())) {
                                    timer.cancel();
                                    ordercastdesc = b2cchecktimeoutResponse.getOrdercastdesc();
                                    myHandler.sendEmptyMessage(CHECKCODE_SUCCESS);
                                }else if("2".equals(b2cchecktimeoutResponse.getOrderstatus())) {
                                    timer.cancel();
                                    Message msg = new Message();
                                    msg.what = CHECKCODE_FAIL;
                                    msg.getData().putString("err", b2cchecktimeoutResponse.getOrderstatusdesc());
                                    myHandler.sendMessage(msg);
                                } else if("4".equals(b2cchecktimeoutResponse.getOrderstatus())) {
                                    state_text.setText(b2cchecktimeoutResponse.getOrderstatusdesc());
                                }
                            } else {

                                // A non-zero ret stops polling and returns to scanning without
                                // showing a message.
                                timer.cancel();
                                loadingDismiss();
                                resetStatusView();
                                if (handler != null) {
                                    handler.sendEmptyMessage(R.id.restart_preview);
                                }
                            }


                        }
                    });
                }
            }).start();

        }
    }

    /**
     * Alert the user that the camera cannot be opened. After the
     * dialog is dismissed, finish()
     */
    private void displayFrameworkBugMessageAndExit() {
        // Both the positive button and cancelling use FinishListener, which closes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(
                "很抱歉，相机出现问题。您可能需要重新启动设备。");
        builder.setPositiveButton(R.string.commit, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    /**
     * 把扫码返回的状态改回去
     */
    private void resetStatusView() {
        resultView.setVisibility(View.GONE);
        viewfinderView.setVisibility(View.VISIBLE);

        lastResult = null;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * Maps the request code to a "type" extra, and any code other than 111, 112, 115 or 201
     * becomes type "3". The same code is used as the request code, so the caller can match it in
     * onActivityResult. Every one of these types except 201 returns the scanned text through
     * returnScanResult.
     */
    public static void startActivityForContent(Activity activity, int requestType) {
        Intent intent = new Intent(activity, QrCodeActivity.class);
        if(requestType == 111){
            intent.putExtra("type","111");
        }else if(requestType == 112){
            intent.putExtra("type","112");
        }else if(requestType == 115){
            intent.putExtra("type","115");

        }else if(requestType == 201) {
            intent.putExtra("type", "201");

        }else{
            intent.putExtra("type","3");
        }
        activity.startActivityForResult(intent, requestType);
    }

    /**
     * 返回扫码结果
     */
    private void returnScanResult(String result) {
        // The raw scanned text goes back under "result_code" with RESULT_OK, and the screen
        // closes.
        Intent intent = new Intent();
        intent.putExtra("result_code", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void returnSelfTakeQRCodeResult(String result) {
        String tag = "/api/order/selftakeqrcode/" ;
        // Text without the tag is not treated as a self-take code: the scanner just restarts and
        // no page opens.
        int idx = result.indexOf(tag) ;
        if (idx < 0) {
            resetStatusView();
            if (handler != null) {
                handler.sendEmptyMessage(R.id.restart_preview);
            }
            return;
        }
        // Only the first occurrence of the 26-character tag is replaced. For example, a prefix P
        // followed by the tag and "42" becomes P + "/selftake/" + "42".
        String content = result.substring(0, idx) + "/selftake/" + result.substring(idx+ tag.length()) ;
        // 登录令牌只附给本应用服务器（服务器设置及登录下发的各接口地址）的页面
        String host = Uri.parse(result).getHost();
        boolean ownHost = host != null && host.equalsIgnoreCase(Uri.parse(Config.SERVER_URL).getHost());
        for (String key : new String[]{"prefs_str_bappserverurl", "prefs_str_permissionserverurl", "prefs_str_devapply_serverurl",
                "prefs_str_orderqapi_serverurl", "prefs_str_loans_serverurl", "prefs_str_b_pay_url"}) {
            ownHost |= host != null && host.equalsIgnoreCase(Uri.parse(settings.getString(key, "")).getHost());
        }
        if (ownHost) {
            content += "?token=" + Prefs.from(WoApplication.getContext()).sp().getString("prefs_str_sessionid", "");
        }

        // Started with the stored context and NEW_TASK, after which this screen finishes without
        // setting a result.
        Intent intent = new Intent(context , SimplyWebActivity.class) ;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url" , content) ;
        context.startActivity(intent);

        finish() ;
    }
}
