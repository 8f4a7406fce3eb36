/*
 * Loads a paged list of pre-authorization shops and switches a single shop's status, keeping the
 * loaded rows and the paging state in memory for a UI that reads them by position. getShopList and
 * optpreswitch show loading and send a request through RequestManager. Each response callback
 * updates the local rows, then posts a numbered message to mHandler. The handler hides loading and
 * forwards success or a failure text to the IFLPreAuthListPInterface.
 */
package com.quasarel.simple.mantransaction.preauth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.preauth.request.OptpreswitchRequest;
import com.quasarel.simple.mantransaction.preauth.request.OptpreswitchResponse;
import com.quasarel.simple.mantransaction.preauth.request.SearchprelistItem;
import com.quasarel.simple.mantransaction.preauth.request.SearchprelistRequest;
import com.quasarel.simple.mantransaction.preauth.request.SearchprelistResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.List;

public class IFLPreAuthListP {

    private static final String TAG = "IFLPreAuthListP";

    Boolean loadMoreExecuting = true;
    /**
     * Rows loaded so far, in arrival order. It stays null until the first successful list
     * response, and nothing in this class removes entries, so each page is appended after the
     * earlier ones.
     */
    private List<SearchprelistItem> searchprelistItemList;
    /**
     * Page number sent as p on the next list request. It starts at "1" and is replaced by a
     * response's p only when processSearchprelistResponse decides paging moves forward.
     */
    private String searchprelistNextP = "1";
    /**
     * Page most recently processed. It is empty until the first successful response, and the
     * paging test uses that to tell the first page from later ones.
     */
    private String searchprelistCurrP = "";
    /**
     * Set by each successful response, and true only when that response had rows and a p ahead of
     * the current page.
     */
    Boolean searchprelistHasNext = false;

    /**
     * Receiver of every UI callback; all of its calls except showLoading go through mHandler.
     */
    private IFLPreAuthListPInterface preAuthListPInterface;

    public interface IFLPreAuthListPInterface {
        public void showLoading();
        public void hideLoading();

        public void searchprelistSuccess();
        public void searchprelistFailed(String errorMSG);

        public void optpreswitchSuccess();
        public void optpreswitchFailed(String errorMSG);
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * object, so every interface callback below runs on that thread, and construction needs a
     * thread with a Looper. Codes 0 and 2 mean success; 1 and 3 mean failure, with the text under
     * the "msg" key.
     */
    Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0://searchprelist success
                    searchprelistSuccess();
                    break;
                case 1://searchprelist failed                  
                    searchprelistFailed(msg.getData().getString("msg"));
                    break;
                case 2://optpreswitch success
                    optpreswitchSuccess();
                    break;
                case 3://optpreswitch failed
                    optpreswitchFailed(msg.getData().getString("msg"));
                    break;
                default:
            }
        };
    };

    public IFLPreAuthListP(IFLPreAuthListPInterface preAuthListPInterface) {
        this.preAuthListPInterface = preAuthListPInterface;
    }

    //--------------------------------- 角標組裝處理------------------------------------

    public int getAuthListItemsCount() {
        // Before any successful list response the list is null and the count is 0.
        if (searchprelistItemList == null) {
            return 0; 
        }
        return searchprelistItemList.size();
    }

    /**
     * Returns null instead of throwing for a negative position, an unloaded list or a position at
     * or past the end, e.g. position 5 with 5 rows loaded.
     */
    public SearchprelistItem getAuthListItem(int position) {
        if (position < 0) {
            return null;
        }
        if (searchprelistItemList == null) {
            return null;
        }
        if (position >= searchprelistItemList.size()) {
            return null;
        }
        return searchprelistItemList.get(position);
    }

    //---------------------------- 請求數據+緩存管理-------------------------------------

    public void getShopList(){

        // Loading is shown before the request; every outcome below posts message 0 or 1, whose
        // handlers hide it again.
        preAuthListPInterface.showLoading();

        SearchprelistRequest request = new SearchprelistRequest(WoApplication.getContext());
        // An empty keyword with the page from searchprelistNextP; repeated calls page through the
        // list only as far as processSearchprelistResponse advances that field.
        request.setKeyword("");
        request.setP(searchprelistNextP);
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<SearchprelistResponse>() {
            @Override
            public void onResponse(SearchprelistResponse response) {
                if (response != null){

                    // Only a ret of "0" counts as success. Rows and paging state are updated here
                    // in the callback before message 0 is posted, so the UI reads the new list
                    // when searchprelistSuccess runs.
                    if ("0".equals(response.getRet())){

                        processSearchprelistResponse(response);

                        Message message = new Message();
                        message.what = 0;
                        mHandler.sendMessage(message);

                    }else{

                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        // A missing or empty txt falls back to a fixed message, so the failure
                        // callback always receives non-null text.
                        if(response.getTxt() == null || response.getTxt().equals("")){
                            bundle.putString("msg", "请求失败");
                        }else{
                            bundle.putString("msg", response.getTxt());
                        }
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                }else{
                    // A null response is treated like a server failure and reports the same fixed
                    // message.
                    Config.Log(TAG, " *************** SearchprelistResponse response == null");
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();     
                    bundle.putString("msg", "请求失败");
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Called only for a ret of "0"; it creates the list on first use and appends the page's rows.
     */
    private void processSearchprelistResponse(SearchprelistResponse response){

        if (searchprelistItemList == null) {
            searchprelistItemList = new ArrayList<>();
        }

        if (response.getDatalist() != null && response.getDatalist().size() > 0) {
            searchprelistItemList.addAll(response.getDatalist());
        }

        // Paging is evaluated only when the page had rows and a non-empty p; otherwise the outer
        // else ends paging.
        if (response.getDatalist() != null && response.getDatalist().size() > 0 && response.getP() != null && !response.getP().equals("")) {

            // Paging continues only if the returned p moves forward. With no current page, p must
            // exceed 1. Otherwise it must exceed the page just requested. Example: nextP "1",
            // currP "", response p "2" gives currP "1", nextP "2" and hasNext true. A response p
            // of "1" gives hasNext false and currP "1". p must parse as an integer here.
            if (   searchprelistCurrP.equals("") && Integer.valueOf(response.getP()).intValue() > 1
                    || !searchprelistCurrP.equals("") && Integer.valueOf(response.getP()).intValue() > Integer.valueOf(searchprelistNextP).intValue()) {

                Integer nextP = Integer.valueOf(response.getP()).intValue() + 1;
                // The requested page becomes current, and the returned p becomes the page for the
                // next request.
                searchprelistCurrP = searchprelistNextP;
                searchprelistNextP = response.getP();
                searchprelistHasNext = true;
            }else{
                searchprelistHasNext = false; 
                searchprelistCurrP = searchprelistNextP;
            }
        }else {
            // An empty or missing page ends paging, yet the requested page is still recorded as
            // current, and searchprelistNextP keeps its value.
            searchprelistHasNext = false; 
            searchprelistCurrP = searchprelistNextP;
        }
    }

    private void testSearchprelist(){
        if (searchprelistItemList == null) {
            searchprelistItemList = new ArrayList<>();
        }

        for (int i = 0; i < 20; i++) {
            SearchprelistItem item = new SearchprelistItem();
            item.setId(""+i);
            item.setName("授权门店名称_"+i);
            item.setAddress("授权门店测试地址blablabla........_"+i);
            item.setStatus("0");
            searchprelistItemList.add(item);
        }

        preAuthListPInterface.hideLoading();
        preAuthListPInterface.searchprelistSuccess();
    }

    /**
     * Runs on the handler's thread for message 0 and hides the loading state before telling the UI
     * the list changed.
     */
    private void searchprelistSuccess(){
        preAuthListPInterface.hideLoading();
        preAuthListPInterface.searchprelistSuccess();
    }

    /**
     * Handler path for message 1; errorMSG is the text stored under the "msg" key.
     */
    private void searchprelistFailed(String errorMSG){
        preAuthListPInterface.hideLoading();
        preAuthListPInterface.searchprelistFailed(errorMSG);
    }


    //---------------------------- 请求操作处理-------------------------------------

    public void optpreswitch(final String opt,final int position){

        // Loading is shown first; each response outcome posts message 2 or 3, whose handlers hide
        // it.
        preAuthListPInterface.showLoading();

        OptpreswitchRequest request = new OptpreswitchRequest(WoApplication.getContext());
        request.setOpt(opt);
        // The row at position must already be loaded: get throws for a null list or an index out
        // of range.
        request.setMshopid(searchprelistItemList.get(position).getId());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<OptpreswitchResponse>() {
            @Override
            public void onResponse(OptpreswitchResponse response) {
                if (response != null){

                    // On success the local row takes opt as its status before message 2 is posted,
                    // so a redraw shows the new state without reloading the list.
                    if ("0".equals(response.getRet())){
                        //update Status in searchprelistItemList
                        searchprelistItemList.get(position).setStatus(opt);

                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);

                    }else{
                        //No update
                        Message message = new Message();
                        message.what = 3;
                        Bundle bundle = new Bundle();
                        // Same fallback rule as the list request: a missing or empty txt yields a
                        // fixed message.
                        if(response.getTxt() == null || response.getTxt().equals("")){
                            bundle.putString("msg", "操作失败");
                        }else{
                            bundle.putString("msg", response.getTxt());
                        }
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                }else{
                    // Only a null response touches the row here: opt "1" resets status to "0" and
                    // opt "0" resets it to "1", while any other opt leaves it unchanged. A non-"0"
                    // ret leaves the row untouched.
                    Config.Log(TAG, " *************** OptpreswitchResponse response == null");
                    //status rollback
                    if (opt.equals("1")) {
                        searchprelistItemList.get(position).setStatus("0");
                    }else if (opt.equals("0")) {
                        searchprelistItemList.get(position).setStatus("1");
                    }

                    Message message = new Message();
                    message.what = 3;
                    Bundle bundle = new Bundle();     
                    bundle.putString("msg", "操作失败");
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    private void testOptpreswitch(final String opt,final int position){
        searchprelistItemList.get(position).setStatus(opt);
        Message message = new Message();
        message.what = 2;
        mHandler.sendMessage(message);
    }

    /**
     * Handler paths for messages 2 and 3 hide loading, then forward the result; the row's status
     * was already set in the response callback.
     */
    private void optpreswitchSuccess(){
        preAuthListPInterface.hideLoading();
        preAuthListPInterface.optpreswitchSuccess();
    }

    private void optpreswitchFailed(String errorMSG){
        preAuthListPInterface.hideLoading();
        preAuthListPInterface.optpreswitchFailed(errorMSG);
    }
}
