/*
 * Works out where the receipt flow should start for the merchant. requestStatus shows a loading
 * dialog and sends two requests, one for the payable shop list and one for the default shop. Their
 * JoinResponseListener callbacks share reqCount and report to this presenter as
 * OnAllReqEndListener. Their onPreResponse callbacks fill mShopList, mBusiness, mShopId and
 * mShopName. onAllReqEnd reads these fields to open the receipt screen, look up a missing shop
 * name first, open shop selection, or offer to add a shop. The loading dialog stays up across this
 * chain and is hidden wherever the chain ends.
 */
package com.quasarel.simple.mantransaction.mainpage.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GtShoDefidRequest;
import com.quasarel.simple.dataservice.request.GtSholRequest;
import com.quasarel.simple.dataservice.request.GtShorcodeRequest;
import com.quasarel.simple.dataservice.response.GetDefaultShopResponse;
import com.quasarel.simple.dataservice.response.GetPayableShopListResponse;
import com.quasarel.simple.dataservice.response.GetQrCodeResponse;
import com.quasarel.simple.entity.Shop;
import com.quasarel.simple.mantransaction.main.GatheringActivityModify;
import com.quasarel.simple.mantransaction.main.WebActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.ChooseShopActivity;
import com.quasarel.simple.mantransaction.mainpage.net.JoinResponseListener;
import com.quasarel.simple.mantransaction.membership.presenter.SHBaseP;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.PublicDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ToReceiptPresenter extends SHBaseP implements JoinResponseListener.OnAllReqEndListener {


    private List<Shop> mShopList;
    private String mShopId;
    private String mShopName;
    private LoadingDialog loadingDialog;

    private String tag = "ToReceiptPresenter";
    /**
     * Counter handed to both joined listeners in requestStatus. As an instance field, it is shared
     * by every request this presenter sends.
     */
    public AtomicInteger reqCount = new AtomicInteger(
            0);
    /**
     * Whole business payload of the shop list, passed to ChooseShopActivity when the user must
     * pick among several shops.
     */
    private GetPayableShopListResponse.Business mBusiness;


    /**
     * Replaces any previous dialog, so only one is referenced. It cannot be cancelled, so it stays
     * until onAllReqEnd or the shop-name response hides it.
     */
    private void showCurrIsLoading(Context context) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    private void hideCurrIsLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }


    /**
     * Shows errMsg using the context held by the base class, not a caller's context.
     */
    public void toastException(String errMsg) {
        Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
    }



    // 同时请求可收款门店列表和默认门店，全部返回后在onAllReqEnd中处理
    public void requestStatus(Context context) {
        // Both requests are sent back to back without waiting for each other. An exception while
        // sending them is printed and not rethrown.
        try {
            showCurrIsLoading(context);
            getShopListData(context);
            getDefaultShop(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getShopListData(final Context context) {
        GtSholRequest request = new GtSholRequest(context);
        // Sets P to "1" and takes the supplier id from the wwtPrefs preferences file, defaulting
        // to an empty string when it is absent.
        request.setP("1");
        String supplierid = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE)
                .getString("prefs_str_supplierid", "");
        request.setSupplierid(supplierid);
        RequestManager.getInstance().doRequest(context, request,
                new JoinResponseListener<GetPayableShopListResponse>(reqCount, this, context) {

                    @Override
                    public void onPreResponse(GetPayableShopListResponse response) {
                        // A failed or empty response clears the list from an earlier call.
                        if (response == null || response.getBusiness() == null
                                || response.getBusiness().getDatalist() == null) {
                            mShopList = null;
                            mBusiness = null;
                        } else {
                            // mShopList and mBusiness are always set together in both branches, so
                            // mBusiness is non-null whenever mShopList is.
                            mShopList = response.getBusiness().getDatalist();
                            mBusiness = response.getBusiness();
                        }
                    }
                });
    }


    //获取默认门店
    private void getDefaultShop(final Context context) {
        GtShoDefidRequest request = new GtShoDefidRequest(context);

        // Uses the same stored supplier id as getShopListData.
        String supplierid = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE)
                .getString("prefs_str_supplierid", "");
        request.setSupplierid(supplierid);

        RequestManager.getInstance().doRequest(context, request,
                new JoinResponseListener<GetDefaultShopResponse>(reqCount, this, context) {

                    @Override
                    public void onPreResponse(GetDefaultShopResponse response) {
                        // An empty shopid counts as no default shop, and mShopId and mShopName
                        // are cleared.
                        if (response == null || response.getBusiness() == null
                                || response.getBusiness().getData() == null || TextUtils.isEmpty(response.getBusiness().getData().getShopid())) {
                            mShopId = null;
                            mShopName = null;
                        } else {
                            // mShopName may still be null or empty here; onAllReqEnd then fetches
                            // it by shop id.
                            mShopId = response.getBusiness().getData().getShopid();
                            mShopName = response.getBusiness().getData().getShopname();
                        }
                    }
                });
    }


    @Override
    public void onAllReqEnd(Context context) {
        // singleStore is true only for a list of exactly one shop, and it is passed to each
        // receipt-screen start below. For example, a default shop with one listed shop gives true,
        // and with three listed shops gives false.
        boolean singleStore = false;
        if (mShopList != null && mShopList.size() == 1) {
            singleStore = true;
        }

        try {
            // A null context can open nothing, so only the dialog is hidden. The default shop is
            // used only when the shop list is also non-empty; a default id with an empty or null
            // list falls through to the add-shop dialog.
            if (context == null) {
                hideCurrIsLoading();
            } else if (!TextUtils.isEmpty(mShopId) && mShopList != null && mShopList.size() > 0) {
                //有默认门店
                //有门店名直接进入收款，否则先查询门店名
                if (!TextUtils.isEmpty(mShopName)) {
                    hideCurrIsLoading();
                    GatheringActivityModify.startGatheringActivity(context, mShopId, mShopName, true, singleStore);
                } else {
                    // The loading dialog stays up here; handleResponseGetShopBasicInfo hides it
                    // when the name lookup returns.
                    performRequestGetShopBasicInfo(mShopId, context, singleStore);
                }
            } else {
                hideCurrIsLoading();
                // Without a usable default, no shops offers to add one, and one shop opens the
                // receipt screen for that shop directly. Two or more shops open shop selection
                // with mBusiness. Selection needs an Activity context; any other context throws
                // ClassCastException, which the catch below prints.
                if (mShopList == null || mShopList.size() == 0) {
                    showAddShopDialog(context);
                } else if (mShopList.size() == 1) {
                    GatheringActivityModify.startGatheringActivity(context, mShopList.get(0).getShopid(),
                            mShopList.get(0).getShopname(), true, singleStore);
                } else {
                    ChooseShopActivity.openChooseShopActivity((Activity) context, GatheringActivityModify.class.getName(), true,
                            mBusiness);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The right button dismisses the dialog and goes to toAddShop, while the left button only
     * dismisses it. Errors while building the dialog are printed, not rethrown.
     */
    private void showAddShopDialog(final Context context) {
        try {
            final PublicDialog dialog = new PublicDialog(context);
            dialog.setTitle("提示");
            dialog.setMessage("您没有可收款门店,添加门店且上线后才能收款");
            dialog.VisibileLine();
            dialog.VisibileLine_center();
            dialog.setRightBtn(R.string.to_add_shop, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    toAddShop(context);
                }
            });

            dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toAddShop(Context context) {
        // Only supplier type "2" can add shops, through a web page. Its address is the stored
        // add-shop URL with the session id added under shsid by Tools.genUrlWithParam. Every other
        // type, including a missing one, gets a one-button notice instead.
        if ("2".equals(WoApplication.getSp().getString("prefs_str_suppliertype", ""))) {
            Intent mIntent = new Intent(context, WebActivity.class);
            String finalstring_url = Tools.genUrlWithParam(
                    WoApplication.getSp().getString("prefs_str_addshopurl", ""),
                    "shsid", WoApplication.getSp().getString("prefs_str_sessionid", ""));
            mIntent.putExtra("url", finalstring_url);
            mIntent.putExtra("title", "新增门店");
            context.startActivity(mIntent);
        } else {
            final PublicDialog dialog = new PublicDialog(context);
            dialog.setMessage("很抱歉，个人版暂不能新增门店，如需新增，请先升级到企业版");
            dialog.VisibileLine();
            dialog.VisibileLine_center();
            dialog.setLeftBtn("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void performRequestGetShopBasicInfo(String shopid, final Context context, final boolean singleStore) {

        // The request object and doRequest use the application context, while the caller's context
        // is kept for starting the receipt screen.
        GtShorcodeRequest request = new GtShorcodeRequest(WoApplication.getContext());
        request.setMshopId(shopid);
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request,
                new ResponseListener<GetQrCodeResponse>() {
                    @Override
                    public void onResponse(GetQrCodeResponse response) {
                        handleResponseGetShopBasicInfo(response, context, singleStore);
                    }

                });

    }

    private void handleResponseGetShopBasicInfo(GetQrCodeResponse response, Context context, boolean singleStore) {
        // Hides the loading dialog before checking the reply, so it also closes on failure. Only
        // ret "0" with shop data opens the receipt screen, using mShopId with the returned name.
        // Any other reply ends the flow with nothing else shown.
        hideCurrIsLoading();
        if (response != null && "0".equals(response.getRet())) {
            if (response.getBusiness() != null && response.getBusiness().getData() != null) {//当前门店存在
                String shopname = response.getBusiness().getData().getShopname();
                GatheringActivityModify.startGatheringActivity(context, mShopId, shopname, true, singleStore);

            }
        }


    }


}
