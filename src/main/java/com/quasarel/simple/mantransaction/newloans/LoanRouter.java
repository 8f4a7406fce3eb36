/*
 * Drives the loan application flow through static state shared by every caller. pageRouteFromList
 * picks a page from the loan status. For status "0" it fetches a node protocol string, splits it
 * on "_" into mCurrentSteps, and opens the page for the first node. Each node's link comes from
 * getNodeProtocolLinkAndJump: known native URLs open an activity for result, and other URLs go to
 * PageRoute.pageLoanRoute. next() and back() move mStep through the nodes. When isDebug is true,
 * missing responses are replaced by fixed data.
 */
package com.quasarel.simple.mantransaction.newloans;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.newloans.activity.LoanChooseShopActivity;
import com.quasarel.simple.mantransaction.newloans.activity.LoanProgressActivity;
import com.quasarel.simple.mantransaction.newloans.activity.LoanRecordInfoActivity;
import com.quasarel.simple.mantransaction.newloans.activity.LoanWaitActivity;
import com.quasarel.simple.mantransaction.newloans.entity.MyLoanStatusResp;
import com.quasarel.simple.mantransaction.newloans.entity.NodeH5LinkRequest;
import com.quasarel.simple.mantransaction.newloans.entity.NodeH5LinkResp;
import com.quasarel.simple.mantransaction.newloans.entity.NodeProtocolRequest;
import com.quasarel.simple.mantransaction.newloans.entity.NodeProtocolResp;
import com.quasarel.simple.utils.PageRoute;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoanRouter {

    /**
     * Set by pageRouteFromList and read later by next() and by other loan activities, so it must
     * be set before they run.
     */
    public static String mLoanId;
    /**
     * Parallel to nativeClass: the URL at index i opens the activity class at index i, so both
     * lists must keep the same order.
     */
    public static List<String> nativeUrl = Arrays.asList("mloan://complete_info", "mloan://choose_shop");
    public static List<Class> nativeClass = Arrays.asList(LoanRecordInfoActivity.class,LoanChooseShopActivity.class);
    /**
     * When true, empty or missing responses are swapped for fixed data, and status "1" and next()
     * take test paths.
     */
    public static boolean isDebug = false;
    private static ArrayList<String> mUrls = new ArrayList<>();

    /**
     * Index into mCurrentSteps of the node shown last. It is reset to 0 whenever a new protocol
     * arrives.
     */
    private static int mStep;
    private static String[] mCurrentSteps;

    public static void pageRouteFromList(Activity activity, MyLoanStatusResp resp, String mLoanId) {
        LoanRouter.mLoanId = mLoanId;
        // In debug mode an absent status response acts as status "0", which starts the node
        // protocol flow.
        if ((resp == null || resp.getBusiness() == null || resp.getBusiness().getData() == null) && isDebug) {
            resp = new MyLoanStatusResp();
            resp.setBusiness(new MyLoanStatusResp.Bussiness());
            MyLoanStatusResp.Data data = new MyLoanStatusResp.Data();
            data.setStatus("0");
            resp.getBusiness().setData(data);
        }
        if (resp == null || resp.getBusiness() == null || resp.getBusiness().getData() == null)
            return;
        // A status outside "0" to "4" matches no case, and nothing happens.
        switch (resp.getBusiness().getData().getStatus()) {
            case "0":
                //请求节点协议接口
                getNodeProtocol(activity, mLoanId);
                break;
            case "1":
                // In debug mode status "1" restarts the node flow instead of showing the waiting
                // page.
                if (isDebug) {
                    //审核中  跳  节点H5协议接口
                    getNodeProtocol(activity, mLoanId);
                    return;
                }
                //审核中页面
                activity.startActivity(new Intent(activity, LoanWaitActivity.class));
                break;
            case "2":
                //选择门店页面
                activity.startActivity(new Intent(activity, LoanChooseShopActivity.class));
                break;
            case "3":
                //流程进度页面
                activity.startActivity(new Intent(activity, LoanProgressActivity.class));
                break;
            case "4":
                //跳转到 返回的页面地址
                PageRoute.pageRoute(activity, resp.getBusiness().getData().getUrl());
                break;
        }
    }

    private static void getNodeProtocol(final Activity activity, String mLoanId) {
        NodeProtocolRequest request = new NodeProtocolRequest(WoApplication.getContext());
        request.setLoanid(mLoanId);
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<NodeProtocolResp>() {
            @Override
            public void onResponse(NodeProtocolResp resp) {
                // Stops here when checkResp rejects the response.
                if (!checkResp(resp))
                    return;
                if ((resp == null || resp.getBusiness() == null || resp.getBusiness().getData() == null || TextUtils.isEmpty(resp.getBusiness().getData().getProto())) && isDebug) {
                    resp = new NodeProtocolResp();
                    resp.setBusiness(new NodeProtocolResp.Bussiness());
                    NodeProtocolResp.Data data = new NodeProtocolResp.Data();
                    data.setProto("4_5");
                    resp.getBusiness().setData(data);
                }

                if (resp == null || resp.getBusiness() == null || resp.getBusiness().getData() == null
                        || TextUtils.isEmpty(resp.getBusiness().getData().getProto()))
                    return;

                // For example, "4_5" gives the steps ["4", "5"]. With mStep at 0, node "4" is
                // requested first.
                mCurrentSteps = resp.getBusiness().getData().getProto().split("_");
                mStep = 0;

                getNodeProtocolLinkAndJump(activity, LoanRouter.mLoanId, mCurrentSteps[mStep]);
            }
        });
    }

    public static void getNodeProtocolLinkAndJump(final Activity activity, final String mLoanId, final String step) {
        NodeH5LinkRequest request = new NodeH5LinkRequest(WoApplication.getContext());
        request.setLoanid(mLoanId);
        request.setNodeid(step);
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<NodeH5LinkResp>() {
            @Override
            public void onResponse(NodeH5LinkResp resp) {
                if (!checkResp(resp))
                    return;

                if ((resp == null || resp.getBusiness() == null || resp.getBusiness().getData() == null || TextUtils.isEmpty(resp.getBusiness().getData().getUrl())) && isDebug) {
                    resp = new NodeH5LinkResp();
                    resp.setBusiness(new NodeH5LinkResp.Bussiness());
                    NodeH5LinkResp.Data da = new NodeH5LinkResp.Data();
                    da.setUrl("mloan://complete_info");
                    resp.getBusiness().setData(da);
                }

                if (resp == null || resp.getBusiness() == null || resp.getBusiness().getData() == null
                        || TextUtils.isEmpty(resp.getBusiness().getData().getUrl()))
                    return;

                // Exact string match. Only the two URLs listed in nativeUrl open native pages.
                if (nativeUrl.contains(resp.getBusiness().getData().getUrl())) {
                    nativeRoute(activity, resp.getBusiness().getData().getUrl());
                } else {
                    PageRoute.pageLoanRoute(activity, resp.getBusiness().getData().getUrl());
                }
            }
        });
    }

    private static void nativeRoute(Activity from, String url) {
        Log.e("loan", "startActivityForResult nativeRoute:" + url);
        // Request code 2: the started page's result comes back to the calling activity's
        // onActivityResult.
        from.startActivityForResult(new Intent(from, nativeClass.get(nativeUrl.indexOf(url))), 2);
    }

    /**
     * Advances before fetching. With steps ["4", "5"] and mStep 0, next() moves to 1 and requests
     * node "5". A further next() reaches 2, which is past the end, so it logs and drops back to 1,
     * leaving the index on the last node.
     */
    public static void next(Activity activity) {
        mStep++;
        if (LoanRouter.isDebug) {
            // 测试流程
            nativeRoute(activity, nativeUrl.get(0));
            return;
        }
        if (mCurrentSteps.length > mStep) {
            getNodeProtocolLinkAndJump(activity, mLoanId, mCurrentSteps[mStep]);
        } else {
            // 流程走完了
            Log.e("loan", "next is Empty");
            mStep--;
        }

    }

    /**
     * For example, going from 1 to 0 makes the following next() request node "5" again instead of
     * moving beyond it.
     */
    public static void back() {
        // 返回上一步  下标自减1
        mStep--;
    }

}
