/*
 * Full-screen photo pager with a caption panel and page counter. Its images either arrive in the
 * Intent or, when "from" equals FROM_WEB, are fetched from the server by getPhotos. Both paths end
 * at mHandler: GETOK builds the PhotosAdapter and opens the page whose original URL matches
 * imgUrl, and GETERR shows a toast. Back or a tap with no images closes the screen with a fade.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quasarel.simple.adapter.PhotosAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetShopImgsRequest;
import com.quasarel.simple.dataservice.response.GetShopImgsResponse;
import com.quasarel.simple.entity.Image;
import com.quasarel.simple.entity.Thumimg;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.PhotosViewPager;

import java.util.ArrayList;
import java.util.List;

public class PhotosActivity extends BaseActivity {

    /**
     * Intent "from" value that makes onCreate fetch images from the server instead of using the
     * passed list.
     */
    public static final String FROM_WEB = "from_web";
    /**
     * Either taken from the Intent or rebuilt by getPhotos; GETOK replaces null with an empty list
     * before building the adapter.
     */
    private List<Thumimg> imgList;
    /**
     * Original URL of the image to open first; no match or an empty value opens page 0.
     */
    private String imgUrl;
    private PhotosAdapter adapter;

    private PhotosViewPager mViewPager;
    private TextView pages;
    private TextView title;
    private TextView desc;
    private ScrollView txtView;

    /**
     * These Intent values feed only the server request in getPhotos.
     */
    private String str_from;
    private String str_shopid;
    private String str_type;
    private String str_shopimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photos_layout);

        Intent it = getIntent();
        imgUrl = it.getStringExtra("imgurl");
        imgList = it.getParcelableArrayListExtra("imgList");
        str_from = it.getStringExtra("from");
        str_shopid = it.getStringExtra("shopid");
        str_type = it.getStringExtra("type");
        str_shopimg = it.getStringExtra("shopimg");

        txtView = (ScrollView) findViewById(R.id.txt_view);
        pages = (TextView) findViewById(R.id.pages);
        title = (TextView) findViewById(R.id.title);
        desc = (TextView) findViewById(R.id.info);


        mViewPager = (PhotosViewPager) findViewById(R.id.photos_pager);
        // Keeps one page on each side of the current one loaded.
        mViewPager.setOffscreenPageLimit(1);

        loading = (ProgressBar) findViewById(R.id.img_progressBar);

        // The local path also goes through the handler, so both paths share one rendering step.
        if (FROM_WEB.equals(str_from)) {
            getPhotos();
        } else {
            mHandler.sendEmptyMessage(GETOK);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes with a fade and returns false after finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears the shared Config.CurrPhoto when this screen is destroyed.
        Config.CurrPhoto = null;

        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // A finger lift closes the screen only when there are no images to page through.
        if (action == MotionEvent.ACTION_UP && (imgList == null || imgList.size() == 0)) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Message codes handled by mHandler: GETOK renders imgList and GETERR toasts the "err" string.
     */
    private static final int GETOK = 1;
    private static final int GETERR = 2;
    private ProgressBar loading;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skips handling if the handler's thread is interrupted.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            switch (msg.what) {
                case GETOK:
                    loading.setVisibility(View.GONE);
                    if (imgList == null) {
                        imgList = new ArrayList<Thumimg>();
                    }
                    adapter = new PhotosAdapter(PhotosActivity.this, imgList, pages, title, desc, txtView, true);
                    int position = 0;
                    // Linear search over origurl: with imgUrl equal to the third image's URL,
                    // position becomes 2; with no match, position stays 0.
                    if (!TextUtils.isEmpty(imgUrl) && imgList.size() > 0) {
                        int len = imgList.size();
                        for (int i = 0; i < len; i++) {
                            if (imgUrl.equals(imgList.get(i).getOrigurl())) {
                                position = i;
                                break;
                            }
                        }
                    }
                    mViewPager.setAdapter(adapter);
                    // Passing false jumps straight to the page without a scroll animation.
                    mViewPager.setCurrentItem(position, false);
                    break;
                case GETERR:
                    loading.setVisibility(View.GONE);
                    // Read from the message Bundle that getPhotos fills under the key "err".
                    String err = msg.getData().getString("err");
                    Tools.toast(PhotosActivity.this, err);
                    break;
            }
        }
    };

    private void loadingShow() {
        loading.setVisibility(View.VISIBLE);
    }

    private void getPhotos() {
        loadingShow();

        GetShopImgsRequest request = new GetShopImgsRequest(this);
        request.setShopid(str_shopid);
        request.setType(str_type);
        request.setShopimg(str_shopimg);

        RequestManager.getInstance().doRequest(this, request,
                new ResponseListener<GetShopImgsResponse>() {

                    @Override
                    public void onResponse(GetShopImgsResponse response) {

                        // Defaults to GETERR with the app's network error text, which is sent
                        // unless the server reports ret "0".
                        Message message = new Message();
                        message.what = GETERR;
                        String E = getString(R.string.neterror);

                        if (response != null) {
                            try {
                                if ("0".equals(response.getRet())) {
                                    message.what = GETOK;

                                    imgList = new ArrayList<Thumimg>();
                                    if (response.getBusiness() != null&&response.getBusiness().getData()!=null) {
                                        for (Image t : response.getBusiness().getData()) {
                                            if (t != null) {
                                                Thumimg thumimg = new Thumimg();
                                                // Only the server image's bimg value is kept, stored
                                                // as the original URL used for matching imgUrl.
                                                thumimg.setOrigurl(t.getBimg());
                                                imgList.add(thumimg);
                                            }
                                        }
                                    }

                                } else {
                                    // Uses the server's message when one is given, and otherwise
                                    // keeps the network error text.
                                    if (!TextUtils.isEmpty(response.getTxt()))
                                        E = response.getTxt();
                                }
                            } catch (Exception e) {
                                // any error
                            } finally {
                                // Runs even after an exception, so the handler always gets a
                                // message, with whatever code had been set before the failure.
                                message.getData().putString("err", E);
                                mHandler.sendMessage(message);
                            }
                        } else {
                            // A null response sends GETERR with the default network error text.
                            message.getData().putString("err", E);
                            mHandler.sendMessage(message);
                        }
                    }
                });
    }

}
