/*
 * Lets an Activity pick a photo from the gallery or take one with the camera, crop it to 3:4 at
 * 300 by 400, and upload it as an encoded string, then passes the returned image URL to
 * UploadSuccessLis. The host Activity must forward its onRequestPermissionsResult and
 * onActivityResult calls here, because the camera permission, the pick, the capture and the crop
 * each come back through them. A picture name is stored on the WoApplication through
 * setPicNameLocalFetch when a source is chosen, and it is read again for cropping, saving and
 * uploading. outputImageFile and mCutUri carry file locations from one activity result to the
 * next.
 */
package com.quasarel.simple.mantransaction.newloans.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.membership.request.UploadimageossRequest;
import com.quasarel.simple.mantransaction.membership.response.UploadimageossResponse;
import com.quasarel.simple.mantransaction.membership.utils.ClubarFileOperator;
import com.quasarel.simple.mantransaction.membership.utils.ImageTools;
import com.quasarel.simple.utils.PhotoCommonUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PermissionDialog;
import com.quasarel.simple.view.PublicDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.Random;

/**
 * 图片上传 负责相册、拍照上传
 */
public class UploadImagePresenter {

    /**
     * Permission request code. It equals the ordinal of PHOTO_REQUEST_GALLERY (1) without
     * clashing, because permission results and activity results arrive through separate callbacks.
     */
    private final int REQ_PERMISSION_CAMERA_STORAGE = 1;

    /**
     * The ordinals serve as activity request codes: 0 for capture, 1 for gallery and 2 for crop.
     * Reordering the constants changes the codes that onActivityResult matches.
     */
    public enum LOCAL_PHOTO_REQUEST {PHOTO_REQUEST_TAKEPHOTO, PHOTO_REQUEST_GALLERY, PHOTO_REQUEST_CUT}

    private final Activity act;

    /**
     * 照片输出 到指定文件
     * {@link LOCAL_PHOTO_REQUEST#PHOTO_REQUEST_TAKEPHOTO},{@link LOCAL_PHOTO_REQUEST#PHOTO_REQUEST_GALLERY}
     */
    private File outputImageFile;
    /**
     * Uri 用于裁剪的Uri
     */
    private Uri mCutUri;
    /**
     * The current loading dialog; showLoading replaces it and loadingDismiss closes it.
     */
    private LoadingDialog loading;
    /**
     * Receives the image URL after a successful upload; when it is null a success produces no
     * callback.
     */
    private UploadSuccessLis mlis;

    /**
     * Called with the server's image URL when the upload reply has ret "0".
     */
    public interface UploadSuccessLis{
        void onUploadSuccess(String imgUrl);
    }


    public UploadImagePresenter(Activity act, UploadSuccessLis mlis) {
        this.act = act;
        this.mlis = mlis;
    }

    /**
     * Shows a two-button chooser. The right button opens the gallery with no permission check. The
     * left button opens the camera, and on Android 6.0 and later it first asks for camera and
     * storage permission if either one is missing.
     */
    public void showFetchPicActionSheet() {
        final PublicDialog dialog = new PublicDialog(act);
        dialog.setMessage("请选择:");
        // 显示分割线
        dialog.VisibileLine();
        // 显示横向按钮布局中间分割线
        dialog.VisibileLine_center();
        dialog.setRightBtn("相册",
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        getPhotosFromLibrary(WoApplication.getWoApplication());
                    }
                });
        dialog.setLeftBtn("照相机", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 这里做兼容处理
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (act.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                            act.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The camera is not opened here; onRequestPermissionsResult opens it once
                        // the Activity forwards the grant.
                        act.requestPermissions(
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQ_PERMISSION_CAMERA_STORAGE);
                    } else {
                        getPhotosFromCarmera((WoApplication) act.getApplication());
                    }
                } else {
                    getPhotosFromCarmera((WoApplication) act.getApplication());
                }
            }
        });
        dialog.show();
    }

    /**
     * Only grantResults[0] decides whether the camera opens, and that entry is the camera
     * permission because CAMERA comes first in the requested array. An empty result array counts
     * as a refusal, and other request codes are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == REQ_PERMISSION_CAMERA_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPhotosFromCarmera((WoApplication) act.getApplication());
            } else {
                Tools.toast(act, "获取摄像头权限失败");
            }
        }
    }

    /**
     * 从相册选择照片
     */
    public void getPhotosFromLibrary(WoApplication application) {
        // Stores a fresh picture name on the application before launching, because the crop output
        // and the upload later read that same name back.
        application.setPicNameLocalFetch(getPhotoFileName());
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setType("image/jpeg");
        // The pick result comes back to onActivityResult with request code 1.
        act.startActivityForResult(i, LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_GALLERY.ordinal());
    }


    public void getPhotosFromCarmera(WoApplication application) {
        // A new name is generated for each capture, so each photo gets its own file.
        application.setPicNameLocalFetch(getPhotoFileName());

        // Without mounted external storage the camera is never launched and only the permission
        // dialog appears.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // 将拍摄的照片保存到指定的文件中
                outputImageFile = new File(Environment.getExternalStorageDirectory(), application.getPicNameLocalFetch());
                // Below API 24 a plain file Uri is passed; from API 24 on, a FileProvider content
                // Uri is passed together with a read grant.
                if (Build.VERSION.SDK_INT < 24) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImageFile));
                } else { //如果在Android7.0以上,使用FileProvider获取Uri
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(act, "com.mblmobileproject.sampledev.maibaole.mblpostproject.fileprovider", outputImageFile));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                act.startActivityForResult(intent,
                        LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_TAKEPHOTO.ordinal());
            } catch (Exception e) {
                // Any exception thrown while building the Uri or starting the camera ends here,
                // with the storage-permission dialog shown and the stack trace logged.
                final PermissionDialog dialog = new PermissionDialog(act);
                dialog.setTitle("权限设置");
                dialog.setMessage("请确保您的读取存储卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
                dialog.setRightBtn("确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                e.printStackTrace();
            }
        } else {
            final PermissionDialog dialog = new PermissionDialog(act);
            dialog.setTitle("权限设置");
            dialog.setMessage("请确保您的读取存储卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
            dialog.setRightBtn("确定", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

    }

    /**
     * Builds names of the form "p", then five or six random digits, then the current time in
     * milliseconds, then ".jpg"; for example "p14999" followed by the millis and ".jpg".
     */
    private String getPhotoFileName() {
        String date = Calendar.getInstance().getTimeInMillis() + "";
        return "p" + getRandomNum() + date + ".jpg";
    }

    // 产生随机数
    private String getRandomNum() {
        int randNo = new Random().nextInt(100000);
        // 产生10000-100000的数
        int middle = randNo % 90001 + 10000;
        return middle + "";
    }

    /**
     * Compresses the file at path and uploads it. An empty path falls back to the portraits
     * directory plus the stored picture name, which is where finishGetPictureFromCrop saves the
     * cropped bitmap.
     */
    private void requestUploadImageOss(Bitmap image, String path) {
        if (TextUtils.isEmpty(path)) {
            path = ((WoApplication) act.getApplication()).getShareFileOperator().getPortraitsPath() +
                    ((WoApplication) act.getApplication()).getPicNameLocalFetch();
        }

        // If compression throws or returns null, the failure toast is shown and no request is sent.
        Bitmap bitmap = null;
        try {
            bitmap = PhotoCommonUtil.compressImage(act, path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(act, "上传失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String imgSrc = "";
        if (bitmap != null) {
            // Tools.bitmaptoString turns the compressed bitmap into a string, which is sent as the
            // image source along with the stored picture name.
            imgSrc = Tools.bitmaptoString(bitmap);
        }

        // The loading dialog appears only after a bitmap exists, so the early return above never
        // leaves it open.
        showLoading();
        UploadimageossRequest request = new UploadimageossRequest(act);
        request.setImgname(((WoApplication) act.getApplication()).getPicNameLocalFetch());
        request.setImgsrc(imgSrc);
        RequestManager.getInstance().doRequest(act, request, new ResponseListener<UploadimageossResponse>() {
            @Override
            public void onResponse(UploadimageossResponse response) {
                // The dialog closes first on every reply. A ret of "0" passes imgurl to the
                // listener, any other ret shows an upload-failure toast, and a null response shows
                // the network-error string.
                loadingDismiss();
                String imgUrl = "";
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        imgUrl = response.getImgurl();
                        if (mlis != null) {
                            mlis.onUploadSuccess(imgUrl);
                        }
                    } else {
                        Toast.makeText(act, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(act, R.string.neterror, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Dismisses any existing dialog before creating a new one, so only one dialog is tracked; the
     * user can cancel the new one.
     */
    public void showLoading() {
        if (loading != null) {
            loading.dismiss();
        }
        loading = new LoadingDialog(act);
        loading.setCancelable(true);
        loading.show();
    }

    public void loadingDismiss() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Routes each result by request code. Capture results are handled even when data is null,
     * because the photo is read from outputImageFile. Gallery and crop results with null data are
     * dropped with no message.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_TAKEPHOTO.ordinal()) {
            if (resultCode == Activity.RESULT_CANCELED) { // 取消拍照
                Toast.makeText(act, "取消拍照", Toast.LENGTH_SHORT).show();
            } else {
                finishGetPhotoFromCarmar(data);
            }
        } else if (requestCode == LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_GALLERY.ordinal()) {
            if (resultCode == Activity.RESULT_CANCELED) {// 取消选择图库照片
                Toast.makeText(act, "取消图库选择照片成功", Toast.LENGTH_SHORT).show();
            } else if (data != null) {
                finishGetPhotoFromLibrary(data);
            }
        } else if (requestCode == LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_CUT.ordinal()) {
            if (resultCode == Activity.RESULT_CANCELED) {// 取消裁切
                Toast.makeText(act, "取消裁切图片", Toast.LENGTH_SHORT).show();
            } else if (data != null) {
                finishGetPictureFromCrop(data);
            }
        }
    }

    public void finishGetPhotoFromLibrary(Intent data) {
        Uri originalUri = data.getData();// 获得图片的uri
        // A pick that returns no Uri stops here, and nothing is cropped.
        if (originalUri == null) {
            return;
        }
        gotoCutPicture(originalUri, false);
    }

    /**
     * 从相机中获取图片
     */
    public void finishGetPhotoFromCarmar(Intent data) {
        // Stops without cropping if this presenter has no capture file recorded.
        if(act.getApplication() == null || outputImageFile == null){
            return;
        }
        Uri camarUri = null;
        // Rebuilds the Uri the same way it was built when the camera was launched.
        if (Build.VERSION.SDK_INT < 24) {
            camarUri = Uri.fromFile(outputImageFile);
        } else {
            camarUri = FileProvider.getUriForFile(act, "com.mblmobileproject.sampledev.maibaole.mblpostproject.fileprovider", outputImageFile);
        }
        gotoCutPicture(camarUri, true);
    }

    /**
     * Starts the system crop activity on the given image, with the crop written to mCutUri. For a
     * capture, mCutUri is the captured file itself, so the crop overwrites the photo. For a
     * gallery pick, it is a file in the external storage root named with the stored picture name.
     */
    public void gotoCutPicture(Uri originalUri, boolean isTakePhotoPattern) {

// 剪裁图片的动作
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 设置图片的类型
        intent.setDataAndType(originalUri, "image/*");
        // The read and write grants let the crop activity open the source and write its output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 设置裁剪
        intent.putExtra("crop", "true");

        if (isTakePhotoPattern) {

            mCutUri = Uri.fromFile(outputImageFile);
        } else {

            mCutUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                    WoApplication.instance.getPicNameLocalFetch()));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCutUri);

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 3);
        // aspectX 3 and aspectY 4 make the crop frame 3:4, matching the 300 by 400 output size
        // below.
        intent.putExtra("aspectY", 4);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 400);
        // Also asks for the cropped bitmap in the "data" extra. finishGetPictureFromCrop uses that
        // bitmap when it arrives and otherwise falls back to the file at mCutUri.
        intent.putExtra("return-data", true);
        act.startActivityForResult(intent, LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_CUT.ordinal());
    }


    /**
     * 修改图片成功
     */
    private void finishGetPictureFromCrop(Intent data) {
        // Reads the bitmap that the crop activity put in the "data" extra, if it supplied one.
        Bitmap bitmap = data.getParcelableExtra("data");
        if (bitmap != null) { // 有的部分手机没办法返回bitmap
            // Saves the returned bitmap as bytes under the picture name in the portraits
            // directory; the operator's callback shows the storage-permission dialog.
            byte[] bytes = ImageTools.bitmapToBytes(bitmap);
            ((WoApplication) act.getApplication()).getShareFileOperator().savePortraits(bytes, ((WoApplication) act.getApplication()).getPicNameLocalFetch(), new ClubarFileOperator.ClubarFileOperatorCallBack() {
                @Override
                public void operatorCallback() {
                    final PermissionDialog dialog = new PermissionDialog(act);
                    dialog.setTitle("权限设置");
                    dialog.setMessage("请确保您的读取储存卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
                    dialog.setRightBtn("确定", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            });


            // A null path makes the upload read from the portraits directory plus the picture
            // name, which is the name just passed to savePortraits.
            requestUploadImageOss(bitmap, null);
        } else {
            // With no bitmap returned, the upload reads the file the crop wrote at mCutUri.
            // getPath yields its filesystem path because gotoCutPicture always sets mCutUri from
            // Uri.fromFile.
            requestUploadImageOss(null, mCutUri.getPath());
        }
    }
}
