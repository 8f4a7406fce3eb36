/*
 * Activity that lets the user pick or take one photo for a document type passed in the launching
 * intent, shows a hint and a sample image chosen by that type, and uploads the photo as a single
 * encoded string. After initViews reads the intent extras and sets up the screen, a picked photo
 * goes from onActivityResult through setPic into mList, and the upload button sends mList with
 * uploadImageNormal or uploadImageOcr. A successful upload returns the server's first Image and
 * the type to the caller with RESULT_OK. For the types accepted by isUploadType, the stored image
 * is fetched first and can be returned without a new upload. errCode is shared by the upload
 * callbacks and both back handlers, and it decides which leave-confirmation dialog, if any,
 * appears.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.DownloadImageRequest;
import com.quasarel.simple.dataservice.request.UploadImageOcrRequest;
import com.quasarel.simple.dataservice.request.UploadImageRequest;
import com.quasarel.simple.dataservice.response.GetUploadImageOcrResponse;
import com.quasarel.simple.dataservice.response.GetUploadImageResponse;
import com.quasarel.simple.entity.Image;
import com.quasarel.simple.entity.Thumimg;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.utils.PhotoCommonUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.PermissionDialog;
import com.quasarel.simple.view.PublicDialog;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every server call carries the shop id and session id taken from the intent, so those extras must
 * be present for uploads and downloads to reach the right store.
 */
public class UploadImageActivity extends BaseActivity {
    private TextView title;
    private Context mContext;
    private ImageView btn_back;
    private ImageView mIcon;
    private AsyncImageView mImage;
    private Button mSelectBtn;
    private Button mReselectBtn;
    private Button mUploadBtn;
    private TextView mUploadText;
    private LinearLayout mUploadLayout;

    /**
     * Type code from the "type" extra; it picks the title, hint text and sample image, decides
     * isUploadType, and is sent with every request and returned in the result.
     */
    private String mType;
    /**
     * Value of the "lic_type" extra, used only to choose the sample image for types "1" and "4".
     */
    private String mStr;
    private String mTitleName;
    /**
     * Image URL from the intent; when non-empty, the image is shown at start and tapping upload
     * with no new selection finishes without a request.
     */
    private String mUrl;
    private String mUserName;
    private String mShopid;
    private String mWapsessionid;
    private String delegatemodelurl;
    private String delegatesimpleurl;
    /**
     * Holds at most one encoded image string, because setPic clears it before adding. It is sent
     * as the img field of both upload requests, and its size tells whether a photo was picked in
     * this session.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Written by the background thread of the save button and read by myHandler when it inserts
     * the image into MediaStore.
     */
    private Bitmap bitmap;
    private PhotoCommonUtil mPhotoUtil;
    /**
     * First image from the downloadImage response; it is handed back to the caller on leave or on
     * upload without a new selection, but only for isUploadType types.
     */
    private Image mImg;
    /**
     * 0 at start, set to 1 when upload is tapped and to -1 after a failed or null upload response.
     * Example: the user picks a photo and presses back, so errCode is 0 and mList has size 1, and
     * the unsaved-photo dialog appears; once upload has been tapped, errCode is 1 and back just
     * finishes.
     */
    private int errCode;
    private final static int SAVETOPHOTO = 1;
    /**
     * Handler built without a Looper argument, so it is bound to the thread that created the
     * activity; this moves the MediaStore insert and the toast off the download thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SAVETOPHOTO) {
                // insertImage returns the URI string of the new gallery entry, or null when the
                // insert fails, so the toast and scan broadcast only follow a real insert.
                String str = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
                if (!TextUtils.isEmpty(str)) {
                    Toast.makeText(UploadImageActivity.this.mContext, R.string.succcess_save_text, Toast.LENGTH_SHORT).show();
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));//update gallery
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_image_layout);
        mContext = this;
        // settings comes from BaseActivity. Both URLs are read before initViews so the save and
        // look listeners see them; a missing preference yields an empty string.
        delegatemodelurl = settings.getString("prefs_str_delegatemodelurl", "");
        delegatesimpleurl = settings.getString("prefs_str_delegatesimpleurl", "");
        initViews();
    }

    /**
     * Both paths send the same fields taken from mList; they differ only in the response type and
     * the extra data put into the result intent.
     */
    private void uploadImage() {
        if (!mPhotoUtil.isUploadForOcr()) {//是否OCR上传
            uploadImageNormal();
        } else {
            uploadImageOcr();
        }
    }

    /**
     * On ret "0" it returns the first image and the type with RESULT_OK and finishes. Any other
     * ret sets errCode to -1 and offers a retry dialog, and a null response sets errCode to -1 and
     * shows a network error toast.
     */
    private void uploadImageNormal() {
        UploadImageRequest request = new UploadImageRequest(mContext);
        request.setType(mType);
        request.setShopid(mShopid);
        request.setWapsessionid(mWapsessionid);
        request.setImg(mList);
        RequestManager.getInstance().doRequest(mContext, request, new ResponseListener<GetUploadImageResponse>() {

            @Override
            public void onResponse(GetUploadImageResponse response) {
                // Hidden first in every outcome, because the upload click showed this progress
                // layout before the request.
                mUploadLayout.setVisibility(View.GONE);
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        // Only the first image of the response is passed back, under the "img"
                        // extra.
                        Image img = response.getImgs().get(0);
                        Toast.makeText(UploadImageActivity.this.mContext, R.string.success_upload_text, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("img", img);
                        intent.putExtra("type", mType);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        errCode = -1;
                        final PublicDialog dialog = new PublicDialog(mContext);
                        dialog.setMessage("图片上传失败，请重新上传");
                        dialog.VisibileLine();
                        dialog.VisibileLine_center();
                        dialog.setRightBtn("重新上传", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Retry shows the progress layout again and calls uploadImage, so
                                // the OCR choice is re-evaluated while mList is reused unchanged.
                                mUploadLayout.setVisibility(View.VISIBLE);
                                uploadImage();
                            }
                        });
                        dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    errCode = -1;
                    Toast.makeText(UploadImageActivity.this.mContext, R.string.neterror, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same flow as uploadImageNormal, but a successful result also carries the response's
     * clientdata and "ocr" set to "1", so the caller can tell the two apart.
     */
    private void uploadImageOcr() {
        UploadImageOcrRequest request = new UploadImageOcrRequest(mContext);
        request.setType(mType);
        request.setShopid(mShopid);
        request.setWapsessionid(mWapsessionid);
        request.setImg(mList);
        RequestManager.getInstance().doRequest(mContext, request, new ResponseListener<GetUploadImageOcrResponse>() {
            @Override
            public void onResponse(GetUploadImageOcrResponse response) {
                mUploadLayout.setVisibility(View.GONE);
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        Image img = response.getImgs().get(0);
                        Toast.makeText(UploadImageActivity.this.mContext, R.string.success_upload_text, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("img", img);
                        intent.putExtra("type", mType);
                        intent.putExtra("clientdata", response.getClientdata());
                        intent.putExtra("ocr", "1");
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        errCode = -1;
                        final PublicDialog dialog = new PublicDialog(mContext);
                        dialog.setMessage("图片上传失败，请重新上传");
                        dialog.VisibileLine();
                        dialog.VisibileLine_center();
                        dialog.setRightBtn("重新上传", view -> {
                            dialog.dismiss();
                            mUploadLayout.setVisibility(View.VISIBLE);
                            uploadImage();
                        });
                        dialog.setLeftBtn(R.string.cancel, v -> {
                            dialog.dismiss();
                        });
                        dialog.show();
                    }
                } else {
                    errCode = -1;
                    Toast.makeText(UploadImageActivity.this.mContext, R.string.neterror, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Intent extras are read before any view is set up, because the title, hint and sample image
     * all depend on mType, mStr and mTitleName.
     */
    private void initViews() {
        //mPhotoUtil负责图片的拍摄与选择
        mPhotoUtil = new PhotoCommonUtil(this, () -> {
            finish();
        }, () -> {
            //权限设置被拒绝
            PermissionDialog dialog = new PermissionDialog(this);
            dialog.setTitle("权限设置");
            dialog.setMessage("请确保您的拍照与录像/读取存储卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
            dialog.setRightBtn("确定", view -> {
                dialog.dismiss();
                finish();
            });
            dialog.show();
        });
        // Missing extras come back null; every later comparison calls equals on a string literal,
        // so a null value simply matches nothing and throws no exception.
        mStr = getIntent().getStringExtra("lic_type");
        mType = getIntent().getStringExtra("type");
        mTitleName = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mUserName = getIntent().getStringExtra("name");
        mShopid = getIntent().getStringExtra("shopid");
        mWapsessionid = getIntent().getStringExtra("wapsessionid");

        title = (TextView) findViewById(R.id.title);
        // Type "5" uses a fixed resource title and ignores the "title" extra.
        if ("5".equals(mType)) {
            title.setText(R.string.shop_first_name);
        } else {
            title.setText(mTitleName);
        }
        mPhotoUtil.setUploadType(mType);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result is set before the dialog opens, so the caller gets the downloaded
                // image whichever dialog button closes the screen. Cancel leaves the result set.
                // This logic is duplicated in onKeyDown, so change both together.
                if (isUploadType(mType) && mImg != null) {
                    Intent intent = new Intent();
                    intent.putExtra("img", mImg);
                    intent.putExtra("type", mType);
                    setResult(RESULT_OK, intent);
                }
                final PublicDialog dialog = new PublicDialog(mContext);
                // Checked before the unsaved-photo case, so a failed upload always shows the
                // failure warning, even with a photo in mList.
                if (errCode == -1) {// 上传失败
                    dialog.setMessage("离开后，上传失败的图片将不做保存");
                    dialog.VisibileLine();
                    dialog.VisibileLine_center();
                    dialog.setRightBtn(R.string.str_leave, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if (mList.size() > 0 && errCode == 0) {//已选择照片但未上传
                    dialog.setMessage("离开后，已选择照片将不做保存");
                    dialog.VisibileLine();
                    dialog.VisibileLine_center();
                    dialog.setRightBtn(R.string.str_leave, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    finish();
                }
            }
        });
        LinearLayout lay_proxy = (LinearLayout) findViewById(R.id.proxy_layout);//代理人授权
        Button btn_save = (Button) findViewById(R.id.save_button);
        btn_save.setOnClickListener(new View.OnClickListener() {//保存代理人授权书到本地
            @Override
            public void onClick(View v) {
                // The image is fetched on a new thread and the handler is messaged only when the
                // bitmap is non-null, so a failed fetch ends silently with no toast.
                new Thread(new Runnable() {
                    public void run() {
                        bitmap = Tools.loadNetImage(delegatemodelurl);
                        if (null != bitmap) {
                            myHandler.sendEmptyMessage(SAVETOPHOTO);
                        }
                    }

                }).start();

            }
        });
        Button btn_look = (Button) findViewById(R.id.lookBtn);//查看代理人授权书
        btn_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens PhotosActivity with a one-item "imgList" holding a Thumimg whose origurl
                // is delegatesimpleurl.
                Intent intent = new Intent(context, PhotosActivity.class);
                ArrayList<Thumimg> photos = new ArrayList<>();
                Thumimg thumimg = new Thumimg();
                thumimg.setOrigurl(delegatesimpleurl);
                photos.add(thumimg);
                intent.putParcelableArrayListExtra("imgList", photos);
                startActivity(intent);
            }
        });

        mUploadText = (TextView) findViewById(R.id.upload_text);
        mUploadLayout = (LinearLayout) findViewById(R.id.uploadlayout);
        mImage = (AsyncImageView) findViewById(R.id.img);
        mIcon = (ImageView) findViewById(R.id.sys_img);
        // Each type sets its hint text and sample image; mStr refines the choice for "1" and "4",
        // and mTitleName for "2". Type "8" shows the proxy layout instead of setting a hint, and
        // unmatched types or names keep the layout's defaults.
        if ("1".equals(mType)) {
            mUploadText.setText(R.string.upload_licence_text);
            if ("营业执照".equals(mStr)) {
                mImage.setUsedWhereResId(R.drawable.icon_licence);
            } else if ("社会力量办学许可证".equals(mStr)) {
                mImage.setUsedWhereResId(R.drawable.icon_societal_forces);
            } else if ("医疗机构执业许可证".equals(mStr)) {
                mImage.setUsedWhereResId(R.drawable.icon_medical);
            } else {
                mImage.setUsedWhereResId(R.drawable.icon_licence);
            }

        } else if ("2".equals(mType)) {
            mUploadText.setText("请上传身份证信息页照片，需与法定代表人/经营者姓名一致，确保信息展示完整、清晰、真实有效。");
            if ("港澳通行证".equals(mTitleName)) {
                mImage.setUsedWhereResId(R.drawable.icon_gangaotongxinzheng);
            } else if ("护照".equals(mTitleName)) {
                mImage.setUsedWhereResId(R.drawable.icon_huzhao);
            } else if ("台湾通行证".equals(mTitleName)) {
                mImage.setUsedWhereResId(R.drawable.icon_taiwantongxingzheng);
            } else {
                mImage.setUsedWhereResId(R.drawable.icon_zhengmian);
            }
        } else if ("3".equals(mType)) {
            mUploadText.setText(getString(R.string.upload_hint) + getString(R.string.upload_neg_text));
            mImage.setUsedWhereResId(R.drawable.icon_fanmian);
        } else if ("5".equals(mType)) {
            mUploadText.setText(R.string.upload_image_first_photo);
            mImage.setUsedWhereResId(R.drawable.mdst);
        } else if ("4".equals(mType)) {
            mUploadText.setText(R.string.upload_other_text);
            if ("卫生许可证".equals(mStr)) {
                mImage.setUsedWhereResId(R.drawable.icon_hygiene_license);
            } else if ("餐饮服务许可证".equals(mStr)) {
                mImage.setUsedWhereResId(R.drawable.icon_caterer);
            } else if ("食品生产许可证".equals(mStr)) {
                mImage.setUsedWhereResId(R.drawable.icon_food);
            } else if ("全国工业生产许可证".equals(mStr)) {
                mImage.setUsedWhereResId(R.drawable.icon_industrial);
            } else if ("ICP证".equals(mStr)) {
                mImage.setUsedWhereResId(R.drawable.icp);
            } else if ("网络销售许可证".equals(mStr)) {
                mImage.setUsedWhereResId(R.drawable.icon_network);
            } else if ("旅行社业务许可证".equals(mStr)) {
                mImage.setUsedWhereResId(R.drawable.icon_travel);
            }
        } else if ("7".equals(mType)) {
            mUploadText.setText(R.string.upload_image_zhengjian_photo);
            mImage.setUsedWhereResId(R.drawable.zhengjianshiyitu);
        } else if ("8".equals(mType)) {
            lay_proxy.setVisibility(View.VISIBLE);
            mImage.setUsedWhereResId(R.drawable.proxy);
        } else if ("9".equals(mType)) {
            mUploadText.setText(R.string.upload_licence_text);
            mImage.setUsedWhereResId(R.drawable.icon_upload_shouyintai);
        } else if ("10".equals(mType)) {
            mUploadText.setText(R.string.upload_licence_text);
            mImage.setUsedWhereResId(R.drawable.icon_licence_kaihuxukezheng);
        } else if ("12".equals(mType)) {
            mUploadText.setText(R.string.upload_licence_text);
            mImage.setUsedWhere(R.drawable.bank_card);
        } else if ("13".equals(mType)) {
            mImage.setUsedWhereResId(R.drawable.icon_zhengmian);
            mUploadText.setText(R.string.upload_licence_text);
        } else if ("14".equals(mType)) {
            mImage.setUsedWhereResId(R.drawable.bank_card);
            mUploadText.setText(R.string.upload_licence_text);
        }
        // Only a finished load hides the placeholder icon; a failed load leaves it visible.
        mImage.setOnImageViewLoadListener(new AsyncImageView.OnImageViewLoadListener() {
            @Override
            public void onLoadingStarted(AsyncImageView imageView) {
            }

            @Override
            public void onLoadingFailed(AsyncImageView imageView, Throwable failCause) {
            }

            @Override
            public void onLoadingEnded(AsyncImageView imageView, Bitmap bitmap, String url) {
                mIcon.setVisibility(View.GONE);
            }
        });
        mSelectBtn = (Button) findViewById(R.id.upload_button);
        mReselectBtn = (Button) findViewById(R.id.reselect_button);
        mUploadBtn = (Button) findViewById(R.id.sure_upload_button);
        // Select and reselect both open the same picker popup, and the chosen image comes back
        // through onActivityResult.
        mSelectBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectPic();
            }
        });
        mReselectBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectPic();
            }
        });
        mUploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before any request so that pressing back during or after the upload skips
                // the unsaved-photo warning.
                errCode = 1;
                mUploadLayout.setVisibility(View.VISIBLE);
                // With no URL and a type outside isUploadType, whatever mList holds is uploaded.
                // Otherwise a request is made only if a photo was picked now. Example: type "9"
                // with a downloaded image and no reselect shows the success toast and finishes,
                // returning mImg without any request.
                if (TextUtils.isEmpty(mUrl) && !isUploadType(mType)) {//无已有图片地址且不是需回显已上传图片的类型
                    uploadImage();
                } else {//有已有图片地址或属于需回显已上传图片的类型
                    if (mList.size() > 0) {//本次已选择照片
                        uploadImage();
                    } else {
                        Toast.makeText(UploadImageActivity.this.mContext, R.string.success_upload_text,
                                Toast.LENGTH_SHORT).show();
                        if (isUploadType(mType) && mImg != null) {
                            Intent intent = new Intent();
                            intent.putExtra("img", mImg);
                            intent.putExtra("type", mType);
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    }
                }
            }
        });
        // A URL from the intent takes priority; the stored image is downloaded only when no URL
        // was given and the type passes isUploadType.
        if (!TextUtils.isEmpty(mUrl)) {
            mImage.loadUrl(mUrl);

            mSelectBtn.setVisibility(View.GONE);
            mReselectBtn.setVisibility(View.VISIBLE);
            mUploadBtn.setVisibility(View.VISIBLE);
        } else if (isUploadType(mType)) {
            downloadImage();
        }

    }

    /**
     * Types whose stored image is fetched by downloadImage and can be returned as the result
     * without a new upload.
     */
    private boolean isUploadType(String type) {
        return "5".equals(type)//门店照片
                || "9".equals(type)//收银台照片
                || "10".equals(type)//开户许可证
                || "12".equals(type)//银行卡
                || "1".equals(type);//营业执照
    }

    private void selectPic() {
        mPhotoUtil.popupWindowShow();
    }

    /**
     * Compresses the file at path with PhotoCommonUtil.compressImage. On success it shows the
     * preview, swaps in the reselect and upload buttons, stores the encoded string in mList and
     * returns true. A FileNotFoundException or a null bitmap returns false, and callers then show
     * a permission dialog.
     */
    private boolean setPic(String path, Bitmap bitmap) {
        boolean flag = false;
        try {
            bitmap = PhotoCommonUtil.compressImage(mContext, path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            mIcon.setVisibility(View.GONE);
            mImage.loadSdCardImage(bitmap);
            mSelectBtn.setVisibility(View.GONE);
            mReselectBtn.setVisibility(View.VISIBLE);
            mUploadBtn.setVisibility(View.VISIBLE);
            String str = Tools.bitmaptoString(bitmap);
            // Clearing first keeps mList at one entry, so reselecting replaces the previous photo
            // instead of adding to it.
            mList.clear();
            mList.add(str);
            flag = true;
        }
        return flag;
    }

    /**
     * Requests the stored image for mType, sending mShopid as the store id. On ret "0" with at
     * least one image, it keeps the first as mImg and shows it. Other ret values show the server's
     * txt when it is non-empty, and a null response shows a network error toast.
     */
    private void downloadImage() {
        DownloadImageRequest request = new DownloadImageRequest(mContext);
        request.setType(mType);
        request.setStoreid(mShopid);
        request.setWapsessionid(mWapsessionid);
        RequestManager.getInstance().doRequest(mContext, request, new ResponseListener<GetUploadImageResponse>() {

            @Override
            public void onResponse(GetUploadImageResponse response) {
                mUploadLayout.setVisibility(View.GONE);
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        List<Image> imgs = response.getImgs();
                        if (imgs != null && imgs.size() > 0) {
                            // mImg is kept even when its bimg is null, so leaving still returns
                            // it; only the preview and the buttons depend on bimg.
                            mImg = response.getImgs().get(0);
                            if (mImg != null) {
                                if (mImg.getBimg() != null) {
                                    mImage.loadUrl(mImg.getBimg());

                                    mSelectBtn.setVisibility(View.GONE);
                                    mReselectBtn.setVisibility(View.VISIBLE);
                                    mUploadBtn.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        String string = response.getTxt();
                        if (!TextUtils.isEmpty(string)) {
                            Toast.makeText(UploadImageActivity.this.mContext, string, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(UploadImageActivity.this.mContext, R.string.neterror, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String picFilePath;
        super.onActivityResult(requestCode, resultCode, data);
        Uri originalUri;
        // These are the request codes the picker activities were started with: 201 for the gallery
        // and 202 for the camera. A cancel does nothing: the gallery gives a null data intent, the
        // camera a result other than RESULT_OK.
        if (requestCode == 201) {//相册
            try {
                if (data != null) {
                    originalUri = data.getData();
                    // flag true means failure: it stays true when the Uri is null and turns false
                    // only when setPic succeeds. On failure, the dialog's confirm button finishes
                    // the activity.
                    boolean flag = true;
                    if (originalUri != null) {
                        flag = !setPic(Tools.getPathFromMediaUri(this, originalUri), null);
                    }
                    if (flag) {
                        PermissionDialog dialog = new PermissionDialog(this);
                        dialog.setTitle("权限设置");
                        dialog.setMessage("请确保您的读取储存卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
                        dialog.setRightBtn("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    }

                }
            } catch (Exception e) {
                PermissionDialog dialog = new PermissionDialog(this);
                dialog.setTitle("权限设置");
                dialog.setMessage("请确保您的读取手机存储权限是允许状态，您可以通过设置 -> 权限管理去设置");
                dialog.setRightBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            }
        } else if (requestCode == 202) {//拍照
            if (resultCode != RESULT_OK) return;
            try {
                // The photo is loaded from the path of the file held by mPhotoUtil rather than
                // from the returned intent; a failed load shows the camera-permission dialog.
                picFilePath = mPhotoUtil.getFile().getPath();
                boolean flag = true;
                if (setPic(picFilePath, null)) {
                    flag = false;
                }
                if (flag) {
                    PermissionDialog dialog = new PermissionDialog(this);
                    dialog.setTitle("权限设置");
                    dialog.setMessage("请确保您的拍照权限是允许状态，您可以通过设置 -> 权限管理去设置");
                    dialog.setRightBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.show();
                }
            } catch (Exception e) {
                PermissionDialog dialog = new PermissionDialog(this);
                dialog.setTitle("权限设置");
                dialog.setMessage("请确保您的读取手机存储权限是允许状态，您可以通过设置 -> 权限管理去设置");
                dialog.setRightBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            }
        }
    }


    /**
     * Mirrors the btn_back listener. Returning true consumes the back key, so the activity closes
     * only through finish in a dialog button or the final else branch. Other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (isUploadType(mType) && mImg != null) {
            Intent intent = new Intent();
            intent.putExtra("img", mImg);
            intent.putExtra("type", mType);
            setResult(RESULT_OK, intent);
        }
        final PublicDialog dialog = new PublicDialog(mContext);
        if (errCode == -1) {// 上传失败
            dialog.setMessage("离开后，上传失败的图片将不做保存");
            dialog.VisibileLine();
            dialog.VisibileLine_center();
            dialog.setRightBtn(R.string.str_leave, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (mList.size() > 0 && errCode == 0) {// 已选择照片但未上传
            dialog.setMessage("离开后，已选择照片将不做保存");
            dialog.VisibileLine();
            dialog.VisibileLine_center();
            dialog.setRightBtn(R.string.str_leave, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            finish();
        }
        return true;
    }
}
