/*
 * Collects three identity photos. Tapping a slot records its index in mCurrentPic and asks
 * UploadImagePresenter to show the picture picker. The presenter receives the forwarded permission
 * and activity results and reports the uploaded URL through onUploadSuccess, which stores it in
 * the recorded slot and shows it. Slots can be prefilled from the EXTRA_URL list. The complete
 * button returns the URL array as the activity result only when all three slots are filled.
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

/**
 * 上传身份证信息页面
 */

public class IdentityCardUploadActivity extends BaseActivity implements View.OnClickListener, UploadImagePresenter.UploadSuccessLis {

    private ImageView mIvUpload01;
    private ImageView mIvUpload02;
    private ImageView mIvUpload03;
    /**
     * One URL per image view, in the order 01, 02, 03. An empty string marks a slot that has no
     * photo yet.
     */
    private String[] imageUrls = {"", "", ""};
    /**
     * Input key: a string list of up to-date URLs, one per slot, used for prefill. The result is
     * returned under EXTRA_RESULT_URL as a String[].
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_RESULT_URL = "extra_result_url";
    /**
     * Set on each slot tap and read when an upload finishes, so an upload lands in whichever slot
     * was tapped last. It starts at 0.
     */
    private int mCurrentPic;
    UploadImagePresenter mUpLoadImagePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_identity_card_upload);

        // 标题
        ((TextView) (findViewById(R.id.title))).setText("身份验证");

        // 三个照片的数据
        mIvUpload01 = (ImageView) findViewById(R.id.iv_upload_01);
        mIvUpload02 = (ImageView) findViewById(R.id.iv_upload_02);
        mIvUpload03 = (ImageView) findViewById(R.id.iv_upload_03);

        mIvUpload01.setOnClickListener(this);
        mIvUpload02.setOnClickListener(this);
        mIvUpload03.setOnClickListener(this);

        findViewById(R.id.tv_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判定所有图片情况
                boolean judge = true;
                // Every slot is checked. Any single empty slot blocks completion.
                for (int i = 0; i < imageUrls.length; i++) {
                    if (TextUtils.isEmpty(imageUrls[i])) {
                        judge = false;
                    }
                }
                if (judge) {
                    Intent intent = new Intent();
                    // The whole array goes back as a String[] extra with RESULT_OK.
                    intent.putExtra(EXTRA_RESULT_URL, imageUrls);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(IdentityCardUploadActivity.this, "请上传全部照片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // This activity is passed to the presenter and implements UploadSuccessLis, which is how
        // upload results reach onUploadSuccess.
        mUpLoadImagePresenter = new UploadImagePresenter(this, this);

        // Runs after the image views are looked up, so prefilled pictures have views to load into.
        initWithIntent();
    }

    private void initWithIntent() {
        if (getIntent() != null) { // 传递过来的值
            ArrayList<String> tempArray = getIntent().getStringArrayListExtra(EXTRA_URL);
            // The list must hold at least three entries, since indexes 0 to 2 are read. An empty
            // entry leaves its slot unfilled.
            if (tempArray != null) {

                if (!TextUtils.isEmpty(tempArray.get(0))) {
                    imageUrls[0] = tempArray.get(0);
                    ImageViewUtil.loadPic(mIvUpload01, tempArray.get(0));
                }
                if (!TextUtils.isEmpty(tempArray.get(1))) {
                    imageUrls[1] = tempArray.get(1);
                    ImageViewUtil.loadPic(mIvUpload02, tempArray.get(1));
                }
                if (!TextUtils.isEmpty(tempArray.get(2))) {
                    imageUrls[2] = tempArray.get(2);
                    ImageViewUtil.loadPic(mIvUpload03, tempArray.get(2));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_upload_01) {
            mCurrentPic = 0;
        } else if (v.getId() == R.id.iv_upload_02) {
            mCurrentPic = 1;
        } else if (v.getId() == R.id.iv_upload_03) {
            mCurrentPic = 2;
        }

        // All three slots open the same picker. Only mCurrentPic tells them apart.
        mUpLoadImagePresenter.showFetchPicActionSheet();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so the presenter can continue the capture it started once permission is
        // answered.
        mUpLoadImagePresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the picker result before the base class does.
        mUpLoadImagePresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onUploadSuccess(String s) {
        // The URL replaces any earlier one for the same slot, including a prefilled one.
        switch (mCurrentPic) {
            case 0:
                imageUrls[0] = s;
                ImageViewUtil.loadPic(mIvUpload01, s);
                break;
            case 1:
                imageUrls[1] = s;
                ImageViewUtil.loadPic(mIvUpload02, s);
                break;
            case 2:
                imageUrls[2] = s;
                ImageViewUtil.loadPic(mIvUpload03, s);
                break;
        }
    }
}
