/*
 * Checks whether the user may apply for a device and routes accordingly.
 * performFetapplydevrelvanceinfo checks the network, shows loading through the injected interface
 * and sends the request. The response handler hides loading and passes a non-null response to
 * dealResp. dealResp keeps the returned entity in a field and can fill debug fee values. It then
 * either opens the application screen with the entity as extras or shows a notice dialog. Failures
 * end in a toast.
 */
package com.quasarel.simple.mantransaction.mainpage.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.devapply.activity.SHDevApplyFragmentActivity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevApplyStepFirstEntity;
import com.quasarel.simple.mantransaction.devapply.request.FetapplydevrelvanceinfoRequest;
import com.quasarel.simple.mantransaction.devapply.response.FetapplydevrelvanceinfoResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.PublicDialog;

public class DeviceApplyPresenter {

    String tag = "DeviceApplyPresenter";
    /**
     * Set from the response in dealResp and read by transferToDevApplyStepFirst. It is set to null
     * after launch, or when permission is "0", so it holds no data between requests.
     */
    SHDevApplyStepFirstEntity applyStepFirstEntity;

    /**
     * Receives showLoading before the request and loadingDismiss once the response is handled.
     */
    private DeviceApplyPresenterInterface face;

    public DeviceApplyPresenter(DeviceApplyPresenterInterface face) {
        this.face = face;
    }

    public interface DeviceApplyPresenterInterface {
        void showLoading(Context context);

        void loadingDismiss();
    }

    /**
     * The context is used only for the loading view and later for the dialog or activity start.
     * The request itself uses the application context.
     */
    public void performFetapplydevrelvanceinfo(final Context context) {
        //先检查网络，有网络才能请求
        if (!Tools.isNetworkAvailable(WoApplication.getContext())) {
            Toast.makeText(WoApplication.getContext(), "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }

        //显示进度加载loading
        face.showLoading(context);

        FetapplydevrelvanceinfoRequest request = new FetapplydevrelvanceinfoRequest(WoApplication.getContext());
        // The anonymous listener keeps references to the presenter and the caller's context until
        // the response arrives.
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<FetapplydevrelvanceinfoResponse>() {
            @Override
            public void onResponse(FetapplydevrelvanceinfoResponse response) {
                DeviceApplyPresenter.this.handleResponseFetapplydevrelvanceinfo(response, context);
            }
        });
    }

    /**
     * Loading is dismissed first so it is hidden on every outcome. Any exception from handling,
     * such as a parse failure below, is logged and a short failure message is shown.
     */
    private void handleResponseFetapplydevrelvanceinfo(FetapplydevrelvanceinfoResponse response, Context context) {
        try {
            //隐藏进度loading
            face.loadingDismiss();
            if (response != null) {
                dealResp(response, context);
            } else {
                // A null response is treated as no permission: the default text is shown and no
                // dialog opens.
                Tools.toast(WoApplication.getContext(), "当前没有申请权限");
            }
        } catch (Exception e) {
            Log.e(tag, "handleResponseFetapplydevrelvanceinfo failed", e);
            Tools.toast(WoApplication.getContext(), "请求失败");
        }
    }

    private void dealResp(FetapplydevrelvanceinfoResponse response, Context context) {
        // Only ret "0" counts as success. Any other value shows the server's txt, or the default
        // no-permission text when txt is empty.
        if ("0".equals(response.getRet())) {
            FetapplydevrelvanceinfoResponse.Business business = response.getBusiness();
            if (business != null) {
                applyStepFirstEntity = business.getData();

                // The debug fill-in applies only when the entity exists, feetype is null or empty,
                // and DEVICEAPPLY_BUSINESS_FEE_PROTOCOL_DEBUG is on.
                if (applyStepFirstEntity != null
                        && (applyStepFirstEntity.getFeetype() == null || applyStepFirstEntity.getFeetype().equals(""))) {
                    if (Config.DEVICEAPPLY_BUSINESS_FEE_PROTOCOL_DEBUG) {
                        applyStepFirstEntity.setFeetype("2");
                        applyStepFirstEntity.setUniteprice("102");
                        if (applyStepFirstEntity.getApplycount() == null || applyStepFirstEntity.getApplycount().equals("")) {
                            applyStepFirstEntity.setApplycount("0");
                        }
                        // Total is count times unit price as integers. Applycount "3" with
                        // uniteprice "102" gives "306"; an empty count becomes "0" and gives "0".
                        // A non-numeric count throws NumberFormatException, which the handler
                        // catches and reports as a request failure.
                        applyStepFirstEntity.setTotalprices((Integer.valueOf(applyStepFirstEntity.getApplycount()) * Integer.valueOf(applyStepFirstEntity.getUniteprice())) + "");
                    }
                }

                // Status "1" opens the application screen. Status "0", a null status, a null
                // entity or a null business all show the dialog. Any other status value does
                // nothing.
                if (applyStepFirstEntity != null) {
                    if (applyStepFirstEntity.getDeviceapplypermstatus() != null) {
                        if (applyStepFirstEntity.getDeviceapplypermstatus().equals("0")) {
                            // Cleared before the dialog so the rejected data is not kept.
                            applyStepFirstEntity = null;
                            showAlertForDevApplyPermission(context);
                        } else if (applyStepFirstEntity.getDeviceapplypermstatus().equals("1")) {
                            transferToDevApplyStepFirst(context);
                        }
                    } else {
                        showAlertForDevApplyPermission(context);
                    }
                } else {
                    showAlertForDevApplyPermission(context);
                }
            } else {
                showAlertForDevApplyPermission(context);
            }

        } else {
            String txt = response.getTxt();
            if (TextUtils.isEmpty(txt)) {
                txt = "当前没有申请权限";
            }
            Tools.toast(WoApplication.getContext(), txt);
        }
    }

    private void showAlertForDevApplyPermission(final Context context) {
        // Posted to the main looper so the dialog is built on the UI thread, whatever thread
        // delivered the response.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    final PublicDialog dialog = new PublicDialog(context);
                    dialog.setTitle("提示");
                    dialog.setMessage("您已提交申请，请不要重复提交");
                    dialog.VisibileLine();
                    dialog.VisibileLine_center();
                    // Both buttons only dismiss the dialog; neither starts another request.
                    dialog.setRightBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setLeftBtn("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    // A dialog failure is logged and otherwise ignored.
                    Log.e("xie", "deviceApply e:" + e.getMessage());
                }
            }
        });
    }

    private void transferToDevApplyStepFirst(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so the context passed in should be an Activity.
        Intent intent = new Intent(context,
                SHDevApplyFragmentActivity.class);
        // Extra keys match the entity's field names. Values are passed as returned, including any
        // fee fields filled by the debug branch.
        intent.putExtra("deviceapplypermstatus", applyStepFirstEntity.getDeviceapplypermstatus());
        intent.putExtra("shopid", applyStepFirstEntity.getShopid());
        intent.putExtra("shopname", applyStepFirstEntity.getShopname());
        intent.putExtra("devicetypeid", applyStepFirstEntity.getDevicetypeid());
        intent.putExtra("devicetypename", applyStepFirstEntity.getDevicetypename());
        intent.putExtra("applycount", applyStepFirstEntity.getApplycount());
        intent.putExtra("remark", applyStepFirstEntity.getRemark());
        intent.putExtra("feetype", applyStepFirstEntity.getFeetype());
        intent.putExtra("uniteprice", applyStepFirstEntity.getUniteprice());
        intent.putExtra("totalprices", applyStepFirstEntity.getTotalprices());
        intent.putExtra("devicefreep", applyStepFirstEntity.getDevicefreep());// 押金
        intent.putExtra("devicerentp", applyStepFirstEntity.getDevicerentp());// 租金
        intent.putExtra("smstype", applyStepFirstEntity.getSmstype());

        context.startActivity(intent);
        applyStepFirstEntity = null;
    }
}
