/*
 * Holds the device-authorization list and its paging state, and runs the two server requests
 * behind the screen: a paged list fetch with an optional keyword, and a delete by authorization
 * id. Each request raises the loading mask through the callback interface. Its listener turns the
 * result into a Message for mHandler, whose cases 0 to 3 update the list, hide the mask and notify
 * the view. The page number goes from refundDeviceItemListNextP into the request and is advanced
 * from the response's p field, and a delete is held in pendingPosition until the server confirms
 * it.
 */
package com.quasarel.simple.mantransaction.refunddeviceauth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.DevicereauthdelRequest;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.DevicereauthdelResponse;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.DevicereauthlistRequest;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.DevicereauthlistResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.IFLTimeUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.List;

//退货 设备授权管理 页面 : P层实现类
public class IFLRefundDAuthManageP
{
    public static final String TAG = "IFLRefundDAuthManageP";

    /**
     * Null until the first successful list response creates it. Pages are appended to it and
     * deletions remove from it by index, so the positions the adapter uses match the indices here.
     */
    List<DevicereauthlistResponse.RefundDeviceItem> refundDeviceItemList;
    /**
     * Paging state. NextP is the page number sent with the next list request. CurrP is empty until
     * a processed response records the page just loaded, and while it is empty the next response
     * is treated as the first page. HasNext gates load-more in the activity.
     */
    String refundDeviceItemListCurrP = "";
    String refundDeviceItemListNextP = "1";
    Boolean refundDeviceItemListHasNext = false;

    /**
     * Search keyword written by the activity on each edit; empty means no keyword.
     */
    String mContent = "";

    //메모 : 授权删除指定下标重用
    int pendingPosition = -1;

    //메모 : 로딩 마스크 제어용
    Boolean ifLoadingMaskShow = false;

    private IFLRefundDAuthManagePInterface refundDAuthManagePInterface;

    //메모 : 当前若正在执行 loadmore 请求，则不再重复发出 loadmore 请求
    Boolean listEnableLoadMoreRequest = true;

    public IFLRefundDAuthManageP(IFLRefundDAuthManagePInterface pInterface)
    {
        refundDAuthManagePInterface = pInterface;
    }

    /**
     * Returns null rather than throwing when the list does not exist yet or when position is
     * negative or past the end.
     */
    public DevicereauthlistResponse.RefundDeviceItem authItemByPosition(int position)
    {
        if(refundDeviceItemList == null)
        {
            return null;
        }

        if(position < 0)
        {
            return null;
        }

        if(position >= refundDeviceItemList.size())
        {
            return null;
        }

        return refundDeviceItemList.get(position);
    }

    public int authItemsCount()
    {
        if(refundDeviceItemList == null)
        {
            return 0;
        }

        return refundDeviceItemList.size();
    }

    public void initRequest()
    {
        executeMschargeconsumeinfo();
    }

    /**
     * Restarts paging: it empties the list in place, resets to page 1 with no next page, then
     * fetches. The list object itself is kept, so the adapter keeps reading the same instance.
     */
    public void clearAndRequest()
    {
        if(refundDeviceItemList != null)
        {
            refundDeviceItemList.clear();
        }

        refundDeviceItemListCurrP = "";
        refundDeviceItemListNextP = "1";
        refundDeviceItemListHasNext = false;

        executeMschargeconsumeinfo();
    }

    /**
     * Ignores positions that are negative or past the end, and any position given before a list
     * exists. A valid position is stored in pendingPosition for executeDevicereauthdel to read and
     * for the success handler to remove.
     */
    public void itemDel(int position)
    {
        if(position < 0)
        {
            return;
        }

        if(refundDeviceItemList == null)
        {
            return;
        }

        if(position >= refundDeviceItemList.size())
        {
            return;
        }

        pendingPosition = position;
        executeDevicereauthdel();
    }

    void executeMschargeconsumeinfo()
    {
        // The mask is shown only if it is not already up, so overlapping requests raise it once;
        // whichever result is handled first clears the flag and hides it.
        if(!ifLoadingMaskShow)
        {
            ifLoadingMaskShow = true;
            refundDAuthManagePInterface.showLoading();
        }

        DevicereauthlistRequest request = new DevicereauthlistRequest(WoApplication.getContext());

        // ifsearch is sent as 1 when the keyword is empty or null and as 0 when a keyword is
        // present; the keyword itself is sent either way.
        if(mContent == null || mContent.equals(""))
        {
            request.setIfsearch("1");
        }
        else
        {
            request.setIfsearch("0");
        }
        request.setKeyword(mContent);
        request.setP(refundDeviceItemListNextP);

        // The listener does no UI work itself. A ret of 0 processes the page and posts message 0.
        // Any other ret posts 1 with the server text, or with a fixed failure text when the server
        // text is empty, and a null response also posts 1.
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<DevicereauthlistResponse>() {

            @Override
            public void onResponse(DevicereauthlistResponse response)
            {
                if(response != null)
                {
                    if ("0".equals(response.getRet()))
                    {
                        processDevicereauthlistResponse(response);

                        Message ms = new Message();
                        ms.what = 0;

                        mHandler.sendMessage(ms);
                    }
                    else
                    {
                        Message ms = new Message();
                        ms.what = 1;

                        Bundle data = new Bundle();
                        if(response.getTxt() != null && !response.getTxt().equals(""))
                        {
                            data.putString("msg", response.getTxt());
                        }
                        else
                        {
                            data.putString("msg", "请求失败");
                        }
                        ms.setData(data);

                        mHandler.sendMessage(ms);
                    }
                }
                else
                {
                    Config.Log(TAG, " *************** DevicereauthlistResponse response == null");
                    Message ms = new Message();
                    ms.what = 1;

                    Bundle data = new Bundle();
                    data.putString("msg", "请求失败");
                    ms.setData(data);

                    mHandler.sendMessage(ms);
                }
            }
        });
    }

    /**
     * Appends one page of rows, formatting each for display, then advances the paging fields from
     * the response's p value.
     */
    private void processDevicereauthlistResponse(DevicereauthlistResponse response)
    {
        if(refundDeviceItemList == null)
        {
            refundDeviceItemList = new ArrayList<>();
        }

        // No rows: the requested page is recorded as current and paging stops.
        if(response.getDatalist() == null || response.getDatalist().size() <= 0)
        {
            refundDeviceItemListCurrP = refundDeviceItemListNextP;
            refundDeviceItemListHasNext = false;
            return;
        }

        for(int i=0; i<response.getDatalist().size(); i++)
        {
            DevicereauthlistResponse.RefundDeviceItem item = response.getDatalist().get(i);

            //메모 : trans date 형식에 맞게
            String tempTxt = item.getAuthtime();
            if(tempTxt != null && tempTxt.length() > 0)
            {
                item.setDisplayTimeStr(
                        IFLTimeUtil.getDateTimeStr5(
                                IFLTimeUtil.getDateByMillSecondsStr(tempTxt)
                        )
                );
            }

            //메모 : tagStr 由 accounttype 字段决定
            if(item.getAccounttype() != null)
            {
                // accounttype values 0, 1 and 2 each map to a fixed tag label; any other value, or
                // null, leaves the tag as the item had it.
                if(item.getAccounttype().equals("0"))
                {
                    item.setTagStr("商户");
                }
                else if(item.getAccounttype().equals("1"))
                {
                    item.setTagStr("门店");
                }
                else if(item.getAccounttype().equals("2"))
                {
                    item.setTagStr("收银员");
                }
            }

            // Both display fields get a label prefix here, after the time has been formatted, so
            // the stored values are ready for the adapter to show as they are.
            item.setMod(
                    "设备型号： " + item.getMod()
            );

            item.setDisplayTimeStr(
                    "授权时间： " + item.getDisplayTimeStr()
            );

            //메모 : 此处认为 page相关字段均正常
            refundDeviceItemList.add(item);
        }

        // A missing or empty p is treated as the last page.
        if(response.getP() == null || response.getP().equals(""))
        {
            refundDeviceItemListCurrP = refundDeviceItemListNextP;
            refundDeviceItemListHasNext = false;
            return;
        }

        int tempInt = Integer.valueOf(response.getP()).intValue();

        // First page, with CurrP still empty: a p above 1 means another page exists. For example,
        // requesting page 1 and receiving p=2 sets CurrP=1, NextP=2 and HasNext=true, while
        // receiving p=1 stops paging and leaves CurrP empty.
        if(refundDeviceItemListCurrP.equals(""))
        {
            if(tempInt > 1)
            {
                refundDeviceItemListCurrP = refundDeviceItemListNextP;
                refundDeviceItemListNextP = response.getP();
                refundDeviceItemListHasNext = true;
            }
            else
            {
                refundDeviceItemListHasNext = false;
            }
        }
        else
        {
            // Later pages: more pages exist only while p exceeds the page just requested.
            if(tempInt > Integer.valueOf(refundDeviceItemListNextP).intValue())
            {
                // For example, after requesting page 2, p=3 advances to CurrP=2 and NextP=3, while
                // p=2 or less ends paging with NextP left at 2.
                refundDeviceItemListCurrP = refundDeviceItemListNextP;
                refundDeviceItemListNextP = response.getP();
                refundDeviceItemListHasNext = true;
            }
            else
            {
                refundDeviceItemListHasNext = false;
            }
        }

        return;
    }

    void executeDevicereauthdel()
    {
        // Looks up the row from pendingPosition; a stale index returns null and nothing is sent.
        DevicereauthlistResponse.RefundDeviceItem item = authItemByPosition(pendingPosition);
        if(item == null)
        {
            //메모 : 当前选择的 授权 失效，直接忽略； 在 pendingPosition 校验时正常情况下不会出现
            return;
        }

        DevicereauthdelRequest request = new DevicereauthdelRequest(WoApplication.getContext());
        // The server deletes by the item's id, not by list position.
        request.setAuthid(item.getId());

        // The mask is raised only after the item check, so an ignored delete never shows it.
        if(!ifLoadingMaskShow)
        {
            ifLoadingMaskShow = true;
            refundDAuthManagePInterface.showLoading();
        }

        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<DevicereauthdelResponse>() {

            @Override
            public void onResponse(DevicereauthdelResponse response)
            {
                // Result mapping mirrors the list request: a ret of 0 posts message 2, and
                // anything else, or a null response, posts 3 with a message text.
                if (response != null)
                {
                    if ("0".equals(response.getRet()))
                    {
                        Message ms = new Message();
                        ms.what = 2;

                        mHandler.sendMessage(ms);
                    }
                    else
                    {
                        Message ms = new Message();
                        ms.what = 3;

                        Bundle data = new Bundle();
                        if(response.getTxt() != null && !response.getTxt().equals(""))
                        {
                            data.putString("msg", response.getTxt());
                        }
                        else
                        {
                            data.putString("msg", "请求失败");
                        }
                        ms.setData(data);

                        mHandler.sendMessage(ms);
                    }
                }
                else
                {
                    Config.Log(TAG, " *************** DevicereauthdelResponse response == null");
                    Message ms = new Message();
                    ms.what = 3;

                    Bundle data = new Bundle();
                    data.putString("msg", "请求失败");
                    ms.setData(data);

                    mHandler.sendMessage(ms);
                }
            }
        });
    }

    //메모 : 내부 결과처리 handler
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Runs on the thread that built the presenter, which is the activity's main thread
            // since onCreate constructs it, so the view callbacks and list edits below happen
            // there. Cases 0 and 1 end a list request; cases 2 and 3 end a delete.
            switch (msg.what)
            {
                case 0 : devicereauthlistSuccess();
                    break;
                case 1 : devicereauthlistFailed(msg.getData().getString("msg"));
                    break;
                case 2 : devicereauthdelSuccess();
                    break;
                case 3 : devicereauthdelFailed(msg.getData().getString("msg"));
                    break;
                default: break;
            }
            super.handleMessage(msg);
        }
    };

    //此处表达出的逻辑是，请求结果不管成功失败均取消 loading症状
    private void devicereauthlistSuccess()
    {
        // Clears the mask only if a request raised it, then rebinds the list and re-enables
        // load-more.
        if(ifLoadingMaskShow)
        {
            ifLoadingMaskShow = false;
            refundDAuthManagePInterface.hideLoading();
        }

        refundDAuthManagePInterface.mainListReload();

        //메모 : loadmore 请求，在 结果回来时将 开关标志设为true
        listEnableLoadMoreRequest = true;
    }

    //此处表达出的逻辑是，请求结果不管成功失败均取消 loading症状
    private void devicereauthlistFailed(String msg)
    {
        // On failure, the rows already loaded stay and the server or fallback text is shown as a
        // toast. The paging fields are unchanged, so the next load-more asks for the same page
        // again.
        if(ifLoadingMaskShow)
        {
            ifLoadingMaskShow = false;
            refundDAuthManagePInterface.hideLoading();
        }

        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();

        //메모 : loadmore 请求，在 结果回来时将 开关标志设为true
        listEnableLoadMoreRequest = true;
    }

    //此处表达出的逻辑是，请求结果不管成功失败均取消 loading症状
    private void devicereauthdelSuccess()
    {
        if(ifLoadingMaskShow)
        {
            ifLoadingMaskShow = false;
            refundDAuthManagePInterface.hideLoading();
        }

        // The row is removed only after the server confirms, using the index saved by itemDel;
        // pendingPosition then returns to -1.
        refundDeviceItemList.remove(pendingPosition);
        pendingPosition = -1;

        refundDAuthManagePInterface.mainListReload();
    }

    //此处表达出的逻辑是，请求结果不管成功失败均取消 loading症状
    private void devicereauthdelFailed(String msg)
    {
        if(ifLoadingMaskShow)
        {
            ifLoadingMaskShow = false;
            refundDAuthManagePInterface.hideLoading();
        }

        // A failed delete keeps the row and leaves pendingPosition as it was.
        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Implemented by the activity. showLoading is called when a request starts, while hideLoading
     * and mainListReload are called from result handling in mHandler.
     */
    public interface IFLRefundDAuthManagePInterface
    {
        void showLoading();
        void hideLoading();

        void mainListReload();
    }
}
