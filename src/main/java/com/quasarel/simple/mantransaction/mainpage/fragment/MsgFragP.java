/*
 * Keeps three category message lists in memory, along with their paging and refresh state, and
 * drives a screen through the MsgFragPInterface callbacks. msglist fetches a page for the category
 * in lastSelectedIndex. itemClick either runs an item's action directly or first reports the item
 * as read. clearread drops read items after the server confirms. Each network callback ends in a
 * message on mHandler, whose codes 0 to 5 route to private success or failure methods that stop
 * the loading indicator and notify the interface. Every accessor and every response handler reads
 * lastSelectedIndex when it runs, so set it before calling them and keep it unchanged while a list
 * request is pending.
 */
package com.quasarel.simple.mantransaction.mainpage.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.mainpage.fragment.request.ClearreadRequest;
import com.quasarel.simple.mantransaction.mainpage.fragment.request.ClearreadResponse;
import com.quasarel.simple.mantransaction.mainpage.fragment.request.IFLMsglistItem;
import com.quasarel.simple.mantransaction.mainpage.fragment.request.MsglistRequest;
import com.quasarel.simple.mantransaction.mainpage.fragment.request.MsglistResponse;
import com.quasarel.simple.mantransaction.mainpage.fragment.request.SyncmsgreadRequest;
import com.quasarel.simple.mantransaction.mainpage.fragment.request.SyncmsgreadResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Created through the package-private constructor, so only code in this package can build one;
 * every instance owns its own lists, flags and handler.
 */
public class MsgFragP {

    /**
     * Log tag passed to Config.Log when a list response arrives as null.
     */
    public static final String TAG = "MsgFragP";

    /**
     * Receives every UI effect of this class; it is set once in the constructor and called without
     * a null check, so the constructor needs a non-null argument.
     */
    private MsgFragPInterface msgFragPInterface;

    /**
     * Selects which of the three list, page and flag sets the accessors, requests and responses
     * use, and is also sent as the request type; any value other than 0, 1 or 2 makes the
     * accessors return false, 0 or null and leaves all lists untouched.
     */
    public int lastSelectedIndex = 0;

    /**
     * List n holds the items of category n and stays null until its first successful load or a
     * clearread or sync touches it; the accessors treat null as empty.
     */
    private List<IFLMsglistItem> msgList0;
    private List<IFLMsglistItem> msgList1;
    private List<IFLMsglistItem> msgList2;

    /**
     * True when the category's list may be stale: it is cleared after that category loads
     * successfully and raised for the other categories after a read sync, or for all three after
     * clearread.
     */
    private Boolean msglist0NeedRefresh = false;
    /**
     * Page to request on an append load (loadtype 2); it starts at "1" and advances to the page
     * number the server returns when that number is above 1.
     */
    private String msglist0NextP = "1";
    /**
     * Page that was just loaded, copied from NextP just before NextP advances or paging stops.
     */
    private String msglist0CurrP = "";
    /**
     * Whether another page can be appended; set true only when the server reports a page number
     * above 1.
     */
    private Boolean msglist0HasNext = false;

    /**
     * Same state as the category 0 fields, kept for category 1.
     */
    private Boolean msglist1NeedRefresh = false;
    private String msglist1NextP = "1";
    private String msglist1CurrP = "";
    private Boolean msglist1HasNext = false;

    /**
     * Same state as the category 0 fields, kept for category 2.
     */
    private Boolean msglist2NeedRefresh = false;
    private String msglist2NextP = "1";
    private String msglist2CurrP = "";
    private Boolean msglist2HasNext = false;

    MsgFragP(MsgFragPInterface m) {
        this.msgFragPInterface = m;
    }

    /**
     * Reports the refresh flag of the selected category, so the caller can decide whether to
     * reload when switching tabs; an unknown index gives false.
     */
    public Boolean ifNeedRefresh() {
        if (this.lastSelectedIndex == 0) {
            return msglist0NeedRefresh;
        } else if (this.lastSelectedIndex == 1) {
            return msglist1NeedRefresh;
        } else if (this.lastSelectedIndex == 2) {
            return msglist2NeedRefresh;
        }
        return false;
    }

    /**
     * Reports whether the selected category can load more; an unknown index gives false.
     */
    public Boolean ifHasNext() {
        if (this.lastSelectedIndex == 0) {
            return msglist0HasNext;
        } else if (this.lastSelectedIndex == 1) {
            return msglist1HasNext;
        } else if (this.lastSelectedIndex == 2) {
            return msglist2HasNext;
        }
        return false;
    }

    /**
     * Size of the selected category's list, giving 0 when the list is still null or the index is
     * not 0 to 2.
     */
    public int msgItemsCount() {
        if (this.lastSelectedIndex == 0) {
            if (msgList0 != null) {
                return msgList0.size();
            }
        } else if (this.lastSelectedIndex == 1) {
            if (msgList1 != null) {
                return msgList1.size();
            }
        } else if (this.lastSelectedIndex == 2) {
            if (msgList2 != null) {
                return msgList2.size();
            }
        }
        return 0;
    }

    /**
     * Bounds-checked lookup in the selected list: it returns null for a negative or too-large
     * position, a null list or an unknown index, so callers only need a null check.
     */
    public IFLMsglistItem msgItem(int p) {
        if (this.lastSelectedIndex == 0) {
            if (msgList0 != null && p >= 0 && p < msgList0.size()) {
                return msgList0.get(p);
            }
        } else if (this.lastSelectedIndex == 1) {
            if (msgList1 != null && p >= 0 && p < msgList1.size()) {
                return msgList1.get(p);
            }
        } else if (this.lastSelectedIndex == 2) {
            if (msgList2 != null && p >= 0 && p < msgList2.size()) {
                return msgList2.get(p);
            }
        }
        return null;
    }

    /**
     * Entry point for a tap on a row; the item's action runs immediately only if it is already
     * read, otherwise after the server accepts the read sync.
     */
    public void itemClick(int position) {
        if (position < 0) {
            return;
        }

        IFLMsglistItem item = msgItem(position);
        if (item == null) {
            return;
        }

        // Read state is a string and only "1" counts as read; null, "0" or any other value goes
        // through syncmsgread first, and if that sync fails the action does not run.
        if (item.getRead() != null && item.getRead().equals("1")) {
            processAction(position);
        } else {
            // syncmsgread
            syncmsgread(item.getMsgid(), position);
        }

    }

    /*
     * actiontype = 0 跳转H5
     * actiontype = 1 强制弹窗
     * */
    private void processAction(int p) {
        // Looks the item up again instead of taking it as a parameter, because this also runs from
        // syncmsgreadSuccess after an asynchronous round trip, when the position is resolved
        // against whatever list is selected then.
        IFLMsglistItem item = null;

        if (this.lastSelectedIndex == 0) {
            if (msgList0 != null && p < msgList0.size()) {
                item = msgList0.get(p);
            }
        } else if (this.lastSelectedIndex == 1) {
            if (msgList1 != null && p < msgList1.size()) {
                item = msgList1.get(p);
            }
        } else if (this.lastSelectedIndex == 2) {
            if (msgList2 != null && p < msgList2.size()) {
                item = msgList2.get(p);
            }
        }

        if (item == null) {
            return;
        }

        // An item without an action type has nothing to do, so the tap only ends up marking it
        // read.
        if (item.getActiontype() == null) {
            return;
        }

        // Action type "0" opens a web page, but only when the action string contains one of the
        // two URL markers; any other action string is ignored.
        if (item.getActiontype().equals("0")) {
            // h5
            if (item.getAction() != null && (item.getAction().contains("url_http") || item.getAction().contains("h5_http"))) {

                // An empty or missing logo title falls back to one of two fixed titles: one when
                // the item type is "1", the other for every other type, including null.
                String h5title = item.getLogotitle();
                if (h5title == null || h5title.equals("")) {
                    if (item.getType() != null && item.getType().equals("1")) {
                        h5title = "官方通知";
                    } else {
                        h5title = "其他通知";
                    }
                }

                // Both checks below test containment rather than a prefix; when both markers are
                // present, the h5 branch runs second and its URL replaces the first.
                String h5url = "";

                if (item.getAction().contains("url_http")) {
                    h5url = item.getAction().substring(4);
                }

                if (item.getAction().contains("h5_http")) {
                    h5url = item.getAction().substring(3);
                    if (h5url.contains("?")) {
                        h5url += "&token=";
                    } else {
                        h5url += "?token=";
                    }
                    // Session id stored under prefs_str_sessionid; when none is stored the URL
                    // ends in an empty "token=" parameter.
                    h5url += Prefs.from(WoApplication.getContext()).sp().getString("prefs_str_sessionid", "");
                }

                msgFragPInterface.transferToH5(h5url, h5title);
            }
        } else if (item.getActiontype().equals("1")) {
            // Action type "1" shows the item's alert lines, but only when there is at least one; a
            // null or empty alert list does nothing.
            if (item.getAlert() != null && item.getAlert().size() > 0) {
                msgFragPInterface.alertBoard(item.getAlert());
            }

        }

    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that builds this object; every result method below therefore runs on that thread, whichever
     * thread the network callback used.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            // Codes: 0 and 1 are list load success and failure, 2 and 3 are read sync success and
            // failure, 4 and 5 are clearread success and failure; failure messages carry their
            // text under "msg", and code 2 carries "msgid" and "mposition".
            switch (msg.what) {
                case 0:
                    msglistSuccess();
                    break;
                case 1:
                    msglistFailed(msg.getData().getString("msg"));
                    break;
                case 2:
                    String msgid = msg.getData().getString("msgid");
                    int mposition = msg.getData().getInt("mposition");
                    syncmsgreadSuccess(msgid, mposition);
                    break;
                case 3:
                    syncmsgreadFailed(msg.getData().getString("msg"));
                    break;
                case 4:
                    clearreadSuccess();
                    break;
                case 5:
                    clearreadFailed(msg.getData().getString("msg"));
                    break;
            }
        }
    };

    /**
     * The list has already been updated by the response handler before this message is sent, so
     * the view can redraw straight from msgItem and msgItemsCount.
     */
    private void msglistSuccess() {
        msgFragPInterface.eLoading();
        msgFragPInterface.msglistSuccess();
    }

    private void msglistFailed(String msg) {
        msgFragPInterface.eLoading();
        msgFragPInterface.msglistFailed(msg);
    }

    /**
     * Runs on the handler thread after the server accepted the read sync for a tapped item.
     */
    private void syncmsgreadSuccess(String msgid, int p) {
        msgFragPInterface.eLoading();
        msgFragPInterface.syncmsgreadSuccess();

        // Marks the item as read in all three lists, so it reads the same in every category it
        // appears in.
        setUnReadToRead(msgid);

        // Redraws after the read flag changes, before the action runs, so the row's read state is
        // shown before any page or alert opens.
        msgFragPInterface.reloadMsgList();

        // Exactly one of these three blocks matches; it keeps the current category fresh, since it
        // was updated in place, and marks the other two stale so they reload on the next switch.
        if (lastSelectedIndex == 0) {
            msglist0NeedRefresh = false;
            msglist1NeedRefresh = true;
            msglist2NeedRefresh = true;
        }

        if (lastSelectedIndex == 1) {
            msglist0NeedRefresh = true;
            msglist1NeedRefresh = false;
            msglist2NeedRefresh = true;
        }

        if (lastSelectedIndex == 2) {
            msglist0NeedRefresh = true;
            msglist1NeedRefresh = true;
            msglist2NeedRefresh = false;
        }

        // Runs last so the action opens only after the read state has been stored and shown; p is
        // the position captured at the click.
        processAction(p);
    }

    private void syncmsgreadFailed(String msg) {
        msgFragPInterface.eLoading();
        msgFragPInterface.syncmsgreadFailed(msg);
    }

    /**
     * Reloads the list before the success notification, so the view already shows the pruned lists
     * when it reports success.
     */
    void clearreadSuccess() {
        msgFragPInterface.eLoading();

        msgFragPInterface.reloadMsgList();
        msgFragPInterface.clearreadSuccess();
    }

    void clearreadFailed(String msg) {
        msgFragPInterface.eLoading();
        msgFragPInterface.clearreadFailed(msg);
    }

    /*
     * loadtype = 0 应对消息分类更改
     * loadtype = 1 刷新拉倒底部后刷新
     * loadtype = 2 刷新拉到底部追加
     * */
    public void msglist(int loadtype) {
        // Shows the loading indicator before the request; every outcome posts code 0 or 1, which
        // hides it again. Callers pass loadtype 0 or 1 to replace the list from page 1 and 2 to
        // append the next page.
        msgFragPInterface.sLoading();

        executeMsglist(loadtype);
    }

    /**
     * Scans every item of all three lists rather than stopping at the first match, so any
     * duplicate ids are all marked read; it calls getMsgid on each item, so every item needs a
     * non-null id.
     */
    private void setUnReadToRead(String id) {
        if (msgList0 != null && msgList0.size() > 0) {
            for (int p = 0; p < msgList0.size(); p++) {
                IFLMsglistItem item = msgList0.get(p);
                if (item.getMsgid().equals(id)) {
                    item.setRead("1");
                }
            }
        }

        if (msgList1 != null && msgList1.size() > 0) {
            for (int p = 0; p < msgList1.size(); p++) {
                IFLMsglistItem item = msgList1.get(p);
                if (item.getMsgid().equals(id)) {
                    item.setRead("1");
                }
            }
        }

        if (msgList2 != null && msgList2.size() > 0) {
            for (int p = 0; p < msgList2.size(); p++) {
                IFLMsglistItem item = msgList2.get(p);
                if (item.getMsgid().equals(id)) {
                    item.setRead("1");
                }
            }
        }

    }

    /**
     * Builds the list request for the selected category and page, then turns the response into
     * list and paging updates followed by a code 0 or 1 message.
     */
    private void executeMsglist(final int loadtype) {
        MsglistRequest request = new MsglistRequest(WoApplication.getContext());

        // The category index goes to the server as a string, for example 2 becomes "2".
        request.setType(lastSelectedIndex + "");

        // Only an append (loadtype 2) asks for the stored next page; any other loadtype always
        // asks for "1".
        if (lastSelectedIndex == 0) {
            request.setP(loadtype == 2 ? msglist0NextP : "1");
        } else if (lastSelectedIndex == 1) {
            request.setP(loadtype == 2 ? msglist1NextP : "1");
            msglist1HasNext = true;
        } else if (lastSelectedIndex == 2) {
            request.setP(loadtype == 2 ? msglist2NextP : "1");
        }

        // The listener may be called off the main thread, so the response is posted to mHandler
        // and handleResponse reads and writes the lists on the handler thread.
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<MsglistResponse>() {
            @Override
            public void onResponse(final MsglistResponse response) {
                // 列表数据即消息列表适配器的数据，只在主线程上修改
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleResponse(response);
                    }
                });
            }

            private void handleResponse(MsglistResponse response) {

                // A null response reaches the last else branch and is logged and reported as a
                // failure with a default message.
                if (response != null) {

                    // Only ret "0" counts as success; any other value, including null, is a
                    // failure that carries the server's txt when it is non-empty.
                    if ("0".equals(response.getRet())) {
                        if (response.getList() != null && response.getList().size() > 0) {

                            // Paging is set only when the page contains items: an empty list or a
                            // missing page number ends paging for the selected category.
                            if (response.getP() != null && !response.getP().equals("")) {

                                // The returned number is parsed as an integer. Example: NextP is
                                // "1" and the server returns p "2", so CurrP becomes "1", NextP
                                // becomes "2" and HasNext is true, and the next append asks for
                                // page 2.
                                if (Integer.valueOf(response.getP()).intValue() > 1) {

                                    if (lastSelectedIndex == 0) {
                                        msglist0CurrP = msglist0NextP;
                                        msglist0NextP = response.getP();
                                        msglist0HasNext = true;
                                    } else if (lastSelectedIndex == 1) {
                                        msglist1CurrP = msglist1NextP;
                                        msglist1NextP = response.getP();
                                        msglist1HasNext = true;
                                    } else if (lastSelectedIndex == 2) {
                                        msglist2CurrP = msglist2NextP;
                                        msglist2NextP = response.getP();
                                        msglist2HasNext = true;
                                    }
                                } else {

                                    // A returned page number of 1 or less means there is nothing
                                    // after this page; CurrP and NextP stay as they were.
                                    if (lastSelectedIndex == 0) {
                                        msglist0HasNext = false;
                                    } else if (lastSelectedIndex == 1) {
                                        msglist1HasNext = false;
                                    } else if (lastSelectedIndex == 2) {
                                        msglist2HasNext = false;
                                    }
                                }
                            } else {

                                // A missing or empty page number also ends paging, but CurrP still
                                // records the page that was asked for.
                                if (lastSelectedIndex == 0) {
                                    msglist0CurrP = msglist0NextP;
                                    msglist0HasNext = false;
                                } else if (lastSelectedIndex == 1) {
                                    msglist1CurrP = msglist1NextP;
                                    msglist1HasNext = false;
                                } else if (lastSelectedIndex == 2) {
                                    msglist2CurrP = msglist2NextP;
                                    msglist2HasNext = false;
                                }
                            }
                        } else {

                            // An empty or null item list ends paging the same way; the
                            // list-filling steps below still run and must cope with that list.
                            if (lastSelectedIndex == 0) {
                                msglist0CurrP = msglist0NextP;
                                msglist0HasNext = false;
                            } else if (lastSelectedIndex == 1) {
                                msglist1CurrP = msglist1NextP;
                                msglist1HasNext = false;
                            } else if (lastSelectedIndex == 2) {
                                msglist2CurrP = msglist2NextP;
                                msglist2HasNext = false;
                            }
                        }

                        // Loadtypes 0 and 1 both replace the selected list with this page, reusing
                        // the existing list object so the same instance keeps backing the adapter.
                        if (loadtype == 0) {
                            if (lastSelectedIndex == 0) {
                                if (msgList0 == null) {
                                    msgList0 = new ArrayList<IFLMsglistItem>();
                                } else {
                                    msgList0.clear();
                                }
                                msgList0.addAll(response.getList());
                            } else if (lastSelectedIndex == 1) {
                                if (msgList1 == null) {
                                    msgList1 = new ArrayList<IFLMsglistItem>();
                                } else {
                                    msgList1.clear();
                                }
                                msgList1.addAll(response.getList());
                            } else if (lastSelectedIndex == 2) {
                                if (msgList2 == null) {
                                    msgList2 = new ArrayList<IFLMsglistItem>();
                                } else {
                                    msgList2.clear();
                                }
                                msgList2.addAll(response.getList());
                            }
                        } else if (loadtype == 1) {
                            if (lastSelectedIndex == 0) {
                                if (msgList0 == null) {
                                    msgList0 = new ArrayList<IFLMsglistItem>();
                                } else {
                                    msgList0.clear();
                                }
                                msgList0.addAll(response.getList());
                            } else if (lastSelectedIndex == 1) {
                                if (msgList1 == null) {
                                    msgList1 = new ArrayList<IFLMsglistItem>();
                                } else {
                                    msgList1.clear();
                                }
                                msgList1.addAll(response.getList());
                            } else if (lastSelectedIndex == 2) {
                                if (msgList2 == null) {
                                    msgList2 = new ArrayList<IFLMsglistItem>();
                                } else {
                                    msgList2.clear();
                                }
                                msgList2.addAll(response.getList());
                            }
                        } else if (loadtype == 2) {
                            // An append keeps the existing items and adds the new page after them,
                            // creating the list only if it has never been loaded.
                            if (lastSelectedIndex == 0) {
                                if (msgList0 == null) {
                                    msgList0 = new ArrayList<IFLMsglistItem>();
                                }

                                msgList0.addAll(response.getList());
                            } else if (lastSelectedIndex == 1) {
                                if (msgList1 == null) {
                                    msgList1 = new ArrayList<IFLMsglistItem>();
                                }

                                msgList1.addAll(response.getList());
                            } else if (lastSelectedIndex == 2) {
                                if (msgList2 == null) {
                                    msgList2 = new ArrayList<IFLMsglistItem>();
                                }

                                msgList2.addAll(response.getList());
                            }
                        }

                        // After a successful load the selected category no longer needs a refresh;
                        // the other categories' flags are left alone.
                        if (lastSelectedIndex == 0) {
                            msglist0NeedRefresh = false;
                        } else if (lastSelectedIndex == 1) {
                            msglist1NeedRefresh = false;
                        } else if (lastSelectedIndex == 2) {
                            msglist2NeedRefresh = false;
                        }

                        // Sent even though this code already runs on the handler thread, so
                        // msglistSuccess runs in a later pass of the same loop, after all list
                        // updates are complete.
                        Message reqSuc = new Message();
                        reqSuc.what = 0;
                        mHandler.sendMessage(reqSuc);

                    } else {

                        // The failure text is the server's txt when it is non-empty, otherwise a
                        // fixed default string.
                        Message reqFail = new Message();
                        reqFail.what = 1;
                        Bundle logoutBun = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            logoutBun.putString("msg", response.getTxt());
                        } else {
                            logoutBun.putString("msg", "请求失败");
                        }
                        reqFail.setData(logoutBun);
                        mHandler.sendMessage(reqFail);
                    }
                } else {
                    // Same failure path as a non-zero ret, with no server text to pass on.
                    Config.Log(TAG, " *************** MsglistResponse response for initial == null");
                    Message reqFail = new Message();
                    reqFail.what = 1;
                    Bundle logoutBun = new Bundle();
                    logoutBun.putString("msg", "请求失败");
                    reqFail.setData(logoutBun);
                    mHandler.sendMessage(reqFail);
                }
            }
        });
    }

    /**
     * Tells the server that one message was read; it does not show the loading indicator itself,
     * although both outcomes call eLoading. The message id and the clicked position are packed
     * into the code 2 message, so the success path can find the item again.
     */
    void syncmsgread(final String msgid, final int mposition) {
        SyncmsgreadRequest request = new SyncmsgreadRequest(WoApplication.getContext());

        request.setMsgid(msgid);

        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<SyncmsgreadResponse>() {
            @Override
            public void onResponse(SyncmsgreadResponse response) {
                // A missing ret is treated like a null response and reported with the default
                // failure text.
                if (response != null && response.getRet() != null) {

                    if ("0".equals(response.getRet())) {
                        // Sent straight from the listener's thread; the Handler delivers it on its
                        // own thread, where the lists are updated.
                        Message reqSuc = new Message();
                        reqSuc.what = 2;
                        Bundle logoutBun = new Bundle();
                        logoutBun.putString("msgid", msgid);
                        logoutBun.putInt("mposition", mposition);
                        reqSuc.setData(logoutBun);
                        mHandler.sendMessage(reqSuc);

                    } else {

                        Message reqFail = new Message();
                        reqFail.what = 3;
                        Bundle logoutBun = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            logoutBun.putString("msg", response.getTxt());
                        } else {
                            logoutBun.putString("msg", "请求失败");
                        }
                        reqFail.setData(logoutBun);
                        mHandler.sendMessage(reqFail);
                    }

                } else {
                    Message reqFail = new Message();
                    reqFail.what = 3;
                    Bundle logoutBun = new Bundle();
                    logoutBun.putString("msg", "请求失败");
                    reqFail.setData(logoutBun);
                    mHandler.sendMessage(reqFail);
                }
            }
        });
    }

    /**
     * Shows the loading indicator, asks the server to clear read messages and, on success, removes
     * the read items locally instead of reloading every category.
     */
    public void clearread() {
        msgFragPInterface.sLoading();
        ClearreadRequest request = new ClearreadRequest(WoApplication.getContext());

        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<ClearreadResponse>() {
            @Override
            public void onResponse(final ClearreadResponse response) {
                // 列表数据即消息列表适配器的数据，只在主线程上修改
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleResponse(response);
                    }
                });
            }

            private void handleResponse(ClearreadResponse response) {
                // The response is first posted to mHandler, so the removals below change the
                // adapter's lists only on the handler thread.
                if (response != null && response.getRet() != null) {

                    if ("0".equals(response.getRet())) {

                        if (msgList0 != null && msgList0.size() > 0) {
                            // Walks from the end so a removal never shifts an index still to be
                            // visited: with read items at 0 and 2 in a list of 3, index 2 goes
                            // first and index 0 is still the same item.
                            for (int p = msgList0.size() - 1; p >= 0; p--) {
                                IFLMsglistItem temp = msgList0.get(p);

                                if (temp.getRead() != null && temp.getRead().equals("1")) {
                                    msgList0.remove(p);
                                }
                            }
                        }

                        // Every category is marked stale after a clear, even one with no read
                        // items or a null list, so each reloads on its next switch.
                        msglist0NeedRefresh = true;

                        if (msgList1 != null && msgList1.size() > 0) {
                            for (int p = msgList1.size() - 1; p >= 0; p--) {
                                IFLMsglistItem temp = msgList1.get(p);

                                if (temp.getRead() != null && temp.getRead().equals("1")) {
                                    msgList1.remove(p);
                                }
                            }
                        }

                        msglist1NeedRefresh = true;

                        if (msgList2 != null && msgList2.size() > 0) {
                            for (int p = msgList2.size() - 1; p >= 0; p--) {
                                IFLMsglistItem temp = msgList2.get(p);

                                if (temp.getRead() != null && temp.getRead().equals("1")) {
                                    msgList2.remove(p);
                                }
                            }
                        }

                        msglist2NeedRefresh = true;

                        // Code 4 hides the indicator, reloads and then reports success; the lists
                        // are already pruned when it is handled.
                        Message reqSuc = new Message();
                        reqSuc.what = 4;
                        mHandler.sendMessage(reqSuc);

                    } else {

                        // The failure text is the server's txt when present, otherwise a fixed
                        // default string that differs from the one used by the list and read
                        // requests.
                        Message reqFail = new Message();
                        reqFail.what = 5;
                        Bundle logoutBun = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            logoutBun.putString("msg", response.getTxt());
                        } else {
                            logoutBun.putString("msg", "清除失败");
                        }
                        reqFail.setData(logoutBun);
                        mHandler.sendMessage(reqFail);
                    }

                } else {
                    Message reqFail = new Message();
                    reqFail.what = 5;
                    Bundle logoutBun = new Bundle();
                    logoutBun.putString("msg", "清除失败");
                    reqFail.setData(logoutBun);
                    mHandler.sendMessage(reqFail);
                }
            }
        });
    }

    /**
     * Fills all three lists with fixed sample items, replacing their current contents: three items
     * in category 0, one in category 1 and two in category 2, with mixed read states. Two items in
     * category 0 share an id and have action type "1" with alert lines, so tapping them opens the
     * alert at once.
     */
    private void testInitMsgData() {

        if (msgList0 == null) {
            msgList0 = new ArrayList<IFLMsglistItem>();
        } else {
            msgList0.clear();
        }

        IFLMsglistItem t2 = new IFLMsglistItem();
        t2.setTimestamp("1589532018820");
        t2.setMsgid("10");
        t2.setType("1");
        t2.setSubtype("0");
        t2.setLogo("");
        t2.setLogotitle("官方通知");
        t2.setName("300万老板的生意经验分享给你");
        t2.setTitle("开店不难，每天看头条1111");
        t2.setSubtitle("愿 示例助手2223 在你店播报一年又一年");
        t2.setRead("0");
        List<String> alert0 = new ArrayList<String>();
        alert0.add("1111111111111111");
        alert0.add("11111111111222211111");
        alert0.add("11111111333333311111");
        alert0.add("111111444444444411111");
        t2.setAlert(alert0);
        msgList0.add(t2);

        IFLMsglistItem t3 = new IFLMsglistItem();
        t3.setTimestamp("1589532018776");
        t3.setMsgid("21");
        t3.setType("2");
        t3.setSubtype("0");
        t3.setLogo("");
        t3.setLogotitle("合作33推广");
        t3.setName("30dddd**dd0万老板d塞伦盖蒂时光");
        t3.setTitle("2222222");
        t3.setSubtitle("223322离开教室里的旧时光");
        t3.setRead("1");
        t3.setActiontype("1");
        List<String> alert1 = new ArrayList<String>();
        alert1.add("1111111111111111");
        alert1.add("11111111111222211111");
        alert1.add("11111111333333311111");
        alert1.add("111111444444444411111");
        t3.setAlert(alert1);
        msgList0.add(t3);

        IFLMsglistItem t6 = new IFLMsglistItem();
        t6.setTimestamp("1589532018776");
        t6.setMsgid("21");
        t6.setType("2");
        t6.setSubtype("0");
        t6.setLogo("");
        t6.setLogotitle("1111合作33推广");
        t6.setName("333334440dddd**dd0万老板d塞伦盖蒂时光");
        t6.setTitle("000002222222");
        t6.setSubtitle("9999223322离开教室里的旧时光");
        t6.setRead("1");
        t6.setActiontype("1");
        List<String> alert1111 = new ArrayList<String>();
        alert1111.add("77881111111111111113331");
        alert1111.add("4411111111111222211111");
        alert1111.add("5511111111333333311111");
        alert1111.add("66111111444444444411111");
        t6.setAlert(alert1111);
        msgList0.add(t6);


        if (msgList1 == null) {
            msgList1 = new ArrayList<IFLMsglistItem>();
        } else {
            msgList1.clear();
        }

        IFLMsglistItem t4 = new IFLMsglistItem();
        t4.setTimestamp("1589532018820");
        t4.setMsgid("10");
        t4.setType("1");
        t4.setSubtype("0");
        t4.setLogo("");
        t4.setLogotitle("官方通知");
        t4.setName("300万老板的生意经验分享给你");
        t4.setTitle("开店不难，每天看头条1111");
        t4.setSubtitle("愿 示例助手2223 在你店播报一年又一年");
        t4.setRead("0");
        t4.setAlert(new ArrayList<String>());
        msgList1.add(t4);

        if (msgList2 == null) {
            msgList2 = new ArrayList<IFLMsglistItem>();
        } else {
            msgList2.clear();
        }
        IFLMsglistItem t0 = new IFLMsglistItem();
        t0.setTimestamp("1589532018820");
        t0.setMsgid("20");
        t0.setType("2");
        t0.setSubtype("1");
        t0.setLogo("");
        t0.setLogotitle("合作推广");
        t0.setName("30dddddd0万老板d塞伦盖蒂时光");
        t0.setTitle("2222222");
        t0.setSubtitle("2222离开教室里的旧时光");
        t0.setRead("1");
        t0.setAlert(new ArrayList<String>());
        msgList2.add(t0);

        IFLMsglistItem t1 = new IFLMsglistItem();
        t1.setTimestamp("1589532018820");
        t1.setMsgid("21");
        t1.setType("2");
        t1.setSubtype("1");
        t1.setLogo("");
        t1.setLogotitle("合作33推广");
        t1.setName("30dddd**dd0万老板d塞伦盖蒂时光");
        t1.setTitle("2222222");
        t1.setSubtitle("223322离开教室里的旧时光");
        t1.setRead("0");
        t1.setAlert(new ArrayList<String>());
        msgList2.add(t1);
    }

    /**
     * Callbacks this class uses to drive the screen; the result methods are called from mHandler's
     * thread, and the lists are read back through msgItem and msgItemsCount.
     */
    public interface MsgFragPInterface {

        /**
         * Called when a list load or clearread starts; each of these operations later ends with
         * eLoading.
         */
        void sLoading();

        /**
         * Called first on every result, success or failure, of all three request kinds.
         */
        void eLoading();

        void msglistSuccess();

        void msglistFailed(String msg);

        void syncmsgreadSuccess();

        void syncmsgreadFailed(String msg);

        /**
         * Receives the URL after the marker is stripped, with a token parameter added only for the
         * h5 marker, and a title that is never null or empty.
         */
        void transferToH5(String url, String title);

        /**
         * Asks the view to redraw from the current lists; called after a read sync and after a
         * clear.
         */
        void reloadMsgList();

        /**
         * Receives the item's alert lines as stored on the item, always with at least one entry.
         */
        void alertBoard(List<String> alert);

        void clearreadSuccess();

        void clearreadFailed(String msg);

    }
}
