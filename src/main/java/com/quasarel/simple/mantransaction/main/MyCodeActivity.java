/*
 * Shows a cashier QR code picture and lets the user save it to the device gallery. The picture URL
 * and caption come from the "url" and "title" intent extras. When no URL is given, a
 * GtShorcodeRequest for the "choose_shopId" shop fetches it, and the caption is then read from the
 * URL's cashierName query parameter. Either path ends in loadQr, which downloads the picture with
 * Picasso into mBitmap and wires the save button; that button does nothing until the download has
 * finished.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GtShorcodeRequest;
import com.quasarel.simple.dataservice.response.GetQrCodeResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;

public class MyCodeActivity extends BaseActivity {

    private TextView title;
    private TextView name;
    private ImageView btn_back;

    private ImageView mQrCode;
    private TextView mSaveBtn;

    private Context mContext;
    private Bitmap mBitmap;
    private Target mQrTarget; // Picasso holds its target weakly: kept here until the picture arrives

    private String pic;
    private String shopId;
    private String titleStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_code_layout);
        mContext = this;
        initViews();
    }

    private void initViews() {
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int padding = Tools.dp2px(mContext, 80);
        titleStr = getIntent().getStringExtra("title");
        pic = getIntent().getStringExtra("url");
        shopId = getIntent().getStringExtra("choose_shopId");

        title = (TextView) findViewById(R.id.title);
        name = (TextView) findViewById(R.id.name);
        title.setText("我的收银码");
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mQrCode = (ImageView) findViewById(R.id.img_qrcode);
        mSaveBtn = (TextView) findViewById(R.id.save_btn);

        // An empty or missing url extra triggers the network lookup; otherwise the supplied URL
        // and title are used as given and no request is made.
        if (TextUtils.isEmpty(pic)) {
            performRequestGetShopBasicInfo();
        } else {
            loadQr();
        }
    }

    private void performRequestGetShopBasicInfo() {
        GtShorcodeRequest request = new GtShorcodeRequest(this);
        request.setMshopId(shopId);
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<GetQrCodeResponse>() {
            @Override
            public void onResponse(GetQrCodeResponse response) {
                handleResponseGetShopBasicInfo(response);
            }
        });
    }

    private void handleResponseGetShopBasicInfo(GetQrCodeResponse response) {
        // A null response, a ret other than "0", or missing business data all return without
        // calling loadQr, so no picture is loaded and the save button gets no listener.
        if (response != null) {
            if ("0".equals(response.getRet())) {
                if (response.getBusiness() != null && response.getBusiness().getData() != null) {
                    pic = response.getBusiness().getData().getQrcodeurl();

                    // The caption is taken from the URL itself; e.g. a URL ending in
                    // ?cashierName=A gives the title A. A parse failure is only logged, and
                    // titleStr then keeps the intent's value.
                    try {
                        Uri uri = Uri.parse(pic);
                        titleStr = uri.getQueryParameter("cashierName");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    loadQr();
                }
            }
        }
    }

    private void loadQr() {
        // all_view is made visible here, on whichever path reaches loadQr.
        findViewById(R.id.all_view).setVisibility(View.VISIBLE);
        Config.Log("MyCodeActivity"," ********* pic = "+pic);
        // The load is asynchronous and uses the context from WoApplication rather than the
        // activity; the target is assigned to mQrTarget in the same expression.
        Picasso.with(WoApplication.getContext()).load(pic).into(mQrTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The bitmap is kept as well as shown, because the save button writes this same
                // object to the gallery.
                mBitmap = bitmap;
                mQrCode.setImageBitmap(mBitmap);
            }

            // On failure mBitmap stays null, so tapping save has no effect.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });

        // The caption is set at once, before the picture has arrived.
        name.setText(titleStr);

        // The listener is attached only once a URL is known; until the bitmap arrives, a tap falls
        // through the null check.
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBitmap != null) {
                    // insertImage returns the URI string of the new gallery entry or null on
                    // failure, so the empty check decides whether the success toast is shown. The
                    // title and description passed are empty.
                    String res = MediaStore.Images.Media.insertImage(getContentResolver(), mBitmap, "", "");
                    if (!TextUtils.isEmpty(res)) {
                        Toast.makeText(mContext, R.string.succcess_save_text, Toast.LENGTH_SHORT).show();
                        // After a successful insert, a media-scanner broadcast is sent for the
                        // external storage root.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }

                }
            }
        });
    }
}
