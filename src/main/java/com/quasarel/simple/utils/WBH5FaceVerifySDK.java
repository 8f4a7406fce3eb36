package com.quasarel.simple.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * H5 刷脸：识别刷脸页面的相机/录像请求，并用系统相机录制自拍视频交给页面
 */
public class WBH5FaceVerifySDK {
    public static final int VIDEO_REQUEST = 0x11;

    private static final WBH5FaceVerifySDK INSTANCE = new WBH5FaceVerifySDK();

    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    public static WBH5FaceVerifySDK getInstance() {
        return INSTANCE;
    }

    /**
     * 相机授权请求是否来自刷脸页面（腾讯云刷脸的页面域名）
     */
    public boolean isTencentH5FaceVerify(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return false;
        }
        String host = Uri.parse(origin).getHost();
        return host != null && host.endsWith(".qcloud.com");
    }

    /**
     * 文件选择请求是否为刷脸录像：要求用相机录制视频
     */
    public boolean isTencentH5FaceVerify(WebView webView, WebChromeClient.FileChooserParams fileChooserParams, String acceptType) {
        String type = acceptType;
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null
                && fileChooserParams.getAcceptTypes().length > 0) {
            type = fileChooserParams.getAcceptTypes()[0];
        }
        return type != null && type.startsWith("video");
    }

    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        if (!recordVideo(activity)) {
            return false;
        }
        mUploadMessage = uploadMsg;
        return true;
    }

    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        if (!recordVideo(activity)) {
            return false;
        }
        mUploadCallbackAboveL = filePathCallback;
        return true;
    }

    private boolean recordVideo(Activity activity) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);// 前置摄像头
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, VIDEO_REQUEST);
        return true;
    }

    /**
     * 在页面的 onActivityResult 中调用：录像结果交给等待它的页面，返回是否已处理
     */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        return true;
    }
}
