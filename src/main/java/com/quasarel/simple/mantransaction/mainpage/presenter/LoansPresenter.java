/*
 * Routes the user to a loan screen through two chained requests. requestLoanFunctionStatus stores
 * the activity and asks whether the loan feature is on. On success it records whether a shop must
 * be selected, then requests the loan status, showing a loading dialog until that answer arrives.
 * The status answer picks the destination. Not yet applied opens a publicity or application page
 * chosen by two Config flags. A failed application opens the failure page, and one under review
 * opens a page with the returned URL. Error answers become a toast.
 */
package com.quasarel.simple.mantransaction.mainpage.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.loans.activity.SHLoansApplyFailedActivity;
import com.quasarel.simple.mantransaction.loans.activity.SHLoansApplyFragmentActivity;
import com.quasarel.simple.mantransaction.loans.activity.SHLoansH5PublicityPageActivity;
import com.quasarel.simple.mantransaction.loans.activity.SHLoansNativePublicityPageActivity;
import com.quasarel.simple.mantransaction.loans.activity.SHLoansThirdMainActivity;
import com.quasarel.simple.mantransaction.loans.request.LoanstatusRequest;
import com.quasarel.simple.mantransaction.loans.request.ReqcreditstatRequest;
import com.quasarel.simple.mantransaction.loans.response.LoanstatusResponse;
import com.quasarel.simple.mantransaction.loans.response.ReqcreditstatResponse;
import com.quasarel.simple.mantransaction.membership.presenter.SHBaseP;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.LoadingDialog;

public class LoansPresenter extends SHBaseP {
    /**
     * At most one dialog is referenced, because showCurrIsLoading dismisses the previous one
     * before creating another.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set by requestLoanFunctionStatus and used by every later step, so that method must run
     * first.
     */
    public Activity mContext;
    /**
     * Written from the first answer and read when routing on the second. It keeps its previous
     * value if the first request fails.
     */
    boolean ifNeedSelectShop = false;

    /**
     * 请求贷款功能是否开启
     */
    public void requestLoanFunctionStatus(Activity mContext) {
        // Stored on the presenter, so calling again with another activity redirects pending
        // callbacks, which read this field, to it.
        this.mContext = mContext;

        // This first request uses the application context; only the second one uses the activity.
        ReqcreditstatRequest request = new ReqcreditstatRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<ReqcreditstatResponse>() {
            @Override
            public void onResponse(ReqcreditstatResponse response) {
                handleRequestLoanFunctionStatus(response);
            }
        });
    }

    private void handleRequestLoanFunctionStatus(ReqcreditstatResponse response) {
        if (response != null) {
            String loadFunctionStatus;
            // On success the business data is read without null checks, so a successful answer
            // must carry it. ifselectshop "1" means a shop must be chosen; any other value means
            // not.
            if ("0".equals(response.getRet())) {
                if ("1".equals(response.getBusiness().getData().getIfselectshop())) {
                    ifNeedSelectShop = true;
                } else {
                    ifNeedSelectShop = false;
                }
                // The second request starts only after a successful first answer.
                requestLoansStatus();
            } else {
                // A failure shows the server's txt, or the default error text when txt is null or
                // empty.
                loadFunctionStatus = response.getTxt();
                if ((loadFunctionStatus == null) || loadFunctionStatus.equals("")) {
                    loadFunctionStatus = "系统异常";
                }

                toastException(loadFunctionStatus);
            }
        } else {
            toastException("系统异常");
        }
    }

    /**
     * 请求贷款状态
     */
    private void requestLoansStatus() {
        // runOnUiThread shows the dialog on the UI thread whichever thread calls this, and runs at
        // once when already on it.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCurrIsLoading(mContext);
            }
        });
        // Created with the activity, unlike the first request.
        LoanstatusRequest request = new LoanstatusRequest(mContext);
        RequestManager.getInstance().doRequest(mContext, request, new ResponseListener<LoanstatusResponse>() {
            @Override
            public void onResponse(LoanstatusResponse response) {
                handleRequestLoansStatus(response, mContext);
            }
        });
    }

    /**
     * 处理贷款状态返回
     *
     * @param response
     */
    private void handleRequestLoansStatus(LoanstatusResponse response, Context context) {
        // Loading is hidden first, so it closes on every outcome, including a null response.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideCurrIsLoading();
            }
        });
        if (response != null) {
            String loanStatus;
            // Only ret "0" routes; other answers toast txt or the default text.
            if ("0".equals(response.getRet())) {
                // 贷款状态：0-未申请;1-申请失败;2-审核中；
                loansStatusSuccess(response.getBusiness().getData().getLoanstatus(),
                        response.getBusiness().getData().getUrl(), ifNeedSelectShop,context);
            } else {
                loanStatus = response.getTxt();
                if ((loanStatus == null) || loanStatus.equals("")) {
                    loanStatus = "系统异常";
                }

                toastException(loanStatus);
            }
        } else {
            toastException("系统异常");
        }
    }

    /**
     * 显示正在加载的dialog
     *
     * @param objectContext
     */
    private void showCurrIsLoading(Activity objectContext) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        loadingDialog = new LoadingDialog(objectContext);
        // Not cancelable, so the user cannot dismiss it before the status answer hides it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * 隐藏正在加载的dialog
     */
    private void hideCurrIsLoading() {
        // Null before the first showCurrIsLoading call, so the check skips dismissing nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 获取贷款状态成功后界面跳转
     */
    private void loansStatusSuccess(String loanStatus, String url,
                                    Boolean selectShop, Context context) {

        // A null status, or any value other than "0", "1" or "2", starts nothing.
        if (loanStatus != null) {
            if (loanStatus.equals("0")) {
                // For status "0", the two flags choose the target. With LOAN_VERSION_CHNAGE_TEST
                // on and no shop selection, both cases go to the H5 publicity page at
                // Config.LOAN_H5_PUBLICITY_PAGE. Otherwise LOAN_TOAST_HIDDEN on opens the native
                // publicity page, and off opens the application page.
                if (Config.LOAN_TOAST_HIDDEN) {
                    if (Config.LOAN_VERSION_CHNAGE_TEST) {
                        // Example: with both flags on and selectShop true, the native publicity
                        // page opens with ifNeedSelectShop "1". With selectShop false, the H5 page
                        // gets "0" and the Config URL.
                        if (selectShop) {
                            // 原生公示页
                            Intent intent = new Intent();
                            intent.setClass(context, SHLoansNativePublicityPageActivity.class);
                            // Every intent in this method sets FLAG_ACTIVITY_NEW_TASK, so the
                            // context need not be an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ifNeedSelectShop", "1");//原生公示页需要选择门店
                            context.startActivity(intent);
                        } else {
                            // H5公示页
                            Intent intent = new Intent();
                            intent.setClass(context, SHLoansH5PublicityPageActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ifNeedSelectShop", "0");
                            intent.putExtra("url", Config.LOAN_H5_PUBLICITY_PAGE);
                            context.startActivity(intent);
                        }

                    } else {
                        // 原生公示页
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(context, SHLoansNativePublicityPageActivity.class);
                        // The flag is passed as the string "1" or "0", not as a boolean.
                        if (selectShop) {
                            intent.putExtra("ifNeedSelectShop", "1");
                        } else {
                            intent.putExtra("ifNeedSelectShop", "0");
                        }
                        context.startActivity(intent);
                    }

                } else {
                    if (Config.LOAN_VERSION_CHNAGE_TEST) {
                        if (selectShop) {
                            // 申请页
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(context, SHLoansApplyFragmentActivity.class);
                            intent.putExtra("ifNeedSelectShop", "1");//需要选择门店
                            context.startActivity(intent);
                        } else {
                            // H5公示页
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(context, SHLoansH5PublicityPageActivity.class);
                            intent.putExtra("ifNeedSelectShop", "0");
                            intent.putExtra("url", Config.LOAN_H5_PUBLICITY_PAGE);
                            context.startActivity(intent);
                        }
                    } else {
                        // 申请页
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(context, SHLoansApplyFragmentActivity.class);
                        if (selectShop) {
                            intent.putExtra("ifNeedSelectShop", "1");
                        } else {
                            intent.putExtra("ifNeedSelectShop", "0");
                        }
                        context.startActivity(intent);
                    }
                }

            } else if (loanStatus.equals("1")) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, SHLoansApplyFailedActivity.class);
                context.startActivity(intent);
            } else if (loanStatus.equals("2")) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, SHLoansThirdMainActivity.class);
                // Under review: the page is titled "我来贷" and loads the URL taken from the status
                // answer.
                intent.putExtra("naviTitle", "我来贷");
                intent.putExtra("loadUrl", url);
                context.startActivity(intent);
            }
        }
    }

    private void toastException(String str) {
        // Shows the toast with the context field inherited from SHBaseP, not with the mContext
        // activity.
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}
