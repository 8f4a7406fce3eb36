/*
 * Lets the user choose a membership card's logo image and one of six cover colours, and hands both
 * back to the calling screen as the "stylelogo" and "covertype" result extras. The logo is fetched
 * through a chain of activity results. A chooser dialog starts the camera or the gallery, the
 * returned image goes to a system crop screen, and the cropped image is saved, compressed, encoded
 * to a string and uploaded. A successful upload replaces imgurl with the server's URL and, through
 * mHandler, reloads the logo from that URL. The current file name is kept on the WoApplication
 * object, so the capture, crop-save and upload steps all work on the name set when the fetch
 * began.
 */
package com.quasarel.simple.mantransaction.ms2.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.membership.presenter.SHMSCreatePresentor;
import com.quasarel.simple.mantransaction.membership.request.UploadimageossRequest;
import com.quasarel.simple.mantransaction.membership.response.UploadimageossResponse;
import com.quasarel.simple.mantransaction.membership.utils.ClubarFileOperator;
import com.quasarel.simple.mantransaction.membership.utils.ImageTools;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.PhotoCommonUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.PermissionDialog;
import com.quasarel.simple.view.PublicDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Date;
import java.util.Calendar;
import java.util.Random;

/**
 * 会员卡样式
 */
public class IFLCardStyle extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag passed to Config.Log in the camera and file-name steps.
     */
    public static final String tag = "IFLCardStyle";

    private TextView naviTitle;
    private ImageView naviBack;

    /**
     * cardstyle_covertype_iv is the preview whose background shows the current cover colour; the
     * six numbered views are swatches, and each one sets both that background and covertype.
     */
    private ImageView cardstyle_logo_iv, cardstyle_covertype_iv, cardstyle_covertype_iv_1, cardstyle_covertype_iv_2, cardstyle_covertype_iv_3,
            cardstyle_covertype_iv_4, cardstyle_covertype_iv_5, cardstyle_covertype_iv_6;

    /**
     * Logo URL, seeded from the "stylelogo" extra and replaced only by the URL returned from a
     * successful upload. Backing out after a failed upload therefore returns the earlier value; an
     * empty value means no logo is loaded.
     */
    private String imgurl = "";
    /**
     * Cover colour code, "1" to "6", defaulting to "3" when the caller passes none. An unknown
     * incoming code is kept and returned unchanged, even though no colour is drawn for it.
     */
    private String covertype = "3";

    // Held here so the image loader's weak reference to the logo target stays valid until the load ends.
    private Target logoTarget;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms2_setting_cardstyle);
        Intent intent = getIntent();
        String stylelogo = intent.getStringExtra("stylelogo");
        // A null or empty extra leaves the field default in place, e.g. a missing "covertype"
        // extra keeps "3".
        String covertype = intent.getStringExtra("covertype");

        if (stylelogo != null && !stylelogo.equals("")) {
            this.imgurl = stylelogo;
        }

        if (covertype != null && !covertype.equals("")) {
            this.covertype = covertype;
        }

        // initView reads imgurl and covertype, so the extras must be copied into the fields before
        // this call.
        initView();
        // Registering with the manager is what lets finishActivity(getClass()) close this screen
        // later.
        SHBaseActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key builds the same result as the back button. It returns true so that the
        // default back handling, which would close the screen without setResult, does not also
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            intent.putExtra("stylelogo", imgurl);
            intent.putExtra("covertype", covertype);

            // 设置结果码
            setResult(Activity.RESULT_OK, intent);
            // Closing goes through the activity manager rather than finish(), matching the
            // registration made in onCreate.
            SHBaseActivityManager.getInstance().finishActivity(getClass());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are the ordinals of the LOCAL_PHOTO_REQUEST enum, so each branch matches
        // the code used when the corresponding screen was started.
        if (requestCode == SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_TAKEPHOTO.ordinal()) {
            // A cancelled capture is treated as a possibly denied camera permission: only a dialog
            // is shown and nothing is cropped.
            if (resultCode == Activity.RESULT_CANCELED) {
                final PermissionDialog dialog = new PermissionDialog(this);
                dialog.setTitle("权限设置");
                dialog.setMessage("请确保您的拍照权限是允许状态，您可以通过设置 -> 权限管理去设置");
                dialog.setRightBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                // The photo is read from outputImageFile, not from data, because the camera wrote
                // to the EXTRA_OUTPUT location.
                finishGetPhotoFromCarmar(data);
            }
        } else if (requestCode == SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_GALLERY.ordinal()) {
            // 从图库选中图片
            if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(this, "取消图库选择照片成功", Toast.LENGTH_SHORT).show();
            } else {
                // 获取点击的图片的URI
                if (data != null){
                    finishGetPhotoFromLibrary(data);
                }
            }
        } else if (requestCode == SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_CUT.ordinal()) {
            if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getApplication(), "取消裁切图片", Toast.LENGTH_SHORT).show();
            } else {
                // Without crop data there is no preview change and no upload.
                if (data != null){
                    finishGetPictureFromCrop(data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The back button returns the same RESULT_OK extras as the back key in onKeyDown.
        if (v.getId() == R.id.btn_back) {

            Intent intent = new Intent();
            intent.putExtra("stylelogo", imgurl);
            intent.putExtra("covertype", covertype);

            // 设置结果码
            setResult(Activity.RESULT_OK, intent);
            SHBaseActivityManager.getInstance().finishActivity(getClass());
        }
    }

    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread that
     * creates the activity. The upload callback posts here, so the view work in uploadSuccess and
     * uploadFailed runs on that thread. what 0 means success; what 1 means failure, with the toast
     * text under "msg".
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    uploadSuccess();
                    break;
                case 1:
                    uploadFailed(msg.getData().getString("msg"));
                    break;
                // Any other message code is ignored.
                default:
                    break;
            }
        };
    };

    /**
     * Reloads the logo from the URL the server returned; the image view already shows the local
     * crop, so this swaps in the hosted copy. The failure callback is empty, so a failed load
     * leaves the local bitmap showing.
     */
    private void uploadSuccess() {
        if ((imgurl != null) && (!imgurl.equals(""))){
            Picasso.with(WoApplication.getContext()).load(imgurl).into(logoTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    cardstyle_logo_iv.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });


        }
    }

    /**
     * Uses the application context, so the toast does not hold a reference to this activity.
     */
    private void uploadFailed(String text) {
        Toast.makeText(WoApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        naviBack = (ImageView) findViewById(R.id.btn_back);
        naviBack.setOnClickListener(this);
        naviTitle = (TextView) findViewById(R.id.title);
        // Equal 66dp padding on both sides keeps the title text centred.
        naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
        naviTitle.setText("会员卡样式");

        cardstyle_logo_iv = (ImageView) findViewById(R.id.cardstyle_logo_iv);
        // Tapping the logo opens the camera/gallery chooser, which starts the whole fetch, crop
        // and upload chain.
        cardstyle_logo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFetchPicActionSheet();
            }
        });

        // Initial load of a logo URL passed in by the caller. It uses the same held Target as
        // uploadSuccess, so a later load replaces this one.
        if ((imgurl != null) && (!imgurl.equals(""))){
            Picasso.with(WoApplication.getContext()).load(imgurl).into(logoTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    cardstyle_logo_iv.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });


        }

        cardstyle_covertype_iv = (ImageView) findViewById(R.id.cardstyle_covertype_iv);

        // Only codes "1" to "6" map to a colour; any other code leaves the preview with its layout
        // background.
        if (this.covertype.equals("1")){
            cardstyle_covertype_iv.setBackgroundColor(getResources().getColor(R.color.mscard_covertype_iv_1));
        }else if (this.covertype.equals("2")){
            cardstyle_covertype_iv.setBackgroundColor(getResources().getColor(R.color.mscard_covertype_iv_2));
        }else if (this.covertype.equals("3")){
            cardstyle_covertype_iv.setBackgroundColor(getResources().getColor(R.color.mscard_covertype_iv_3));
        }else if (this.covertype.equals("4")){
            cardstyle_covertype_iv.setBackgroundColor(getResources().getColor(R.color.mscard_covertype_iv_4));
        }else if (this.covertype.equals("5")){
            cardstyle_covertype_iv.setBackgroundColor(getResources().getColor(R.color.mscard_covertype_iv_5));
        }else if (this.covertype.equals("6")){
            cardstyle_covertype_iv.setBackgroundColor(getResources().getColor(R.color.mscard_covertype_iv_6));
        }

        cardstyle_covertype_iv_1 = (ImageView) findViewById(R.id.cardstyle_covertype_iv_1);
        // Each swatch sets the preview colour and covertype together, so after any swatch tap the
        // returned code matches the colour shown.
        cardstyle_covertype_iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardstyle_covertype_iv.setBackgroundColor(getResources().getColor(R.color.mscard_covertype_iv_1));
                covertype = "1";
            }
        });

        cardstyle_covertype_iv_2 = (ImageView) findViewById(R.id.cardstyle_covertype_iv_2);
        cardstyle_covertype_iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardstyle_covertype_iv.setBackgroundColor(getResources().getColor(R.color.mscard_covertype_iv_2));
                covertype = "2";
            }
        });

        cardstyle_covertype_iv_3 = (ImageView) findViewById(R.id.cardstyle_covertype_iv_3);
        cardstyle_covertype_iv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardstyle_covertype_iv.setBackgroundColor(getResources().getColor(R.color.mscard_covertype_iv_3));
                covertype = "3";
            }
        });

        cardstyle_covertype_iv_4 = (ImageView) findViewById(R.id.cardstyle_covertype_iv_4);
        cardstyle_covertype_iv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardstyle_covertype_iv.setBackgroundColor(getResources().getColor(R.color.mscard_covertype_iv_4));
                covertype = "4";
            }
        });

        cardstyle_covertype_iv_5 = (ImageView) findViewById(R.id.cardstyle_covertype_iv_5);
        cardstyle_covertype_iv_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardstyle_covertype_iv.setBackgroundColor(getResources().getColor(R.color.mscard_covertype_iv_5));
                covertype = "5";
            }
        });

        cardstyle_covertype_iv_6 = (ImageView) findViewById(R.id.cardstyle_covertype_iv_6);
        cardstyle_covertype_iv_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardstyle_covertype_iv.setBackgroundColor(getResources().getColor(R.color.mscard_covertype_iv_6));
                covertype = "6";
            }
        });
    }

    public void showFetchPicActionSheet(){
        // The right button opens the gallery and the left button opens the camera; both dismiss
        // the chooser first.
        final PublicDialog dialog = new PublicDialog(this);
        dialog.setMessage("请选择:");
        dialog.VisibileLine();
        dialog.VisibileLine_center();
        dialog.setRightBtn("相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getPhotosFromLibrary((WoApplication) getApplication());
            }
        });
        dialog.setLeftBtn("照相机", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // On API 23 and above, the camera and external-storage write permissions must both
                // be granted. If either is missing, they are requested with code 1 and the camera
                // is not started on this tap. Below API 23 these permissions are granted at
                // install, so the camera starts directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = checkSelfPermission(Manifest.permission.CAMERA);
                    int permCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED || permCheck != PackageManager.PERMISSION_GRANTED) {
                        String[] permisss ={Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(permisss, 1);
                    }else {
                        getPhotosFromCarmera((WoApplication) getApplication());
                    }
                }else {
                    getPhotosFromCarmera((WoApplication) getApplication());
                }
            }
        });
        dialog.show();
    }

    //拍照后照片的路径
    private File outputImageFile;

    /**
     * 拍摄一张照片
     *
     * 将要存储的文件outputImageFile交给拍照程序的 Intent，同时将文件名称存到应用程序的相应变量，
     * 在获取到结果后用于图片的裁切等操作
     * @param app
     */
    public void getPhotosFromCarmera(WoApplication app){
        // A fresh file name is stored on the application before capture. The crop save and the
        // upload read it back through getPicNameLocalFetch, so it has to stay the same from
        // capture to upload.
        app.setPicNameLocalFetch(getPhotoFileName());
        app.setPicLocalFetchType(SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_TAKEPHOTO);

        String status = Environment.getExternalStorageState();
        // Without mounted external storage nothing is launched, and a storage-permission dialog is
        // shown instead.
        if (status.equals(Environment.MEDIA_MOUNTED)) { // 判断是否有sd卡
            try {
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Kept in the field so that finishGetPhotoFromCarmar can rebuild the same Uri when
                // the camera returns.
                outputImageFile = new File(Environment.getExternalStorageDirectory(), app.getPicNameLocalFetch());

                // Below API 24 a plain file Uri is handed to the camera. From API 24 on, passing
                // file Uris to other apps throws, so a FileProvider content Uri with a read grant
                // is used. getUriForFile needs the authority of a declared provider and a path
                // inside its configured roots.
                if (Build.VERSION.SDK_INT<24) {
                    // 7.0 之前直接使用文件 Uri
                    Uri uri = Uri.fromFile(outputImageFile);
                    Config.Log(tag,"7.0之前的系统,拍照的照片: imageUri路径"+ "imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), app.getPicNameLocalFetch())); "+uri);
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }else {
                    Uri contentUri = FileProvider.getUriForFile(this, "com.mblmobileproject.appdev.maibaole.mblpostproject.fileprovider", outputImageFile);
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                    intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Config.Log(tag,"*********android7.0 动态权限添加");
                }
                startActivityForResult(intentFromCapture, SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_TAKEPHOTO
                        .ordinal());
            }catch (Exception e) {
                final PermissionDialog dialog = new PermissionDialog(this);
                dialog.setTitle("权限设置");
                dialog.setMessage("请确保您的读取存储卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
                dialog.setRightBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                e.printStackTrace();
            }
        }else {
            final PermissionDialog dialog = new PermissionDialog(this);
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
     * 从本机相册中选取照片
     *
     * 同样将文件名称设置到应用程序的相应值
     * @param app
     */
    public void getPhotosFromLibrary(WoApplication app) {
        // The name is reset here too, so a gallery pick gets its own name for the saved crop and
        // the upload.
        app.setPicNameLocalFetch(getPhotoFileName());
        app.setPicLocalFetchType(SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_GALLERY);

        Uri originalUri = null;
        File file = Environment.getExternalStorageDirectory();
        if (file != null && file.exists() && file.canWrite()) {
            originalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            originalUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }
        // ACTION_PICK with type image/jpeg limits the picker to JPEG images; the chosen image
        // comes back as the result's data Uri.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);

        intentFromGallery.setType("image/jpeg"); // 限制图片类型为 image/jpeg
        startActivityForResult(intentFromGallery,
                SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_GALLERY
                        .ordinal());
    }
    /**
     * 获取对时间的文件名称，这个可以用做头像名称
     * @return
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        String str = "" +  Calendar.getInstance().getTimeInMillis();
        // The name is "p", then the random part from getRandomNum, then the current epoch
        // milliseconds, then ".jpg". For example, a random part of 14999 gives "p14999" followed
        // by the millisecond digits and ".jpg". Combining both parts makes two fetches in the same
        // millisecond unlikely to clash.
        String name = "p" + getRandomNum() + str + ".jpg";
        Config.Log(tag,"fileName = "+name);
        return name;
    }
    /**
     * 随机数字，从10000起
     * @return
     */
    private String getRandomNum() {
        // nextInt(100000) yields 0 to 99999. Taking % 90001 folds 90001 to 99999 onto 0 to 9998,
        // and adding 10000 gives a range of 10000 to 100000. For example, 95000 % 90001 = 4999,
        // giving 14999, while 50000 stays 50000, giving 60000.
        String result = "" + (new Random().nextInt(100000) % 90001 + 10000);
        return result;
    }
    /**
     * 从照相机获取图片返回之后，将拍摄的照片交给裁切
     */
    private void finishGetPhotoFromCarmar(Intent data) {
        WoApplication app = (WoApplication) getApplication();
        // Returns without cropping when there is no application object or no capture file recorded
        // by this instance.
        if (app == null) {
            return;
        }

        if (outputImageFile == null) {
            return;
        }
        Uri uri = null;

        // Rebuilds the Uri exactly as at capture time, so the crop screen reads the file the
        // camera wrote.
        if (Build.VERSION.SDK_INT<24){
            // 7.0 之前直接使用文件 Uri
            uri = Uri.fromFile(outputImageFile);
        }else {
            uri = FileProvider.getUriForFile(this, "com.mblmobileproject.appdev.maibaole.mblpostproject.fileprovider", outputImageFile);
        }


        gotoCutPicture(uri,true);
    }

    /**
     * 接收从相册返回的数据
     *
     * @param data
     */
    private void finishGetPhotoFromLibrary(Intent data) {
        Uri uri = data.getData();
        // A gallery result without a Uri stops here; otherwise the picked image's Uri goes
        // straight to crop.
        if (uri == null) {
            return;
        }
        gotoCutPicture(uri, false);
    }
    /**
     * 头像裁切
     */
    private void gotoCutPicture(Uri fetchUri,boolean isFromCarmar) {
        Intent intentFromCrop = new Intent("com.android.camera.action.CROP");
        intentFromCrop.setDataAndType(fetchUri, "image/*");
        // The read and write grants let the crop activity open content Uris, such as the
        // FileProvider Uri from the camera path.
        intentFromCrop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentFromCrop.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intentFromCrop.putExtra("crop", "true");
        // 裁剪图片输出的尺寸，可以用来规范图片，以便于适宜上传到服务器的尺寸
        intentFromCrop.putExtra("outputX", 300);
        intentFromCrop.putExtra("outputY", 240);
        // return-data asks the cropper to put the bitmap in the "data" extra, which
        // finishGetPictureFromCrop reads first.
        intentFromCrop.putExtra("return-data", true);
        startActivityForResult(intentFromCrop,
                SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_CUT.ordinal());
    }

    /**
     * 接收从裁剪对话框返回结果后的回调
     *
     * @param data
     *
     * <pre>
     * 1，获取intent中的bitmap，如果不为null，直接 将图片字节流直接保存到 本地路径
     *
     * 2,如果bitmap为NULL，则将bitmap获取从保存的路径中获得
     * </pre>
     */
    private void finishGetPictureFromCrop(Intent data) {
        Bitmap bitmap = null;
        // 1,获取intent中的bitmap，如果不为null，直接 将图片字节流直接保存到 本地路径
        bitmap = (Bitmap) data.getParcelableExtra("data");
        if (bitmap != null) {
            // The cropped bitmap is saved as bytes under the current fetch name in the portraits
            // folder. requestUploadImageOss then compresses from that same path, so the save has
            // to come before the upload.
            byte[] bt = ImageTools.bitmapToBytes(bitmap);
            WoApplication app = (WoApplication) getApplication();
            //存储到本地
            app.getShareFileOperator().savePortraits(bt, app.getPicNameLocalFetch(), new ClubarFileOperator.ClubarFileOperatorCallBack() {
                @Override
                public void operatorCallback() {
                    final PermissionDialog dialog = new PermissionDialog(IFLCardStyle.this);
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

            // The path argument is null, so the upload is built from the saved file at the default
            // portraits path.
            requestUploadImageOss(bitmap,null);

            // The local crop is shown right away, before the upload finishes; uploadSuccess later
            // replaces it with the hosted image.
            cardstyle_logo_iv.setImageBitmap(bitmap);
        } else {
            // 2,如果bitmap为NULL，则将bitmap获取从保存的路径中获得
            String temporarilyAvatarPath = mCutUri != null ? mCutUri.getPath() : null;
            // When there is no crop Uri, the path falls back to the portraits folder plus the
            // current fetch name, the same place the bitmap branch saves to.
            if (TextUtils.isEmpty(temporarilyAvatarPath)) {
                temporarilyAvatarPath = ((WoApplication) getApplication()).getShareFileOperator().getPortraitsPath() + ((WoApplication) getApplication()).getPicNameLocalFetch();
            }

            //本地图片过大的时候由压缩处理，得到的压缩过的bitmap
            Bitmap temporarily_compress;
            //进行一个解析
            try {
                // If the file is missing, the preview is left unchanged, but the upload is still
                // attempted. That upload compresses the file again and reports failure if it
                // cannot.
                temporarily_compress = PhotoCommonUtil.compressImage(this, temporarilyAvatarPath);
                cardstyle_logo_iv.setImageBitmap(temporarily_compress);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            requestUploadImageOss(null,temporarilyAvatarPath);
        }
    }

    /**
     * 图片上传接口
     * @param temporarily_compress 图片源
     * @param temporarilyAvatar    图片路径，为空时使用本地保存的路径
     */
    private void requestUploadImageOss(Bitmap temporarily_compress,String temporarilyAvatar){
        // An empty path falls back to the portraits folder plus the current fetch name, matching
        // where the crop was saved.
        if (TextUtils.isEmpty(temporarilyAvatar)) {
            temporarilyAvatar = ((WoApplication) getApplication()).getShareFileOperator().getPortraitsPath() + ((WoApplication) getApplication()).getPicNameLocalFetch();
        }

        Bitmap compress = null;
        try {
            // compressImage throws FileNotFoundException for a missing file; it is caught here and
            // compress stays null.
            compress = PhotoCommonUtil.compressImage(this, temporarilyAvatar);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the file cannot be read or compressed, no request is sent.
        if (compress == null) {
            uploadFailed("上传图片异常");
            return;
        }
        String imgSrc = "";
        if (compress!=null) {
            // The compressed bitmap is turned into a string for the request's imgsrc field.
            imgSrc = Tools.bitmaptoString(compress);
        }

        UploadimageossRequest uploadimageossRequest = new UploadimageossRequest(this);
        // The image name sent is the same fetch name used for the local file.
        uploadimageossRequest.setImgname(((WoApplication) getApplication()).getPicNameLocalFetch());
        uploadimageossRequest.setImgsrc(imgSrc);
        RequestManager.getInstance().doRequest(this, uploadimageossRequest, new ResponseListener<UploadimageossResponse>() {
            @Override
            public void onResponse(UploadimageossResponse res) {
                if (null != res) {
                    // A ret of "0" means success. imgurl is set inside the callback before the
                    // message is posted, so uploadSuccess reads the new URL.
                    if ("0".equals(res.getRet())) {
                        imgurl = res.getImgurl();
                        Message msg = new Message();
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    } else {
                        // A failure without server text falls back to a generic upload-error
                        // message.
                        String resStr = res.getTxt();
                        if (resStr == null || resStr.equals("")) {
                            resStr = "上传图片异常";
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle b = new Bundle();// 存放数据
                        b.putString("msg", resStr);
                        msg.setData(b);
                        mHandler.sendMessage(msg);
                    }
                } else {
                    // A null response is reported as a request error through the same failure
                    // message path.
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle b = new Bundle();// 存放数据
                    b.putString("msg", "上传图片请求出错");
                    msg.setData(b);
                    mHandler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * Read in finishGetPictureFromCrop as the first choice for the cropped file's path. When it is
     * null, the path falls back to the portraits folder plus the current fetch name.
     */
    private Uri mCutUri;

    public static final int REQUEST_CODE = 7723;

}
