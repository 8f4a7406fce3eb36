/*
 * Lets the user pick or shoot one image, compresses it, uploads it and returns the server's image
 * record to the calling activity. The intent extras type, wapsessionid and elementid are read on
 * creation, and on the first resume PhotoCommonUtil is asked to show its picker popup. Results
 * arrive in onActivityResult under request codes 201 and 202. setPic compresses the file, stores
 * its string form as the only entry of mList and starts uploadImage, which chooses the OCR or
 * plain request from PhotoCommonUtil. A successful response finishes with RESULT_OK, a failed one
 * offers retry or cancel, and a null response finishes after a network error toast.
 */
package com.quasarel.simple.mantransaction.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.UploadImageOcrRequest;
import com.quasarel.simple.dataservice.request.UploadImageRequest;
import com.quasarel.simple.dataservice.response.GetUploadImageOcrResponse;
import com.quasarel.simple.dataservice.response.GetUploadImageResponse;
import com.quasarel.simple.entity.Image;
import com.quasarel.simple.utils.PhotoCommonUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.PermissionDialog;
import com.quasarel.simple.view.PublicDialog;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class UploadCommonImageActivity extends BaseActivity  {
    private TextView title;
    private ImageView btn_back;
    private Context mContext;
    private LinearLayout mUploadLayout;

    private String mType;
    private String mWapsessionid;
    private String mElementid;
    /**
     * Holds the encoded image to send. setPic clears it before adding, so it has at most one
     * entry, and a retry resends that same entry.
     */
    private List<String> mList = new ArrayList<String>();
    private PhotoCommonUtil mPhotoUtil;

    private Handler handler = new Handler();
    /**
     * Makes the picker popup appear once only; resuming again, for example after returning from
     * the camera or gallery, does not reopen it.
     */
    private boolean isFirstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_common_image);
        // mContext is set before initViews and is the context later given to every request, toast
        // and dialog.
        mContext = this;
        initViews();
    }

    private void initViews() {
        // The first callback closes the screen; the second shows a permission dialog whose only
        // button also closes it. Both are handed to PhotoCommonUtil, which decides when to call
        // them.
        mPhotoUtil = new PhotoCommonUtil(this, () -> finish(), ()-> {
            PermissionDialog dialog = new PermissionDialog(UploadCommonImageActivity.this);
            dialog.setTitle("权限设置");
            dialog.setMessage("请确保您的拍照与录像/读取存储卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
            dialog.setRightBtn("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    UploadCommonImageActivity.this.finish();
                }
            });
            dialog.show();
        });
        mType = getIntent().getStringExtra("type");
        mWapsessionid = getIntent().getStringExtra("wapsessionid");
        mElementid = getIntent().getStringExtra("elementid");
        title = (TextView)findViewById(R.id.title);
        title.setText("图片上传");
        btn_back = (ImageView)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击返回按钮，关闭当前界面
                finish();
            }
        });

        // The upload type from the intent is passed on before any picking happens; isUploadForOcr
        // is later read from the same object.
        mPhotoUtil.setUploadType(mType);
        mUploadLayout = (LinearLayout) findViewById(R.id.uploadlayout);
        // The layout stays hidden until an upload is in flight. setPic and the retry button show
        // it, and every response hides it again.
        mUploadLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
            // Shows the popup 300 ms after the first resume instead of directly inside onResume.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPhotoUtil.popupWindowShow();
                }
            }, 300);
        }
    }

    /**
     * Both branches send the same type, session id and image list; they differ in the request and
     * response classes and in the extras put on success.
     */
    private void uploadImage() {
        if (mPhotoUtil.isUploadForOcr()) {
            uploadImageOcr();
        } else {
            uploadImageNormal();
        }
    }

    private void uploadImageNormal() {
        UploadImageRequest request = new UploadImageRequest(mContext);
        request.setType(mType);
        request.setWapsessionid(mWapsessionid);
        request.setImg(mList);
        RequestManager.getInstance().doRequest(mContext, request, new ResponseListener<GetUploadImageResponse>() {
            @Override
            public void onResponse(GetUploadImageResponse response) {
                mUploadLayout.setVisibility(View.GONE);
                if (response != null) {
                    // A ret of "0" counts as success. Only the first returned image is passed
                    // back, together with the incoming type and elementid, so the caller can match
                    // the result to its element.
                    if ("0".equals(response.getRet())) {
                        Image image = response.getImgs().get(0);
                        Toast.makeText(mContext, R.string.success_upload_text, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("img", image);
                        intent.putExtra("type", mType);
                        intent.putExtra("elementid", mElementid);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        PublicDialog dialog = new PublicDialog(mContext);
                        dialog.setMessage("图片上传失败，请重新上传");
                        dialog.VisibileLine();
                        dialog.VisibileLine_center();
                        // Retry dismisses the dialog, shows the progress layout again and goes
                        // back through uploadImage, which rechecks the OCR flag and resends mList
                        // unchanged.
                        dialog.setRightBtn("重新上传" , new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                mUploadLayout.setVisibility(View.VISIBLE);
                                uploadImage();
                            }
                        });
                        dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                UploadCommonImageActivity.this.finish();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    // A null response is treated as a network error: the toast is shown and the
                    // screen closes without setResult, so the caller receives the default
                    // cancelled result.
                    Toast.makeText(mContext, R.string.neterror, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    private void uploadImageOcr() {
        UploadImageOcrRequest request = new UploadImageOcrRequest(mContext);
        request.setType(mType);
        request.setWapsessionid(mWapsessionid);
        request.setImg(mList);
        RequestManager.getInstance().doRequest(mContext, request, new ResponseListener<GetUploadImageOcrResponse>() {
            @Override
            public void onResponse(GetUploadImageOcrResponse response) {
                mUploadLayout.setVisibility(View.GONE);
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        Image image = response.getImgs().get(0);
                        Toast.makeText(mContext, R.string.success_upload_text, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("img", image);
                        intent.putExtra("type", mType);
                        intent.putExtra("elementid", mElementid);
                        // On top of the plain upload's extras, the OCR path returns the server's
                        // clientdata and an ocr flag of "1", which the plain path never sets.
                        intent.putExtra("clientdata",response.getClientdata());
                        intent.putExtra("ocr", "1");
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        PublicDialog dialog = new PublicDialog(mContext);
                        dialog.setMessage("图片上传失败，请重新上传");
                        dialog.VisibileLine();
                        dialog.VisibileLine_center();
                        dialog.setRightBtn("重新上传" , new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                mUploadLayout.setVisibility(View.VISIBLE);
                                uploadImage();
                            }
                        });
                        dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                UploadCommonImageActivity.this.finish();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.neterror, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    /**
     * Returns true only when compression produced a bitmap and the upload was started. The bitmap
     * argument is replaced by the compression result, so a FileNotFoundException leaves it as
     * passed in; callers pass null, which then yields false.
     */
    private boolean setPic(String path, Bitmap bitmap) {
        boolean ret = false;
        //压缩图片，并返回bitmap
        try {
            bitmap= PhotoCommonUtil.compressImage(mContext,path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //经过压缩的Bitmap对象不为空
        if (bitmap != null) {
            String normal = Tools.bitmaptoString(bitmap);
            mList.clear();
            mList.add(normal);
            mUploadLayout.setVisibility(View.VISIBLE);
            uploadImage();
            ret = true;
        }
        return ret;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //用户取消选择或拍照，关闭当前界面
        if ((requestCode == 201 || requestCode == 202) && resultCode != Activity.RESULT_OK) {
            // A cancelled pick or shot for either code closes the screen at once, so the branches
            // below only see RESULT_OK for 201 and 202. Other request codes fall through
            // untouched.
            finish();
            return;
        }

        //从相册选择按钮请求码
        if(requestCode==201) {
            try {
                boolean ret = false;
                // A missing intent, a missing URI or a path that fails to compress all leave ret
                // false and lead to the dialog below, whose button closes the screen.
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        String path = Tools.getPathFromMediaUri(this, uri);
                        ret = setPic(path, null);
                    }
                }

                if (!ret) {
                    PermissionDialog dialog = new PermissionDialog(UploadCommonImageActivity.this);
                    dialog.setTitle("权限设置");
                    dialog.setMessage("请确保您的读取储存卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
                    dialog.setRightBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            UploadCommonImageActivity.this.finish();
                        }
                    });
                    dialog.show();
                }

                return;

            } catch (Exception e) {
                // An exception here shows a similar dialog, but its button only dismisses it,
                // leaving this screen open with the upload layout hidden.
                PermissionDialog dialog = new PermissionDialog(UploadCommonImageActivity.this);
                dialog.setTitle("权限设置");
                dialog.setMessage("请确保您的读取存储卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
                dialog.setRightBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else if(requestCode==202) {
            //从相机拍照请求码
            try {
                // The camera result is read from the file PhotoCommonUtil tracks; this branch
                // never reads the returned data intent.
                String path = mPhotoUtil.getFile().getPath();
                boolean ret = setPic(path, null);
                if (!ret) {
                    PermissionDialog dialog = new PermissionDialog(UploadCommonImageActivity.this);
                    dialog.setTitle("权限设置");
                    dialog.setMessage("请确保您的拍照权限是允许状态，您可以通过设置 -> 权限管理去设置");
                    dialog.setRightBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            UploadCommonImageActivity.this.finish();
                        }
                    });
                    dialog.show();
                }
            } catch (Exception e) {
                // As in the album branch, an exception shows a dialog that only dismisses itself
                // and leaves the screen open.
                PermissionDialog dialog = new PermissionDialog(UploadCommonImageActivity.this);
                dialog.setTitle("权限设置");
                dialog.setMessage("请确保您的读取存储卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
                dialog.setRightBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates, so keys, back included, behave as the base activity defines.
        return super.onKeyDown(keyCode, event);
    }
}
