/*
 * Builds the list shown on the merchant signing-info screen from two server requests and reports
 * progress to a view through IFLRegSignInfoPInterface. initial() starts the rate request; once it
 * succeeds, the protocol request follows, so the rows always come in a fixed order: rate header,
 * rate rows, protocol header, protocol rows. Each response listener first updates
 * regSignListItemList and then posts a message to mHandler, which runs the view callbacks on the
 * handler's thread. The adapter side reads the shared list through regSignListImtesCount and
 * getRegSignListItem, and sends clicks back through regSignListItemClick.
 */
package com.quasarel.simple.mantransaction.regprotocol;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.regprotocol.request.RegsignproItem;
import com.quasarel.simple.mantransaction.regprotocol.request.RegsignproRequest;
import com.quasarel.simple.mantransaction.regprotocol.request.RegsignproResponse;
import com.quasarel.simple.mantransaction.regprotocol.request.RegsignrateItem;
import com.quasarel.simple.mantransaction.regprotocol.request.RegsignrateRequest;
import com.quasarel.simple.mantransaction.regprotocol.request.RegsignrateResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.List;

public class IFLRegSignInfoP {

    private static final String TAG = "IFLRegSignInfoP";


    /**
     * Receives every loading, error, success and navigation callback; it is used without null
     * checks, so the constructor must be given a non-null view.
     */
    private IFLRegSignInfoPInterface regSignInfoPInterface;

    /**
     * Stays null until the first response is processed. Row types are 0 for a section header, 1
     * for a rate row and 2 for a clickable protocol row.
     */
    List<IFLRegSignListItem> regSignListItemList;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * presenter, so that thread needs a Looper. Message codes are 0 and 1 for rate success and
     * failure, and 2 and 3 for protocol success and failure.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    regsignrateSuccess();
                    break;
                case 1:
                    // Failure messages carry their text in the data Bundle under the key "msg".
                    regsignrateFailed(msg.getData().getString("msg"));
                    break;
                case 2:
                    regsignproSuccess();
                    break;
                case 3:
                    regsignproFailed(msg.getData().getString("msg"));
                    break;
            }
        }
    };


    /**
     * Returns 0 before any load, so a list can be sized before data arrives.
     */
    public int regSignListImtesCount() {
        if (regSignListItemList == null) {
            return 0;
        }
        return regSignListItemList.size();
    }

    /**
     * Out-of-range positions give null rather than throwing. For example, with 4 rows, both
     * position 4 and position -1 return null.
     */
    public IFLRegSignListItem getRegSignListItem(int position) {
        if (regSignListItemList == null) {
            return null;
        }
        if (position < 0) {
            return null;
        }
        if (position >= regSignListItemList.size()) {
            return null;
        }
        return regSignListItemList.get(position);
    }

    public void regSignListItemClick(int position) {
        if (regSignListItemList == null) {
            return;
        }
        if (position < 0) {
            return;
        }
        if (position >= regSignListItemList.size()) {
            return;
        }

        IFLRegSignListItem listItem = regSignListItemList.get(position);
        // Only type 2 protocol rows navigate. Clicks on header and rate rows are ignored.
        if (listItem.getType() == 2) {
            regSignInfoPInterface.transferToH5(listItem.getUrl(), listItem.getUrlTitle());
        }
    }

    public IFLRegSignInfoP(IFLRegSignInfoPInterface regSignInfoPInterface) {
        this.regSignInfoPInterface = regSignInfoPInterface;
    }

    public void initial() {
        regsignrate();
    }




    /**
     * Shows loading before the call. On success the list is rebuilt inside the listener before
     * message 0 is posted, so regsignrateSuccess always sees the new rows.
     */
    public void regsignrate() {
        regSignInfoPInterface.showLoading();
        final Context context = WoApplication.getContext();
        RegsignrateRequest request = new RegsignrateRequest(context);

        RequestManager.getInstance().doRequest(context, request, new ResponseListener<RegsignrateResponse>() {
            @Override
            public void onResponse(RegsignrateResponse response) {
                if (response != null) {
                    // A ret of "0" means success; putting the literal first makes a null ret count
                    // as failure.
                    if ("0".equals(response.getRet())) {
                        processRegsignrateResponse(response);
                        Message msg = new Message();
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle b = new Bundle();
                        // A missing or empty server text is replaced by a fixed fallback message.
                        if (response.getTxt() == null || response.getTxt().equals("")) {
                            b.putString("msg", "获取费率失败");
                        } else {
                            b.putString("msg", response.getTxt());
                        }
                        msg.setData(b);
                        mHandler.sendMessage(msg);
                    }
                } else {
                    // A null response is handled as a failure with the same fallback text as an
                    // empty server message.
                    Config.Log(TAG, " *************** RegsignrateResponse response == null");
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putString("msg", "获取费率失败");
                    msg.setData(b);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Clears the list first, so a repeated rate load replaces the rows instead of adding to them.
     * A null or empty server list leaves the list empty, with no header. Three server items give 4
     * rows: one header plus three rate rows.
     */
    private void processRegsignrateResponse(RegsignrateResponse response) {
        if (regSignListItemList == null) {
            regSignListItemList = new ArrayList<IFLRegSignListItem>();
        } else {
            regSignListItemList.clear();
        }
        if (response.getList() == null || response.getList().size() == 0) {
            return;
        }
        IFLRegSignListItem headTitle = new IFLRegSignListItem();
        headTitle.setType(0);
        headTitle.setTitle("基准费率");
        regSignListItemList.add(headTitle);

        for (int i=0; i<response.getList().size(); i++) {
            RegsignrateItem regsignrateItem = response.getList().get(i);
            IFLRegSignListItem listItem = new IFLRegSignListItem();
            // Server type "0", "1" or "2" picks the label and icon, and an empty name falls back
            // to the default label. An item with any other type gets no type, title or icon here
            // but is still added with its value.
            if (regsignrateItem.getType() != null && regsignrateItem.getType().equals("0")) {
                listItem.setType(1);
                listItem.setTitle(regsignrateItem.getName() == null || regsignrateItem.getName().equals("") ? "微信收款" : regsignrateItem.getName());
                listItem.setIconResource(R.drawable.icon_common_pay_wechat);
            } else if (regsignrateItem.getType() != null && regsignrateItem.getType().equals("1")) {
                listItem.setType(1);
                listItem.setTitle(regsignrateItem.getName() == null || regsignrateItem.getName().equals("") ? "支付宝收款" : regsignrateItem.getName());
                listItem.setIconResource(R.drawable.icon_common_pay_zhifubao);
            } else if (regsignrateItem.getType() != null && regsignrateItem.getType().equals("2")) {
                listItem.setType(1);
                listItem.setTitle(regsignrateItem.getName() == null || regsignrateItem.getName().equals("") ? "云闪付" : regsignrateItem.getName());
                listItem.setIconResource(R.drawable.icon_common_pay_yunshanfu);
            }
            // The rate text is stored unchanged (null becomes ""); the adapter appends "%" when it
            // shows the value.
            listItem.setValue(regsignrateItem.getRate() == null || regsignrateItem.getRate().equals("") ? "" : regsignrateItem.getRate());
            regSignListItemList.add(listItem);
        }
    }

    /**
     * Fills the list with one header and three fixed rate rows, then posts message 0, taking the
     * same success path as a real response without any request.
     */
    private void testRegsignrate() {
        if (regSignListItemList == null) {
            regSignListItemList = new ArrayList<IFLRegSignListItem>();
        } else {
            regSignListItemList.clear();
        }
        IFLRegSignListItem headTitle = new IFLRegSignListItem();
        headTitle.setType(0);
        headTitle.setTitle("基准费率");
        regSignListItemList.add(headTitle);

        IFLRegSignListItem listItem = new IFLRegSignListItem();
        listItem.setType(1);
        listItem.setTitle("微信收款");
        listItem.setValue("0.38");
        listItem.setIconResource(R.drawable.icon_common_pay_wechat);
        regSignListItemList.add(listItem);

        IFLRegSignListItem listItem2 = new IFLRegSignListItem();
        listItem2.setType(1);
        listItem2.setTitle("支付宝收款");
        listItem2.setValue("0.38");
        listItem2.setIconResource(R.drawable.icon_common_pay_zhifubao);
        regSignListItemList.add(listItem2);

        IFLRegSignListItem listItem3 = new IFLRegSignListItem();
        listItem3.setType(1);
        listItem3.setTitle("云闪付");
        listItem3.setValue("0.38");
        listItem3.setIconResource(R.drawable.icon_common_pay_yunshanfu);
        regSignListItemList.add(listItem3);

        Message msg = new Message();
        msg.what = 0;
        mHandler.sendMessage(msg);
    }

    /**
     * Rate success goes straight on to the protocol request, so loading is shown a second time.
     */
    private void regsignrateSuccess() {
        regSignInfoPInterface.hideLoading();
        regsignpro();
    }

    /**
     * A rate failure ends the chain, and no protocol request is made.
     */
    private void regsignrateFailed(String msg) {
        regSignInfoPInterface.hideLoading();
        regSignInfoPInterface.showErrMsg(msg);
    }


    /**
     * Works the same way as regsignrate, using message codes 2 and 3 and the protocol fallback
     * text.
     */
    public void regsignpro() {
        regSignInfoPInterface.showLoading();
        final Context context = WoApplication.getContext();
        RegsignproRequest request = new RegsignproRequest(context);

        RequestManager.getInstance().doRequest(context, request, new ResponseListener<RegsignproResponse>() {
            @Override
            public void onResponse(RegsignproResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        processRegsignproResponse(response);
                        Message msg = new Message();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        Bundle b = new Bundle();
                        if (response.getTxt() == null || response.getTxt().equals("")) {
                            b.putString("msg", "获取协议失败");
                        } else {
                            b.putString("msg", response.getTxt());
                        }
                        msg.setData(b);
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Config.Log(TAG, " *************** RegsignproResponse response == null");
                    Message msg = new Message();
                    msg.what = 3;
                    Bundle b = new Bundle();
                    b.putString("msg", "获取协议失败");
                    msg.setData(b);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Does not clear the list; it appends after the rate rows already built by
     * processRegsignrateResponse. Calling regsignpro again without a new rate load therefore
     * appends a second protocol section. An empty server list adds nothing, not even the header.
     */
    private void processRegsignproResponse(RegsignproResponse response) {
        if (regSignListItemList == null) {
            regSignListItemList = new ArrayList<IFLRegSignListItem>();
        }
        if (response.getList() == null || response.getList().size() == 0) {
            return;
        }

        IFLRegSignListItem headTitle = new IFLRegSignListItem();
        headTitle.setType(0);
        headTitle.setTitle("商户协议");
        headTitle.setUrl("");
        headTitle.setUrlTitle("");
        regSignListItemList.add(headTitle);

        for (int i=0; i<response.getList().size(); i++) {
            RegsignproItem regsignproItem = response.getList().get(i);
            IFLRegSignListItem listItem = new IFLRegSignListItem();

            // Type 2 is what makes regSignListItemClick pass this row's url and title to
            // transferToH5.
            listItem.setType(2);
            listItem.setTitle(regsignproItem.getTitle());
            listItem.setUrl(regsignproItem.getUrl());
            // The protocol title is also passed as the page title for transferToH5.
            listItem.setUrlTitle(regsignproItem.getTitle());
            regSignListItemList.add(listItem);
        }
    }

    /**
     * Appends one header and four fixed protocol rows with empty urls, then posts message 2 as if
     * a real protocol response had arrived.
     */
    private void testRegsignpro() {
        if (regSignListItemList == null) {
            regSignListItemList = new ArrayList<IFLRegSignListItem>();
        }
        //以下显示头部标题
        IFLRegSignListItem headTitle = new IFLRegSignListItem();
        headTitle.setType(0);
        headTitle.setTitle("商户协议");
        headTitle.setUrl("");
        headTitle.setUrlTitle("");
        regSignListItemList.add(headTitle);

        //以下显示协议列表
        IFLRegSignListItem listItem = new IFLRegSignListItem();
        listItem.setType(2);
        listItem.setTitle("示例平台商户注册与服务协议");
        listItem.setUrl("");
        listItem.setUrlTitle("");
        regSignListItemList.add(listItem);

        IFLRegSignListItem listItem2 = new IFLRegSignListItem();
        listItem2.setType(2);
        listItem2.setTitle("示例平台服务隐私政策条款");
        listItem2.setUrl("");
        listItem2.setUrlTitle("");
        regSignListItemList.add(listItem2);

        IFLRegSignListItem listItem3 = new IFLRegSignListItem();
        listItem3.setType(2);
        listItem3.setTitle("甲方支付公司移动支付收单协议");
        listItem3.setUrl("");
        listItem3.setUrlTitle("");
        regSignListItemList.add(listItem3);

        IFLRegSignListItem listItem4 = new IFLRegSignListItem();
        listItem4.setType(2);
        listItem4.setTitle("乙方支付移动支付收单协议");
        listItem4.setUrl("");
        listItem4.setUrlTitle("");
        regSignListItemList.add(listItem4);

        Message msg = new Message();
        msg.what = 2;
        mHandler.sendMessage(msg);
        Config.Log(TAG, " ************* 协议列表测试数据 pending.. ");
    }

    /**
     * End of the load chain; the view is told to refresh only after both requests have succeeded.
     */
    private void regsignproSuccess() {
        regSignInfoPInterface.hideLoading();
        regSignInfoPInterface.loadDatasuccess();
    }

    private void regsignproFailed(String msg) {
        regSignInfoPInterface.hideLoading();
        regSignInfoPInterface.showErrMsg(msg);
    }


    /**
     * showLoading is called on the thread that calls regsignrate or regsignpro. hideLoading,
     * showErrMsg and loadDatasuccess run on mHandler's thread, and transferToH5 runs on the thread
     * that calls regSignListItemClick.
     */
    public interface IFLRegSignInfoPInterface {
        void showLoading();
        void hideLoading();
        void showErrMsg(String msg);
        void loadDatasuccess();
        void transferToH5(String url, String urlTitle);
    }
}
