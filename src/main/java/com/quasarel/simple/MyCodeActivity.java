/*
 * Shows a square QR code image loaded from the "url" extra, under a title from the "title" extra,
 * with a back control that finishes the screen and a button that hands sharing to
 * AppPackageHelper.
 */
package com.quasarel.simple;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.NetworkUtils;

public class MyCodeActivity extends BaseActivity {

    private ImageView backView;

    private TextView titleView;
    AsyncImageView qrcodeImage;
    private Button actionButton;
    Context activityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_my_code);
        activityContext = this;
        int max_width = getWindowManager().getDefaultDisplay().getWidth();
        // The side length is the screen width minus dip2px of 80; if dip2px returns 240 on a
        // 1080-pixel screen, the side is 840.
        int police_qrcode_width = max_width - NetworkUtils.dip2px(activityContext, 80);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        titleView = (TextView) findViewById(IdRes.title);
        titleView.setText(title);

        // 返回
        backView = (ImageView) findViewById(IdRes.back);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 二维码画面
        qrcodeImage = (AsyncImageView) findViewById(IdRes.qrcode_image);
        actionButton = (Button) findViewById(IdRes.action_button);

        // Width and height both take the same side so the code stays square, and the edited params
        // are set back before the image loads.
        ViewGroup.LayoutParams params = qrcodeImage.getLayoutParams();
        params.width = police_qrcode_width;
        params.height = police_qrcode_width;
        qrcodeImage.setLayoutParams(params);
        qrcodeImage.resetImage();
        qrcodeImage.loadImage(url);
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppPackageHelper.onStartShareCode(MyCodeActivity.this);
            }
        });
    }
}
