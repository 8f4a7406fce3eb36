/*
 * Routes a WebView's camera-permission and file-chooser requests, splitting them by whether
 * WBH5FaceVerifySDK's isTencentH5FaceVerify check recognises them as face verification. Recognised
 * requests are stored in fields, and the activity is asked for permissions. Other choosers are
 * handed to the activity's mUploadMsgs and its picture dialog. enterTrtcFaceVerify and
 * enterOldModeFaceVerify act only on the stored fields, so they need the matching request to have
 * been captured first.
 */
package com.quasarel.simple.mantransaction.mainpage.activity;

import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quasarel.simple.utils.WBH5FaceVerifySDK;

public class H5FaceWebChromeClient extends WebChromeClient {
    private final static String TAG = "H5FaceWebChromeClient";
    /**
     * Receives permission prompts and picker dialogs. It is null-checked on the face-verify paths
     * but used directly on the other chooser paths.
     */
    private SimplyWebActivity activity;
    /**
     * Set by openFileChooser, together with acceptType, and read by enterOldModeFaceVerify(true).
     */
    private ValueCallback<Uri> uploadMsg;
    private String acceptType;

    /**
     * Set by onShowFileChooser and read by enterOldModeFaceVerify(false). webView is also used by
     * enterTrtcFaceVerify to go back.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private WebChromeClient.FileChooserParams fileChooserParams;
    private WebView webView;

    public H5FaceWebChromeClient(SimplyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Every confirm dialog is accepted at once without any UI. Returning true tells the
        // WebView that the client handled it.
        result.confirm();
        return true;
    }

    /**
     * Holds the request between onPermissionRequest and enterTrtcFaceVerify. A newer request
     * overwrites an older one.
     */
    private PermissionRequest request;

    public void onPermissionRequest(PermissionRequest request) {
        // The origin is null-checked before toString. Requests that fail the check get the
        // superclass behaviour.
        if(request != null && request.getOrigin() != null && WBH5FaceVerifySDK.getInstance().isTencentH5FaceVerify(request.getOrigin().toString())){
            Log.d(TAG, "onPermissionRequest 发起腾讯h5刷脸的相机授权");
            this.request = request;
            if(this.activity != null){
                this.activity.requestCameraPermission();
            }
        } else {
            super.onPermissionRequest(request);
        }
    }

    /**
     * 腾讯H5刷脸授权前的权限获取调用,进入核心
     */
    public void enterTrtcFaceVerify() {
        Log.d(TAG, "enterTrtcFaceVerify");
        // Strictly greater than LOLLIPOP means API 22 or higher, so on API 21 this method does
        // nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (this.request != null && this.request.getOrigin() != null) {
                Log.d(TAG, "enterTrtcFaceVerify getOrigin()!=null");
                if (WBH5FaceVerifySDK.getInstance().isTencentH5FaceVerify(this.request.getOrigin().toString())) {
                    // Grants every resource the page asked for, not a chosen subset.
                    this.request.grant(this.request.getResources());
                    this.request.getOrigin();
                }
            } else if (this.request == null) {//没有收到权限请求时返回上一页
                Log.d(TAG, "enterTrtcFaceVerify request==null");
                // canGoBack guards goBack when there is no history to return to.
                if (this.webView != null && this.webView.canGoBack()) {
                    this.webView.goBack();
                }
            }
        }
    }


    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        Log.d(TAG, "openFileChooser-------");
        if (WBH5FaceVerifySDK.getInstance().isTencentH5FaceVerify(null, null, acceptType)) {
            this.uploadMsg = uploadMsg;
            this.acceptType = acceptType;
            if (this.activity != null) {
                this.activity.requestCameraAndSomePermissions(true);
            }
        } else {
            // Any earlier pending callback is completed with null before it is replaced.
            if (this.activity.mUploadMsgs != null) {
                this.activity.mUploadMsgs.onReceiveValue(null);
            }
            // Adapts the single-Uri callback to the Uri[] shape mUploadMsgs expects. For example,
            // [a, b] delivers a, while null or an empty array delivers null.
            final ValueCallback<Uri> legacyMsg = uploadMsg;
            this.activity.mUploadMsgs = new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    legacyMsg.onReceiveValue(value != null && value.length > 0 ? value[0] : null);
                }
            };
            this.activity.showSelectPictrueDialog(1, fileChooserParams);
        }
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Log.d(TAG, "onShowFileChooser-------");
        if (WBH5FaceVerifySDK.getInstance().isTencentH5FaceVerify(webView, fileChooserParams, null)) {
            this.webView = webView;
            this.filePathCallback = filePathCallback;
            this.fileChooserParams = fileChooserParams;
            if (this.activity != null) {
                this.activity.requestCameraAndSomePermissions(false);
            }
        } else {
            if (this.activity.mUploadMsgs != null) {
                this.activity.mUploadMsgs.onReceiveValue(null);
            }
            this.activity.mUploadMsgs = filePathCallback;
            this.activity.showSelectPictrueDialog(1, fileChooserParams);
        }

        // Returns true on both branches, telling the WebView that filePathCallback will be
        // answered later.
        return true;
    }

    /**
     * Returns true only when the SDK recording call reports success. isOldMode picks the legacy
     * fields from openFileChooser or the array fields from onShowFileChooser.
     */
    public boolean enterOldModeFaceVerify(boolean isOldMode) {
        Log.d(TAG, "enterOldFaceVerify");
        if (isOldMode) {
            if (WBH5FaceVerifySDK.getInstance()
                    .recordVideoForApiBelow21(uploadMsg, acceptType, activity)) {
                return true;
            }
        } else {
            if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, activity, fileChooserParams)) {
                return true;
            }
        }

        return false;
    }
}
