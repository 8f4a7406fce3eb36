package com.quasarel.simple.mantransaction.mainpage.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.utils.WBH5FaceVerifySDK;
import com.quasarel.simple.web.MyRCWebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单网页容器：extra "url" 为地址，"title" 为标题（页面有标题时用页面标题）。
 * 支持页面选图、H5 刷脸（相机授权、录像）和新窗口打开的网页。
 */
public class SimplyWebActivity extends BaseActivity {
    public static final int REQUEST_SELECT_PICTURE = 3001;
    private static final int REQUEST_PERMISSION_CAMERA = 3101;
    private static final int REQUEST_PERMISSION_FACE_OLD = 3102;
    private static final int REQUEST_PERMISSION_FACE = 3103;

    protected WebView web_view;
    protected TextView text_view_title;
    protected ProgressBar progress_bar;

    /**
     * 页面选图的回调，选图结束（或取消）时交回结果
     */
    public ValueCallback<Uri[]> mUploadMsgs;

    private H5FaceWebChromeClient chromeClient;
    private NewWindowWebFragment newWindowFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        text_view_title = (TextView) findViewById(R.id.title);
        String title = getIntent().getStringExtra("title");
        text_view_title.setText(title == null ? "" : title);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        findViewById(R.id.noList).setVisibility(View.GONE);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);

        web_view = (WebView) findViewById(R.id.webview);
        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        web_view.setWebViewClient(getWebViewClient());
        chromeClient = new H5FaceWebChromeClient(this) {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (!TextUtils.isEmpty(pageTitle) && !"找不到网页".equals(pageTitle)) {
                    text_view_title.setText(pageTitle);
                }
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // 新窗口的网页在盖住本页的 NewWindowWebFragment 里打开
                newWindowFragment = NewWindowWebFragment.newInstance();
                newWindowFragment.setMessage(resultMsg);
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, newWindowFragment).commitAllowingStateLoss();
                return true;
            }
        };
        web_view.setWebChromeClient(chromeClient);
        web_view.loadUrl(url);
    }

    /**
     * 子类可换成自己的 WebViewClient（如贷款页拦截自己的地址）
     */
    public WebViewClient getWebViewClient() {
        return new MyRCWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(WebView.SCHEME_TEL)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress_bar.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(view.getTitle()) && !"找不到网页".equals(view.getTitle())) {
                    text_view_title.setText(view.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress_bar.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * 刷脸页面请求相机：有相机权限即授权给页面
     */
    public void requestCameraPermission() {
        if (hasPermissions(Manifest.permission.CAMERA)) {
            chromeClient.enterTrtcFaceVerify();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
        }
    }

    /**
     * 刷脸页面要求录像：有相机和录音权限即打开相机录像
     *
     * @param isOldMode true 为旧接口（openFileChooser）发起的请求
     */
    public void requestCameraAndSomePermissions(boolean isOldMode) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (hasPermissions(permissions)) {
            enterOldModeFaceVerify(isOldMode);
        } else {
            ActivityCompat.requestPermissions(this, permissions,
                    isOldMode ? REQUEST_PERMISSION_FACE_OLD : REQUEST_PERMISSION_FACE);
        }
    }

    private void enterOldModeFaceVerify(boolean isOldMode) {
        if (!chromeClient.enterOldModeFaceVerify(isOldMode)) {
            toast("无法打开相机");
        }
    }

    /**
     * 页面选图：打开系统的图片选择
     *
     * @param maxCount 可选张数，大于1时可多选
     */
    public void showSelectPictrueDialog(int maxCount, WebChromeClient.FileChooserParams params) {
        Intent pick = params != null ? params.createIntent() : new Intent(Intent.ACTION_GET_CONTENT);
        if (params == null) {
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.setType("image/*");
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        try {
            startActivityForResult(Intent.createChooser(pick, "选择图片"), REQUEST_SELECT_PICTURE);
        } catch (Exception e) {
            deliverPictures(null);
        }
    }

    private void deliverPictures(Uri[] result) {
        if (mUploadMsgs != null) {
            mUploadMsgs.onReceiveValue(result);
            mUploadMsgs = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)) {
            return;
        }
        if (requestCode == REQUEST_SELECT_PICTURE) {
            List<Uri> uris = new ArrayList<>();
            if (resultCode == RESULT_OK && data != null) {
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        uris.add(data.getClipData().getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            deliverPictures(uris.isEmpty() ? null : uris.toArray(new Uri[uris.size()]));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                chromeClient.enterTrtcFaceVerify();
            } else {
                toast("需要相机权限才能刷脸认证");
            }
        } else if (requestCode == REQUEST_PERMISSION_FACE_OLD || requestCode == REQUEST_PERMISSION_FACE) {
            if (granted) {
                enterOldModeFaceVerify(requestCode == REQUEST_PERMISSION_FACE_OLD);
            } else {
                toast("需要相机和录音权限才能刷脸认证");
            }
        }
    }

    private boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void goBack() {
        if (newWindowFragment != null && newWindowFragment.isAdded()) {
            newWindowFragment.onBack();
        } else if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
