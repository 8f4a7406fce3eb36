/*
 * Lets the user pick and upload two shop photos and returns both URLs to the caller in slot order.
 * A tap on either image records its slot in mCurrentPic and opens UploadImagePresenter's action
 * sheet. Permission and activity results go to the presenter, which reports each finished upload
 * through onUploadSuccess. The complete button returns the two-element array only when both slots
 * are filled.
 */
package com.quasarel.simple.mantransaction.newloans.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.newloans.presenter.UploadImagePresenter;
import com.quasarel.simple.utils.ImageViewUtil;

import java.util.ArrayList;

public class ShopPicUploadActivity extends BaseActivity implements View.OnClickListener, UploadImagePresenter.UploadSuccessLis {

    private ImageView mIvUpload01;
    private ImageView mIvUpload02;

    /**
     * Slot 0 or 1 for the next finished upload. Suppose the user taps the first image, then the
     * second before the first upload ends. That upload lands in slot 1, because the value is read
     * at completion.
     */
    private int mCurrentPic;
    UploadImagePresenter mUpLoadImagePresenter;

    /**
     * Two slots that start empty, so the completion check fails until both hold a URL.
     */
    private String[] imageUrls = new String[]{"", ""};


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_shop_pic_upload);
        ((TextView) findViewById(R.id.title)).setText("门店拍照");

        mIvUpload01 = (ImageView) findViewById(R.id.iv_upload_01);
        mIvUpload02 = (ImageView) findViewById(R.id.iv_upload_02);
        mIvUpload01.setOnClickListener(this);
        mIvUpload02.setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both entries must be non-empty; a single blank one shows the toast and keeps the
                // screen open. On success the array goes back as a String[] extra under
                // extra_result_url.
                boolean allValidate = true;
                for (int i = 0; i < imageUrls.length; i++) {
                    if (TextUtils.isEmpty(imageUrls[i])) allValidate = false;
                }
                if (allValidate) {
                    Intent data = new Intent();
                    data.putExtra("extra_result_url", imageUrls);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    Toast.makeText(ShopPicUploadActivity.this, "请上传全部照片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mUpLoadImagePresenter = new UploadImagePresenter(this, this);
        initWithIntent();
    }

    /**
     * Prefills both slots from an extra_url list, which must hold at least two entries when
     * present. A blank entry leaves its slot empty and its image unchanged.
     */
    private void initWithIntent() {
        if (getIntent() == null) return;
        ArrayList<String> urls = getIntent().getStringArrayListExtra("extra_url");
        if (urls == null) {
            return;
        }
        if (!TextUtils.isEmpty(urls.get(0))) {
            imageUrls[0] = urls.get(0);
            ImageViewUtil.loadPic(mIvUpload01, urls.get(0));
        }
        if (!TextUtils.isEmpty(urls.get(1))) {
            imageUrls[1] = urls.get(1);
            ImageViewUtil.loadPic(mIvUpload02, urls.get(1));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_upload_01) {
            mCurrentPic = 0;
        } else if (view.getId() == R.id.iv_upload_02) {
            mCurrentPic = 1;
        }

        // The sheet opens even when the view matches neither image, and in that case the previous
        // slot is reused.
        mUpLoadImagePresenter.showFetchPicActionSheet();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mUpLoadImagePresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The presenter handles the result first, then the base class does.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mUpLoadImagePresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Writes the uploaded URL to the recorded slot and shows it in that slot's image view. Any
     * other value of mCurrentPic is ignored.
     */
    @Override
    public void onUploadSuccess(String url) {
        switch (mCurrentPic) {
            case 0:
                imageUrls[0] = url;
                ImageViewUtil.loadPic(mIvUpload01, url);
                break;
            case 1:
                imageUrls[1] = url;
                ImageViewUtil.loadPic(mIvUpload02, url);
                break;
        }
    }
}
