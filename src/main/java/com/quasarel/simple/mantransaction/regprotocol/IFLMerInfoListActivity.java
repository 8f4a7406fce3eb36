/*
 * Shows a fixed list of merchant-information entries and turns item taps into screen launches.
 * onCreate builds the presenter and the adapter, and the activity plays two roles: it is the
 * adapter's data source, forwarding count, item and click queries to the presenter, and it is the
 * presenter's view, carrying out the navigation, alerts, toasts and loading dialog the presenter
 * asks for. A web entry first goes through a camera-then-storage permission chain on Android 6.0
 * and later. When both permissions are granted, loadH5 opens the web screen with the url and title
 * saved by transferToH5.
 */
package com.quasarel.simple.mantransaction.regprotocol;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.SimplyWebActivity;
import com.quasarel.simple.mantransaction.regauth.STAuthMainActivity;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.PublicDialog;

public class IFLMerInfoListActivity extends BaseActivity implements IFLMerInfoListP.IFLMerInfoListPInterface, IFLMerInfoListAdapter.IFLMerInfoListAdapterInterface {

    private static final String TAG = "IFLMerInfoListActivity";
    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult;
     * they must stay distinct so that each result reaches the right branch.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 0;
    private static final int PERMISSION_REQUEST_SD_WRITE = 1;
    private static final int PERMISSION_REQUEST_WRITE = 2;
    private static final int PERMISSION_REQUEST_WRITE_LOGIN = 3;

    private IFLMerInfoListP merInfoListP;

    private RecyclerView merInfoListRecyclerView;
    private IFLMerInfoListAdapter merInfoListAdapter;

    private ImageView naviBack;
    private TextView naviTitle;

    /**
     * Keys filled from the manifest meta-data in onCreate; they stay empty strings if that lookup
     * fails.
     */
    private String APPID = "";
    private String APPKEY = "";


    /**
     * The single loading dialog shared by sLoading and eLoading; it is null whenever no dialog is
     * held, and both showDialog and dismissDialog rely on that.
     */
    private ProgressDialog m_Dialog;


    /** 标题,加载地址 */
    private String mTitle,mUrl;

    /**
     * Runtime permissions only exist from API 23; below that they are granted at install, so the
     * chain skips the checks and goes straight on.
     */
    private static boolean isMarshmallow() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M; }


    /**
     * First step of the permission chain: requests the camera if it is missing, otherwise moves on
     * to storage. When a request is made, the chain continues in onRequestPermissionsResult rather
     * than here.
     */
    private void onClickStartDetectLiveness() {

        if (isMarshmallow()) {
            final int permissionCamera = checkSelfPermission(Manifest.permission.CAMERA);

            if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);

            } else {
                requestWriteSdPermission();
            }
        } else {

            requestWriteSdPermission();
        }
    }

    /**
     * Second step: opens the web page directly when storage write access is already held or the
     * API level is below 23; otherwise it asks for that access and waits for the result callback.
     */
    private void requestWriteSdPermission() {

        if (isMarshmallow()) {
            int permissionWrite = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionWrite != PackageManager.PERMISSION_GRANTED) {

                requestPermissions( new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_SD_WRITE);
            } else {

                loadH5();

            }
        } else {

            loadH5();
        }

    }

    /** 加载H5页面
     */
    private void loadH5() {
        // Reads the url and title stored by transferToH5, so those fields must be set before the
        // permission chain starts.
        Intent intent = new Intent(context, SimplyWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", mUrl);
        // A null or empty title leaves the extra out, so the web screen gets no title at all in
        // that case.
        if (mTitle != null) {
            if (!mTitle.equals(""))
                intent.putExtra("title", mTitle);
        }

        startActivity(intent);

    }



    /**
     * Creates an indeterminate progress dialog when none is held. If one is held but no longer
     * showing, it is dismissed and cleared, and the method calls itself once to build a fresh one.
     * If it is already showing, nothing happens, so repeated calls never stack dialogs.
     */
    private void showDialog() {
        if (m_Dialog == null) {
            m_Dialog = ProgressDialog.show(this, "请等待...", "正在跳转,请稍后...", true);
        }
        else if (!m_Dialog.isShowing()) {
            m_Dialog.dismiss();
            m_Dialog = null;
            this.showDialog();
        }
    }

    /**
     * Clears the field after dismissing so that the next showDialog builds a new dialog.
     */
    private void dismissDialog() {
        if (m_Dialog != null) {
            m_Dialog.dismiss();
            m_Dialog = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Camera result: a grant moves the chain on to the storage request, while a null or empty
        // result array is treated like a denial and ends the chain with a toast.
        if (requestCode == PERMISSION_REQUEST_CAMERA) {

            if (null == grantResults || grantResults.length <= 0) {
                Toast.makeText(getApplicationContext(),"相机权限未获得",Toast.LENGTH_SHORT).show();
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                requestWriteSdPermission();

            } else {
                Toast.makeText(getApplicationContext(),"相机权限未获得",Toast.LENGTH_SHORT).show();
            }
        }
        // Storage result for the chain: a grant opens the web page, while a denial or empty result
        // only shows a toast. The page therefore opens only after both permissions are granted.
        if (requestCode == PERMISSION_REQUEST_SD_WRITE) {

            if (null == grantResults || grantResults.length <= 0) {
                Toast.makeText(getApplicationContext(),"SD卡权限被拒绝",Toast.LENGTH_SHORT).show();
                return;
            }

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                loadH5();

            } else {
                Toast.makeText(getApplicationContext(),"SD卡权限被拒绝",Toast.LENGTH_SHORT).show();
            }

        }
        if (requestCode == PERMISSION_REQUEST_WRITE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadH5();
            } else {
                Toast.makeText(getApplicationContext(),"存储权限未获得",Toast.LENGTH_SHORT).show();
            }

        }

        if (requestCode == PERMISSION_REQUEST_WRITE_LOGIN) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadH5();
            } else {
                Toast.makeText(getApplicationContext(),"存储权限未获得",Toast.LENGTH_SHORT).show();
            }

        }


    }






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merinfolist);

        // The presenter builds its item list in its own constructor. It must exist before the
        // adapter is attached, because the adapter's count and item queries reach it through this
        // activity.
        merInfoListP = new IFLMerInfoListP(IFLMerInfoListActivity.this);

        merInfoListRecyclerView = (RecyclerView) findViewById(R.id.merinfo_list_recycler);

        naviBack = (ImageView) findViewById(R.id.btn_back);
        naviBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        naviTitle = (TextView) findViewById(R.id.title);
        naviTitle.setText("商户信息");

        merInfoListAdapter = new IFLMerInfoListAdapter(IFLMerInfoListActivity.this);
        merInfoListRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        merInfoListRecyclerView.setAdapter(merInfoListAdapter);

        // Both keys come from the meta-data of the application's own package. A
        // NameNotFoundException is only logged, which leaves the keys empty.
        try {
            APPID = WoApplication.getWoApplication().getPackageManager()
                    .getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("CLFACE_APPID");

            APPKEY = WoApplication.getWoApplication().getPackageManager()
                    .getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("CLFACE_APPKEY");


            Config.Log(TAG, " ******* CLFACE_APPID = " + APPID);
        } catch (PackageManager.NameNotFoundException e) {
            Config.Log(TAG, "读取创蓝APPID APPKEY异常, e => " + e.getMessage());

        }

    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading dialog still held so that it does not outlive the activity.
        dismissDialog();
        super.onDestroy();
    }


    /**
     * 跳转到 签约信息页面
     */
    @Override
    public void transferToSignInfo() {

        Intent intent = new Intent(IFLMerInfoListActivity.this, IFLRegSignInfoActivity.class);
        startActivity(intent);

    }


    /**
     * 跳转到 三要素验证
     */
    @Override
    public void transferToSantanMain() {
        STAuthMainActivity.startActivityForResult(this, "0", 129, "张三","874936219983703918");
    }

    /** 跳转到H5页面
     * @param mUrl 加载内容
     * @param mTitle 标题*/
    @Override
    public void transferToH5(String mUrl,String mTitle) {

        // Stores the target before the permission chain runs, because the chain may finish later
        // in onRequestPermissionsResult, where loadH5 reads these fields.
        this.mUrl = mUrl;
        this.mTitle = mTitle;

        onClickStartDetectLiveness();



    }

    @Override
    public void showRegAuthAlert(String message) {
        // Shown when the presenter's registration check reports the merchant as not registered.
        // Confirming dismisses the dialog and opens the registration web page directly, without
        // the permission chain.
        final PublicDialog dialog = new PublicDialog(IFLMerInfoListActivity.this);
        dialog.setTitle("");
        dialog.setMessage(message);
        dialog.VisibileLine();
        dialog.VisibileLine_center();
        dialog.setRightBtn(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String mUrl = "https://merchant.example/view/merchant/merchantAdd.html";
                // The saved session id is appended as a token query parameter, the same way the
                // presenter builds its item urls; when no id is saved the token is empty.
                mUrl = mUrl + "?token=" + Prefs.from(WoApplication.getContext()).sp().getString("prefs_str_sessionid", "");
                Intent intent = new Intent(context, SimplyWebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", mUrl);

                //新增商户信息页面的 跳转	 标题   商户注册
                intent.putExtra("title", "商户注册");
                startActivity(intent);
            }
        });
        dialog.show();

    }

    @Override
    public void toastMsg(String message) {
        Toast.makeText(IFLMerInfoListActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sLoading() {
        // Called by the presenter just before its registration request, and paired with eLoading,
        // which the presenter calls once the result is handled.
        showDialog();
    }

    @Override
    public void eLoading() {
        dismissDialog();
    }

    /**
     * Adapter queries are forwarded unchanged to the presenter, which owns the item list and
     * bounds-checks positions.
     */
    @Override
    public int getMerInfoListItemsCount() {
        return merInfoListP.itemsCount();
    }

    @Override
    public IFLMerInfoListItem getMerInfoListItem(int position) {
        return merInfoListP.getItem(position);
    }

    @Override
    public void clickMerInfoListItem(int position) {

        merInfoListP.itemClick(position);
    }

}
