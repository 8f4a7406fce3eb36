/*
 * Lets the user pick and upload one photo and returns its URL to the caller. Tapping the image
 * records slot 0 in mCurrentPic and opens UploadImagePresenter's picture action sheet. Permission
 * and activity results are forwarded to the presenter, which calls onUploadSuccess with the
 * uploaded URL. The complete button returns the URL array only when every slot is filled.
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

public class ShopIdentityPicUploadActivity extends BaseActivity implements View.OnClickListener, UploadImagePresenter.UploadSuccessLis {

    private ImageView mIvUpload01;

    /**
     * Index of the slot that the next finished upload fills. It is read when the upload completes,
     * not when it starts.
     */
    private int mCurrentPic;
    UploadImagePresenter mUpLoadImagePresenter;
    /**
     * One slot per photo, starting as an empty string so the completion check treats it as not yet
     * uploaded.
     */
    private String[] imageUrls = new String[]{"",};


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_shop_identity_upload);
        ((TextView) findViewById(R.id.title)).setText("证件上传");
        mIvUpload01 = (ImageView) findViewById(R.id.iv_upload_01);
        mIvUpload01.setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every slot must be non-empty. The array goes back as a String[] extra under
                // extra_result_url, the same key LoanRecordInfoActivity reads.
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
                    Toast.makeText(ShopIdentityPicUploadActivity.this, "请上传全部照片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mUpLoadImagePresenter = new UploadImagePresenter(this, this);
        initWithIntent();
    }

    /**
     * Prefills from URLs passed in under extra_url. When present, the list must hold at least one
     * entry, and an empty first entry leaves the slot blank.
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
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_upload_01) {
            mCurrentPic = 0;
        }
        // The action sheet opens for any click routed here, so mCurrentPic keeps its last value if
        // the id does not match.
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
     * Stores the URL in the slot chosen by the last tap and shows it in the matching image view.
     */
    @Override
    public void onUploadSuccess(String url) {
        switch (mCurrentPic) {
            case 0:
                imageUrls[0] = url;
                ImageViewUtil.loadPic(mIvUpload01, url);
                break;
        }
    }
}
