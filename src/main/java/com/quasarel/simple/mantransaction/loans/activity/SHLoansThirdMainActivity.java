/*
 * Shows a loan web page whose URL and title come from the launching Intent, using the platform
 * WebView on API 21 and above or the com.tencent.smtt WebView below that. The platform WebView's
 * chrome client catches file inputs from the page, stores the page's upload callback in
 * uploadMessageAboveL or uploadMessage, and offers an action sheet for camera or gallery. The
 * picked or captured image comes back through onActivityResult, which turns it into a Uri and
 * hands it to whichever stored callback is set, or passes null when the user cancels. The photo
 * file name is kept on the WoApplication object, so openCapture, onActivityResult and the crop
 * path must all see the same name set by the last openPick or openCapture. The back key walks the
 * web history first and closes every activity tracked by SHBaseActivityManager once there is none.
 */
package com.quasarel.simple.mantransaction.loans.activity;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.membership.presenter.SHMSCreatePresentor;
import com.quasarel.simple.mantransaction.membership.utils.ClubarFileOperator;
import com.quasarel.simple.mantransaction.membership.utils.ImageTools;
import com.quasarel.simple.mantransaction.toolview.ActionSheet;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.PermissionDialog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Random;

/**
 * 贷款第三方主界面
 */

public class SHLoansThirdMainActivity extends BaseActivity {
    /**
     * The smtt WebView is shown only when the SDK is 20 or lower; otherwise it is hidden and
     * web_view is used, so exactly one of the two is visible and loaded.
     */
    private WebView lonas_third_webview_x5;
    private android.webkit.WebView web_view;
    //Android API Level >= 21 的回调值
    private ValueCallback<Uri[]> uploadMessageAboveL;
    //Android API Level <= 20 的回调值
    private ValueCallback<Uri> uploadMessage;
    /**
     * Request codes for the gallery pick and the camera capture; onActivityResult tells the two
     * flows apart by these values.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 359;
    private final static int PHOTO_FILE_CHOOSER_RESULT_CODE = 360;

    private ImageView naviBack;

    /**
     * Page URL read from the "loadUrl" extra in onCreate; it is loaded as given.
     */
    private String str_url;
    private TextView naviTitle;//导航标题

    private ActionSheet actionSheet;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_loans_thirdmain);
        naviBack = ((ImageView)findViewById(R.id.btn_back));
        naviBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackKeyEvent();
            }
        });
        //获取跳转标题
        Intent intent = getIntent();
        String naviTitleSrt = intent.getStringExtra("naviTitle");
        str_url = intent.getStringExtra("loadUrl");
        //设置标题
        naviTitle = (TextView)findViewById(R.id.title);
        naviTitle.setText(naviTitleSrt);
        //加入Activity堆栈
        SHBaseActivityManager.getInstance().addActivity(SHLoansThirdMainActivity.this);

        lonas_third_webview_x5 = (WebView)findViewById(R.id.lonas_third_webview_x5);
        web_view = (android.webkit.WebView) this.findViewById(R.id.lonas_third_webview);
        // API 21 and above take the platform WebView branch; the same SDK test in
        // handleBackKeyEvent must stay in step with this one so back navigation acts on the view
        // that was loaded.
        if(Build.VERSION.SDK_INT > 20){
            //SDK版本大于Android 4.4w
            web_view.setVisibility(View.VISIBLE);
            lonas_third_webview_x5.setVisibility(View.GONE);
            //支持js
            web_view.getSettings().setJavaScriptEnabled(true);

            // A private app directory reused both as the geolocation database path and as the app
            // cache path.
            final String dbPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            //启用数据库
            web_view.getSettings().setDatabaseEnabled(true);
            //启用地理定位
            web_view.getSettings().setGeolocationEnabled(true);
            //设置定位的数据库路径
            web_view.getSettings().setGeolocationDatabasePath(dbPath);
            //开启DOM storage API 功能
            web_view.getSettings().setDomStorageEnabled(true);
            web_view.getSettings().setAppCachePath(dbPath);
            web_view.getSettings().setUseWideViewPort(false);

            web_view.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                    Config.Log("loansThirdMainActivity","WebViewClient:: shouldOverrideUrlLoading:: url = "+url);
                    // Returning false lets the WebView load every link itself instead of passing
                    // it to another app.
                    return false;
                }

                @Override
                public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Config.Log("loansThirdMainActivity","WebViewClient::  onPageStarted:: url = "+url);
                }

                @Override
                public void onPageFinished(android.webkit.WebView view, String url) {
                    Config.Log("loansThirdMainActivity","WebViewClient::  onPageFinished:: url = "+url);
                    // Replaces the title from the Intent with the page's own title once loading
                    // ends; onReceivedTitle may set it earlier.
                    naviTitle.setText(view.getTitle());
                    super.onPageFinished(view, url);
                }

                /**
                 * ssl证书验证错误回调
                 * @param view
                 * @param handler
                 * @param error
                 */
                @Override
                public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
                    Config.Log("SHLoansThirdMainActivity","******error*****onReceivedSslError....");
                    // The default WebViewClient handling cancels the request, so pages with
                    // certificate errors are not shown.
                    super.onReceivedSslError(view, handler, error);
                }

                /**
                 * 检查资源请求
                 * @param view
                 * @param request
                 * @return
                 */
                @Override
                public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, WebResourceRequest request) {
                    Config.Log("SHLoansThirdMainActivity","*********shouldInterceptRequest*** request => "+ request);
                    // Only logs each request; the default implementation returns null, so the
                    // WebView fetches the resource normally.
                    return super.shouldInterceptRequest(view, request);
                }
            });

            //处理Js输入等
            initChromClient();
            web_view.loadUrl(str_url);
        }else {
            web_view.setVisibility(View.GONE);
            lonas_third_webview_x5.setVisibility(View.VISIBLE);
            Config.Log("SHLoansThirdMainActivity","********检测到sdk版本 <= 20 ,及 4.4w及以下版本");
            //加载第三方
            com.tencent.smtt.sdk.WebViewClient mWebViewClient = new com.tencent.smtt.sdk.WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                    // Keeps link navigation inside the smtt WebView, as in the platform branch.
                    return false;
                }
            };
            lonas_third_webview_x5.setWebViewClient(mWebViewClient);
            com.tencent.smtt.sdk.WebSettings mWebSettings = lonas_third_webview_x5.getSettings();
            mWebSettings.setJavaScriptEnabled(true);// 设置JS是否运行执行
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开窗口
            mWebSettings.setDomStorageEnabled(true);
            lonas_third_webview_x5.loadUrl(str_url);
        }

    }

    /**
     * 标题、定位、控制台及文件选择回调处理
     * 旧版本通过隐藏的openFileChooser方法选择文件，API >= 21 通过onShowFileChooser
     */
    private void initChromClient(){
        // Builds a fresh WebChromeClient for web_view; every file-chooser entry point only stores
        // the callback and opens the action sheet, and the actual value is delivered later from
        // onActivityResult.
        webChromeClient = null;
        webChromeClient = new WebChromeClient(){
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                Config.Log("loansThirdMainActivity","WebChromeClient:: onReceivedTitle:: title = "+title);
                naviTitle.setText(title);
            }

            @Override
            public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            /**
             * js 访问定位权限时询问用户是否允许定位
             * @param origin
             * @param callback
             */
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                Config.Log("ShLoansThirdMainActivity","××××× onGeolocationPermissionsShowPrompt 。。。。。");
                new android.app.AlertDialog.Builder(SHLoansThirdMainActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setCancelable(false)
                        .setPositiveButton("允许", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface d, int which) {
                                // The third argument false means the choice is not retained, so
                                // the dialog appears again on the page's next location request.
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface d, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                //控制台打印web内容
                Config.Log("**loansThirdMainActivity", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Config.Log("**loansThirdMainActivity",  "message( "+sourceID+":"+lineNumber+")");
                super.onConsoleMessage(message, lineNumber, sourceID);
            }

            //4.4w 及以下回调方法
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Overloads without @Override are found by the older WebView by signature; each
                // stores the single-Uri callback that onActivityResult and
                // finishGetPictureFromCrop complete.
                uploadMessage = uploadMsg;
                showPhotoPickActionSheet();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                Config.Log("SHLoansThirdMainActivity", "++++++++++++++11(android 3.0) <= API <= 15(Android 4.0.3) 回调此方法+++++++++++++++"+"openFileChooser....");
                showPhotoPickActionSheet();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Config.Log("SHLoansThirdMainActivity", "++++++++++++++16(Android 4.1.2) <= API <= 20(Android 4.4w.2)回调此方法+++++++++++++++"+"openFileChooser....");
                uploadMessage = uploadMsg;
                showPhotoPickActionSheet();
            }
            /**
             * API >= 21 回调此方法
             */
            @Override
            public boolean onShowFileChooser(
                    android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                Config.Log("SHLoansThirdMainActivity", "***********API >= 21(Android 5.0.1)**********"+"onShowFileChooser .....");
                // The Uri[] callback is stored for onActivityResult; returning true tells the
                // WebView the app will call it, including with null on cancel.
                uploadMessageAboveL = filePathCallback;
                showPhotoPickActionSheet();
                return true;
            }
        };
        web_view.setWebChromeClient(webChromeClient);
    }

    private WebChromeClient webChromeClient;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //调用相册和照相返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Config.Log("SHLoansThirdMainActivity", "****************onActivityResult 回调..." );
        super.onActivityResult(requestCode, resultCode, data);
        // Three flows arrive here: gallery (359), camera (360) and crop (the PHOTO_REQUEST_CUT
        // ordinal); any other case, such as a cancelled gallery or camera with RESULT_CANCELED,
        // falls to the last branch and releases the page's callback with null.
        if (requestCode == FILE_CHOOSER_RESULT_CODE && resultCode == android.app.Activity.RESULT_OK){
            if (null == uploadMessage && null == uploadMessageAboveL){
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array callback takes priority; the Uri computed just above is replaced on the
            // legacy path.
            if(uploadMessageAboveL != null){
                Config.Log("SHLoansThirdMainActivity", "****FILE_CHOOSER_RESULT_CODE*****onActivityResultAboveL(requestCode, resultCode, data);****** ");
                onActivityResultAboveL(requestCode, resultCode, data);
            }else if(uploadMessage != null){
                // A file: image Uri is rewritten to its media content Uri, then resolved back to a
                // file path through the DATA column so the page receives a file: Uri.
                result = geturi(data,this);
                Config.Log("SHLoansThirdMainActivity", "*****************************-------result = "+ result);
                if(result == null){
                    return;
                }
                String result_url = getRealPathFromUri(this,result);
                uploadMessage.onReceiveValue(Uri.fromFile(new File(result_url)));//得到文件的URI即可
            }
        }else if(requestCode == SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_CUT.ordinal()){
            if(resultCode == RESULT_CANCELED){
                //取消裁切
                Toast.makeText(getApplication(), "取消裁切", Toast.LENGTH_SHORT).show();
            }else {
                Config.Log("SHLoansThirdMainActivity","*****裁剪完成回调..");
                if (data != null) {
                    finishGetPictureFromCrop(data);
                }
            }
        }else if(requestCode == PHOTO_FILE_CHOOSER_RESULT_CODE && resultCode == android.app.Activity.RESULT_OK){
            //相机拍照回调
            File tempSCFile = new File(Environment.getExternalStorageDirectory(),((WoApplication)getApplication()).getPicNameLocalFetch());
            if(!tempSCFile.exists()){
                // When no file was written, the Uri handed to the page is an empty parse instead
                // of the FileProvider or file Uri.
                cameraUri = Uri.parse("");
            }
            // Registers the captured file in the media store so it shows up in the gallery.
            addImageGallery(new File(Environment.getExternalStorageDirectory(),((WoApplication)getApplication()).getPicNameLocalFetch()),context);
            Uri uri = cameraUri;
            if(uploadMessageAboveL != null){
                // The array callback receives a one-element array holding the camera Uri.
                Uri[] uris={uri};
                Config.Log("SHLoansThirdMainActivity", "****PHOTO_FILE_CHOOSER_RESULT_CODE*****uploadMessageAboveL.onReceiveValue(uris);****** ");
                uploadMessageAboveL.onReceiveValue(uris);
            }else if(uploadMessage != null){
                Config.Log("SHLoansThirdMainActivity", "***PHOTO_FILE_CHOOSER_RESULT_CODE******uploadMessage.onReceiveValue(uri);****** ");
                uploadMessage.onReceiveValue(uri);
            }
        }else {
            //异常处理 取消上传等
            dialogCanceledCallback();
        }
    }

    /**
     * Looks up the DATA column for the given content Uri and returns the first row's value; the
     * finally block closes the cursor whether or not the lookup throws.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * 相机或相册取消、未开启权限等处理
     */
    public void dialogCanceledCallback(){
        // Both callbacks are checked because only one of them is set by the file-chooser path that
        // started the flow.
        if(null != uploadMessage) uploadMessage.onReceiveValue(null);
        if(null != uploadMessageAboveL) uploadMessageAboveL.onReceiveValue(null);
    }

    /**
     * Output size of the crop in pixels, 300 wide by 180 high, passed as outputX and outputY.
     */
    final private static int FETCH_REQUEST_W = 300; //裁切宽
    final private static int FETCH_REQUEST_H= 180;//裁切高

    /**
     * 跳转到裁切页面
     * @param tempUri
     */
    public  void gotoCutPicture(Uri tempUri){
        // Builds a crop request for the given image; "return-data" true asks the crop activity to
        // return the bitmap in the result Intent, which finishGetPictureFromCrop reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(tempUri,"image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", FETCH_REQUEST_W);
        intent.putExtra("outputY", FETCH_REQUEST_H);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_CUT.ordinal());
    }

    /**
     *  裁切完成后,保存并回传裁切后的图片
     * @param data
     */
    private void finishGetPictureFromCrop(Intent data)  {
        // The cropped bitmap is converted to bytes and saved under the current photo name; the
        // callback given to savePortraits shows a dialog asking the user to check storage
        // permission.
        Bitmap bitmap = data.getParcelableExtra("data");
        byte[] faceImageBytes = ImageTools.bitmapToBytes(bitmap);
        if(bitmap == null){
            Config.Log("SHLoansThirdMainActivity","************bitmap null");
        }
        ((WoApplication)getApplication()).getShareFileOperator().savePortraits(faceImageBytes, ((WoApplication)getApplication()).getPicNameLocalFetch(), new ClubarFileOperator.ClubarFileOperatorCallBack() {
            @Override
            public void operatorCallback() {
                final PermissionDialog dialog = new PermissionDialog(SHLoansThirdMainActivity.this);
                dialog.setTitle("权限设置");
                dialog.setMessage("请确保您的读取储存卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
                dialog.setRightBtn("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // The page's single-Uri callback receives the file Uri of the saved name on external
        // storage, so this path serves only the legacy callback.
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),((WoApplication)getApplication()).getPicNameLocalFetch()));
        Config.Log("SHLoansThirdMainActivity", "****uploadMessage.onReceiveValue("+uri+");****** ");
        uploadMessage.onReceiveValue(uri);

    }

    /**
     * Android 5.0 以上版本的onActivityResult（）的接受结果
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Builds the Uri[] for the array callback: a multi-selection fills one entry per ClipData
        // item, but a non-null data string then replaces it with a single Uri; for example three
        // clip items and no data string give three entries, while a plain single pick gives one.
        if (uploadMessageAboveL == null)
            return;

        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == RESULT_OK && data != null){
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null){
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++)  {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null){
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Called with null when the result is not OK or has no data, which tells the page no file
        // was chosen.
        uploadMessageAboveL.onReceiveValue(results);
    }
    // 获取重定向的地址
    private String getRedirectUrl(String myurl) {
        // Opens the URL without following redirects, with a 5000 ms connect timeout, and returns
        // the Location header; the result is null when there is no such header or an IOException
        // is thrown.
        HttpURLConnection conn = null;
        String realurl = null;
        try {
            URL url = new URL(myurl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(5000);
            Config.Log("loansThirdMainActivity","getRedirectUrl:: conn = "+conn);
            Config.Log("loansThirdMainActivity","getRedirectUrl:: conn.getHeaderField = "+conn.getHeaderField("Location"));
            // getHeaderField makes the connection and reads the response headers before returning.
            realurl = conn.getHeaderField("Location");
            conn.disconnect();
            return realurl;
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return realurl;
    }




    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled and true is returned, so one press triggers
        // handleBackKeyEvent once and the default finish does not run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBackKeyEvent();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void handleBackKeyEvent() {
        if(Build.VERSION.SDK_INT > 20) {
            if (web_view.canGoBack()) {
                // Going back with LOAD_CACHE_ELSE_NETWORK serves the previous page from cache when
                // present; the mode stays set on the settings for later loads.
                web_view.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
                web_view.goBack();
            }else {
                // With no web history left, all activities registered with the manager close,
                // which includes this one since onCreate added it.
                SHBaseActivityManager.getInstance().finishAllActivity();
            }
        }else {
            if (lonas_third_webview_x5.canGoBack()) {
                lonas_third_webview_x5.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                lonas_third_webview_x5.goBack();
            } else {
                SHBaseActivityManager.getInstance().finishAllActivity();
            }
        }
    }

    private void showPhotoPickActionSheet() {
        // Camera leads to openCapture, gallery to openPick, and cancel to dialogCanceledCallback,
        // so every choice ends with the stored upload callback being completed somewhere.
        actionSheet = new ActionSheet.DialogBuilder(this)
                .addSheet("相机", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheet.dismiss();
                        //拍照选择
                        openCapture();
                    }
                })
                .addSheet("相册", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheet.dismiss();
                        //照片选择
                        openPick();
                    }
                })
                .addCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheet.dismiss();
                        //取消
                        dialogCanceledCallback();
                    }
                }).create();
    }

    /**
     * Sets a new photo name, then opens any image picker; its result comes back under
     * FILE_CHOOSER_RESULT_CODE.
     */
    public void openPick() {
        //随机拼凑图片文件名
        ((WoApplication)getApplication()).setPicNameLocalFetch(getPhotoFileName());
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Holds the capture Uri between openCapture and the camera result in onActivityResult.
     */
    private Uri cameraUri;
    /**
     * Starts the camera writing to a fresh external-storage file whose name is stored on the
     * application object for onActivityResult to find again.
     */
    public void openCapture() {
        //随机拼凑图片文件名
        ((WoApplication)getApplication()).setPicNameLocalFetch(getPhotoFileName());
        // The camera path needs mounted external storage; otherwise only a permission dialog is
        // shown.
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // 调用系统相机
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 自定义保存拍照照片路径
            File cameraFile = new File(
                    Environment.getExternalStorageDirectory(), ((WoApplication)getApplication()).getPicNameLocalFetch());
            //如果不存在路径，则创立一个
            if(!cameraFile.exists()){
                // A missing file gets its parent directories created; an existing file with the
                // same name is deleted so the camera writes a new one.
                cameraFile.getParentFile().mkdirs();
            }else if(cameraFile.exists()){
                cameraFile.delete();
            }
            // Below API 24 a file: Uri is passed; from 24 on a FileProvider content Uri is used
            // with a read grant.
            if(Build.VERSION.SDK_INT < 24) {
                cameraUri = Uri.fromFile(cameraFile);
            }else {
                //自SDK API >= 24(Android 7.0)以后，不能直接传递真实物理URI(如：file:///)了
                cameraUri = FileProvider.getUriForFile(this, "com.mblmobileproject.devuser.maibaole.mblpostproject.fileprovider", cameraFile);
                intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // EXTRA_OUTPUT makes the camera save the full image to cameraUri instead of returning
            // a thumbnail.
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intentFromCapture, PHOTO_FILE_CHOOSER_RESULT_CODE);
        } else {
            final PermissionDialog dialog = new PermissionDialog(SHLoansThirdMainActivity.this);
            dialog.setTitle("权限设置");
            dialog.setMessage("请确保您的读取存储卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
            dialog.setRightBtn("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Names take the form "loan" + a random number + the current millisecond time + ".png".
     */
    private String getPhotoFileName() {
        String ks = "" + getRandomNum()+Calendar.getInstance().getTimeInMillis();
        String fileName = "loan" + ks + ".png";
        Config.Log("SHLoansThirdMainActivity","******* fileName = "+fileName);
        return fileName;
    }
    //产生随机数
    private String getRandomNum(){
        // nextInt gives 0 to 99999; taking it mod 90001 and adding 10000 gives 10000 to 100000,
        // for example 0 gives 10000, 90000 gives 100000 and 99999 gives 9998 + 10000 = 19998, so
        // values 10000 to 19998 occur twice as often.
        Random random = new Random();
        int nextInt = random.nextInt(100000);
        //结果范围为 10000 ~ 100000
        nextInt = nextInt % 90001 + 10000;
        String nextIntStr = "" + nextInt;
        return nextIntStr;
    }

    /**
     * 通知相册更新
     * */
    public static void addImageGallery(File file, Context context) {
        // Inserts a media store row pointing at the file's absolute path with MIME type
        // image/jpeg; the returned Uri is not used.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 将file类型的图片uri转换为媒体库中的content uri
     * @param data
     * @return
     */
    public static Uri geturi(android.content.Intent data,Context mContext) {
        // Only file: Uris whose Intent type contains "image/" are rewritten; any other Uri,
        // including one from an Intent with a null type, is returned unchanged.
        Uri uri = data.getData();
        String type = data.getType();
        if(uri != null && type != null){
            Config.Log("SHLoansThirdMainActivity", "*********uri.getSchema() = " + uri.getScheme());
            if (uri.getScheme().equals("file") && type.contains("image/")) {
                String path = uri.getEncodedPath();
                if (path != null) {
                    // The encoded path is decoded so it matches the DATA column, which holds plain
                    // paths.
                    path = Uri.decode(path);
                    ContentResolver cr = mContext.getContentResolver();
                    StringBuffer buff = new StringBuffer();
                    buff.append("(")
                            .append(MediaStore.Images.ImageColumns.DATA)
                            .append("=")
                            .append("?")
                            .append(")");
                    Cursor cur = cr.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.ImageColumns._ID},
                            buff.toString(), new String[]{path}, null);
                    int index = 0;
                    // When several rows match, the last _ID wins; an _ID of 0 is treated as no
                    // match.
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    }
                    cur.close();
                    if (index != 0) {
                        Uri uri_temp = Uri
                                .parse("content://media/external/images/media/"
                                        + index);
                        if (uri_temp != null) {
                            uri = uri_temp;
                        }
                    }
                }
            }
        }
        return uri;
    }
}
