/*
 * Lets a user view, add, remove and upload a set of images, then returns the resulting image list
 * to the caller as an activity result. onCreate builds the grid and fetches the images already on
 * the server. Picked or captured photos are compressed into new grid items, and the delete area of
 * an item queues its image for removal on the server. The upload button hands a copy of the grid
 * list and the shared delete list to a RequestHunter. On a background thread it sends the deletes,
 * uploads each pending item one request at a time, and posts one combined response back to the UI
 * thread. Each item's statusCode is shared between the grid list and the hunter and marks what is
 * already uploaded, so a retry sends only the failures.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.UploadMultiImageGridAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.DelImageRequest;
import com.quasarel.simple.dataservice.request.DownloadImageRequest;
import com.quasarel.simple.dataservice.request.UploadImageRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.GetUploadImageResponse;
import com.quasarel.simple.entity.Image;
import com.quasarel.simple.entity.UploadImageItem;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.PhotoCommonUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.OnItemAreaClickListener;
import com.quasarel.simple.view.PermissionDialog;
import com.quasarel.simple.view.PublicDialog;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnItemAreaClickListener so the grid adapter can report taps on an area inside an
 * item, handled in onItemAreaClick.
 */
public class UploadMultiImageActivity extends BaseActivity implements OnItemAreaClickListener {
    private Context mContext;

    private TextView title;
    private ImageView btn_back;

    private LinearLayout mUploadLayout;

    private TextView text_view_propose;
    private Button mSelectBtn;
    private TextView mUploadText;

    private TextView text_view_uploading;

    private GridView list_layout;
    private UploadMultiImageGridAdapter listAdapter;
    private List<UploadImageItem> listData;
    /**
     * Images of removed grid items waiting for a server delete. The hunter receives this same list
     * and clears it after sending the delete, so a retry does not delete them again. It may hold
     * null for items that had no image, and the delete step skips those.
     */
    private List<Image> listDataNeedToDel;
    /**
     * Server images as loaded in downloadImage. Removals in the grid do not change it, and
     * doBackKeyEvent returns it when the user leaves without a successful upload.
     */
    private List<Image> listDataDownload;
    // Images returned for items uploaded by an earlier attempt, so that a retry can still report them.
    private final Map<UploadImageItem, List<Image>> uploadedImages = new HashMap<>();

    private PhotoCommonUtil mPhotoUtil;

    /**
     * Request type passed in by the caller. The value "6" selects the proposal and upload hint
     * texts, and the value is echoed back in every result intent.
     */
    private String mType;
    private String mShopid;
    private String mWapsessionid;

    /**
     * Set once the user has tapped upload. Only after that does the back prompt list the failed
     * positions instead of the generic message.
     */
    private boolean uploadButtonClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_multi_image);
        mContext = this;

        initViews();
        downloadImage();
    }

    private void initViews() {
        // Both callbacks passed to PhotoCommonUtil end by finishing the activity; the second first
        // shows a permission hint dialog.
        mPhotoUtil = new PhotoCommonUtil(this,
                () -> finish(),
                () -> {
                    PermissionDialog dialog = new PermissionDialog(UploadMultiImageActivity.this);
                    dialog.setTitle("权限设置");
                    dialog.setMessage("请确保您的拍照与录像/读取存储卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
                    dialog.setRightBtn("确定", view -> {
                        dialog.dismiss();
                        finish();
                    });
                    dialog.show();
                });

        mType = getIntent().getStringExtra("type");
        mShopid = getIntent().getStringExtra("shopid");
        mWapsessionid = getIntent().getStringExtra("wapsessionid");

        title = (TextView) findViewById(R.id.title);
        title.setText("门店内景");

        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackKeyEvent();
            }
        });

        text_view_propose = (TextView) findViewById(R.id.text_view_propose);
        if ("6".equals(mType)) {
            text_view_propose.setText(R.string.upload_image_propose_mdnj);
        } else {
            text_view_propose.setText("");
        }

        mUploadText = (TextView) findViewById(R.id.upload_text);
        if ("6".equals(mType)) {
            mUploadText.setText(R.string.upload_text_mdnj);
        } else {
            mUploadText.setText("");
        }

        mUploadLayout = (LinearLayout) findViewById(R.id.uploadlayout);
        text_view_uploading = (TextView) findViewById(R.id.text_view_uploading);
        list_layout = (GridView) findViewById(R.id.grid_view_uploads);
        listData = new ArrayList<UploadImageItem>();
        listDataNeedToDel = new ArrayList<>();
        listDataDownload = new ArrayList<>();
        listAdapter = new UploadMultiImageGridAdapter(this, listData);
        // Three columns share the screen width minus 10dp. For example, a 1080px screen at density
        // 3 gives (1080 - 30) / 3 = 350px per cell.
        int itemWidth = (Tools.getScreenWidth(this) - Tools.dp2px(context, 10)) / 3;
        listAdapter.setGridWidth(itemWidth);
        listAdapter.setOnItemAreaClickListener(this);
        list_layout.setAdapter(listAdapter);
        list_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Any position at or past listData.size() is not an image item, so tapping it
                // opens the picker. Taps on image cells do nothing here.
                if (i >= listData.size()) {
                    selectPic();
                }
            }
        });

        mSelectBtn = (Button) findViewById(R.id.upload_button);
        mSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadButtonClicked = true;
                performRequestUploadImage();
            }
        });
    }

    /**
     * 下载图片
     */
    private void downloadImage() {
        // Fills the grid with the images already on the server. The loading overlay is shown after
        // the request is issued and hidden in onResponse whatever the outcome.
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
                        List<Image> list = response.getImgs();
                        // An empty or missing list leaves the grid untouched, and listDataDownload
                        // keeps its previous content.
                        if (list != null && list.size() > 0) {
                            listDataDownload.clear();
                            listDataDownload.addAll(list);
                            for (Image item : list) {
                                UploadImageItem uiItem = UploadImageItem.fromUrl(item);
                                listData.add(uiItem);
                            }

                            listAdapter.notifyDataSetChanged();
                        }
                    } else {
                        String txt = response.getTxt();
                        if (!TextUtils.isEmpty(txt)) {
                            Toast.makeText(mContext, txt, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(mContext, R.string.neterror, Toast.LENGTH_SHORT).show();
                }
            }
        });

        mUploadLayout.setVisibility(View.VISIBLE);
        text_view_uploading.setText(R.string.downloading_text);
    }

    /**
     * 上传
     */
    private void performRequestUploadImage() {
        // Queued deletes are sent only together with an upload, so they wait until the grid holds
        // at least one item.
        if (listData.size() <= 0) {
            Tools.toast(this, "请选择图片");
            return;
        }

        mUploadLayout.setVisibility(View.VISIBLE);
        text_view_uploading.setText(R.string.uploading_text);

        // The hunter copies the item references from listData but shares listDataNeedToDel itself.
        // Status updates and the clearing of the delete queue are therefore visible here
        // afterwards.
        RequestHunter hunter = new RequestHunter(listData, listDataNeedToDel);
        hunter.performRequest();
    }

    /**
     * 处理网络回调
     */
    private void handleResponseUploadImage(GetUploadImageResponse response) {
        // Called with the hunter's responseHub, which guardRun always creates with ret "-1" before
        // any request.
        mUploadLayout.setVisibility(View.GONE);

        if (response != null) {
            if ("0".equals(response.getRet())) {
                // A ret of "0" with no images, for example when no item yielded an image, is
                // reported as a network error and the screen stays open.
                if (response.getImgs() != null && response.getImgs().size() > 0) {
                    Toast.makeText(mContext, R.string.success_upload_text, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // The cast holds because guardRun sets an ArrayList as the image list.
                    ArrayList<Image> list = (ArrayList<Image>) response.getImgs();
                    intent.putParcelableArrayListExtra("img_list", list);
                    intent.putExtra("type", mType);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(mContext, R.string.neterror, Toast.LENGTH_SHORT).show();
                }
            } else {
                // A ret other than "0" means at least one type-2 item still has a nonzero
                // statusCode after the attempt.
                handleResponseUploadImageFailed();
            }
        } else {
            Toast.makeText(mContext, R.string.neterror, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 当上传失败，弹出重新上传提示
     */
    private void handleResponseUploadImageFailed() {
        // Positions are 1-based over the whole grid, so items of every type count. For example,
        // items [type 1, failed type 2, type 1, failed type 2] give 第2、4张.
        List<Integer> failedIndexList = new ArrayList<>();
        try {
            for (int i = 0; i < listData.size(); i++) {
                UploadImageItem item = listData.get(i);
                if (2 == item.getType()) {
                    if (item.statusCode != 0) {
                        failedIndexList.add(i + 1);
                    }
                }
            }
        } catch (Exception e) {
            // do nothing
        }

        // 生成描述失败位置
        String failedTips = "";
        if (failedIndexList.size() > 0) {
            failedTips += "第";
            for (int i = 0; i < failedIndexList.size(); i++) {
                failedTips += failedIndexList.get(i).toString();
                if (i < failedIndexList.size() - 1) {
                    failedTips += "、";
                }
            }
            failedTips += "张";
        }

        // If no failed positions are found, the tips part is empty and the message is still shown.
        String message = "您有" + failedTips + "图片上传失败，请重新上传";
        PublicDialog dialog = new PublicDialog(this);
        dialog.setMessage(message);
        dialog.VisibileLine();
        dialog.VisibileLine_center();
        dialog.setRightBtn(R.string.str_reupload, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A retry starts a new RequestHunter over the current listData. Items that already
                // succeeded keep statusCode 0 and are not sent again; their images are still returned.
                performRequestUploadImage();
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

    /**
     * 打开相册/相机
     */
    private void selectPic() {
        mPhotoUtil.popupWindowShow();
    }

    /**
     * 设置图片
     */
    private boolean setPic(String path, Bitmap bitmap) {
        // 设置图片
        try {
            // The bitmap argument is always replaced here. If compression throws, bitmap keeps the
            // passed value, which is null from both callers, and the method returns false.
            bitmap = PhotoCommonUtil.compressImage(mContext, path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (bitmap == null) {
            return false;
        }

        // The new item goes to the end of the grid and is sent on the next upload tap, provided
        // its statusCode is nonzero, because guardRun treats 0 as already uploaded.
        UploadImageItem item = UploadImageItem.fromFile(bitmap);
        listData.add(item);
        listAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * 处理返回事件
     */
    public void handleBackKeyEvent() {
        String message;
        // isHasUpload becomes true when any type-2 item is present, uploaded or not. Only then
        // does leaving need confirmation.
        boolean isHasUpload = false;
        List<Integer> failedIndexList = new ArrayList<>();
        try {
            for (int i = 0; i < listData.size(); i++) {
                UploadImageItem item = listData.get(i);
                if (2 == item.getType()) {
                    isHasUpload = true;
                    if (item.statusCode != 0) {
                        failedIndexList.add(i + 1);
                    }
                }
            }
        } catch (Exception e) {
            // do nothing
        }

        // Example: after an upload tap with items 3 and 5 still failing, the message lists 第3、5张.
        // Before any upload tap, the generic text is used.
        if (failedIndexList.size() > 0 && uploadButtonClicked) {
            String failedTips = "离开后，上传失败的图片（第";
            for (int i = 0; i < failedIndexList.size(); i++) {
                failedTips += failedIndexList.get(i).toString();
                if (i < failedIndexList.size() - 1) {
                    failedTips += "、";
                }
            }
            failedTips += "张)将不做保存";
            message = failedTips;
        } else {
            message = "离开后，已选择图片将不做保存";
        }

        if (isHasUpload) {
            final PublicDialog dialog = new PublicDialog(this);
            dialog.setMessage(message);
            dialog.VisibileLine();
            dialog.VisibileLine_center();
            dialog.setRightBtn(R.string.str_leave, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    doBackKeyEvent();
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
            doBackKeyEvent();
        }
    }

    /**
     * 返回事件
     */
    public void doBackKeyEvent() {
        // Leaving without an upload result returns the server images as first downloaded. With
        // none loaded, no result is set, and the caller receives RESULT_CANCELED.
        if (listDataDownload.size() > 0) {
            Intent intent = new Intent();
            // The cast holds because initViews creates listDataDownload as an ArrayList.
            ArrayList<Image> list = (ArrayList<Image>) listDataDownload;
            intent.putParcelableArrayListExtra("img_list", list);
            intent.putExtra("type", mType);
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Request code 201 reads a content Uri from the returned intent and resolves it to a
            // file path. A null intent is ignored. A null Uri, a failed compression or any
            // exception shows the storage permission hint, whose button closes the screen.
            case 201:
                try {
                    if (intent == null) return;
                    Uri uri = intent.getData();
                    boolean isSuc = false;
                    if (uri != null) {
                        isSuc = setPic(Tools.getPathFromMediaUri(this, uri), null);
                    }
                    if (!isSuc) {
                        PermissionDialog dialog = new PermissionDialog(UploadMultiImageActivity.this);
                        dialog.setTitle("权限设置");
                        dialog.setMessage("请确保您的读取储存卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
                        dialog.setRightBtn("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception e) {
                    PermissionDialog dialog = new PermissionDialog(UploadMultiImageActivity.this);
                    dialog.setTitle("权限设置");
                    dialog.setMessage("请确保您的读取储存卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
                    dialog.setRightBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.show();
                }
                break;
            // Request code 202 loads the file held by mPhotoUtil, and only when resultCode is
            // RESULT_OK. A failed load shows the camera hint and an exception shows the storage
            // hint; both close the screen.
            case 202:
                try {
                    if (resultCode != RESULT_OK) return;
                    boolean isSuc = setPic(mPhotoUtil.getFile().getPath(), null);
                    if (!isSuc) {
                        PermissionDialog dialog = new PermissionDialog(UploadMultiImageActivity.this);
                        dialog.setTitle("权限设置");
                        dialog.setMessage("请确保您的拍照权限是允许状态，您可以通过设置 -> 权限管理去设置");
                        dialog.setRightBtn("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception e) {
                    PermissionDialog dialog = new PermissionDialog(UploadMultiImageActivity.this);
                    dialog.setTitle("权限设置");
                    dialog.setMessage("请确保您的读取储存卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
                    dialog.setRightBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void onItemAreaClick(int position, int areaid, String additionInfo) {
        // Area id 1001 removes the item at that position, and the bound check ignores stale
        // positions. The item's image is queued for deletion and is sent with the next upload.
        if (1001 == areaid) {
            if (position < listData.size()) {
                UploadImageItem item = listData.get(position);
                listDataNeedToDel.add(item.getImage());
                listData.remove(position);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * One upload attempt: built on the UI thread, run on its own worker thread, and reporting back
     * once through handleResponse on the UI thread.
     */
    public class RequestHunter {

        List<UploadImageItem> requestUploadData = new ArrayList<>();
        List<Image> requestDelData;

        GetUploadImageResponse responseHub;
        List<Image> responseImageList;

        public RequestHunter(List<UploadImageItem> data, List<Image> delData) {
            // Copies only the references, so items removed from the grid during the upload are
            // still processed, and statusCode changes land on the same objects that listData
            // holds.
            if (data != null) requestUploadData.addAll(data);
            // Kept by reference; guardRun clears it after sending the delete.
            requestDelData = delData;
        }

        public void performRequest() {
            // Each call starts a new thread. An exception from guardRun is only logged, and no
            // response is posted to the UI.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        guardRun();
                    } catch (Exception e) {
                        Config.Log("wowo", "upload multi image exception: " + e.getMessage());
                    }
                }
            }).start();
        }

        private void guardRun() {
            // The hub starts as a failure and switches to "0" only after the status check below.
            // responseImageList is the same list object set as its images, so adding to it fills
            // the response.
            responseHub = new GetUploadImageResponse();
            responseHub.setRet("-1");
            responseHub.setTxt("上传图片失败");
            responseImageList = new ArrayList<>();
            responseHub.setImgs((ArrayList<Image>) responseImageList);

            // 删除图片
            if (requestDelData != null && requestDelData.size() > 0) {
                DelImageRequest delRequest = new DelImageRequest(mContext);
                delRequest.setType(mType);
                delRequest.setStoreid(mShopid);
                delRequest.setWapsessionid(mWapsessionid);
                List<String> delUrls = new ArrayList<>();
                for (Image delItem : requestDelData) {
                    if (delItem != null) {
                        // Each deleted image sends both its big and small URL, so two images give
                        // four URLs.
                        delUrls.add(delItem.getBimg());
                        delUrls.add(delItem.getSimg());
                    }
                }
                delRequest.setImgurls(delUrls);
                // The delete result is not read, and the queue is cleared either way.
                RequestManager.getInstance().doRequestSync(mContext, delRequest, BaseResponse.class);
                requestDelData.clear();
            }

            // 上传图片
            for (int i = 0; i < requestUploadData.size(); i++) {
                UploadImageItem item = requestUploadData.get(i);
                if (2 == item.getType()) {
                    if (item.statusCode != 0) {
                        // Each pending item is encoded and sent in its own synchronous request, in
                        // grid order, so one failure does not stop the others.
                        String suuid = Tools.bitmaptoString(item.getBitmap());
                        UploadImageRequest request = new UploadImageRequest(mContext);
                        request.setType(mType);
                        request.setShopid(mShopid);
                        request.setWapsessionid(mWapsessionid);
                        List<String> strList = new ArrayList<String>();
                        strList.add(suuid);
                        request.setImg(strList);
                        GetUploadImageResponse response = (GetUploadImageResponse) RequestManager.getInstance().doRequestSync(mContext, request, GetUploadImageResponse.class);
                        // Only a non-null response with ret "0" marks the item as done. Otherwise
                        // statusCode stays nonzero and the item is sent again on a retry.
                        if (response != null && "0".equals(response.getRet())) {
                            item.statusCode = 0;
                            if (response.getImgs() != null) {
                                responseImageList.addAll(response.getImgs());
                                // A copy is stored so these images can be re-added on a retry,
                                // when this item is skipped.
                                uploadedImages.put(item, new ArrayList<>(response.getImgs()));
                            }
                        }
                    } else {
                        // Items uploaded by an earlier attempt add their cached images, so the
                        // response stays complete across retries.
                        List<Image> done = uploadedImages.get(item);
                        if (done != null) {
                            responseImageList.addAll(done);
                        }
                    }
                } else if (1 == item.getType()) {
                    // Type-1 items are not uploaded; their existing image is passed through in
                    // grid order.
                    if (item.getImage() != null) {
                        responseImageList.add(item.getImage());
                    }
                }
            }

            // 判断是否都返回成功了
            boolean isFailed = false;
            // Failure is judged by each item's statusCode, not by the responses, so an upload that
            // succeeded but returned no images still counts as a success.
            for (int i = 0; i < requestUploadData.size(); i++) {
                UploadImageItem item = requestUploadData.get(i);
                if (2 == item.getType()) {
                    if (item.statusCode != 0) {
                        isFailed = true;
                    }
                }
            }
            if (!isFailed) {
                responseHub.setRet("0");
            }

            // No callback is posted once the activity is finishing, for example after the user
            // left during the upload.
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleResponse();
                    }
                });
            }
        }

        public void handleResponse() {
            handleResponseUploadImage(responseHub);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so that it goes through the same confirmation as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackKeyEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
